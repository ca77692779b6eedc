/*
 * A platform with a random polarity that is solid only while that polarity equals the global
 * inverted flag. onInvertChange recomputes this, so it has to be called after every global flip;
 * the constructor calls it once for the start. Its box is 256 by 32, and clone builds a pad with
 * the same offset but a fresh polarity.
 */
package com.albera.fliptripdemo;

public class FallPad extends WorldObject {
	boolean inverted;
	int typeOffset;
	public FallPad(int off) {
		super();
		depth = -1;
		typeOffset = off;
		yOffset = off+32;
		inverted = false;
		if (Insight.rng.nextInt(2) == 0)
			inverted = true;
		textureRegion = TextureLoader.getTexture(TextureLoader.Sprite.FallPad);
		overlayRegion = TextureLoader.getTexture(TextureLoader.Sprite.FallPadOverlay);
		onInvertChange();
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
	}

	@Override
	public WorldObject clone() {
		return new FallPad(typeOffset);
	}

	@Override
	public void onInvertChange() {
		if (inverted == Insight.inverted)
			solid = true;
		else
			solid = false;
	}
	
	@Override
	public void setBounds() {
		bounds.set(getPosition().x, getPosition().y, 256, 32);
	}
}
