/*
 * Tests the car clue form. Before each test a newly made user logs in and the form activity is set
 * up. The tests type into text fields, pick brand, series and region in the form's popups, and
 * submit. pick finds a row by its label in the latest popup and clicks it. loaded polls a private
 * list field of the activity through reflection until the brand or province data has arrived, so
 * the popups open with their lists. The validation test submits after each correction to show that
 * the form reports one problem at a time, in a fixed order.
 */
package com.lannotix.antusedcar.dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.pushmessage.MakeMoneyActivity;
import com.lannotix.antusedcar.activity.pushmessage.MyCleeActivity;
import com.lannotix.antusedcar.entity.MyCleeBean;
import com.lannotix.antusedcar.testing.Session;
import com.lannotix.antusedcar.testing.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** 传车赚钱: a car clue with its brand, series and region pickers; 我的线索 lists it. */
@RunWith(RobolectricTestRunner.class)
public class CarClueTest {
	private MakeMoneyActivity form;

	@Before
	public void openForm() throws Exception {
		// A fresh account per test means the clue list read later holds only this test's clue, so
		// row 0 is the one just sent.
		String phone = Session.newUser("abc123");
		Session.logIn(phone, "abc123");
		form = Robolectric.buildActivity(MakeMoneyActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MakeMoneyActivity.class)).setup().get();
	}

	private void type(int id, String text) {
		((TextView) form.findViewById(id)).setText(text);
	}

	private String text(int id) {
		return ((TextView) form.findViewById(id)).getText().toString();
	}

	/** Taps the row of the list in the open popup whose text (as its adapter shows it) is the given one. */
	private static void pick(int list, String wanted) throws InterruptedException {
		// Always the latest popup, so pick must follow the click or pick that opened the wanted
		// list; the series and city lists are looked up in whatever popup is latest after the
		// previous pick.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView rows = popup.getContentView().findViewById(list);
		// The list may be hidden or unbound until its data arrives; looping over its adapter
		// before this wait would find nothing.
		BooleanSupplier shown = () -> rows.getVisibility() == View.VISIBLE && rows.getAdapter() != null;
		Wait.until(shown);
		ListAdapter adapter = rows.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, rows);
			// A row is either the label itself or a layout holding a sort_title or select_text
			// label; a row with neither gives null and is skipped.
			TextView label = row instanceof TextView ? (TextView) row : row.findViewById(R.id.sort_title) != null
					? row.findViewById(R.id.sort_title) : row.findViewById(R.id.select_text);
			if (label != null && label.getText().toString().equals(wanted)) {
				// Clicks with the matched position as both position and id, the way the list would
				// report a tap.
				rows.performItemClick(row, i, i);
				return;
			}
		}
		// With no matching row the test fails here rather than going on with nothing picked.
		throw new AssertionError(wanted + " not in the list");
	}

	private void loaded(String list) throws Exception {
		// The field is looked up by name on MakeMoneyActivity only, so a renamed field throws
		// NoSuchFieldException here.
		Field field = MakeMoneyActivity.class.getDeclaredField(list);
		field.setAccessible(true);
		Wait.until(() -> {
			try {
				// A non-null list means the reply carrying it has been handled.
				return field.get(form) != null;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		});
	}

	/** Picks brand, series, province, city and county as a user does in the two popups. */
	private void pickCarAndRegion() throws Exception {
		// the brands and the provinces come when the screen binds; the popups show them
		loaded("brandList");
		form.findViewById(R.id.edit_pinpai_layout).performClick();
		pick(R.id.pinpai_listview, "大众");
		pick(R.id.chexi_listview, "大众帕萨特");
		loaded("provinceList");
		form.findViewById(R.id.edit_city_layout).performClick();
		pick(R.id.province_listview, "北京");
		pick(R.id.city_listview, "北京");
		pick(R.id.county_listview, "朝阳区");
	}

	/** 品牌 and the region row, tapped before their lists have come, open their pickers empty. */
	@Test
	public void pickersTappedBeforeTheirListsComeOpenEmpty() throws Exception {
		// create() alone leaves the queued replies unhandled, which is what lets both taps happen
		// before the lists arrive.
		MakeMoneyActivity early = Robolectric.buildActivity(MakeMoneyActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MakeMoneyActivity.class)).create().get();
		// the lists asked for, both rows tapped before the replies are handled (setup() would idle)
		early.findViewById(R.id.edit_pinpai_layout).performClick();
		PopupWindow brands = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals(0, ((ListView) brands.getContentView().findViewById(R.id.pinpai_listview)).getCount());
		// The brand popup is dismissed first, so the latest popup after the next tap is the region
		// one.
		brands.dismiss();
		early.findViewById(R.id.edit_city_layout).performClick();
		PopupWindow regions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals(0, ((ListView) regions.getContentView().findViewById(R.id.province_listview)).getCount());
	}

	@Test
	public void aClueIsSentAndListedUnderReview() throws Exception {
		pickCarAndRegion();
		// Brand and series are joined with a hyphen, while province, city and county are joined
		// with no separator.
		assertEquals("大众-大众帕萨特", text(R.id.edit_pinpai));
		assertEquals("北京北京朝阳区", text(R.id.edit_city));
		type(R.id.edit_name, "王先生");
		type(R.id.edit_phonenum, "13912345678");
		type(R.id.edit_carnum, "京A12345");
		type(R.id.edit_miaoshu, "一手车，急售");
		form.findViewById(R.id.sellcar_submit).performClick();
		// A successful submit finishes the form, and the reply arrives asynchronously, hence the
		// wait.
		Wait.until(form::isFinishing);
		assertEquals("提交成功，我们会尽快核实线索", ShadowToast.getTextOfLatestToast());

		MyCleeActivity mine = Robolectric.buildActivity(MyCleeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyCleeActivity.class)).setup().get();
		MyCleeBean.MessageBean clue = (MyCleeBean.MessageBean) Dealer.rows(mine, R.id.my_clee_list).getItem(0);
		assertEquals("王先生", clue.getName());
		// A clue just sent is listed as under review.
		assertEquals("审核中", clue.getType());
		assertEquals("大众帕萨特", clue.getCarSeriesName());
	}

	private void submitShows(String message) {
		form.findViewById(R.id.sellcar_submit).performClick();
		assertEquals(message, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theFormChecksInOrder() throws Exception {
		// With every field empty, the name is the first thing checked.
		submitShows("请填写姓名,不超过10个字");
		type(R.id.edit_name, "王先生");
		// A five-digit number fails the phone check; a valid mobile number then lets the check
		// move on to the brand and series.
		type(R.id.edit_phonenum, "12345");
		submitShows("联系电话输入有误");
		type(R.id.edit_phonenum, "13912345678");
		submitShows("请选择品牌车系");
		pickCarAndRegion();
		// A ten-character plate is refused; once it is cleared the form moves on to the
		// description, so an empty plate passes.
		type(R.id.edit_carnum, "京A1234567");
		submitShows("您输入的车牌号有误");
		type(R.id.edit_carnum, "");
		submitShows("请输入线索描述");
		// None of the failed submits finished the form.
		assertFalse(form.isFinishing());
	}
}
