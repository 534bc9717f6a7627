/*
 * Checks rules the car-browsing screens rely on, using CarDetailTest's detail screen and the
 * buy-car fragment. It covers how registration and inspection dates are labelled, which phone
 * numbers the booking dialog accepts, how the local SQLite browsing history is capped and kept
 * free of duplicates, and how the sort keys switch direction. The history test writes rows
 * straight into the table before opening details, so its counts assume the table starts empty.
 */
package com.lannotix.antusedcar.browsing;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.StarCarDetailActivity;
import com.lannotix.antusedcar.entity.SqliteList;
import com.lannotix.antusedcar.entity.detectionreport.CarPFInfo1;
import com.lannotix.antusedcar.fragment.cheshi.BuyCarFragment;
import com.lannotix.antusedcar.sqlite.MyOperator;
import com.lannotix.antusedcar.sqlite.SQLiteHelper;
import com.lannotix.antusedcar.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The rules the browsing jobs rest on: date labels, the phone pattern, the local history, the sort keys. */
@RunWith(RobolectricTestRunner.class)
public class BrowsingRulesTest {

	@Test
	public void registrationAndInspectionDatesAreLabelled() throws Exception {
		StarCarDetailActivity detail = CarDetailTest.detail(6, 2);
		View screen = detail.getWindow().getDecorView();
		assertEquals("2017年05月", CarDetailTest.text(screen, R.id.car_ontime));
		// Car 6's inspection date has passed, so 已过期 is shown in place of the date.
		assertEquals("已过期", CarDetailTest.text(screen, R.id.car_njdaoqi));
		assertEquals("2024-05", CarDetailTest.text(screen, R.id.car_qxdaoqi));
		// A future inspection date is shown instead as a year with 年 and a month with 月.
		assertEquals("2027年06月", CarDetailTest.text(CarDetailTest.detail(1, 1).getWindow().getDecorView(), R.id.car_njdaoqi));

		// The dates are built from the current clock so the test doesn't go stale: next month
		// counts as not yet registered, while this month counts as registered.
		Calendar now = Calendar.getInstance();
		String thisMonth = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(now.getTime());
		now.add(Calendar.MONTH, 1);
		String nextMonth = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(now.getTime());
		assertEquals("未上牌", detail.getShangpai("2099-01"));
		assertEquals("未上牌", detail.getShangpai(nextMonth));
		// A month that has arrived is reformatted, from yyyy-MM to yyyy年MM月.
		assertEquals(thisMonth.replace("-", "年") + "月", detail.getShangpai(thisMonth));
	}

	@Test
	public void bookingTakesOnlyMobileNumbers() throws Exception {
		StarCarDetailActivity detail = CarDetailTest.detail(11, 2);
		detail.findViewById(R.id.yuyue).performClick();
		Dialog booking = ShadowDialog.getLatestDialog();
		EditText phone = (EditText) booking.findViewById(R.id.dialog_phonenum);
		// Rejected inputs: a 147 prefix, ten digits, embedded spaces and a country-code prefix;
		// each toast assertion names the input that failed.
		for (String wrong : new String[]{"14712345678", "1381234567", "138 1234 5678", "008613812345678"}) {
			phone.setText(wrong);
			booking.findViewById(R.id.positive_button).performClick();
			assertEquals(wrong, "对不起,请输入正确的电话号码", ShadowToast.getTextOfLatestToast());
		}
		// An eleven-digit number with a 170 prefix is accepted and submitted.
		phone.setText("17012345678");
		booking.findViewById(R.id.positive_button).performClick();
		Wait.until(() -> "恭喜您已提交成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	private static List<String> localHistory() {
		List<String> pids = new ArrayList<>();
		// Rows come back in find()'s order; each call opens a new helper on the same database
		// file.
		for (SqliteList row : new MyOperator(new SQLiteHelper(RuntimeEnvironment.getApplication()).getWritableDatabase()).find()) {
			pids.add(row.getPid());
		}
		return pids;
	}

	@Test
	public void localHistoryKeepsFifteenCarsEachOnce() throws Exception {
		MyOperator table = new MyOperator(new SQLiteHelper(RuntimeEnvironment.getApplication()).getWritableDatabase());
		// Fourteen cars here plus car 2 below make 15 rows, the cap.
		for (int pid = 101; pid <= 114; pid++) {
			table.insert("" + pid, "car", "1.00万", "", "国五", "1万公里", "2018-01", "1");
		}
		table.insert("2", "car", "1.00万", "", "国五", "1万公里", "2018-01", "2");

		// Viewing car 2 again leaves the count at 15: its existing row moves to the end instead of
		// being duplicated.
		CarDetailTest.detail(2, 2);
		List<String> seen = localHistory();
		assertEquals(15, seen.size());
		assertEquals("101", seen.get(0));
		assertEquals("2", seen.get(14));

		// A new car at the cap pushes out the oldest entry, 101, and is appended at the end.
		CarDetailTest.detail(3, 1);
		seen = localHistory();
		assertEquals(15, seen.size());
		assertEquals("102", seen.get(0));
		assertEquals("3", seen.get(14));
	}

	private static List<Integer> pids(PullToRefreshListView list) {
		List<Integer> pids = new ArrayList<>();
		// The explicit type argument tells Screens.items which entity type to cast the adapter
		// rows to.
		for (CarPFInfo1.MessageBean car : Screens.<CarPFInfo1.MessageBean>items(list)) {
			pids.add(car.getPid());
		}
		return pids;
	}

	@Test
	public void sortKeysToggleBetweenAscendingAndDescending() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// commitNow attaches the fragment synchronously, so its views can be found right away.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BuyCarFragment()).commitNow();
		PullToRefreshListView list = (PullToRefreshListView) host.findViewById(R.id.pullsc);
		// Each reload is awaited by its size of 10, a full page.
		Wait.until(() -> pids(list).size() == 10);
		assertEquals(11, (int) pids(list).get(0));

		host.findViewById(R.id.px_shijian).performClick();
		Wait.until(() -> pids(list).size() == 10);
		assertEquals("[12, 1, 2, 3, 4, 5, 6, 7, 8, 9]", pids(list).toString());
		host.findViewById(R.id.px_renqi).performClick();
		Wait.until(() -> pids(list).size() == 10);
		assertEquals("[11, 3, 6, 9, 1, 12, 4, 7, 10, 2]", pids(list).toString());
		// A second tap on the same key reverses its direction, so 人气 now puts car 8 first; back on
		// 时间, car 12 leads as it did on the first tap.
		host.findViewById(R.id.px_renqi).performClick();
		Wait.until(() -> pids(list).size() == 10);
		assertEquals(8, (int) pids(list).get(0));
		host.findViewById(R.id.px_shijian).performClick();
		Wait.until(() -> pids(list).size() == 10);
		assertEquals(12, (int) pids(list).get(0));
	}
}
