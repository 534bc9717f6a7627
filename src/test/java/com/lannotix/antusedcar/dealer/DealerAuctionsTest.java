/*
 * Checks the dealer's auction management screens against auctions the tests create through Dealer
 * and auctions the dealer already has. Each test logs in as the dealer and puts auctions into the
 * wanted state with server calls. It then opens a list screen through its full lifecycle and reads
 * the rows from the screen's own adapter. Rows are found by name, which is unique for each auction
 * created. A withdrawn or deleted auction is checked both as gone from the screen's adapter and as
 * moved in the server's state lists.
 */
package com.lannotix.antusedcar.dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;

import com.google.gson.JsonObject;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.AuctionManageActivity;
import com.lannotix.antusedcar.activity.DetectionReportActivity;
import com.lannotix.antusedcar.activity.auction.Auction2ingActivity;
import com.lannotix.antusedcar.activity.auction.AuctionEndActivity;
import com.lannotix.antusedcar.activity.auction.AuctionToStartActivity;
import com.lannotix.antusedcar.activity.auction.AuctionUpActivity;
import com.lannotix.antusedcar.activity.auction.AuctioningActivity;
import com.lannotix.antusedcar.entity.AuctionManageListEntity;
import com.lannotix.antusedcar.testing.Session;
import com.lannotix.antusedcar.testing.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The dealer's auctions (拍卖管理 and its five lists): each state's auctions, withdrawing, deleting, the report. */
@RunWith(RobolectricTestRunner.class)
public class DealerAuctionsTest {
	@Before
	public void logIn() throws Exception {
		Session.logIn(Dealer.NAME, Dealer.PASSWORD);
	}

	private static <T extends Activity> T open(Class<T> screen) {
		// setup() takes the screen through create, start and resume and lets queued work run, so
		// the first page can load.
		return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
	}

	private static int row(ListAdapter rows, String name) {
		// The named auction's position in the adapter, or -1 when it is not there.
		return Dealer.find(rows, AuctionManageListEntity::getAname, name);
	}

	@Test
	public void eachListShowsTheDealersAuctionsInItsState() throws Exception {
		// the test's own auctions (newest first, on top of their lists) and the seed's running and ended ones
		JsonObject pricing = Dealer.newAuction(Dealer.REPORTED_VIN);
		JsonObject review = Dealer.newAuction(Dealer.REPORTED_VIN);
		// Sending the second auction for audit moves it out of pricing into the list under review.
		Session.call("/app/auction/SubmitAudit_2_0?Uid=1&aid=" + review.get("Aid").getAsString());
		JsonObject toStart = Dealer.newAuction(Dealer.REPORTED_VIN);
		Dealer.publish(toStart);
		// Entry i holds the aids that belong only in the list of sate i+1; the literal ids are the
		// dealer's existing running and ended auctions.
		String[][] expected = {{pricing.get("Aid").getAsString()}, {review.get("Aid").getAsString()}, {"1", "2", "3"},
				{toStart.get("Aid").getAsString()}, {"5"}};
		AuctionManageActivity menu = open(AuctionManageActivity.class);
		int[] entries = {R.id.up_auction, R.id.auction_toing, R.id.auction_ing, R.id.auction_toStart, R.id.auction_end};
		Class<?>[] lists = {AuctionUpActivity.class, Auction2ingActivity.class, AuctioningActivity.class,
				AuctionToStartActivity.class, AuctionEndActivity.class};
		// Each menu entry must start the screen for its state, which is then built from that very
		// intent, so any extras it carries are used.
		for (int sate = 1; sate <= 5; sate++) {
			menu.findViewById(entries[sate - 1]).performClick();
			Intent started = shadowOf(menu).getNextStartedActivity();
			assertEquals(lists[sate - 1].getName(), started.getComponent().getClassName());
			@SuppressWarnings("unchecked")
			Activity list = Robolectric.buildActivity((Class<Activity>) lists[sate - 1], started).setup().get();
			ListAdapter rows = Dealer.rows(list, R.id.auction_up_list);
			List<String> shown = new ArrayList<>();
			for (int i = 0; i < rows.getCount(); i++) {
				shown.add(((AuctionManageListEntity) rows.getItem(i)).getAid());
			}
			for (int other = 1; other <= 5; other++) {
				for (String aid : expected[other - 1]) {
					// Each expected aid must appear in its own state's list and in no other; for
					// example, the published auction must show at sate 4 and be absent at sates 1,
					// 2, 3 and 5.
					assertEquals("sate " + sate + " auction " + aid, other == sate, shown.contains(aid));
				}
			}
		}
		// the sold auction is among the ended ones, with its highest bidder
		AuctionEndActivity ended = open(AuctionEndActivity.class);
		ListAdapter rows = Dealer.rows(ended, R.id.auction_up_list);
		// find gives -1 when the sold auction is missing, which makes getItem fail rather than
		// pass.
		AuctionManageListEntity sold = (AuctionManageListEntity) rows.getItem(Dealer.find(rows,
				AuctionManageListEntity::getAid, "5"));
		assertEquals("李四", sold.getUsername());
	}

	@Test
	public void withdrawingAnAuctionToStartPutsItBackToPricing() throws Exception {
		JsonObject auction = Dealer.newAuction(Dealer.REPORTED_VIN);
		Dealer.publish(auction);
		String name = auction.get("Aname").getAsString();
		AuctionToStartActivity screen = open(AuctionToStartActivity.class);
		ListAdapter rows = Dealer.rows(screen, R.id.auction_up_list);
		Dealer.tapInRow(rows, row(rows, name), R.id.backbtn);
		// The withdrawal asks for confirmation first, and confirm checks the prompt's text as it
		// accepts it.
		assertEquals("您是否要强制撤回该商品", Dealer.confirm());
		Wait.until(() -> "操作成功!".equals(ShadowToast.getTextOfLatestToast()));
		// The screen removes the row from its own adapter without a reopen.
		assertEquals(-1, row(rows, name));
		assertNull(Dealer.listed(4, name));
		// On the server the auction has left the to-start list and is back among those awaiting
		// prices.
		assertNotNull(Dealer.listed(1, name));
	}

	/** Two auctions to start withdrawn before the first reply is handled: just those two leave the list. */
	@Test
	public void twoWithdrawalsBeforeTheRepliesRemoveJustThoseTwo() throws Exception {
		// the newest on top: top, lower, kept
		String[] names = new String[3];
		// The auctions are created in turn, so names[2] is the newest and sits on top of the list.
		for (int i = 0; i < 3; i++) {
			JsonObject auction = Dealer.newAuction(Dealer.REPORTED_VIN);
			Dealer.publish(auction);
			names[i] = auction.get("Aname").getAsString();
		}
		String kept = names[0], lower = names[1], top = names[2];
		AuctionToStartActivity screen = open(AuctionToStartActivity.class);
		ListAdapter rows = Dealer.rows(screen, R.id.auction_up_list);
		int before = rows.getCount();
		Dealer.tapInRow(rows, row(rows, top), R.id.backbtn);
		Dealer.confirm();
		// the server has withdrawn it, its reply not yet handled on screen
		for (int i = 0; i < 500 && Dealer.listed(4, top) != null; i++) {
			Thread.sleep(20);
		}
		// The lower row is looked up while the top row may still be in the adapter, so its
		// position is the one from before the first removal.
		Dealer.tapInRow(rows, row(rows, lower), R.id.backbtn);
		Dealer.confirm();
		// Exactly two rows must go; the checks below then show which two, so losing the kept row
		// instead of the lower one would fail.
		Wait.until(() -> rows.getCount() == before - 2);
		assertEquals(-1, row(rows, top));
		assertEquals(-1, row(rows, lower));
		assertNotEquals(-1, row(rows, kept));
	}

	@Test
	public void deletingAnAuctionUnderReview() throws Exception {
		JsonObject auction = Dealer.newAuction(Dealer.REPORTED_VIN);
		Session.call("/app/auction/SubmitAudit_2_0?Uid=1&aid=" + auction.get("Aid").getAsString());
		String name = auction.get("Aname").getAsString();
		Auction2ingActivity screen = open(Auction2ingActivity.class);
		ListAdapter rows = Dealer.rows(screen, R.id.auction_up_list);
		// On an auction under review the button deletes without a prompt, since no dialog is
		// confirmed here.
		Dealer.tapInRow(rows, row(rows, name), R.id.backbtn);
		Wait.until(() -> "操作成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(-1, row(rows, name));
		// The deleted auction is gone from the server's list of auctions under review.
		assertNull(Dealer.listed(2, name));
	}

	@Test
	public void theReportOfACarAwaitingPrices() throws Exception {
		JsonObject reported = Dealer.newAuction(Dealer.SHOWROOM_VIN);
		// the dealer's own kind of report only: the list looks up a showroom's
		JsonObject unreported = Dealer.newAuction(Dealer.REPORTED_VIN);
		AuctionUpActivity screen = open(AuctionUpActivity.class);
		ListAdapter rows = Dealer.rows(screen, R.id.auction_up_list);
		// The dealer's own report is not the kind the list looks up, so this car's lookup finds
		// nothing.
		Dealer.tapInRow(rows, row(rows, unreported.get("Aname").getAsString()), R.id.assessment_Report);
		Wait.until(() -> "未找到相应信息".equals(ShadowToast.getTextOfLatestToast()));
		// With no report found, only the toast shows and no screen starts.
		assertNull(shadowOf(screen).getNextStartedActivity());

		Dealer.tapInRow(rows, row(rows, reported.get("Aname").getAsString()), R.id.assessment_Report);
		Intent[] started = new Intent[1];
		// The report screen starts only after the lookup reply, so the started intent is polled;
		// the one-slot array lets the lambda store what it finds.
		Wait.until(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
		assertEquals(DetectionReportActivity.class.getName(), started[0].getComponent().getClassName());
		assertEquals(Dealer.SHOWROOM_VIN, started[0].getStringExtra("vin"));
		// -1 is the default, so a missing type extra fails instead of reading as 0.
		assertEquals(0, started[0].getIntExtra("type", -1));
	}
}
