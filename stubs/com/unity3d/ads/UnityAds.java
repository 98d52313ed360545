// Stand-in for the Unity Ads SDK (outside code): shows no real ad. initialize makes an ad ready,
// and show plays it through to a COMPLETED finish.
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {
	public enum FinishState { ERROR, SKIPPED, COMPLETED }

	public enum UnityAdsError { INTERNAL_ERROR }

	private static IUnityAdsListener _listener;

	public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
		_listener = listener;
		// Called inside initialize; Unity Ads reports this only after an ad loads.
		listener.onUnityAdsReady("video");
	}

	public static void setDebugMode(boolean debug) {
	}

	public static boolean isReady() {
		return _listener != null;
	}

	public static void show(Activity activity) {
		_listener.onUnityAdsStart("video");
		_listener.onUnityAdsFinish("video", FinishState.COMPLETED);
	}
}
