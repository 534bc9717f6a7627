/*
 * Exercises the bidding hall as a logged-in user: a normal bid, the rejections made in the app and
 * at the server, another account's bid arriving live over the hub, and an instant buy on the
 * auction page that closes an open hall. Each test logs in through Session and opens the hall
 * through Auctions. Each must also destroy the controller at the end, so the hall's polling stops
 * before later code runs. Results are mostly polled from toasts or the first bid row, because
 * replies and hub messages arrive on other threads.
 */
package com.lannotix.antusedcar.auction;

import static com.lannotix.antusedcar.auction.Auctions.detail;
import static com.lannotix.antusedcar.auction.Auctions.hall;
import static com.lannotix.antusedcar.auction.Auctions.hallIntent;
import static com.lannotix.antusedcar.auction.Auctions.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.AuctionDetailActivity;
import com.lannotix.antusedcar.activity.AuctionOfferActivity;
import com.lannotix.antusedcar.activity.AuctionOfferResult;
import com.lannotix.antusedcar.activity.account.RechargeActivity;
import com.lannotix.antusedcar.custom.CustomDialogPassWord;
import com.lannotix.antusedcar.custom.CustomMiaoshaDialog;
import com.lannotix.antusedcar.custom.CustomYuyueDialog;
import com.lannotix.antusedcar.testing.Session;
import com.lannotix.antusedcar.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The bidding hall, opened from a car's auction page (or with the extras the page gives it). Seed auctions: 3 大众帕萨特 (running, from 3万, instant buy
 * 20万, 李四's deposit paid); 1 宝马3系 (running, both users' deposits paid); 2 宝马X5 (running, deposit 100万
 * that no one has paid); 8 大众高尔夫 (running, instant buy 6万, 张经理's deposit paid).
 */
@RunWith(RobolectricTestRunner.class)
public class BiddingTest {

	/**
	 * Row 0 holds the newest bid. An empty string while the list is unset or empty lets Wait.until
	 * keep polling instead of failing.
	 */
	private static String lastBidder(AuctionOfferActivity hall) {
		ListView bids = hall.findViewById(R.id.auction_offer_list);
		if (bids.getAdapter() == null || bids.getAdapter().getCount() == 0) {
			return "";
		}
		View row = bids.getAdapter().getView(0, null, bids);
		return ((TextView) row.findViewById(R.id.auctioner_name)).getText() + " "
				+ ((TextView) row.findViewById(R.id.auctioner_price)).getText();
	}

	/**
	 * Types the price in yuan and taps the bid button; the outcome arrives later, as a toast.
	 */
	private static void offer(AuctionOfferActivity hall, String price) {
		((EditText) hall.findViewById(R.id.auction_price)).setText(price);
		hall.findViewById(R.id.auction_btn).performClick();
	}

	@Test
	public void bidFiftyThousand() throws Exception {
		Session.logIn("lisi", "lisi2024");
		ActivityController<AuctionOfferActivity> controller = hall(detail(3));
		AuctionOfferActivity hall = controller.get();
		Intent opened = hall.getIntent();
		// flag 2 and the BidNb show that the hall received the page's own intent.
		assertEquals(2, opened.getIntExtra("flag", 0));
		assertEquals("PM2024003", opened.getStringExtra("BidNb"));
		assertEquals("报价大厅", text(hall, R.id.erji_title_text));

		// 50000 yuan appears as 5万, both in the bid row and in the current price.
		offer(hall, "50000");
		Wait.until(() -> "出价成功".equals(ShadowToast.getTextOfLatestToast()));
		// The price field is cleared after a successful bid.
		assertEquals("", text(hall, R.id.auction_price));
		Wait.until(() -> lastBidder(hall).equals("李四 出价:5万"));
		assertEquals("现价:5万", text(hall, R.id.now_price));
		controller.pause().stop().destroy();
	}

	/** The checks before and at the server: no price, under the least bid, the instant-buy price, no deposit. */
	@Test
	public void bidChecks() throws Exception {
		Session.logIn("lisi", "lisi2024");
		ActivityController<AuctionOfferActivity> controller = hall(hallIntent(3, "PM2024003"));
		AuctionOfferActivity hall = controller.get();
		// An empty price is refused at once, before any request, so its toast is checked without
		// waiting.
		offer(hall, "");
		assertEquals("请输入报价", ShadowToast.getTextOfLatestToast());

		offer(hall, "100");
		// The message starts with 出价不能低于 followed by the minimum, so only the prefix is matched.
		// valueOf turns a missing toast into "null" instead of throwing.
		Wait.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("出价不能低于"));

		offer(hall, "200000");
		// 200000 yuan equals auction 3's 20万 instant-buy price, so the hall asks for confirmation
		// instead of bidding; the negative button cancels it.
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm instanceof CustomMiaoshaDialog && confirm.isShowing());
		confirm.findViewById(R.id.nagetive_button).performClick();
		assertTrue(!confirm.isShowing());
		controller.pause().stop().destroy();

		// No one has paid auction 2's deposit, so the server refuses the bid, and the recharge
		// link then opens RechargeActivity.
		controller = hall(hallIntent(2, "PM2024002"));
		hall = controller.get();
		offer(hall, "400000");
		Wait.until(() -> "保证金不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
		hall.findViewById(R.id.recharge).performClick();
		assertEquals(RechargeActivity.class.getName(), shadowOf(hall).getNextStartedActivity().getComponent().getClassName());
		controller.pause().stop().destroy();
	}

	/** Live bidding: a bid another user makes through the API reaches the open hall through the hub. */
	@Test
	public void anotherUsersBidReachesTheOpenHall() throws Exception {
		Session.logIn("lisi", "lisi2024");
		ActivityController<AuctionOfferActivity> controller = hall(hallIntent(1, "PM2024001"));
		AuctionOfferActivity hall = controller.get();
		// The current high is read first, so the offer stays above it even after earlier bids.
		long price = Auctions.nowPrice(1) + 500;
		// uid=1 places the bid as the other seed user, directly over HTTP rather than through the
		// app.
		assertEquals("出价成功", Auctions.post("/app/auction/AuctionOffer",
				"type=1&price=" + price + "&uid=1&aid=1&terminal=0").getString("message"));
		// Formats the price as the hall shows it: 30500 gives 3.05 and "3.05万". A whole amount
		// such as 40000 gives "4.0万", which the replace below turns into "4万".
		String shown = price / 10000.0 + "万";
		Wait.until(() -> lastBidder(hall).equals("张经理 出价:" + shown.replace(".0万", "万")));
		controller.pause().stop().destroy();
	}

	/**
	 * An instant buy from the auction page (pay password asked) ends the auction: the page opens its records,
	 * and a hall open on it hears whose it is and closes with the ended flag.
	 */
	@Test
	public void instantBuyEndsTheAuctionForTheOpenHall() throws Exception {
		Session.logIn("lisi", "lisi2024");
		// The hall is opened under the first login; the second login then acts on the auction page
		// as the other user.
		ActivityController<AuctionOfferActivity> controller = hall(hallIntent(8, "PM2024008"));
		AuctionOfferActivity hall = controller.get();

		Session.logIn("13800138000", "abc123");
		AuctionDetailActivity detail = detail(8);
		// An instant buy first asks for the pay password; the wrong one only gets an error toast,
		// and nothing is bought.
		detail.findViewById(R.id.miaosha_layout).performClick();
		Wait.until(() -> ShadowDialog.getLatestDialog() instanceof CustomDialogPassWord);
		Dialog password = ShadowDialog.getLatestDialog();
		((EditText) password.findViewById(R.id.dialog_phonenum)).setText("000000");
		password.findViewById(R.id.positive_button).performClick();
		Wait.until(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));

		detail.findViewById(R.id.miaosha_layout).performClick();
		// A new dialog instance is required, so the earlier, still-latest dialog can't satisfy the
		// wait.
		Wait.until(() -> ShadowDialog.getLatestDialog() != password && ShadowDialog.getLatestDialog() instanceof CustomDialogPassWord);
		Dialog again = ShadowDialog.getLatestDialog();
		((EditText) again.findViewById(R.id.dialog_phonenum)).setText("123456");
		again.findViewById(R.id.positive_button).performClick();
		Wait.until(() -> "秒杀成功".equals(ShadowToast.getTextOfLatestToast()));
		// After a successful buy, the page moves on to the auction's bid records.
		assertEquals(AuctionOfferResult.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

		// The hall learns of the sale over the hub and names the buyer in a dialog.
		Wait.until(() -> ShadowDialog.getLatestDialog() instanceof CustomYuyueDialog);
		Dialog sold = ShadowDialog.getLatestDialog();
		assertEquals("该车已被张经理秒杀！", ((TextView) sold.findViewById(R.id.dialog_name)).getText().toString());
		sold.findViewById(R.id.positive_button).performClick();
		assertTrue(hall.isFinishing());
		// Confirming closes the hall with a true flag extra in its result, which tells its opener
		// that the auction has ended.
		assertTrue(shadowOf(hall).getResultIntent().getBooleanExtra("flag", false));
		controller.pause().stop().destroy();
	}
}
