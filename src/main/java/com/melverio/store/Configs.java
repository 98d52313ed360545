/*
 * Builds, once when the class loads, a fixed table of nine GunParams entries with per-level power
 * and speed multipliers and upgrade costs. Each entry has six levels, indexes 0 to 5, with power
 * multipliers rising from 1.0 to 1.15 and speed multipliers from 1.0 to 1.5. Only entries 7 and 8
 * set an unlock cost. A final loop replaces the cost arrays of entries 0 to 6, so the flat costs
 * written in their own blocks are never what remains.
 */
package com.melverio.store;

public class Configs {
	
	/**
	 * Indexed by gun number; every slot is filled by the static block below.
	 */
	public static final GunParams[] _gunconfs = new GunParams[9];

	static {
		
		// guns without unlock cost
		{
			GunParams conf0 = new GunParams();
			conf0._powerIncrease = new float[] { 1f, 1.03f, 1.06f, 1.09f, 1.12f,
					1.15f };
			conf0._speedIncrease = new float[] { 1f, 1.1f, 1.2f, 1.3f, 1.4f,
					1.5f };

			// GunConfig charges the entry one above the current level, so index 0 is never read by
			// its cost methods.
			conf0._powerCost = new int[] { 0, 100, 100, 100, 100, 100 };
			conf0._speedCost = new int[] { 0, 100, 100, 100, 100, 100 };
			_gunconfs[0] = conf0;
		}
		{
			GunParams conf0 = new GunParams();
			conf0._powerIncrease = new float[] { 1f, 1.03f, 1.06f, 1.09f, 1.12f,
					1.15f };
			conf0._speedIncrease = new float[] { 1f, 1.1f, 1.2f, 1.3f, 1.4f,
					1.5f };

			conf0._powerCost = new int[] { 0, 200, 200, 200, 200, 200 };
			conf0._speedCost = new int[] { 0, 200, 200, 200, 200, 200 };
			_gunconfs[1] = conf0;
		}

		{
			GunParams conf0 = new GunParams();
			conf0._powerIncrease = new float[] { 1f, 1.03f, 1.06f, 1.09f, 1.12f,
					1.15f };
			conf0._speedIncrease = new float[] { 1f, 1.1f, 1.2f, 1.3f, 1.4f,
					1.5f };

			conf0._powerCost = new int[] { 0, 300, 300, 300, 300, 300 };
			conf0._speedCost = new int[] { 0, 300, 300, 300, 300, 300 };
			_gunconfs[2] = conf0;
		}
		{
			GunParams conf0 = new GunParams();
			conf0._powerIncrease = new float[] { 1f, 1.03f, 1.06f, 1.09f, 1.12f,
					1.15f };
			conf0._speedIncrease = new float[] { 1f, 1.1f, 1.2f, 1.3f, 1.4f,
					1.5f };

			conf0._powerCost = new int[] { 0, 400, 400, 400, 400, 400 };
			conf0._speedCost = new int[] { 0, 400, 400, 400, 400, 400 };
			_gunconfs[3] = conf0;
		}
		{
			GunParams conf0 = new GunParams();
			conf0._powerIncrease = new float[] { 1f, 1.03f, 1.06f, 1.09f, 1.12f,
					1.15f };
			conf0._speedIncrease = new float[] { 1f, 1.1f, 1.2f, 1.3f, 1.4f,
					1.5f };

			conf0._powerCost = new int[] { 0, 500, 500, 500, 500, 500 };
			conf0._speedCost = new int[] { 0, 500, 500, 500, 500, 500 };
			_gunconfs[4] = conf0;
		}
		{
			GunParams conf0 = new GunParams();
			conf0._powerIncrease = new float[] { 1f, 1.03f, 1.06f, 1.09f, 1.12f,
					1.15f };
			conf0._speedIncrease = new float[] { 1f, 1.1f, 1.2f, 1.3f, 1.4f,
					1.5f };

			conf0._powerCost = new int[] { 0, 600, 600, 600, 600, 600 };
			conf0._speedCost = new int[] { 0, 600, 600, 600, 600, 600 };
			_gunconfs[5] = conf0;
		}
		{
			GunParams conf0 = new GunParams();
			conf0._powerIncrease = new float[] { 1f, 1.03f, 1.06f, 1.09f, 1.12f,
					1.15f };
			conf0._speedIncrease = new float[] { 1f, 1.1f, 1.2f, 1.3f, 1.4f,
					1.5f };

			conf0._powerCost = new int[] { 0, 700, 700, 700, 700, 700 };
			conf0._speedCost = new int[] { 0, 700, 700, 700, 700, 700 };
			_gunconfs[6] = conf0;
		}
		
		// guns with an unlock cost
		{
			GunParams conf0 = new GunParams();
			conf0._powerIncrease = new float[] { 1f, 1.03f, 1.06f, 1.09f, 1.12f,
					1.15f };
			conf0._speedIncrease = new float[] { 1f, 1.1f, 1.2f, 1.3f, 1.4f,
					1.5f };

			// Index 1 is also 0; GunConfig.checkBound raises loaded levels to at least 1, so the
			// first charged upgrade reads index 2.
			conf0._powerCost = new int[] { 0, 0, 3200, 4800, 6400, 8000 };
			conf0._speedCost = new int[] { 0, 0, 3200, 4800, 6400, 8000 };
			// Entries without this assignment keep the int default of 0.
			conf0._unlockCost = 2400;
			_gunconfs[7] = conf0;
		}
		{
			GunParams conf0 = new GunParams();
			conf0._powerIncrease = new float[] { 1f, 1.03f, 1.06f, 1.09f, 1.12f,
					1.15f };
			conf0._speedIncrease = new float[] { 1f, 1.1f, 1.2f, 1.3f, 1.4f,
					1.5f };

			conf0._powerCost = new int[] { 0, 0, 3600, 5400, 7200, 9000 };
			conf0._speedCost = new int[] { 0, 0, 3600, 5400, 7200, 9000 };
			conf0._unlockCost = 6000;
			_gunconfs[8] = conf0;
		}
		
		// replace the upgrade costs of the first seven guns with scaled ones
		for(int i =0; i < 7; i++)
		{
			GunParams conf0 = _gunconfs[i];
			// Example: i=2 gives {0, 0, 900, 1350, 1800, 2250}. Each array is created separately,
			// so power and speed costs do not share storage.
			conf0._powerCost =  new int[] { 0, 0, 1*300*(i+1), 1*450*(i+1), 1*600*(i+1), 1*750*(i+1) };
			conf0._speedCost =  new int[] { 0, 0, 1*300*(i+1), 1*450*(i+1), 1*600*(i+1), 1*750*(i+1) };
		}
	}
}
