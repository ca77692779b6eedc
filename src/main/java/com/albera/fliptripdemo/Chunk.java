/*
 * Holds one chunk's object grid. The constructor ties each object to this chunk and gives it its
 * offset from the chunk's corner. setPosition then places the chunk in the world and has every
 * object recompute its bounds. update, draw and onInvertChange pass the same call to every
 * non-null cell, column by column from the bottom row up. xEnd is never worked out here; whoever
 * places the chunk must set it.
 */
package com.albera.fliptripdemo;

import com.badlogic.gdx.math.Vector2;

/**
 * One piece of the stage: a grid of WorldObjects, objects[x][y] with y = 0 the bottom row, empty
 * cells null. Position is in pixels, width and xEnd in grid units.
 */
public class Chunk
{
    private WorldObject[][] objects;
    private Vector2 position = new Vector2();
    private int yStart;
    private int yOffset;
    private int xEnd;

    /**
     * yStart is the floor row at the chunk's start, yOffset how far the floor has moved by its end.
     */
    public Chunk(WorldObject[][] nObjects, int nYStart, int nYOffset)
    {
        objects = nObjects;
        yStart = nYStart;
        yOffset = nYOffset;
        for (int x = 0; x < objects.length; x++)
        {
            for (int y = 0; y < objects[x].length; y++)
            {
                if (objects[x][y] == null) continue;
                objects[x][y].setParentChunk(this);
                // The offset is the cell index times GRID_SIZE, so the object at [3][1] sits three
                // grid units right of the chunk's corner and one up.
                objects[x][y].setRelativePosition(new Vector2(x * WorldObject.GRID_SIZE, y * WorldObject.GRID_SIZE));
            }
        }
    }

    /**
     * Moves the chunk and sets every object's bounds. The zero-length update readies the objects
     * to be drawn.
     */
    public void setPosition(Vector2 nPos)
    {
        // The vector is kept, not copied, so a later change to nPos also moves the chunk.
        position = nPos;
        for (WorldObject[] column : objects)
        {
            for (WorldObject o : column)
            {
                if (o != null) o.setBounds();
            }
        }
        // Runs after every object's bounds are set, so a zero-length update starts from the new
        // placement.
        update(0);
    }

    public void update(float step)
    {
        for (WorldObject[] column : objects)
        {
            for (WorldObject o : column)
            {
                if (o != null) o.update(step);
            }
        }
    }

    public void draw()
    {
        for (WorldObject[] column : objects)
        {
            for (WorldObject o : column)
            {
                if (o != null) o.draw();
            }
        }
    }

    public void onInvertChange()
    {
        for (WorldObject[] column : objects)
        {
            for (WorldObject o : column)
            {
                if (o != null) o.onInvertChange();
            }
        }
    }

    public Vector2 getPosition() { return position; }
    /**
     * The number of columns, which is the length of one map row.
     */
    public int getWidth() { return objects.length; }
    public int getYStart() { return yStart; }
    public int getYOffset() { return yOffset; }
    public int getXEnd() { return xEnd; }
    public void setXEnd(int nXEnd) { xEnd = nXEnd; }
    public WorldObject[][] getObjects() { return objects; }
}
