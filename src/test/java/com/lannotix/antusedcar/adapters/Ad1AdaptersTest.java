/*
 * Renders single rows of three list adapters with hand-built beans and reads the visibility, text
 * and background each row gets. Every row is inflated afresh from a null convertView, except in
 * the claim test, which feeds a row back in to see how the same view is rebound after a tap.
 * Auction beans are dated relative to the current clock, so the phase a row shows depends on
 * offsets, not on fixed times.
 */
package com.lannotix.antusedcar.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.adapter.AuctionMoreListAdapter;
import com.lannotix.antusedcar.adapter.ClaimInformationAdapter;
import com.lannotix.antusedcar.adapter.DetectionListAdapter;
import com.lannotix.antusedcar.entity.AuctionCarListEntity;
import com.lannotix.antusedcar.entity.DetectionTypeListEntity;
import com.lannotix.antusedcar.entity.InsuranceInquiryBean;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** What a list row shows for each state its bean can be in (adapters A-L). */
@RunWith(RobolectricTestRunner.class)
public class Ad1AdaptersTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final LinearLayout parent = new LinearLayout(activity);

	/**
	 * A null convertView makes the adapter inflate a new row, so no state carries over between
	 * rows.
	 */
	private View row(BaseAdapter adapter, int position) {
		return adapter.getView(position, null, parent);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Offsets are milliseconds from now, and a negative start means the auction has begun; times
	 * are written in the yyyy-MM-dd HH:mm:ss form the beans hold.
	 */
	private static AuctionCarListEntity.MessageBean auction(long startOffset, long endOffset, String nowPrice) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long now = System.currentTimeMillis();
		AuctionCarListEntity.MessageBean car = new AuctionCarListEntity.MessageBean();
		car.setAname("奥迪A4L");
		car.setOnset("5万");
		car.setSeckill("0");
		car.setNowPrice(nowPrice);
		car.setStartTime(f.format(new Date(now + startOffset)));
		car.setEndTime(f.format(new Date(now + endOffset)));
		// The seconds left are the end offset in whole seconds; for example, one hour gives
		// 3600000 / 1000 = 3600.
		car.setEndTimeSeconds(endOffset / 1000);
		return car;
	}

	@Test
	public void auctionRowWaitsCountsDownOrShowsTheEnd() {
		long hour = 3600 * 1000L;
		// Started two hours ago and ended one hour ago; endStatus 1 with a price makes the row
		// show the car as sold at that price.
		AuctionCarListEntity.MessageBean sold = auction(-2 * hour, -hour, "6万");
		sold.setEndStatus(1);
		// Row order: not started, running with no bid (price "0"), running with a bid, ended.
		AuctionMoreListAdapter adapter = new AuctionMoreListAdapter(activity, Arrays.asList(
				auction(hour, 2 * hour, "0"), auction(-hour, hour, "0"), auction(-hour, 2 * hour, "5.5万"), sold));

		View waiting = row(adapter, 0);
		assertEquals(View.VISIBLE, waiting.findViewById(R.id.weikaishi).getVisibility());
		assertEquals(View.GONE, waiting.findViewById(R.id.timedown_view).getVisibility());
		assertEquals("等待开拍", text(waiting, R.id.weikaishi_dengdai));
		assertEquals(View.GONE, waiting.findViewById(R.id.auction_more_xianjia).getVisibility());
		assertEquals("起拍价：5万", text(waiting, R.id.auction_more_qipai));
		// A seckill of "0" leaves the instant-buy label hidden.
		assertEquals(View.GONE, waiting.findViewById(R.id.auction_more_miaosha).getVisibility());

		View running = row(adapter, 1);
		assertEquals(View.VISIBLE, running.findViewById(R.id.timedown_view).getVisibility());
		assertEquals(View.GONE, running.findViewById(R.id.weikaishi).getVisibility());
		// A now price of "0" is shown as no bid rather than as a price.
		assertEquals("暂无报价", text(running, R.id.auction_more_xianjia));
		assertEquals("现价:5.5万", text(row(adapter, 2), R.id.auction_more_xianjia));

		View ended = row(adapter, 3);
		assertEquals("已结束", text(ended, R.id.weikaishi_text));
		assertEquals(View.GONE, ended.findViewById(R.id.timedown_view).getVisibility());
		assertEquals("成交价:6万", text(ended, R.id.auction_more_xianjia));
	}

	/**
	 * chosen is the text picked for the part, and 请选择 is the unpicked prompt; isPicture "1" marks
	 * a part that takes photos.
	 */
	private static DetectionTypeListEntity item(String chosen, String isPicture) {
		DetectionTypeListEntity e = new DetectionTypeListEntity();
		e.setName("左前门");
		e.setTextString(chosen);
		e.setIsPicture(isPicture);
		return e;
	}

	@Test
	public void detectionRowMarksNormalAndAbnormalAndOffersAPhoto() {
		DetectionListAdapter adapter = new DetectionListAdapter(activity, Arrays.asList(
				item("请选择", "1"), item("正常", "1"), item("划痕", "1"), item("划痕", "0")), null);
		// Per row, the visibility of the choice mark and of the photo button: only an abnormal
		// choice on a part that takes photos offers the button, and the unpicked row shows
		// neither.
		int[][] imageAndPhoto = { { View.GONE, View.GONE }, { View.VISIBLE, View.GONE },
				{ View.VISIBLE, View.VISIBLE }, { View.VISIBLE, View.GONE } };
		int[] backgrounds = { R.drawable.moren, R.drawable.zhengchang, R.drawable.yichang, R.drawable.yichang };
		for (int i = 0; i < 4; i++) {
			View r = row(adapter, i);
			assertEquals(imageAndPhoto[i][0], r.findViewById(R.id.choose_image).getVisibility());
			assertEquals(imageAndPhoto[i][1], r.findViewById(R.id.photo_btn).getVisibility());
			// getCreatedFromResId gives the drawable resource the background came from: default,
			// normal or abnormal.
			assertEquals(backgrounds[i],
					shadowOf(r.findViewById(R.id.choose_layout).getBackground()).getCreatedFromResId());
		}
		assertEquals("划痕", text(row(adapter, 2), R.id.choose_text));
	}

	@Test
	public void claimRowTitleTapOpensAndClosesItsContent() {
		InsuranceInquiryBean.MessageBean.ClaimBean claim = new InsuranceInquiryBean.MessageBean.ClaimBean();
		claim.setTitle("报案");
		claim.setContent("拨打保险公司电话");
		ClaimInformationAdapter adapter = new ClaimInformationAdapter(activity, Arrays.asList(claim));
		View r = row(adapter, 0);
		// Claim content starts open.
		assertEquals(View.VISIBLE, r.findViewById(R.id.itemContent).getVisibility());
		r.findViewById(R.id.item_title).performClick();
		// The tap's effect is checked only after getView rebinds the same view, so the open state
		// is applied during binding.
		r = adapter.getView(0, r, parent);
		assertEquals(View.GONE, r.findViewById(R.id.itemContent).getVisibility());
		r.findViewById(R.id.item_title).performClick();
		assertEquals(View.VISIBLE, adapter.getView(0, r, parent).findViewById(R.id.itemContent).getVisibility());
	}
}
