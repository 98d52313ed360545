// A stand-in for the maker's offer-wall server: answers getAdList.php, getReward.php and getVersion.php
// on 127.0.0.1 from the data it is given. Runs and tests point the offer-wall host at it by setting the
// system property AbstractPostRequest.HOST_PROPERTY to getHost().
package com.melverio.api.offerwall;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfferWallServer {

	private final HttpServer _server;
	private final String _version;
	private final String[] _offers;

	/**
	 * version is getVersion.php's reply; each offer is a row "aid,coins,action,game", which
	 * getReward.php replies as it is (rows joined by ';') for each aid asked.
	 */
	public OfferWallServer(String version, String... offers) throws IOException {
		_version = version;
		_offers = offers;
		_server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		_server.createContext("/offerwall/", this::answer);
		_server.start();
	}

	public String getHost() {
		return "127.0.0.1:" + _server.getAddress().getPort();
	}

	public void stop() {
		_server.stop(0);
	}

	private void answer(HttpExchange ex) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		parse(ex.getRequestURI().getRawQuery(), params);
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		in.transferTo(body);
		parse(body.toString("UTF-8"), params);

		String page = ex.getRequestURI().getPath();
		page = page.substring(page.lastIndexOf('/') + 1);
		StringBuilder reply = new StringBuilder();
		if (page.equals(Constants.VERSION_PAGE)) {
			reply.append(_version);
		} else if (page.equals(Constants.REWARD_PAGE)) {
			List<String> aids = Arrays.asList(params.getOrDefault("a", "").split(","));
			for (String offer : _offers) {
				if (aids.contains(offer.split(",")[0])) {
					reply.append(reply.length() > 0 ? ";" : "").append(offer);
				}
			}
		} else if (page.equals(Constants.LIST_PAGE)) {
			List<String> installed = Arrays.asList(params.getOrDefault("p", "").split(","));
			reply.append("<html><body>");
			for (String offer : _offers) {
				String[] f = offer.split(",");
				if (f.length == 4 && !installed.contains(f[3])) {
					reply.append("<p><a href=\"#\" onclick=\"acca.acc(").append(f[0]).append(",'").append(f[3])
							.append("',").append(f[2]).append(");return false;\">").append(f[3]).append(" (")
							.append(f[1]).append(" coins)</a></p>");
				}
			}
			reply.append("</body></html>");
			ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
		} else {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		byte[] bytes = reply.toString().getBytes("UTF-8");
		ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
		OutputStream os = ex.getResponseBody();
		os.write(bytes);
		os.close();
	}

	private static void parse(String query, Map<String, String> params) throws IOException {
		if (query == null || query.length() == 0) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}
}
