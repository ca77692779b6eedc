/*
 * Drives level 1 on the game thread to check the player's run: floor contact, chunk streaming, map
 * loading, jump pads, foes, walls, falls, flip timing, locked levels, and the death and restart
 * flow. Most tests call stage, which restarts the level and swaps its second chunk for one built
 * from row strings, then call runTo to step frames until he passes a given x. They set the
 * inverted flags of staged objects directly, so each case runs in a chosen phase no matter which
 * phase the world is in.
 */
package com.albera.fliptripdemo;

import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.math.Vector2;
import org.junit.Test;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class StageTest extends GameTest {
	/**
	 * Each constant is twelve cells wide, one chunk row; a '.' cell loads to no object, as the
	 * map-loading test asserts.
	 */
	static final String FLOOR = "############", FILL = "++++++++++++", AIR = "............";

	/**
	 * Starts level 1 with the map's chunk in place of the second start chunk, from x = 512.
	 */
	static Chunk stage(String... rows) throws Exception {
		startLevel(0);
		StageScreen s = StageScreen.instance;
		// The second chunk is removed and worldLength is set to 8 cells, so the private
		// addChunkToWorld, reached by reflection, places the new chunk at 8 * 64 = 512.
		StageScreen.chunks.remove(1);
		s.worldLength = 8;
		Chunk chunk = ChunkLoader.makeChunk(rows);
		Method add = StageScreen.class.getDeclaredMethod("addChunkToWorld", Chunk.class);
		add.setAccessible(true);
		add.invoke(s, chunk);
		return chunk;
	}

	static Player player() {
		return StageScreen.instance.player;
	}

	// runs frames until the player's x reaches x
	static void runTo(float x) {
		// The loop also stops when he dies or after 600 frames, so a stalled run fails at the next
		// assertion instead of hanging.
		for (int i = 0; i < 600 && player().isAlive() && player().getPosition().x < x; i++)
			frames(1);
	}

	@Test
	public void levelOneRunsOnTheFloorWhileChunksComeAheadAndGoBehind() throws Exception {
		onGame(() -> {
			startLevel(0);
			assertSame(Insight.stageScreen, Insight.instance.getScreen());
			Chunk first = StageScreen.chunks.get(0);
			assertSame(first, player().getCurrentChunks().get(0));
			// 192 is 3 * 64, the top of a floor cell in row 2 from the bottom, where the staged
			// maps also put FLOOR.
			assertEquals(192, player().getPosition().y, 0);
			runTo(880);
			assertTrue(player().isAlive());
			assertEquals(192, player().getPosition().y, 0);
			assertEquals(0, player().getVelocity().y, 0);
			assertTrue(StageScreen.score > 0);
			assertNotSame(first, StageScreen.chunks.get(0));
			// 880 / 64 + 10 is 13 + 10 = 23 cells, so chunks must have been added ahead of him
			// while the first one was dropped behind.
			assertTrue(StageScreen.instance.worldLength >= 880 / 64 + 10);
		});
	}

	@Test
	public void levelMapsLoadIntoChunksWithObjectsAtTheirCells() throws Exception {
		onGame(() -> {
			String seen = "";
			for (int level = 0; level < Chunks.levelCount(); level++) {
				for (String[] rows : Chunks.levels.get(level)) {
					Chunk chunk = ChunkLoader.makeChunk(rows);
					assertEquals(rows[0].length(), chunk.getWidth());
					for (int x = 0; x < chunk.getWidth(); x++) {
						for (int y = 0; y < rows.length; y++) {
							// Map rows are listed top first, so cell y counts up from the last
							// string; with 8 rows, y = 0 reads rows[7].
							char c = rows[rows.length - 1 - y].charAt(x);
							WorldObject o = chunk.getObjects()[x][y];
							assertEquals(c == '.', o == null);
							if (o != null) {
								assertSame(chunk, o.getParentChunk());
								assertEquals(new Vector2(x * 64, y * 64), o.getRelativePosition());
								// Only the first two levels are sampled for distinct object
								// characters, and 14 are expected.
								if (level < 2 && seen.indexOf(c) < 0)
									seen += c;
							}
						}
					}
				}
			}
			assertEquals(5, Chunks.levelCount());
			assertEquals(14, seen.length());
			Chunk step = ChunkLoader.makeChunk(Chunks.levels.get(0).get(2));
			assertEquals(2, step.getYStart());
			assertEquals(1, step.getYOffset());
		});
	}

	@Test
	public void everyChunkCanBePassedInTheRightPhase() throws Exception {
		onGame(() -> {
			for (int level = 0; level < Chunks.levelCount(); level++) {
				for (String[] rows : Chunks.levels.get(level)) {
					// Since stage restarts level 1, each chunk gets a fresh, living player.
					Chunk chunk = stage(rows);
					// pads solid, foes harmless, jump pads ready
					for (WorldObject[] column : chunk.getObjects()) {
						for (WorldObject o : column) {
							if (o instanceof FallPad)
								((FallPad) o).inverted = Insight.inverted;
							if (o instanceof MovePad)
								((MovePad) o).inverted = Insight.inverted;
							if (o instanceof Foe)
								((Foe) o).inverted = !Insight.inverted;
							if (o instanceof FlyingFoe)
								((FlyingFoe) o).inverted = !Insight.inverted;
							if (o instanceof FlyingFoeMaybe)
								((FlyingFoeMaybe) o).inverted = !Insight.inverted;
							if (o instanceof JumpPad)
								((JumpPad) o).inverted = !Insight.inverted;
							// onInvertChange runs after the flag is set so each object takes on
							// its new phase.
							if (o != null)
								o.onInvertChange();
						}
					}
					runTo(chunk.getPosition().x + chunk.getWidth() * 64);
					assertTrue("level " + (level + 1) + ": " + String.join("\n", rows), player().isAlive());
					assertFalse(player().upsideDown);
				}
			}
		});
	}

	@Test
	public void aLockedLevelStartsNeitherByTapNorBySpace() throws Exception {
		onGame(() -> {
			Insight.instance.setScreen(Insight.levelScreen);
			((LevelScreen) Insight.levelScreen).currentLevel = Insight.unlockedLevels;
			frames(1);
			press(Keys.SPACE);
			assertSame(Insight.levelScreen, Insight.instance.getScreen());
			// the tap offers the full version instead, through the host's browser, stood in for here
			Net net = Gdx.net;
			final String[] offered = new String[1];
			// The proxy stores the argument of openURI; any other Net call sets offered[0] back to
			// null because the handler returns what it assigns.
			Gdx.net = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class[] { Net.class },
					(proxy, method, args) -> offered[0] = method.getName().equals("openURI") ? (String) args[0] : null);
			try {
				tap(400, 20);
			} finally {
				// The real Net is restored in finally so later tests do not run against the proxy.
				Gdx.net = net;
			}
			assertSame(Insight.levelScreen, Insight.instance.getScreen());
			assertNotNull(offered[0]);
		});
	}

	@Test
	public void jumpPadsOfTheOtherPhaseLaunchHimAndOneWithGravFlipsHisGravity() throws Exception {
		onGame(() -> {
			Chunk chunk = stage(AIR, AIR, AIR, AIR, ".j......g...", FLOOR, FILL, FILL);
			// The row ".j......g..." is the fifth of eight, so it is y = 3, with 'j' at x = 1 and
			// 'g' at x = 8.
			JumpPad jump = (JumpPad) chunk.getObjects()[1][3], grav = (JumpPad) chunk.getObjects()[8][3];
			jump.inverted = grav.inverted = !Insight.inverted;
			runTo(jump.getPosition().x + 10);
			assertTrue(player().getVelocity().y > 0);
			// Stopping 30 pixels short of grav checks that he has landed back on the floor before
			// reaching it.
			runTo(grav.getPosition().x - 30);
			assertEquals(192, player().getPosition().y, 0);
			assertFalse(player().upsideDown);
			runTo(grav.getPosition().x + 10);
			assertTrue(player().upsideDown);
			assertTrue(player().getVelocity().y > 0);
		});
	}

	@Test
	public void aFoeKillsOnlyInItsPhaseAndOnlyOnce() throws Exception {
		onGame(() -> {
			Chunk chunk = stage(AIR, AIR, AIR, AIR, "..f....f....", FLOOR, FILL, FILL);
			// Both foes sit in row y = 3, at x = 2 and x = 7 of "..f....f....".
			Foe harmless = (Foe) chunk.getObjects()[2][3], deadly = (Foe) chunk.getObjects()[7][3];
			harmless.inverted = !Insight.inverted;
			deadly.inverted = Insight.inverted;
			int deaths = Insight.localDeathCount;
			runTo(harmless.getPosition().x + 64);
			assertTrue(player().isAlive());
			runTo(deadly.getPosition().x + 64);
			assertFalse(player().isAlive());
			// Updating the deadly foe once more after the death, plus ten frames, shows that a
			// repeated contact adds no second death.
			deadly.update(STEP);
			frames(10);
			assertEquals(deaths + 1, Insight.localDeathCount);
			assertFalse(player().isMoving());
			// After death he stops moving, but his particles keep moving from frame to frame.
			Vector2 particle = player().particles.get(0).getPosition();
			frames(1);
			assertNotEquals(particle, player().particles.get(0).getPosition());
		});
	}

	@Test
	public void runningIntoAWallOrFallingOutOfViewKillsHim() throws Exception {
		onGame(() -> {
			stage(AIR, AIR, AIR, AIR, "....########", FLOOR, FILL, FILL);
			runTo(2000);
			assertFalse(player().isAlive());
			// The wall starts at cell 4 of the chunk at 512, so x = 768; he is stopped one cell
			// before it, at 704, within 8.
			assertEquals(512 + 4 * 64 - 64, player().getPosition().x, 8);

			// Here the floor row has only four cells, and past them he must end below y = 0.
			stage(AIR, AIR, AIR, AIR, AIR, "####........", FILL, FILL);
			runTo(2000);
			assertFalse(player().isAlive());
			assertTrue(player().getPosition().y < 0);
		});
	}

	@Test
	public void aFlipWaitsWhileHeIsInsideAPadThatIsNotSolid() throws Exception {
		onGame(() -> {
			Chunk chunk = stage(AIR, AIR, AIR, AIR, AIR, "##_.....####", FILL, FILL);
			// '_' at x = 2 in the row at y = 2 loads as a FallPad; putting it in the other phase
			// is meant to make it not solid.
			FallPad pad = (FallPad) chunk.getObjects()[2][2];
			pad.inverted = !Insight.inverted;
			pad.onInvertChange();
			boolean phase = Insight.inverted;
			// Frames run until getCollision reports him inside the pad, and a press at that point
			// must not change the phase.
			for (int i = 0; i < 600 && !player().getCollision(); i++)
				frames(1);
			press(Keys.SPACE);
			assertEquals(phase, Insight.inverted);
			for (int i = 0; i < 600 && player().getCollision(); i++)
				frames(1);
			// Once he has left the pad, one more frame lets the waiting flip go through.
			frames(1);
			assertNotEquals(phase, Insight.inverted);
		});
	}

	@Test
	public void theFifthDeathOffersTheUpgradeAndATapStartsANewRunKeepingTheHighScore() throws Exception {
		onGame(() -> {
			startLevel(0);
			// Clearing demoBoxBounds lets its null or non-null value show whether the upgrade
			// offer has been shown.
			StageScreen.instance.ui.demoBoxBounds = null;
			Insight.highScores[0] = 0;
			// With 4 deaths already counted, die() below is the fifth.
			Insight.localDeathCount = 4;
			frames(30);
			Player dead = player();
			dead.die();
			int score = StageScreen.score;
			tap(400, 240);
			// A tap right after death does nothing: the same player stays and no offer appears
			// yet.
			assertSame(dead, player());
			assertNull(StageScreen.instance.ui.demoBoxBounds);
			// After 60 frames the offer is up, and the next tap starts a new run with a lower
			// score, while the high score keeps the old one.
			frames(60);
			assertNotNull(StageScreen.instance.ui.demoBoxBounds);
			tap(400, 240);
			assertNotSame(dead, player());
			assertTrue(player().isAlive());
			assertTrue(StageScreen.score < score);
			assertEquals(score, Insight.highScores[0]);
		});
	}
}
