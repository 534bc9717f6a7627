/*
 * Edits the seed store's data on StoreMessageMange, saves it to the test server, then reopens the
 * screen to see what was stored. chooseTrade types a number into the trade dialog, and the map
 * picker SetMapActivity supplies a new address to the store screen. The tests change the shared
 * seed store, so restoreStore posts its seed values back after every test, pass or fail. Each test
 * logs in itself, since there is no Before method.
 */
package com.lannotix.antusedcar.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.SetMapActivity;
import com.lannotix.antusedcar.activity.StoreMessageMange;
import com.lannotix.antusedcar.testing.Wait;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The dealer edits the store's data (StoreMessageMange, the map picker SetMapActivity). */
@RunWith(RobolectricTestRunner.class)
public class StoreInfoTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/** Store hub's 店铺信息 row: StoreMessageMange with no extras, its data loaded. */
	private StoreMessageMange openStore() throws InterruptedException {
		StoreMessageMange screen = Robolectric.buildActivity(StoreMessageMange.class,
				new Intent(context, StoreMessageMange.class)).setup().get();
		// The screen's data has loaded once store_name shows the seed store's name.
		Wait.until(() -> text(screen, R.id.store_name).equals("北京精品二手车行"));
		return screen;
	}

	private static String text(StoreMessageMange screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * The trade is picked by number in a dialog. 3 shows as 二手车配件, while an empty, out-of-range or
	 * non-numeric entry is refused with a toast.
	 */
	private static void chooseTrade(StoreMessageMange screen, String number) {
		screen.findViewById(R.id.store_type).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.dialog_num)).setText(number);
		dialog.findViewById(R.id.positive_button).performClick();
	}

	@After
	public void restoreStore() throws Exception {
		// Posts the seed store's values straight to the server, so every test starts from the same
		// store data.
		Dealer.call("/app/home/UpdateStoreInfo", "storeId", "1", "uid", Dealer.UID, "storeiid", "2",
				"linkMan", "张经理", "phone", "010-65001234", "address", "北京市朝阳区建国路88号");
	}

	@Test
	public void editTradeContactAndPlaceThenSave() throws Exception {
		Dealer.logIn();
		StoreMessageMange screen = openStore();
		assertEquals("张经理", text(screen, R.id.store_person));

		chooseTrade(screen, "3");
		assertEquals("二手车配件", text(screen, R.id.store_type));
		((EditText) screen.findViewById(R.id.store_person)).setText("刘店长");

		screen.findViewById(R.id.store_address_btn).performClick();
		Intent toMap = shadowOf(screen).getNextStartedActivity();
		// The current address is passed to the map picker as the dizhi extra.
		assertEquals("北京市朝阳区建国路88号", toMap.getStringExtra("dizhi"));
		SetMapActivity map = Robolectric.buildActivity(SetMapActivity.class, toMap).setup().get();
		((EditText) map.findViewById(R.id.set_map_address)).setText("北京市海淀区中关村大街1号");
		// No result is fed back by hand; the wait checks that the store screen shows the typed
		// address after the picker's ok.
		map.findViewById(R.id.set_map_ok).performClick();
		Wait.until(() -> text(screen, R.id.store_address).equals("北京市海淀区中关村大街1号"));

		screen.findViewById(R.id.store_change_btn).performClick();
		Wait.until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

		// A freshly built screen loads from the server, so these checks see what was saved.
		StoreMessageMange again = openStore();
		assertEquals("二手车配件", text(again, R.id.store_type));
		assertEquals("刘店长", text(again, R.id.store_person));
		assertEquals("北京市海淀区中关村大街1号", text(again, R.id.store_address));
	}

	@Test
	public void emptyOrUnknownTradeIsRefusedAndNotSaved() throws Exception {
		Dealer.logIn();
		StoreMessageMange screen = openStore();
		chooseTrade(screen, "");
		assertEquals("请您选择正确行业", ShadowToast.getTextOfLatestToast());
		chooseTrade(screen, "7");
		assertEquals("请您选择正确行业", ShadowToast.getTextOfLatestToast());
		// After both refusals the trade keeps its loaded text, trailing space included.
		assertEquals("二手车经销 ", text(screen, R.id.store_type));

		screen.findViewById(R.id.store_change_btn).performClick();
		// Saving after the refusals still succeeds, and the trade is stored unchanged.
		Wait.until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("二手车经销 ", text(openStore(), R.id.store_type));
	}

	/** Letters typed as the trade's number are refused as an unknown trade, and the trade is kept. */
	@Test
	public void lettersAsTradeAreRefused() throws Exception {
		Dealer.logIn();
		StoreMessageMange screen = openStore();
		chooseTrade(screen, "abc");
		assertEquals("请您选择正确行业", ShadowToast.getTextOfLatestToast());
		assertEquals("二手车经销 ", text(screen, R.id.store_type));
	}
}
