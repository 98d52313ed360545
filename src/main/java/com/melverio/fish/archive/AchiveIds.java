/*
 * Holds one id constant, archive_main, with the value zero.
 */
package com.melverio.fish.archive;

public class AchiveIds {
	public static final int archive_main = 0;
}
