/*
 * Mutable screen size that other code reads; 800 by 480 until onCreate overwrites it.
 */
package com.melverio.fish;

/**
 * The screen size in game units; the activity copies GameSettings' size here once it is known.
 */
public class GameConstant {

	public static int screenWidth = 800;
	public static int screenHeight = 480;
}
