/*
 * Checks, in the running game, that a level starts both music sets of its first entry together,
 * with only the current phase's set audible, and that a flip swaps which one is heard. It also
 * checks that muting silences both sounds and music, and that returning to the level screen stops
 * every track. Each test runs on the game thread through onGame and reads the static state shared
 * by SoundManager and Insight.
 */
package com.albera.fliptripdemo;

import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;
import org.junit.Test;

public class SoundManagerTest extends GameTest {

	// the set heard in the world's current phase, and the other
	static LevelMusicSet heard(boolean phase) {
		// When Insight.inverted is false, heard(true) reads slot 0 and heard(false) reads slot 1;
		// when it is true, the slots swap. So slot 0 is the normal phase's set and slot 1 the
		// inverted phase's.
		return SoundManager.music[0][Insight.inverted == phase ? 1 : 0];
	}

	@Test
	public void aLevelPlaysItsMusicInTheCurrentPhaseAndAFlipSwitchesTheSet() throws Exception {
		onGame(() -> {
			startLevel(0);
			assertSame(SoundManager.music[0], SoundManager.playing);
			assertTrue(heard(true).intro.isPlaying());
			assertTrue(heard(false).intro.isPlaying());
			assertEquals(1, heard(true).intro.getVolume(), 0);
			assertEquals(0, heard(false).intro.getVolume(), 0);
			LevelMusicSet before = heard(true);
			frames(1);
			press(Keys.SPACE);
			// Because the press changed Insight.inverted, heard(true) now resolves to the other
			// slot, and the volumes below confirm the swap.
			assertNotSame(before, heard(true));
			assertEquals(1, heard(true).intro.getVolume(), 0);
			assertEquals(0, before.intro.getVolume(), 0);
		});
		// the one-second intros end while the game runs on, and the loops take over
		Thread.sleep(2000);
		onGame(() -> {
			assertFalse(heard(true).intro.isPlaying());
			assertTrue(heard(true).loop.isPlaying());
			assertTrue(heard(false).loop.isPlaying());
		});
	}

	@Test
	public void aMutedGamePlaysNeitherSoundsNorMusic() throws Exception {
		onGame(() -> {
			Insight.muted = true;
			try {
				// Muted, playSound returns -1; after muting is undone the same call returns
				// something else.
				assertEquals(-1, SoundManager.playSound(SoundManager.SoundName.JumpSound));
				startLevel(0);
				assertEquals(0, heard(true).intro.getVolume(), 0);
				assertEquals(0, heard(false).intro.getVolume(), 0);
			} finally {
				// Insight.muted is static, so it is reset in finally; a failed assertion would
				// otherwise leave later tests muted.
				Insight.muted = false;
			}
			assertNotEquals(-1, SoundManager.playSound(SoundManager.SoundName.JumpSound));
		});
	}

	@Test
	public void leavingTheStageStopsTheMusic() throws Exception {
		onGame(() -> {
			startLevel(0);
			press(Keys.BACKSPACE);
			assertSame(Insight.levelScreen, Insight.instance.getScreen());
			// Both sets of the level's entry are checked, the heard one and the silent one.
			for (LevelMusicSet set : SoundManager.music[0]) {
				assertFalse(set.intro.isPlaying());
				assertFalse(set.loop.isPlaying());
			}
		});
	}
}
