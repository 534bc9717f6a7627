/*
 * Drives StarCarDetailActivity under Robolectric and checks what it shows and what its taps lead
 * to. detail() opens the activity with the extras the lists pass and returns only once the price,
 * gearbox and image strip have filled, and each test builds on it except the unknown-car case.
 * From the opened detail a test clicks a view, then reads the result: Screens.follow opens the
 * page that was started, ShadowDialog and ShadowToast give dialogs and toasts, and the last entry
 * of ShareAction.shared gives the share. The expected texts are tied to the data served for pids
 * 1, 2, 4 and 999.
 */
package com.lannotix.antusedcar.browsing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.CarVehicleConditionActivity;
import com.lannotix.antusedcar.activity.DetectionReportActivity;
import com.lannotix.antusedcar.activity.MoreArgumentsActivity;
import com.lannotix.antusedcar.activity.MoreHightLightActivity;
import com.lannotix.antusedcar.activity.StarCarDetailActivity;
import com.lannotix.antusedcar.testing.Wait;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A car's detail as the lists open it, its further pages, booking a viewing, sharing and calling. */
@RunWith(RobolectricTestRunner.class)
public class CarDetailTest {

	/**
	 * Reads the text of the TextView with that id under the given root; it throws if the id is
	 * absent or is not a TextView. CarMarketTest reuses it to read the price on a detail it opened
	 * itself.
	 */
	static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The detail of a car as ResultASActivity and the other lists open it, once the car has loaded. */
	static StarCarDetailActivity detail(int pid, int storeid) throws InterruptedException {
		// The name extra is "car " plus the pid, which is why MoreArgumentsActivity later shows
		// "car 1" as its title for pid 1.
		StarCarDetailActivity detail = Screens.open(StarCarDetailActivity.class, "name", "car " + pid, "pid", pid, "storeid", storeid);
		View screen = detail.getWindow().getDecorView();
		// All three conditions must hold: a price, a gearbox and at least one image in
		// car_imageshow. Returning on the first alone would let callers assert on fields that are
		// still empty.
		Wait.until(() -> text(screen, R.id.tv_buycar_money).length() > 0 && text(screen, R.id.biansu_xiang).length() > 0
				&& ((LinearLayout) detail.findViewById(R.id.car_imageshow)).getChildCount() > 0);
		return detail;
	}

	/**
	 * Opens pid 1 at store 1, checks every headline field, then follows the four further pages in
	 * turn from the same detail.
	 */
	@Test
	public void detailShowsTheCarAndOpensItsPages() throws Exception {
		StarCarDetailActivity detail = detail(1, 1);
		View screen = detail.getWindow().getDecorView();
		assertEquals("宝马3系 2019款 320Li M运动套装", text(screen, R.id.tv_buycar_carname));
		assertEquals("¥ 12.50万", text(screen, R.id.tv_buycar_money));
		assertEquals("33.98万", text(screen, R.id.tv_buycar_new_money));
		assertEquals("2019年06月", text(screen, R.id.car_ontime));
		assertEquals("3.5万", text(screen, R.id.car_gonglishu));
		assertEquals("2.0T", text(screen, R.id.car_paiqiliang));
		assertEquals("A", text(screen, R.id.tv_buycar_dengji));
		assertEquals("8挡手自一体", text(screen, R.id.biansu_xiang));
		// The dealer name is waited on rather than asserted, because detail() does not wait for
		// it.
		Wait.until(() -> text(screen, R.id.cheshang_nametext).equals("北京精品二手车行"));

		detail.findViewById(R.id.ll_chankanmore).performClick();
		// follow throws an AssertionError unless this click started MoreArgumentsActivity.
		MoreArgumentsActivity more = Screens.follow(detail, MoreArgumentsActivity.class);
		LinearLayout rows = (LinearLayout) more.findViewById(R.id.more_arguments_list);
		Wait.until(() -> rows.getChildCount() > 0);
		assertEquals("car 1", text(more.getWindow().getDecorView(), R.id.erji_title_text));
		assertEquals("基本参数", ((TextView) rows.getChildAt(0)).getText().toString());
		// Rows are joined with a newline after each, so a needle such as "排量：2000ml\n" must end
		// where a row ends and cannot match a longer value that starts the same way.
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < rows.getChildCount(); i++) {
			all.append(((TextView) rows.getChildAt(i)).getText()).append('\n');
		}
		assertTrue(all.toString(), all.toString().contains("厂商：宝马\n") && all.toString().contains("排量：2000ml\n"));

		detail.findViewById(R.id.chakan_more_liangdian).performClick();
		MoreHightLightActivity lights = Screens.follow(detail, MoreHightLightActivity.class);
		// Pid 1 has four highlight images; the count is read without a wait, so the grid is filled
		// when the activity opens.
		assertEquals(4, ((GridView) lights.findViewById(R.id.cus_grides_image)).getAdapter().getCount());

		detail.findViewById(R.id.zhishi_icon).performClick();
		CarVehicleConditionActivity condition = Screens.follow(detail, CarVehicleConditionActivity.class);
		ListView grades = (ListView) condition.findViewById(R.id.car_vehiclecondition_listview);
		// The adapter is null until the grades arrive, hence the null check inside the wait.
		Wait.until(() -> grades.getAdapter() != null && grades.getAdapter().getCount() > 0);

		detail.findViewById(R.id.assess_description_text).performClick();
		DetectionReportActivity report = Screens.follow(detail, DetectionReportActivity.class);
		// getLastLoadedUrl gives the URL the WebView was asked to load; only its path and query
		// are compared, so the host may differ.
		String page = shadowOf((WebView) report.findViewById(R.id.detection_webview)).getLastLoadedUrl();
		assertTrue(page, page.endsWith("/mob/Auction/qualityReportGuJia?stated=1&vin=LBV8V3104KMA00001&type=10"));
	}

	/**
	 * Pid 999 has no car. The activity is opened directly because detail()'s wait would never
	 * hold, and no name extra is passed.
	 */
	@Test
	public void carTheServerDoesNotKnowClosesWithANotice() throws Exception {
		StarCarDetailActivity detail = Screens.open(StarCarDetailActivity.class, "pid", 999, "storeid", 1);
		Wait.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		assertEquals("对不起,该车暂无其他信息,详情请前往www.carshop.example查看。",
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The notice's positive button finishes the activity, so the wait ends once isFinishing is
		// true.
		Wait.until(detail::isFinishing);
	}

	/**
	 * Three sends trace the phone check. Empty gives the not-entered toast, 12345 gives the
	 * wrong-number toast, and +8613912345678 is accepted, after which the dialog closes.
	 */
	@Test
	public void bookingAViewingChecksThePhone() throws Exception {
		StarCarDetailActivity detail = detail(4, 1);
		detail.findViewById(R.id.yuyue).performClick();
		Dialog booking = ShadowDialog.getLatestDialog();
		EditText phone = (EditText) booking.findViewById(R.id.dialog_phonenum);
		View send = booking.findViewById(R.id.positive_button);
		// The same send view is clicked every time, so the dialog stays open after both
		// rejections.
		send.performClick();
		assertEquals("对不起,您未输入电话号码", ShadowToast.getTextOfLatestToast());
		phone.setText("12345");
		send.performClick();
		assertEquals("对不起,请输入正确的电话号码", ShadowToast.getTextOfLatestToast());
		phone.setText("+8613912345678");
		send.performClick();
		Wait.until(() -> "恭喜您已提交成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!booking.isShowing());
	}

	@Test
	public void shareSendsTheCarAndPhoneCalls() throws Exception {
		// Pid 2 at store 2 is the X5 that the share and call checks expect.
		StarCarDetailActivity detail = detail(2, 2);
		detail.findViewById(R.id.erji_fenxiangimg).performClick();
		ShadowAlertDialog board = shadowOf((AlertDialog) ShadowDialog.getLatestDialog());
		// The board offers four targets. Item 0 is tapped, and the last ShareAction recorded is
		// the one that tap built.
		assertEquals(4, board.getItems().length);
		board.clickOnItem(0);
		ShareAction shared = ShareAction.shared.get(ShareAction.shared.size() - 1);
		assertEquals("宝马X5 2018款 xDrive35i 豪华型", shared.title);
		// The share text joins registration date, mileage, emission standard and city, split by |.
		assertEquals("上牌时间2018年03月|行驶里程5.2万|排放标准国五|上牌城市上海", shared.text);
		assertEquals("http://www.carshop.example/mob/Catalog/Product?pid=2", shared.targetUrl);
		assertTrue(shared.media.url.endsWith("/upload/store/2/product/show/thumb600_450/2_1.jpg"));

		detail.findViewById(R.id.dianhua).performClick();
		// The call dialog's positive button must be clicked before any intent starts; the started
		// intent is ACTION_CALL with a tel: URI.
		ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0123-4567890", call.getDataString());
	}
}
