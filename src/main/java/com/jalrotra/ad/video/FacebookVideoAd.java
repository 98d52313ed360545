/*
 * A provider that is never ready and whose load, show and onDestroy do nothing; through the base
 * defaults its limited checks are false as well.
 */
package com.jalrotra.ad.video;

/**
 * The Facebook rewarded video provider. Its SDK (com.facebook.ads) is not part of this build, so
 * JalrotraVideo never registers it; it keeps the provider's name and has no ad to show.
 */
public class FacebookVideoAd extends AbstractVideoAd {

	@Override
	protected String name() {
		return "facebook_video";
	}

	@Override
	protected boolean isReady() {
		return false;
	}

	@Override
	protected void loadAd() {
	}

	@Override
	protected void show() {
	}

	public void onDestroy() {
	}
}
