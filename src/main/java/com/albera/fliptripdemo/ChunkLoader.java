/*
 * Turns chunk maps into Chunk objects. setMap fills a table from map character to a prototype
 * object, and loadChunks selects one level's maps. makeChunk looks up each character and clones
 * its prototype, flipping the rows so that y = 0 is the bottom. Characters missing from the table,
 * such as '.', leave the cell null. setMap must run before any chunk is made, and loadChunks
 * before getNextChunk.
 */
package com.albera.fliptripdemo;

import com.albera.fliptripdemo.TextureLoader.Sprite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds chunks from the maps in Chunks. Each map character stands for one prototype object, and
 * every chunk handed out holds fresh clones, since objects keep state.
 */
public class ChunkLoader
{
    /**
     * Static and shared, so every chunk must get clones rather than the prototypes themselves.
     */
    private static Map<Character, WorldObject> map = new HashMap<Character, WorldObject>();
    private static ArrayList<String[]> levelChunks;
    // flat floor, its top on row 2
    private static final String[] START_CHUNK = {
        "........",
        "........",
        "........",
        "........",
        "........",
        "########",
        "++++++++",
        "++++++++"};

    /**
     * Needs the textures loaded.
     */
    public static void setMap()
    {
        map.put('#', new Tile(Sprite.Tile));
        map.put('=', new Tile(Sprite.TileThin));
        map.put('+', new FillerTile());
        map.put('f', new Foe(false));
        map.put('F', new Foe(true));
        map.put('v', new FlyingFoe());
        map.put('?', new FlyingFoeMaybe());
        map.put('j', new JumpPad(935, false, false));
        map.put('g', new JumpPad(935, true, false));
        map.put('G', new JumpPad(935, true, true));
        map.put('_', new FallPad(0));
        map.put('-', new FallPad(-32));
        map.put('m', new MovePad(0));
        map.put('M', new MovePad(-32));
    }

    public static void loadChunks(int level)
    {
        levelChunks = Chunks.levels.get(level);
    }

    public static Chunk getStartChunk()
    {
        return makeChunk(START_CHUNK);
    }

    public static Chunk getNextChunk()
    {
        // A uniform pick that can repeat the previous chunk. The level's list must not be empty,
        // since nextInt(0) throws.
        return makeChunk(levelChunks.get(Insight.rng.nextInt(levelChunks.size())));
    }

    /**
     * Rows run from the top down. The floor rows at the first and last column give the chunk's
     * yStart and yOffset.
     */
    static Chunk makeChunk(String[] rows)
    {
        int width = rows[0].length();
        int height = rows.length;
        WorldObject[][] objects = new WorldObject[width][height];
        for (int x = 0; x < width; x++)
        {
            for (int y = 0; y < height; y++)
            {
                // Rows are stored from the top, so with 8 rows, y = 0 reads rows[7].
                WorldObject prototype = map.get(rows[height - 1 - y].charAt(x));
                if (prototype != null) objects[x][y] = prototype.clone();
            }
        }
        int yStart = floorRow(rows, 0);
        // For START_CHUNK both end columns give row 2, so yStart is 2 and yOffset is 0.
        return new Chunk(objects, yStart, floorRow(rows, width - 1) - yStart);
    }

    // the top row of the tiles and filler that stand from the bottom of column x
    private static int floorRow(String[] rows, int x)
    {
        int y = 0;
        while (y < rows.length && "#+".indexOf(rows[rows.length - 1 - y].charAt(x)) >= 0) y++;
        return y - 1;
    }
}
