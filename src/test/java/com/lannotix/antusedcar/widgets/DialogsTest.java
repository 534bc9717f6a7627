package com.lannotix.antusedcar.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.custom.CustomConfirmDialog;
import com.lannotix.antusedcar.custom.CustomLongClickDialog;
import com.lannotix.antusedcar.popupwindow.AuctionTimePopupWindow;
import com.lannotix.antusedcar.popupwindow.SelectPicPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shared dialogs and pop-ups hand each control's press to the listener the screen set for it. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<String> pressed = new ArrayList<String>();

	private View.OnClickListener record(final String name) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pressed.add(name);
			}
		};
	}

	@Test
	public void dialogButtonsCallTheirListeners() {
		CustomConfirmDialog confirm = new CustomConfirmDialog(activity);
		confirm.setOnPositiveListener(record("ok"));
		confirm.getbutton().performClick();

		CustomLongClickDialog photo = new CustomLongClickDialog(activity);
		photo.setOnPositiveListener(record("delete"));
		photo.setOnCoverPositiveListener(record("cover"));
		photo.setOnNegativeListener(record("cancel"));
		photo.findViewById(R.id.longclick_cover).performClick();
		photo.findViewById(R.id.longclick_delete).performClick();
		photo.findViewById(R.id.longclick_cancel).performClick();
		assertEquals("[ok, cover, delete, cancel]", pressed.toString());
	}

	@Test
	public void photoMenuSendsCameraAndAlbumToTheScreenAndCancelCloses() {
		View anchor = new View(activity);
		SelectPicPopupWindow menu = new SelectPicPopupWindow(activity, record("source"));
		menu.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
		menu.getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
		menu.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
		assertEquals(2, pressed.size());
		assertTrue(menu.isShowing());
		menu.getContentView().findViewById(R.id.item_popupwindows_cancel).performClick();
		assertFalse(menu.isShowing());
	}

	@Test
	public void auctionTimePickerGivesTheDateItOpensAtToTheHour() throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		final List<Date> picked = new ArrayList<Date>();
		AuctionTimePopupWindow picker = new AuctionTimePopupWindow(activity,
				AuctionTimePopupWindow.Type.YEAR_MONTH_DAY_HOURS);
		picker.setOnTimeSelectListener(new AuctionTimePopupWindow.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				picked.add(date);
			}
		});
		picker.showAtLocation(new View(activity), Gravity.BOTTOM, 0, 0, format.parse("2024-02-29 14:37:12"));
		((Button) picker.getContentView().findViewById(R.id.auction_time_submit)).performClick();
		assertEquals("2024-02-29 14:00:00", format.format(picked.get(0)));
		assertFalse(picker.isShowing());
	}
}
