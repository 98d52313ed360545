/*
 * Seeds a saved CoinsCounter with 30 coins and 100 free coins, starts the game, and checks the
 * free-coins dialog and the low-coins hint, both private fields of the game. The first tap
 * dismisses the dialog and pays its free coins into real coins. The hint swallows taps until 40
 * frames have passed, after which taps fire again. saveFreeCoinsChecker then writes to preferences
 * which tips remain armed.
 */
package com.melverio.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.melverio.fish.archive.ArchiveUtil;
import com.melverio.fish.view.FreeCoinsAnima;
import com.melverio.game.PrefferHelper;
import com.melverio.store.CoinsCounter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Free coins: the hint when coins run low, and the dialog that pays the free coins waiting. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class FreeCoinsJobTest {

	@Test
	public void lowCoinsShowTheHintAndWaitingFreeCoinsArePaidWhenTheDialogIsTapped() {
		Context app = RuntimeEnvironment.getApplication();
		PrefferHelper.putPreffer(app, "HAS_HELP_SHOWED", true);
		// A returning player with 30 coins and 100 free coins waiting (from the offer wall).
		CoinsCounter saved = new CoinsCounter();
		// Spending 470 from a new counter leaves the 30 coins the test relies on; 30 + 100 gives
		// the 130 asserted below.
		saved.costCoins(470);
		saved.incFreeCoins(100);
		// Saved under COINS_SAVE_NAME before the game starts, so the game loads this counter
		// instead of a new one.
		ArchiveUtil.saveData(saved, app, GameContext.COINS_SAVE_NAME);
		GameDriver game = GameDriver.fast().cover().tap(242, 301);
		Object hint = GameDriver.field(game.activity._controller.getGame(), "_freeCoinsChekcer");
		FreeCoinsAnima dialog = GameDriver.field(game.activity._controller.getGame(), "_freeCoinsTip");

		// The game opens with the dialog of 100 free coins, and the hint for fewer than 50 coins.
		assertTrue(dialog.isVisiable());
		// The dialog offers the 100 waiting free coins, and the hint shows because 30 coins is
		// below 50.
		assertEquals(100, dialog.getShells());
		assertTrue(GameDriver.field(hint, "_showing"));
		// A tap takes the dialog away and pays the 100 coins; the hint stays.
		game.tap(400, 150).frames(5);
		assertFalse(dialog.isVisiable());
		// 30 + 100 = 130 real coins, and no free coins remain.
		assertEquals(130, game.coins().getRealCoins());
		assertEquals(0, game.coins().getFreeCoins());
		// The hint takes taps without firing, and goes only after its 40 frames.
		game.tap(400, 150);
		assertTrue(GameDriver.field(hint, "_showing"));
		// After 40 frames one tap dismisses the hint without firing (130 kept), and the next tap
		// fires a shot costing one coin, leaving 129.
		game.frames(40).tap(400, 150);
		assertFalse(GameDriver.field(hint, "_showing"));
		assertEquals(130, game.coins().getRealCoins());
		game.tap(400, 150);
		assertEquals(129, game.coins().getRealCoins());

		// Shown once: the hint for few coins is not armed again, but the one for an empty shot is.
		game.activity._context.saveFreeCoinsChecker();
		// The low-coins tip is saved as false, so it is not armed again, while the base TIP_KEY is
		// saved as true.
		assertFalse(PrefferHelper.getPreffer(app, DefaultFreeCoinsChecker.TIP_KEY + "_checkLessCoins", true));
		assertTrue(PrefferHelper.getPreffer(app, DefaultFreeCoinsChecker.TIP_KEY, false));
	}
}
