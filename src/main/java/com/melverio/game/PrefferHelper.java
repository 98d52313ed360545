/*
 * Reads and writes single boolean, int and String values in one private SharedPreferences file
 * named by GameSettings.PACKAGE_NAME, committing each write on its own.
 */
package com.melverio.game;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefferHelper {

	private static SharedPreferences preffers(Context context) {
		// Asking again for the same name yields the same shared store, so every helper sees the
		// others' writes.
		return context.getSharedPreferences(GameSettings.PACKAGE_NAME, Context.MODE_PRIVATE);
	}

	public static boolean getPreffer(Context context, String key, boolean defValue) {
		return preffers(context).getBoolean(key, defValue);
	}

	public static int getPreffer(Context context, String key, int defValue) {
		return preffers(context).getInt(key, defValue);
	}

	public static String getPrefferStr(Context context, String key) {
		// Answers null when the key was never stored.
		return preffers(context).getString(key, null);
	}

	public static void putPreffer(Context context, String key, boolean value) {
		// commit writes to disk before returning and blocks the calling thread; its success flag
		// is dropped.
		preffers(context).edit().putBoolean(key, value).commit();
	}

	public static void putPreffer(Context context, String key, int value) {
		preffers(context).edit().putInt(key, value).commit();
	}

	public static void putPrefferStr(Context context, String key, String value) {
		preffers(context).edit().putString(key, value).commit();
	}
}
