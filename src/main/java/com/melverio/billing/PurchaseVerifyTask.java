/*
 * Runs in the background to post a purchase's signature and signed JSON to a verify URL, then maps
 * the outcome to an ErrorType delivered on the UI thread. doInBackground builds the JSON body with
 * genContent and sends it through excutePost, which follows 301 and 302 redirects by re-posting
 * the same body. It then reads the response and checks its errorCode field. onPostExecute hands
 * the result to the listener supplied at construction.
 */
package com.melverio.billing;

import android.os.AsyncTask;

import com.jalrotra.internal.utils.IOUtil;
import com.jalrotra.internal.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseVerifyTask extends AsyncTask<Void, Void, ErrorType> {

	public interface VerifyListener {
		public void onVerifyFinished(ErrorType error);
	}

	/**
	 * Milliseconds, applied to both the connect and the read timeout on every hop.
	 */
	private static final int HTTP_TIMEOUT = 10000;
	private Purchase _purchase;
	private String _url;
	private VerifyListener _listener;

	public PurchaseVerifyTask(Purchase purchase, String url,
			VerifyListener listener) {
		_purchase = purchase;
		_url = url;
		_listener = listener;
		LogUtil.d("d2_PurchaseVerifyTask", "PurchaseVerifyTask " + _url);
	}

	/**
	 * The body is written before the response code is read. A redirect opens a new connection to
	 * the location header and repeats the POST with the same content, returning whichever
	 * connection finally answers with a non-redirect code.
	 */
	private HttpURLConnection excutePost(URLConnection conn, String content)
			throws Exception {
		HttpURLConnection connection = (HttpURLConnection) conn;
		connection.setRequestMethod("POST");
		connection.setDoInput(true);
		connection.setDoOutput(true);

		connection.setConnectTimeout(HTTP_TIMEOUT);
		connection.setReadTimeout(HTTP_TIMEOUT);

		DataOutputStream output = new DataOutputStream(
				connection.getOutputStream());
		output.writeBytes(content);
		output.flush();
		output.close();

		connection.connect();
		int originalResponseCode = connection.getResponseCode();
		if (originalResponseCode == HttpURLConnection.HTTP_MOVED_TEMP
				|| originalResponseCode == HttpURLConnection.HTTP_MOVED_PERM) {
			String url = connection.getHeaderField("location");
			return excutePost(new URL(url).openConnection(), content);
		} else {
			return connection;
		}
	}

	@Override
	protected ErrorType doInBackground(Void... params) {
		InputStream is = null;
		ByteArrayOutputStream baos = null;
		HttpURLConnection conn = null;
		// Stays UNKNOWN for non-200 responses and for failures that are not I/O errors, such as a
		// body without errorCode.
		ErrorType errorType = ErrorType.UNKNOWN;
		try {
			conn = excutePost(new URL(_url).openConnection(), genContent());
			LogUtil.d("d2_PurchaseVerifyTask", "start " + _url);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				byte[] buff = new byte[1024];
				int readed = 0;

				is = conn.getInputStream();
				baos = new ByteArrayOutputStream();
				// Reads in 1 KB chunks until read returns zero or end of stream.
				while ((readed = is.read(buff, 0, buff.length)) > 0) {
					baos.write(buff, 0, readed);
				}
				String content = baos.toString();
				int errorCode = new JSONObject(content).getInt("errorCode");
				LogUtil.d("d2_PurchaseVerifyTask", content);
				// Any positive errorCode means rejection, and zero or negative counts as verified:
				// {"errorCode":0} gives NONE, {"errorCode":2} gives SERVER_VERIFY_ERROR.
				errorType = errorCode > 0 ? ErrorType.SERVER_VERIFY_ERROR
						: ErrorType.NONE;
			}
		} catch (Exception e) {
			LogUtil.d("d2_PurchaseVerifyTask", e.getMessage());
			e.printStackTrace();
			// SocketTimeoutException is itself an IOException, so every I/O failure, not only a
			// timeout, is reported as TIMEOUT.
			if (e instanceof SocketTimeoutException
					|| e instanceof IOException) {
				errorType = ErrorType.TIMEOUT;
			}
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			IOUtil.closeQuiet(is);
			IOUtil.closeQuiet(baos);
		}
		return errorType;
	}

	/**
	 * The body is the fixed package name plus the purchase signature and its original JSON.
	 */
	private String genContent() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("packageName", "com.melverio.fish");
		json.put("signature", _purchase.getSignature());
		json.put("signedData", _purchase.getOriginalJson());
		return json.toString();
	}

	@Override
	protected void onPostExecute(ErrorType result) {
		_listener.onVerifyFinished(result);
	}

	/**
	 * Decodes a whole stream with the given charset, and returns an empty string for a null stream
	 * or a read failure.
	 */
	private String readInputStream(InputStream is, String encoding) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		byte[] buff = new byte[1024];
		int len = 0;

		try {
			if (is != null) {
				while ((len = is.read(buff)) != -1) {
					baos.write(buff, 0, len);
				}
				return new String(baos.toByteArray(), encoding);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return "";
	}
}
