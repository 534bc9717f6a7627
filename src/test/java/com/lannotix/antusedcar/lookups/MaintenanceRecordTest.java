/*
 * Opens BaoYangRecordActivity as a logged-in user and checks what tapping a look-up does,
 * depending on its state. tab switches to a year's tab and waits for that fragment's list to load.
 * tap finds a row by order id and returns whatever Intent the click started. A finished look-up
 * opens BaoYangRecordDetailActivity with a web report; one still being queried or one that failed
 * only shows a toast.
 */
package com.lannotix.antusedcar.lookups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.BaoYangRecordActivity;
import com.lannotix.antusedcar.activity.BaoYangRecordDetailActivity;
import com.lannotix.antusedcar.entity.BaoYangRecord2Bean;
import com.lannotix.antusedcar.testing.Session;
import com.lannotix.antusedcar.testing.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Maintenance records from the me page: a tab a year, the state of each look-up, the report page. */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceRecordTest {
	/**
	 * Rebuilt before every test by openRecords, so no test sees another test's tab selection.
	 */
	private BaoYangRecordActivity records;

	@Before
	public void openRecords() throws Exception {
		Session.logIn("13800138000", "abc123");
		records = Robolectric.buildActivity(BaoYangRecordActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), BaoYangRecordActivity.class)).setup().get();
	}

	/** The list of the tab (0 is 2017, 1 is 2018), once loaded. */
	private ListView tab(int year) throws Exception {
		// Tapping the tab's layout switches tabs; idling the main looper lets the fragment
		// transaction commit before getFragments is read.
		records.findViewById(year == 0 ? R.id.foot_collection_layout : R.id.foot_scanhis_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Fragment fragment = records.getSupportFragmentManager().getFragments().get(year);
		ListView list = ((PullToRefreshListView) fragment.getView().findViewById(R.id.foot_scanhis_list)).getRefreshableView();
		Wait.until(() -> list.getAdapter() != null);
		return list;
	}

	/** Taps the row of that look-up; what it opened, or null. */
	static Intent tap(ListView list, int orderId) {
		ListAdapter adapter = list.getAdapter();
		// Starts at 1 because position 0 is the pull-to-refresh header, which holds no
		// MaintenanListBean.
		for (int i = 1; i < adapter.getCount(); i++) {
			if (((BaoYangRecord2Bean.MessageBean.MaintenanListBean) adapter.getItem(i)).getOrder_id() == orderId) {
				list.performItemClick(null, i, i);
				// The started Intent is read from the application's shadow; it is null when the
				// row only toasts, which is what lookUpsBeingQueriedOrFailedOnlySaySo relies on.
				return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			}
		}
		// A missing order id fails the test here instead of producing a misleading null.
		throw new AssertionError("no look-up " + orderId);
	}

	@Test
	public void aFinishedLookUpOpensItsReport() throws Exception {
		// Order 1 is a finished look-up in the 2017 tab; its id must travel as the id extra.
		Intent detail = tap(tab(0), 1);
		assertEquals(1, detail.getIntExtra("id", 0));
		BaoYangRecordDetailActivity report = Robolectric.buildActivity(BaoYangRecordDetailActivity.class, detail).setup().get();
		WebView web = (WebView) report.findViewById(R.id.web);
		// The page is loaded after the activity starts, so the test waits until a URL has been
		// recorded.
		Wait.until(() -> shadowOf(web).getLastLoadedUrl() != null);
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/mob/maintenance?id=1"));
	}

	@Test
	public void lookUpsBeingQueriedOrFailedOnlySaySo() throws Exception {
		ListView list2018 = tab(1);
		// Order 2 is still being queried, so the tap starts nothing and only the waiting toast
		// shows.
		assertNull(tap(list2018, 2));
		assertEquals("信息正在查询中,请稍候", ShadowToast.getTextOfLatestToast());
		// Order 3 failed, so the tap likewise starts nothing and shows the failure toast.
		assertNull(tap(list2018, 3));
		assertEquals("信息查询失败,暂无详细信息", ShadowToast.getTextOfLatestToast());
	}
}
