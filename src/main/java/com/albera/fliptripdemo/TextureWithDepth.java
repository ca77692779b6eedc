/*
 * Holds one draw request: a region, its x and y, a depth and whether it is drawn inverted, read
 * back through getters.
 */
package com.albera.fliptripdemo;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TextureWithDepth 
{
    int depth;
    TextureRegion region;
    float x;
    float y;
    boolean inverted;
    
    public TextureWithDepth(int nDepth, TextureRegion nRegion, float nX, float nY, boolean nInverted)
    {
        depth = nDepth;
        region = nRegion;
        x = nX;
        y = nY;
        inverted = nInverted;
    }
    
    public int getDepth() { return depth; }
    public TextureRegion getRegion() { return region; }
    public float getX() { return x; }
    public float getY() { return y; }
    public boolean getInverted() { return inverted; }
    
}
