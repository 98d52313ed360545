/*
 * Exposes synchronized static tracking methods whose bodies are empty.
 */
package com.melverio.mock;

import android.content.Context;

public class TrackUtil {
	public static synchronized void track(Context context){}
	
	public static synchronized void stopTrack(){}
}
