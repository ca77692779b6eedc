/*
 * A 96x32 pad that stays inert until the player's predicted x passes its center, then, while solid
 * and touched by the player, slides right at the stage speed until it meets a solid object to its
 * right. A random inversion flag decides whether it is solid under the current global inversion.
 * Bounds are rebuilt from the position at the end of every update, so per-frame nudges affect only
 * that frame's tests.
 */
package com.albera.fliptripdemo;

public class MovePad extends WorldObject {
	
	int offset;
	
	boolean inverted;
	
	boolean activated;
	
	boolean moving;
	
	public MovePad(int offset){
		super();
		depth = -1;
		
		this.yOffset = offset + 32;
		this.offset = offset;
		
		inverted = false;
		activated = false;
		moving = false;
		if(Insight.rng.nextInt(2) == 0){
			inverted = true;
		}
		
		textureRegion = TextureLoader.getTexture(TextureLoader.Sprite.MovePad);
		overlayRegion = TextureLoader.getTexture(TextureLoader.Sprite.MovePadOverlay);
		
		onInvertChange();
	}

	@Override
	public void draw() {
		Renderer.draw(textureRegion, getPosition().x,getPosition().y,depth, inverted);
		Renderer.drawOverlay(overlayRegion, getPosition().x,getPosition().y,depth-1);
		
	}

	@Override
	public void update(float delta) {
		
		Player p = StageScreen.instance.player;
		
		if(activated){
			// Rectangle.overlaps ignores edge contact, so the box shifts one unit up (offset 0) or
			// down (offset -32) to catch a player touching its face.
			if(offset == 0){
				bounds.y += 1;
			}
			else if(offset == -32){
				bounds.y -= 1;
			}
			
			if(bounds.overlaps(StageScreen.instance.player.getBounds())){
				if(solid){
					getRelativePosition().x += StageScreen.instance.speed * delta;
					if(!moving){
						moving = true;
						SoundManager.playSound(SoundManager.SoundName.LiftSound);
					}
				}
			}
			
			// The box is pushed ahead by this frame's step before testing solids to the right; a
			// hit stops the pad and snaps x down to a multiple of 32, e.g. 100.7 becomes 96. The
			// break leaves only the current array's loop.
			if(moving){
				bounds.x += StageScreen.instance.speed * delta;

				for(Chunk chunk : p.getCurrentChunks()){
					for(WorldObject[] objs : chunk.getObjects()){
						for(WorldObject obj : objs){
							if(obj == null) continue;
							if(obj.getPosition().x > getPosition().x){
								if(obj.getSolid() && bounds.overlaps(obj.getBounds())){
									moving = false;
									getRelativePosition().x = ((int) (getRelativePosition().x / 32))*32;
									SoundManager.stopSound();
									break;
								}
							}
						}
					}
				}
				setBounds();
			}
		}
		else{
			// Uses the player's predicted next-frame x against the pad's centre (x + 48).
			if(p.getPosition().x + p.getVelocity().x * delta > getPosition().x + 48){
				activated = true;
				
				if(offset == 0){
					bounds.y += 1;
				}
				else if(offset == -32){
					bounds.y -= 1;
				}
			}
		}

		setBounds();
		
	}

	@Override
	public WorldObject clone() {
		// A clone gets a fresh random inversion and starts inactive.
		return new MovePad(offset);
	}

	@Override
	public void onInvertChange() {
		if(inverted == Insight.inverted){
			solid = true;
		}
		else{
			solid = false;
		}
	}

	@Override
	public void setBounds() {
		bounds.set(getPosition().x,getPosition().y,96,32);
	}

}
