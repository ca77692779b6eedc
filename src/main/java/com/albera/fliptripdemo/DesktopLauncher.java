/*
 * Opens an 800x480 desktop window titled "Insight" and hands it the Insight game, which runs from
 * then on in the backend's loop.
 */
package com.albera.fliptripdemo;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

// starts the game in a desktop window
public class DesktopLauncher {
	public static void main(String[] args) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "Insight";
		config.width = 800;
		config.height = 480;
		new LwjglApplication(new Insight(), config);
	}
}
