/*
 * Checks sound against a Robolectric run of the game, reaching the SoundAdapter singleton's media
 * player and sound pool by field name and reading what the shadow pool recorded as played. The
 * first test taps a button with the window focus present, lost and regained. It then plays with
 * sound off, turns sound back on through the pause menu, and checks the music follows the focus.
 * The second test closes the game before the music ever starts and expects the player released.
 */
package com.melverio.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;

import com.melverio.game.PrefferHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

/** Effects (SoundPool) and music (backmusic.ogg) follow the sound setting and the window focus. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SoundJobTest {

	static Object sound() {
		return SoundAdapter.getInstance(RuntimeEnvironment.getApplication(), true);
	}

	static MediaPlayer music() {
		return GameDriver.field(GameDriver.field(sound(), "_music"), "_player");
	}

	static ShadowSoundPool effects() {
		Object pool = GameDriver.field(GameDriver.field(sound(), "_soundPool"), "_javaSoundPool");
		return shadowOf((SoundPool) GameDriver.field(pool, "_pool"));
	}

	/** Whether the effect played, given its thread 500 ms; clears what was played. */
	static boolean played(int res) throws InterruptedException {
		// Polls up to 50 times, 10 ms apart, because effects play on another thread. The clear
		// afterwards keeps one check from counting an earlier play.
		boolean played = false;
		for (int i = 0; i < 50 && !played; i++) {
			Thread.sleep(10);
			played = effects().wasResourcePlayed(res);
		}
		effects().clearPlayed();
		return played;
	}

	@Test
	public void effectsAndMusicFollowTheSoundSettingAndTheFocus() throws InterruptedException {
		PrefferHelper.putPreffer(RuntimeEnvironment.getApplication(), "HAS_HELP_SHOWED", true);
		GameDriver game = GameDriver.fast().cover().frames(40);
		// After 40 frames on the cover, the music player is only initialized: it is not prepared
		// or playing.
		assertEquals(ShadowMediaPlayer.State.INITIALIZED, shadowOf(music()).getState());

		game.tap(485, 354);
		assertTrue(played(R.raw.button));
		// Each check ends with back and CoverJobTest.REOPEN frames, so the next tap at the same
		// point meets the same screen.
		game.back().frames(CoverJobTest.REOPEN);
		game.activity.onWindowFocusChanged(false);
		game.tap(485, 354);
		assertFalse("no effects without the focus", played(R.raw.button));
		game.back().frames(CoverJobTest.REOPEN);
		game.activity.onWindowFocusChanged(true);
		game.tap(485, 354);
		assertTrue("effects again with the focus", played(R.raw.button));
		game.back().frames(CoverJobTest.REOPEN);

		game.tap(616, 82);
		// Start, then a shot into the sea, then 20 frames of play through PauseJobTest.play.
		PauseJobTest.play(game.tap(242, 301).tap(400, 150), 20);
		assertFalse(music().isPlaying());
		assertFalse("sound off", played(R.raw.shot));

		game.back();
		// The pause screen's music button turns sound back on, and the continue button resumes
		// play.
		PauseJobTest.tapPause(game, "_musicbt");
		PauseJobTest.tapPause(game, "_continuebt");
		PauseJobTest.play(game.tap(400, 150), 20);
		assertTrue(music().isPlaying());
		assertTrue(played(R.raw.shot));

		game.activity.onWindowFocusChanged(false);
		assertFalse(music().isPlaying());
		game.activity.onWindowFocusChanged(true);
		assertTrue(music().isPlaying());
	}

	@Test
	public void closingReleasesMusicThatNeverPlayed() {
		GameDriver game = GameDriver.fast().cover().frames(40);
		MediaPlayer player = music();
		// As a device does, stop() before prepare() throws.
		shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		// Called in the order the activity lifecycle uses: pause, stop, destroy.
		game.controller.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}
}
