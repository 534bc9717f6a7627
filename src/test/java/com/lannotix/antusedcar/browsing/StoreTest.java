/*
 * Exercises a dealer's store reached from a car's detail screen, and the list of favourite stores.
 * Each flow clicks a view, follows the activity it starts with Screens.follow, then waits for the
 * asynchronously loaded data before asserting. Car lists are compared as the string of their pids,
 * so one assertion checks both which cars appear and their order. The store page flow also checks
 * the dial intent, the map address, the on-sale screen, a favourite refused without a login and a
 * search limited to that store.
 */
package com.lannotix.antusedcar.browsing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.GetStoreMapActivity;
import com.lannotix.antusedcar.activity.ResultASActivity;
import com.lannotix.antusedcar.activity.ScanStoreActivity;
import com.lannotix.antusedcar.activity.StarCarDetailActivity;
import com.lannotix.antusedcar.activity.StoreCollectActivity;
import com.lannotix.antusedcar.activity.StoreZaishouCarActivity;
import com.lannotix.antusedcar.entity.StarCarMoreEntity;
import com.lannotix.antusedcar.entity.StoreCollectInfo;
import com.lannotix.antusedcar.entity.detectionreport.CarPFInfo1;
import com.lannotix.antusedcar.testing.Session;
import com.lannotix.antusedcar.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A dealer's store from a car's detail: its data, cars, place, search inside it, and the favourite stores. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

	/**
	 * Maps cars to their pids in list order; an empty list gives an empty result, which prints as
	 * "[]".
	 */
	static List<Integer> pids(List<StarCarMoreEntity> cars) {
		List<Integer> pids = new ArrayList<>();
		for (StarCarMoreEntity car : cars) {
			pids.add(car.getPid());
		}
		return pids;
	}

	@Test
	public void storePageShowsItsDataCarsAndPlace() throws Exception {
		StarCarDetailActivity detail = CarDetailTest.detail(3, 1);
		detail.findViewById(R.id.chakan_store).performClick();
		ScanStoreActivity store = Screens.follow(detail, ScanStoreActivity.class);
		View screen = store.getWindow().getDecorView();
		GridView grid = (GridView) store.findViewById(R.id.scanstore_gridview);
		// The phone text and the grid adapter both fill after the store data arrives; asserting
		// before both are there would race the load.
		Wait.until(() -> CarDetailTest.text(screen, R.id.phone_text).length() > 0 && grid.getAdapter() != null);
		assertEquals("北京精品二手车行欢迎您！", CarDetailTest.text(screen, R.id.welcometext));
		assertEquals("张经理", CarDetailTest.text(screen, R.id.lianxiren_text));
		// store 1's cars on sale, newest first (AddTime)
		assertEquals("[9, 4, 3, 1, 12]", pids(Screens.items(grid)).toString());

		store.findViewById(R.id.lianxitext).performClick();
		// getNextStartedActivity takes the intent off the queue of started activities, so the dial
		// must be read before another click starts a screen.
		Intent dial = shadowOf(store).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:010-65001234", dial.getDataString());

		store.findViewById(R.id.scan_storemap).performClick();
		GetStoreMapActivity map = Screens.follow(store, GetStoreMapActivity.class);
		assertEquals("北京市朝阳区建国路88号", CarDetailTest.text(map.getWindow().getDecorView(), R.id.store_map_address));

		store.findViewById(R.id.scan_storecar).performClick();
		StoreZaishouCarActivity onSale = Screens.follow(store, StoreZaishouCarActivity.class);
		// The null check covers polls that run before the grid is in the on-sale screen's layout.
		Wait.until(() -> onSale.findViewById(R.id.starcar_freshview) != null
				&& !Screens.items((PullToRefreshGridView) onSale.findViewById(R.id.starcar_freshview)).isEmpty());
		// The on-sale screen must show the same five cars in the same order as the store page's
		// grid.
		assertEquals("[9, 4, 3, 1, 12]", pids(Screens.items((PullToRefreshGridView) onSale.findViewById(R.id.starcar_freshview))).toString());

		store.findViewById(R.id.collec_store).performClick();
		// No user is logged in during this test, so favouriting is refused with a login prompt.
		Wait.until(() -> "请您登录后收藏".equals(ShadowToast.getTextOfLatestToast()));

		EditText search = (EditText) store.findViewById(R.id.erji_searchbar);
		search.setText("宝马");
		// The text must be set before the send action, which starts the search inside the store.
		search.onEditorAction(EditorInfo.IME_ACTION_SEND);
		ResultASActivity found = Screens.follow(store, ResultASActivity.class);
		PullToRefreshListView list = (PullToRefreshListView) found.findViewById(R.id.result);
		Wait.until(() -> !Screens.items(list).isEmpty());
		List<Integer> pids = new ArrayList<>();
		for (CarPFInfo1.MessageBean car : Screens.<CarPFInfo1.MessageBean>items(list)) {
			pids.add(car.getPid());
		}
		// Only two of the store's cars match the keyword, and their order is checked as well.
		assertEquals("[3, 1]", pids.toString());
	}

	/** A pull-up past the store's last car ends its refresh, so a later pull-down is taken and reloads the cars. */
	@Test
	public void aPullUpPastTheLastCarStillLetsAPullDownReload() throws Exception {
		// Opens the on-sale screen directly with the store id extra, without going through the
		// store page.
		StoreZaishouCarActivity onSale = Screens.open(StoreZaishouCarActivity.class, "storeid", 1);
		PullToRefreshGridView grid = (PullToRefreshGridView) onSale.findViewById(R.id.starcar_freshview);
		Wait.until(() -> !Screens.items(grid).isEmpty());
		// the pull labels: "正在刷新中..." above the grid, "正在加载中..." below it
		TextView header = (TextView) grid.getChildAt(0);
		// The labels are taken by child index, so a change in the order of the pull view's
		// children would break these casts.
		TextView footer = (TextView) grid.getChildAt(2);
		// store 1 has 5 cars: page 2 is empty
		Screens.pull(grid, true);
		assertEquals(View.VISIBLE, footer.getVisibility());
		// The footer going away shows that the refresh ended; if it never ended, the pull-down
		// below would not be taken, which is what this test guards.
		Wait.until(() -> footer.getVisibility() == View.GONE);

		// back at the top, pull down
		grid.getRefreshableView().setSelection(0);
		// Returns the grid to its top and lets the main looper run the queued work before the
		// pull-down starts.
		ShadowLooper.idleMainLooper();
		Screens.pull(grid, false);
		assertTrue(header.getText().toString().startsWith("正在刷新中..."));
		Wait.until(() -> header.getVisibility() == View.GONE);
		// After the reload the grid holds the same five cars in the same order, so the empty
		// pull-up added nothing.
		assertEquals("[9, 4, 3, 1, 12]", pids(Screens.items(grid)).toString());
	}

	@Test
	public void collectAStoreListAndRemoveIt() throws Exception {
		// Favouriting needs a logged-in user, unlike the refusal checked on the store page.
		Session.logIn("lisi", "lisi2024");
		ScanStoreActivity store = Screens.open(ScanStoreActivity.class, "storeid", 2);
		Wait.until(() -> CarDetailTest.text(store.getWindow().getDecorView(), R.id.phone_text).length() > 0);
		store.findViewById(R.id.collec_store).performClick();
		Wait.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

		StoreCollectActivity stores = Screens.open(StoreCollectActivity.class);
		PullToRefreshListView pull = (PullToRefreshListView) stores.findViewById(R.id.storecollect_pull);
		Wait.until(() -> !Screens.items(pull).isEmpty());
		List<StoreCollectInfo> mine = Screens.items(pull);
		// The store just favourited must be the first entry in the list.
		assertEquals("上海诚信车行", mine.get(0).getName());

		ListView list = pull.getRefreshableView();
		// List positions count the pull label header rows, so the first data row sits at the
		// header count.
		int row = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		Intent opened = shadowOf(stores).getNextStartedActivity();
		// Tapping the row must open the store with its id as the extra; 0 is the default and marks
		// a missing extra.
		assertEquals(2, opened.getIntExtra("storeid", 0));

		// The delete button is reached on a freshly bound row view, so the click goes to the
		// listener the adapter sets on it.
		list.getAdapter().getView(row, null, list).findViewById(R.id.storecollect_delete).performClick();
		Wait.until(() -> "删除成功!".equals(ShadowToast.getTextOfLatestToast()));
		// mine was read before the delete, so the list must now hold exactly one entry fewer.
		assertEquals(mine.size() - 1, Screens.items(pull).size());
	}
}
