/*
 * Opens the market listing for an advertised package, tagging the install with a referrer that
 * names the current game.
 */
package com.melverio.api.offerwall;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class DownloadUtil {
	public static void Download(Activity activity, String packageName, String curGame){
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse(getMarketUri(packageName, curGame))));
	}
	
	private static String getMarketUri(String packageName, String curGame){
		StringBuilder sb = new StringBuilder();
		// The referrer's inner = and & are percent-encoded so the whole set stays a single
		// referrer value.
		sb.append("market://details?id=").append(packageName).append("&referrer=utm_source%3Doffer%26utm_medium%3Dcpc%26utm_term%3D").append(curGame).append("%26utm_campaign%3Doffer");
		return sb.toString();
	}
}
