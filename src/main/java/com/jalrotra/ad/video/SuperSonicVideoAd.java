/*
 * A provider that is never ready and whose load and show do nothing, so the inherited limited and
 * placement checks also return false.
 */
package com.jalrotra.ad.video;

/**
 * The SuperSonic (IronSource) rewarded video provider. Its SDK is not part of this build, so
 * JalrotraVideo never registers it; it keeps the provider's name and has no ad to show.
 */
public class SuperSonicVideoAd extends AbstractVideoAd {

	@Override
	protected String name() {
		return "supersonic";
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
}
