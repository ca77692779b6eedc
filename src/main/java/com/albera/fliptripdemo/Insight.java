/*
 * Game entry point that keeps shared state in static fields: level, scores, colors, the inverted
 * and rainbow flags, the random source and the screens. create loads start textures, builds the
 * batch and base colors, and shows the splash screen. loadRestOfStuff then loads fonts, saved
 * data, textures, sounds and level chunks, and builds the other screens, so it must run before any
 * of them is shown. pause saves through Data before passing on to the base class.
 */
package com.albera.fliptripdemo;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Random;

// Main class, extends Game
// Handles screens, load, and java-specific functions
public class Insight extends Game {
	public static final boolean DEMO = true;
	public static int currentLevel = 0;
	public static int[] highScores = new int[5];
	public static boolean[] uploadedScore = new boolean[5];
	public static int localDeathCount = 0;
	public static int unlockedLevels = 1;
	/**
	 * Set in create so the static loadRestOfStuff can hand it to each screen it builds.
	 */
	public static Insight instance; // used to reference methods
	public static SpriteBatch batch;
	public static BitmapFont font, bigFont;
	static Screen splashScreen;
	static Screen menuScreen;
	static Screen stageScreen;
	static Screen levelScreen;
	static Screen creditsScreen;
	public static Color color; // common color pairs
	public static Color color2;
	public static Color overlayColor; // common overlay color
	/**
	 * Shared by every world object and screen; flipping it changes which objects are solid or
	 * deadly.
	 */
	public static boolean inverted = false;
	public static boolean rainbow = false;
	public static Random rng = new Random();
	public static boolean muted;
	public static boolean swarmCheck;
	public static boolean swarmIsInitialized;
	public static boolean hard;

	@Override
	public void create() {
		instance = this;
		TextureLoader.loadStartTextures();
		batch = new SpriteBatch();
		color = Color.BLACK;
		color2 = Color.WHITE;
		overlayColor = Color.RED;
		// screen initializers
		splashScreen = new SplashScreen(this);
		setScreen(splashScreen);
		// The back key is delivered to the app instead of closing it, which the back handling in
		// CreditsScreen relies on.
		Gdx.input.setCatchBackKey(true);
		rainbow = false;
	}

	public static void loadRestOfStuff() {
		// init stuff
		font = new BitmapFont(Gdx.files.internal("data/fonts/font.fnt"),
				Gdx.files.internal("data/fonts/font_0.png"), false);
		font.getRegion().getTexture()
				.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		bigFont = new BitmapFont(Gdx.files.internal("data/fonts/bigfont.fnt"),
				Gdx.files.internal("data/fonts/bigfont_0.png"), false);
		bigFont.getRegion()
				.getTexture()
				.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		Data.load();
		TextureLoader.loadTextures();
		SoundManager.loadSounds();
		ChunkLoader.setMap();
		Chunks.loadChunks();

		// create screens
		stageScreen = new StageScreen(instance);
		
		menuScreen = new MenuScreen(instance);
		levelScreen = new LevelScreen(instance);
		creditsScreen = new CreditsScreen(instance);
	}

	public static void highScore() {
		// Only a strictly higher score replaces the stored one; it clears the uploaded flag and
		// saves at once. currentLevel must be 0 to 4 to index the five-slot arrays.
		if (StageScreen.score> highScores[currentLevel])  {
			uploadedScore[currentLevel] = false;
			uploadScore(currentLevel, StageScreen.score);
			highScores[currentLevel] = StageScreen.score;
			Data.save();
		}
	}

	public static void uploadScore(int level, int score) {
	}
	
	public static int getBoardID(int level) {
		int id = 0;
		// Levels 0 to 4 map to fixed ids; any other level returns 0.
		switch (level) {
			case 0:
				id = 18705;
				break;
			case 1:
				id = 18941;
				break;
			case 2:
				id = 18943;
				break;
			case 3:
				id = 18945;
				break;
			case 4:
				id = 18947;
				break;
		}
		return id;
	}

	private static float increment = 0;

	// cycles the main color through phase-shifted sine waves
	public static void cycleRainbow(float delta) {
		// Grows by 0.3 per second and wraps to 0 once past 32.
		increment += 0.3f * delta;
		if (increment > 32)
			increment = 0;
		// Each channel is a sine of the same phase shifted by 2 radians, scaled into 0.01 to 0.99.
		// At increment 0 this gives red 0.5, green about 0.95 and blue about 0.13.
		float red = (float) (Math.sin(0 + increment) * 0.49f + 0.5f);
		while (red > 1)
			red -= 1;
		float green = (float) (Math.sin(2 + increment) * 0.49f + 0.5f);
		while (green > 1)
			green -= 1;
		float blue = (float) (Math.sin(4 + increment) * 0.49f + 0.5f);
		while (blue > 1)
			blue -= 1;
		// A new Color object replaces Insight.color on each call, so anything still holding the
		// old object keeps the previous color.
		color = new Color(red, green, blue, 1);
	}

	public static void checkUnlocks() {
		unlockedLevels = 2;
	}

	public static void save() {
		Data.save();
	}

	@Override
	public void dispose() {
		TextureLoader.dispose();
		SoundManager.dispose();
		batch.dispose();
		font.dispose();
		bigFont.dispose();
		menuScreen.dispose();
	}

	@Override
	public void pause() {
		// State is written each time the app is paused.
		save();
		super.pause();
	}

}
