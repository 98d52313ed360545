/*
 * Runs AbstractGameActivity's purchase flow under Robolectric against a LocalServer that answers
 * verification requests, whose URL reaches the code through the billing.verify.url system
 * property. setUp starts the server answering errorCode 0, points the property at it and builds a
 * ShopActivity before each test; tearDown stops the server and restores the property value saved
 * when the class loaded. ShopActivity records every grant and every confirmation, so the tests can
 * follow StoreClient.deliver through verification, granting and confirming. Server replies arrive
 * off the main thread, so waitFor keeps idling the main looper until the expected result appears.
 */
package com.melverio.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.Message;

import com.android.vending.billing.StoreClient;
import com.melverio.fish.R;
import com.melverio.game.AbstractGameActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import standin.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	/**
	 * Read once when the class loads, before any setUp overwrites the property, so tearDown can
	 * put back the value the build gave.
	 */
	private static final String SETTING = System.getProperty("billing.verify.url");
	/**
	 * granted holds one "itemID orderID" string per grant and confirmed holds order ids in call
	 * order; the assertions compare these lists directly.
	 */
	public static class ShopActivity extends AbstractGameActivity {
		final List<String> granted = new ArrayList<String>();
		final List<String> confirmed = new ArrayList<String>();

		public ShopActivity() {
			super("coins", 0);
		}

		@Override
		protected boolean handleMessage(Message msg) {
			// Returning false leaves every message to the base activity's handling.
			return false;
		}

		@Override
		protected void buyItemFinished(String itemID, String orderID, String payload) {
			granted.add(itemID + " " + orderID);
		}

		@Override
		public void confirmPurchase(Purchase purchase) {
			confirmed.add(purchase.getOrderId());
			// The confirmation is recorded first and then passed on, so the activity's own
			// confirmation still runs.
			super.confirmPurchase(purchase);
		}
	}

	private LocalServer server;
	private ShopActivity activity;

	@Before
	public void setUp() throws Exception {
		// The body the server returns for each request; a test can change it through
		// server.answer, as the refusal test does with errorCode 1.
		server = new LocalServer("{\"errorCode\":0}");
		System.setProperty("billing.verify.url", server.url());
		activity = Robolectric.buildActivity(ShopActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
		// back to the build's setting, which points the server at this machine
		if (SETTING != null) {
			System.setProperty("billing.verify.url", SETTING);
		} else {
			System.clearProperty("billing.verify.url");
		}
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls up to 500 times with 10 ms sleeps, about five seconds, idling the main looper on
		// each pass so that posted results run; the final assert fails the test on timeout.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private static boolean logged(String tag, String text) {
		// True when any log line under the tag contains the text as a substring.
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
	}

	@Test
	public void verifiedPurchaseIsGrantedOnceAndConfirmed() throws Exception {
		activity.buyItem("fishing_7");
		// After idling, nothing is granted yet: buyItem alone grants nothing until a purchase is
		// delivered.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.granted.isEmpty());

		// The first delivery of order-1 goes through verification, so waitFor is needed for the
		// server's reply.
		StoreClient.deliver("fishing_7", "order-1");
		waitFor(() -> !activity.granted.isEmpty());
		assertEquals(Arrays.asList("fishing_7 order-1"), activity.granted);
		assertEquals(Arrays.asList("order-1"), activity.confirmed);
		// The first verification request carries the order id, and the 2.99 price shows up in both
		// analytics log tags.
		assertTrue(server.requests.get(0).contains("order-1"));
		assertTrue(logged("FacebookEvents", "logPurchase fishing_7 2.99"));
		assertTrue(logged("AppsFlyerEvents", "logPurchase fishing_7 2.99"));

		// The same order again is only confirmed: no second grant, no second verification.
		StoreClient.deliver("fishing_7", "order-1");
		// A single idle is enough here because a repeated order makes no server request, which the
		// request count of 1 confirms.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, activity.granted.size());
		assertEquals(Arrays.asList("order-1", "order-1"), activity.confirmed);
		assertEquals(1, server.requests.size());
	}

	@Test
	public void refusedOrUnverifiedPurchaseGrantsNothing() throws Exception {
		server.answer = "{\"errorCode\":1}";
		StoreClient.deliver("fishing_8", "order-2");
		// Passes once the latest dialog has stopped showing, that is, the refusal's dialog came
		// and went; exactly one dialog has been shown so far.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(1, ShadowDialog.getShownDialogs().size());

		// With the server stopped, verification cannot reach it. The count reaching 3 means this
		// case shows two more dialogs, the last an alert carrying purchase_verify_error_message
		// that stays open.
		server.stop();
		StoreClient.deliver("fishing_8", "order-3");
		waitFor(() -> ShadowDialog.getShownDialogs().size() == 3);
		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(alert.isShowing());
		assertEquals(activity.getString(R.string.purchase_verify_error_message),
				shadowOf(alert).getMessage().toString());

		assertTrue(activity.granted.isEmpty());
		assertTrue(activity.confirmed.isEmpty());
		// Neither the refused order nor the unreachable one was stored in DataProvider, in
		// addition to nothing being granted or confirmed.
		assertFalse(DataProvider.getDP().isExist("order-2") || DataProvider.getDP().isExist("order-3"));
	}
}
