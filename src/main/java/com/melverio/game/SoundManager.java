/*
 * Silent sound manager: every instance method is empty or returns 0. getSilent creates one shared
 * instance lazily under the class lock.
 */
package com.melverio.game;

import android.content.Context;

public class SoundManager {

	/**
	 * Passing this index makes the play methods do nothing.
	 */
	public static final int SOUND_SILENT = -1;

	private static SoundManager INSTANCE;

	public static SoundManager getSilent(Context context) {
		// The context argument is unused; both null tests run inside the lock.
		synchronized (SoundManager.class) {
			if (INSTANCE == null) {
				if (INSTANCE == null) {
					INSTANCE = new SoundManager();
				}
			}
			return INSTANCE;
		}
	}

	public void playEffect(int effectIndex) {

	}

	public void pauseEffect(int soundid) {

	}

	public void playEffectNative(int effectIndex) {

	}

	public synchronized void playEffect(int effectIndex, SoundCallback callback) {

	}

	public int loopEffect(int effectIndex) {
		return 0;
	}

	public void stopEffect(int soundIndex) {

	}

	public int playEffectSyn(int id, boolean useOpenSL) {
		return 0;
	}

	public synchronized void playBackground() {
	}

	public synchronized void endBackground() {

	}

	public void release() {

	}

	public synchronized void start() {

	}

	public synchronized void stop() {

	}

	public static interface SoundCallback {

		public void setStreamID(int streamId);

	}
}
