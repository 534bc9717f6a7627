/*
 * Drives the search screen through Robolectric. It waits for the hot-brand grid to fill and checks
 * that an empty keyword only brings a prompt toast. It then submits a brand keyword, follows the
 * result screen that starts and checks the cars it lists. Last, it reads the first row of the
 * search screen's history list, which must hold the term just searched.
 */
package com.lannotix.antusedcar.browsing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.ResultASActivity;
import com.lannotix.antusedcar.activity.SearchActivity;
import com.lannotix.antusedcar.custom.CustomGridView;
import com.lannotix.antusedcar.entity.detectionreport.CarPFInfo1;
import com.lannotix.antusedcar.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Keyword search with hot brands and a local history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Test
	public void searchListsMatchingCarsAndKeepsTheTerm() throws Exception {
		SearchActivity search = Screens.open(SearchActivity.class);
		CustomGridView hot = (CustomGridView) search.findViewById(R.id.gr_name);
		// The hot grid fills asynchronously, so right after opening its adapter can still be null
		// or empty; reading items before this wait would race the load.
		Wait.until(() -> hot.getAdapter() != null && hot.getAdapter().getCount() > 0);
		assertTrue(Screens.items(hot).contains("宝马"));

		search.findViewById(R.id.bt_searchs).performClick();
		// With the keyword box still empty, the click must only show the prompt, so the latest
		// toast is checked before any text is typed.
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());

		((EditText) search.findViewById(R.id.cheshi_topbar_searchbar)).setText("宝马");
		search.findViewById(R.id.bt_searchs).performClick();
		ResultASActivity result = Screens.follow(search, ResultASActivity.class);
		PullToRefreshListView list = (PullToRefreshListView) result.findViewById(R.id.result);
		Wait.until(() -> !Screens.items(list).isEmpty());
		List<CarPFInfo1.MessageBean> cars = Screens.items(list);
		// Exactly three cars match; each name is then checked for the keyword and used as the
		// failure message, so a wrong row names itself.
		assertEquals(3, cars.size());
		for (CarPFInfo1.MessageBean car : cars) {
			assertTrue(car.getName(), car.getName().contains("宝马"));
		}
		assertFalse(result.isFinishing());

		ListView history = (ListView) search.findViewById(R.id.listViews);
		// The first history row is built straight from the adapter, so the check does not wait on
		// a layout pass of the list view.
		TextView first = (TextView) history.getAdapter().getView(0, null, history).findViewById(R.id.tv_list_item);
		assertEquals("宝马", first.getText().toString());
	}
}
