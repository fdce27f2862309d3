/*
 * Reads the SDK settings from a properties file in assets and talks to the SDK server for login
 * checks, orders and role reports. Settings are loaded once into a static Properties on the first
 * getConfig call and shared by every later caller. Each server call goes through post, which
 * builds the url from server_url and sends a UTF-8 form on a new thread. It then hands the body,
 * or null on any I/O error, to an Answer on the main thread, and each public call turns that into
 * callback calls or a log line.
 */
package com.obdelix.game.lib.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.app.yjy.game.LogUtil;
import com.app.yjy.game.ObdeLixGame;
import com.obdelix.game.lib.callback.ObdeLixGameCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Properties;

/***
 * SDK 配置（assets/fuse19_config.properties）与 SDK 服务器接口
 */
public class Util {

	/**
	 * Null until the first getConfig; after that it is never reloaded, even if loading failed and
	 * left it empty.
	 */
	private static Properties config;

	/** 服务器的回答，在主线程上交付；body 为 null 表示网络错误 */
	private interface Answer {
		void onAnswer(String body);
	}

	/** 初始化小米 SDK（配置在第一次 getConfig 时加载） */
	@SuppressWarnings("deprecation")
	public static void init(Context context) {
		ObdeLixGame.init(context);
	}

	public static String getConfig(Context context, String key) {
		if (config == null) {
			config = loadConfig(context);
		}
		// Absent keys give an empty string, never null.
		return config.getProperty(key, "");
	}

	public static String getAppId(Context context) {
		return getConfig(context, "xiaomi_app_id");
	}

	public static String getAppKey(Context context) {
		return getConfig(context, "xiaomi_app_key");
	}

	public static void toast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** 服务器校验小米 uid 与 session：result 为 1 时把 JSON 交给 onObdeLixGameSucess */
	public static void checkLogin(Context context, String uid, String userName, String session, String token,
			final ObdeLixGameCallback callback) {
		post(context, "/login", new Answer() {
			@Override
			public void onAnswer(String body) {
				try {
					// optInt gives 0 for a missing or non-numeric result, so only an explicit 1
					// succeeds; null, unparsable or other bodies fall through to failure.
					if (body != null && new JSONObject(body).optInt("result") == 1) {
						callback.onObdeLixGameSucess(body);
						return;
					}
				} catch (JSONException e) {
					LogUtil.showLog("checkLogin: " + e);
				}
				callback.onObdeLixGameFailure();
			}
		}, "uid", uid, "userName", userName, "session", session, "token", token);
	}

	/** 向服务器下单：回答的原文交给 onObdeLixGameSucess，网络错误时 onObdeLixGameFailure */
	public static void getPayInfo(Context context, String uid, String orderId, int amount, String productId,
			String productDesc, String productName, String yuanbao, String vip, int level, String partyName,
			String roleId, String roleName, String serverId, String serverName, String content, String balance,
			final ObdeLixGameCallback callback) {
		// Any body, including one the server meant as an error, goes to onObdeLixGameSucess
		// unparsed.
		post(context, "/order", new Answer() {
			@Override
			public void onAnswer(String body) {
				if (body == null) {
					callback.onObdeLixGameFailure();
				} else {
					callback.onObdeLixGameSucess(body);
				}
			}
		}, "uid", uid, "orderId", orderId, "amount", amount + "", "productId", productId,
				"productDesc", productDesc, "productName", productName, "yuanbao", yuanbao, "vip", vip,
				"level", level + "", "partyName", partyName, "roleId", roleId, "roleName", roleName,
				"serverId", serverId, "serverName", serverName, "content", content, "balance", balance);
	}

	/** 上报角色数据，只记录回答 */
	public static void repUserInfo(Context context, String uid, String serviceid, String serviceName,
			String roleId, String roleName, String level, String partyName, long roleCTime, long rolechangeTime,
			int action) {
		post(context, "/role", new Answer() {
			@Override
			public void onAnswer(String body) {
				LogUtil.showLog("repUserInfo = " + body);
			}
		}, "uid", uid, "serviceid", serviceid, "serviceName", serviceName, "roleId", roleId,
				"roleName", roleName, "level", level, "partyName", partyName, "roleCTime", roleCTime + "",
				"rolechangeTime", rolechangeTime + "", "action", action + "");
	}

	/** 在后台线程 POST 表单（名、值交替），回答在主线程交付 */
	private static void post(Context context, final String path, final Answer answer, final String... fields) {
		// The url is built on the calling thread, so on first use the config is loaded there
		// rather than on the worker.
		final String url = getConfig(context, "server_url") + path;
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				String body = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					// Ten seconds to connect and ten to read; running out of either throws an
					// IOException and yields a null body.
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream out = conn.getOutputStream();
					out.write(form(fields).getBytes("UTF-8"));
					out.close();
					// HttpURLConnection throws from getInputStream for a status of 400 or more, so
					// error replies also reach the answer as null.
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					// The whole body is collected before decoding, so multi-byte UTF-8 characters
					// split across reads stay intact.
					for (int n; (n = in.read(buffer)) > 0;) {
						bytes.write(buffer, 0, n);
					}
					in.close();
					body = bytes.toString("UTF-8");
				} catch (IOException e) {
					LogUtil.showLog(path + " failed: " + e);
				}
				final String result = body;
				main.post(new Runnable() {
					@Override
					public void run() {
						answer.onAnswer(result);
					}
				});
			}
		}).start();
	}

	/** 名、值交替的参数编码为 a=1&b=2 */
	static String form(String... fields) throws UnsupportedEncodingException {
		StringBuilder form = new StringBuilder();
		// Fields come in name, value pairs, and an odd count makes fields[i + 1] throw
		// ArrayIndexOutOfBoundsException. Only values are encoded, and a null value becomes the
		// text null. For example, form("a", "1", "b", "x y") gives a=1&b=x+y.
		for (int i = 0; i < fields.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(fields[i]).append('=')
					.append(URLEncoder.encode(String.valueOf(fields[i + 1]), "UTF-8"));
		}
		return form.toString();
	}

	/**
	 * On a missing or unreadable file the error is logged and an empty Properties is returned, so
	 * every key then reads as an empty string.
	 */
	private static Properties loadConfig(Context context) {
		Properties properties = new Properties();
		try {
			InputStream in = context.getAssets().open("fuse19_config.properties");
			properties.load(new InputStreamReader(in, "UTF-8"));
			in.close();
		} catch (IOException e) {
			LogUtil.showLog("fuse19_config.properties: " + e);
		}
		return properties;
	}
}
