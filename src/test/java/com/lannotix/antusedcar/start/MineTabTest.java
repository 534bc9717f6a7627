/*
 * Tests the me tab of MainActivity with seed accounts logged in or out through Session. ENTRIES
 * pairs each clickable view with the activity it should open, named relative to the app package,
 * plus an optional extra key and value; balancesAndEveryEntryWithItsExtras walks the whole table.
 * Expected balances and the bank-card state are read from the server with call, not written into
 * the test, so they follow the seed data. opened takes the next started intent off the main
 * screen's queue, so each check sees only what the click before it started.
 */
package com.lannotix.antusedcar.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lannotix.antusedcar.MainActivity;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.LoginActivity;
import com.lannotix.antusedcar.activity.StoreManageActivity;
import com.lannotix.antusedcar.testing.Session;
import com.lannotix.antusedcar.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStreamReader;
import java.net.URL;

/** The me tab: balances, where each entry leads with which extras, the store hub, log out, my live show. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
	/** Entries of the dealer's me tab: the view, the screen it opens (below the app's package), extras. */
	private static final Object[][] ENTRIES = {
			{R.id.my_order, "activity.order.AllOrderActivity"},
			{R.id.daizhifu_layout, "activity.order.WaitPayOrderActivity"},
			{R.id.daituihuan_layout, "activity.order.WaitExchangeOrderActivity"},
			{R.id.yiwancheng_layout, "activity.order.AlreadyCompleteOrderActivity"},
			{R.id.myauction_layout, "activity.order.MyAuctionPriceActivity"},
			{R.id.hetong_layout, "activity.order.ContractMangeActivity"},
			{R.id.my_account, "activity.account.MyAccountActivity"},
			{R.id.allsum_layout, "activity.account.AccountAllSumActivity", "type", 1},
			{R.id.balance_layout, "activity.account.AccountAllSumActivity", "type", 2},
			{R.id.dongjie_layout, "activity.account.AccountAllSumActivity", "type", 3},
			{R.id.yifu_layout, "activity.account.PrepaidMoneyActivity"},
			{R.id.daifu_layout, "activity.account.DaifuMoneyActivity"},
			{R.id.recharge_layout, "activity.account.RechargeActivity"},
			{R.id.carry_cash_layout, "activity.account.CarryCashActivity"},
			{R.id.daijinquan_layout, "activity.Voucher.VoucherActivity"},
			{R.id.tongzhiceshi_layout, "activity.MessageCenterActivity"},
			{R.id.make_money, "activity.pushmessage.MakeMoneyActivity"},
			{R.id.my_clee, "activity.pushmessage.MyCleeActivity"},
			{R.id.mine_baoyangsearchhistory, "activity.BaoYangRecordActivity"},
			{R.id.pinggu_line, "activity.AssessmentManageActivity", "notfromZhanTing", true},
			{R.id.managecar_line, "activity.uploadphoto.CarManageActivity"},
			{R.id.offer_price_line, "activity.OfferMangeActivity"},
			{R.id.paimai_line, "activity.AuctionManageActivity"},
			{R.id.collection_line, "activity.CollectActivity"},
			{R.id.storeCollection_line, "activity.StoreCollectActivity"},
			{R.id.my_bbs, "bbs.activity.MyThemeActivity"},
			{R.id.myzt, "bbs.activity.SubjectAndReplyActivity", "tag", "theme"},
			{R.id.myhf, "bbs.activity.SubjectAndReplyActivity", "tag", "reply"},
			{R.id.mysc, "bbs.activity.MyFootprintActivity", "tag", "collect"},
			{R.id.scan_line, "activity.ScanActivity"},
			{R.id.weizhangcx_line, "activity.WeizhangQueryActivity"},
			{R.id.set_line, "activity.SetActivity"},
			{R.id.img_shoujirenzheng, "activity.UserInfomationChangeActivity"},
			{R.id.touxiang, "activity.Voucher.UptoVIPActivity", "isVip", true},
			{R.id.shengjiVIP_text, "activity.Voucher.UptoVIPActivity", "isVip", false}};

	/**
	 * Opens the server URL, reads the whole body as UTF-8 and parses it as one JSON object;
	 * getAsJsonObject throws if the body is not an object.
	 */
	static JsonObject call(String pathAndQuery) throws Exception {
		return JsonParser.parseReader(new InputStreamReader(new URL(System.getProperty("antusedcar.server")
				+ pathAndQuery).openStream(), "UTF-8")).getAsJsonObject();
	}

	/**
	 * Public and static so other tests can reach the me tab; the idle lets the tab's views be
	 * attached before callers look them up.
	 */
	public static MainActivity mineTab() throws InterruptedException {
		MainActivity main = App.main();
		main.findViewById(R.id.mine_radioButton).performClick();
		ShadowLooper.idleMainLooper();
		return main;
	}

	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/**
	 * Takes the intent off the queue, null when nothing was started, and strips the package
	 * prefix: "com.lannotix.antusedcar.activity.SetActivity" gives "activity.SetActivity".
	 */
	private static String opened(MainActivity main) {
		Intent started = shadowOf(main).getNextStartedActivity();
		return started == null ? null : started.getComponent().getClassName().substring("com.lannotix.antusedcar.".length());
	}

	@Test
	public void balancesAndEveryEntryWithItsExtras() throws Exception {
		Session.logIn("13800138000", "abc123");
		MainActivity main = mineTab();
		JsonObject capital = call("/app/auction/GetCapital_2_0?uid=1").getAsJsonObject("message");
		// The expected text is the server's double printed by Java plus "元", e.g. 1500 →
		// "1500.0元"; the balances arrive later, so the first one is polled.
		String balance = capital.get("Balance").getAsDouble() + "元";
		Wait.until(() -> text(main, R.id.account_yue).equals(balance));
		assertEquals(capital.get("FreezeAmount").getAsDouble() + "元", text(main, R.id.dongjie_jine));
		// The pending amount is shown with 万 as its unit rather than 元.
		assertEquals(capital.get("TobePaid").getAsDouble() + "万", text(main, R.id.daifu_jine));

		for (Object[] entry : ENTRIES) {
			main.findViewById((Integer) entry[0]).performClick();
			// Peeking keeps the intent queued, so opened can still take it and this reference can
			// still be read for extras.
			Intent started = shadowOf(main).peekNextStartedActivity();
			assertEquals(entry[1], opened(main));
			// Three- and four-element rows carry the extra key at [2] and the expected value at
			// [3]; equals on boxed values means the type must match too, e.g. Integer 1, not Long.
			if (entry.length > 2) {
				assertEquals(entry[3], started.getExtras().get((String) entry[2]));
			}
		}
		main.findViewById(R.id.managestore_line).performClick();
		// The store hub is followed into StoreManageActivity and identified by its title.
		StoreManageActivity store = App.follow(main, StoreManageActivity.class);
		assertEquals("店铺管理", ((TextView) store.findViewById(R.id.erji_title_text)).getText().toString());

		// 实名认证 asks for the bank card first: a bound card is shown, else the form opens
		boolean bound = call("/app/auction/GetBankCardInfo?uid=1").get("state").getAsBoolean();
		main.findViewById(R.id.img_shimingrenzheng).performClick();
		// The real-name check starts its screen only after a server reply, so the test polls the
		// queue.
		Wait.until(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals(bound ? "activity.BankCar2Show" : "activity.BankCardCertification", opened(main));

		main.findViewById(R.id.mine_live).performClick();
		Wait.until(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent live = shadowOf(main).peekNextStartedActivity();
		assertEquals("live.livestreaming.MediaPreviewActivity", opened(main));
		assertTrue(live.getStringExtra("mediaPath").startsWith(System.getProperty("antusedcar.server") + "/live/push/"));
		assertEquals("SD", live.getStringExtra("videoResolution"));
		// getIntExtra returns the default 0 when "room" is missing, so a positive value shows a
		// room was sent.
		assertTrue(live.getIntExtra("room", 0) > 0);
	}

	@Test
	public void thePermissionKeysShowOnlyTheirEntries() throws Exception {
		// lisi holds 0001-0003, 0008, 0009 and 0034
		Session.logIn("lisi", "lisi2024");
		MainActivity main = mineTab();
		for (int shown : new int[]{R.id.my_order, R.id.my_account, R.id.system_service, R.id.collection_line,
				R.id.storeCollection_line, R.id.my_bbs}) {
			assertEquals(View.VISIBLE, main.findViewById(shown).getVisibility());
			// Alpha 1 means the section is not dimmed; logged out it drops to 0.45.
			assertEquals(1f, main.findViewById(shown).getAlpha(), 0.001);
		}
		for (int hidden : new int[]{R.id.managestore_line, R.id.managecar_line, R.id.paimai_line, R.id.pinggu_line,
				R.id.offer_price_line, R.id.mine_live}) {
			assertEquals(View.GONE, main.findViewById(hidden).getVisibility());
		}
		// This account has no VIP status, so the non-VIP marker and the upgrade text both show.
		assertEquals(View.VISIBLE, main.findViewById(R.id.vip_state_no).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.shengjiVIP_text).getVisibility());
		main.findViewById(R.id.my_bbs).performClick();
		// The forum entry stays open to this account and leads to its themes list.
		App.follow(main, com.lannotix.antusedcar.bbs.activity.MyThemeActivity.class);
	}

	@Test
	public void loggedOutTheSectionsAreDimmedAndTheEntriesAskToLogIn() throws Exception {
		Session.logOut();
		MainActivity main = mineTab();
		assertEquals("点击登录", text(main, R.id.login_text));
		assertEquals(0.45f, main.findViewById(R.id.my_order).getAlpha(), 0.001);
		assertEquals(0.45f, main.findViewById(R.id.my_account).getAlpha(), 0.001);
		assertEquals(View.GONE, main.findViewById(R.id.managestore_line).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.my_bbs).getVisibility());
		// Each of these, including the login text itself, only redirects to the login screen while
		// logged out; opened takes each intent off the queue, so every loop pass checks its own
		// click.
		for (int entry : new int[]{R.id.my_order, R.id.balance_layout, R.id.recharge_layout, R.id.tongzhiceshi_layout,
				R.id.touxiang, R.id.mine_live, R.id.login_text}) {
			main.findViewById(entry).performClick();
			assertEquals("activity.LoginActivity", opened(main));
		}
		main.findViewById(R.id.scan_line).performClick();
		// Logged out, the scan entry opens LocalScantActivity rather than ScanActivity, which the
		// table expects when logged in.
		assertEquals("activity.LocalScantActivity", opened(main));
		main.findViewById(R.id.set_line).performClick();
		assertEquals("activity.SetActivity", opened(main));
	}

	@Test
	public void aBuyerWithoutAStoreIsSentToTheCarMarketsSellPage() throws Exception {
		Session.logIn("lisi", "lisi2024");
		MainActivity main = mineTab();
		assertEquals(View.GONE, main.findViewById(R.id.managestore_line).getVisibility());
		// The entry is GONE but performClick still runs its listener, which for an account without
		// a store switches to the car-market tab on page 1, SellCarFragment.
		main.findViewById(R.id.managestore_line).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(((RadioButton) main.findViewById(R.id.gongneng_radioButton)).isChecked());
		assertEquals(1, ((android.support.v4.view.ViewPager) main.findViewById(R.id.cheshi_content)).getCurrentItem());
		// The redirect also starts a MainActivity.
		App.next(main, MainActivity.class);
	}

	/** After the main screen is turned (re-created), a login shows on the new me tab; the old tab is gone. */
	@Test
	public void afterTheMainScreenIsTurnedALoginShowsOnTheMeTab() throws Exception {
		Session.logOut();
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
		screen.get().findViewById(R.id.mine_radioButton).performClick();
		ShadowLooper.idleMainLooper();
		// the phone is turned: the main screen is made anew, with a new me tab
		RuntimeEnvironment.setQualifiers("+land");
		// The +land qualifier makes configurationChange re-create the activity; get() then returns
		// the new instance with a fresh me tab.
		screen.configurationChange();
		MainActivity main = screen.get();
		main.findViewById(R.id.mine_radioButton).performClick();
		ShadowLooper.idleMainLooper();

		// The login happens after the new tab is showing, so the tab has to take in the change
		// itself; it arrives later and is polled.
		Session.logIn("lisi", "lisi2024");
		Wait.until(() -> text(main, R.id.login_text).equals("lisi"));
		assertEquals(View.VISIBLE, main.findViewById(R.id.tuichu).getVisibility());
	}

	@Test
	public void logOutOpensTheLoginAndTheTabShowsLoggedOut() throws Exception {
		Session.logIn("13800138000", "abc123");
		MainActivity main = mineTab();
		// the balances have come (String.valueOf of a double never reads 0.00)
		Wait.until(() -> !text(main, R.id.account_yue).equals("0.00元"));
		main.findViewById(R.id.mine_tuichu).performClick();
		// Logging out starts the login screen, and after an idle the tab is back in its logged-out
		// state.
		App.next(main, LoginActivity.class);
		ShadowLooper.idleMainLooper();
		assertEquals("点击登录", text(main, R.id.login_text));
		assertEquals("0.00元", text(main, R.id.account_yue));
		assertEquals(0.45f, main.findViewById(R.id.my_order).getAlpha(), 0.001);
		assertEquals(View.GONE, main.findViewById(R.id.managestore_line).getVisibility());
		// the main screen stays under the login screen, and the next start does not log in again
		assertFalse(main.isFinishing());
		// The "isLogin" flag in the "zhonghaicf" preferences is cleared, so the next start does
		// not log in automatically.
		assertFalse(main.getSharedPreferences("zhonghaicf", 0).getBoolean("isLogin", false));
	}
}
