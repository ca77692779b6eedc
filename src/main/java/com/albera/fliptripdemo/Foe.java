/*
 * Checks the player held by StageScreen.instance on every update, and clone keeps the orientation
 * but rolls a new polarity, so copies of one foe can differ.
 */
package com.albera.fliptripdemo;

/**
 * Ground foe. upsideDown true selects the upside-down sprites. It kills the player on overlap
 * while its random polarity equals the global inverted flag.
 */
public class Foe extends WorldObject {
	boolean upsideDown, inverted;
	public Foe(boolean upsideDown) {
		super();
		this.upsideDown = upsideDown;

		inverted = false;
		// Each foe has an even chance of either polarity.
		if (Insight.rng.nextInt(2) == 0)
			inverted = true;
		if (!upsideDown) {
			textureRegion = TextureLoader.getTexture(TextureLoader.Sprite.Foe);
			overlayRegion = TextureLoader
					.getTexture(TextureLoader.Sprite.FoeOverlay);
		}
		else {
			textureRegion = TextureLoader.getTexture(TextureLoader.Sprite.FoeUpsideDown);
			overlayRegion = TextureLoader.getTexture(TextureLoader.Sprite.FoeUpsideDownOverlay);
			// Only the upside-down variant sets the vertical offset, to 32; the upright one keeps
			// the base value.
			yOffset = 32;
		}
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
		return new Foe(upsideDown);
	}

	@Override
	public void onInvertChange() {
	}

	@Override
	public void setBounds() {
		// The hit box is 48 wide starting 8 units right of the position and 32 tall, so it is
		// narrower than the full sprite horizontally.
		bounds.set(getPosition().x + 8, getPosition().y, 48, 32);
	}
}
