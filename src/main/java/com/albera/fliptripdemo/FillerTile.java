/*
 * A non-solid tile drawn with the global inverted flag, so it always matches the current polarity
 * without state of its own; its bounds cover one grid cell.
 */
package com.albera.fliptripdemo;

public class FillerTile extends WorldObject {
	public FillerTile() {
		super();
		solid = false;
		textureRegion = TextureLoader.getTexture(TextureLoader.Sprite.Tile);
	}

	@Override
	public void draw() {
		Renderer.draw(textureRegion, getPosition().x, getPosition().y, depth,
				Insight.inverted);
	}

	@Override
	public void update(float delta) {
	}

	@Override
	public WorldObject clone() {
		return new FillerTile();
	}

	@Override
	public void onInvertChange() {
	}
	
	@Override
	public void setBounds() {
		bounds.set(getPosition().x, getPosition().y, GRID_SIZE, GRID_SIZE);
	}
}
