/*
 * Drives AdvancedScreenActivityNew. Tapping a category layout fills the shared choose ListView
 * with that category's options, tapping an option sets that category's text, and gaoji_confirm
 * starts ResultASActivity, whose result list is read through Screens.items. choose and brand are
 * the helpers both tests use to pick rows.
 */
package com.lannotix.antusedcar.browsing;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.AdvancedScreenActivityNew;
import com.lannotix.antusedcar.activity.ResultASActivity;
import com.lannotix.antusedcar.adapter.AdvancedListAdapter;
import com.lannotix.antusedcar.entity.detectionreport.CarPFInfo1;
import com.lannotix.antusedcar.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The advanced filter hands its choices to the result list through the application. */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {

	/**
	 * Builds the row's view and passes it to performItemClick with the position as both position
	 * and id.
	 */
	static void choose(ListView options, int position) {
		options.performItemClick(options.getAdapter().getView(position, null, options), position, position);
	}

	/** The row of the brand list that holds the named brand. */
	static int brand(ListView options, String name) {
		// Every row is scanned and the last match kept; the result is -1 when no BrandName equals
		// the name.
		List<Map<String, String>> brands = Screens.items(options);
		int row = -1;
		for (int i = 0; i < brands.size(); i++) {
			row = name.equals(brands.get(i).get("BrandName")) ? i : row;
		}
		return row;
	}

	@Test
	public void priceAndBrandListOnlyMatchingCars() throws Exception {
		AdvancedScreenActivityNew filter = Screens.open(AdvancedScreenActivityNew.class);
		ListView options = (ListView) filter.findViewById(R.id.choose);

		filter.findViewById(R.id.jage_layout).performClick();
		Wait.until(() -> options.getAdapter() != null);
		// Row 3 of the price options is the one whose label reads 10万-30万.
		choose(options, 3);
		TextView price = (TextView) filter.findViewById(R.id.jiage_text);
		Wait.until(() -> price.getText().toString().equals("10万-30万"));

		filter.findViewById(R.id.pinpai_layout).performClick();
		// The check is on the adapter type because options still holds the price adapter from the
		// previous step.
		Wait.until(() -> options.getAdapter() instanceof AdvancedListAdapter);
		choose(options, brand(options, "宝马"));
		TextView brand = (TextView) filter.findViewById(R.id.pinpai_text);
		Wait.until(() -> brand.getText().toString().equals("宝马"));

		filter.findViewById(R.id.gaoji_confirm).performClick();
		ResultASActivity result = Screens.follow(filter, ResultASActivity.class);
		PullToRefreshListView list = (PullToRefreshListView) result.findViewById(R.id.result);
		Wait.until(() -> !Screens.items(list).isEmpty());
		List<String> names = new ArrayList<>();
		for (CarPFInfo1.MessageBean car : Screens.<CarPFInfo1.MessageBean>items(list)) {
			names.add(car.getName() + " " + car.getShopprice());
		}
		// 宝马 on sale between 10万 and 30万, newest first (the X5 at 46.80万 is left out)
		assertEquals("[宝马5系 2020款 530Li 领先型 29.80, 宝马3系 2019款 320Li M运动套装 12.50]", names.toString());
	}

	/** A brand picked from the list is the brand, even when another category was tapped while the brands loaded. */
	@Test
	public void aBrandPickedAfterAnotherCategoryTappedDuringTheLoadIsTheBrand() throws Exception {
		// pinpai and jage are tapped back to back before the brand list loads. The wait still
		// takes the brand adapter, the pick sets pinpai_text, and jiage_text keeps 不限.
		AdvancedScreenActivityNew filter = Screens.open(AdvancedScreenActivityNew.class);
		ListView options = (ListView) filter.findViewById(R.id.choose);
		filter.findViewById(R.id.pinpai_layout).performClick();
		filter.findViewById(R.id.jage_layout).performClick();
		Wait.until(() -> options.getAdapter() instanceof AdvancedListAdapter);
		choose(options, brand(options, "宝马"));
		TextView brand = (TextView) filter.findViewById(R.id.pinpai_text);
		Wait.until(() -> brand.getText().toString().equals("宝马"));
		assertEquals("不限", ((TextView) filter.findViewById(R.id.jiage_text)).getText().toString());
	}
}
