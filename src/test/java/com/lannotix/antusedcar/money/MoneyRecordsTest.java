/*
 * Robolectric tests that log in through Session, open AccountAllSumActivity with a type extra or
 * CheckDetailActivity with none, and read the loaded rows through Screens. Screens.loaded must
 * come before any row is read, because row and rows both call the list adapter, which stays null
 * until the screen has set it. Each test logs in first and logOut runs after every test, so no
 * login carries over. The kinds, amounts and titles expected are the records of the two accounts
 * used.
 */
package com.lannotix.antusedcar.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.account.AccountAllSumActivity;
import com.lannotix.antusedcar.activity.account.CheckDetailActivity;
import com.lannotix.antusedcar.testing.Session;
import com.lannotix.antusedcar.testing.Wait;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Fund records by kind (AccountAllSumActivity, MoneyDetails) and the bill (CheckDetailActivity, AccountDetails). */
@RunWith(RobolectricTestRunner.class)
public class MoneyRecordsTest {
	/**
	 * Runs after each test, whether it passes or fails, so the next test's Session.logIn starts
	 * from a logged-out state.
	 */
	@After
	public void logOut() {
		Session.logOut();
	}

	/**
	 * The tests pass 1, 2 or 3 here, and the title assertions tie them to the total, balance and
	 * frozen titles.
	 */
	private static AccountAllSumActivity records(int type) {
		return Screens.start(AccountAllSumActivity.class, new Intent().putExtra("type", type));
	}

	/** The kind (item_name) of each row shown. */
	private static List<String> kinds(ListView list) {
		List<String> kinds = new ArrayList<String>();
		// Screens.rows already leaves out the pull-down label row, so i covers data rows only; an
		// empty list adds nothing.
		for (int i = 0; i < Screens.rows(list); i++) {
			kinds.add(Screens.text(Screens.row(list, i), R.id.item_name));
		}
		return kinds;
	}

	@Test
	public void frozenRecordsUnderTheirTitle() throws Exception {
		Session.logIn("13800138000", "abc123");
		AccountAllSumActivity screen = records(3);
		ListView list = Screens.loaded(screen, R.id.allsum_list);

		assertEquals("冻结金额", Screens.title(screen));
		List<String> kinds = kinds(list);
		assertTrue(kinds.contains("冻结金额"));
		// Removing both frozen and unfrozen kinds must leave nothing, so type 3 lists no other
		// kind; comparing with "[]" prints any leftover kinds on failure.
		kinds.removeAll(Arrays.asList("冻结金额", "解冻金额"));
		assertEquals("[]", kinds.toString());
	}

	@Test
	public void balanceAndTotalTitlesSplitTheRecords() throws Exception {
		Session.logIn("13800138000", "abc123");
		AccountAllSumActivity balance = records(2);
		List<String> balanceKinds = kinds(Screens.loaded(balance, R.id.allsum_list));
		AccountAllSumActivity total = records(1);
		List<String> allKinds = kinds(Screens.loaded(total, R.id.allsum_list));

		assertEquals("账户余额", Screens.title(balance));
		assertEquals("账户总额", Screens.title(total));
		// Type 2 holds the Alipay top-up but not the frozen amount, while type 1 holds both.
		assertTrue(balanceKinds.contains("支付宝充值"));
		assertFalse(balanceKinds.contains("冻结金额"));
		assertTrue(allKinds.contains("冻结金额") && allKinds.contains("支付宝充值"));
	}

	@Test
	public void recordRowShowsAmountTotalAndDate() throws Exception {
		Session.logIn("lisi", "lisi2024");
		ListView list = Screens.loaded(records(1), R.id.allsum_list);
		// The last data row is checked, e.g. with 4 data rows it is index 3, which Screens.row
		// turns into adapter position 4.
		View first = Screens.row(list, Screens.rows(list) - 1);

		assertEquals("支付宝充值", Screens.text(first, R.id.item_name));
		// The amount has one decimal and the 元 suffix, and the time is split into a month-day
		// field and an hour-minute field.
		assertEquals("100.0元", Screens.text(first, R.id.item_price));
		assertEquals("已充值", Screens.text(first, R.id.allsum_flagtext));
		assertEquals("04-01", Screens.text(first, R.id.time_month));
		assertEquals("08:00", Screens.text(first, R.id.time_minute));
	}

	@Test
	public void noRecordsOfTheKind() throws Exception {
		Session.logIn("lisi", "lisi2024");
		records(3);
		// Nothing is read from the list here; the test passes once the empty-result toast appears.
		Wait.until(() -> "暂无更多信息".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void billListsEveryRecordWithItsLabel() throws Exception {
		Session.logIn("13800138000", "abc123");
		// With null extras Screens.start builds an intent that carries only the component.
		CheckDetailActivity screen = Screens.start(CheckDetailActivity.class, null);
		ListView list = Screens.loaded(screen, R.id.check_detail_list);

		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < Screens.rows(list); i++) {
			View row = Screens.row(list, i);
			// Each row is name, a space, then price, so each contains check must match one whole
			// row.
			rows.add(Screens.text(row, R.id.check_name) + " " + Screens.text(row, R.id.check_price));
		}
		// The list of rows is the failure message, so a mismatch prints every row that was read.
		assertTrue(rows.toString(), rows.contains("冻结金额 200.0元"));
		assertTrue(rows.toString(), rows.contains("消费 300.0元"));
	}
}
