/*
 * Draws in two ways. draw and drawOverlay only queue a region with its depth, position and tint
 * choice. performDraws, run inside Insight.batch's begin and end, sorts the queue, draws each
 * region at SCALE times its size and empties the queue. drawShape and drawText draw at once at the
 * size given, then put back the batch's or font's colour and scale, so one call's tint doesn't
 * carry over to the next. Queued tints read the palette when performDraws runs, not when the
 * region was queued.
 */
package com.albera.fliptripdemo;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Draws through Insight.batch. Regions are drawn at SCALE times their pixel size. Queued draws wait
 * for performDraws, shapes and text are drawn at once.
 */
public class Renderer
{
    public static final int SCALE = 4;
    /**
     * Static and shared by every caller, and it grows until performDraws empties it.
     */
    private static ArrayList<TextureWithDepth> queue = new ArrayList<TextureWithDepth>();

    // a queued draw tinted with the overlay colour
    private static class Overlay extends TextureWithDepth
    {
        Overlay(int nDepth, TextureRegion nRegion, float nX, float nY)
        {
            super(nDepth, nRegion, nX, nY, false);
        }
    }

    // deepest first; the sort is stable, so equal depths keep their order
    private static final Comparator<TextureWithDepth> DEEPEST_FIRST = new Comparator<TextureWithDepth>()
    {
        @Override
        public int compare(TextureWithDepth a, TextureWithDepth b)
        {
            // The deeper value sorts first: an overlay at -1 against a region at 0 gives 0 - (-1)
            // = 1, so the overlay comes after.
            return b.getDepth() - a.getDepth();
        }
    };

    /**
     * Tinted Insight.color when inverted is true and Insight.color2 when false.
     */
    public static void draw(TextureRegion region, float x, float y, int depth, boolean inverted)
    {
        queue.add(new TextureWithDepth(depth, region, x, y, inverted));
    }

    public static void drawOverlay(TextureRegion region, float x, float y, int depth)
    {
        queue.add(new Overlay(depth, region, x, y));
    }

    public static void performDraws()
    {
        Collections.sort(queue, DEEPEST_FIRST);
        for (TextureWithDepth t : queue)
        {
            // The Overlay check comes first, because an Overlay is also a TextureWithDepth whose
            // inverted flag is false.
            Color tint = t instanceof Overlay ? Insight.overlayColor : t.getInverted() ? Insight.color : Insight.color2;
            TextureRegion r = t.getRegion();
            // A 16x16 region covers 64x64 pixels.
            drawShape(r, t.getX(), t.getY(), r.getRegionWidth() * SCALE, r.getRegionHeight() * SCALE, tint);
        }
        queue.clear();
    }

    public static void drawShape(TextureRegion region, float x, float y, float width, float height, Color color)
    {
        // Copied, because getColor hands back the batch's own Color, which setColor overwrites.
        Color old = Insight.batch.getColor().cpy();
        Insight.batch.setColor(color);
        Insight.batch.draw(region, x, y, width, height);
        Insight.batch.setColor(old);
    }

    /**
     * y is the top of the first line. Centred text is centred across x to x + width.
     */
    public static void drawText(Color color, BitmapFont font, float scale, String text, float x, float y, float width, boolean centred)
    {
        Color old = font.getColor().cpy();
        float oldScaleX = font.getScaleX(), oldScaleY = font.getScaleY();
        font.setColor(color);
        font.setScale(scale);
        font.drawMultiLine(Insight.batch, text, x, y, width, centred ? HAlignment.CENTER : HAlignment.LEFT);
        font.setColor(old);
        // Puts back both scale axes, which setScale(scale) had set to the same value.
        font.setScale(oldScaleX, oldScaleY);
    }
}
