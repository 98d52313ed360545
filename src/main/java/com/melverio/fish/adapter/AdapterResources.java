/*
 * Marks which of the 51 texture slots a screen needs. loadResource marks slot 14 for every screen,
 * then the game screen's set, then the requested screen's set, writing only 1s into the caller's
 * array. The array is never cleared here, so the caller must zero it first; AdapterController uses
 * Arrays.fill. Sets may overlap, as slot 35 does for shop, both bonuses and share, and a slot
 * marked twice stays 1. An unknown id adds nothing beyond the common and game sets.
 */
package com.melverio.fish.adapter;

public class AdapterResources {

	public static final int TOTAL = 51;
	/**
	 * The array needs at least TOTAL entries; the highest slot written is 50, one below TOTAL.
	 */
	public static void loadResource(int which, int[] state) {
		loadCommon(state);
		loadByAdapter(AdapterConstants.GAME_ADAPTER, state);
		loadByAdapter(which, state);
		
	}

	private static void loadCommon(int[] state) {
		state[14] = 1;
	}

	private static void loadByAdapter(int which, int[] state) {
		switch (which) {
		case AdapterConstants.COVER_ADAPTER:
			state[3] = 1;
			state[12] = 1;
			state[13] = 1;
			state[11] = 1;
			break;
		case AdapterConstants.PAUSE_ADAPTER:
			state[29] = 1;
			break;
		case AdapterConstants.GAME_ADAPTER:
			state[0] = 1;
			state[2] = 1;
			state[4] = 1;
			state[5] = 1;
			state[6] = 1;
			state[9] = 1;
			state[10] = 1;
			state[18] = 1;
			state[19] = 1;
			state[20] = 1;
			state[21] = 1;
			state[22] = 1;
			state[23] = 1;
			state[24] = 1;
			state[25] = 1;
			state[26] = 1;
			state[27] = 1;
			state[28] = 1;
			state[31] = 1;
			state[33] = 1;
			state[34] = 1;
			state[38] = 1;
			state[39] = 1;
			state[41] = 1;
			state[42] = 1;
			state[43] = 1;
			break;
		case AdapterConstants.SHOP_ADAPTER:
			state[35] = 1;
			state[36] = 1;
			state[30] = 1;
			break;
		case AdapterConstants.GAME_BONUS_SHARK:
			state[35] = 1;
			state[7] = 1;
			state[8] = 1;
			break;
		case AdapterConstants.GAME_BONUS_SEAMAIDEN:
			state[35] = 1;
			state[37] = 1;
			break;
		case AdapterConstants.DIARY_ADAPTER:
			state[16] = 1;
			state[15] = 1;
			break;
		case AdapterConstants.TASK_ADAPTER:
			state[40] = 1;
			break;
		case AdapterConstants.HELP_ADAPTER:
			state[1] = 1;
			break;
		case AdapterConstants.SHARE_ADAPTER:
			state[35] = 1;
			state[32] = 1;
			break;
		case AdapterConstants.LUCKYREWARD_ADAPTER:
			state[44] = 1;
			state[45] = 1;
			state[46] = 1;
			state[47] = 1;
			state[48] = 1;
			state[49] = 1;
			state[50] = 1;
			break;
		}
	}

}
