/*
 * Walks both upload flows screen by screen under Robolectric and checks the form's refusals along
 * the way; follow builds each next activity from the intent the last one started. Photos go into
 * the static Bimp.tempSelectBitmap through PhotoGrid, and the photo, basic info and introduction
 * screens share that list, so it is cleared before each test. fillBasicInfo and introduceAndSubmit
 * drive the dialog choosers and the final submit. The stored car is then found through a list
 * screen's search and read back from the server with Dealer.call.
 */
package com.lannotix.antusedcar.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.SelectLightConfigActivity;
import com.lannotix.antusedcar.activity.XiajiaCarActivity;
import com.lannotix.antusedcar.activity.XiajiaCarMangeActivity;
import com.lannotix.antusedcar.activity.storecar2up.UploadStoreCarActivity;
import com.lannotix.antusedcar.activity.uploadphoto.BasicInfoActivity;
import com.lannotix.antusedcar.activity.uploadphoto.CarManageActivity;
import com.lannotix.antusedcar.activity.uploadphoto.UploadCarActivity;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.entity.CarPFInfo;
import com.lannotix.antusedcar.entity.ImageBean;
import com.lannotix.antusedcar.testing.PhotoGrid;
import com.lannotix.antusedcar.testing.Wait;
import com.lannotix.antusedcar.utils.uploadcar.Bimp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Uploading a car for auction (CarManage -> UploadCar -> BasicInfo -> WriteIntroduce) and a car
 * for the store (UploadStoreCar -> BasicInfoStoreCar -> WriteIntroduceStoreCar), with photos; the form's checks.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
	/**
	 * The car's name after fillBasicInfo picks the first brand, series and model, as the upload
	 * test asserts; the searches use it to find the uploaded car.
	 */
	private static final String MODEL = "奥迪A4L 2019款 40 TFSI 时尚型";
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void logInWithNoPhotos() throws InterruptedException {
		Bimp.tempSelectBitmap.clear();
		PhotoGrid.touchMode();
		Dealer.logIn();
	}

	/**
	 * The cast is unchecked, so the caller's T must match the started screen, or a
	 * ClassCastException follows at the assignment.
	 */
	private static <T extends Activity> T follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		return (T) Robolectric.buildActivity(classOf(next), next).setup().get();
	}

	private static Class<? extends Activity> classOf(Intent intent) {
		try {
			// Loading the started class by name lets follow handle whichever screen a flow opens
			// next; a missing class fails the test.
			return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits for the list dialog titled so and taps its row. */
	private static void pick(String title, int row) throws InterruptedException {
		// Several chooser dialogs appear in turn, so the title identifies which step's list is
		// showing before its row is tapped.
		Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(row);
	}

	private static void type(Activity screen, int field, String text) {
		((EditText) screen.findViewById(field)).setText(text);
	}

	/** Chooses 奥迪 / 奥迪A4L / its first model in Beijing and types the price, registration and mileage. */
	private static void fillBasicInfo(Activity basic) throws InterruptedException {
		basic.findViewById(R.id.basic_brand).performClick();
		pick("请选择品牌", 0);
		pick("请选择车系", 0);
		pick("请选择车型", 0);
		// Waits for the chosen model's info line before moving on to the city.
		Wait.until(() -> ((TextView) basic.findViewById(R.id.basic_model_info)).getText().toString()
				.equals("国五 中型车 2.0 新车价32.38万"));
		basic.findViewById(R.id.basic_city).performClick();
		pick("请选择省份", 0);
		pick("请选择城市", 0);
		// Price 12.8 is later listed as 12.80.
		type(basic, R.id.basic_price, "12.8");
		type(basic, R.id.basic_ontime, "2019-06");
		type(basic, R.id.basic_mileage, "3.2");
	}

	/** Writes the introduction, ticks the first service, submits and waits for the upload's last dialog. */
	private static void introduceAndSubmit(Activity intro) throws InterruptedException {
		GridView services = (GridView) intro.findViewById(R.id.storeservice_grid);
		// The service grid has three entries; ticking the first is stored as 原厂质保.
		Wait.until(() -> services.getAdapter() != null && services.getAdapter().getCount() == 3);
		services.getAdapter().getView(0, null, services).findViewById(R.id.service_layout).performClick();
		type(intro, R.id.introduce_edit, "一手车，按时保养。");
		intro.findViewById(R.id.introduce_submit).performClick();
		// The latest dialog may lack confirm_dialog_button until the upload's last dialog is up,
		// hence the null check before isShown.
		Wait.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_button) != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_button).isShown());
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_button).performClick();
	}

	private static JsonArray photos(String pid) throws Exception {
		return Dealer.call("/app/home/GetProductImagesUrl", "productId", pid, "type", "4").getAsJsonArray("message");
	}

	@Test
	public void carForAuctionIsUploadedWithItsPhotosAndListed() throws Exception {
		CarManageActivity manage = Robolectric.buildActivity(CarManageActivity.class,
				new Intent(context, CarManageActivity.class)).setup().get();
		manage.findViewById(R.id.car2up).performClick();
		Activity upload = follow(manage);
		upload.findViewById(R.id.nextstep).performClick();
		// Next with no photos is refused with 请选择照片.
		assertEquals("请选择照片", ShadowToast.getTextOfLatestToast());
		PhotoGrid.pick(upload, 2);
		// the second photo is the cover
		GridView grid = (GridView) upload.findViewById(R.id.noScrollgridview);
		// The long press is sent through the grid's listener at position 1, the second photo.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.longclick_cover).performClick();
		assertEquals("设置封面了", ShadowToast.getTextOfLatestToast());
		upload.findViewById(R.id.nextstep).performClick();

		Activity basic = follow(upload);
		fillBasicInfo(basic);
		basic.findViewById(R.id.basic_light).performClick();
		Intent toLight = shadowOf(basic).getNextStartedActivityForResult().intent;
		// The light-config screen is built from the for-result intent, and its result intent is
		// handed back to basic by hand.
		SelectLightConfigActivity light = Robolectric.buildActivity(SelectLightConfigActivity.class, toLight)
				.setup().get();
		GridView features = (GridView) light.findViewById(R.id.lightconfig_grid);
		// Cells 0 and 15 give ESP and 天窗, joined as ESP,天窗.
		features.performItemClick(null, 0, 0);
		features.performItemClick(null, 15, 15);
		light.findViewById(R.id.light_config_button).performClick();
		shadowOf(basic).receiveResult(toLight, Activity.RESULT_OK, shadowOf(light).getResultIntent());
		assertEquals("ESP,天窗", ((TextView) basic.findViewById(R.id.basic_light)).getText().toString());
		basic.findViewById(R.id.basic_next).performClick();

		Activity intro = follow(basic);
		introduceAndSubmit(intro);
		// Submitting finishes all three upload screens.
		Wait.until(() -> intro.isFinishing() && upload.isFinishing() && basic.isFinishing());
		// The last screen opened is the personal-car list, XiajiaCarMangeActivity.
		XiajiaCarMangeActivity mine = follow(intro);
		Dealer.waitForRows(mine, R.id.xiajia_listview, null);
		ListAdapter found = Dealer.rows(mine, R.id.xiajia_listview);
		Dealer.search(mine, MODEL);
		found = Dealer.waitForRows(mine, R.id.xiajia_listview, found);
		CarPFInfo car = (CarPFInfo) found.getItem(0);
		assertEquals(MODEL, car.getName());
		assertEquals("12.80", car.getShopprice());

		JsonArray photos = photos(car.getPid());
		assertEquals(2, photos.size());
		// The cover picked as photo 2 is stored second with IsMain 1, and the list shows its
		// ShowImg as the car's image.
		JsonObject cover = photos.get(1).getAsJsonObject();
		assertEquals(1, cover.get("IsMain").getAsInt());
		assertEquals(cover.get("ShowImg").getAsString(), car.getImage());
		JsonObject stored = Dealer.call("/app/home/GetProductInfoUrl_3_1_0", "productId", car.getPid())
				.getAsJsonObject("message");
		assertEquals("ESP,天窗", stored.get("HighlightConfig").getAsString());
		assertEquals("原厂质保", stored.get("StoreService").getAsString());
		assertEquals("一手车，按时保养。", stored.get("Description").getAsString());
		// A car uploaded for auction has StoreId 0, while the store upload test's car lists store
		// id 1.
		assertEquals(0, stored.get("StoreId").getAsInt());
	}

	/** Long-press then 删除 on the "+" cell removes nothing; deleting a photo before the cover keeps the cover. */
	@Test
	public void deletingKeepsThePhotosAndTheCover() throws Exception {
		Activity upload = Robolectric.buildActivity(UploadCarActivity.class,
				new Intent(context, UploadCarActivity.class)).setup().get();
		PhotoGrid.pick(upload, 3);
		GridView grid = (GridView) upload.findViewById(R.id.noScrollgridview);
		// the "+" cell after the three photos
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 3, 3);
		ShadowDialog.getLatestDialog().findViewById(R.id.longclick_delete).performClick();
		assertEquals(3, Bimp.tempSelectBitmap.size());
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 2, 2);
		ShadowDialog.getLatestDialog().findViewById(R.id.longclick_cover).performClick();
		// the third photo is the cover; the first is deleted
		ImageBean cover = Bimp.tempSelectBitmap.get(2);
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.longclick_delete).performClick();
		assertEquals(cover, Bimp.tempSelectBitmap.get(((MainApplication) context).getMainPhoto()));
	}

	@Test
	public void storeCarNeedsAnIntroductionThenIsAmongTheStoresCars() throws Exception {
		Activity upload = Robolectric.buildActivity(UploadStoreCarActivity.class,
				new Intent(context, UploadStoreCarActivity.class)).setup().get();
		PhotoGrid.pick(upload, 1);
		upload.findViewById(R.id.nextstep).performClick();
		Activity basic = follow(upload);
		fillBasicInfo(basic);
		// The VIN typed in lower case is read back upper case from PSN.
		type(basic, R.id.basic_vin, "lfv3a28w5k3a09999");
		basic.findViewById(R.id.basic_next).performClick();

		Activity intro = follow(basic);
		// Submitting with no introduction is refused with 请填写简介 before the real submit.
		intro.findViewById(R.id.introduce_submit).performClick();
		assertEquals("请填写简介", ShadowToast.getTextOfLatestToast());
		introduceAndSubmit(intro);
		XiajiaCarActivity offShelf = follow(intro);
		ListAdapter rows = Dealer.waitForRows(offShelf, R.id.xiajia_listview, null);
		Dealer.search(offShelf, MODEL);
		CarPFInfo car = (CarPFInfo) Dealer.waitForRows(offShelf, R.id.xiajia_listview, rows).getItem(0);
		// A store car lists store id 1, the dealer's store.
		assertEquals("1", car.getStoreid());
		JsonObject stored = Dealer.call("/app/home/GetProductInfoUrl_3_1_0", "productId", car.getPid())
				.getAsJsonObject("message");
		assertEquals("LFV3A28W5K3A09999", stored.get("PSN").getAsString());
		// One photo picked means one photo stored.
		assertEquals(1, photos(car.getPid()).size());
	}

	@Test
	public void basicInfoChecksWhatTheCarNeeds() throws Exception {
		Activity basic = Robolectric.buildActivity(BasicInfoActivity.class,
				new Intent(context, BasicInfoActivity.class)).setup().get();
		// Each refused next shows its own toast: first a missing brand and model, then an on-time
		// not in the 2019-06 form, then an empty price.
		basic.findViewById(R.id.basic_next).performClick();
		assertEquals("请选择品牌车型", ShadowToast.getTextOfLatestToast());
		fillBasicInfo(basic);
		type(basic, R.id.basic_ontime, "2019年6月");
		basic.findViewById(R.id.basic_next).performClick();
		assertEquals("请输入上牌时间，如2019-06", ShadowToast.getTextOfLatestToast());
		type(basic, R.id.basic_ontime, "2019-06");
		type(basic, R.id.basic_price, "");
		basic.findViewById(R.id.basic_next).performClick();
		assertEquals("请输入报价", ShadowToast.getTextOfLatestToast());
		// None of the refused submits started the next screen.
		assertEquals(null, shadowOf(basic).getNextStartedActivity());
	}
}
