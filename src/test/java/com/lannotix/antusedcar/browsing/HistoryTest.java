/*
 * Checks the two viewing histories: ScanActivity for a logged-in user and LocalScantActivity for a
 * logged-out one. Each test first opens details through CarDetailTest.detail, which is what
 * records a view, then opens the history screen and reads its list items.
 */
package com.lannotix.antusedcar.browsing;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.LocalScantActivity;
import com.lannotix.antusedcar.activity.ScanActivity;
import com.lannotix.antusedcar.entity.ScanInfo;
import com.lannotix.antusedcar.entity.SqliteList;
import com.lannotix.antusedcar.testing.Session;
import com.lannotix.antusedcar.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The cars a user viewed, kept by the server when logged in and on the phone when not. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

	@Test
	public void loggedInViewsAreListedNewestFirst() throws Exception {
		// Pid 11 is viewed before pid 7, so newest-first puts 7 at the top.
		Session.logIn("lisi", "lisi2024");
		CarDetailTest.detail(11, 2);
		CarDetailTest.detail(7, 2);
		ScanActivity scan = Screens.open(ScanActivity.class);
		// scan_listview is checked for null because the wait may run before that view exists.
		Wait.until(() -> scan.findViewById(R.id.scan_listview) != null
				&& !Screens.items((PullToRefreshListView) scan.findViewById(R.id.scan_listview)).isEmpty());
		List<ScanInfo> seen = Screens.items((PullToRefreshListView) scan.findViewById(R.id.scan_listview));
		assertEquals("7", seen.get(0).getPid());
		assertEquals("11", seen.get(1).getPid());
		// getShopprice holds the bare number, 23.50 for pid 7, so the ¥ is added here before
		// comparing.
		assertEquals("¥23.50", "¥" + seen.get(0).getShopprice());
	}

	@Test
	public void loggedOutViewsAreKeptOnThePhoneOnceEach() throws Exception {
		// With nothing stored the screen toasts 您还未有浏览车辆 and sets no adapter on pulllist.
		LocalScantActivity none = Screens.open(LocalScantActivity.class);
		assertEquals("您还未有浏览车辆", ShadowToast.getTextOfLatestToast());
		assertEquals(null, ((ListView) none.findViewById(R.id.pulllist)).getAdapter());

		CarDetailTest.detail(9, 1);
		CarDetailTest.detail(10, 3);
		// Viewing pid 9 a second time adds no row, leaving two cars.
		CarDetailTest.detail(9, 1);
		LocalScantActivity local = Screens.open(LocalScantActivity.class);
		List<String> cars = new ArrayList<>();
		for (SqliteList car : Screens.<SqliteList>items((ListView) local.findViewById(R.id.pulllist))) {
			cars.add(car.getPid() + " " + car.getShopPrice() + " " + car.getDrivingMileage());
		}
		// Price and mileage are stored with their units, for example 13.60万 and 5.6万公里 for pid 9.
		assertEquals("[9 13.60万 5.6万公里, 10 6.80万 7.8万公里]", cars.toString());
	}
}
