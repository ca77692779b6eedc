/*
 * Base type for objects placed inside a chunk. Their world position is recomputed on each call
 * from the parent chunk's position, the relative position and the pixel offsets. Subclasses supply
 * per-step update, drawing, cloning, a reaction to inversion and the filling of bounds.
 */
package com.albera.fliptripdemo;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * An object positioned inside a Chunk, in pixels. GRID_SIZE is the 64 px of one grid unit, the
 * unit in which StageScreen lays out the chunks.
 */
public abstract class WorldObject 
{
    Chunk parentChunk;
    Vector2 relativePosition = new Vector2();
    TextureRegion textureRegion;
    TextureRegion overlayRegion;
    Rectangle bounds = new Rectangle();
    public static final int GRID_SIZE = 64;
    int yOffset = 0;
    int xOffset = 0;
	
    int depth = 0;
    boolean solid = false;
    
    public Vector2 getPosition()
    {
        // Needs parentChunk set first. Example: chunk at (640, 128), relative (64, 0), yOffset 32
        // gives (704, 160).
        Vector2 pos = new Vector2(parentChunk.getPosition());
        pos.add(relativePosition);
        pos.add(xOffset, yOffset);
        return pos;
    }
    
    public Rectangle getBounds()
    {
    	// Returns the live rectangle that setBounds fills in.
    	return bounds;
    }
    
    public int getDepth()
    {
        return depth;
    }
    
    public boolean getSolid()
    {
        return solid;
    }
    
    public Chunk getParentChunk()
    {
    	return parentChunk;
    }
    
    public void setParentChunk(Chunk nChunk)
    {
        parentChunk = nChunk;
    }
    
    public Vector2 getRelativePosition()
    {
    	return relativePosition;
    }
    
    public void setRelativePosition(Vector2 nPos)
    {
        // Stores the given vector itself, so later changes to it move the object.
        relativePosition = nPos;
    }
    
    public abstract void update(float step);
    public abstract void draw();
    public abstract WorldObject clone();
    public abstract void onInvertChange();
    public abstract void setBounds();
}
