/*
 * Checks the bid-record screen of ended seed auction 5 under two flag extras, and the
 * bidder-details screen it can lead to. open builds the record screen with aid 5 and the given
 * flag, then waits for the bid list to load. The flag decides what tapping an avatar does: with -1
 * nothing starts, and with 1 the user-info screen opens with the bidder's Uid. The last test opens
 * the user-info screen directly with an id the server doesn't know.
 */
package com.lannotix.antusedcar.auction;

import static com.lannotix.antusedcar.auction.Auctions.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.AuctionOfferResult;
import com.lannotix.antusedcar.activity.auction.AuctionUserinfo;
import com.lannotix.antusedcar.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** AuctionOfferResult, the bid records of an auction (seed auction 5 ended, sold to 李四 at 65万), and the winner. */
@RunWith(RobolectricTestRunner.class)
public class AuctionResultTest {

	private AuctionOfferResult open(int flag) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuctionOfferResult.class);
		// Station is true in every test here; only the flag differs between them.
		intent.putExtra("aid", 5);
		intent.putExtra("flag", flag);
		intent.putExtra("Station", true);
		AuctionOfferResult result = Robolectric.buildActivity(AuctionOfferResult.class, intent).setup().get();
		// A non-null adapter is taken as the sign that the records have loaded.
		Wait.until(() -> ((ListView) result.findViewById(R.id.auction_offer_list)).getAdapter() != null);
		return result;
	}

	/** As the auction page's 竞拍详情 opens it: the deal price and every bid, newest first. */
	@Test
	public void endedAuctionShowsDealPriceAndBids() throws Exception {
		AuctionOfferResult result = open(-1);
		// With flag -1 the price is labelled 成交价, and the countdown reads 已结束 because the auction
		// is over.
		assertEquals("竞价详情", text(result, R.id.erji_title_text));
		assertEquals("成交价:", text(result, R.id.price_name));
		assertEquals("最高价:65万", text(result, R.id.now_price));
		assertEquals("3人次出价", text(result, R.id.times_auction));
		assertEquals("已结束", text(result, R.id.id_downtime));
		ListView bids = result.findViewById(R.id.auction_offer_list);
		// Three records, with the newest in row 0: the winning 65万 bid.
		assertEquals(3, bids.getAdapter().getCount());
		View first = bids.getAdapter().getView(0, null, bids);
		assertEquals("李四", ((TextView) first.findViewById(R.id.auctioner_name)).getText().toString());
		assertEquals("出价:65万", ((TextView) first.findViewById(R.id.auctioner_price)).getText().toString());

		// Opened from the auction page, an avatar leads nowhere.
		first.findViewById(R.id.touxiang).performClick();
		// Null means the click started no activity at all.
		assertNull(shadowOf(result).getNextStartedActivity());
	}

	/** As the dealer's ended list opens it (flag 1): a bidder's avatar opens his details. */
	@Test
	public void avatarOpensTheBidderDetails() throws Exception {
		AuctionOfferResult result = open(1);
		ListView bids = result.findViewById(R.id.auction_offer_list);
		bids.getAdapter().getView(0, null, bids).findViewById(R.id.touxiang).performClick();
		Intent started = shadowOf(result).getNextStartedActivity();
		// Uid travels as a String extra, whereas aid is an int.
		assertEquals("2", started.getStringExtra("Uid"));

		// The started intent is fed straight into a new AuctionUserinfo, so the check covers the
		// actual extras the record screen passed.
		AuctionUserinfo user = Robolectric.buildActivity(AuctionUserinfo.class, started).setup().get();
		// Waits for user_name to be filled, which marks the end of the profile request.
		Wait.until(() -> !text(user, R.id.user_name).isEmpty());
		assertEquals("lisi", text(user, R.id.user_name));
		assertEquals("李四", text(user, R.id.real_name));
		assertEquals("13912345678", text(user, R.id.user_phone));
	}

	/** A user the server doesn't know: its message, and the screen closes. */
	@Test
	public void unknownBidderClosesWithTheMessage() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuctionUserinfo.class);
		intent.putExtra("Uid", "999");
		AuctionUserinfo user = Robolectric.buildActivity(AuctionUserinfo.class, intent).setup().get();
		// On the error reply the screen finishes itself; the wait polls isFinishing, and the toast
		// carries the server's message.
		Wait.until(user::isFinishing);
		assertEquals("用户不存在", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}
}
