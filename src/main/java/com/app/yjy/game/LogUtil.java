/*
 * Writes SDK log lines under one tag, reads the screen orientation and two on/off switches from
 * the SDK config, and shows a full-screen splash image that closes itself after a delay. Every log
 * goes through showLog, so anything that filters by TAG, such as the lifecycle test, sees the pay
 * and role-data dumps along with plain messages. The switches go through Util.getConfig, which
 * loads the config file on first use.
 */
package com.app.yjy.game;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.obdelix.game.lib.util.ResourceUtil;
import com.obdelix.game.lib.util.Util;

/***
 * SDK 日志、屏幕方向、配置开关与闪屏
 */
public class LogUtil {

	/**
	 * Log readers filter by this tag, so changing it hides every SDK line from them.
	 */
	public static final String TAG = "ObdeLixGame";

	public static void showLog(String msg) {
		Log.i(TAG, msg);
	}

	public static void showLogOfPay(String uid, String orderId, int amount, String productId,
			String productDesc, String productName, String yuanbao, String vip, int level,
			String partyName, String roleId, String roleName, String serverId, String serverName,
			String content, String balance, String gameName) {
		showLog("19you - pay() uid = " + uid + " orderId = " + orderId + " amount = " + amount
				+ " productId = " + productId + " productDesc = " + productDesc + " productName = " + productName
				+ " yuanbao = " + yuanbao + " vip = " + vip + " level = " + level + " partyName = " + partyName
				+ " roleId = " + roleId + " roleName = " + roleName + " serverId = " + serverId
				+ " serverName = " + serverName + " content = " + content + " balance = " + balance
				+ " gameName = " + gameName);
	}

	public static void showLogOfSubmitData(String uid, String serviceid, String serviceName, String roleId,
			String roleName, String level, String partyName, String gameName, String roleType, String vip,
			String gamemoney, int action, long roleCTime, long rolechangeTime) {
		showLog("19you - submitData() uid = " + uid + " serviceid = " + serviceid + " serviceName = " + serviceName
				+ " roleId = " + roleId + " roleName = " + roleName + " level = " + level + " partyName = " + partyName
				+ " gameName = " + gameName + " roleType = " + roleType + " vip = " + vip + " gamemoney = " + gamemoney
				+ " action = " + action + " roleCTime = " + roleCTime + " rolechangeTime = " + rolechangeTime);
	}

	/** true 代表屏幕是横向 */
	public static boolean isScreenOrientation(Context context) {
		// Only ORIENTATION_LANDSCAPE counts: portrait and undefined configurations both give
		// false.
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/** 配置是否开启本地闪屏 */
	public static boolean isObdeLixGameSplash(Context context) {
		// A missing key reads as an empty string, which parseBoolean turns into false, so the
		// splash stays off unless the config says true in any letter case.
		return Boolean.parseBoolean(Util.getConfig(context, "splash"));
	}

	/** 配置是否在退出时关闭游戏 Activity */
	public static boolean isFinish(Context context) {
		return Boolean.parseBoolean(Util.getConfig(context, "finish"));
	}

	/** 全屏显示闪屏图片，millis 毫秒后关闭 */
	public static void showSplashDialog(Context context, boolean isLandscape, long millis) {
		// The style and both image names are looked up by name, so a missing resource yields id 0.
		final Dialog dialog = new Dialog(context, ResourceUtil.getStyleId(context, "oneninegame_splash_dialog"));
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setImageResource(ResourceUtil.getDrawableId(context,
				isLandscape ? "fuse19_splash_landscape" : "fuse19_splash_portrait"));
		dialog.setContentView(image);
		// Not cancelable, so the back key cannot close it and only the timed dismiss below does.
		dialog.setCancelable(false);
		dialog.show();
		// The dismiss is queued on the main looper to run millis milliseconds after show; with
		// 2000 the image is still up at 1900 ms and gone at 2000 ms.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				dialog.dismiss();
			}
		}, millis);
	}
}
