// Stand-in for the AppLovin SDK's rewarded video (outside code): shows no real ad. preload gets an
// ad at once (while fill is true), and show plays it through to its fully watched end.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.Collections;

public class AppLovinIncentivizedInterstitial {
	/** Whether the ad network has an ad to give; a test may set it false (no fill). */
	public static boolean fill = true;

	private AppLovinAd _ad;

	public static AppLovinIncentivizedInterstitial create(Context context) {
		return new AppLovinIncentivizedInterstitial();
	}

	public void preload(AppLovinAdLoadListener listener) {
		if (fill) {
			_ad = new AppLovinAd() {};
			listener.adReceived(_ad);
		} else {
			listener.failedToReceiveAd(204);
		}
	}

	public boolean isAdReadyToDisplay() {
		return _ad != null;
	}

	public void show(Context context, AppLovinAdRewardListener reward,
			AppLovinAdVideoPlaybackListener playback, AppLovinAdDisplayListener display) {
		AppLovinAd ad = _ad;
		if (ad == null) {
			return;
		}
		_ad = null;
		// All of these callbacks run before show returns, unlike the AppLovin SDK, where they
		// follow the user's real viewing.
		display.adDisplayed(ad);
		playback.videoPlaybackBegan(ad);
		playback.videoPlaybackEnded(ad, 100, true);
		reward.userRewardVerified(ad, Collections.singletonMap("amount", "1"));
		display.adHidden(ad);
	}
}
