/*
 * Sends JSON bodies by HTTP POST from a new thread per call and hands the outcome back on the main
 * thread. postRequest reads getServerUrl on every call, writes the body as UTF-8, keeps the
 * response body only for status 200, and turns any exception into a logged warning with no data.
 * The observer then hears success exactly when data is non-null.
 */
package com.jalrotra.internal.net;

import android.os.Handler;
import android.os.Looper;

import com.jalrotra.internal.utils.IOUtil;
import com.jalrotra.internal.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts JSON requests to the Jalrotra server, each on its own thread.
 */
public class JalrotraRequestController {
	private static final String TAG = "JalrotraRequestController";
	public static final String SERVER_URL_DEFAULT = "http://jalrotra.example/api";
	/**
	 * Milliseconds, used for both the connect timeout and the read timeout.
	 */
	private static final int HTTP_TIMEOUT = 10000;
	private static final JalrotraRequestController INSTANCE = new JalrotraRequestController();

	public static JalrotraRequestController getInstance() {
		return INSTANCE;
	}

	/** The system property jalrotra.server points the requests at another server. */
	protected String getServerUrl() {
		// Read on every request, so setting the property takes effect on the next post.
		return System.getProperty("jalrotra.server", SERVER_URL_DEFAULT);
	}

	/**
	 * Posts json and reports to observer (may be null) on the main thread: success only with
	 * HTTP 200.
	 */
	public void postRequest(final String json, final SimpleHttpObserver observer) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				byte[] data = null;
				HttpURLConnection conn = null;
				InputStream is = null;
				try {
					conn = (HttpURLConnection) new URL(getServerUrl()).openConnection();
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setConnectTimeout(HTTP_TIMEOUT);
					conn.setReadTimeout(HTTP_TIMEOUT);
					conn.setRequestProperty("Content-Type", "application/json");
					OutputStream os = conn.getOutputStream();
					os.write(json.getBytes("UTF-8"));
					os.close();
					// Any other status leaves data null, so the observer gets false even though no
					// exception was thrown.
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						is = conn.getInputStream();
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						byte[] buff = new byte[1024];
						int readed;
						while ((readed = is.read(buff)) > 0) {
							baos.write(buff, 0, readed);
						}
						// A 200 with an empty body gives a zero-length array, which still counts
						// as success.
						data = baos.toByteArray();
					}
				} catch (Exception e) {
					LogUtil.w(TAG, "request failed: " + e);
				} finally {
					// Runs after failures too; is stays null unless the status was 200.
					IOUtil.closeQuiet(is);
					if (conn != null) {
						conn.disconnect();
					}
				}
				if (observer != null) {
					final byte[] result = data;
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							observer.onAsyncHttpComplete(result != null, result);
						}
					});
				}
			}
		}).start();
	}
}
