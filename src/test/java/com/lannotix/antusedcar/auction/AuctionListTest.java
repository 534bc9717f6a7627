/*
 * Drives the auction list screen after its data has come: it opens the list as the auction tab
 * does, then checks the running, to-start and all tabs, the region popup, the country filter and a
 * recommended brand. Helpers read auction names straight from the pull-to-refresh list's adapter,
 * so every check is on loaded rows rather than on drawn views. The steps must run in this order,
 * because the country filter and the brand stack on each other. The single row the last check
 * clicks exists only after both have narrowed the list.
 */
package com.lannotix.antusedcar.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.AuctionDetailActivity;
import com.lannotix.antusedcar.activity.NewAuctionCarListActivity;
import com.lannotix.antusedcar.entity.AuctionCarListEntity;
import com.lannotix.antusedcar.entity.RecommendBrandEntity;
import com.lannotix.antusedcar.entity.RegionEntity;
import com.lannotix.antusedcar.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The auction list as the auction tab opens it. Seed auctions: running 宝马3系 (国产), 宝马X5 (进口, 上海),
 * 大众帕萨特; to start 丰田卡罗拉; ended 保时捷Cayenne (进口).
 */
@RunWith(RobolectricTestRunner.class)
public class AuctionListTest {
	/**
	 * The screen under test; the test method sets it before any helper runs, and every helper
	 * reads it.
	 */
	private NewAuctionCarListActivity list;

	private List<String> names() {
		ListView rows = ((PullToRefreshListView) list.findViewById(R.id.pull_newauctionlist)).getRefreshableView();
		List<String> names = new ArrayList<>();
		// Starts at 1 because position 0 is not a data row here: once the brand filter leaves one
		// car, that car sits at position 1. The null check makes a list that has not loaded yet
		// read as empty, so Wait.until keeps polling instead of throwing.
		for (int i = 1; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
			names.add(((AuctionCarListEntity.MessageBean) rows.getAdapter().getItem(i)).getAname());
		}
		return names;
	}

	/**
	 * True only when every prefix matches at least one name. Extra rows don't make it fail, so the
	 * tests pair it with lacks to prove that something is gone.
	 */
	private boolean shows(String... parts) {
		List<String> names = names();
		for (String part : parts) {
			if (names.stream().noneMatch(name -> name.startsWith(part))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * A prefix match, so lacks("宝马") rules out both BMW rows at once.
	 */
	private boolean lacks(String part) {
		return names().stream().noneMatch(name -> name.startsWith(part));
	}

	private static PopupWindow popup() {
		// The latest popup shown anywhere in the application; open compares it with the one seen
		// before the click to detect a new popup.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Taps the entry until its popup opens (the popups wait for their lists). */
	private PopupWindow open(int entry) throws InterruptedException {
		// Compared by identity, so a popup left over from an earlier step doesn't count as the new
		// one.
		PopupWindow before = popup();
		Wait.until(() -> {
			// The click is repeated until the popup shows, since a click made before its list has
			// loaded opens nothing.
			list.findViewById(entry).performClick();
			return popup() != before;
		});
		return popup();
	}

	@Test
	public void tabsRegionsBrandsAndFilterNarrowTheList() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewAuctionCarListActivity.class);
		intent.putExtra("flag", "button");
		list = Robolectric.buildActivity(NewAuctionCarListActivity.class, intent).setup().get();
		// The first, unfiltered load shows all five seed auctions: running, to start and ended
		// alike.
		Wait.until(() -> shows("宝马3系", "宝马X5", "大众帕萨特", "丰田卡罗拉", "保时捷Cayenne"));

		// Each tab click reloads the list asynchronously, so each expectation is polled rather
		// than asserted once.
		list.findViewById(R.id.auction_ing_text).performClick();
		Wait.until(() -> shows("宝马3系", "宝马X5", "大众帕萨特") && lacks("丰田") && lacks("保时捷"));
		list.findViewById(R.id.auction_nostart_text).performClick();
		Wait.until(() -> shows("丰田卡罗拉") && lacks("宝马"));
		list.findViewById(R.id.auction_all_text).performClick();
		Wait.until(() -> shows("宝马3系", "丰田卡罗拉", "保时捷Cayenne"));

		GridView regions = open(R.id.auction_region_layout).getContentView().findViewById(R.id.region_gridview);
		// Entry 0 of the region grid is the 不限 choice, and real cities follow from index 1, which
		// is why the loop below skips it.
		assertEquals("不限", ((RegionEntity.MessageBean) regions.getAdapter().getItem(0)).getCityName());
		List<String> cities = new ArrayList<>();
		for (int i = 1; i < regions.getAdapter().getCount(); i++) {
			cities.add(((RegionEntity.MessageBean) regions.getAdapter().getItem(i)).getCityName());
		}
		assertTrue(cities.contains("北京") && cities.contains("上海"));
		// Dismissed before the filter popup opens, so that open() can tell the next popup apart
		// from this one.
		popup().dismiss();

		// 国别 进口, confirm: the imported cars only.
		View filter = open(R.id.auction_select_layout).getContentView();
		((GridView) filter.findViewById(R.id.select_guobie_grid)).performItemClick(null, 2, 2);
		// The grid choice takes effect only when confirm is pressed; the wait then checks that the
		// domestic cars have dropped out.
		filter.findViewById(R.id.select_confirm_btn).performClick();
		Wait.until(() -> shows("宝马X5", "保时捷Cayenne") && lacks("宝马3系") && lacks("大众"));

		// A recommended brand on top of it: 宝马 and 进口.
		ListView brands = open(R.id.auction_brand_layout).getContentView().findViewById(R.id.allbrand_listview);
		// The recommended brands live in the list's header view, so the header is built at
		// position 0 through the HeaderViewListAdapter to reach its grid.
		View head = ((HeaderViewListAdapter) brands.getAdapter()).getView(0, null, brands);
		GridView recommended = head.findViewById(R.id.remenbrand_gridview);
		// The brand is found by name, so the test doesn't depend on the order of the recommended
		// brands.
		int bmw = -1;
		for (int i = 0; i < recommended.getAdapter().getCount(); i++) {
			if ("宝马".equals(((RecommendBrandEntity.MessageBean) recommended.getAdapter().getItem(i)).getName())) {
				bmw = i;
			}
		}
		recommended.performItemClick(null, bmw, bmw);
		// 宝马 combined with 进口 leaves exactly one row, 宝马X5.
		Wait.until(() -> names().size() == 1 && shows("宝马X5"));

		// A row opens its auction.
		ListView rows = ((PullToRefreshListView) list.findViewById(R.id.pull_newauctionlist)).getRefreshableView();
		// Position 1 is that single row, and its auction id 2 reaches the detail screen as the aid
		// extra.
		rows.performItemClick(null, 1, 1);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(AuctionDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(2, detail.getIntExtra("aid", -1));
	}
}
