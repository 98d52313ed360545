/*
 * Thin wrappers over android.util.Log that pass every message through String.valueOf.
 */
package com.jalrotra.internal.utils;

import android.util.Log;

/**
 * Log wrapper; a null message is logged as "null" (android.util.Log refuses null).
 */
public class LogUtil {
	public static final boolean LOGGABLE = true;

	public static void d(String tag, String msg) {
		if (LOGGABLE) Log.d(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		if (LOGGABLE) Log.w(tag, String.valueOf(msg));
	}

	/**
	 * Errors are logged regardless of LOGGABLE; only d and w consult it.
	 */
	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg, Throwable t) {
		Log.e(tag, String.valueOf(msg), t);
	}
}
