/*
 * Opens StarCarActivity, JishouCarActivity and SelectLightConfigActivity directly and checks what
 * each lists or returns. grid() waits for a PullToRefreshGridView to exist and hold items, and
 * StoreTest.pids turns the items into their pids.
 */
package com.lannotix.antusedcar.browsing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.JishouCarActivity;
import com.lannotix.antusedcar.activity.SelectLightConfigActivity;
import com.lannotix.antusedcar.activity.StarCarActivity;
import com.lannotix.antusedcar.activity.StarCarDetailActivity;
import com.lannotix.antusedcar.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The screens only the older home page starts: star and urgent-sale cars, the highlight picker. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

	private static PullToRefreshGridView grid(Activity screen, int id) throws InterruptedException {
		// findViewById can return null before the layout is in place, hence the null check inside
		// the wait.
		Wait.until(() -> screen.findViewById(id) != null
				&& !Screens.items((PullToRefreshGridView) screen.findViewById(id)).isEmpty());
		return (PullToRefreshGridView) screen.findViewById(id);
	}

	@Test
	public void starAndUrgentCarsListTheirCarsAndOpenThem() throws Exception {
		StarCarActivity star = Screens.open(StarCarActivity.class);
		GridView stars = grid(star, R.id.starcar_freshview).getRefreshableView();
		assertEquals("[1, 2, 4, 7, 12]", StoreTest.pids(Screens.items(stars)).toString());
		// Position 1 is the second star car, pid 2; the started intent carries pid 2 and storeid
		// 2.
		stars.performItemClick(stars.getAdapter().getView(1, null, stars), 1, 1);
		Intent detail = shadowOf(star).getNextStartedActivity();
		assertEquals(StarCarDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(2, detail.getIntExtra("pid", 0));
		assertEquals(2, detail.getIntExtra("storeid", 0));

		JishouCarActivity urgent = Screens.open(JishouCarActivity.class);
		assertEquals("[2, 3, 5, 8, 10]", StoreTest.pids(Screens.items(grid(urgent, R.id.pullsc1))).toString());
	}

	@Test
	public void highlightPickerReturnsTheChosenFeatures() throws Exception {
		// The s extra preselects ESP and 天窗 before any tap.
		SelectLightConfigActivity picker = Screens.open(SelectLightConfigActivity.class, "s", "ESP,天窗");
		GridView grid = (GridView) picker.findViewById(R.id.lightconfig_grid);
		assertEquals(33, grid.getAdapter().getCount());
		// After taps on positions 0 and 9 the returned s is 倒车影像,天窗 rather than the preset ESP,天窗,
		// and result counts its two entries.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		grid.performItemClick(grid.getAdapter().getView(9, null, grid), 9, 9);
		picker.findViewById(R.id.light_config_button).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals(2, result.getIntExtra("result", 0));
		assertEquals("倒车影像,天窗", result.getStringExtra("s"));
	}
}
