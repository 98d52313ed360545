/*
 * Adapts Unity Ads to AbstractVideoAd. init starts the SDK with the ad unit id and this object as
 * listener, readiness checks and showing go straight to the static UnityAds calls, and the SDK
 * callbacks below become VideoAdListener events.
 */
package com.jalrotra.ad.video;

import android.app.Activity;

import com.jalrotra.internal.utils.LogUtil;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class UnityVideoAd extends AbstractVideoAd implements IUnityAdsListener {
	private static final String TAG = "UnityVideoAd";

	@Override
	protected void init(Activity activity, String adUnitId, String limitedPlacement, VideoAdListener listener) {
		// A repeat init with the activity already held skips re-initialising the SDK.
		if (_activity == activity) {
			return;
		}
		super.init(activity, adUnitId, limitedPlacement, listener);

		UnityAds.initialize(activity, adUnitId, this);
		// The SDK's debug output follows the library's own logging flag.
		UnityAds.setDebugMode(LogUtil.LOGGABLE);
	}

	@Override
	protected String name() {
		return "unity";
	}

	@Override
	protected boolean isReady() {
		if (_activity == null) {
			return false;
		}
		return UnityAds.isReady();
	}

	@Override
	protected void loadAd() {

	}

	@Override
	protected void show() {
		if (isReady()) {
			UnityAds.show(_activity);
		}
	}

	@Override
	public void onUnityAdsReady(String zoneId) {
		LogUtil.d(TAG, "onFetchCompleted");
		if (_listener != null) {
			_listener.onVideoReady();
		}
	}

	@Override
	public void onUnityAdsFinish(String id, UnityAds.FinishState finishState) {
		LogUtil.d(TAG, "onUnityAdsFinish: " + finishState);
		if (_listener != null) {
			// A completed video fires onVideoComplete and then onVideoDismiss; any other finish
			// state fires only onVideoDismiss.
			if (finishState == UnityAds.FinishState.COMPLETED) {
				_listener.onVideoComplete();
			}
			_listener.onVideoDismiss();
		}
	}

	@Override
	public void onUnityAdsStart(String placementId) {

	}

	@Override
	public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String positionId) {
		LogUtil.d(TAG, "onFetchFailed");
		if (_listener != null) {
			_listener.onVideoError();
		}
	}

}
