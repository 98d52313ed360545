/*
 * Checks the lucky reward panel against AdController's once-a-minute limit, which it moves by
 * rewriting the controller's last-offer time in seconds. With a seeded random source it fires nets
 * until experience grows, and expects the panel with a multiple above one. Closing the panel pays
 * nothing, and a catch within the same minute offers nothing. It then back-dates the last offer,
 * claims it, and expects the catch's coins to be paid times the multiple in total.
 */
package com.melverio.fish;

import static com.melverio.fish.ShopJobTest.at;
import static com.melverio.fish.ShopJobTest.part;
import static com.melverio.fish.ShopJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melverio.fish.adapter.AdapterConstants;
import com.melverio.fish.adapter.GameAdapter;
import com.melverio.fish.fishes.Fish;
import com.melverio.game.PrefferHelper;
import com.melverio.game.cache.ArrayCacheable;
import com.melverio.game.utils.RandomUtil;
import com.melverio.game.view.AbstractDrawable;

import java.lang.reflect.Field;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The lucky reward, offered after a catch while a video is ready. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LuckyRewardJobTest {

	/** AdController offers at most once a minute; this moves its last offer back by the seconds. */
	static void lastOfferAgo(long seconds) throws Exception {
		Field last = AdController.class.getDeclaredField("_lastShowLuckyRewardTime");
		last.setAccessible(true);
		// A negative argument writes 0, so the next catch may offer at once; otherwise the time is
		// now minus the seconds, so 61 puts the last offer just over a minute ago.
		last.setLong(AdController.getInstance(), seconds < 0 ? 0 : System.currentTimeMillis() / 1000 - seconds);
	}

	/** Fires nets at fish (not the bonus shark or mermaid) until one is caught (experience grows) or the screen changes. */
	static void fishUntilCaught(GameDriver game) {
		GameAdapter adapter = game.activity._controller.getGame();
		long exp = game.activity._context.getExperience();
		// Stops at the first catch, when the screen leaves the game (the panel showing), or after
		// 300 rounds of 8 frames each.
		for (int i = 0; i < 300 && game.screen() == AdapterConstants.GAME_ADAPTER
				&& game.activity._context.getExperience() == exp; i++) {
			// The adapter's fish list is read afresh each round, since fish come and go.
			ArrayCacheable<Fish> fishes = GameDriver.field(adapter, "_fishsnap");
			for (Fish f : fishes) {
				int id = f.getConfig()._id;
				// Aims only at fish whose id is neither 9 nor 11 and which lie well inside the sea
				// (|x| < 360, -140 < y < 180), so the net lands on screen.
				if (id != 9 && id != 11 && Math.abs(f._x) < 360 && f._y > -140 && f._y < 180) {
					float[] px = GameDriver.pixel(f._x, f._y);
					game.tap(px[0], px[1]);
					// One net per round, at the first fish that qualifies.
					break;
				}
			}
			game.frames(8);
		}
	}

	@Test
	public void aCatchOffersAVideoWhoseWatchingPaysTheCatchTimesItsMultiple() throws Exception {
		// A fixed seed makes the fish and the offered multiple repeat on every run.
		RandomUtil._random = new Random(3);
		PrefferHelper.putPreffer(RuntimeEnvironment.getApplication(), "HAS_HELP_SHOWED", true);
		GameDriver game = GameDriver.fast().cover().tap(242, 301);
		// fast() set the last offer to now; writing 0 here lets the first catch offer at once.
		lastOfferAgo(-1);
		Object panel = GameDriver.field(game.activity._controller, "_luckyRewardAdapter");
		AbstractDrawable bg = GameDriver.field(panel, "_bg");

		fishUntilCaught(game);
		assertEquals(AdapterConstants.LUCKYREWARD_ADAPTER, game.screen());
		int times = GameDriver.field(panel, "_rewardTimes");
		// The multiple the panel shows in its number drawable must equal the one it stores.
		assertTrue(times > 1 && (int) GameDriver.field(GameDriver.field(panel, "_timesNum"), "_number") == times);
		assertEquals("the panel pops what it pushes", 0, DiaryShareJobTest.unpopped(game));
		// Closed with its X: nothing paid, back to the game.
		int coins = game.coins().getRealCoins();
		// The close button's position is taken from the panel's own layout, relative to its
		// background.
		tap(game, at(bg, part(panel, "_close")));
		assertEquals(AdapterConstants.GAME_ADAPTER, game.screen());
		assertEquals(coins, game.coins().getRealCoins());
		// Within the minute a catch offers nothing.
		long exp = game.activity._context.getExperience();
		fishUntilCaught(game);
		// Experience grows, so a catch did happen, yet the screen stays on the game.
		assertTrue(game.activity._context.getExperience() > exp);
		assertEquals(AdapterConstants.GAME_ADAPTER, game.screen());

		// A minute later: offered again, and claimed; the video plays to its end and pays.
		lastOfferAgo(61);
		fishUntilCaught(game);
		assertEquals(AdapterConstants.LUCKYREWARD_ADAPTER, game.screen());
		int catchCoins = GameDriver.field(AdController.getInstance(), "_currentRewardsPerTimes");
		times = GameDriver.field(panel, "_rewardTimes");
		coins = game.coins().getRealCoins();
		tap(game, at(bg, part(panel, "_btnClaim")));
		assertEquals(AdapterConstants.GAME_ADAPTER, game.screen());
		// The catch was already paid once, so claiming adds (times - 1) more of it: for example,
		// times 3 and 20 coins a catch adds 40.
		assertEquals(coins + (times - 1) * catchCoins, game.coins().getRealCoins());
	}
}
