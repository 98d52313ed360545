/*
 * Drives the whole game through GameDriver to check what GameActivity wires in: the offer wall's
 * version and rewards, and the billing ResponseHandler. The first test fakes an earlier offer-wall
 * pick in the private "ad" file, installs that game's package, clears the AdReward singleton and
 * points AbstractPostRequest at an OfferWallServer. It then waits for the reward and taps through
 * the offer-wall tip. The second test sends verified purchases straight to ResponseHandler and
 * counts real shells per bill. The server is stopped and the host property put back in finally,
 * even when an assert fails.
 */
package com.melverio.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.melverio.api.offerwall.AdListActivity;
import com.melverio.api.offerwall.AdReward;
import com.melverio.api.offerwall.OfferWallServer;
import com.melverio.fish.adapter.AdapterConstants;
import com.melverio.fish.adapter.OfferWallTip;
import com.melverio.game.PrefferHelper;
import com.melverio.utils.net.AbstractPostRequest;
import com.mobilehkcn.billingtest.impl.Consts.PurchaseState;
import com.mobilehkcn.billingtest.impl.ResponseHandler;
import com.mobilehkcn.billingtest.security.VerifiedPurchase;

import java.io.OutputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** What GameActivity joins: the offer wall's version and rewards, and the billing observer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ActivityJoinsTest {

	@Test
	public void newOffersShowTheTipThatOpensTheOfferWallAndDoneOffersPayFreeCoins() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Marks the help as shown so that the cover opens directly instead of the first run's
		// help.
		PrefferHelper.putPreffer(app, "HAS_HELP_SHOWED", true);
		// an offer taken on the offer wall earlier, whose game is now installed
		OutputStream os = app.openFileOutput("ad", Context.MODE_PRIVATE);
		// The record names offer 5 and package com.a.game. The server's line for offer 5 names the
		// same package, and the test expects 100 free coins and offerwall_version 2 from it.
		os.write("5,com.a.game;".getBytes());
		os.close();
		PackageInfo info = new PackageInfo();
		info.packageName = "com.a.game";
		shadowOf(app.getPackageManager()).installPackage(info);
		Field single = AdReward.class.getDeclaredField("_instance");
		single.setAccessible(true);
		// Clears AdReward's static _instance by reflection, so the game builds a new one that
		// reads the file and package set up above instead of reusing one from an earlier test.
		single.set(null, null);
		OfferWallServer server = new OfferWallServer("2", "5,100,1,com.a.game");
		String host = System.getProperty(AbstractPostRequest.HOST_PROPERTY);
		System.setProperty(AbstractPostRequest.HOST_PROPERTY, server.getHost());
		try {
			GameDriver game = GameDriver.fast().cover().frames(40);
			// The reward comes back from the server asynchronously, so frames are run one at a
			// time for up to ten seconds of wall time before the exact amount of 100 is asserted.
			long end = System.currentTimeMillis() + 10000;
			while (game.coins().getFreeCoins() == 0 && System.currentTimeMillis() < end) {
				game.frames(1);
			}
			assertEquals(100, game.coins().getFreeCoins());
			assertEquals(2, PrefferHelper.getPreffer(app, "offerwall_version", 0));

			// This cover tap opens the game screen, where the new offers show the tip.
			game.tap(242, 301).frames(5);
			assertEquals(AdapterConstants.GAME_ADAPTER, game.screen());
			OfferWallTip tip = GameDriver.field(game.activity._controller.getGame(), "_offerWallTip");
			assertTrue(tip.isVisiable());
			// the tip takes every touch: one beside its buttons does nothing
			game.tap(60, 440);
			// The tip still shows after the tap beside its buttons, so it swallowed the touch.
			assertTrue(tip.isVisiable());
			// The OK point lies at half the tip's width and at 42 units of its height, mapped
			// through GameDriver.pixel to screen pixels.
			float[] ok = GameDriver.pixel(tip.getPointAbsX(0.5f), tip.getPointAbsY(42 / tip.getHeight()));
			game.tap(ok[0], ok[1]);
			assertFalse(tip.isVisiable());
			assertEquals(AdListActivity.class.getName(),
					shadowOf(game.activity).getNextStartedActivity().getComponent().getClassName());
		} finally {
			server.stop();
			if (host != null) {
				System.setProperty(AbstractPostRequest.HOST_PROPERTY, host);
			}
		}
	}

	@Test
	public void theBillingObserverGrantsAPurchasedPackOncePerBill() {
		GameDriver game = GameDriver.fast().load();
		int shells = game.coins().getRealShells();
		ResponseHandler.purchaseResponse(new VerifiedPurchase(PurchaseState.PURCHASED, "bill-1", "fishing_10"));
		// One frame lets the game apply the purchase: fishing_10 adds 100 real shells.
		game.frames(1);
		assertEquals(shells + 100, game.coins().getRealShells());
		// A repeat of bill-1, a cancelled purchase and a purchase with an empty bill id each add
		// nothing, so the total stays at +100.
		ResponseHandler.purchaseResponse(new VerifiedPurchase(PurchaseState.PURCHASED, "bill-1", "fishing_10"));
		ResponseHandler.purchaseResponse(new VerifiedPurchase(PurchaseState.CANCELED, "bill-2", "fishing_12"));
		ResponseHandler.purchaseResponse(new VerifiedPurchase(PurchaseState.PURCHASED, "", "fishing_12"));
		game.frames(1);
		assertEquals(shells + 100, game.coins().getRealShells());
	}
}
