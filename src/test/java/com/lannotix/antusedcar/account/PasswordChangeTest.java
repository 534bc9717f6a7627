/*
 * Robolectric tests that create a fresh user through Session, log in, open the profile screen and
 * tap a password row, then drive the started screen from the exact intent the profile sent. Each
 * password screen first needs the picture captcha and an SMS code, which smsCode fills after
 * waiting until Forms.sentCode reports one. The login test checks that the app sends the user back
 * to LoginActivity and that the new password then works. The pay test checks the format rule, that
 * the stored value differs from the typed password, and that the same row opens the change screen
 * once a pay password exists.
 */
package com.lannotix.antusedcar.account;

import static com.lannotix.antusedcar.account.Forms.sentCode;
import static com.lannotix.antusedcar.account.Forms.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.LoginActivity;
import com.lannotix.antusedcar.activity.LoginPasswordChange;
import com.lannotix.antusedcar.activity.PayPassword2Change;
import com.lannotix.antusedcar.activity.PayPassword2Set;
import com.lannotix.antusedcar.activity.UserInfomationChangeActivity;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.testing.Session;
import com.lannotix.antusedcar.testing.Wait;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The login and pay passwords, changed from the profile screen (UserInfomationChangeActivity). */
@RunWith(RobolectricTestRunner.class)
public class PasswordChangeTest {
	/**
	 * The cast works only while Robolectric creates MainApplication as the application; otherwise
	 * it throws ClassCastException.
	 */
	private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

	/** Opens the profile as MineFragment does and taps the row; returns the screen it starts, set up. */
	private <T extends Activity> T fromProfile(int row, Class<T> screen) {
		UserInfomationChangeActivity profile = Robolectric.buildActivity(UserInfomationChangeActivity.class,
				new Intent(app, UserInfomationChangeActivity.class)).setup().get();
		profile.findViewById(row).performClick();
		Intent started = shadowOf(profile).getNextStartedActivity();
		// Checking the class first makes a row wired to the wrong screen fail here; building from
		// the same intent keeps any extras the profile added.
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	/** Types the picture captcha, asks for the SMS code and types it into the code field. */
	private static void smsCode(Activity screen, int codeField) throws Exception {
		type(screen, R.id.edit_authcodenum2, "ab12");
		screen.findViewById(R.id.getsms).performClick();
		// The SMS request is asynchronous, so the code is read only after it has arrived.
		Wait.until(() -> sentCode(screen).length() > 0);
		type(screen, codeField, sentCode(screen));
	}

	@Test
	public void changeLoginPassword() throws Exception {
		String phone = Session.newUser("abc123");
		Session.logIn(phone, "abc123");
		LoginPasswordChange change = fromProfile(R.id.modificate_password_change, LoginPasswordChange.class);
		// The masked phone keeps the first two digits and the digits from index 9 on: for
		// 13812345678 the expected text is 13*******78.
		assertEquals(phone.substring(0, 2) + "*******" + phone.substring(9),
				((TextView) change.findViewById(R.id.phone)).getText().toString());

		smsCode(change, R.id.sms);
		type(change, R.id.oldpassword, "abc123");
		type(change, R.id.newpassword, "xyz789");
		type(change, R.id.newpasswordagain, "xyz789");
		change.findViewById(R.id.ok_up).performClick();
		Wait.until(change::isFinishing);
		assertEquals(LoginActivity.class.getName(),
				shadowOf(change).getNextStartedActivity().getComponent().getClassName());
		Session.logOut();
		// Logging in again with the new password is what shows that the server stored it.
		Session.logIn(phone, "xyz789");
	}

	@Test
	public void setThenChangePayPassword() throws Exception {
		String phone = Session.newUser("abc123");
		Session.logIn(phone, "abc123");
		PayPassword2Set set = fromProfile(R.id.modificate_password, PayPassword2Set.class);
		smsCode(set, R.id.sms_et);
		type(set, R.id.login_et, "abc123");
		type(set, R.id.pay_et, "123");
		type(set, R.id.pay_et_again, "123");
		set.findViewById(R.id.up_btn).performClick();
		// Three characters are refused with this toast and the screen stays open, so the same
		// fields can be retyped below.
		assertEquals("密码格式不符", ShadowToast.getTextOfLatestToast());

		type(set, R.id.pay_et, "pay123");
		type(set, R.id.pay_et_again, "pay123");
		set.findViewById(R.id.up_btn).performClick();
		Wait.until(set::isFinishing);
		assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
		// The stored preference must differ from the typed password, so it is not kept as plain
		// text.
		assertFalse("pay123".equals(SPUserInfoUtil.get(app, "PayPassword", "")));

		// with a pay password stored the same row opens the change screen
		PayPassword2Change change = fromProfile(R.id.modificate_password, PayPassword2Change.class);
		smsCode(change, R.id.sms);
		type(change, R.id.oldpayword, "pay123");
		type(change, R.id.newpayword, "pay456");
		type(change, R.id.newpaywordagain, "pay456");
		change.findViewById(R.id.ok_up).performClick();
		Wait.until(change::isFinishing);
		assertEquals("支付密码修改成功", ShadowToast.getTextOfLatestToast());
	}
}
