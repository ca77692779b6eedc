/*
 * A colored square particle that drifts at a constant velocity in world units per second, drawn as
 * a tinted white pixel of the given size; it has no bounds and ignores inversion.
 */
package com.albera.fliptripdemo;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

public class Particle extends WorldObject {
	
	Color color;
	
	float size;
	
	Vector2 velocity;
	
	public Particle(float xSpeed, float ySpeed, Color color, float size){
		super();
		
		this.color = color;

		this.size = size;
		
		velocity = new Vector2(xSpeed,ySpeed);
		textureRegion = TextureLoader.getTexture(TextureLoader.Sprite.WhitePixel);
	}

	@Override
	public void draw() {
		Renderer.drawShape(textureRegion, getPosition().x, getPosition().y, size, size, color);
	}

	@Override
	public void update(float delta) {
		// cpy keeps the stored velocity unscaled; scaling it in place would shrink it every frame.
		getRelativePosition().add(velocity.cpy().scl(delta));
		
	}

	@Override
	public WorldObject clone() {
		// The copy shares the same Color instance.
		return new Particle(velocity.x, velocity.y, color, size);
	}

	@Override
	public void onInvertChange() {
		
	}

	@Override
	public void setBounds() {
		
	}
	
	public float getSize() {
		return size;
	}

	public void setColor(Color c){
		this.color = c;
	}
	
	
	
}
