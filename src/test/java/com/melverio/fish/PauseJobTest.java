/*
 * Checks the pause screen. Pausing and resuming the activity in play brings it up, back keeps it,
 * and continue returns to play. The music button switches the sound preference, and the music with
 * it. The menu button goes to the cover with the coins saved. Pause buttons are tapped where they
 * are drawn by rotating their positions, and play declines any lucky reward so it cannot take over
 * the screen.
 */
package com.melverio.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melverio.fish.adapter.AdapterConstants;
import com.melverio.fish.archive.ArchiveUtil;
import com.melverio.game.PrefferHelper;
import com.melverio.game.view.AbstractDrawable;
import com.melverio.store.CoinsCounter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PauseJobTest {

	/** Taps a pause button where it is drawn: its buttons turn 7 degrees about the panel's point. */
	static void tapPause(GameDriver game, String button) {
		Object pause = GameDriver.field(game.activity._controller, "_pauseAdapter");
		AbstractDrawable b = GameDriver.field(pause, button);
		// The button's centre in panel coordinates is rotated 7 degrees by the standard formula
		// (x·cos − y·sin, x·sin + y·cos), then shifted by the panel's _btoffsetx and _btoffsety,
		// and finally mapped to pixels.
		float x = b.getPointAbsX(0.5f), y = b.getPointAbsY(0.5f);
		double r = Math.toRadians(7);
		float[] p = GameDriver.pixel((float) GameDriver.<Float>field(pause, "_btoffsetx") + (float) (x * Math.cos(r) - y * Math.sin(r)),
				(float) GameDriver.<Float>field(pause, "_btoffsety") + (float) (x * Math.sin(r) + y * Math.cos(r)));
		game.tap(p[0], p[1]);
	}

	/** Plays frames; a lucky reward offered meanwhile (a video is ready here) is declined. */
	static GameDriver play(GameDriver game, int frames) {
		for (int i = 0; i < frames; i++) {
			// Checked after every frame, so a panel that pops up is closed before the next frame
			// runs.
			if (game.frames(1).screen() == AdapterConstants.LUCKYREWARD_ADAPTER) {
				game.back();
			}
		}
		return game;
	}

	@Test
	public void pauseContinuesTurnsTheMusicAndGoesBackToTheCoverSaved() {
		PrefferHelper.putPreffer(RuntimeEnvironment.getApplication(), "HAS_HELP_SHOWED", true);
		GameDriver game = GameDriver.fast().cover().frames(40);
		// The start tap enters play and the sea tap fires once before 60 frames of play.
		play(game.tap(242, 301).tap(400, 150), 60);
		assertTrue(SoundJobTest.music().isPlaying());

		// the activity paused in play comes back on the pause screen
		game.controller.pause();
		game.controller.resume();
		game.frames(2);
		assertEquals(AdapterConstants.PAUSE_ADAPTER, game.screen());
		game.back();
		assertEquals("back is kept on the pause screen", AdapterConstants.PAUSE_ADAPTER, game.screen());
		tapPause(game, "_continuebt");
		assertEquals(AdapterConstants.GAME_ADAPTER, game.screen());
		assertTrue(SoundJobTest.music().isPlaying());

		game.back();
		assertEquals(AdapterConstants.PAUSE_ADAPTER, game.screen());
		// While the pause screen shows, the music is not playing.
		assertFalse(SoundJobTest.music().isPlaying());
		// The first press turns the sound preference off; the second press, further down, turns it
		// back on.
		tapPause(game, "_musicbt");
		assertFalse(game.activity._context.getSoundPreffer());
		tapPause(game, "_continuebt");
		assertFalse("music off", SoundJobTest.music().isPlaying());
		game.back();
		tapPause(game, "_musicbt");
		assertTrue(game.activity._context.getSoundPreffer());
		tapPause(game, "_continuebt");
		assertTrue("music on", SoundJobTest.music().isPlaying());

		play(game.tap(400, 150), 60).back();
		tapPause(game, "_menubt");
		assertEquals(AdapterConstants.COVER_ADAPTER, game.screen());
		// what coins.data holds, read over a counter that differs from the game's
		CoinsCounter saved = new CoinsCounter();
		saved.chargeCoins(game.coins().getRealCoins() + 1);
		ArchiveUtil.loadData(saved, RuntimeEnvironment.getApplication(), GameContext.COINS_SAVE_NAME);
		assertEquals(game.coins().getRealCoins(), saved.getRealCoins());
	}
}
