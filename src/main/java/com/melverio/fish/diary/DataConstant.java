/*
 * Gives the 13 fish kinds fixed slots in Data._numbers and in the cell arrays. INDEX_MAX is the
 * count of slots and the length of those arrays.
 */
package com.melverio.fish.diary;

public interface DataConstant {
	public final static int INDEX_XIAOCHOU = 0;
	public final static int INDEX_LANBAI = 1;
	public final static int INDEX_ANKANG = 2;
	public final static int INDEX_HAIGUI = 3;
	public final static int INDEX_DABAISHA = 4;
	public final static int INDEX_LANSE = 5;
	public final static int INDEX_HUANGSE = 6;
	public final static int INDEX_YAOYU = 7;
	public final static int INDEX_WUZEI = 8;
	public final static int INDEX_HUTOUSHA = 9;
	public final static int INDEX_SHUIMU = 10;
	public final static int INDEX_SHUIMULONG = 11;
	public final static int INDEX_MEIRENYU = 12;
	
	/**
	 * Must stay one past the highest index, because arrays are sized and looped by it.
	 */
	public final static int INDEX_MAX = 13;
}
