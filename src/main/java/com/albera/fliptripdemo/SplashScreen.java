/*
 * Each render clears to Insight.color and draws the logo tinted Insight.color2. The two flags
 * spread the work over frames. The first render only draws and sets drawn. The second draws, then
 * runs loadRestOfStuff. Every later render adds its delta to timer until two seconds have passed,
 * and only then reads Insight.menuScreen. The loading frame adds no time, so the two seconds start
 * after loading.
 */
package com.albera.fliptripdemo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Shows the logo, loads the rest of the game once the first frame is on screen, and about two
 * seconds later moves on to the menu. The save is loaded at once, before the window's first
 * pause can save over it.
 */
public class SplashScreen extends ScreenAdapter {
	Insight game;
	OrthographicCamera cam;
	boolean drawn;
	boolean loaded;
	float timer;

	public SplashScreen(Insight g) {
		game = g;
		Data.load();
		cam = new OrthographicCamera();
		cam.setToOrtho(false, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(Insight.color.r, Insight.color.g, Insight.color.b, Insight.color.a);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		// the logo fills half the width, centred
		TextureRegion logo = TextureLoader.getTexture(TextureLoader.Sprite.SplashImage);
		float w = cam.viewportWidth / 2;
		// Keeps the logo's aspect: an 800-wide window gives w = 400, and a 200x100 logo then gets
		// h = 200.
		float h = w * logo.getRegionHeight() / logo.getRegionWidth();
		Insight.batch.setProjectionMatrix(cam.combined);
		Insight.batch.begin();
		Renderer.drawShape(logo, (cam.viewportWidth - w) / 2, (cam.viewportHeight - h) / 2, w, h, Insight.color2);
		Insight.batch.end();

		if (loaded) {
			timer += delta;
			if (timer >= 2)
				game.setScreen(Insight.menuScreen);
		} else if (drawn) {
			Insight.loadRestOfStuff();
			loaded = true;
		}
		// Set after the checks, so loading waits until at least one frame with the logo has been
		// drawn.
		drawn = true;
	}
}
