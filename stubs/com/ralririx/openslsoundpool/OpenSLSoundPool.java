/*
 * Stand-in for the OpenSL ES sound pool, a native library that this host lacks: it is never
 * available, so ComposedSoundPool plays every effect through JavaSoundPool.
 */
package com.ralririx.openslsoundpool;

import android.content.Context;

public class OpenSLSoundPool {

	public static final boolean available = false;

	public OpenSLSoundPool(int maxStreams) {
		throw new UnsupportedOperationException("OpenSL ES is not available");
	}

	public int load(Context context, int resId) {
		throw new UnsupportedOperationException("OpenSL ES is not available");
	}

	public int play(int slot, float rate) {
		throw new UnsupportedOperationException("OpenSL ES is not available");
	}

	public void release() {
	}
}
