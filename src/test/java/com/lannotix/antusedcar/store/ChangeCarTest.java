/*
 * Drives the screens that change a dealer's existing car, under Robolectric and against the test
 * server. Each test makes a fresh car with Dealer.newCar, finds it in an off-shelf list through
 * changeScreen, and builds each next screen by hand from the intent the last one started. Results
 * are checked on screen through toasts, dialogs and grid counts, then read back from the server
 * with Dealer.call. Bimp.tempSelectBitmap is a static list the photo screens share, so every test
 * empties it and logs in first.
 */
package com.lannotix.antusedcar.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.PhotoChangeActivity;
import com.lannotix.antusedcar.activity.XiajiaCarActivity;
import com.lannotix.antusedcar.activity.XiajiaCarMangeActivity;
import com.lannotix.antusedcar.activity.storecar2up.BasicInfoChangeStoreCarActivity;
import com.lannotix.antusedcar.activity.storecar2up.EditChangeStoreCarActivity;
import com.lannotix.antusedcar.activity.uploadphoto.BasicInfoChangeActivity;
import com.lannotix.antusedcar.activity.uploadphoto.EditChangeActivity;
import com.lannotix.antusedcar.testing.PhotoGrid;
import com.lannotix.antusedcar.testing.Wait;
import com.lannotix.antusedcar.utils.uploadcar.Bimp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Changing a listed car's photos (PhotoChangeActivity) and data (BasicInfoChange screens). */
@RunWith(RobolectricTestRunner.class)
public class ChangeCarTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void logIn() throws InterruptedException {
		// The selection list is static, so clearing it keeps photos picked by an earlier test out
		// of this one's grids.
		Bimp.tempSelectBitmap.clear();
		Dealer.logIn();
	}

	/** Opens the list, finds the car and taps its 修改 button; returns the change screen it opens. */
	private <T extends Activity> T changeScreen(Class<? extends Activity> list, int listId, String name,
			Class<T> screen) throws Exception {
		// The first waitForRows passes null, so it returns once any rows have loaded; that adapter
		// then becomes the baseline the search must replace.
		Activity lister = Robolectric.buildActivity(list, new Intent(context, list)).setup().get();
		ListAdapter rows = Dealer.waitForRows(lister, listId, null);
		Dealer.search(lister, name);
		Dealer.waitForRows(lister, listId, rows);
		// Row 0 is the searched car alone, because newCar gives every car a unique name.
		Dealer.tap(lister, listId, 0, R.id.change_button);
		// Robolectric only records the started intent, so the change screen is built from it here.
		return Robolectric.buildActivity(screen, shadowOf(lister).getNextStartedActivity()).setup().get();
	}

	/**
	 * The change screen gets the car's id as the string extra Pid, and the server reads below
	 * reuse it.
	 */
	private static String pid(Activity changeScreen) {
		return changeScreen.getIntent().getStringExtra("Pid");
	}

	/**
	 * Reads the car's stored photos from the server as the message array, in the server's order.
	 */
	private static JsonArray photos(String pid) throws Exception {
		return Dealer.call("/app/home/GetProductImagesUrl", "productId", pid, "type", "4").getAsJsonArray("message");
	}

	@Test
	public void storeCarPhotosDeletedMadeMainAndAddedThenItsData() throws Exception {
		String name = Dealer.newCar(true, "");
		EditChangeStoreCarActivity edit = changeScreen(XiajiaCarActivity.class, R.id.xiajia_listview, name,
				EditChangeStoreCarActivity.class);
		edit.findViewById(R.id.photochange_relative).performClick();
		PhotoChangeActivity photos = Robolectric.buildActivity(PhotoChangeActivity.class,
				shadowOf(edit).getNextStartedActivity()).setup().get();
		GridView shown = (GridView) photos.findViewById(R.id.noScrollgridview);
		// newCar attached two photos, so the grid is ready once it shows two.
		Wait.until(() -> shown.getAdapter() != null && shown.getAdapter().getCount() == 2);
		// Keeps the second photo's ShowImg so the test can later check that it has moved first and
		// become the cover.
		String second = photos(pid(edit)).get(1).getAsJsonObject().get("ShowImg").getAsString();

		// Tapping cell 0 opens the dialog with the delete and cover actions. After the delete, the
		// old second photo sits at cell 0, and the next tap makes it the cover.
		shown.performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.longclick_delete).performClick();
		Wait.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && shown.getAdapter().getCount() == 1);
		shown.performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.longclick_cover).performClick();
		Wait.until(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));

		photos.findViewById(R.id.addphoto).performClick();
		Intent album = shadowOf(photos).getNextStartedActivityForResult().intent;
		// The album intent carries the picker's limit as the max extra, which must be 15 here.
		assertEquals(15, album.getIntExtra("max", 0));
		PhotoGrid.pick(album, 1);
		// The reply carries null data; PhotoGrid.pick has already made the choice before it.
		shadowOf(photos).receiveResult(album, Activity.RESULT_OK, null);
		photos.findViewById(R.id.nextstep).performClick();
		// Upload is done when the dialog's dialog_name reads 上传成功. The null check covers the
		// moment when a dialog without that view is still the latest.
		Wait.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_name) != null
				&& "上传成功".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_name))
						.getText().toString()));

		JsonArray stored = photos(pid(edit));
		// One photo deleted and one added leaves two. The kept photo is first with IsMain 1, and
		// the new one comes after it with IsMain 0.
		assertEquals(2, stored.size());
		assertEquals(second, stored.get(0).getAsJsonObject().get("ShowImg").getAsString());
		assertEquals(1, stored.get(0).getAsJsonObject().get("IsMain").getAsInt());
		assertEquals(0, stored.get(1).getAsJsonObject().get("IsMain").getAsInt());

		// its data, saved through the store car's own screen
		edit.findViewById(R.id.infochange_relative).performClick();
		// The store car's data goes through BasicInfoChangeStoreCarActivity, opened from the same
		// edit screen.
		BasicInfoChangeStoreCarActivity change = Robolectric.buildActivity(BasicInfoChangeStoreCarActivity.class,
				shadowOf(edit).getNextStartedActivity()).setup().get();
		// The form has loaded once basic_brand shows the car's name.
		Wait.until(() -> ((TextView) change.findViewById(R.id.basic_brand)).getText().toString().equals(name));
		((TextView) change.findViewById(R.id.basic_mileage)).setText("4");
		change.findViewById(R.id.basic_next).performClick();
		Wait.until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		// Mileage typed as 4 replaces newCar's 3.5 and is read back from DrivingMileage as 4.
		assertEquals(4, Dealer.call("/app/home/GetProductInfoUrl_3_1_0", "productId", pid(edit))
				.getAsJsonObject("message").get("DrivingMileage").getAsInt());
	}

	/** A new photo made the cover and then deleted is no longer the cover: 下一步 uploads the other one. */
	@Test
	public void aDeletedNewCoverIsDroppedAndTheOtherPhotoUploaded() throws Exception {
		EditChangeStoreCarActivity edit = changeScreen(XiajiaCarActivity.class, R.id.xiajia_listview,
				Dealer.newCar(true, ""), EditChangeStoreCarActivity.class);
		edit.findViewById(R.id.photochange_relative).performClick();
		PhotoChangeActivity photos = Robolectric.buildActivity(PhotoChangeActivity.class,
				shadowOf(edit).getNextStartedActivity()).setup().get();
		GridView shown = (GridView) photos.findViewById(R.id.noScrollgridview);
		Wait.until(() -> shown.getAdapter() != null && shown.getAdapter().getCount() == 2);
		photos.findViewById(R.id.addphoto).performClick();
		Intent album = shadowOf(photos).getNextStartedActivityForResult().intent;
		// The two new photos go to add_gridview, apart from the two stored ones shown in
		// noScrollgridview.
		PhotoGrid.pick(album, 2);
		shadowOf(photos).receiveResult(album, Activity.RESULT_OK, null);
		// two new photos; the second made the cover, then deleted
		GridView added = (GridView) photos.findViewById(R.id.add_gridview);
		// Position 1 is the second new photo. The same position is tapped again for the delete, so
		// the cover action and the deletion both hit that one photo.
		added.performItemClick(null, 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.longclick_cover).performClick();
		added.performItemClick(null, 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.longclick_delete).performClick();
		photos.findViewById(R.id.nextstep).performClick();
		Wait.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_name) != null
				&& "上传成功".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_name))
						.getText().toString()));
		// The two stored photos plus the one new photo left make three; the deleted cover is not
		// uploaded.
		assertEquals(3, photos(pid(edit)).size());
	}

	@Test
	public void carDataChangedAndStored() throws Exception {
		// With false, newCar makes a personal car, which XiajiaCarMangeActivity lists and
		// EditChangeActivity changes.
		String name = Dealer.newCar(false, "");
		EditChangeActivity edit = changeScreen(XiajiaCarMangeActivity.class, R.id.xiajia_listview, name,
				EditChangeActivity.class);
		edit.findViewById(R.id.infochange_relative).performClick();
		BasicInfoChangeActivity change = Robolectric.buildActivity(BasicInfoChangeActivity.class,
				shadowOf(edit).getNextStartedActivity()).setup().get();
		Wait.until(() -> ((TextView) change.findViewById(R.id.basic_brand)).getText().toString().equals(name));
		// newCar sent ShopPrice 12.5, and the form shows it unchanged.
		assertEquals("12.5", ((TextView) change.findViewById(R.id.basic_price)).getText().toString());
		((TextView) change.findViewById(R.id.basic_price)).setText("9.9");
		((TextView) change.findViewById(R.id.basic_color)).setText("红色");
		change.findViewById(R.id.basic_next).performClick();
		// The screen finishes after saving. Waiting for both the toast and the finish keeps the
		// read below after the save.
		Wait.until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()) && change.isFinishing());

		JsonObject car = Dealer.call("/app/home/GetProductInfoUrl_3_1_0", "productId", pid(edit))
				.getAsJsonObject("message");
		// The price is typed in the form's unit: 9.9 is stored as ShopPrice 99000, which is 9.9 ×
		// 10000.
		assertEquals(99000, car.get("ShopPrice").getAsInt());
		assertEquals("红色", car.get("CarColor").getAsString());
		// The name was not touched by the change, so it still matches the one newCar gave.
		assertEquals(name, car.get("Name").getAsString());
	}
}
