/*
 * Resets a new user's password through the forgot-password screen and then confirms the change at
 * login. The login screen's link finishes it and starts FindPasswordActivity, which is built from
 * that intent. After the SMS code arrives, a mismatched repeat is refused locally, and the
 * matching one finishes the screen and returns to login. A fresh LoginActivity then refuses the
 * old password, and Session.logIn succeeds with the new one.
 */
package com.lannotix.antusedcar.account;

import static com.lannotix.antusedcar.account.Forms.sentCode;
import static com.lannotix.antusedcar.account.Forms.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.FindPasswordActivity;
import com.lannotix.antusedcar.activity.LoginActivity;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.testing.Session;
import com.lannotix.antusedcar.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A forgotten password, from LoginActivity's 忘记密码 link: SMS code, new password twice. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {
	private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

	@Test
	public void newPasswordReplacesTheOld() throws Exception {
		String phone = Session.newUser("old123");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
				new Intent(app, LoginActivity.class)).setup().get();
		login.findViewById(R.id.wjpassword).performClick();
		// The link finishes the login screen as it starts the next, so the next started intent is
		// the reset screen.
		assertTrue(login.isFinishing());
		FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class,
				shadowOf(login).getNextStartedActivity()).setup().get();

		type(find, R.id.edit_phonenum, phone);
		type(find, R.id.edit_authcodenum2, "ab12");
		// login_btn is the get-code button here, as on registration; the picture captcha is filled
		// first.
		find.findViewById(R.id.login_btn).performClick();
		Wait.until(() -> sentCode(find).length() > 0);
		type(find, R.id.edit_authcodenum, sentCode(find));
		type(find, R.id.edit_password, "new456");
		type(find, R.id.edit_password_again, "new457");
		find.findViewById(R.id.zhuce_btn).performClick();
		// No wait is needed: the mismatch is caught before any request, so the toast is already
		// there.
		assertEquals("两次密码输入不一致！请重新输入！", ShadowToast.getTextOfLatestToast());

		type(find, R.id.edit_password_again, "new456");
		find.findViewById(R.id.zhuce_btn).performClick();
		Wait.until(find::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		// On success the screen starts LoginActivity as it finishes.
		assertEquals(LoginActivity.class.getName(),
				shadowOf(find).getNextStartedActivity().getComponent().getClassName());

		LoginActivity again = Robolectric.buildActivity(LoginActivity.class,
				new Intent(app, LoginActivity.class)).setup().get();
		type(again, R.id.edit_phonenum, phone);
		type(again, R.id.edit_authcodenum, "old123");
		again.findViewById(R.id.login_btn).performClick();
		// The old password is now refused by the server; the last line logs in with the new one.
		Wait.until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		Session.logIn(phone, "new456");
	}
}
