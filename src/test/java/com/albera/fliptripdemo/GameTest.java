/*
 * Base for the game's tests. startGame writes a save, starts the game once per JVM with forceExit
 * off so closing does not end the test run, and waits up to 20 seconds for the title menu. It then
 * swaps Gdx.input for a proxy that answers from keys, touched and the touch coordinates. onGame
 * runs steps on the game's thread and waits for them. frames, press and tap call render directly,
 * so they belong inside onGame steps. All state is static and shared, so a test sees whatever
 * screen and settings earlier tests left.
 */
package com.albera.fliptripdemo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import org.junit.Assume;
import org.junit.BeforeClass;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Starts the real game once for all tests, under a display such as Xvfb, and runs each test's
 * steps on the game's thread. Gdx.input is the test's own: the keys it holds and its touch.
 */
public abstract class GameTest {
	static final float STEP = 1 / 60f;
	static final Set<Integer> keys = new HashSet<Integer>();
	static boolean touched;
	static int touchX, touchY;
	static LwjglApplication app;

	interface Steps {
		void run() throws Exception;
	}

	@BeforeClass
	public static void startGame() throws Exception {
		Assume.assumeTrue("libGDX 0.9.9's desktop natives are for x86 and x86_64",
				System.getProperty("os.arch").matches("amd64|x86_64"));
		// app is static, so a second test class reuses the running game.
		if (app != null)
			return;
		// a save from before the start: level 5's high score is 834, a slot that no test plays.
		// Data's masks are constants, so reading them does not load Data before the game starts.
		Properties save = new Properties();
		// The score is stored XORed with each mask, the two halves joined by a dash, which is the
		// form Data.load reads back.
		save.setProperty("score4", (834 ^ Data.MASK1) + "-" + (834 ^ Data.MASK2));
		File file = new File(System.getProperty("user.home"), ".prefs/fliptripsave");
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			save.storeToXML(out, null);
		}
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.width = 800;
		config.height = 480;
		config.forceExit = false;
		app = new LwjglApplication(new Insight(), config);
		// At most 200 waits of 100 ms, so 20 seconds in all.
		for (int i = 0; i < 200 && (Insight.menuScreen == null || Insight.instance.getScreen() != Insight.menuScreen); i++)
			Thread.sleep(100);
		if (Insight.instance.getScreen() != Insight.menuScreen)
			throw new AssertionError("the game did not reach the title menu");
		onGame(new Steps() {
			public void run() {
				Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class[] { Input.class },
						(proxy, method, args) -> {
							switch (method.getName()) {
							// args[0] arrives boxed as an Integer, which the set of Integer keys
							// matches.
							case "isKeyPressed": return keys.contains(args[0]);
							// justTouched answers the same as isTouched, so the single frame a tap
							// holds counts as a new touch.
							case "isTouched": case "justTouched": return touched;
							case "getX": return touchX;
							case "getY": return touchY;
							}
							Class<?> type = method.getReturnType();
							// Any other method returns false, 0 or 0f for those return types and
							// null for the rest.
							return type == boolean.class ? false : type == int.class ? 0 : type == float.class ? 0f : null;
						});
			}
		});
	}

	/**
	 * Runs the steps on the game's thread between two frames and hands back what they threw.
	 */
	static void onGame(final Steps steps) throws Exception {
		// One-element holders, because the anonymous Runnable can only reach final locals.
		final Throwable[] thrown = new Throwable[1];
		final CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				try {
					steps.run();
				} catch (Throwable t) {
					thrown[0] = t;
				}
				done.countDown();
			}
		});
		// Fails after 60 seconds rather than hanging the test run.
		if (!done.await(60, TimeUnit.SECONDS))
			throw new AssertionError("the game's thread did not run the steps");
		// Rethrows with its own type, so an AssertionError from the steps stays a test failure and
		// does not get wrapped.
		if (thrown[0] instanceof Exception)
			throw (Exception) thrown[0];
		if (thrown[0] != null)
			throw (Error) thrown[0];
	}

	static void frames(int n) {
		for (int i = 0; i < n; i++)
			Insight.instance.getScreen().render(STEP);
	}

	static void press(int key) {
		keys.add(key);
		frames(1);
		// The key is held for one frame and released for the next, so every press starts from a
		// released key.
		keys.remove(key);
		frames(1);
	}

	/**
	 * A tap at x, y of the 800x480 window, y counted up from the bottom as the screens' cameras do.
	 */
	static void tap(float x, float y) {
		touchX = (int) x;
		// Gdx input counts y down from the top, so a tap at y 20 becomes touchY 460.
		touchY = (int) (480 - y);
		touched = true;
		frames(1);
		touched = false;
		frames(1);
	}

	/**
	 * Starts the level from the level select with SPACE.
	 */
	static void startLevel(int level) {
		Insight.instance.setScreen(Insight.levelScreen);
		((LevelScreen) Insight.levelScreen).currentLevel = level;
		frames(1);
		press(Input.Keys.SPACE);
	}
}
