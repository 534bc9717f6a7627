/*
 * Robolectric tests of buying VIP from the VIP web page. payOnVipPage opens UptoVIPActivity for
 * the stored uid, checks the URL the web view loaded and fetches that page's HTML. It then takes
 * the argument of the first VIP.pay call and invokes the bridge's pay method with it directly,
 * because no script runs in the web view here. PayTask.setAnswerPaid decides whether the order
 * answers as paid, and reset sets it back to false and logs out after every test. The outcome is
 * read from the VIP value kept through SPUserInfoUtil.
 */
package com.lannotix.antusedcar.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.Voucher.UptoVIPActivity;
import com.lannotix.antusedcar.testing.Session;
import com.lannotix.antusedcar.testing.Wait;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Becoming a VIP: the page's pay('{time,money}') -> ALIPAY_CONFIG -> signed Alipay order -> VIP_PAY. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {
	@After
	public void reset() {
		PayTask.setAnswerPaid(false);
		Session.logOut();
	}

	/** Opens the VIP page as the me page does for a user who is no VIP and taps the page's first offer. */
	private static UptoVIPActivity payOnVipPage() throws Exception {
		// Session.logIn must run first so that a Uid is stored to pass to the page.
		String uid = (String) SPUserInfoUtil.get(RuntimeEnvironment.getApplication(), "Uid", "");
		UptoVIPActivity screen = Screens.start(UptoVIPActivity.class,
				new Intent().putExtra("uid", uid).putExtra("isVip", false));
		WebView page = (WebView) screen.findViewById(R.id.uptovip_webview);
		// Checks that the page opened for this uid with source=1 before its HTML is fetched from
		// the same URL.
		assertEquals(UrlUtils.H5_URL + "/mob/vip/open?uid=" + uid + "&source=1", shadowOf(page).getLastLoadedUrl());
		// The group captures everything between the quotes of VIP.pay('...') up to the first
		// single quote; find takes the first match, which is the page's first offer.
		Matcher offer = Pattern.compile("VIP\\.pay\\('([^']*)'\\)").matcher(Screens.html(page));
		assertTrue(offer.find());
		Object bridge = shadowOf(page).getJavascriptInterface("VIP");
		// The bridge's class is found at run time, and setAccessible lets the test call pay
		// whatever that method's access level is.
		Method pay = bridge.getClass().getDeclaredMethod("pay", String.class);
		pay.setAccessible(true);
		// The HTML carries the argument with &quot; entities, which a browser decodes before
		// calling the bridge; replace turns them back into quotes so pay gets the same text.
		pay.invoke(bridge, offer.group(1).replace("&quot;", "\""));
		return screen;
	}

	@Test
	public void unpaidOrderFails() throws Exception {
		// A fresh user from Session.newUser is not a VIP, which payOnVipPage expects.
		Session.logIn(Session.newUser("abc123"), "abc123");
		payOnVipPage();
		Wait.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		// No payment went through, so the stored VIP value still reads as the default 0.
		assertEquals(0, SPUserInfoUtil.get(RuntimeEnvironment.getApplication(), "VIP", 0));
	}

	@Test
	public void paidOrderMakesTheUserAMember() throws Exception {
		String phone = Session.newUser("abc123");
		Session.logIn(phone, "abc123");
		// Set before paying so the order answers as paid; reset clears it after the test.
		PayTask.setAnswerPaid(true);
		UptoVIPActivity screen = payOnVipPage();
		Wait.until(() -> "VIP充值成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(true, screen.isFinishing());
		assertEquals(1, SPUserInfoUtil.get(RuntimeEnvironment.getApplication(), "VIP", 0));

		// The second login checks that the stored VIP value is still 1, not only the value set
		// right after paying.
		Session.logOut();
		Session.logIn(phone, "abc123");
		assertEquals(1, SPUserInfoUtil.get(RuntimeEnvironment.getApplication(), "VIP", 0));
	}
}
