/*
 * Drives the real screens through GameTest's fake input: startup, the menu's buttons, the credits,
 * level select and high-score saving. All tests share one running game, so each one first sets the
 * screen it needs.
 */
package com.albera.fliptripdemo;

import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import org.junit.Test;

public class ScreensTest extends GameTest {

	@Test
	public void startReachesTheMenuWithEverythingLoaded() throws Exception {
		onGame(() -> {
			// the splash loaded the rest and moved on to the menu two seconds later
			SplashScreen splash = (SplashScreen) Insight.splashScreen;
			// The splash has loaded and waited its two seconds, which shows setScreen to the menu
			// came from its timer.
			assertTrue(splash.loaded);
			assertTrue(splash.timer >= 2);
			// the save written before the start survived the window's pause before the first frame
			assertEquals(834, Insight.highScores[4]);
			// Every sprite except those three must have a texture.
			for (TextureLoader.Sprite s : TextureLoader.Sprite.values())
				if (s != TextureLoader.Sprite.ChaseFoe && s != TextureLoader.Sprite.ChaseFoeOverlay && s != TextureLoader.Sprite.Star)
					assertNotNull(s.name(), TextureLoader.getTexture(s));
			// A sample across upper case, lower case, digits and punctuation that both fonts must
			// contain.
			for (char c : "AZaz09 !&:.,-".toCharArray()) {
				assertTrue(Insight.font.containsCharacter(c));
				assertTrue(Insight.bigFont.containsCharacter(c));
			}
			assertNotNull(Insight.stageScreen);
			assertNotNull(Insight.levelScreen);
			assertNotNull(Insight.creditsScreen);
			assertNotNull(Insight.menuScreen);
		});
	}

	@Test
	public void menuTogglesSoundAndOpensCreditsAndLevelSelect() throws Exception {
		onGame(() -> {
			MenuScreen menu = (MenuScreen) Insight.menuScreen;
			Insight.instance.setScreen(menu);
			boolean muted = Insight.muted;
			tap(menu.soundBounds.x + 50, menu.soundBounds.y + 50);
			assertEquals(!muted, Insight.muted);
			// Pausing writes the sound setting into Data.data, where it is read back.
			Insight.instance.pause();
			assertEquals(!muted, Data.data.getBoolean("sound"));
			// A second tap restores the mute setting, so later tests find it as it was.
			tap(menu.soundBounds.x + 50, menu.soundBounds.y + 50);

			tap(menu.creditsBounds.x + 10, menu.creditsBounds.y + 10);
			assertSame(Insight.creditsScreen, Insight.instance.getScreen());

			Insight.instance.setScreen(menu);
			// One frame after setScreen, so the press lands on a screen that has already rendered.
			frames(1);
			press(Keys.SPACE);
			assertSame(Insight.levelScreen, Insight.instance.getScreen());

			Insight.instance.setScreen(menu);
			// A tap at the bottom centre also opens level select.
			tap(400, 20);
			assertSame(Insight.levelScreen, Insight.instance.getScreen());
		});
	}

	@Test
	public void creditsReturnToTheMenu() throws Exception {
		onGame(() -> {
			// Both SPACE and DEL leave the credits.
			for (int key : new int[] { Keys.SPACE, Keys.DEL }) {
				Insight.instance.setScreen(Insight.creditsScreen);
				frames(1);
				press(key);
				assertSame(Insight.menuScreen, Insight.instance.getScreen());
			}
			Insight.instance.setScreen(Insight.creditsScreen);
			tap(400, 20);
			assertSame(Insight.menuScreen, Insight.instance.getScreen());
		});
	}

	@Test
	public void levelSelectStepsLevelsWithTheirPaletteAndHighScore() throws Exception {
		onGame(() -> {
			LevelScreen levels = (LevelScreen) Insight.levelScreen;
			Insight.instance.setScreen(levels);
			levels.currentLevel = 0;
			frames(1);
			press(Keys.RIGHT);
			assertEquals(1, levels.currentLevel);
			// Stepping to level index 1 switches the palette to that level's colours.
			assertEquals(new Color(.1f, .1f, 1, 1), Insight.color);
			assertEquals(new Color(1, 1, 1, 1), Insight.overlayColor);
			press(Keys.RIGHT);
			press(Keys.LEFT);
			press(Keys.LEFT);
			assertEquals(0, levels.currentLevel);
			assertEquals(new Color(.8f, 0, 0, 1), Insight.color2);

			// A tap on the left arrow at level 0 goes back to the menu.
			tap(levels.leftArrowRect.x + 10, levels.leftArrowRect.y + 10);
			assertSame(Insight.menuScreen, Insight.instance.getScreen());
		});
	}

	@Test
	public void aNewHighScoreIsSavedAndATamperedOneLoadsAsZero() throws Exception {
		onGame(() -> {
			Insight.currentLevel = 1;
			Insight.highScores[1] = 100;
			StageScreen.score = 90;
			// 90 is below the stored 100, so the second call with 1234 sets the new high score.
			Insight.highScore();
			StageScreen.score = 1234;
			Insight.highScore();
			Insight.highScores[1] = 0;
			// The score is zeroed in memory first, so a 1234 after loading can only have come from
			// the saved data.
			Data.load();
			assertEquals(1234, Insight.highScores[1]);

			// The halves decode to different scores, 1234 and 4321, so loading gives 0 for that
			// slot.
			Data.data.putString("score1", (1234 ^ Data.MASK1) + "-" + (4321 ^ Data.MASK2));
			Data.load();
			assertEquals(0, Insight.highScores[1]);
		});
	}
}
