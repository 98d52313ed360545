/*
 * Checks each cover button for a returning player by tapping fixed points on the 800x480 landscape
 * screen and reading the current screen id, the next started activity and private fields. The
 * sound button toggles both the saved preference and the sound object GameContext holds. The
 * offer-wall button starts AdListActivity, and the diary and shop buttons open their screens.
 * After leaving the diary through back, or the shop through the pause menu, REOPEN frames are run
 * before the cover's buttons are tapped again. The test ends by opening the game.
 */
package com.melverio.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.melverio.api.offerwall.AdListActivity;
import com.melverio.fish.adapter.AdapterConstants;
import com.melverio.game.PrefferHelper;
import com.melverio.game.SoundManager;
import com.melverio.game.ui.MusicButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The cover's buttons, for a returning player (the first run's start is in HelpJobTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class CoverJobTest {

	/** Frames for the cover's opening to pop all its buttons again after it comes back. */
	static final int REOPEN = 110;

	@Test
	public void coverButtonsTurnTheSoundOpenTheOfferWallDiaryGameAndStore() {
		PrefferHelper.putPreffer(RuntimeEnvironment.getApplication(), "HAS_HELP_SHOWED", true);
		GameDriver game = GameDriver.fast().cover().frames(40);
		GameContext context = game.activity._context;
		// The MusicButton lives inside the controller's _coverMenu, so two field reads are needed.
		MusicButton sound = GameDriver.field(GameDriver.field(game.activity._controller, "_coverMenu"), "_sound");

		game.tap(616, 82);
		assertFalse(context.getSoundPreffer());
		assertFalse(sound.isOn());
		// Turning the sound off makes the context's _sound a SoundManager, and turning it on makes
		// it a SoundAdapter; the class check shows which one is in use.
		assertEquals(SoundManager.class, GameDriver.field(context, "_sound").getClass());
		game.tap(616, 82);
		assertTrue(context.getSoundPreffer());
		assertEquals(SoundAdapter.class, GameDriver.field(context, "_sound").getClass());

		// a tap beside the buttons does nothing
		game.tap(60, 440);
		assertEquals(AdapterConstants.COVER_ADAPTER, game.screen());
		// No activity was started, so the tap beside the buttons launched nothing.
		assertNull(shadowOf(game.activity).getNextStartedActivity());

		game.tap(699, 168);
		assertEquals(AdListActivity.class.getName(),
				shadowOf(game.activity).getNextStartedActivity().getComponent().getClassName());

		game.tap(485, 354);
		assertEquals(AdapterConstants.DIARY_ADAPTER, game.screen());
		game.back().frames(REOPEN);
		assertEquals(AdapterConstants.COVER_ADAPTER, game.screen());

		game.tap(624, 284);
		assertEquals(AdapterConstants.SHOP_ADAPTER, game.screen());
		// Two backs from the shop end on the pause screen rather than the cover; the pause's
		// _menubt then returns to the cover.
		game.back().back();
		assertEquals(AdapterConstants.PAUSE_ADAPTER, game.screen());
		PauseJobTest.tapPause(game, "_menubt");
		assertEquals(AdapterConstants.COVER_ADAPTER, game.frames(REOPEN).screen());

		game.tap(242, 301);
		assertEquals(AdapterConstants.GAME_ADAPTER, game.screen());
	}
}
