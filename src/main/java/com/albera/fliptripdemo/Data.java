/*
 * Stores the five high scores, their uploaded flags, the muted flag and one more flag in a libGDX
 * Preferences file, and loads them back into Insight's static fields. save ends with flush so the
 * values are written out.
 */
package com.albera.fliptripdemo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

// manages preferences and save file
public class Data {
	/**
	 * Initialised when Data is first used, so Gdx.app must already exist by then.
	 */
	public static Preferences data = Gdx.app.getPreferences("fliptripsave");
	public static final int MASK1 = 13847382, MASK2 = 89273471;

	public Data() {
	}

	public static void save() {
		for (int i = 0; i < 5; i++) // save high scores
		{
			data.putString("score"+Integer.toString(i), encrypt(Insight.highScores[i]));
			data.putBoolean("swarmupload"+Integer.toString(i), Insight.uploadedScore[i]);
		}
		
		// The "sound" key holds the muted flag, so true means sound is off.
		data.putBoolean("sound", Insight.muted);
		data.putBoolean("swarm", Insight.swarmCheck);

		data.flush();
	}

	public static void load() {
		for (int i = 0; i < 5; i++) // load high scores
		{
			Insight.highScores[i] = decrypt(data.getString("score"+Integer.toString(i)));
			Insight.uploadedScore[i] = data.getBoolean("swarmupload"+Integer.toString(i));
		}
		Insight.muted = data.getBoolean("sound");
		Insight.swarmCheck = data.getBoolean("swarm");
	}

	public static String encrypt(int num) {
		// Each score is written as two XOR-masked copies joined by a dash.
		return (num^MASK1)+"-"+(num^MASK2);
	}
	
	public static int decrypt(String str) {
		int num = 0;
		// A string without a dash, or whose two halves unmask to different values, yields 0.
		if (str.contains("-")) {
			String[] halves = str.split("-");
			num = Integer.parseInt(halves[0])^MASK1;
			int num2 = Integer.parseInt(halves[1])^MASK2;
			// both halves must decode to the same value
			if (num != num2)
				num = 0;
		}
		return num;
	}
	
}
