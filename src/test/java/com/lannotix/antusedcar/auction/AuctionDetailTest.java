/*
 * Opens seeded auctions on AuctionDetailActivity through the Auctions helper and checks the page's
 * texts, the screens its taps start and the count-down in each auction phase. Each started screen
 * is peeked for its class and then taken off the shadow's queue, so each check sees only the
 * screen its own tap started. The first test needs a logged-in session, since the consult URL and
 * the reservation carry the user's id and name.
 */
package com.lannotix.antusedcar.auction;

import static com.lannotix.antusedcar.auction.Auctions.detail;
import static com.lannotix.antusedcar.auction.Auctions.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.AuctionDetailActivity;
import com.lannotix.antusedcar.activity.CarVehicleConditionActivity;
import com.lannotix.antusedcar.activity.DetectionReportActivity;
import com.lannotix.antusedcar.activity.OnlineConsultActivity;
import com.lannotix.antusedcar.activity.VideoDetailsActivity;
import com.lannotix.antusedcar.testing.Session;
import com.lannotix.antusedcar.testing.Wait;
import com.lannotix.antusedcar.utils.TimeTextView;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** A car's auction page (seed auction 1, 宝马3系, running; 4 to start; 5 ended). */
@RunWith(RobolectricTestRunner.class)
public class AuctionDetailTest {

	/**
	 * peekNextStartedActivity leaves the intent queued, so callers take it with
	 * getNextStartedActivity afterwards, either to build that screen or only to clear it before
	 * the next tap.
	 */
	private static String started(AuctionDetailActivity detail, int view) {
		detail.findViewById(view).performClick();
		return shadowOf(detail).peekNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void dataPhotosReportsVideoConsultingReservationAndShare() throws Exception {
		Session.logIn("lisi", "lisi2024");
		// ShareAction.shared collects every share made; clearing it makes the last entry belong to
		// this test.
		ShareAction.shared.clear();
		AuctionDetailActivity detail = detail(1);
		assertEquals("拍卖车辆详情", text(detail, R.id.erji_title_text));
		assertEquals("宝马3系 2019款 320Li M运动套装", text(detail, R.id.id_auction_title));
		assertEquals("PM2024001", text(detail, R.id.id_bianhao));
		assertEquals("起拍价: 8.0万元", text(detail, R.id.id_qipai_price));
		assertEquals("秒杀价: 15.0万元", text(detail, R.id.id_miaosha_price));
		assertEquals("(24项)", text(detail, R.id.waiguan_nums));
		assertEquals("2项异常", text(detail, R.id.waiguan_yichangnum));
		assertEquals("全部正常", text(detail, R.id.gujia_yichangnum));
		// Car photos fill the image strip after loading, so the test waits for a first child view.
		Wait.until(() -> ((LinearLayout) detail.findViewById(R.id.id_auction_imageslist)).getChildCount() > 0);

		assertEquals(DetectionReportActivity.class.getName(), started(detail, R.id.waiguan_layout));
		Intent report = shadowOf(detail).getNextStartedActivity();
		// The report screen receives the car's VIN and a type of 1 from the exterior row.
		assertEquals("LSVAM4187C2184847", report.getStringExtra("vin"));
		assertEquals(1, report.getIntExtra("type", -1));
		assertEquals(CarVehicleConditionActivity.class.getName(), started(detail, R.id.chekuang));
		// Taken off the queue only so that the next started() peeks the video screen, not this
		// one.
		shadowOf(detail).getNextStartedActivity();

		assertEquals(VideoDetailsActivity.class.getName(), started(detail, R.id.iv_detail_play));
		VideoDetailsActivity video = Robolectric.buildActivity(VideoDetailsActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		// The video path is built from the car's VIN under the upload folder; only its end is
		// compared, leaving out the server prefix.
		assertTrue(shadowOf((android.widget.VideoView) video.findViewById(R.id.videoviewss)).getVideoPath()
				.endsWith("/upload/videos/LSVAM4187C2184847/20240301100000.mp4"));
		// A tap anywhere on the video screen's root closes it.
		video.findViewById(R.id.roots).performClick();
		assertTrue(video.isFinishing());

		assertEquals(OnlineConsultActivity.class.getName(), started(detail, R.id.zaixian_layout));
		OnlineConsultActivity consult = Robolectric.buildActivity(OnlineConsultActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		// The consult page URL carries the user's uid and name and the auction id as pid.
		assertTrue(shadowOf((WebView) consult.findViewById(R.id.online_webview)).getLastLoadedUrl()
				.endsWith("/text/mayimsg?uid=2&name=lisi&pid=1"));

		// Opening the page asked for a viewing of this car for the user.
		assertEquals("已预约", Auctions.post("/app/auction/ReservationOrder", "aid=1&uid=2&remark=").getString("message"));

		// Repeats the tap, choosing the first share target each time, until the latest recorded
		// share carries a target URL.
		Wait.until(() -> {
			detail.findViewById(R.id.erji_fenxiangimg).performClick();
			AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
			shadowOf(board).clickOnItem(0);
			return ShareAction.shared.get(ShareAction.shared.size() - 1).targetUrl != null;
		});
		ShareAction weixin = ShareAction.shared.get(ShareAction.shared.size() - 1);
		assertEquals("宝马3系 2019款 320Li M运动套装", weixin.title);
		assertTrue(weixin.targetUrl.endsWith("/mob/Auction/share?pid=1"));
		assertEquals("微信分享成功啦", ShadowToast.getTextOfLatestToast());
	}

	/** "1天02时03分04秒" in seconds. */
	private static long secondsLeft(TimeTextView view) {
		// Splitting on every non-digit yields days, hours, minutes and seconds, and the empty
		// piece after the final 秒 is dropped by split; for example, 1天02时03分04秒 gives ((1 * 24 +
		// 2) * 60 + 3) * 60 + 4 = 93784.
		String[] parts = view.getText().toString().split("\\D");
		return ((Long.parseLong(parts[0]) * 24 + Long.parseLong(parts[1])) * 60 + Long.parseLong(parts[2])) * 60
				+ Long.parseLong(parts[3]);
	}

	/** The three phases of the count-down: to start, running (days, hours... left, one second less a second), ended. */
	@Test
	public void countDownByPhase() throws Exception {
		AuctionDetailActivity toStart = detail(4);
		assertEquals("未开始", text(toStart, R.id.id_downtime));
		assertEquals(View.GONE, toStart.findViewById(R.id.id_downtime_text).getVisibility());

		AuctionDetailActivity running = detail(1);
		TimeTextView left = running.findViewById(R.id.id_downtime_text);
		assertEquals(View.VISIBLE, left.getVisibility());
		assertTrue(left.isRun());
		// The pattern expects a day count of 0 or 1 and two-digit hours, minutes and seconds; the
		// text itself is the failure message.
		assertTrue(left.getText().toString(), left.getText().toString().matches("[01]天\\d\\d时\\d\\d分\\d\\d秒"));
		long before = secondsLeft(left);
		// Advancing the main looper's clock by two seconds runs two ticks, so the remaining time
		// drops by exactly 2.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(before - 2, secondsLeft(left));

		AuctionDetailActivity ended = detail(5);
		assertEquals("已结束", text(ended, R.id.id_downtime));
		// An ended auction hides the bidding bar and offers the bid records instead.
		assertEquals(View.GONE, ended.findViewById(R.id.chujia_layout).getVisibility());
		assertEquals(View.VISIBLE, ended.findViewById(R.id.jpxq_text).getVisibility());
		ended.findViewById(R.id.jpxq_text).performClick();
		// The records screen receives the auction id as aid and a Station flag of true.
		Intent records = shadowOf(ended).getNextStartedActivity();
		assertEquals(5, records.getIntExtra("aid", 0));
		assertTrue(records.getBooleanExtra("Station", false));
	}
}
