/*
 * Robolectric tests of the withdrawal screen CarryCashActivity. carryCash opens it as a user does:
 * it clicks the withdrawal entry on a MyAccountActivity from AccountTest.myAccount, builds the
 * intent that click started and waits for the bound card number to show. submit fills in amount,
 * pay password and security code and clicks the button. The security code comes from the Code
 * singleton, so a test can send the right code or a wrong one. The balance test keeps the same
 * MyAccountActivity and waits for its balance text to change after the withdrawal.
 */
package com.lannotix.antusedcar.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.BankCardCertification;
import com.lannotix.antusedcar.activity.account.CarryCashActivity;
import com.lannotix.antusedcar.activity.account.MyAccountActivity;
import com.lannotix.antusedcar.testing.Session;
import com.lannotix.antusedcar.testing.Wait;
import com.lannotix.antusedcar.utils.securitycode.Code;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Withdrawing to the bound card: GET_TOKEN, CHECK_PAY_PWD, then WITH_DRAW_CASH; the checks before each. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
	@After
	public void logOut() {
		Session.logOut();
	}

	/** The dealer's withdrawal screen, opened from my account's 提现, once the bound card is shown. */
	private static CarryCashActivity carryCash(MyAccountActivity account) throws InterruptedException {
		// The click only starts an intent; the screen is then built from that intent so it gets
		// the same extras the account screen sent.
		account.findViewById(R.id.account_carrycash).performClick();
		// getNextStartedActivity removes the intent it returns, so a later call does not see it
		// again.
		Intent opened = shadowOf(account).getNextStartedActivity();
		CarryCashActivity screen = Robolectric.buildActivity(CarryCashActivity.class, opened).setup().get();
		// The card text is empty until the card info arrives, so the wait checks its length.
		Wait.until(() -> Screens.text(screen.getWindow().getDecorView(), R.id.bank_text).length() > 0);
		return screen;
	}

	private static void submit(CarryCashActivity screen, String money, String payPassword, String code) {
		((EditText) screen.findViewById(R.id.bank_money_edit)).setText(money);
		((EditText) screen.findViewById(R.id.bank_pwd_edit)).setText(payPassword);
		((EditText) screen.findViewById(R.id.tixian_securitycode)).setText(code);
		screen.findViewById(R.id.tixian_button).performClick();
	}

	@Test
	public void withdrawalLowersTheBalance() throws Exception {
		Session.logIn("13800138000", "abc123");
		MyAccountActivity account = AccountTest.myAccount();
		// Stripping the 元 suffix leaves a number, e.g. "1000.0元" gives 1000.0.
		double before = Double.parseDouble(AccountTest.balance(account).replace("元", ""));
		CarryCashActivity screen = carryCash(account);

		// The card number is shown masked, with only its first four and last four digits.
		assertEquals("6222**********5678", Screens.text(screen.getWindow().getDecorView(), R.id.bank_text));
		assertEquals("中国工商银行北京朝阳支行", Screens.text(screen.getWindow().getDecorView(), R.id.kaihuhang_text));
		// A valid submission: 50, the right pay password and the current code.
		submit(screen, "50", "123456", Code.getInstance().getCode());
		Wait.until(() -> "提现申请已提交".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(screen.isFinishing());
		// The expected text is built from a double, e.g. 1000.0 - 50 gives "950.0元", so it matches
		// only if the screen prints the balance in that same form.
		Wait.until(() -> ((before - 50) + "元").equals(AccountTest.balance(account)));
	}

	@Test
	public void wrongCodeOrPayPasswordOrTooMuchIsRefused() throws Exception {
		Session.logIn("13800138000", "abc123");
		CarryCashActivity screen = carryCash(AccountTest.myAccount());

		// A code with an x in front cannot match, and the toast is checked right after the click
		// without waiting.
		submit(screen, "50", "123456", "x" + Code.getInstance().getCode());
		assertEquals("请填写正确的验证码", ShadowToast.getTextOfLatestToast());
		// The wrong pay password and then the too-large amount are each refused after a wait, on
		// the same screen, which stays open.
		submit(screen, "50", "654321", Code.getInstance().getCode());
		Wait.until(() -> "请输入正确的支付密码".equals(ShadowToast.getTextOfLatestToast()));
		submit(screen, "99999999", "123456", Code.getInstance().getCode());
		Wait.until(() -> "账户余额不足".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.isFinishing());
	}

	@Test
	public void withoutBankCardTheBindingDialogOpensCertification() throws Exception {
		// A brand-new user has no bound card, so opening the screen directly leads to the binding
		// dialog.
		Session.logIn(Session.newUser("abc123"), "abc123");
		CarryCashActivity screen = Screens.start(CarryCashActivity.class, null);
		Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

		assertEquals("您尚未绑定银行卡,是否前往绑定银行卡", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs what the positive button posted, after which the started
		// intent can be read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(BankCardCertification.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
