/*
 * Robolectric tests of Jalrotra's video and event layer. Each test gets a fresh activity, a
 * listener logs callbacks into events, and the JalrotraVideo instances from newVideo choose
 * between the applovin and unity providers. The online test points the jalrotra.server property at
 * a LocalServer and runs queued work with waitFor. tearDown resets online mode, the AppLovin fill
 * flag and the property, so the next test starts offline with filled ads.
 */
package com.jalrotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.jalrotra.ad.video.JalrotraVideo;
import com.jalrotra.ad.video.VideoAdListener;
import com.jalrotra.events.AppsFlyerEvents;
import com.jalrotra.events.FacebookEvents;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class JalrotraTest {

	/**
	 * Read once at class load, before any test changes the property, so tearDown can put it back.
	 */
	private static final String SETTING = System.getProperty("jalrotra.server");
	/**
	 * Callbacks append words here, so the order of ready, complete, dismiss and error can be
	 * checked as one string.
	 */
	private final StringBuilder events = new StringBuilder();
	private final VideoAdListener listener = new VideoAdListener() {
		public void onVideoReady() { events.append("ready "); }
		public void onVideoComplete() { events.append("complete "); }
		public void onVideoDismiss() { events.append("dismiss "); }
		public void onVideoError() { events.append("error "); }
	};
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		Jalrotra.setOnlineGame(false, null);
		AppLovinIncentivizedInterstitial.fill = true;
		// back to the build's setting, which points the server at this machine
		if (SETTING != null) {
			System.setProperty("jalrotra.server", SETTING);
		} else {
			System.clearProperty("jalrotra.server");
		}
	}

	private JalrotraVideo newVideo() {
		JalrotraVideo video = new JalrotraVideo();
		video.init(activity, "com.melverio.fish", "fish", listener);
		video.setSequence(new String[] {"applovin", "unity"});
		video.addAd("applovin", "");
		video.addAd("unity", "");
		// Called after both providers are added; in online mode this is the call that asks the
		// server for permission.
		video.checkVideoLimit();
		return video;
	}

	private String show(JalrotraVideo video) {
		// Cleared first so that only this show's callbacks come back; the assertions rely on
		// showAd reporting before it returns.
		events.setLength(0);
		video.showAd(false);
		return events.toString();
	}

	private static void waitFor(BooleanSupplier done, int extraRounds) throws InterruptedException {
		// Each round sleeps 10 ms and then runs queued main-looper work. Rounds where done holds
		// count extraRounds down, so the loop keeps running that many rounds after success, up to
		// 500 rounds in all.
		for (int i = 0; i < 500 && extraRounds > 0; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) extraRounds--;
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void offlineVideoPlaysToCompletion() {
		Jalrotra.init(activity, listener);
		assertTrue(Jalrotra.isVideoAdReady());
		events.setLength(0);
		Jalrotra.showVideoAd();
		// startsWith lets further callbacks follow complete.
		assertTrue(events.toString().startsWith("complete "));
	}

	@Test
	public void aContentViewWithoutAPriceIsLoggedByBothEventSdks() {
		Jalrotra.init(activity, listener);
		// Nothing is asserted: the test passes when neither event wrapper throws on a null price.
		AppsFlyerEvents.contentView("gun 7", "gun", null);
		FacebookEvents.contentView("gun 7", "gun", null);
	}

	@Test
	public void providerIsChosenBySequenceAndReadiness() {
		// With fill off, applovin does not become ready.
		AppLovinIncentivizedInterstitial.fill = false;
		JalrotraVideo video = newVideo();
		video.setSequence(new String[] {"applovin"});
		assertFalse(video.isReady(false));
		video.setSequence(new String[] {"applovin", "unity"});
		// unity, second in the sequence, is enough to make the video ready.
		assertTrue(video.isReady(false));
		// AppLovin preloads its next ad when hidden, so its show reports ready before the dismiss.
		assertEquals("complete dismiss ", show(video));
		AppLovinIncentivizedInterstitial.fill = true;
		video.onResume();
		// After onResume applovin is ready and first in the sequence, so it is the one shown.
		assertEquals("complete ready dismiss ", show(video));
		video.setSequence(new String[] {"unity", "applovin"});
		// With unity first, the show gives no ready callback.
		assertEquals("complete dismiss ", show(video));
	}

	@Test
	public void onlineVideoIsPermittedOnlyByTheServer() throws Exception {
		LocalServer server = new LocalServer("{\"permit\":0}");
		System.setProperty("jalrotra.server", server.url());
		try {
			// An empty user id leaves the video unready without contacting the server.
			Jalrotra.setOnlineGame(true, "");
			JalrotraVideo video = newVideo();
			assertFalse(video.isReady(false));
			assertTrue(server.requests.isEmpty());

			Jalrotra.setOnlineGame(true, "user-1");
			video.checkVideoLimit();
			// The 20 extra rounds give a second request time to appear, and the count must still
			// be 1 afterwards.
			waitFor(() -> server.requests.size() == 1, 20);
			// The permit of 0 keeps the video unready.
			assertFalse(video.isReady(false));
			assertTrue(server.requests.get(0).contains("check_video"));

			// A completed video is reported and permission asked again.
			server.answer = "{\"permit\":1}";
			assertEquals("complete ready dismiss ", show(video));
			waitFor(() -> video.isReady(false), 1);
			// The count of 3 is the first check_video, the completion report and the new
			// permission request.
			assertEquals(3, server.requests.size());
		} finally {
			server.stop();
		}
	}
}
