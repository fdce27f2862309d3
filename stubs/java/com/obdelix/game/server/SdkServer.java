/*
 * Stand-in for the SDK maker's server (sign-in check, orders, role reports), which cannot be had
 * here: a small HTTP server on the address that assets/fuse19_config.properties names, started by
 * the tests and the example. It takes the form fields that com.obdelix.game.lib.util.Util posts and
 * answers JSON: "result" 1, or 0 with a "msg" for what it cannot take.
 */
package com.obdelix.game.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SdkServer {

	private final HttpServer http;
	private final String base;
	private final int swop;
	/** Xiaomi uid -> SDK uid, and back */
	private final Map<String, String> sdkUids = new HashMap<>();
	private final Map<String, String> chUids = new HashMap<>();
	private final Map<String, Map<String, String>> orders = new HashMap<>();
	private final List<Map<String, String>> reports = new ArrayList<>();

	/** Starts on url (http://host:port); orders answer this swop (1: web pay). */
	public SdkServer(String url, int swop) throws IOException {
		URI uri = URI.create(url);
		this.base = url;
		this.swop = swop;
		http = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				byte[] body;
				try {
					body = answer(exchange.getRequestURI().getPath(), form(exchange.getRequestBody()))
							.toString().getBytes("UTF-8");
				} catch (JSONException e) {
					throw new IOException(e);
				}
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	public synchronized Map<String, Map<String, String>> getOrders() {
		return new HashMap<>(orders);
	}

	public synchronized List<Map<String, String>> getReports() {
		return new ArrayList<>(reports);
	}

	private synchronized JSONObject answer(String path, Map<String, String> form) throws JSONException {
		String uid = form.getOrDefault("uid", "");
		if (uid.isEmpty()) {
			return refuse("uid required");
		}
		if (path.equals("/login")) {
			if (form.getOrDefault("session", "").isEmpty()) {
				return refuse("session required");
			}
			String sdkUid = sdkUids.get(uid);
			if (sdkUid == null) {
				sdkUid = String.valueOf(190000 + sdkUids.size() + 1);
				sdkUids.put(uid, sdkUid);
				chUids.put(sdkUid, uid);
			}
			return new JSONObject().put("result", 1).put("uid", sdkUid).put("ch_uid", uid);
		}
		if (path.equals("/order")) {
			if (!chUids.containsKey(uid)) {
				return refuse("uid has not signed in");
			}
			if (form.getOrDefault("orderId", "").isEmpty()) {
				return refuse("orderId required");
			}
			if (!form.getOrDefault("amount", "").matches("[0-9]*[1-9][0-9]*")) {
				return refuse("amount must be above 0");
			}
			String orderId = "19" + System.currentTimeMillis() + (orders.size() + 1);
			orders.put(orderId, form);
			return new JSONObject().put("result", 1).put("order_id", orderId).put("ch_uid", chUids.get(uid))
					.put("callBack", base + "/notify/" + orderId).put("url", base + "/pay/" + orderId)
					.put("swop", swop);
		}
		if (path.equals("/role")) {
			if (form.getOrDefault("action", "").isEmpty()) {
				return refuse("action required");
			}
			reports.add(form);
			return new JSONObject().put("result", 1);
		}
		return refuse("unknown request " + path);
	}

	private static JSONObject refuse(String msg) throws JSONException {
		return new JSONObject().put("result", 0).put("msg", msg);
	}

	private static Map<String, String> form(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		Map<String, String> form = new HashMap<>();
		for (String pair : bytes.toString("UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}
}
