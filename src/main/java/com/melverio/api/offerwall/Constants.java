/*
 * Shared keys for the offer wall: package prefixes, endpoint names, the private ad file name and
 * the layouts of reply and file records.
 */
package com.melverio.api.offerwall;

public class Constants {
	public final static String[] PACKAGE_PREFIX = {"com.hz.game", "com.melverio", "com.reverie"};
	public final static String[] PACKAGE_PREFIX_2 = {"com.hz.game", "com.melverio", "com.reverie", "com.myyearbook"};
	
	public final static String BASE_URL = "http://offerwall.example/offerwall/";
	public final static String LIST_PAGE = "getAdList.php";
	public final static String REWARD_PAGE = "getReward.php";
	public final static String VERSION_PAGE = "getVersion.php";
	public final static String VERSION = "1";
	
	public final static String LOCAL_ADFILE = "ad";
	
	/**
	 * Both separators are passed to String.split as regexes, where they match literally; each must
	 * stay one character because getInstalledMelveRioList trims exactly one.
	 */
	public final static String ITEM_SEPARATOR = ",";
	public final static String LINE_SEPARATOR = ";";
	/**
	 * Server reply rows have four fields: aid, count, action, game.
	 */
	public static final int RESULT_FIELD = 4;
	public static final int RESULT_FIELD_AID = 0;
	public static final int RESULT_FIELD_COUNT = 1;
	public static final int RESULT_FIELD_ACTION = 2;
	public static final int RESULT_FIELD_GAME = 3;
	/**
	 * Local file rows are read as index 0 aid and index 1 package.
	 */
	public static final int LOCAL_FIELD = 3;
	public static final int LOCAL_FIELD_COUNT = 0;
	public static final int LOCAL_FIELD_ACTION = 1;
	public static final int LOCAL_FIELD_GAME = 2;
	
	public static final int AD_ACTION_DOWNLOAD = 1;
	public static final int AD_ACTION_RATE = 2;
}
