/*
 * Walks a new user through binding a bank card, then checks the card shown masked. bankCardRow
 * opens the profile, taps its bank-card row and waits for the activity that the row's server
 * answer starts, asserting its class. The same row leads to the binding screen before a card is
 * bound and to the display screen afterwards, so one helper serves both halves of the test.
 */
package com.lannotix.antusedcar.account;

import static com.lannotix.antusedcar.account.Forms.type;
import static com.lannotix.antusedcar.account.Forms.sentCode;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.BankCar2Show;
import com.lannotix.antusedcar.activity.BankCardCertification;
import com.lannotix.antusedcar.activity.UserInfomationChangeActivity;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.testing.Session;
import com.lannotix.antusedcar.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Binding a bank card from the profile's 银行卡 row, then seeing it masked on BankCar2Show. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {
	private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

	/** Taps the profile's bank card row; returns the screen the server's answer leads to, set up. */
	private <T extends Activity> T bankCardRow(Class<T> screen) throws Exception {
		// A new profile on each call, so the row acts on the account's state at that moment.
		UserInfomationChangeActivity profile = Robolectric.buildActivity(UserInfomationChangeActivity.class,
				new Intent(app, UserInfomationChangeActivity.class)).setup().get();
		profile.findViewById(R.id.bind_bank_card).performClick();
		// A one-element array lets the lambda store the intent it waits for, since captured locals
		// must be effectively final.
		Intent[] started = new Intent[1];
		Wait.until(() -> (started[0] = shadowOf(profile).getNextStartedActivity()) != null);
		// Comparing class names makes a wrong branch fail here rather than during setup.
		assertEquals(screen.getName(), started[0].getComponent().getClassName());
		return Robolectric.buildActivity(screen, started[0]).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void bindCardThenSeeItMasked() throws Exception {
		String phone = Session.newUser("abc123");
		Session.logIn(phone, "abc123");
		BankCardCertification bind = bankCardRow(BankCardCertification.class);
		// An 11-digit number starting with 12 is refused before any request, which is why the
		// toast is read without waiting.
		type(bind, R.id.phone_et, "12345678901");
		bind.findViewById(R.id.getsms).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

		type(bind, R.id.phone_et, phone);
		bind.findViewById(R.id.getsms).performClick();
		Wait.until(() -> sentCode(bind).length() > 0);
		type(bind, R.id.sms_et, sentCode(bind));
		type(bind, R.id.et_code, "ab12");
		type(bind, R.id.card_name, "赵小明");
		type(bind, R.id.card_idnumber, "110101199003071234");
		// card_kaihu is left empty on purpose, and the completeness message is awaited.
		type(bind, R.id.card_number, "6222021234567890123");
		bind.findViewById(R.id.up_btn).performClick();
		Wait.until(() -> "请完善信息！".equals(ShadowToast.getTextOfLatestToast()));

		type(bind, R.id.card_kaihu, "建设银行杭州分行");
		bind.findViewById(R.id.up_btn).performClick();
		// The screen finishes on success, and only then is the success toast checked.
		Wait.until(bind::isFinishing);
		assertEquals("银行卡绑定成功", ShadowToast.getTextOfLatestToast());

		BankCar2Show show = bankCardRow(BankCar2Show.class);
		Wait.until(() -> text(show, R.id.card_number).length() > 0);
		// The display screen masks the name's first character with one star, keeps the ID number's
		// first and last four digits, and keeps the card number's first and last three.
		assertEquals("*小明", text(show, R.id.card_name));
		assertEquals("1101**********1234", text(show, R.id.card_idnumber));
		assertEquals("622************123", text(show, R.id.card_number));
	}
}
