/*
 * Builds a task from a single index. The remainder mod 11 picks one of eleven templates, and the
 * quotient sets a difficulty level that scales the target counts and the bonus. Each template
 * creates one or two targets and passes them to FishTask with a bonus amount and a flag. When the
 * flag is true the bonus is paid in coins, otherwise in shells.
 */
package com.melverio.fish.task;

import com.melverio.fish.GameContext;

public class AllTasks {

	/**
	 * Total number of task indexes: 11 templates times 90 rounds. The level is capped at 20, so
	 * every index from 209 up repeats the level-20 amounts.
	 */
	public static int getAllTask() {
		return 11 * 90;
	}

	public static FishTask genTask(GameContext context, int index) {

		// Example: index 25 gives count 3 and level 25 / 11 + 1 = 3. Case 3 then asks for 120
		// catches of fish id 2 and one bait use, and pays 300 coins.
		int count = index % 11;
		int level = Math.min(20, index / 11 + 1);

		switch (count) {
		case 0:
			CatchFishTarget target1 = new CatchFishTarget(context, level * 60,
					4);
			return new FishTask(context, 1, false, new FishTarget[] { target1 });
		case 1:
			CatchFishTarget target2 = new CatchFishTarget(context, level * 30,
					0);
			return new FishTask(context, level * 100, true,
					new FishTarget[] { target2 });
		case 2:
			ToolUseTarget target3 = new ToolUseTarget(context, 1,
					2, "electronic shock");
			CatchFishTarget target4 = new CatchFishTarget(context, level * 3,
					7);
			return new FishTask(context, level * 1, false, new FishTarget[] {
					target3, target4 });
		case 3:
			CatchFishTarget target5 = new CatchFishTarget(context, level * 40,
					2);
			ToolUseTarget target6 = new ToolUseTarget(context, 1,
					1, "bait");
			return new FishTask(context, level * 100, true, new FishTarget[] {
					target5, target6 });
		case 4:
			ToolUseTarget target7 = new ToolUseTarget(context, 1,
					0, "bomb");
			CatchFishTarget target8 = new CatchFishTarget(context, level * 1,
					9);
			return new FishTask(context, level * 1, false, new FishTarget[] {
					target7, target8 });
		case 5:
			LaserUseTarget target9 = new LaserUseTarget(context, 1);
			CatchFishTarget target10 = new CatchFishTarget(context, level * 1,
					11);
			return new FishTask(context, level * 1, false, new FishTarget[] {
					target9, target10 });
		case 6:
			CatchFishTarget target11 = new CatchFishTarget(context, level * 5,
					5);
			CatchFishTarget target12 = new CatchFishTarget(context, level * 10,
					6);
			return new FishTask(context, level * 200, true, new FishTarget[] {
					target11, target12 });
		case 7:
			CatchFishTarget target13 = new CatchFishTarget(context, level * 50,
					1);
			CoinUseTarget target14 = new CoinUseTarget(context, level * 300);
			return new FishTask(context, level * 1, false, new FishTarget[] {
					target13, target14 });
		case 8:
			CatchFishTarget target15 = new CatchFishTarget(context, level * 30,
					3);
			CatchFishTarget target16 = new CatchFishTarget(context, level * 30,
					8);
			return new FishTask(context, level * 1, false, new FishTarget[] {
					target15, target16 });
		case 9:
			CatchFishTarget target17 = new CatchFishTarget(context, level * 2,
					9);
			CatchFishTarget target18 = new CatchFishTarget(context, level * 2,
					11);
			// At level 2 this pays 999 coins.
			return new FishTask(context, level * 500 - 1, true,
					new FishTarget[] { target17, target18 });
		case 10:
			CatchFishTarget target19 = new CatchFishTarget(context, level * 10,
					12);
			CatchFishTarget target20 = new CatchFishTarget(context, level * 5,
					10);

			return new FishTask(context, level * 1, false, new FishTarget[] {
					target19, target20 });
		}

		// Only reached when count is outside 0 to 10. Java's % keeps the sign, so this happens for
		// a negative index, for example -1 % 11 = -1.
		return null;
	}
}
