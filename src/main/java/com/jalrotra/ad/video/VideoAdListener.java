/*
 * Callbacks a video provider reports through; GameActivity acts only on onVideoComplete.
 */
package com.jalrotra.ad.video;

public interface VideoAdListener {
	public void onVideoReady();

	public void onVideoComplete();

	public void onVideoDismiss();

	public void onVideoError();
}
