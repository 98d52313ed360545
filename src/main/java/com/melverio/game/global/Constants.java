/*
 * Holds shared static game settings, among them a designed screen size of 800 by 480, a landscape
 * flag and one second as 1000 milliseconds.
 */
package com.melverio.game.global;

public class Constants {

	/**
	 * Unlike the other values here, this flag is not final, so any code can change it at run time.
	 */
	public static boolean CLIP_EXTRA_AREA = true;// screen region

	public static final int LOCAL_FIELD = 3;
	
	public static final int MAN_OFFSET_X = 100;

	public static final int MAN_OFFSET_Y = 60;
	
	public static final int TIME_BOTTOM = 200;
	public static final int TIME_LEFT = 200;

	public static final int RADIO = 50; 
	public static final float RADIO_F = 50f; 
	
	
	
	public static final int DESIGNED_SCREEN_WIDTH = 800;
	public static final int DESIGNED_SCREEN_HEIGHT = 480;

	public static final boolean GAME_LANDSCAPE = true;
	
	public static final long SECOND_MS = 1000;

}
