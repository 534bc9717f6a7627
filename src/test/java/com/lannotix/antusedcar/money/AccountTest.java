/*
 * Checks MyAccountActivity's figures against the server's account data, and a top-up through
 * RechargeActivity. myAccount opens the screen and waits for the balance, and topUp goes from that
 * screen to RechargeActivity and taps 充值. reset after each test turns PayTask back to unpaid
 * answers and logs out, so the payment outcome of one test never carries into the next.
 */
package com.lannotix.antusedcar.money;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.account.MyAccountActivity;
import com.lannotix.antusedcar.activity.account.RechargeActivity;
import com.lannotix.antusedcar.testing.Session;
import com.lannotix.antusedcar.testing.Wait;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My account (GET_CAPITAL) and topping it up through RechargeActivity and the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	@After
	public void reset() {
		// unpaidTopUpLeavesTheBalance relies on the unpaid answer, so
		// paidTopUpRaisesTheBalanceMyAccountShows must not leave it set to paid.
		PayTask.setAnswerPaid(false);
		Session.logOut();
	}

	/** MyAccountActivity as the me page opens it, once the balance is shown. */
	static MyAccountActivity myAccount() throws InterruptedException {
		MyAccountActivity screen = Screens.start(MyAccountActivity.class, null);
		// The balance arrives asynchronously; the 元 suffix shows that the server figure has been
		// written.
		Wait.until(() -> balance(screen).endsWith("元"));
		return screen;
	}

	static String balance(MyAccountActivity screen) {
		return Screens.text(screen.getWindow().getDecorView(), R.id.myaccount_yue);
	}

	@Test
	public void balancesAsTheServerHoldsThem() throws Exception {
		Session.logIn("lisi", "lisi2024");
		View shown = myAccount().getWindow().getDecorView();

		// This account has nothing frozen, so the total equals the balance and the car payments
		// still to pay read 0.0万.
		assertEquals("100.0元", Screens.text(shown, R.id.myaccount_yue));
		assertEquals("0.0元", Screens.text(shown, R.id.myaccount_dongjie));
		assertEquals("100.0元", Screens.text(shown, R.id.myaccount_zonge));
		assertEquals("0.0万", Screens.text(shown, R.id.myaccount_daifu));
	}

	@Test
	public void totalAddsFrozenAndCarPaymentsAreSummedIn万() throws Exception {
		Session.logIn("13800138000", "abc123");
		MyAccountActivity screen = myAccount();
		View shown = screen.getWindow().getDecorView();
		// This account's balance changes with other tests, since MaintenancePaymentTest spends 300
		// from it, so it is read from the screen rather than fixed.
		double balance = Double.parseDouble(balance(screen).replace("元", ""));

		assertEquals("200.0元", Screens.text(shown, R.id.myaccount_dongjie));
		// Total is balance plus the 200 frozen; for example 700.0 gives 900.0元, and double
		// concatenation supplies the .0.
		assertEquals((balance + 200) + "元", Screens.text(shown, R.id.myaccount_zonge));
		// Car payments are shown in 万: 4.5万 paid and 3.5万 to pay for this account.
		assertEquals("4.5万", Screens.text(shown, R.id.myaccount_yifu));
		assertEquals("3.5万", Screens.text(shown, R.id.myaccount_daifu));
	}

	/** Opens RechargeActivity from my account, types the amount and taps 充值. */
	private static void topUp(MyAccountActivity account, String money) {
		account.findViewById(R.id.account_recharge).performClick();
		// The recharge screen is built from the Intent that the account screen recorded, as
		// Robolectric does not start it.
		Intent opened = shadowOf(account).getNextStartedActivity();
		RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, opened).setup().get();
		((EditText) recharge.findViewById(R.id.recharge_money)).setText(money);
		recharge.findViewById(R.id.recharge_button).performClick();
	}

	@Test
	public void unpaidTopUpLeavesTheBalance() throws Exception {
		// A new user starts with a zero balance, so any change must come from the top-up.
		Session.logIn(Session.newUser("abc123"), "abc123");
		topUp(myAccount(), "50");

		Wait.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		// A freshly opened account screen re-reads the server, proving nothing was credited.
		assertEquals("0.0元", balance(myAccount()));
	}

	@Test
	public void paidTopUpRaisesTheBalanceMyAccountShows() throws Exception {
		Session.logIn(Session.newUser("abc123"), "abc123");
		// Set before the top-up so that the payment answer received during it is paid.
		PayTask.setAnswerPaid(true);
		MyAccountActivity account = myAccount();
		topUp(account, "50");

		Wait.until(() -> "充值成功".equals(ShadowToast.getTextOfLatestToast()));
		// The already open account screen must refresh by itself after a paid top-up, not only
		// when reopened.
		Wait.until(() -> "50.0元".equals(balance(account)));
		assertEquals("50.0元", Screens.text(account.getWindow().getDecorView(), R.id.myaccount_zonge));
	}
}
