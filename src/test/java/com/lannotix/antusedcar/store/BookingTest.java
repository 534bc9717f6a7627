/*
 * Tests the dealer's bookings screen, YuyueManageActivity. Bookings are made either through the
 * booking dialog on a car's page or straight through the server with Dealer.call. Each uses a new
 * phone number from newPhone, so its row can be found among the seed rows. openBookings builds the
 * screen and waits until the first page has loaded; one test then follows a row to its car, the
 * other pulls up for a second page.
 */
package com.lannotix.antusedcar.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.StarCarDetailActivity;
import com.lannotix.antusedcar.activity.YuyueManageActivity;
import com.lannotix.antusedcar.entity.YuyueManageInfo;
import com.lannotix.antusedcar.testing.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Viewing appointments booked on a car's page, as the dealer sees them (YuyueManageActivity). */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {
	/**
	 * The application context, used to build the intents for the screens under test.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void logIn() throws InterruptedException {
		Dealer.logIn();
	}

	private static String newPhone() {
		// "139" plus the low eight digits of nanoTime, zero-padded: nanoTime 123456789012 gives
		// 56789012 and "13956789012", an 11-digit number that changes between calls.
		return "139" + String.format("%08d", System.nanoTime() % 100000000L);
	}

	private YuyueManageActivity openBookings() throws InterruptedException {
		YuyueManageActivity screen = Robolectric.buildActivity(YuyueManageActivity.class,
				new Intent(context, YuyueManageActivity.class)).setup().get();
		Dealer.waitForRows(screen, R.id.yuyuemanage_listview, null);
		return screen;
	}

	@Test
	public void bookingOnACarOfTheStoreIsListedAndOpensTheCar() throws Exception {
		// 预约 on the page of car 4 (store 1), opened as a list opens it
		StarCarDetailActivity detail = Robolectric.buildActivity(StarCarDetailActivity.class,
				new Intent(context, StarCarDetailActivity.class).putExtra("pid", 4).putExtra("storeid", 1)).setup().get();
		detail.findViewById(R.id.yuyue).performClick();
		Dialog booking = ShadowDialog.getLatestDialog();
		String phone = newPhone();
		((EditText) booking.findViewById(R.id.dialog_phonenum)).setText(phone);
		booking.findViewById(R.id.positive_button).performClick();
		Wait.until(() -> "恭喜您已提交成功".equals(ShadowToast.getTextOfLatestToast()));

		YuyueManageActivity screen = openBookings();
		ListAdapter rows = Dealer.rows(screen, R.id.yuyuemanage_listview);
		int row = 0;
		// Rows are scanned until the booking with this test's phone number comes up.
		while (!phone.equals(((YuyueManageInfo) rows.getItem(row)).getMobile())) {
			row++;
		}
		YuyueManageInfo found = (YuyueManageInfo) rows.getItem(row);
		assertEquals("奥迪A4L 2019款 40 TFSI 时尚型", found.getName());
		// The booking time must have the form yyyy-MM-dd HH:mm:ss.
		assertTrue(found.getAddTime().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));

		// List positions run one ahead of adapter rows here, so row + 1 clicks the booking that
		// was found.
		Dealer.listView(screen, R.id.yuyuemanage_listview).performItemClick(null, row + 1, row + 1);
		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(StarCarDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(4, opened.getIntExtra("pid", 0));
		// Clicking a booking opens the same car page with the same pid and storeid.
		assertEquals(1, opened.getIntExtra("storeid", 0));
	}

	@Test
	public void pullingUpAddsTheNextPage() throws Exception {
		// Eleven new bookings make sure there are more than the ten rows of the first page.
		for (int i = 0; i < 11; i++) {
			Dealer.call("/app/home/SubmitMakePhone", "pid", "1", "phone", newPhone(), "Source", "1");
		}
		YuyueManageActivity screen = openBookings();
		ListAdapter rows = Dealer.rows(screen, R.id.yuyuemanage_listview);
		assertEquals(10, rows.getCount());
		// the list's pull-up (the gesture itself is the pull-to-refresh stand-in's)
		PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.yuyuemanage_listview);
		// The pull-up listener is read from the list's mListener field and called directly, as a
		// pull-up gesture would.
		ReflectionHelpers.<PullToRefreshBase.OnRefreshListener2<ListView>>getField(list, "mListener")
				.onPullUpToRefresh(list);
		Wait.until(() -> rows.getCount() > 10);
		// The next page is added to the same adapter instead of replacing it, so the adapter kept
		// earlier now holds more than ten rows.
		assertEquals(Dealer.rows(screen, R.id.yuyuemanage_listview), rows);
	}
}
