/*
 * Checks LoginActivity against a known dealer account and against bad input. The first test
 * registers the broadcast listener before logging in, then reads the stored user values through
 * SPUserInfoUtil and the application's key list. The second drives the screen directly: an empty
 * password is refused locally, a wrong one by the server, and QQ sign-in fails without storing a
 * user.
 */
package com.lannotix.antusedcar.account;

import static com.lannotix.antusedcar.account.Forms.cartBroadcasts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.LoginActivity;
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

import java.util.List;

/** Logging in through LoginActivity: the user is stored, the keys loaded, the login broadcasts sent. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

	@Test
	public void dealerLogsInWithPhoneAndPassword() throws Exception {
		// Registered before logging in; a listener added afterwards would miss both login
		// broadcasts.
		List<String> states = cartBroadcasts(app);

		Session.logIn("13800138000", "abc123");

		assertEquals("1", SPUserInfoUtil.get(app, "Uid", ""));
		assertEquals("1", SPUserInfoUtil.get(app, "StoreId", ""));
		assertEquals(1, SPUserInfoUtil.get(app, "VIP", 0));
		assertTrue(app.getKeyList().contains("0008"));
		// The order is fixed: LoginToStoreid is broadcast before Login.
		assertEquals("[LoginToStoreid, Login]", states.toString());
		// The login name is also kept in the zhonghaicf preferences, apart from what
		// SPUserInfoUtil stores.
		assertEquals("13800138000", app.getSharedPreferences("zhonghaicf", 0).getString("name", ""));
	}

	@Test
	public void emptyFieldWrongPasswordAndQqStoreNoUser() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
				new Intent(app, LoginActivity.class)).setup().get();
		EditText name = (EditText) login.findViewById(R.id.edit_phonenum);
		EditText password = (EditText) login.findViewById(R.id.edit_authcodenum);
		name.setText("lisi");
		// The password is still empty, so the check is local and the toast is there without
		// waiting.
		login.findViewById(R.id.login_btn).performClick();
		assertEquals("请输入正确的信息！", ShadowToast.getTextOfLatestToast());

		password.setText("wrong");
		login.findViewById(R.id.login_btn).performClick();
		// A wrong password is only caught by the server, so the toast is awaited.
		Wait.until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

		// QQ sign-in goes to the umeng stand-in, which has no QQ service
		login.findViewById(R.id.QQ_login).performClick();
		assertEquals("Authorize fail", ShadowToast.getTextOfLatestToast());
		// The screen stays open and no Uid is stored, so the failed authorization logged no one
		// in.
		assertFalse(login.isFinishing());
		assertEquals("", SPUserInfoUtil.get(app, "Uid", ""));
	}
}
