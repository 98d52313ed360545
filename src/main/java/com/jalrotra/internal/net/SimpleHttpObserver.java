/*
 * Receives each postRequest result; an empty 200 body still arrives as success.
 */
package com.jalrotra.internal.net;

public interface SimpleHttpObserver {
	/** Called on the main thread; data is the response body when success is true, else null. */
	public void onAsyncHttpComplete(boolean success, byte[] data);
}
