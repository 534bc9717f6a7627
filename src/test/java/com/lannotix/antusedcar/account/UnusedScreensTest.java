/*
 * Checks the SMS-code login screen and the six-character password screen by building them
 * directly. QuickLogin must request a code before its login button can compare input against it.
 * The test reads that code back through sentCode and types invalid, empty, wrong and right values
 * in turn.
 */
package com.lannotix.antusedcar.account;

import static com.lannotix.antusedcar.account.Forms.type;
import static com.lannotix.antusedcar.account.Forms.sentCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.PasswordsActivity;
import com.lannotix.antusedcar.activity.QuickLogin;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** QuickLogin and PasswordsActivity, which nothing in the app starts: their own checks. */
@RunWith(RobolectricTestRunner.class)
public class UnusedScreensTest {
	private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

	@Test
	public void quickLoginComparesTheSmsCode() throws Exception {
		QuickLogin quick = Robolectric.buildActivity(QuickLogin.class, new Intent(app, QuickLogin.class)).setup().get();
		// An invalid number sends no request: the button stays enabled and no toast appears, since
		// Robolectric clears toasts between tests.
		type(quick, R.id.edit_phonenum, "12345");
		quick.findViewById(R.id.login_btn).performClick();
		assertTrue(quick.findViewById(R.id.login_btn).isEnabled());
		assertNull(ShadowToast.getTextOfLatestToast());

		type(quick, R.id.edit_phonenum, "13712345678");
		quick.findViewById(R.id.login_btn).performClick();
		Wait.until(() -> sentCode(quick).length() > 0);
		quick.findViewById(R.id.zhuce_btn).performClick();
		// Tapping login before any code is typed gives the missing-input toast.
		assertEquals("请输入正确的信息！", ShadowToast.getTextOfLatestToast());
		// Prefixing x makes the code wrong while keeping it non-empty, so the mismatch toast
		// appears, not the missing-input one.
		type(quick, R.id.edit_authcodenum, "x" + sentCode(quick));
		quick.findViewById(R.id.zhuce_btn).performClick();
		assertEquals("验证码错误！请重新输入！", ShadowToast.getTextOfLatestToast());
		type(quick, R.id.edit_authcodenum, sentCode(quick));
		quick.findViewById(R.id.zhuce_btn).performClick();
		assertEquals("进行登录", ShadowToast.getTextOfLatestToast());
		assertTrue(quick.isFinishing());
	}

	@Test
	public void passwordBoxToastsWhenSixCharactersAreIn() {
		PasswordsActivity box = Robolectric.buildActivity(PasswordsActivity.class,
				new Intent(app, PasswordsActivity.class)).setup().get();
		// The toast fires only once the sixth character is in; five characters leave it silent.
		type(box, R.id.pet_pwd, "12345");
		assertNull(ShadowToast.getTextOfLatestToast());
		type(box, R.id.pet_pwd, "123456");
		assertEquals("输入成功", ShadowToast.getTextOfLatestToast());
	}
}
