/*
 * Ids 0 to 3, matching the four timestamp slots GameContext keeps for ISigner.
 */
package com.melverio.fish;

public interface TimeStampConst {
	public static final int SINGER_TEXT = 0;
	public static final int SINGER_COINS = 1;
	public static final int SINGER_EXPS = 2;
	public static final int SINGER_STORE = 3;
}
