/*
 * Keeps an orthographic camera on the player. Each update pins the view's x so he stays a quarter
 * of the width from the left edge, and moves y a fraction of the way towards one grid unit above
 * his feet. The constructor snaps y to that target first, so play starts without easing.
 * getPosition turns the centred camera position into the bottom-left corner that Player's
 * off-screen death check reads.
 */
package com.albera.fliptripdemo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;

/**
 * Follows the player: he stays a quarter of the view from its left edge, and the view eases
 * towards his height, so a fall can leave him behind.
 */
public class Cam
{
    public OrthographicCamera cam;
    Player player;
    float viewWidth, viewHeight;
    // how fast the view eases towards the player's height, per second
    static final float FOLLOW_RATE = 4;

    /**
     * height is the view's height in grid units; the width follows the window's aspect.
     */
    public Cam(Player p, float height)
    {
        player = p;
        viewHeight = height * WorldObject.GRID_SIZE;
        // Keeps the window's aspect: in an 800x480 window the width comes out at 800/480, about
        // 1.67 times the height.
        viewWidth = viewHeight * Gdx.graphics.getWidth() / Gdx.graphics.getHeight();
        cam = new OrthographicCamera();
        cam.setToOrtho(false, viewWidth, viewHeight);
        cam.position.y = targetY();
        // With a step of 0 the easing factor is min(1, 0) = 0, so y keeps the snapped value while
        // x and the matrices are set.
        update(0);
    }

    // the centre of the view sits one grid unit above his feet
    private float targetY()
    {
        return player.getPosition().y + WorldObject.GRID_SIZE;
    }

    public void update(float step)
    {
        // The camera position is the view's centre, so the left edge is at his x + width/4 -
        // width/2, that is width/4 to his left.
        cam.position.x = player.getPosition().x + viewWidth / 4;
        // At a 1/60 s step the view covers 4/60, about 7%, of the gap. The clamp at 1 lands it
        // exactly on the target on a frame longer than a quarter second, instead of overshooting.
        cam.position.y += (targetY() - cam.position.y) * Math.min(1, FOLLOW_RATE * step);
        cam.update();
    }

    public OrthographicCamera getCam()
    {
        return cam;
    }

    /**
     * The view's bottom-left corner.
     */
    public Vector2 getPosition()
    {
        return new Vector2(cam.position.x - viewWidth / 2, cam.position.y - viewHeight / 2);
    }

    public float getViewWidth()
    {
        return viewWidth;
    }

    public float getViewHeight()
    {
        return viewHeight;
    }
}
