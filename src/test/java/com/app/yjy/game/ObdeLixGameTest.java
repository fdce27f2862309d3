/*
 * Checks ObdeLixGame's local behaviour on Robolectric activities: settings and orientation at
 * start-up, the splash timing, the exit flow, the real-name dialog's input checks and the
 * lifecycle log lines. Screen orientation is set through resource qualifiers before each activity
 * is built. MiCommplatform's getAppInfo and setNextExitCode read and steer what the SDK sees.
 */
package com.app.yjy.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.evriria.mi.R;
import com.obdelix.game.lib.callback.ObdeLixGameExitCallback;
import com.obdelix.game.lib.callback.ObdeLixGameLogoutListener;
import com.obdelix.game.lib.util.RealNameDialog;
import com.obdelix.game.lib.util.ResourceUtil;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.ScreenOrientation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ObdeLixGameTest {

	private static Activity game(String qualifiers) {
		// Qualifiers must be set before the build so that the new activity's configuration has
		// that orientation.
		RuntimeEnvironment.setQualifiers(qualifiers);
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void onCreateLoadsSettingsInitialisesXiaomiAndClearsLandscapeForPortrait() {
		Activity activity = game("land");
		// The configuration still says landscape while the requested orientation is portrait, and
		// isLandscape is forced true first, so a false value afterwards can only come from
		// onCreate.
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		ObdeLixGame.isLandscape = true;
		ObdeLixGame.onCreate(activity, new ObdeLixGameLogoutListener() {});

		assertEquals("2882303761517000000", MiCommplatform.getAppInfo().getAppId());
		assertEquals("5711700000000", MiCommplatform.getAppInfo().getAppKey());
		assertFalse(ObdeLixGame.isLandscape);
	}

	@SuppressWarnings("deprecation")
	@Test
	public void initSetsPayWindowByScreenOrientation() {
		ObdeLixGame.init(game("land"));
		assertEquals(ScreenOrientation.horizontal, MiCommplatform.getAppInfo().getOrientation());
		ObdeLixGame.init(game("port"));
		assertEquals(ScreenOrientation.vertical, MiCommplatform.getAppInfo().getOrientation());
	}

	@Test
	public void splashShowsImageForOrientationAndClosesAfterTwoSeconds() {
		Activity activity = game("land");
		for (boolean landscape : new boolean[] { true, false }) {
			ObdeLixGame.splash(activity, landscape);
			Dialog splash = ShadowDialog.getLatestDialog();
			assertTrue(splash.isShowing());
			ImageView image = (ImageView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
			assertEquals(ResourceUtil.getDrawableId(activity, landscape ? "fuse19_splash_landscape" : "fuse19_splash_portrait"),
					shadowOf(image.getDrawable()).getCreatedFromResId());
			// It still shows 1900 ms in and is gone 100 ms later, which pins the delay at 2000 ms.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
			assertTrue(splash.isShowing());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			assertFalse(splash.isShowing());
		}
	}

	@Test
	public void exitFinishesAndCallsBackOnlyOnConfirmedExit() {
		final int[] exits = { 0 };
		ObdeLixGameExitCallback callback = new ObdeLixGameExitCallback() {
			@Override
			public void exitGame() {
				exits[0]++;
			}
		};
		Activity refused = game("land");
		// With exit code 10002 the activity keeps running and the callback is not called; once no
		// code is set, the next exit goes through.
		MiCommplatform.setNextExitCode(10002);
		ObdeLixGame.exitGame(refused, callback);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(refused.isFinishing());
		assertEquals(0, exits[0]);

		Activity confirmed = game("land");
		ObdeLixGame.exitGame(confirmed, callback);
		shadowOf(Looper.getMainLooper()).idle();
		// A confirmed exit both finishes the activity and calls back exactly once.
		assertTrue(confirmed.isFinishing());
		assertEquals(1, exits[0]);
	}

	@Test
	public void realNameDialogChecksNameAndIdAndCancelDismisses() {
		Activity activity = game("land");
		RealNameDialog dialog = new RealNameDialog.Builder(activity).create();
		dialog.show();
		EditText name = (EditText) dialog.findViewById(R.id.fuse19_realname_name);
		EditText nameid = (EditText) dialog.findViewById(R.id.fuse19_realname_nameid);
		name.setText("张三丰");
		dialog.findViewById(R.id.fuse19_realname_btn_ok).performClick();
		// An empty id is rejected, and the toast echoes the id as typed.
		assertEquals("nameid = 不合法，请重新输入", ShadowToast.getTextOfLatestToast());
		nameid.setText("11010519491231002X");
		dialog.findViewById(R.id.fuse19_realname_btn_ok).performClick();
		assertEquals("nameid = 11010519491231002X合法", ShadowToast.getTextOfLatestToast());
		name.setText("Zhang");
		dialog.findViewById(R.id.fuse19_realname_btn_ok).performClick();
		// The same valid id fails once the name is in Latin letters, so the name is checked as
		// well, even though the toast shows only the id.
		assertEquals("nameid = 11010519491231002X不合法，请重新输入", ShadowToast.getTextOfLatestToast());
		dialog.findViewById(R.id.fuse19_realname_btn_cancel).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void lifecycleHooksLogTheirLines() {
		Activity activity = game("land");
		// Clears the lines logged while building the activity so that only the hook lines are
		// compared.
		ShadowLog.clear();
		ObdeLixGame.onStart(activity);
		ObdeLixGame.onResume(activity);
		ObdeLixGame.onPause(activity);
		ObdeLixGame.onStop(activity);
		ObdeLixGame.onRestart(activity);
		ObdeLixGame.onDestroy(activity);
		ObdeLixGame.onNewIntent(null, activity);
		ObdeLixGame.onBackPressed(activity);
		ObdeLixGame.onActivityResult(activity, 1, Activity.RESULT_OK, null);
		StringBuilder lines = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(LogUtil.TAG)) {
			lines.append(item.msg).append('\n');
		}
		// One line per hook, in call order, each naming its method; a null intent and null data
		// are accepted.
		assertEquals("19you - onStart()\n19you - onResume()\n19you - onPause()\n19you - onStop()\n"
				+ "19you - onRestart()\n19you - onDestroy()\n19you - onNewIntent()\n19you - onBackPressed()\n"
				+ "19you - onActivityResult()\n", lines.toString());
	}
}
