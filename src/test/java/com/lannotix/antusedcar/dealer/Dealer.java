/*
 * Helpers shared by the dealer tests. They create and move auctions by calling the app's server
 * paths through Session.call, and they read or tap the lists of the screens under test. newAuction
 * chains addCar, OnAuction and a lookup in the pricing list, turning a new car into an auction
 * found by its unique name. publish then moves such an auction to the to-start state. rows, find,
 * tapInRow and tapRow work on the adapter that a pull-to-refresh list wraps, with tapRow shifting
 * positions by one for the pull label row.
 */
package com.lannotix.antusedcar.dealer;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannotix.antusedcar.custom.CustomMiaoshaDialog;
import com.lannotix.antusedcar.testing.Session;
import com.lannotix.antusedcar.testing.Wait;

import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.function.Function;

/** The dealer (seed user 1) and his auctions, made and changed through the stand-in as the app's screens do. */
final class Dealer {
	static final String NAME = "13800138000";
	static final String PASSWORD = "abc123";
	/** VINs with an inspection report, so that a car with one may go to auction: "my own" (seed report 2) ... */
	static final String REPORTED_VIN = "LFV2A21K8G3051234";
	/** ... and a showroom's (stated 1, seed report 3), the kind the auction lists look up. */
	static final String SHOWROOM_VIN = "LGBH52E05FY123456";

	private Dealer() {
	}

	/**
	 * Query values carrying Chinese text must be percent-encoded as UTF-8 bytes before they go
	 * into a path.
	 */
	static String enc(String text) throws Exception {
		return URLEncoder.encode(text, "UTF-8");
	}

	/**
	 * A car of the dealer's that the upload screens store (addCar) and the car list sends to auction (OnAuction):
	 * its auction, awaiting prices (报价中), as the list of that state gives it.
	 */
	static JsonObject newAuction(String vin) throws Exception {
		// nanoTime makes each name unique, so listed finds this auction and not one made earlier
		// by the same or another test.
		String name = "测试拍品" + System.nanoTime();
		JsonObject car = Session.call("/app/home/addCar?Uid=1&Name=" + enc(name) + "&PSN=" + vin
				+ "&BrandId=1&ModelId=1&ShopPrice=12.5&DrivingMileage=3&OnTime=2019-06&CityName=" + enc("北京"));
		// The pid in addCar's reply names the car to put up for auction.
		JsonObject sent = Session.call("/app/auction/OnAuction?uid=1&pid=" + car.get("pid").getAsString());
		// A false state means the server refused; the reply goes into the error so the cause
		// shows.
		if (!sent.get("state").getAsBoolean()) {
			throw new AssertionError(sent.toString());
		}
		// Sate 1 is the pricing list, in which a car just put up for auction is looked up.
		return listed(1, name);
	}

	/** The dealer's auction of that name in the list of that state (AUCTION_LIST sate), or null. */
	static JsonObject listed(int sate, String name) throws Exception {
		// A page size of 1000 takes the whole list in one page, so the name search does not miss
		// rows on later pages.
		JsonObject reply = Session.call("/app/auction/AuctionList?uid=1&sate=" + sate + "&pageIndex=1&pageSize=1000");
		// A reply whose state is false counts as no match and gives null.
		if (reply.get("state").getAsBoolean()) {
			for (JsonElement row : reply.getAsJsonArray("message")) {
				if (row.getAsJsonObject().get("Aname").getAsString().equals(name)) {
					return row.getAsJsonObject();
				}
			}
		}
		return null;
	}

	/** Publishes the auction as the publish form does, to start in a day and end in two. */
	static void publish(JsonObject auction) throws Exception {
		// The pattern fixes minutes and seconds to zero, so a call at 14:37 gives a start of
		// 14:00:00 the next day.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:00:00", Locale.CHINA);
		long now = System.currentTimeMillis();
		// 86400000 ms is one day, so the auction starts one day from now and ends two days from
		// now.
		JsonObject reply = Session.call("/app/auction/SetPrice_2_0?Uid=1&Aid=" + auction.get("Aid").getAsString()
				+ "&StarTime=" + enc(format.format(new Date(now + 86400000L))) + "&EndTime="
				+ enc(format.format(new Date(now + 2 * 86400000L))) + "&Onset=100000&Seckill=0&StepSize=500&Pledge=2000");
		if (!reply.get("state").getAsBoolean()) {
			throw new AssertionError(reply.toString());
		}
	}

	/** The screen's own adapter of the list, once its first page has come (the list adds its pull label row). */
	static ListAdapter rows(Activity screen, int list) throws InterruptedException {
		PullToRefreshListView view = screen.findViewById(list);
		Wait.until(() -> view.getRefreshableView().getAdapter() != null);
		// The refreshable list wraps the screen's adapter in a HeaderViewListAdapter because of
		// its pull label row; unwrapping gives items at their own positions.
		return ((HeaderViewListAdapter) view.getRefreshableView().getAdapter()).getWrappedAdapter();
	}

	/** The position of the first item the text of which (as the function reads it) is the given one, or -1. */
	static <T> int find(ListAdapter rows, Function<T, String> text, String wanted) {
		// A linear scan in which the first match wins, so of two items with the same text the
		// later one is never found.
		for (int i = 0; i < rows.getCount(); i++) {
			@SuppressWarnings("unchecked")
			T item = (T) rows.getItem(i);
			// Null items are skipped, and wanted is the receiver of equals, so a null text is just
			// no match.
			if (item != null && wanted.equals(text.apply(item))) {
				return i;
			}
		}
		return -1;
	}

	/** Taps the view of that id in the row of the adapter's item at the position, as the adapter binds it. */
	static void tapInRow(ListAdapter rows, int position, int id) {
		// A fresh row view with no parent is bound, so the click reaches the listener the adapter
		// sets for that item.
		rows.getView(position, null, null).findViewById(id).performClick();
	}

	/** Taps the row of the adapter's item at the position (the list's position counts its pull label row). */
	static void tapRow(Activity screen, int list, int position) {
		ListView view = ((PullToRefreshListView) screen.findViewById(list)).getRefreshableView();
		// The list position is shifted by one for the pull label row while the id stays the
		// adapter position: item 0 is clicked at list position 1 with id 0.
		view.performItemClick(view.getAdapter().getView(position + 1, null, view), position + 1, position);
	}

	/** Confirms the latest "温馨提示" dialog (CustomMiaoshaDialog) and returns its text. */
	static String confirm() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The text is read before the positive button is clicked; the latest dialog must be a
		// CustomMiaoshaDialog or the cast fails.
		String text = ((TextView) ((CustomMiaoshaDialog) dialog).gettextView()).getText().toString();
		((Button) ((CustomMiaoshaDialog) dialog).getPositiveButton()).performClick();
		return text;
	}
}
