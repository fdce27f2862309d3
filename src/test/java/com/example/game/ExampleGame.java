/*
 * Runs a sample game end to end under Robolectric. A GameActivity forwards each lifecycle call to
 * ObdeLixGame, and one test walks it through the splash, the real-name dialog, login,
 * MiCommplatform and web payment, role reports and exit, printing each answer with a >> prefix.
 * Server work answers on the main looper, so waits idle that looper. SdkServer instances are
 * started on server_url before the steps that need them and stopped afterwards.
 */
package com.example.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.app.yjy.game.ObdeLixGame;
import com.evriria.mi.R;
import com.obdelix.game.lib.callback.ObdeLixGameCallback;
import com.obdelix.game.lib.callback.ObdeLixGameExitCallback;
import com.obdelix.game.lib.callback.ObdeLixGameLogoutListener;
import com.obdelix.game.lib.util.RealNameDialog;
import com.obdelix.game.lib.util.Util;
import com.obdelix.game.server.SdkServer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The example game: an Activity that calls the SDK from its own lifecycle, then uses each job and
 * prints what came back. Runs under Robolectric with the stand-ins in stubs/:
 * mvn -B test -Dtest=ExampleGame
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

	public static class GameActivity extends Activity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// onCreate runs before splash because the splash reads ObdeLixGame.isLandscape, which
			// onCreate updates.
			ObdeLixGame.onCreate(this, new ObdeLixGameLogoutListener() {});
			ObdeLixGame.splash(this, ObdeLixGame.isLandscape);
		}

		@Override
		protected void onStart() {
			super.onStart();
			ObdeLixGame.onStart(this);
		}

		@Override
		protected void onResume() {
			super.onResume();
			ObdeLixGame.onResume(this);
		}

		@Override
		protected void onPause() {
			super.onPause();
			ObdeLixGame.onPause(this);
		}

		@Override
		protected void onStop() {
			super.onStop();
			ObdeLixGame.onStop(this);
		}

		@Override
		protected void onRestart() {
			super.onRestart();
			ObdeLixGame.onRestart(this);
		}

		@Override
		protected void onDestroy() {
			super.onDestroy();
			ObdeLixGame.onDestroy(this);
		}

		@Override
		protected void onNewIntent(Intent intent) {
			super.onNewIntent(intent);
			ObdeLixGame.onNewIntent(intent, this);
		}

		@Override
		public void onBackPressed() {
			// super is not called, so the back key does not finish the activity; what happens is
			// left to ObdeLixGame.onBackPressed.
			ObdeLixGame.onBackPressed(this);
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			ObdeLixGame.onActivityResult(this, requestCode, resultCode, data);
		}
	}

	/** Prints what the SDK answers and remembers it. */
	private static class Printer implements ObdeLixGameCallback {
		private final String job;
		/**
		 * Null until the first answer; await polls it.
		 */
		private volatile String got;

		Printer(String job) {
			this.job = job;
		}

		@Override
		public void onObdeLixGameSucess(String msg) {
			print("success " + msg);
		}

		@Override
		public void onObdeLixGameFailure() {
			print("failure");
		}

		@Override
		public void onObdeLixGameCancel() {
			print("cancel");
		}

		private void print(String answer) {
			got = answer;
			// Printed lines start with >> so they stand out from the log lines streamed to
			// standard output.
			System.out.println(">> " + job + ": " + answer);
		}

		String await() throws InterruptedException {
			ExampleGame.await(() -> got != null);
			return got;
		}
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		// Runs at most 1000 rounds of 10 ms, about 10 s, then returns whether or not done holds.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	private static String login(Activity game) throws Exception {
		Printer login = new Printer("login");
		ObdeLixGame.login(game, login);
		// The success text is the server's login JSON after the "success " prefix that print adds.
		return new JSONObject(login.await().substring("success ".length())).getString("uid");
	}

	private static Printer pay(Activity game, String uid, String orderId) {
		// Returns without waiting, so the web pay step can inspect the dialog before any answer
		// arrives.
		Printer pay = new Printer("pay " + orderId);
		ObdeLixGame.pay(game, uid, orderId, 600, "p1", "60 元宝", "60 元宝", "60", "3", 35, "帮派", "r1", "张三",
				"s1", "一区", "content", "100", "示例游戏", pay);
		return pay;
	}

	@Test
	public void run() throws Exception {
		// Sends Log output, including the SDK's own lines, to standard output next to the >>
		// lines.
		ShadowLog.stream = System.out;
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		GameActivity game = controller.get();
		System.out.println(">> splash showing: " + ShadowDialog.getLatestDialog().isShowing());
		// The splash is dismissed two seconds after it shows, so advancing the clock by 2 s closes
		// it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		System.out.println(">> splash showing after 2 s: " + ShadowDialog.getLatestDialog().isShowing());

		RealNameDialog realName = new RealNameDialog.Builder(game).create();
		realName.show();
		((EditText) realName.findViewById(R.id.fuse19_realname_name)).setText("张三");
		((EditText) realName.findViewById(R.id.fuse19_realname_nameid)).setText("11010519491231002X");
		realName.findViewById(R.id.fuse19_realname_btn_ok).performClick();
		System.out.println(">> real name: " + ShadowToast.getTextOfLatestToast());
		realName.findViewById(R.id.fuse19_realname_btn_cancel).performClick();

		// Mode 0 serves orders that continue to MiCommplatform; it has to be up before login
		// because the login check goes to the server.
		SdkServer server = new SdkServer(Util.getConfig(game, "server_url"), 0);
		String uid = login(game);
		// Without a pay code set, this first payment ends in failure; after setNextPayCode(0) the
		// second one succeeds.
		pay(game, uid, "example-1").await();
		MiCommplatform.setNextPayCode(0);
		pay(game, uid, "example-2").await();
		System.out.println(">> Xiaomi got order " + MiCommplatform.getLastBuyInfo().getCpOrderId() + ", amount "
				+ MiCommplatform.getLastBuyInfo().getAmount());

		ObdeLixGame.selectServer(game, uid, "s1", "一区", "示例游戏", ObdeLixGame.SELECTSERVER);
		ObdeLixGame.createRole(game, uid, "s1", "一区", "r1", "张三", "1", "帮派", "示例游戏", "战士", "0", "10",
				ObdeLixGame.CREATEROLE, 1000L, 1000L);
		ObdeLixGame.enterGame(game, uid, "s1", "一区", "r1", "张三", "1", "帮派", "示例游戏", "战士", "0", "10",
				ObdeLixGame.ENTERGAME, 1000L, 2000L);
		ObdeLixGame.levelChange(game, uid, "s1", "一区", "r1", "张三", "2", "帮派", "示例游戏", "战士", "0", "10",
				ObdeLixGame.LEVELCHANGE, 1000L, 3000L);
		ObdeLixGame.exitGame(game, uid, "s1", "一区", "r1", "张三", "2", "帮派", "示例游戏", "战士", "0", "10",
				ObdeLixGame.EXITGAME, 1000L, 4000L);
		// Five role calls give five server reports, sent from background threads, so the run waits
		// for all of them.
		await(() -> server.getReports().size() == 5);
		System.out.println(">> role reports at the server: " + server.getReports());
		server.stop();

		// Mode 1 answers the next order so that the game opens the web pay page instead.
		SdkServer webServer = new SdkServer(Util.getConfig(game, "server_url"), 1);
		Printer webPay = pay(game, login(game), "example-3");
		// Waits until the latest dialog is the pay page, the only one holding the web view;
		// closing it sends cancel to webPay.
		await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.fuse19_pay_webView) != null);
		Dialog page = ShadowDialog.getLatestDialog();
		System.out.println(">> web pay page: "
				+ shadowOf((WebView) page.findViewById(R.id.fuse19_pay_webView)).getLastLoadedUrl());
		page.findViewById(R.id.fuse19_pay_black).performClick();
		webPay.await();
		webServer.stop();

		// Drives the remaining lifecycle steps, each forwarded through GameActivity to
		// ObdeLixGame.
		controller.pause().stop().restart().resume().newIntent(new Intent());
		game.onBackPressed();
		ObdeLixGame.exitGame(game, new ObdeLixGameExitCallback() {
			@Override
			public void exitGame() {
				System.out.println(">> exitGame, Activity finishing: " + game.isFinishing());
			}
		});
		// Idling lets any exit answer posted to the main looper run before the activity is
		// destroyed.
		shadowOf(Looper.getMainLooper()).idle();
		controller.pause().stop().destroy();
	}
}
