/*
 * Stand-in for the Xiaomi game-center SDK (a sign-in and billing service that cannot be had here):
 * called members only. Init keeps the app info; sign-in is refused until Init ran, else it answers 0
 * with an account (a new session each time); pay answers unpaid (-18003) and exit answers 10001,
 * unless a test's own call sets the next answer.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class MiCommplatform {

	private static final long DEFAULT_UID = 10001L;

	private static final MiCommplatform instance = new MiCommplatform();

	private static MiAppInfo appInfo;
	private static int nextLoginCode = 0;
	private static long nextUid = DEFAULT_UID;
	private static String nextSession;
	private static int nextPayCode = -18003;
	private static int nextExitCode = 10001;
	private static MiBuyInfo lastBuyInfo;

	public static void Init(Context context, MiAppInfo info) {
		appInfo = info;
	}

	public static MiCommplatform getInstance() {
		return instance;
	}

	public void miLogin(Activity activity, OnLoginProcessListener listener) {
		int code = appInfo == null ? -102 : nextLoginCode;
		MiAccountInfo account = code != 0 ? null
				: new MiAccountInfo(nextUid, nextSession != null ? nextSession : UUID.randomUUID().toString());
		setNextLogin(0, DEFAULT_UID, null);
		listener.finishLoginProcess(code, account);
	}

	public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
		lastBuyInfo = buyInfo;
		int code = nextPayCode;
		nextPayCode = -18003;
		listener.finishPayProcess(code);
	}

	public void miAppExit(Activity activity, OnExitListner listener) {
		int code = nextExitCode;
		nextExitCode = 10001;
		listener.onExit(code);
	}

	/** For tests: the next sign-in's code and account (session null: a new one). */
	public static void setNextLogin(int code, long uid, String session) {
		nextLoginCode = code;
		nextUid = uid;
		nextSession = session;
	}

	/** For tests: the next pay's code. */
	public static void setNextPayCode(int code) {
		nextPayCode = code;
	}

	/** For tests: the next exit's code. */
	public static void setNextExitCode(int code) {
		nextExitCode = code;
	}

	public static MiAppInfo getAppInfo() {
		return appInfo;
	}

	public static MiBuyInfo getLastBuyInfo() {
		return lastBuyInfo;
	}
}
