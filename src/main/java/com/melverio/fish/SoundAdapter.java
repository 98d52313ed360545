/*
 * Process-wide sound manager for the game. When sound is on, getInstance creates one SoundAdapter
 * under the class lock and returns the silent manager otherwise; releaseInstance frees that
 * instance and clears it, so the next call builds a new one. The constructor loads seventeen
 * effects into a ComposedSoundPool in the same order as the SOUND_ constants, so each constant is
 * the index of its pool id in soundids. It also opens backmusic.ogg for the background music.
 */
package com.melverio.fish;

import android.content.Context;

import com.melverio.game.MusicPlayer;
import com.melverio.game.SoundManager;
import com.melverio.game.SoundManagerImpl;
import com.ralririx.openslsoundpool.ComposedSoundPool;

public class SoundAdapter extends SoundManagerImpl {

	public static final int SOUND_BUBBLE = 0;
	public static final int SOUND_BUTTON = 1;
	public static final int SOUND_CATCH_SEAMAIDEN = 2;
	public static final int SOUND_CHANGE_GUN = 3;
	public static final int SOUND_COINS_ = 4;
	public static final int SOUND_LASER_PROMPT = 5;
	public static final int SOUND_LASER_SHOOT = 6;
	public static final int SOUND_NET_ACTIVE = 7;
	public static final int SOUND_SHOT_ = 8;
	public static final int SOUND_TIP = 9;
	public static final int SOUND_WAVE_1 = 10;
	public static final int SOUND_WAVE_2 = 11;
	public static final int SOUND_ANCHOR_FULL = 12;
	public static final int SOUND_TREASURE = 13;
	public static final int SOUND_TOOL_BOMB = 14;
	public static final int SOUND_TOOL_SHOCK = 15;
	public static final int SOUND_TOOL_BREAD = 16;

	/**
	 * volatile so a reference written under the lock is visible to every thread that reads it.
	 */
	private static volatile SoundManager INSTANCE;

	public static void releaseInstance() {
		synchronized (SoundAdapter.class) {
			if (INSTANCE != null) {
				INSTANCE.release();
			}
			// Cleared even when already null, so a later getInstance(context, true) always builds
			// a fresh manager.
			INSTANCE = null;
		}
	}

	public static SoundManager getInstance(Context context, boolean open) {
		if (open) {
			synchronized (SoundAdapter.class) {
				if (INSTANCE == null) {
					if (INSTANCE == null) {
						INSTANCE = new SoundAdapter(context);
					}
				}

				return INSTANCE;
			}
		} else {
			// With sound off the shared instance is neither created nor returned.
			return getSilent(context);
		}
	}

	public SoundAdapter(Context context) {
		super(6, 12);
		int[] soundres = {
		R.raw.bubble,
				R.raw.button,
				R.raw.catch_seamaiden,
				R.raw.change_gun,
				R.raw.coins,
				R.raw.laser_prompt,
				R.raw.laser_shoot,
				R.raw.net_active,
				R.raw.shot,
				R.raw.tip,
				R.raw.wave_1,
				R.raw.wave_2,
				R.raw.anchor_fall,
				R.raw.treasure_gains,
				R.raw.tools_bomb,
				R.raw.tools_shork,
				R.raw.tools_bread };

		this._context = context.getApplicationContext();

		this._soundPool = new ComposedSoundPool(6);

		int count = soundres.length;
		soundids = new int[count];
		for (int i = 0; i < count; i++) {
			int resid = soundres[i];
			// coins and shot are the only two effects loaded with the last argument true; every
			// other effect passes false.
			if (resid == R.raw.coins || resid == R.raw.shot) {
				soundids[i] = _soundPool.load(context, soundres[i], true);
			} else {
				soundids[i] = _soundPool.load(context, soundres[i], false);
			}
		}

		this._music = new MusicPlayer(context, "backmusic.ogg");
		// The background track plays at 0.6 volume on both channels.
		this._music.setVolume(0.6f, 0.6f);
	}

}
