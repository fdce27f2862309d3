/*
 * Drives the game-facing ObdeLixGame calls against a local SdkServer and the MiCommplatform hooks,
 * checking what reaches the server and what the game's callback hears. Each test starts with
 * ObdeLixGame.onCreate on a fresh Robolectric activity and a server on the configured server_url.
 * Server work runs on background threads and answers are posted to the main looper, so results are
 * collected with await, which idles that looper.
 */
package com.app.yjy.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.evriria.mi.R;
import com.obdelix.game.lib.callback.ObdeLixGameCallback;
import com.obdelix.game.lib.util.Util;
import com.obdelix.game.server.SdkServer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ObdeLixGameServerTest {

	private Activity activity;
	private SdkServer server;

	/** What the game's callback got: "success: …", "failure" or "cancel". */
	private static class Answer implements ObdeLixGameCallback {
		volatile String got;

		@Override
		public void onObdeLixGameSucess(String msg) {
			got = "success: " + msg;
		}

		@Override
		public void onObdeLixGameFailure() {
			got = "failure";
		}

		@Override
		public void onObdeLixGameCancel() {
			got = "cancel";
		}

		String await() throws InterruptedException {
			ObdeLixGameServerTest.await(() -> got != null);
			return got;
		}
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		// Polls for up to 10 s, idling the main looper every 10 ms so answers posted from server
		// threads run; on timeout it just returns and leaves the verdict to the caller's
		// assertion.
		long deadline = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	@Before
	public void startGame() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		ObdeLixGame.onCreate(activity);
		// The second argument picks how orders are answered: 0 here leads on to MiCommplatform
		// payment, while the web pay test uses 1 to get the web page.
		server = new SdkServer(Util.getConfig(activity, "server_url"), 0);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private String login(long xiaomiUid) throws Exception {
		// Code 0 with a null third argument is the accepted login; the SDK uid is then read from
		// the server's JSON answer.
		MiCommplatform.setNextLogin(0, xiaomiUid, null);
		Answer answer = new Answer();
		ObdeLixGame.login(activity, answer);
		String got = answer.await();
		assertTrue(got, got.startsWith("success: "));
		return new JSONObject(got.substring("success: ".length())).getString("uid");
	}

	private String pay(String uid) throws InterruptedException {
		Answer answer = new Answer();
		// The game pays 650 here, and the next test expects MiCommplatform to see 6.
		ObdeLixGame.pay(activity, uid, "game-order-1", 650, "p1", "60 元宝", "元宝", "60", "3", 35, "帮派",
				"r1", "张三", "s1", "一区", "content", "100", "游戏", answer);
		return answer.await();
	}

	@Test
	public void loginGivesEachXiaomiAccountItsOwnSdkUidAndReportsCancelAndFailures() throws Exception {
		String first = login(111);
		String second = login(222);
		assertNotEquals(first, second);
		assertEquals(first, login(111));

		Answer cancelled = new Answer();
		// Code -12 ends as cancel, -102 as failure, and code 0 with an empty third argument as
		// failure too, as the checks below show.
		MiCommplatform.setNextLogin(-12, 111, null);
		ObdeLixGame.changeAccount(activity, cancelled);
		assertEquals("cancel", cancelled.await());

		Answer failed = new Answer();
		MiCommplatform.setNextLogin(-102, 111, null);
		ObdeLixGame.login(activity, failed);
		assertEquals("failure", failed.await());

		Answer refused = new Answer();
		MiCommplatform.setNextLogin(0, 111, "");
		ObdeLixGame.login(activity, refused);
		assertEquals("failure", refused.await());

		// With the server gone, post hands back null, which checkLogin turns into failure.
		server.stop();
		Answer unreachable = new Answer();
		ObdeLixGame.login(activity, unreachable);
		assertEquals("failure", unreachable.await());
	}

	@Test
	public void payByXiaomiSendsServerOrderAndReportsXiaomiAnswer() throws Exception {
		String uid = login(333);
		// No pay code has been set yet, so this first pay fails at MiCommplatform, but its order
		// is already on the server, keyed by the order id MiCommplatform received.
		assertEquals("failure", pay(uid));
		MiBuyInfo buy = MiCommplatform.getLastBuyInfo();
		Map<String, String> order = server.getOrders().get(buy.getCpOrderId());
		assertEquals("game-order-1", order.get("orderId"));
		assertEquals(6, buy.getAmount());
		assertEquals("content", buy.getCpUserInfo());
		Bundle extras = buy.getExtraInfo();
		// The role and account fields reach MiCommplatform in the extras bundle, with the level
		// under lv.
		assertEquals("100|3|35|帮派|张三|r1|一区", extras.getString("balance") + "|" + extras.getString("vip") + "|"
				+ extras.getString("lv") + "|" + extras.getString("partyName") + "|" + extras.getString("roleName")
				+ "|" + extras.getString("roleId") + "|" + extras.getString("serverName"));

		MiCommplatform.setNextPayCode(0);
		assertEquals("success: 支付成功", pay(uid));
		assertNotEquals(buy.getCpOrderId(), MiCommplatform.getLastBuyInfo().getCpOrderId());
		MiCommplatform.setNextPayCode(-18004);
		assertEquals("cancel", pay(uid));

		MiBuyInfo last = MiCommplatform.getLastBuyInfo();
		// A uid the server never issued fails before MiCommplatform is asked, so the last buy info
		// is still the same object.
		assertEquals("failure", pay("never-signed-in"));
		assertSame(last, MiCommplatform.getLastBuyInfo());
	}

	@Test
	public void roleDataReachesServerWithActions() throws Exception {
		String uid = login(444);
		ObdeLixGame.selectServer(activity, uid, "s1", "一区", "游戏", ObdeLixGame.SELECTSERVER);
		ObdeLixGame.createRole(activity, uid, "s1", "一区", "r1", "张三", "1", "帮派", "游戏", "战士", "0", "10",
				ObdeLixGame.CREATEROLE, 1000L, 1000L);
		ObdeLixGame.enterGame(activity, uid, "s1", "一区", "r1", "张三", "1", "帮派", "游戏", "战士", "0", "10",
				ObdeLixGame.ENTERGAME, 1000L, 2000L);
		ObdeLixGame.levelChange(activity, uid, "s1", "一区", "r1", "张三", "2", "帮派", "游戏", "战士", "0", "10",
				ObdeLixGame.LEVELCHANGE, 1000L, 3000L);
		ObdeLixGame.exitGame(activity, uid, "s1", "一区", "r1", "张三", "2", "帮派", "游戏", "战士", "0", "10",
				ObdeLixGame.EXITGAME, 1000L, 4000L);
		// The five role calls give five reports, sent from separate threads, so they may land in
		// any order, which is why the lines are sorted below.
		await(() -> server.getReports().size() == 5);

		StringBuilder got = new StringBuilder();
		for (Map<String, String> report : server.getReports()) {
			got.append(report.get("action")).append(' ').append(report.get("uid").equals(uid)).append(' ')
					.append(report.get("serviceName")).append(' ').append(report.get("roleName")).append(' ')
					.append(report.get("level")).append(' ').append(report.get("rolechangeTime")).append('\n');
		}
		List<String> lines = Arrays.asList(got.toString().split("\n"));
		Collections.sort(lines);
		// Sorting by the leading action gives one line per call. Select-server sends no role, so
		// it shows NULL role name and level and a change time of 0, while the others echo their
		// level and rolechangeTime.
		assertEquals("[1 true 一区 NULL NULL 0, 2 true 一区 张三 1 1000, 3 true 一区 张三 1 2000, "
				+ "4 true 一区 张三 2 3000, 5 true 一区 张三 2 4000]", lines.toString());
	}

	@Test
	public void webPayLoadsOrderPageWithParametersAndCloseCancels() throws Exception {
		server.stop();
		// Mode 1 makes the order answer lead to the web pay page instead of MiCommplatform.
		server = new SdkServer(Util.getConfig(activity, "server_url"), 1);
		String uid = login(555);
		Answer answer = new Answer();
		ObdeLixGame.pay(activity, uid, "game-order-2", 600, "p1", "60 元宝", "60 元宝", "60", "3", 35, "帮派",
				"r1", "张三", "s1", "一区", "content", "100", "游戏", answer);
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

		Dialog page = ShadowDialog.getLatestDialog();
		// Only one order exists on this fresh server, so the first key is this pay's order id.
		String orderId = server.getOrders().keySet().iterator().next();
		WebView webView = (WebView) page.findViewById(R.id.fuse19_pay_webView);
		// The page url is server_url/pay/<order id> with the form fields appended after ?, in form
		// order. Non-ASCII values appear as UTF-8 %XX escapes and the space in the product name
		// appears as +.
		assertEquals(Util.getConfig(activity, "server_url") + "/pay/" + orderId + "?uid=" + uid
				+ "&amount=600&roleId=r1&roleName=%E5%BC%A0%E4%B8%89&serverId=s1&productName=60+%E5%85%83%E5%AE%9D"
				+ "&orderId=game-order-2&gameName=%E6%B8%B8%E6%88%8F", shadowOf(webView).getLastLoadedUrl());
		assertNull(answer.got);
		page.findViewById(R.id.fuse19_pay_black).performClick();
		assertEquals("cancel", answer.await());
		assertFalse(page.isShowing());
	}
}
