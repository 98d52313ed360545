/*
 * Thin wrapper over one SoundPool on the music stream: load gives sound ids, which play starts
 * once at normal rate with priority 1.
 */
package com.ralririx.openslsoundpool;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Plays effects through Android's SoundPool; volume goes to both channels.
 */
public class JavaSoundPool {

	private final SoundPool _pool;

	@SuppressWarnings("deprecation")
	public JavaSoundPool(int maxStreams) {
		_pool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
	}

	public int load(Context context, int resId) {
		return _pool.load(context, resId, 1);
	}

	public int play(int slot, float volume) {
		// Returns a stream id, or 0 when playback fails, for example when the sound has not
		// finished loading.
		return _pool.play(slot, volume, volume, 1, 0, 1f);
	}

	public void release() {
		_pool.release();
	}
}
