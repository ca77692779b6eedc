/*
 * Reads one text file per high-score slot into lists of row arrays. File numbers start at 1 but
 * list indexes at 0, so level N's file lands at levels.get(N - 1). Insight.highScores must be
 * sized before this runs.
 */
package com.albera.fliptripdemo;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;

/**
 * The chunk maps of every level, from data/chunks/levelN.txt: one character a cell, rows from the
 * top down, chunks parted by a blank line. ChunkLoader turns the characters into objects.
 */
public class Chunks
{
    // levels.get(level) holds that level's chunks
    static ArrayList<ArrayList<String[]>> levels = new ArrayList<ArrayList<String[]>>();

    /**
     * One level per high score slot.
     */
    public static void loadChunks()
    {
        // Cleared so a second call does not add the levels again.
        levels.clear();
        for (int level = 1; level <= Insight.highScores.length; level++)
        {
            ArrayList<String[]> chunks = new ArrayList<String[]>();
            String text = Gdx.files.internal("data/chunks/level" + level + ".txt").readString();
            // Trimming drops blank lines at the ends of the file, so there is no empty first or
            // last chunk.
            for (String chunk : text.trim().split("\n\n"))
                chunks.add(chunk.split("\n"));
            levels.add(chunks);
        }
    }

    public static int levelCount()
    {
        return levels.size();
    }
}
