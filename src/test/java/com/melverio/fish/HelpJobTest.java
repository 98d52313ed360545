/*
 * Plays the first-run help as a player would: a fast game starts without the help-shown
 * preference, start is tapped, and each helper's tip is then followed. Progress is read by
 * reflection: each helper's _state shows when its tip is up, the help adapter's _count counts
 * finished steps, and the helpers' own coordinates say where to tap or drag. After the third step
 * the help must hand over to the game and set the preference. A later start from the cover must
 * then go straight to the game.
 */
package com.melverio.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.melverio.fish.adapter.AdapterConstants;
import com.melverio.fish.help.Helper;
import com.melverio.fish.layer.TouchLayer;
import com.melverio.game.PrefferHelper;
import com.melverio.game.view.AbstractDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The first run: start opens the help, played through as its tips say, then the game. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class HelpJobTest {

	/**
	 * Helper coordinates are world points; they are turned into pixels so the tap lands where the
	 * point is drawn.
	 */
	static void tapWorld(GameDriver game, float x, float y) {
		float[] p = GameDriver.pixel(x, y);
		game.tap(p[0], p[1]);
	}

	/** Presses at one world point, moves in steps to another and lets go there. */
	static void drag(GameDriver game, float x0, float y0, float x1, float y1) {
		long down = SystemClock.uptimeMillis();
		// Sends seven events for i from 0 to 6: a down at the start, five moves at each sixth of
		// the way, and an up at the end. Each is followed by one frame, so the game sees the drag
		// in motion.
		for (int i = 0; i <= 6; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			float[] p = GameDriver.pixel(x0 + (x1 - x0) * i / 6, y0 + (y1 - y0) * i / 6);
			MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, p[0], p[1], 0);
			game.activity.onTouchEvent(e);
			e.recycle();
			game.frames(1);
		}
	}

	/** Runs frames until the helper shows its tip (its SHOW_TIP state), at most 300. */
	static void untilTip(GameDriver game, Helper helper, int showTip) {
		// The state is read afresh each frame; the 300-frame limit keeps a stuck helper from
		// hanging the test, and the assert below then reports it.
		for (int i = 0; i < 300 && (int) GameDriver.field(helper, "_state") != showTip; i++) {
			game.frames(1);
		}
		assertEquals(showTip, (int) GameDriver.field(helper, "_state"));
	}

	static int step(Object help) {
		return GameDriver.field(help, "_count");
	}

	@Test
	public void helpRunsOnceThroughCatchGunAndToolIntoTheGame() {
		GameDriver game = GameDriver.fast().cover().frames(40);
		game.tap(242, 301);
		assertEquals(AdapterConstants.HELP_ADAPTER, game.screen());
		// Back on the help screen leaves the help showing.
		game.back();
		assertEquals(AdapterConstants.HELP_ADAPTER, game.screen());
		Object help = game.activity._controller.getCurrentAdapter();
		Helper[] helpers = GameDriver.field(help, "_helpers");

		// "Tap screen to capture fish": tap the fish
		untilTip(game, helpers[0], 3);
		tapWorld(game, GameDriver.field(helpers[0], "_fishx"), GameDriver.field(helpers[0], "_fishy"));
		for (int i = 0; i < 300 && step(help) == 0; i++) {
			game.frames(1);
		}
		assertEquals(1, step(help));
		// 500 is the starting coin count, so more than 500 shows the caught fish paid.
		assertTrue("the caught fish paid", game.coins().getRealCoins() > 500);

		// "Click left or right button to switch cannon": the right one is kept from the game
		untilTip(game, helpers[1], 4);
		Object ui = GameDriver.field(game.activity._controller.getGame(), "_gameui");
		TouchLayer layer = GameDriver.field(game.activity._controller.getGame(), "_touchLayer");
		AbstractDrawable up = GameDriver.field(ui, "_powerUpBt"), down = GameDriver.field(ui, "_poserDownBt");
		// The up button is tapped first: the helper stays in state 4 and the gun stays at index 0,
		// so only down advances this step.
		tapWorld(game, up.getPointAbsX(0.5f), up.getPointAbsY(0.5f));
		assertEquals(4, (int) GameDriver.field(helpers[1], "_state"));
		assertEquals(0, layer.getGunIndex());
		tapWorld(game, down.getPointAbsX(0.5f), down.getPointAbsY(0.5f));
		for (int i = 0; i < 200 && step(help) == 1; i++) {
			game.frames(1);
		}
		assertEquals(2, step(help));
		// Down from index 0 moves to another gun, which shows that the tap was taken.
		assertTrue(layer.getGunIndex() != 0);

		// "Drag and drop a bomb": from the bomb to the fish
		untilTip(game, helpers[2], 4);
		// Drags from the helper's focus point to its fish, in world coordinates.
		drag(game, GameDriver.field(helpers[2], "_focusx"), GameDriver.field(helpers[2], "_focusy"),
				GameDriver.field(helpers[2], "_fishx"), GameDriver.field(helpers[2], "_fishy"));
		for (int i = 0; i < 200 && game.screen() == AdapterConstants.HELP_ADAPTER; i++) {
			game.frames(1);
		}
		assertEquals(AdapterConstants.GAME_ADAPTER, game.screen());
		// The end of the help writes the same HAS_HELP_SHOWED preference that the other tests set
		// directly.
		assertTrue(PrefferHelper.getPreffer(RuntimeEnvironment.getApplication(), "HAS_HELP_SHOWED", false));

		// Back from play opens pause, and its menu button returns to the cover;
		// CoverJobTest.REOPEN frames then let the cover's buttons show before start is tapped.
		PauseJobTest.play(game, 40).back();
		PauseJobTest.tapPause(game, "_menubt");
		game.frames(CoverJobTest.REOPEN).tap(242, 301);
		assertEquals("no help again", AdapterConstants.GAME_ADAPTER, game.screen());
	}
}
