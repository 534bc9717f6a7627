/*
 * Checks the car-payment lists from PAYCARPRICE: DaifuMoneyActivity for payments to pay and
 * PrepaidMoneyActivity for paid ones, both sharing the daifukuan_list, quanxuan_layout and
 * heji_jine views. Tapping a row's xuanze_layout or 全选 changes the sum shown as 合计. The
 * before-load tests build the activity only to create, so the list's reply is not yet handled when
 * 全选 is tapped. A paid order opens PrepaidMoneyRecordActivity by its order number.
 */
package com.lannotix.antusedcar.money;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.account.DaifuMoneyActivity;
import com.lannotix.antusedcar.activity.account.PrepaidMoneyActivity;
import com.lannotix.antusedcar.activity.account.PrepaidMoneyRecordActivity;
import com.lannotix.antusedcar.testing.Session;
import com.lannotix.antusedcar.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Car payments to pay and paid (PAYCARPRICE), the sum of the selected rows, a paid order's records. */
@RunWith(RobolectricTestRunner.class)
public class CarPaymentsTest {
	@Before
	public void logIn() throws Exception {
		// Every test reads the same account's car payments, so one login before each is enough.
		Session.logIn("13800138000", "abc123");
	}

	@After
	public void logOut() {
		Session.logOut();
	}

	@Test
	public void selectAllSumsWhatIsToPay() throws Exception {
		DaifuMoneyActivity screen = Screens.start(DaifuMoneyActivity.class, null);
		ListView list = Screens.loaded(screen, R.id.daifukuan_list);

		assertEquals("待付车款", Screens.title(screen));
		// Row 0 is 1.5 and row 1 is 2, so selecting all gives 1.5 + 2 = 3.5.
		assertEquals("待付车款:1.5元", Screens.text(Screens.row(list, 0), R.id.daifukuan_price));
		screen.findViewById(R.id.quanxuan_layout).performClick();
		assertEquals("合计:3.5", Screens.text(screen.getWindow().getDecorView(), R.id.heji_jine));
	}

	/** 全选 tapped before the list has come does nothing; once it has come, 全选 selects all. */
	@Test
	public void selectAllBeforeTheListComesDoesNothing() throws Exception {
		// Only create() runs here: setup() would idle the looper and might handle the list's reply
		// before 全选 is tapped.
		ActivityController<DaifuMoneyActivity> opening = Robolectric.buildActivity(DaifuMoneyActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), DaifuMoneyActivity.class)).create();
		// the list asked for, 全选 tapped before its reply is handled (setup() would idle and might handle it)
		opening.get().findViewById(R.id.quanxuan_layout).performClick();
		// The rest of the lifecycle runs after the early tap, so the list loads afterwards.
		DaifuMoneyActivity screen = opening.start().postCreate(null).resume().visible().get();
		Screens.loaded(screen, R.id.daifukuan_list);
		// A single tap must now select both rows, so the early tap must have left nothing
		// selected; otherwise this tap would clear the selection instead.
		screen.findViewById(R.id.quanxuan_layout).performClick();
		assertEquals("合计:3.5", Screens.text(screen.getWindow().getDecorView(), R.id.heji_jine));
	}

	@Test
	public void rowTogglesAndSelectAllTwiceClearTheSum() throws Exception {
		DaifuMoneyActivity screen = Screens.start(DaifuMoneyActivity.class, null);
		ListView list = Screens.loaded(screen, R.id.daifukuan_list);

		// Row 1 alone gives 合计:2, and a second tap removes it again, giving 0.
		Screens.row(list, 1).findViewById(R.id.xuanze_layout).performClick();
		assertEquals("合计:2", Screens.text(screen.getWindow().getDecorView(), R.id.heji_jine));
		Screens.row(list, 1).findViewById(R.id.xuanze_layout).performClick();
		assertEquals("合计:0", Screens.text(screen.getWindow().getDecorView(), R.id.heji_jine));
		screen.findViewById(R.id.quanxuan_layout).performClick();
		// A second 全选 clears the selection, so two taps in a row end at 0.
		screen.findViewById(R.id.quanxuan_layout).performClick();
		assertEquals("合计:0", Screens.text(screen.getWindow().getDecorView(), R.id.heji_jine));
	}

	/** 全选 on the paid list, tapped before the list has come, does nothing; once it has come, 全选 selects all. */
	@Test
	public void selectAllOnPaidBeforeTheListComesDoesNothing() throws Exception {
		ActivityController<PrepaidMoneyActivity> opening = Robolectric.buildActivity(PrepaidMoneyActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PrepaidMoneyActivity.class)).create();
		opening.get().findViewById(R.id.quanxuan_layout).performClick();
		PrepaidMoneyActivity screen = opening.start().postCreate(null).resume().visible().get();
		Screens.loaded(screen, R.id.daifukuan_list);
		screen.findViewById(R.id.quanxuan_layout).performClick();
		// The paid list sums to 3 once every row is selected.
		assertEquals("合计:3", Screens.text(screen.getWindow().getDecorView(), R.id.heji_jine));
	}

	@Test
	public void paidOrderOpensItsPaymentRecords() throws Exception {
		PrepaidMoneyActivity screen = Screens.start(PrepaidMoneyActivity.class, null);
		ListView list = Screens.loaded(screen, R.id.daifukuan_list);
		screen.findViewById(R.id.quanxuan_layout).performClick();
		assertEquals("合计:3", Screens.text(screen.getWindow().getDecorView(), R.id.heji_jine));

		// Position 1 is row 0, since the header holds position 0, and the tap opens that order's
		// records.
		list.performItemClick(Screens.row(list, 0), 1, 1);
		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals("DD2017020803", opened.getStringExtra("orderNo"));
		PrepaidMoneyRecordActivity records = Robolectric.buildActivity(PrepaidMoneyRecordActivity.class, opened).setup().get();
		ListView recordList = (ListView) records.findViewById(R.id.yifuck_record_list);
		Wait.until(() -> recordList.getAdapter() != null);
		// The order has two payment records, and the last one is a bank transfer that leaves 0 to
		// pay.
		assertEquals(2, recordList.getAdapter().getCount());
		View last = recordList.getAdapter().getView(1, null, recordList);
		assertEquals("银行转账", Screens.text(last, R.id.item_bank));
		assertEquals("0", Screens.text(last, R.id.remainder_price));
	}
}
