/*
 * Robolectric tests of the offer wall. serve starts an OfferWallServer with a version and offer
 * rows and redirects posts to it, install adds packages to the shadow package manager, and
 * readAdFile reads the local list of accepted offers. The tests check the URL that AdListActivity
 * loads, how the page's accept callback records offers, how AdReward pays and prunes them, and how
 * AdVersion reads the version. tearDown restores the host property and stops the server.
 */
package com.melverio.api.offerwall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.melverio.utils.net.AbstractPostRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {

	/**
	 * Read once at class load, before any test changes the property, so tearDown can put it back.
	 */
	private static final String SETTING = System.getProperty(AbstractPostRequest.HOST_PROPERTY);

	private OfferWallServer _server;

	private void serve(String version, String... offers) throws IOException {
		// Stopping the previous server first lets a test change the replies partway through.
		if (_server != null) {
			_server.stop();
		}
		_server = new OfferWallServer(version, offers);
		// Pointing the host property at this server sends every AbstractPostRequest to it through
		// toHost.
		System.setProperty(AbstractPostRequest.HOST_PROPERTY, _server.getHost());
	}

	@After
	public void tearDown() {
		// back to the build's setting, which points the server at this machine
		if (SETTING != null) {
			System.setProperty(AbstractPostRequest.HOST_PROPERTY, SETTING);
		} else {
			System.clearProperty(AbstractPostRequest.HOST_PROPERTY);
		}
		if (_server != null) {
			_server.stop();
		}
	}

	private static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		// Registers the package with Robolectric's package manager so code that scans installed
		// apps finds it.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	private static String readAdFile(Context c) throws IOException {
		InputStream in = c.openFileInput(Constants.LOCAL_ADFILE);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// transferTo copies the whole file, and the text is decoded with the platform's default
		// charset.
		in.transferTo(out);
		in.close();
		return out.toString();
	}

	@Test
	public void offerWallPageRecordsAnAcceptedOfferOnce() throws Exception {
		// Offer rows are comma-separated: an aid, then the three fields that getReward returns.
		serve("1", "5,100,1,com.other.game");
		install("com.reverie.installed");
		install("org.unrelated.app");
		AdListActivity activity = Robolectric.buildActivity(AdListActivity.class).setup().get();

		// The content view holds a RelativeLayout whose first child is the WebView showing the
		// list.
		RelativeLayout root = (RelativeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		WebView webView = (WebView) root.getChildAt(0);
		String url = shadowOf(webView).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://" + _server.getHost() + "/offerwall/getAdList.php?p="));
		// Of the two installed packages, only com.reverie.installed appears in the URL.
		assertTrue(url, url.contains("com.reverie.installed") && !url.contains("org.unrelated.app"));
		// g is this game's package, and v=1 is the version served.
		assertTrue(url, url.contains("&g=com.melverio.fish&d=") && url.endsWith("&v=1"));

		// The page calls acca.acc(aid, game, action); on targetSdk 17+ only annotated methods are reachable.
		Object acca = shadowOf(webView).getJavascriptInterface("acca");
		assertTrue(acca.getClass().getMethod("acc", int.class, String.class, int.class)
				.isAnnotationPresent(JavascriptInterface.class));
		((AdListActivity.AcceptAd) acca).acc(5, "com.other.game", 1);
		((AdListActivity.AcceptAd) acca).acc(5, "com.other.game", 1);

		// The same offer accepted twice is stored once, in the form aid,package;.
		assertEquals("5,com.other.game;", readAdFile(activity));
		// A single toast shows the repeat acceptance was ignored.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(activity.getString(R.string.offerwall_accept_hint), ShadowToast.getTextOfLatestToast());
		// The market link carries a referrer whose inner = and & are percent-encoded as %3D and
		// %26, with fish as the term.
		assertEquals("market://details?id=com.other.game&referrer=utm_source%3Doffer%26utm_medium%3Dcpc"
				+ "%26utm_term%3Dfish%26utm_campaign%3Doffer",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void rewardIsPaidOnceAndUnrewardedOffersAreKept() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		// Seeds the ad file with three accepted offers.
		OutputStream os = c.openFileOutput(Constants.LOCAL_ADFILE, Context.MODE_PRIVATE);
		os.write("5,com.a.game;6,com.b.game;7,com.c.game;".getBytes());
		os.close();
		install("com.a.game");
		install("com.b.game");
		// 7 is rewarded by the server but its game is not installed, so it is not claimed yet.
		serve("1", "5,100,1,com.a.game", "7,30,1,com.c.game");
		// the singleton keeps the first context it is given: this test's application
		java.lang.reflect.Field single = AdReward.class.getDeclaredField("_instance");
		single.setAccessible(true);
		// Clearing the static field makes getInstance build a fresh AdReward.
		single.set(null, null);
		AdReward reward = AdReward.getInstance(c, "user1");

		// Only offer 5 is paid, because the server rewards it and its game is installed; 6 has no
		// reward row.
		assertArrayEquals(new String[][] { { "100", "1", "com.a.game" } }, reward.getReward());
		// The paid offer is removed from the file and the others stay.
		assertEquals("6,com.b.game;7,com.c.game;", readAdFile(c));
		// A second call pays nothing, so offer 5 is not paid again.
		assertEquals(0, reward.getReward().length);

		// A malformed reply pays nothing and keeps every offer.
		serve("1", "6,40");
		assertEquals(0, reward.getReward().length);
		assertEquals("6,com.b.game;7,com.c.game;", readAdFile(c));
		// A short row beside a good one: the good one is still paid.
		serve("1", "6,40,1,com.b.game", "6,9");
		// The short row is skipped instead of failing the whole reply.
		assertArrayEquals(new String[][] { { "40", "1", "com.b.game" } }, reward.getReward());
		// Only 7, whose game is still not installed, remains.
		assertEquals("7,com.c.game;", readAdFile(c));
	}

	@Test
	public void versionIsReadFromTheServer() throws Exception {
		serve("3");
		assertEquals(3, AdVersion.getInstance().getVersion());
		_server.stop();
		// The same instance answers 0 once the server stops, so the version is fetched on each
		// call and not cached.
		assertEquals(0, AdVersion.getInstance().getVersion());
	}
}
