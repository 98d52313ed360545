/*
 * Builds a form-urlencoded UTF-8 body from a map of strings for AbstractPostRequest to send.
 */
package com.melverio.utils.net;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * A form-encoded POST of the given parameters; a null value is sent empty.
 */
public class SimplePostRequest extends AbstractPostRequest {

	private final Map<String, String> _params;

	public SimplePostRequest(String url, Map<String, String> params) {
		super(url);
		// The map is kept by reference, so its contents at send time are what gets posted.
		_params = params;
	}

	@Override
	protected String getContentType() {
		return "application/x-www-form-urlencoded; charset=UTF-8";
	}

	@Override
	protected byte[] getBody() throws IOException {
		StringBuilder sb = new StringBuilder();
		// Pairs follow the map's iteration order: {a="x y", b=null} becomes a=x+y&b=, since
		// URLEncoder turns spaces into '+'.
		for (Map.Entry<String, String> e : _params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			String value = e.getValue() == null ? "" : e.getValue();
			sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
		}
		return sb.toString().getBytes("UTF-8");
	}
}
