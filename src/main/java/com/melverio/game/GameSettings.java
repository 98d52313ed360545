/*
 * Static settings shared by the whole game: preference keys, a version check, the shared
 * DisplayMetrics and the logical screen size. initScreenLandscape fixes the logical height at 480
 * units and scales the width to keep the aspect ratio. It stores the scale and its reciprocal for
 * converting between pixels and game units.
 */
package com.melverio.game;

import android.util.DisplayMetrics;

public class GameSettings {

	public static final String SOUND_KEY = "sound";
	public static final String SHAKE_KEY = "shake";

	public static final boolean debug = true;

	public static float screenParam = 1f;
	public static float viewHeight = 480f;
	public static float viewWidth = 800f;

	public static final float GAME_PHYSICAL_WIDTH = 320;

	public static final float GAME_PHYSICAL_HEIGHT = 480;

	public static final float GAME_PHYSICAL_WIDTH_LARGE = 480;

	public static final float GAME_PHYSICAL_HEIGHT_LARGE = 800;

	public static int screenHeight;
	public static int screenWidth;
	public static final String PACKAGE_NAME = "com.melverio.fish";

	public final static int VERSION_1_0 = 0;

	public final static int VERSION_LAST = VERSION_1_0;

	public static boolean isValidVersion(int version) {
		// Only VERSION_1_0, which is 0, is accepted.
		return (version == VERSION_1_0);
	}

	public static final DisplayMetrics _displayMetrics = new DisplayMetrics();

	public static final int RADIO = 50;

	public static void initScreenLandscape(int widthInPixels, int heightInPixels) {

		// For 1920x1080: scale 2.25, screenHeight 480, screenWidth (int)(1920 / 2.25) = 853,
		// scaleReciprocal about 0.444, screenParam 853 / 480, about 1.78.
		scale = heightInPixels / GAME_PHYSICAL_HEIGHT;
		screenHeight = (int) GAME_PHYSICAL_HEIGHT;
		screenWidth = (int) (widthInPixels / scale);
		scaleReciprocal = 1 / scale;

		screenParam = ((float) screenWidth) / screenHeight;

		// The view size keeps raw pixels, unlike screenWidth and screenHeight, which are in game
		// units.
		viewWidth = widthInPixels;
		viewHeight = heightInPixels;
	}

	public static String getPackagePath(String file) {
		// Joins /data/data/, PACKAGE_NAME, a slash and the given name, with no check on the name.
		StringBuilder sb = new StringBuilder();
		sb.append("/data/data/");
		sb.append(PACKAGE_NAME);
		sb.append("/");
		sb.append(file);
		return sb.toString();
	}

	/**
	 * Both stay 1 until initScreenLandscape runs.
	 */
	public static float scale = 1;
	public static float scaleReciprocal = 1;

	public static int opacity = 255;

	public static final String adapterKey = "adapterId";

	public static String fontFile = "fonts/plok.ttf";
}
