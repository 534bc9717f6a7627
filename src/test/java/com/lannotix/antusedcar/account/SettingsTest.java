/*
 * Exercises the settings screen and the main screen's log-out against a session set up by the
 * testing helpers. One long test walks through cache clearing, the about page, feedback validation
 * and log-out in sequence on the same SetActivity. It collects each screen it opens from the
 * shadow's started-activity queue. Log-out is judged by what it clears: the stored Uid, the
 * application's user name and key list, and the two broadcasts it sends. The last test relies on
 * Robolectric's fresh application per test to start logged out.
 */
package com.lannotix.antusedcar.account;

import static com.lannotix.antusedcar.account.Forms.type;
import static com.lannotix.antusedcar.account.Forms.cartBroadcasts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lannotix.antusedcar.MainActivity;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.LoginActivity;
import com.lannotix.antusedcar.activity.SetActivity;
import com.lannotix.antusedcar.activity.SoftAboutActivity;
import com.lannotix.antusedcar.activity.UserFeedbackActivity;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.guidepage.WelcomPage;
import com.lannotix.antusedcar.start.App;
import com.lannotix.antusedcar.testing.Session;
import com.lannotix.antusedcar.testing.Wait;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** SetActivity, opened as MineFragment's 设置 opens it: cache, about, feedback and log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

	private SetActivity openSettings() {
		return Robolectric.buildActivity(SetActivity.class, new Intent(app, SetActivity.class)).setup().get();
	}

	/**
	 * getNextStartedActivity removes the intent from the shadow's queue, so successive calls
	 * return screens in the order they were started.
	 */
	private static String startedClass(android.app.Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void clearCacheAboutFeedbackAndLogOut() throws Exception {
		// Marks the first-run guide as seen; the end of this test checks that logging out keeps it
		// that way.
		App.notFirstRun();
		Session.logIn("lisi", "lisi2024");
		SetActivity settings = openSettings();

		// 2048 zero bytes in the cache directory, so the dialog's figure is 2048 / 1024 = 2.0KB.
		File cached = new File(app.getCacheDir(), "page.html");
		try (FileOutputStream out = new FileOutputStream(cached)) {
			out.write(new byte[2048]);
		}
		settings.findViewById(R.id.update_relaitive).performClick();
		AlertDialog clear = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您当前的缓存为：  2.0KB,确定清除缓存吗？", shadowOf(clear).getMessage().toString());
		clear.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Draining the main looper lets work posted by the click run before the file is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(cached.exists());

		settings.findViewById(R.id.softabout_relaitive).performClick();
		SoftAboutActivity about = Robolectric.buildActivity(SoftAboutActivity.class,
				shadowOf(settings).getNextStartedActivity()).setup().get();
		assertEquals("3.2.0", ((TextView) about.findViewById(R.id.versionnumber)).getText().toString());

		settings.findViewById(R.id.user_feedback).performClick();
		UserFeedbackActivity feedback = Robolectric.buildActivity(UserFeedbackActivity.class,
				shadowOf(settings).getNextStartedActivity()).setup().get();
		type(feedback, R.id.phone_et, "12345");
		// 12345 is too short for a phone number, so submitting is refused with a toast.
		feedback.findViewById(R.id.Submit_btn).performClick();
		assertEquals("请输入正确手机号码", ShadowToast.getTextOfLatestToast());
		type(feedback, R.id.phone_et, "13912345678");
		type(feedback, R.id.content_et, "希望增加按品牌筛选");
		feedback.findViewById(R.id.Submit_btn).performClick();
		// The reply dialog appears once the submission returns; until then getLatestAlertDialog
		// still returns the cache dialog, which is how the new one is told apart.
		Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != clear);
		AlertDialog reply = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("感谢您的反馈，我们会尽快处理", shadowOf(reply).getMessage().toString());
		// Confirming the reply closes the feedback screen once the posted work has run.
		reply.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(feedback.isFinishing());

		// Read back after log-out, the list holds the two states log-out broadcast, in order.
		List<String> states = cartBroadcasts(app);
		assertEquals(View.VISIBLE, settings.findViewById(R.id.loginout).getVisibility());
		settings.findViewById(R.id.loginout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LoginActivity.class.getName(), startedClass(settings));
		assertTrue(settings.isFinishing());
		// Log-out empties the stored Uid, the in-memory user name and the key list.
		assertEquals("", SPUserInfoUtil.get(app, "Uid", ""));
		assertEquals("", app.getPersonal_information().getUserName());
		assertTrue(app.getKeyList().isEmpty());
		assertEquals("[LoginOut, LoginOutOfStoreid]", states.toString());

		// the guide, seen before, stays seen: the next start goes to the main screen
		WelcomPage again = Robolectric.buildActivity(WelcomPage.class, App.launcher()).setup().get();
		again.findViewById(R.id.sp_jump_btn).performClick();
		App.next(again, MainActivity.class);
	}

	/** The 退出 in the main screen's top bar (personal tab, logged in) logs out as the settings' log out does. */
	@Test
	public void theTopBarLogOutOfThePersonalTabLogsOut() throws Exception {
		Session.logIn("lisi", "lisi2024");
		MainActivity main = App.main();
		main.findViewById(R.id.mine_radioButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The 退出 label is shown while the personal tab is selected and the user is logged in;
		// after log-out it is hidden.
		TextView logOut = (TextView) main.findViewById(R.id.tuichu);
		assertEquals(View.VISIBLE, logOut.getVisibility());
		assertEquals("退出", logOut.getText().toString());
		logOut.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", SPUserInfoUtil.get(app, "Uid", ""));
		assertTrue(app.getKeyList().isEmpty());
		assertEquals(LoginActivity.class.getName(), startedClass(main));
		assertEquals(View.GONE, logOut.getVisibility());
	}

	@Test
	public void loggedOutHasNoLogOutAndFeedbackAsksToLogIn() {
		// No Session.logIn here: the fresh application leaves no Uid, so the screen hides log-out
		// and sends feedback to login.
		SetActivity settings = openSettings();
		assertEquals(View.GONE, settings.findViewById(R.id.loginout).getVisibility());
		settings.findViewById(R.id.user_feedback).performClick();
		assertEquals(LoginActivity.class.getName(), startedClass(settings));
	}
}
