/*
 * A hazard with a random polarity that kills the player on overlap while that polarity equals the
 * global inverted flag, reading the player from StageScreen.instance on each update. Its 40 by 40
 * hit box is inset 12 units from the position, and clone rerolls the polarity.
 */
package com.albera.fliptripdemo;

public class FlyingFoe extends WorldObject {
	boolean inverted;
	public FlyingFoe() {
		super();
		inverted = false;
		if (Insight.rng.nextInt(2) == 0)
			inverted = true;
		textureRegion = TextureLoader.getTexture(TextureLoader.Sprite.FlyingFoe);
		overlayRegion = TextureLoader.getTexture(TextureLoader.Sprite.FlyingFoeOverlay);
	}

	@Override
	public void draw() {
		Renderer.draw(textureRegion, getPosition().x, getPosition().y, depth,
				inverted);
		Renderer.drawOverlay(overlayRegion, getPosition().x, getPosition().y,
				depth-1);
	}

	@Override
	public void update(float delta) {
		Player p = StageScreen.instance.player;
		if (inverted == Insight.inverted) {
			if (bounds.overlaps(p.getBounds())) {
				p.die();
			}
		}
	}

	@Override
	public WorldObject clone() {
		return new FlyingFoe();
	}

	@Override
	public void onInvertChange() {
	}
	
	@Override
	public void setBounds() {
		bounds.set(getPosition().x + 12, getPosition().y + 12, 40, 40);
	}
}
