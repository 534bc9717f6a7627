/*
 * One Robolectric test walks through registration from end to end. LoginActivity starts
 * ZhuceActivity for a result, and the agreement screen is opened and checked for text. A fresh
 * phone number then gets an SMS code, and registration is refused until the agreement box is
 * ticked. The result intent is handed back to LoginActivity, which fills the phone field and logs
 * in. The test ends when the stored Mobile preference equals the new number.
 */
package com.lannotix.antusedcar.account;

import static com.lannotix.antusedcar.account.Forms.sentCode;
import static com.lannotix.antusedcar.account.Forms.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.LoginActivity;
import com.lannotix.antusedcar.activity.UseRuleActivity;
import com.lannotix.antusedcar.activity.ZhuceActivity;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.testing.Wait;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Registering from LoginActivity's 注册 link: SMS code, agreement, then back on Login, which logs in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

	@Test
	public void registerFromLoginThenLogIn() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
				new Intent(app, LoginActivity.class)).setup().get();
		login.findViewById(R.id.zhucehint).performClick();
		// Login starts the register screen for a result; keeping this IntentForResult lets
		// receiveResult below hand the answer back to the matching request.
		ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(ZhuceActivity.class.getName(), started.intent.getComponent().getClassName());
		ZhuceActivity zhuce = Robolectric.buildActivity(ZhuceActivity.class, started.intent).setup().get();

		// the rules behind the link
		zhuce.findViewById(R.id.use_rule).performClick();
		Intent rules = shadowOf(zhuce).getNextStartedActivity();
		UseRuleActivity rule = Robolectric.buildActivity(UseRuleActivity.class, rules).setup().get();
		assertTrue(((TextView) rule.findViewById(R.id.userule_text)).getText().length() > 0);

		// Eleven digits: 15 plus the last nine digits of nanoTime, zero-padded. For example, a
		// remainder of 1234 gives 15000001234, so each run uses a number unlikely to be registered
		// already.
		String phone = "15" + String.format("%09d", System.nanoTime() % 1000000000L);
		type(zhuce, R.id.edit_phonenum, phone);
		type(zhuce, R.id.edit_authcodenum2, "ab12");
		zhuce.findViewById(R.id.login_btn).performClick();
		Wait.until(() -> sentCode(zhuce).length() > 0);
		// The code must not appear in any message logged under the sms tag.
		assertFalse(ShadowLog.getLogsForTag("sms").stream().anyMatch(log -> log.msg.contains(sentCode(zhuce))));
		// After the request, the button shows a countdown starting at 60 seconds.
		assertEquals("60S后获取", ((TextView) zhuce.findViewById(R.id.login_btn)).getText().toString());
		type(zhuce, R.id.edit_authcodenum, sentCode(zhuce));
		type(zhuce, R.id.edit_password, "abc123");
		type(zhuce, R.id.edit_password_again, "abc123");
		zhuce.findViewById(R.id.zhuce_btn).performClick();
		// With the agreement box unticked, registering is refused with this toast.
		assertEquals("请阅读《非凡蚂蚁全球拍服务使用协议》", ShadowToast.getTextOfLatestToast());

		((CheckBox) zhuce.findViewById(R.id.zhuce_checkbox)).setChecked(true);
		zhuce.findViewById(R.id.zhuce_btn).performClick();
		Wait.until(zhuce::isFinishing);
		// Result code 1, with the new number under userName, is what LoginActivity acts on.
		assertEquals(1, shadowOf(zhuce).getResultCode());
		Intent result = shadowOf(zhuce).getResultIntent();
		assertEquals(phone, result.getStringExtra("userName"));

		shadowOf(login).receiveResult(started.intent, 1, result);
		assertEquals("登录中...", ShadowToast.getTextOfLatestToast());
		assertEquals(phone, ((EditText) login.findViewById(R.id.edit_phonenum)).getText().toString());

		Wait.until(login::isFinishing);
		assertEquals(phone, SPUserInfoUtil.get(app, "Mobile", ""));
	}
}
