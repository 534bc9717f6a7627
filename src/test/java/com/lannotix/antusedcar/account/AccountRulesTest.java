/*
 * Exercises the client-side checks of the registration, login-password, pay-password and bank-card
 * screens by typing into fields, clicking and reading the latest toast. open builds each screen
 * fresh with setup, and tap clicks a button and returns the newest toast. Every SMS step waits
 * until the screen's received code is non-empty before typing it back. The password and bank-card
 * tests log in through Session before they open their screen.
 */
package com.lannotix.antusedcar.account;

import static com.lannotix.antusedcar.account.Forms.type;
import static com.lannotix.antusedcar.account.Forms.sentCode;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.BankCardCertification;
import com.lannotix.antusedcar.activity.LoginPasswordChange;
import com.lannotix.antusedcar.activity.PayPassword2Set;
import com.lannotix.antusedcar.activity.ZhuceActivity;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.testing.Session;
import com.lannotix.antusedcar.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The checks the account screens make before they send: phone and password patterns, the SMS code. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {
	private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

	private <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
	}

	/**
	 * ShadowToast keeps the latest toast across clicks, so a click that shows none returns the
	 * previous message.
	 */
	private static String tap(Activity screen, int button) {
		screen.findViewById(button).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void registerChecksPhoneCodeAndPasswords() throws Exception {
		ZhuceActivity zhuce = open(ZhuceActivity.class);
		type(zhuce, R.id.edit_phonenum, "13812345678");
		// With a valid phone but an empty picture captcha, the get-code button stops at the
		// captcha check.
		assertEquals("请输入校验码", tap(zhuce, R.id.login_btn));
		type(zhuce, R.id.edit_authcodenum2, "ab12");
		// The captcha is now filled, so the next message comes from the phone check: a 148 number
		// is refused where the 138 one was accepted.
		type(zhuce, R.id.edit_phonenum, "14812345678");
		assertEquals("请输入正确的手机号码", tap(zhuce, R.id.login_btn));

		// +86 is dropped before the check; the code is then asked for that text
		type(zhuce, R.id.edit_phonenum, "+8613812345678");
		zhuce.findViewById(R.id.login_btn).performClick();
		// The code arrives with a background reply; the wait ends once the screen's SMScode field
		// is set.
		Wait.until(() -> sentCode(zhuce).length() > 0);
		// The get-code button now shows its countdown, starting from 60 seconds.
		assertEquals("60S后获取", ((TextView) zhuce.findViewById(R.id.login_btn)).getText().toString());
		((CheckBox) zhuce.findViewById(R.id.zhuce_checkbox)).setChecked(true);
		// Typing whichever of two fixed codes differs from the sent one always gives a wrong code;
		// for example, if 000000 was sent, 111111 is typed.
		type(zhuce, R.id.edit_authcodenum, "000000".equals(sentCode(zhuce)) ? "111111" : "000000");
		type(zhuce, R.id.edit_password, "abc123");
		type(zhuce, R.id.edit_password_again, "abc123");
		assertEquals("验证码错误！请重新输入！", tap(zhuce, R.id.zhuce_btn));
		// With the right code typed, the differing second password is the next check to fail.
		type(zhuce, R.id.edit_authcodenum, sentCode(zhuce));
		type(zhuce, R.id.edit_password_again, "abc124");
		assertEquals("两次密码输入不一致！请重新输入！", tap(zhuce, R.id.zhuce_btn));

		// another phone than the code was sent to: the code is dropped
		type(zhuce, R.id.edit_phonenum, "13812345679");
		assertEquals("您输入的手机号变更，请重新获取验证码", tap(zhuce, R.id.zhuce_btn));
		// sentCode turns a null field into "", so this holds whether the stored code was nulled or
		// emptied.
		assertEquals("", sentCode(zhuce));
	}

	@Test
	public void passwordScreensCheckFieldsCodeAndPattern() throws Exception {
		Session.logIn("lisi", "lisi2024");
		LoginPasswordChange change = open(LoginPasswordChange.class);
		// With every field empty, the completeness check fails before any code check.
		assertEquals("请完善信息！", tap(change, R.id.ok_up));
		type(change, R.id.newpassword, "xyz789");
		type(change, R.id.newpasswordagain, "xyz780");
		type(change, R.id.sms, "123456");
		// No code was requested yet, so the typed one cannot match; the code check fails here even
		// though the passwords differ too.
		assertEquals("验证码错误！请重新输入！", tap(change, R.id.ok_up));
		type(change, R.id.edit_authcodenum2, "ab12");
		change.findViewById(R.id.getsms).performClick();
		Wait.until(() -> sentCode(change).length() > 0);
		type(change, R.id.sms, sentCode(change));
		// The code now matches, so the differing new passwords are what is reported.
		assertEquals("两次输入的密码不一致", tap(change, R.id.ok_up));

		// a pay password starts with a letter, then 2 to 31 letters, digits or _
		PayPassword2Set set = open(PayPassword2Set.class);
		// Each bad value is the assertion's message, so a failure names the one that passed: "" is
		// empty, "ab" is one character short, "1abc" starts with a digit and "ab-c" holds a
		// hyphen.
		for (String bad : new String[]{"", "ab", "1abc", "ab-c"}) {
			type(set, R.id.pay_et, bad);
			assertEquals(bad, "密码格式不符", tap(set, R.id.up_btn));
		}
		// "a_1" fits the pattern, so the screen goes on to the completeness check of its other,
		// empty fields.
		type(set, R.id.pay_et, "a_1");
		assertEquals("请完善信息！", tap(set, R.id.up_btn));
	}

	@Test
	public void bankCardNeedsTheSmsCodeSent() throws Exception {
		Session.logIn("lisi", "lisi2024");
		BankCardCertification bind = open(BankCardCertification.class);
		type(bind, R.id.phone_et, "13912345678");
		bind.findViewById(R.id.getsms).performClick();
		Wait.until(() -> sentCode(bind).length() > 0);
		type(bind, R.id.card_name, "李四");
		type(bind, R.id.card_idnumber, "110101199001011234");
		type(bind, R.id.card_number, "6222021234567890");
		type(bind, R.id.card_kaihu, "农业银行");
		// The leading x makes the typed code differ from the sent one while every other field is
		// filled; the rejection comes back asynchronously, hence the wait for the toast.
		type(bind, R.id.sms_et, "x" + sentCode(bind));
		bind.findViewById(R.id.up_btn).performClick();
		Wait.until(() -> "验证码错误！请重新输入！".equals(ShadowToast.getTextOfLatestToast()));
	}
}
