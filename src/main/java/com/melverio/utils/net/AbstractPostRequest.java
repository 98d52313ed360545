/*
 * Template for one-shot HTTP POSTs: sendRequest opens a connection to the URL, which may be
 * rehosted, writes getBody under getContentType, and reads the whole reply as text.
 */
package com.melverio.utils.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An HTTP POST of a body the subclass makes; sendRequest returns the reply body.
 */
public abstract class AbstractPostRequest {

	/**
	 * Where this system property holds a host[:port], it stands in for the host of every URL
	 * sent here (runs and tests point it at a local stand-in server); the callers' URLs stay.
	 */
	public static final String HOST_PROPERTY = "melverio.net.host";

	private static final int TIMEOUT = 15000;

	private final String _url;

	protected AbstractPostRequest(String url) {
		_url = url;
	}

	protected abstract String getContentType();

	protected abstract byte[] getBody() throws IOException;

	public static String toHost(String url) {
		String host = System.getProperty(HOST_PROPERTY);
		return host == null || host.length() == 0 ? url : url.replaceFirst("//[^/]*", "//" + host);
	}

	public String sendRequest() throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(toHost(_url)).openConnection();
		try {
			// The connect wait and the read wait are each capped at 15 seconds, after which the
			// call fails with an IOException.
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", getContentType());
			// Every request setting must come before getOutputStream, because that call starts the
			// connection.
			OutputStream os = conn.getOutputStream();
			try {
				os.write(getBody());
			} finally {
				os.close();
			}
			// For an error status HttpURLConnection throws here instead of returning the reply
			// body.
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				byte[] buf = new byte[1024];
				for (int n; (n = is.read(buf)) != -1;) {
					out.write(buf, 0, n);
				}
			} finally {
				is.close();
			}
			// The reply is decoded as UTF-8 whatever charset the server declares.
			return out.toString("UTF-8");
		} finally {
			// disconnect runs even when a step above fails.
			conn.disconnect();
		}
	}
}
