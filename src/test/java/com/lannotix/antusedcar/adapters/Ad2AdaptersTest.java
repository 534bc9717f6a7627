/*
 * Binds rows of six list adapters to beans built in code and checks the text, visibility and
 * drawable each state produces, plus the taps that rows handle on their own. Rows are inflated
 * against the application context with a plain FrameLayout parent and a null convertView.
 * Constructors that take a further argument get null; the taps checked here are handled inside the
 * rows. Timed rows use fixed past and far-future timestamps so that their phase does not drift
 * with the clock.
 */
package com.lannotix.antusedcar.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.adapter.MyAuctionPriceAdapter;
import com.lannotix.antusedcar.adapter.PolicyInformationAdapter;
import com.lannotix.antusedcar.adapter.StoreServiceAdapter;
import com.lannotix.antusedcar.adapter.VoucherListAdapter;
import com.lannotix.antusedcar.adapter.WaitPayOrderAdapter;
import com.lannotix.antusedcar.adapter.XiajiaCarMangeListAdapter;
import com.lannotix.antusedcar.entity.AuctionOrderEntity;
import com.lannotix.antusedcar.entity.CarPFInfo;
import com.lannotix.antusedcar.entity.InsuranceInquiryBean;
import com.lannotix.antusedcar.entity.MyAuctionEntity;
import com.lannotix.antusedcar.entity.StoreServiceEntity;
import com.lannotix.antusedcar.entity.VouchersBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Rows of the adapters M-Z: what a row shows for each state of its bean, and the taps a row handles itself. */
@RunWith(RobolectricTestRunner.class)
public class Ad2AdaptersTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final ViewGroup parent = new FrameLayout(context);

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * The resource id the image view's drawable was loaded from, for comparison with R.drawable
	 * constants.
	 */
	private static int image(View row, int id) {
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void myBidRowShowsNotStartedRunningAndEndedAuctions() {
		// Far-future and past timestamps keep each row's phase fixed whenever the test runs.
		String[][] times = { { "2099-06-01 09:30:00", "2099-06-02 09:30:00" }, // not started
				{ "2020-01-01 09:00:00", "2099-01-01 09:00:00" }, // running, 1 day 1 h 1 min 1 s left
				{ "2020-01-01 09:00:00", "2020-01-02 09:00:00" } }; // ended
		List<MyAuctionEntity> bids = new ArrayList<MyAuctionEntity>();
		for (String[] time : times) {
			MyAuctionEntity bid = new MyAuctionEntity();
			bid.setOnset("无底价");
			bid.setStartTime(time[0]);
			bid.setEndTime(time[1]);
			// 90061 s = 86400 + 3600 + 60 + 1, one day, hour, minute and second, which the running
			// row shows as 1天01时01分01秒 with hours, minutes and seconds zero-padded.
			bid.setEndTimeSeconds(90061);
			bids.add(bid);
		}
		MyAuctionPriceAdapter adapter = new MyAuctionPriceAdapter(context, bids);
		View notStarted = adapter.getView(0, null, parent);
		// A row not yet started shows its start time as month, day, hour and minute, with no year
		// or seconds.
		assertEquals("06月01日09时30分", text(notStarted, R.id.weikaishi_text));
		assertEquals("等待开拍", text(notStarted, R.id.weikaishi_dengdai));
		assertEquals(View.GONE, notStarted.findViewById(R.id.timedown_view).getVisibility());
		// An onset of 无底价 is shown as 无起拍价.
		assertEquals("无起拍价", text(notStarted, R.id.myauction_qipaijia));
		View running = adapter.getView(1, null, parent);
		assertEquals(View.GONE, running.findViewById(R.id.weikaishi).getVisibility());
		assertEquals("1天01时01分01秒", text(running, R.id.timedown_view));
		View ended = adapter.getView(2, null, parent);
		assertEquals("已结束", text(ended, R.id.weikaishi_text));
		assertEquals(View.GONE, ended.findViewById(R.id.timedown_view).getVisibility());
	}

	@Test
	public void orderRowShowsPriceInWanAboveTenThousandAndTimeAsMonthDayHourMinute() {
		List<AuctionOrderEntity> orders = new ArrayList<AuctionOrderEntity>();
		// Two amounts on either side of ten thousand: 38000 becomes 38000 / 10000 = 3.8万, while
		// 5000 stays in 元.
		for (String hsj : new String[] { "38000", "5000" }) {
			AuctionOrderEntity order = new AuctionOrderEntity();
			order.setHsj(hsj);
			order.setOrderTime("2024-03-05 14:30:00");
			orders.add(order);
		}
		WaitPayOrderAdapter adapter = new WaitPayOrderAdapter(context, orders, null);
		View row = adapter.getView(0, null, parent);
		assertEquals("合手价:3.8万", text(row, R.id.order_heshouprice));
		// The order time loses its year and seconds.
		assertEquals("03-05 14:30", text(row, R.id.order_time));
		assertEquals("合手价:5000元", text(adapter.getView(1, null, parent), R.id.order_heshouprice));
	}

	@Test
	public void carWithoutLinkedReportSaysSoAndCannotBeSentToAuction() {
		List<CarPFInfo> cars = new ArrayList<CarPFInfo>();
		for (boolean linked : new boolean[] { true, false }) {
			CarPFInfo car = new CarPFInfo();
			car.setTestReport(linked);
			cars.add(car);
		}
		XiajiaCarMangeListAdapter adapter = new XiajiaCarMangeListAdapter(context, cars, null);
		// The expected text keeps a trailing space after the status.
		assertEquals("检测状态:已关联 ", text(adapter.getView(0, null, parent), R.id.car_station));
		View unlinked = adapter.getView(1, null, parent);
		assertEquals("检测状态:未关联 ", text(unlinked, R.id.car_station));
		// An unlinked car refuses the quote button with a toast; the row handles this tap even
		// though the listener argument is null.
		unlinked.findViewById(R.id.baojia_button).performClick();
		assertEquals("车辆尚未关联检测报告，无法进行报价", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tappingAStoreServiceTogglesItsSelection() {
		StoreServiceEntity service = new StoreServiceEntity();
		service.setText("包过户");
		View row = new StoreServiceAdapter(context, Arrays.asList(service)).getView(0, null, parent);
		// An unselected service starts with the grey image; a tap flips the bean's selected flag
		// and swaps the image on the same view without rebinding.
		assertEquals(R.drawable.huixhdpi, image(row, R.id.service_item_image));
		row.findViewById(R.id.service_layout).performClick();
		assertTrue(service.isSelected());
		assertEquals(R.drawable.lanxhdpi, image(row, R.id.service_item_image));
		row.findViewById(R.id.service_layout).performClick();
		assertFalse(service.isSelected());
	}

	@Test
	public void tappingAPolicyTitleOpensAndClosesItsContent() {
		InsuranceInquiryBean.MessageBean.InsuranceBean item = new InsuranceInquiryBean.MessageBean.InsuranceBean();
		item.setTitle("基本资料");
		item.setContent("被保险人：张三");
		PolicyInformationAdapter adapter = new PolicyInformationAdapter(context, Arrays.asList(item));
		View row = adapter.getView(0, null, parent);
		// Policy content starts closed, the reverse of the claim rows in Ad1AdaptersTest.
		assertEquals(View.GONE, row.findViewById(R.id.itemContent).getVisibility());
		row.findViewById(R.id.item_title).performClick();
		// Rebinding with the tapped row as convertView applies the open state and the downward
		// arrow.
		row = adapter.getView(0, row, parent);
		assertEquals(View.VISIBLE, row.findViewById(R.id.itemContent).getVisibility());
		assertEquals(R.drawable.xiangxia, image(row, R.id.item_image));
		row.findViewById(R.id.item_title).performClick();
		assertEquals(View.GONE, adapter.getView(0, row, parent).findViewById(R.id.itemContent).getVisibility());
	}

	@Test
	public void voucherRowShowsItsKindAndTheChosenCountOnlyWhenSomeAreChosen() {
		List<VouchersBean.MessageBean> vouchers = new ArrayList<VouchersBean.MessageBean>();
		// Type 1 gets two chosen vouchers and type 2 gets none, covering both the count label and
		// the case where it is hidden.
		for (int type = 1; type <= 2; type++) {
			VouchersBean.MessageBean voucher = new VouchersBean.MessageBean();
			voucher.setType(type);
			voucher.setChooeseCount(type == 1 ? 2 : 0);
			voucher.setTermOfValidity("2025-12-31 23:59:59");
			vouchers.add(voucher);
		}
		VoucherListAdapter adapter = new VoucherListAdapter(context, vouchers, null);
		View maintenance = adapter.getView(0, null, parent);
		assertEquals(R.drawable.baoyang_image, image(maintenance, R.id.use_image));
		assertEquals("已选择2张", text(maintenance, R.id.used_sum));
		// Only the date part of the validity timestamp is shown.
		assertEquals("有效期至2025-12-31", text(maintenance, R.id.use_time));
		View carMoney = adapter.getView(1, null, parent);
		assertEquals(R.drawable.huikuan_image, image(carMoney, R.id.use_image));
		assertEquals(View.GONE, carMoney.findViewById(R.id.used_sum).getVisibility());
	}
}
