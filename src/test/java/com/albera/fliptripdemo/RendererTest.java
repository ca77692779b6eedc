/*
 * Checks Renderer against the real framebuffer. With the palette set to pure red, green and blue,
 * it queues three tiles and an overlay and draws a white shape at once. It then reads pixels
 * before and after performDraws. The finally block puts the palette back, so later tests keep the
 * level colours.
 */
package com.albera.fliptripdemo;

import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.ScreenUtils;
import org.junit.Test;

public class RendererTest extends GameTest {

	// the pixel's channels rounded to 0 or 1; the batch packs colours with a bit less precision
	static Color pixel(int x, int y) {
		// Reads one RGBA pixel with the origin at the bottom left, matching the camera's y-up
		// coordinates. & 255 treats each byte as unsigned.
		byte[] p = ScreenUtils.getFrameBufferPixels(x, y, 1, 1, false);
		// A channel stored as 254 rounds to 1, so a pure colour still compares equal.
		return new Color(Math.round((p[0] & 255) / 255f), Math.round((p[1] & 255) / 255f), Math.round((p[2] & 255) / 255f), 1);
	}

	@Test
	public void queuedRegionsWaitAndDrawDeepestFirstInTheirTint() throws Exception {
		onGame(() -> {
			Color[] palette = { Insight.color, Insight.color2, Insight.overlayColor };
			Insight.color = Color.RED;
			Insight.color2 = Color.GREEN;
			Insight.overlayColor = Color.BLUE;
			try {
				OrthographicCamera cam = new OrthographicCamera();
				cam.setToOrtho(false, 800, 480);
				Gdx.gl.glClearColor(0, 0, 0, 1);
				Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
				TextureRegion tile = TextureLoader.getTexture(TextureLoader.Sprite.Tile);
				Color batchColor = Insight.batch.getColor().cpy();
				Insight.batch.setProjectionMatrix(cam.combined);
				Insight.batch.begin();
				Renderer.draw(tile, 0, 0, 0, true);
				Renderer.draw(tile, 100, 0, 0, false);
				// The overlay at depth -1 shares its spot with a depth-0 tile. The tile is drawn
				// first, so that spot should read blue.
				Renderer.drawOverlay(tile, 200, 0, -1);
				Renderer.draw(tile, 200, 0, 0, true);
				Renderer.drawShape(tile, 300, 0, 10, 100, Color.WHITE);
				Insight.batch.end();
				// Before performDraws the tile spot is still black, but the white shape drawn at
				// once already covers x 300 to 310 and y 0 to 100.
				assertEquals(Color.BLACK, pixel(32, 32));
				assertEquals(Color.WHITE, pixel(305, 90));

				Insight.batch.begin();
				Renderer.performDraws();
				Insight.batch.end();
				// The tile drawn at the origin covers (62, 62) but not (66, 32).
				assertEquals(Color.RED, pixel(62, 62));
				assertEquals(Color.BLACK, pixel(66, 32));
				assertEquals(Color.GREEN, pixel(132, 32));
				assertEquals(Color.BLUE, pixel(232, 32));
				// Shows that drawShape put the batch colour back after each tinted draw.
				assertEquals(batchColor, Insight.batch.getColor());
			} finally {
				Insight.color = palette[0];
				Insight.color2 = palette[1];
				Insight.overlayColor = palette[2];
			}
		});
	}
}
