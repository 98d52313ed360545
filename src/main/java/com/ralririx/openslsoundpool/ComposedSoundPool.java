package com.ralririx.openslsoundpool;

import android.content.Context;

public class ComposedSoundPool {
	private OpenSLSoundPool _openslSoundPool;
	private JavaSoundPool _javaSoundPool;

	public ComposedSoundPool(int maxStreams) {
		_javaSoundPool = new JavaSoundPool(maxStreams);
		// The OpenSL pool exists only when OpenSLSoundPool.available is true; otherwise every call
		// uses the Java pool.
		if(OpenSLSoundPool.available) {
			_openslSoundPool = new OpenSLSoundPool(maxStreams);
		}
	}
	
	public int play(int slot, float rate, boolean useOpenSL) {
		// The two pools are separate, so play a slot with the same useOpenSL flag that was passed
		// to load.
		if(useOpenSL && _openslSoundPool!=null) {
			return _openslSoundPool.play(slot, rate);
		}
		return _javaSoundPool.play(slot, rate);
	}
	
	public int load(Context context, int assetFd, boolean useOpenSL) {
		if(useOpenSL && _openslSoundPool!=null) {
			return _openslSoundPool.load(context, assetFd);
		}
		return _javaSoundPool.load(context, assetFd);
	}
		
	public void release() {
		_javaSoundPool.release();
		if(_openslSoundPool!=null) {
			_openslSoundPool.release();
		}
	}
}
