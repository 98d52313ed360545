/*
 * Base that every video provider extends: init stores the activity, ad unit id, limited placement
 * and listener in protected fields for subclasses, and the limited calls route through the
 * placement calls, which by default fall back to plain isReady and show. A subclass that overrides
 * only the placement methods therefore gets placement-aware limited behaviour as well.
 */
package com.jalrotra.ad.video;

import android.app.Activity;

/**
 * One video ad provider as JalrotraVideo drives it. The limited form shows at the placement given
 * to init; a provider without placements shows its one ad for every placement.
 */
public abstract class AbstractVideoAd {
	protected Activity _activity;
	protected VideoAdListener _listener;
	protected String _adUnitId;
	protected String _limitedPlacement;

	protected void init(Activity activity, String adUnitId, String limitedPlacement, VideoAdListener listener) {
		_activity = activity;
		_adUnitId = adUnitId;
		_limitedPlacement = limitedPlacement;
		_listener = listener;
	}

	protected abstract String name();

	protected abstract boolean isReady();

	protected abstract void loadAd();

	protected abstract void show();

	protected boolean isReadyWithPlacement(String placement) {
		return isReady();
	}

	protected void showWithPlacement(String placement) {
		show();
	}

	protected boolean isLimitedReady() {
		return isReadyWithPlacement(_limitedPlacement);
	}

	protected void showLimited() {
		showWithPlacement(_limitedPlacement);
	}
}
