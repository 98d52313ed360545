/*
 * Shows full-screen AppLovin interstitials for an activity, keeping at most one preloaded ad in
 * _interstital. init stores the activity and starts a load. The load callback fills the field,
 * isready and show read it, and displaying the ad clears it so the same ad is not shown twice.
 * Hiding the ad, or onAdClosed from the inherited AdListener, starts the next load.
 */
package com.jalrotra.ad.interstitial;

import android.app.Activity;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdListener;
import com.jalrotra.internal.utils.LogUtil;

public class ApplovinInterstitial extends AdListener implements IInterstitial {
	private AppLovinAd _interstital;
	private Activity _activity;

	@Override
	public void init(Activity activity, String interstitialAdId) {
		_activity = activity;

		loadAd();
	}

	@Override
	public boolean isready() {
		return _activity != null && _interstital != null;
	}

	@Override
	public void show() {
		if (_activity == null || _interstital == null) {
			return;
		}

		if (AppLovinSdk.getInstance(_activity) == null)
			return;

		AppLovinInterstitialAdDialog adDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(_activity),
				_activity);

		adDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
			@Override
			public void adDisplayed(AppLovinAd ad) {
				// Cleared as soon as the ad is on screen, so isready reports false until a new ad
				// arrives.
				_interstital = null;
			}

			@Override
			public void adHidden(AppLovinAd ad) {
				loadAd();
			}
		});

		adDialog.showAndRender(_interstital);
	}

	@Override
	public void onAdClosed() {
		loadAd();
	}

	@Override
	public void loadAd() {
		if (_activity == null)
			return;

		AppLovinSdk sdk = AppLovinSdk.getInstance(_activity);
		if (sdk == null)
			return;

		sdk.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
			@Override
			public void adReceived(AppLovinAd ad) {
				_interstital = ad;
			}

			@Override
			public void failedToReceiveAd(int errorCode) {
				// A failed load only logs. The field keeps its previous value (null after a
				// display), and nothing retries until loadAd is called again.
				LogUtil.w(ApplovinInterstitial.class.getName(), "errorCode:" + errorCode);
			}
		});
	}

	@Override
	public String name() {
		return "applovin";
	}

}
