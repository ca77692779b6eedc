/*
 * Shows the credits screen. Each frame it clears to the background color, draws a band across the
 * top and bottom quarter of a 480-unit-tall view with the credit lines between them, and flips the
 * global inverted flag every two seconds so the colors swap. It returns to the menu screen on
 * Space, on the back or delete key, or on a touch in the bottom band. show resyncs the colors and
 * clears the exit flags each time the screen appears.
 */
package com.albera.fliptripdemo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class CreditsScreen implements Screen {
    Insight game;
    TextureRegion region;
    OrthographicCamera cam;
	Vector2 screenCenter;
	Color color;
	Color color2;
	float portWidth;
	float portHeight;
	float viewWidth;
	float viewHeight;
	/**
	 * Set again only once Space, back and delete are all released, so a key still held when the
	 * screen appears does not leave it at once.
	 */
	boolean canExit;
	/**
	 * Latched by a back or delete press or a bottom-band touch; only show clears it.
	 */
	boolean exit;
	/**
	 * Seconds gathered toward the next two-second flip.
	 */
	float counter;
	public CreditsScreen(Insight g) {
		game = g;

        // set up the camera
		screenCenter = new Vector2(Gdx.graphics.getWidth()/2,Gdx.graphics.getHeight()/2);
		portHeight = Gdx.graphics.getHeight();
		portWidth = Gdx.graphics.getWidth();
		viewHeight = 480;
		// The height is fixed at 480 units and the width follows the window's aspect ratio, e.g. a
		// 1920x1080 window gives 480*1920/1080, about 853.3 units.
		viewWidth = (viewHeight * portWidth) / portHeight;
		cam = new OrthographicCamera();
		cam.setToOrtho(false, viewWidth, viewHeight);
		// The camera is centred on the window's pixel centre rather than the view centre; every
		// draw and the touch test are measured from cam.position, so this shifts world coordinates
		// but not the layout.
		cam.position.set(screenCenter.x, screenCenter.y, 0);
		cam.update();
		// Same pairing onInvertChange picks while not inverted: bands and body text take
		// Insight.color2, and the titles drawn over the bands take Insight.color.
		color = Insight.color2;
		color2 = Insight.color;
		region = TextureLoader.getTexture(TextureLoader.Sprite.WhitePixel);
	}

	@Override
	public void render(float delta) {
		// Clear screen
		if (!Insight.inverted)
			Gdx.gl.glClearColor(Insight.color.r, Insight.color.g, Insight.color.b, Insight.color.a);
		else
			Gdx.gl.glClearColor(Insight.color2.r, Insight.color2.g, Insight.color2.b, Insight.color2.a);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		if (Insight.rainbow)
			Insight.cycleRainbow(delta);

        // draw borders and text
		drawStuff();
		// Frames longer than half a second neither advance the flip timer nor check touches.
		// Example: counter 1.9 plus delta 0.15 gives 2.05, so one flip and counter 0.05.
		if (delta < 0.5f) {
			counter += delta;
			while (counter >= 2f){
				counter -= 2f;
				invertStuff();
			}
			inputCheck();
		}
		
		// Space switches at once and clears canExit; back and delete only latch exit, which is
		// acted on below.
		if (Gdx.input.isKeyPressed(Keys.SPACE)) {
			if (canExit) {
				SoundManager.playSound(SoundManager.SoundName.MenuSelect);
				game.setScreen(Insight.menuScreen);
				canExit = false;
			}
		} else if (!Gdx.input.isKeyPressed(Keys.BACK) && !Gdx.input.isKeyPressed(Keys.DEL))
			canExit = true;
		else {
			if (canExit) {
				exit = true;
			}
		}
		if (exit){
			game.setScreen(Insight.menuScreen);
			SoundManager.playSound(SoundManager.SoundName.MenuBack);
		}

	}

	private void drawStuff() {
		Insight.batch.setProjectionMatrix(cam.combined);

		Insight.batch.begin();
		
		// background & borders
		Renderer.drawShape(region, cam.position.x - viewWidth / 2, cam.position.y
				- viewHeight / 2, viewWidth, viewHeight / 4, color);
		// Covers the top quarter, from viewHeight/4 above the camera centre up to viewHeight/2.
		Renderer.drawShape(region, cam.position.x - viewWidth / 2, cam.position.y
				+ viewHeight / 2 - viewHeight / 4, viewWidth, viewHeight / 4, color);

        // credits display
        Renderer.drawText(color2, Insight.font, 0.5f, "CREDITS", cam.position.x - viewWidth / 2, cam.position.y
				+ viewHeight / 2.5f, viewWidth, true);
        Renderer.drawText(color, Insight.font, 0.25f, "Programming and Design:\nJordan Vale", cam.position.x - viewWidth / 2, cam.position.y
				+ viewHeight / 5f, viewWidth, true);
        Renderer.drawText(color, Insight.font, 0.25f, "Music and Sound:\nRobin Hale", cam.position.x - viewWidth / 2, cam.position.y
				+ viewHeight / 20f, viewWidth, true);
        Renderer.drawText(color, Insight.font, 0.25f, "Special Thanks:\nCasey Lind and Dana Wren", cam.position.x - viewWidth / 2, cam.position.y
				- viewHeight / 10f, viewWidth, true);
        // With a 480 view this sits about 165.5 units below centre, inside the bottom band that
        // inputCheck treats as a back touch.
        Renderer.drawText(color2, Insight.font, 0.5f, "BACK", cam.position.x - viewWidth / 2, cam.position.y
				- viewHeight / 2.9f, viewWidth, true);
        
		Insight.batch.end();
	}
	
	private void invertStuff() {
		// Flipping the shared flag changes the background clear and every object that reads it;
		// the local colors are then swapped to match.
		Insight.inverted = !Insight.inverted;
		onInvertChange();
	}
	
	private void onInvertChange() {
		if (Insight.inverted) {
			color = Insight.color;
			color2 = Insight.color2;
		} else {
			color = Insight.color2;
			color2 = Insight.color;
		}
	}
	
	private void inputCheck() {
		if (Gdx.input.justTouched()) {
			Vector3 touchPos = new Vector3();
			touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
			// unproject turns window pixel coordinates (origin top-left) into world units with y
			// up; the test below is then exactly the bottom band, which spans 240 to 120 units
			// below centre.
			cam.unproject(touchPos);
			// touching the lower part of the screen goes back
			if (touchPos.y < cam.position.y - viewHeight/4)
				exit = true;
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		// The global flag may have flipped while another screen was shown, so the colors are
		// resynced; clearing canExit and exit stops a key held from the menu or a stale exit from
		// leaving at once.
		onInvertChange();
		canExit = false;
		exit = false;
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
}
