/*
 * Wires the game's video ads and event logging at startup and holds the few process-wide values
 * other code reads back. init reads the device's ANDROID_ID, starts both event loggers, then
 * configures the JalrotraVideo singleton in a fixed order: its init, the provider sequence, one
 * addAd per provider name, and last checkVideoLimit. The online flag and user id stay false and
 * null until setOnlineGame runs; GameActivity reads the user id when it claims offer-wall rewards.
 */
package com.jalrotra;

import android.app.Activity;
import android.provider.Settings;

import com.jalrotra.ad.video.JalrotraVideo;
import com.jalrotra.ad.video.VideoAdListener;
import com.jalrotra.events.AppsFlyerEvents;
import com.jalrotra.events.FacebookEvents;

/**
 * The game's entry to video ads and events. Call init from the activity's onCreate.
 */
public class Jalrotra {
	/** Providers in the order they are tried; JalrotraVideo registers only those whose SDK is present. */
	private static final String[] VIDEO_SEQUENCE = {"applovin", "unity", "facebook_video", "supersonic"};

	private static boolean _onlineGame = false;
	private static String _userId = null;
	private static String _adid = null;

	public static void init(Activity activity, VideoAdListener listener) {
		_adid = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		FacebookEvents.init(activity);
		// The dev key comes from the provider's account, like the ad unit ids below; none is set here.
		AppsFlyerEvents.init(activity, "");

		String packageName = activity.getPackageName();
		// isVideoAdReady and showVideoAd later fetch the same getInstance() object that is
		// configured here.
		JalrotraVideo video = JalrotraVideo.getInstance();
		video.init(activity, packageName, packageName, listener);
		video.setSequence(VIDEO_SEQUENCE);
		// The ad unit ids come from the providers' accounts; none is set here.
		for (String name : VIDEO_SEQUENCE) {
			video.addAd(name, "");
		}
		video.checkVideoLimit();
	}

	/** An online game asks the server, for its user, whether videos may be shown. */
	public static void setOnlineGame(boolean online, String userId) {
		_onlineGame = online;
		_userId = userId;
	}

	public static boolean isOnlineGame() {
		return _onlineGame;
	}

	public static String getUserId() {
		return _userId;
	}

	public static String getAdid() {
		return _adid;
	}

	public static boolean isVideoAdReady() {
		return JalrotraVideo.getInstance().isReady(false);
	}

	public static void showVideoAd() {
		JalrotraVideo.getInstance().showAd(false);
	}
}
