/*
 * Plays a SeaPlay game through one long scenario. Fish move, and a tap fires a net that flies to
 * the tap point for the gun's cost. A caught fish pays its score in coins and experience and
 * raises the level, and the shown counters catch up with the real ones. Nets are reused from a
 * pool, scenes switch until a bonus scene arrives, and coins run out and then come back over time.
 * State is read through SeaPlay's lists and by reflection on the adapter and the scene manager.
 */
package com.melverio.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.melverio.fish.adapter.AdapterConstants;
import com.melverio.fish.fishes.Fish;
import com.melverio.fish.layer.IconsLayer;
import com.melverio.fish.scene.BonusScene;
import com.melverio.fish.scene.FishScene;
import com.melverio.fish.scene.SceneManager;
import com.melverio.fish.view.Net;
import com.melverio.store.CoinsCounter;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Play: nets fired at the gun's cost, catches paid in coins and experience, waves, coins back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PlayJobTest {

	@Test
	public void netsCatchFishForCoinsAndExperienceWavesChangeAndCoinsComeBack() {
		SeaPlay play = new SeaPlay(3);
		CoinsCounter counter = play.game.coins();
		assertEquals(AdapterConstants.GAME_ADAPTER, play.screen());

		// Fish swim.
		play.frames(20);
		Fish fish = play.fishes.get(0);
		float x = fish._x, y = fish._y;
		play.frames(5);
		// A change in either coordinate over 5 frames counts as moving.
		assertTrue(fish._x != x || fish._y != y);

		// A tap in the sea fires a net from the gun to that point for the gun's cost, 1 coin;
		// a tap on the bar under the sea fires none.
		int coins = play.coins();
		play.tap(new float[] { 100, 100 });
		assertEquals(coins - 1, play.coins());
		Net net = play.nets.get(0);
		// The net flies until it leaves STATE_FLY, then must sit at the tapped point.
		while (net._state == Net.STATE_FLY) {
			play.frames(1);
		}
		// Pixel (100, 100) must land at world (-300, 140) within 1; under pixel's mapping that
		// holds for an 800 by 480 screen at scale 1.
		assertEquals(-300, net._x, 1);
		assertEquals(140, net._y, 1);
		// Pixel y 470 lies near the bottom edge, on the bar below the sea.
		play.tap(new float[] { 400, 470 });
		assertEquals(coins - 1, play.coins());

		// A caught fish pays its score in coins and experience when it goes; crossing 500
		// experience is level 2, which gives 3 shells.
		play.frames(40);
		// Brings experience to exactly 499, whatever play has earned so far, so any paid catch
		// crosses 500.
		play.data.incExp(499 - (int) play.data.getExp());
		Fish target = null;
		for (Fish f : play.fishes) {
			if (f.getConfig()._id < 9 && f.isActive()) {
				target = f;
				break;
			}
		}
		play.catchAt(target, 0, 60, 300);
		List<Fish> caught = new ArrayList<Fish>();
		int paid = 0;
		long exp;
		// Each pass records the caught fish, the experience and the coins just before a frame. The
		// loop ends on the frame where the target is no longer caught, so exp and coins hold the
		// values from just before the payout.
		do {
			caught.clear();
			for (Fish f : play.fishes) {
				if (f.hasCaught()) {
					caught.add(f);
				}
			}
			exp = play.data.getExp();
			coins = play.coins();
			play.game.frames(1);
		} while (target.hasCaught());
		for (Fish f : caught) {
			// A fish that was caught before the last frame and is no longer caught after it was
			// paid in that frame; other fish caught with the target count too, hence paid may
			// exceed the target's score.
			paid += f.hasCaught() ? 0 : f.getConfig()._score;
		}
		assertTrue(paid >= target.getConfig()._score);
		assertEquals(paid, play.data.getExp() - exp);
		assertEquals(paid, play.coins() - coins);

		// Level 2 at 500 experience gives 3 shells. The shown coins and shells, which shots are
		// paid from, count up to the real ones, also when a shot comes in between.
		assertEquals(2, play.data.getExpLevel());
		// 13 real shells after the level-2 gift of 3 means 10 before it.
		assertEquals(13, counter.getRealShells());
		play.tap(new float[] { 650, 250 });
		IconsLayer icons = GameDriver.field(play.adapter, "_coinsAnima");
		// Up to 300 frames for the nets to finish and the coin icons to clear, then 60 more for
		// the shown counts to catch up.
		for (int i = 0; i < 300 && (play.nets.size() > 0 || !icons.isClear()); i++) {
			play.frames(1);
		}
		play.frames(60);
		assertEquals(counter.getRealCoins(), counter.getShowCoins());
		assertEquals(13, counter.getShowShells());

		// The 16 nets made up front come back to their pool: more shots, no more nets.
		Map<Net, Boolean> netsSeen = new IdentityHashMap<Net, Boolean>();
		for (int i = 0; i < 30; i++) {
			play.tap(new float[] { 100 + 20 * i, 150 }).frames(5);
			for (Net n : play.nets) {
				netsSeen.put(n, true);
			}
		}
		// 30 shots of 5 frames each see at most 16 distinct nets, compared by identity, so nets
		// are reused.
		assertTrue(netsSeen.size() <= 16);

		// Waves: when the scene's time is up its fish leave and the next scene comes in; the
		// third is a bonus scene. The wave draws the outgoing scene, whose textures go after it.
		Object scenes = GameDriver.field(play.adapter, "_sceneManager");
		FishScene first = GameDriver.field(scenes, "_current");
		int frames = 0;
		// Up to 20000 frames for the bonus scene; while a switch runs, the current scene's first
		// texture id must be non-zero.
		while (!(GameDriver.field(scenes, "_current") instanceof BonusScene) && frames++ < 20000) {
			play.frames(1);
			FishScene current = GameDriver.field(scenes, "_current");
			if ((Integer) GameDriver.field(scenes, "_mgrState") == SceneManager.MGR_STATE_SWITCH) {
				assertTrue(((int[]) GameDriver.field(current.getTextures(), "gltextures"))[0] != 0);
			}
		}
		assertNotSame(first, GameDriver.field(scenes, "_current"));
		// Once switched, the first scene's first texture id is 0.
		assertEquals(0, ((int[]) GameDriver.field(first.getTextures(), "gltextures"))[0]);
		assertTrue(GameDriver.field(scenes, "_current") instanceof BonusScene);

		// No coins, no shot (once the free-coins hint, which takes the next tap, is gone).
		counter.costCoins(counter.getShowCoins());
		// After 45 frames the first tap may be taken by the hint; the second must add no net.
		play.frames(45).tap(new float[] { 400, 150 });
		int inFlight = play.nets.size();
		play.tap(new float[] { 400, 150 });
		assertEquals(inFlight, play.nets.size());
		assertEquals(0, counter.getShowCoins());

		// Below the limit (200) a coin comes back every 10 s; an hour away grants at most the
		// limit at once (2 + 200), and above the limit the count waits.
		counter.setLastBonus(System.currentTimeMillis() - 25000);
		play.frames(1);
		assertEquals(2, counter.getShowCoins());
		assertEquals(5, counter.getTimeLeft());
		// An hour would be worth 360 coins, but the grant is capped at the 200 limit: 2 + 200 =
		// 202.
		counter.setLastBonus(System.currentTimeMillis() - 3600000);
		play.frames(1);
		assertEquals(202, counter.getShowCoins());
		// At 202, above the limit, nothing is added and the countdown shows the full 10 s.
		counter.setLastBonus(System.currentTimeMillis() - 25000);
		play.frames(1);
		assertEquals(202, counter.getShowCoins());
		assertEquals(10, counter.getTimeLeft());
	}
}
