/*
 * Tests the dealer's delisted-cars screen, XiajiaCarMangeActivity. Each test first makes a new car
 * with Dealer.newCar, which returns its name, and reaches the screen through CarManageActivity's
 * car2xiajia button. A search by that name narrows the list to one row, and the test then taps a
 * button in that row. Sending a car to auction or deleting it empties the list, and a second
 * search that finds nothing shows the car is gone on the server too. Dealer.logIn runs before
 * every test.
 */
package com.lannotix.antusedcar.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.XiajiaCarMangeActivity;
import com.lannotix.antusedcar.activity.uploadphoto.CarManageActivity;
import com.lannotix.antusedcar.testing.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The user's own cars for auction (XiajiaCarMangeActivity): sent to auction when a report is linked, or deleted. */
@RunWith(RobolectricTestRunner.class)
public class AuctionCarsTest {
	/** The VIN of a seed inspection report of user 1 that no car has yet. */
	private static final String REPORTED_VIN = "LFV2A21K8G3051234";
	/**
	 * The application context, used to build the intent for the car-management screen.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void logIn() throws InterruptedException {
		Dealer.logIn();
	}

	/** 送拍车辆管理 -> 下架车辆, then the search for the car. */
	private XiajiaCarMangeActivity findMine(String name) throws InterruptedException {
		CarManageActivity manage = Robolectric.buildActivity(CarManageActivity.class,
				new Intent(context, CarManageActivity.class)).setup().get();
		// The list screen is built from the intent that car2xiajia started, not from a fresh one.
		manage.findViewById(R.id.car2xiajia).performClick();
		XiajiaCarMangeActivity mine = Robolectric.buildActivity(XiajiaCarMangeActivity.class,
				shadowOf(manage).getNextStartedActivity()).setup().get();
		// The first load is waited for with no earlier adapter, and its adapter is passed back
		// when waiting for the search's rows.
		ListAdapter rows = Dealer.waitForRows(mine, R.id.xiajia_listview, null);
		Dealer.search(mine, name);
		assertEquals(1, Dealer.waitForRows(mine, R.id.xiajia_listview, rows).getCount());
		return mine;
	}

	private static String reportState(Activity mine) {
		ListAdapter rows = Dealer.rows(mine, R.id.xiajia_listview);
		// Row 0 is inflated through getView with no view to reuse, and its car_station text is
		// read; the expected labels end in a space.
		return ((TextView) rows.getView(0, null, Dealer.listView(mine, R.id.xiajia_listview))
				.findViewById(R.id.car_station)).getText().toString();
	}

	@Test
	public void carWithoutReportIsRefusedOneWithReportGoesToAuction() throws Exception {
		// An empty VIN leaves the car linked to no report, so the quote button is refused with a
		// toast.
		XiajiaCarMangeActivity mine = findMine(Dealer.newCar(false, ""));
		assertEquals("检测状态:未关联 ", reportState(mine));
		Dealer.tap(mine, R.id.xiajia_listview, 0, R.id.baojia_button);
		assertEquals("车辆尚未关联检测报告，无法进行报价", ShadowToast.getTextOfLatestToast());

		// This VIN matches a seed report, so the new car shows as linked and can be sent to
		// auction.
		String reported = Dealer.newCar(false, REPORTED_VIN);
		mine = findMine(reported);
		assertEquals("检测状态:已关联 ", reportState(mine));
		Dealer.tap(mine, R.id.xiajia_listview, 0, R.id.baojia_button);
		ListAdapter rows = Dealer.rows(mine, R.id.xiajia_listview);
		// Both the success toast and an empty list are required, so the wait ends only once the
		// list has reloaded without the car.
		Wait.until(() -> "操作成功!".equals(ShadowToast.getTextOfLatestToast()) && rows.getCount() == 0);
		// Cleared so the next wait can only match a toast raised by the search.
		ShadowToast.reset();
		Dealer.search(mine, reported);
		Wait.until(() -> "无更多车辆信息".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void carIsDeletedAfterConfirming() throws Exception {
		String name = Dealer.newCar(false, "");
		XiajiaCarMangeActivity mine = findMine(name);
		Dealer.tap(mine, R.id.xiajia_listview, 0, R.id.delete_button);
		// Delete first asks for confirmation; only its positive button removes the car.
		ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
		ListAdapter rows = Dealer.rows(mine, R.id.xiajia_listview);
		Wait.until(() -> "操作成功!".equals(ShadowToast.getTextOfLatestToast()) && rows.getCount() == 0);
		ShadowToast.reset();
		Dealer.search(mine, name);
		Wait.until(() -> "无更多车辆信息".equals(ShadowToast.getTextOfLatestToast()));
	}
}
