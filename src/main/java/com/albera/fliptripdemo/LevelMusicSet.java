package com.albera.fliptripdemo;

import com.badlogic.gdx.audio.Music;

// holds the intro and loop tracks of a level
public class LevelMusicSet {
	/**
	 * Only holds references. Neither track is created or disposed here.
	 */
	public Music intro;
	public Music loop;

	public LevelMusicSet(Music i, Music l) {
		intro = i;
		loop = l;
	}
}
