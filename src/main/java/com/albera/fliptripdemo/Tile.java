/*
 * A solid block the width of one grid cell, drawn from the given sprite with the global inversion
 * flag. For TileThin the position is raised by 32 px and the bounds are 32 px tall.
 */
package com.albera.fliptripdemo;

import com.albera.fliptripdemo.TextureLoader.Sprite;

public class Tile extends WorldObject 
{
	private Sprite sprite;
	private int height;
    public Tile(Sprite s)
    {
        solid = true;
        
        sprite = s;
        textureRegion = TextureLoader.getTexture(sprite);
        height = GRID_SIZE;
        if(sprite == Sprite.TileThin){
        	// yOffset enters getPosition, so both drawing and setBounds start 32 px above the
        	// cell's base.
        	yOffset = 32;
        	height = 32;
        }
    }
    
	@Override
	public void draw() {
		Renderer.draw(textureRegion, getPosition().x, getPosition().y, depth, Insight.inverted);
	}

	@Override
	public void update(float step) {	}
	
	/**
	 * Copies only the sprite; position and parent chunk are left unset.
	 */
	@Override
	public WorldObject clone() {
		return new Tile(sprite);
	}

	@Override
	public void onInvertChange() {
		
	}
	
	@Override
	public void setBounds(){
		bounds.set(getPosition().x, getPosition().y, GRID_SIZE, height);
	}

}
