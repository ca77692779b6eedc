/*
 * The player as a WorldObject whose relativePosition holds world pixels. Each update moves him
 * along x and dies on any solid overlap. It then applies gravity along y and pushes him out of any
 * solid he lands on or bumps into. Next it records whether he stands in a non-solid FallPad or
 * MovePad, and last it kills him once he leaves the view on the side gravity pulls him to. After
 * death only his particles move. StageScreen's chunks and camera must exist before the first
 * update.
 */
package com.albera.fliptripdemo;

import com.albera.fliptripdemo.TextureLoader.Sprite;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

/**
 * Runs right at stage speed, pulled down by gravity, or up once flipGravity() has run. His
 * position is in world pixels, so he has no parent chunk.
 */
public class Player extends WorldObject
{
    /**
     * Pixels per second squared: at a 1/60 s step, velocity.y changes by 40 each frame.
     */
    static final float GRAVITY = 2400;
    static final int WIDTH = 64;
    static final int HEIGHT = 48;
    static final int PARTICLES = 12;
    Vector2 velocity = new Vector2();
    boolean alive = true;
    boolean upsideDown;
    boolean collision;
    boolean onJumpPad;
    ArrayList<Particle> particles = new ArrayList<Particle>();

    /**
     * Starts one grid unit in, on the world's floor row, so StageScreen.show must have set
     * worldEndY and speed.
     */
    public Player()
    {
        // One row above the floor row, so he starts standing on it.
        relativePosition.set(GRID_SIZE, (StageScreen.instance.worldEndY + 1) * GRID_SIZE);
        velocity.x = StageScreen.instance.speed;
        textureRegion = TextureLoader.getTexture(Sprite.Player);
        overlayRegion = TextureLoader.getTexture(Sprite.PlayerOverlay);
        setBounds();
    }

    @Override
    public Vector2 getPosition()
    {
        // A copy, so callers can't move him by changing the vector they get.
        return relativePosition.cpy();
    }

    /**
     * Moves along x first, so a solid object he overlaps then is one he ran into, then along y,
     * where he stops against what he meets.
     */
    @Override
    public void update(float step)
    {
        if (!alive)
        {
            for (Particle p : particles) p.update(step);
            return;
        }
        // libGDX's Rectangle.overlaps uses strict comparisons, so resting flush on a floor from
        // the last y step does not count as an overlap after this move.
        relativePosition.x += velocity.x * step;
        setBounds();
        for (WorldObject o : overlapping())
        {
            if (o.getSolid())
            {
                die();
                return;
            }
        }

        // The sign turns when upside down, so gravity then pulls up.
        velocity.y -= (upsideDown ? -GRAVITY : GRAVITY) * step;
        relativePosition.y += velocity.y * step;
        setBounds();
        // Decides which face he meets. Rising, his top goes to the object's bottom; falling, his
        // feet go to its top, so landing on a tile at y 64 and 64 high puts him at y 128.
        boolean rising = velocity.y > 0;
        for (WorldObject o : overlapping())
        {
            if (!o.getSolid()) continue;
            Rectangle b = o.getBounds();
            relativePosition.y = rising ? b.y - HEIGHT : b.y + b.height;
            // Velocity is zeroed so gravity builds again from rest. Bounds are refreshed so the
            // next overlap checks use the corrected position.
            velocity.y = 0;
            setBounds();
        }

        // a flip now would shut him inside a pad
        collision = false;
        for (WorldObject o : overlapping())
        {
            if ((o instanceof FallPad || o instanceof MovePad) && !o.getSolid()) collision = true;
        }

        Cam cam = StageScreen.instance.cam;
        // Upright, he dies once his top drops below the view's bottom; upside down, once his
        // bottom rises above its top. The view eases, so a fast fall can get ahead of it.
        if (upsideDown ? bounds.y > cam.getPosition().y + cam.getViewHeight() : bounds.y + HEIGHT < cam.getPosition().y) die();
    }

    // the objects of the chunks he is in that overlap him
    private ArrayList<WorldObject> overlapping()
    {
        ArrayList<WorldObject> found = new ArrayList<WorldObject>();
        for (Chunk c : getCurrentChunks())
        {
            for (WorldObject[] column : c.getObjects())
            {
                for (WorldObject o : column)
                {
                    if (o != null && bounds.overlaps(o.getBounds())) found.add(o);
                }
            }
        }
        return found;
    }

    /**
     * The chunks his bounds reach.
     */
    public ArrayList<Chunk> getCurrentChunks()
    {
        ArrayList<Chunk> current = new ArrayList<Chunk>();
        for (Chunk c : StageScreen.chunks)
        {
            // Both edges are inclusive, so at a seam he can be in two chunks.
            if (c.getPosition().x <= bounds.x + bounds.width && c.getXEnd() * GRID_SIZE >= bounds.x) current.add(c);
        }
        return current;
    }

    /**
     * Acts once a life: he stops and bursts into particles, and the retry prompt waits a second.
     */
    public void die()
    {
        // Stops a second call, such as from the off-screen check, from counting another death or
        // adding more particles.
        if (!alive) return;
        alive = false;
        velocity.set(0, 0);
        Insight.localDeathCount++;
        StageScreen.instance.delay = 1;

        // The particles belong to the first chunk he reaches and start at his centre, given
        // relative to that chunk's corner.
        Chunk chunk = getCurrentChunks().get(0);
        Color color = Insight.inverted ? Insight.color : Insight.color2;
        for (int i = 0; i < PARTICLES; i++)
        {
            // Twelve particles 30 degrees apart, each at 100 to 299 pixels per second, since
            // nextInt(200) gives 0 to 199.
            float angle = i * 360f / PARTICLES;
            float speed = 100 + Insight.rng.nextInt(200);
            Particle p = new Particle(MathUtils.cosDeg(angle) * speed, MathUtils.sinDeg(angle) * speed, color, 16);
            p.setParentChunk(chunk);
            p.setRelativePosition(getPosition().add(WIDTH / 2, HEIGHT / 2).sub(chunk.getPosition()));
            particles.add(p);
        }
    }

    public void flipGravity()
    {
        upsideDown = !upsideDown;
        textureRegion = TextureLoader.getTexture(upsideDown ? Sprite.PlayerUpsideDown : Sprite.Player);
        overlayRegion = TextureLoader.getTexture(upsideDown ? Sprite.PlayerUpsideDownOverlay : Sprite.PlayerOverlay);
    }

    /**
     * Tinted by the world's phase, so he always shows.
     */
    @Override
    public void draw()
    {
        if (alive)
        {
            Renderer.draw(textureRegion, relativePosition.x, relativePosition.y, depth, Insight.inverted);
            // One depth less, so the sort draws it after the body and on top of it.
            Renderer.drawOverlay(overlayRegion, relativePosition.x, relativePosition.y, depth - 1);
        }
        for (Particle p : particles) p.draw();
    }

    @Override
    public WorldObject clone()
    {
        // Gives a new player at the start position, not a copy of this one's state.
        return new Player();
    }

    @Override
    public void onInvertChange()
    {
    }

    @Override
    public void setBounds()
    {
        // Bounds come straight from relativePosition, with no chunk offset.
        bounds.set(relativePosition.x, relativePosition.y, WIDTH, HEIGHT);
    }

    public Vector2 getVelocity() { return velocity; }
    public boolean isAlive() { return alive; }
    /**
     * Turns false on death, since die zeroes the velocity.
     */
    public boolean isMoving() { return velocity.x != 0; }
    public boolean getCollision() { return collision; }
    public boolean isOnJumpPad() { return onJumpPad; }
    public void setOnJumpPad(boolean b) { onJumpPad = b; }
}
