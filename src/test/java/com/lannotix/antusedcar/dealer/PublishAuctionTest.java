/*
 * Covers putting a car up for auction, from AuctionUpActivity to Auction2PublishActivity. Each
 * test creates its own auction and opens the publish form with the same 上拍 tap a user makes. It
 * waits until the form has filled its start price, sets the start and end times with the popup
 * wheels, fills the four price fields and presses ok_up. The success test checks the toast, that
 * the form finishes and what Dealer.listed returns. The others check that each refusal, local or
 * from the server, leaves the form open.
 */
package com.lannotix.antusedcar.dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.auction.Auction2PublishActivity;
import com.lannotix.antusedcar.activity.auction.AuctionUpActivity;
import com.lannotix.antusedcar.entity.AuctionManageListEntity;
import com.lannotix.antusedcar.mypickerview.WheelView;
import com.lannotix.antusedcar.testing.Session;
import com.lannotix.antusedcar.testing.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Putting a car up for auction: 报价中's 上拍 -> the publish form (拍卖上传) with its time pickers. */
@RunWith(RobolectricTestRunner.class)
public class PublishAuctionTest {
	@Before
	public void logIn() throws Exception {
		// Every test needs the dealer session before any screen is built, because the lists load
		// during setup.
		Session.logIn(Dealer.NAME, Dealer.PASSWORD);
	}

	/** The publish form as 上拍 on the auction's row opens it, once its prices have come. */
	private static Auction2PublishActivity form(String aid) throws Exception {
		AuctionUpActivity list = Robolectric.buildActivity(AuctionUpActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AuctionUpActivity.class)).setup().get();
		ListAdapter rows = Dealer.rows(list, R.id.auction_up_list);
		// The row is located by Aid rather than by position, so other auctions in the list do not
		// matter.
		Dealer.tapInRow(rows, Dealer.find(rows, AuctionManageListEntity::getAid, aid), R.id.up_button);
		Intent started = shadowOf(list).getNextStartedActivity();
		assertEquals(Auction2PublishActivity.class.getName(), started.getComponent().getClassName());
		// Built from the started intent so that the form receives the extras the list put in,
		// including the auction name checked later.
		Auction2PublishActivity form = Robolectric.buildActivity(Auction2PublishActivity.class, started).setup().get();
		// A non-empty Onset field is the sign that the form's prices have come. Returning earlier
		// would let tests type into a form that is still loading.
		Wait.until(() -> text(form, R.id.Onset).length() > 0);
		return form;
	}

	private static String text(Auction2PublishActivity form, int id) {
		return ((TextView) form.findViewById(id)).getText().toString();
	}

	/** Picks a time in the field's popup: today's date next year, at the hour. */
	private static void pickTime(Auction2PublishActivity form, int field, int hour) {
		form.findViewById(field).performClick();
		// The picker is the application's newest popup window, so this works only because the
		// field's click opens one right away.
		View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		WheelView year = picker.findViewById(R.id.auction_time_year);
		// Moving the year wheel one step forward puts the chosen date a year after today, while
		// the other date wheels stay on today.
		year.setCurrentItem(year.getCurrentItem() + 1);
		((WheelView) picker.findViewById(R.id.auction_time_hour)).setCurrentItem(hour);
		picker.findViewById(R.id.auction_time_submit).performClick();
	}

	private static void prices(Auction2PublishActivity form, String onset, String seckill, String step, String pledge) {
		((EditText) form.findViewById(R.id.Onset)).setText(onset);
		((EditText) form.findViewById(R.id.Seckill)).setText(seckill);
		((EditText) form.findViewById(R.id.StepSize)).setText(step);
		((EditText) form.findViewById(R.id.Pledge)).setText(pledge);
	}

	@Test
	public void aPublishedAuctionIsToStart() throws Exception {
		JsonObject auction = Dealer.newAuction(Dealer.REPORTED_VIN);
		Auction2PublishActivity form = form(auction.get("Aid").getAsString());
		assertEquals(auction.get("Aname").getAsString(), text(form, R.id.aname));
		pickTime(form, R.id.StartTime, 9);
		pickTime(form, R.id.EndTime, 18);
		// Hour item 9 gives 09:00:00, so an item's index equals the hour, and minutes and seconds
		// stay zero.
		assertTrue(text(form, R.id.StartTime).endsWith(" 09:00:00"));
		// The buy-now price 15 is above the start price 10. The server refuses a lower one, as the
		// refusal test with 8 shows.
		prices(form, "10", "15", "500", "2000");
		form.findViewById(R.id.ok_up).performClick();
		Wait.until(form::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		JsonObject published = Dealer.listed(4, auction.get("Aname").getAsString());
		assertNotNull(published);
		// The start price typed as 10 comes back as 10万, with the unit appended.
		assertEquals("10万", published.get("Onset").getAsString());
		// The listed start time equals the text the picker wrote, so the form sends that text
		// unchanged.
		assertEquals(text(form, R.id.StartTime), published.get("StartTime").getAsString());
	}

	@Test
	public void theFormChecksTimesAndPrices() throws Exception {
		Auction2PublishActivity form = form(Dealer.newAuction(Dealer.REPORTED_VIN).get("Aid").getAsString());
		// Both times fall on the same date, so 18:00 to 09:00 puts the start after the end, which
		// is the first check the form makes.
		pickTime(form, R.id.StartTime, 18);
		pickTime(form, R.id.EndTime, 9);
		prices(form, "10", "15", "500", "2000");
		form.findViewById(R.id.ok_up).performClick();
		assertEquals("开始时间必须小于结束时间", ShadowToast.getTextOfLatestToast());

		pickTime(form, R.id.EndTime, 20);
		// Moving the end to 20:00 clears the time error, so the empty start price is now the check
		// that fails.
		prices(form, "", "15", "500", "2000");
		form.findViewById(R.id.ok_up).performClick();
		assertEquals("请输入起拍价格", ShadowToast.getTextOfLatestToast());

		// 1.234 has three decimals. The deposit check rejects it and also empties the field, as
		// the next assert shows.
		prices(form, "10", "15", "500", "1.234");
		form.findViewById(R.id.ok_up).performClick();
		assertEquals("请输入正确保证金价格", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(form, R.id.Pledge));
		assertFalse(form.isFinishing());
	}

	/** A start price that is no number (a lone ".", as the decimal keypad allows) is refused, not sent. */
	@Test
	public void aStartPriceThatIsNoNumberIsRefused() throws Exception {
		Auction2PublishActivity form = form(Dealer.newAuction(Dealer.REPORTED_VIN).get("Aid").getAsString());
		pickTime(form, R.id.StartTime, 9);
		pickTime(form, R.id.EndTime, 18);
		prices(form, ".", "15", "500", "2000");
		form.findViewById(R.id.ok_up).performClick();
		assertEquals("请输入正确价格", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
	}

	@Test
	public void theServersRefusalIsShownAndTheFormStays() throws Exception {
		JsonObject auction = Dealer.newAuction(Dealer.REPORTED_VIN);
		Auction2PublishActivity form = form(auction.get("Aid").getAsString());
		pickTime(form, R.id.StartTime, 9);
		pickTime(form, R.id.EndTime, 18);
		// A buy-now price of 8, below the start price of 10, passes the form's own checks. The
		// server refuses it, and its message is shown as the toast.
		prices(form, "10", "8", "500", "2000");
		form.findViewById(R.id.ok_up).performClick();
		Wait.until(() -> "秒杀价格必须高于起拍价格".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(form.isFinishing());
		// The auction is still found by listed(1, ...), so the refused publish left it where it
		// was.
		assertNotNull(Dealer.listed(1, auction.get("Aname").getAsString()));
	}
}
