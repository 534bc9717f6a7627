/*
 * Checks the store's three car lists (on sale, off shelf and sold) by moving freshly made store
 * cars between them with the row buttons and finding them again by search. open builds a list
 * screen and waits for its first rows. find searches and waits for the replaced adapter. carOnSale
 * chains newCar with the off-shelf list's xiajia_button to put a car on sale. Toasts are reset
 * before actions whose success text may already be the latest, so that a wait cannot be met by an
 * earlier toast.
 */
package com.lannotix.antusedcar.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.StarCarDetailActivity;
import com.lannotix.antusedcar.activity.XiajiaCarActivity;
import com.lannotix.antusedcar.activity.YishouCarActivity;
import com.lannotix.antusedcar.activity.ZaishouCarActivity;
import com.lannotix.antusedcar.activity.uploadphoto.EditChangeActivity;
import com.lannotix.antusedcar.entity.CarPFInfo;
import com.lannotix.antusedcar.testing.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The store's cars on sale, off shelf and sold (ZaishouCar, XiajiaCar, YishouCar screens). */
@RunWith(RobolectricTestRunner.class)
public class StoreCarsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void logIn() throws InterruptedException {
		Dealer.logIn();
	}

	/** The store hub opens each list with no extras. */
	private <T extends Activity> T open(Class<T> screen, int list) throws InterruptedException {
		T activity = Robolectric.buildActivity(screen, new Intent(context, screen)).setup().get();
		Dealer.waitForRows(activity, list, null);
		return activity;
	}

	/** Searches the screen's list for the words and waits for the rows found. */
	private static ListAdapter find(Activity screen, int list, String words) throws InterruptedException {
		// The rows before the search are the baseline that waitForRows must see replaced.
		ListAdapter before = Dealer.rows(screen, list);
		Dealer.search(screen, words);
		return Dealer.waitForRows(screen, list, before);
	}

	private static String name(ListAdapter rows, int row) {
		// Every list's rows hold CarPFInfo items.
		return ((CarPFInfo) rows.getItem(row)).getName();
	}

	/** Puts one of the test's off-shelf store cars on sale, through the off-shelf list. */
	private String carOnSale() throws Exception {
		String name = Dealer.newCar(true, "");
		XiajiaCarActivity offShelf = open(XiajiaCarActivity.class, R.id.xiajia_listview);
		find(offShelf, R.id.xiajia_listview, name);
		// On the off-shelf list, xiajia_button puts the car on sale; on the on-sale list, the same
		// id takes it off shelf.
		Dealer.tap(offShelf, R.id.xiajia_listview, 0, R.id.xiajia_button);
		// The 操作成功! toast shows the change has reached the server.
		Wait.until(() -> "操作成功!".equals(ShadowToast.getTextOfLatestToast()));
		return name;
	}

	@Test
	public void searchOnSaleThenDelistAndSell() throws Exception {
		String delisted = carOnSale();
		String sold = carOnSale();
		ZaishouCarActivity onSale = open(ZaishouCarActivity.class, R.id.zaishou_listview);
		ListAdapter audis = find(onSale, R.id.zaishou_listview, "奥迪");
		// The two cars just put on sale both match 奥迪, and other cars on sale may too, so only a
		// lower bound is checked.
		assertTrue(audis.getCount() >= 2);
		for (int i = 0; i < audis.getCount(); i++) {
			// Every row found by the brand word must carry the brand 奥迪.
			assertEquals("奥迪", ((CarPFInfo) audis.getItem(i)).getBrandsName());
		}

		ListAdapter found = find(onSale, R.id.zaishou_listview, delisted);
		assertEquals(1, found.getCount());
		Dealer.tap(onSale, R.id.zaishou_listview, 0, R.id.xiajia_button);
		// The on-sale screen drops the row from the same adapter object, so found reaches zero
		// without a new search.
		Wait.until(() -> "操作成功!".equals(ShadowToast.getTextOfLatestToast()) && found.getCount() == 0);
		XiajiaCarActivity offShelf = open(XiajiaCarActivity.class, R.id.xiajia_listview);
		// A freshly opened off-shelf screen lists the delisted car again by its name.
		assertEquals(delisted, name(find(offShelf, R.id.xiajia_listview, delisted), 0));

		find(onSale, R.id.zaishou_listview, sold);
		// The latest toast is already 操作成功! from the delist, which would end the next wait at once
		// without this reset.
		ShadowToast.reset();
		Dealer.tap(onSale, R.id.zaishou_listview, 0, R.id.shouchu_button);
		Wait.until(() -> "操作成功!".equals(ShadowToast.getTextOfLatestToast()));
		YishouCarActivity soldCars = open(YishouCarActivity.class, R.id.yishou_listview);
		// The sold list is read without a search, so the loop looks for the name among all loaded
		// rows.
		ListAdapter rows = Dealer.rows(soldCars, R.id.yishou_listview);
		boolean listed = false;
		for (int i = 0; i < rows.getCount(); i++) {
			listed |= sold.equals(name(rows, i));
		}
		assertTrue(listed);
	}

	@Test
	public void searchFindingNothingSaysSo() throws Exception {
		ZaishouCarActivity onSale = open(ZaishouCarActivity.class, R.id.zaishou_listview);
		ShadowToast.reset();
		Dealer.search(onSale, "没有这辆车");
		// A search that finds nothing is reported by this toast.
		Wait.until(() -> "无更多车辆信息".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void offShelfCarBackOnSaleOrDeleted() throws Exception {
		String back = Dealer.newCar(true, "");
		String deleted = Dealer.newCar(true, "");
		XiajiaCarActivity offShelf = open(XiajiaCarActivity.class, R.id.xiajia_listview);
		ListAdapter found = find(offShelf, R.id.xiajia_listview, back);
		Dealer.tap(offShelf, R.id.xiajia_listview, 0, R.id.xiajia_button);
		// As with delisting, the row leaves the current adapter once the car is on sale.
		Wait.until(() -> "操作成功!".equals(ShadowToast.getTextOfLatestToast()) && found.getCount() == 0);
		ZaishouCarActivity onSale = open(ZaishouCarActivity.class, R.id.zaishou_listview);
		assertEquals(back, name(find(onSale, R.id.zaishou_listview, back), 0));

		// Reuses the same off-shelf screen to search for the second car.
		find(offShelf, R.id.xiajia_listview, deleted);
		ShadowToast.reset();
		Dealer.tap(offShelf, R.id.xiajia_listview, 0, R.id.delete_button);
		// Delete asks for confirmation first; the action only goes ahead once positive_button is
		// clicked.
		assertEquals("您是否要删除该商品",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
		Wait.until(() -> "操作成功!".equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
		// Searching for the deleted car again finds nothing, which the toast reports.
		Dealer.search(offShelf, deleted);
		Wait.until(() -> "无更多车辆信息".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void rowsOpenTheCarAndItsChangeScreen() throws Exception {
		String name = carOnSale();
		ZaishouCarActivity onSale = open(ZaishouCarActivity.class, R.id.zaishou_listview);
		ListAdapter found = find(onSale, R.id.zaishou_listview, name);
		String pid = ((CarPFInfo) found.getItem(0)).getPid();
		// On the raw list view, position 1 is the first car, because position 0 is the pull
		// header.
		Dealer.listView(onSale, R.id.zaishou_listview).performItemClick(null, 1, 1);
		Intent detail = shadowOf(onSale).getNextStartedActivity();
		assertEquals(StarCarDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail screen gets pid as an int extra, while the change screen gets Pid as a
		// string; both carry the same id.
		assertEquals(Integer.parseInt(pid), detail.getIntExtra("pid", 0));

		Dealer.tap(onSale, R.id.zaishou_listview, 0, R.id.change_button);
		Intent change = shadowOf(onSale).getNextStartedActivity();
		assertEquals(EditChangeActivity.class.getName(), change.getComponent().getClassName());
		assertEquals(pid, change.getStringExtra("Pid"));
	}
}
