/*
 * Starts the game at real frame time and taps the given screen pixels in turn, running the chosen
 * number of frames after each tap, and prints the status after the cover and after every tap. It
 * asserts only with the default taps. A first run (helped=false) must end on the help screen;
 * otherwise the game must end on the game screen, with the second tap having cost coins.
 */
package com.melverio.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melverio.fish.adapter.AdapterConstants;
import com.melverio.game.PrefferHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start, and the README's run command: -Dtaps="x,y x,y ..." taps those screen pixels, one
 * after the other, each followed by -Dframes frames (40 by default), and prints what shows.
 * -Dhelped=false starts as a first run, with the help before the game.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameRunTest {

	/** The cover's start button, then a tap in the sea. */
	static final String DEFAULT_TAPS = "242,301 400,150";

	@Test
	public void startsIntoTheCoverAndTapsIntoPlayWhereAShotCostsCoins() {
		String taps = System.getProperty("taps", DEFAULT_TAPS);
		int frames = Integer.getInteger("frames", 40);
		// Any value other than the exact string false counts as helped, including no value at all.
		boolean helped = !"false".equals(System.getProperty("helped"));
		if (helped) {
			// With help marked as shown, the cover's start button goes straight into play.
			PrefferHelper.putPreffer(RuntimeEnvironment.getApplication(), "HAS_HELP_SHOWED", true);
		}
		GameDriver game = new GameDriver().cover();
		System.out.println("start: " + game.status());
		assertEquals(AdapterConstants.COVER_ADAPTER, game.screen());
		// coins[0] holds the count before any tap, and coins[i] the count after the i-th tap.
		int[] coins = new int[taps.split(" ").length + 1];
		coins[0] = game.coins().getRealCoins();
		int i = 0;
		for (String tap : taps.trim().split("\\s+")) {
			String[] xy = tap.split(",");
			game.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1])).frames(frames);
			coins[++i] = game.coins().getRealCoins();
			System.out.println("tap " + tap + ": " + game.status());
		}
		if (taps.equals(DEFAULT_TAPS) && !helped) {
			assertEquals("a first run's start opens the help", AdapterConstants.HELP_ADAPTER, game.screen());
		} else if (taps.equals(DEFAULT_TAPS)) {
			assertEquals(AdapterConstants.GAME_ADAPTER, game.screen());
			// coins[1] is taken after the start tap and coins[2] after the sea tap, so a drop
			// between them is the shot's cost.
			assertTrue("a shot costs coins", coins[2] < coins[1]);
		}
	}
}
