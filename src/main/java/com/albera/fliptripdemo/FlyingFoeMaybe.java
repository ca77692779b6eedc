/*
 * A flying hazard that exists with a one-in-two chance at construction. When it does not exist,
 * draw, update and setBounds do nothing and no textures are loaded. When it exists, it kills the
 * player on overlap while its random polarity equals the global flag, using a 56 by 56 box inset 4
 * units. Each clone rerolls both existence and polarity.
 */
package com.albera.fliptripdemo;

public class FlyingFoeMaybe extends WorldObject {
	boolean inverted;
	/**
	 * False unless the first roll hits, and never changed afterwards.
	 */
	boolean exists;

	public FlyingFoeMaybe() {
		super();
		if (Insight.rng.nextInt(2) == 0)
			exists = true;
		if (exists) {
			inverted = false;
			if (Insight.rng.nextInt(2) == 0)
				inverted = true;
			textureRegion = TextureLoader
					.getTexture(TextureLoader.Sprite.FlyingFoe);
			overlayRegion = TextureLoader
					.getTexture(TextureLoader.Sprite.FlyingFoeOverlay);
		}
	}

	@Override
	public void draw() {
		if (exists) {
			Renderer.draw(textureRegion, getPosition().x, getPosition().y,
					depth, inverted);
			Renderer.drawOverlay(overlayRegion, getPosition().x,
					getPosition().y, depth - 1);
		}
	}

	@Override
	public void update(float delta) {
		if (exists) {
			Player p = StageScreen.instance.player;
			if (inverted == Insight.inverted) {
				if (bounds.overlaps(p.getBounds())) {
					p.die();
				}
			}
		}
	}

	@Override
	public WorldObject clone() {
		return new FlyingFoeMaybe();
	}

	@Override
	public void onInvertChange() {
	}

	@Override
	public void setBounds() {
		if (exists)
			bounds.set(getPosition().x + 4, getPosition().y + 4, 56, 56);
	}
}
