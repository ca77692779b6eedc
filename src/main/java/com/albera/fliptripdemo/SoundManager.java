/*
 * Loads one Sound per SoundName from a .wav file named after it in lower case. For every level and
 * phase it also loads an intro track that starts its looping track when it ends. playMusic starts
 * both phases' intros at once, and invertMusic silences all but the current phase. A phase switch
 * therefore only changes volumes, and the two sets stay in step. The music array is indexed from
 * 0, while its files are numbered from 1.
 */
package com.albera.fliptripdemo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import java.util.EnumMap;
import java.util.Map;

/**
 * Sound effects and level music. Each level has two music sets, one per phase of the world; both
 * play together and only the set of the current phase is heard.
 */
public class SoundManager {
	public enum SoundName { InvertSound1, InvertSound2, JumpSound, LiftSound, MenuBack, MenuSelect, MenuTick }

	static Map<SoundName, Sound> sounds = new EnumMap<SoundName, Sound>(SoundName.class);
	// [level][0] is heard while not inverted, [level][1] while inverted
	static LevelMusicSet[][] music;
	static LevelMusicSet[] playing;

	public static void loadSounds() {
		for (SoundName name : SoundName.values())
			sounds.put(name, Gdx.audio.newSound(Gdx.files.internal("data/sounds/" + name.name().toLowerCase() + ".wav")));
		music = new LevelMusicSet[Insight.highScores.length][2];
		for (int level = 0; level < music.length; level++) {
			for (int phase = 0; phase < 2; phase++) {
				// Level index 0 in phase 1 gives "data/music/level1inverted", followed by
				// "intro.wav" or "loop.wav".
				String name = "data/music/level" + (level + 1) + (phase == 0 ? "" : "inverted");
				final Music intro = Gdx.audio.newMusic(Gdx.files.internal(name + "intro.wav"));
				final Music loop = Gdx.audio.newMusic(Gdx.files.internal(name + "loop.wav"));
				loop.setLooping(true);
				// Each set plays its intro once, then the loop repeats until stopped.
				intro.setOnCompletionListener(new Music.OnCompletionListener() {
					@Override
					public void onCompletion(Music m) {
						loop.play();
					}
				});
				music[level][phase] = new LevelMusicSet(intro, loop);
			}
		}
	}

	public static void dispose() {
		for (Sound s : sounds.values())
			s.dispose();
		sounds.clear();
		for (LevelMusicSet[] sets : music)
			for (LevelMusicSet set : sets) {
				set.intro.dispose();
				set.loop.dispose();
			}
	}

	/**
	 * Returns the id of the playing sound, or -1 when muted.
	 */
	public static long playSound(SoundName name) {
		if (Insight.muted)
			return -1;
		// Muting is checked at each play, so a change takes effect on the next sound.
		return sounds.get(name).play();
	}

	public static void stopSound() {
		for (Sound s : sounds.values())
			s.stop();
	}

	public static void playMusic(int level) {
		stopMusic();
		// Points into music without copying, and stopMusic clears it again.
		playing = music[level];
		for (LevelMusicSet set : playing)
			set.intro.play();
		// Both intros start at full volume, and this call at once sets every volume to match the
		// phase and mute setting.
		invertMusic();
	}

	public static void stopMusic() {
		if (playing == null)
			return;
		for (LevelMusicSet set : playing) {
			set.intro.stop();
			set.loop.stop();
		}
		playing = null;
	}

	/**
	 * Only the set of the current phase is heard, and none while muted.
	 */
	public static void invertMusic() {
		if (playing == null)
			return;
		for (int phase = 0; phase < 2; phase++) {
			// When inverted and not muted, phase 1 gets 1 and phase 0 gets 0; when muted, both get
			// 0.
			float volume = !Insight.muted && (phase == 1) == Insight.inverted ? 1 : 0;
			playing[phase].intro.setVolume(volume);
			playing[phase].loop.setVolume(volume);
		}
	}

	public static void reset() {
		stopMusic();
		stopSound();
	}
}
