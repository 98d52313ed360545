/*
 * Wraps two sound pools: a Java pool that is always created and an OpenSL pool created only when
 * OpenSLSoundPool.available is true. Each load and play goes to one of them by a per-call flag.
 */
package com.ralririx.openslsoundpool;

import android.content.Context;

public class ComposedSoundPool {
	private OpenSLSoundPool _openslSoundPool;
	private JavaSoundPool _javaSoundPool;

	public ComposedSoundPool(int maxStreams) {
		_javaSoundPool = new JavaSoundPool(maxStreams);
		if(OpenSLSoundPool.available) {
			_openslSoundPool = new OpenSLSoundPool(maxStreams);
		}
	}
	
	/**
	 * The slot id comes from whichever pool load used, so passing the same useOpenSL flag to load
	 * and play keeps them on one pool. Without OpenSL, both fall back to the Java pool.
	 */
	public int play(int slot, float volume, boolean useOpenSL) {
		if(useOpenSL && _openslSoundPool!=null) {
			return _openslSoundPool.play(slot, volume);
		}
		return _javaSoundPool.play(slot, volume);
	}
	
	public int load(Context context, int resId, boolean useOpenSL) {
		if(useOpenSL && _openslSoundPool!=null) {
			return _openslSoundPool.load(context, resId);
		}
		return _javaSoundPool.load(context, resId);
	}
		
	public void release() {
		_javaSoundPool.release();
		if(_openslSoundPool!=null) {
			_openslSoundPool.release();
		}
	}
}
