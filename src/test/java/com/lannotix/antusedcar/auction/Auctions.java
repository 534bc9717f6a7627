/*
 * Shared helpers for the auction tests. They open the auction page and the bidding hall the way
 * the app does and wait until each has its data; they also call the server's HTTP API directly, as
 * another user's app would. detail feeds hall(AuctionDetailActivity), which taps 出价 and reuses the
 * intent the page started. hall(Intent) then waits for both the bids and the hub connection. post
 * and nowPrice read the server address from the antusedcar.server system property, which must be
 * set before they are called.
 */
package com.lannotix.antusedcar.auction;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.AuctionDetailActivity;
import com.lannotix.antusedcar.activity.AuctionOfferActivity;
import com.lannotix.antusedcar.testing.Wait;
import com.zsoft.signala.ConnectionState;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Opening the auction screens as the app opens them, and calls to the stand-in as another user's app makes them. */
final class Auctions {
	/**
	 * Never instantiated; only the static helpers are used.
	 */
	private Auctions() {
	}

	static String text(Activity activity, int id) {
		// Fails with a ClassCastException if the id isn't a TextView, and with a
		// NullPointerException if the view isn't in the activity.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** A car's auction page as the auction list opens it (aid only), once its data has come. */
	static AuctionDetailActivity detail(int aid) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuctionDetailActivity.class);
		intent.putExtra("aid", aid);
		AuctionDetailActivity detail = Robolectric.buildActivity(AuctionDetailActivity.class, intent).setup().get();
		// The waybill field id_bianhao is filled only when the page's data arrives, so a non-empty
		// value marks the page as loaded.
		Wait.until(() -> !text(detail, R.id.id_bianhao).isEmpty());
		return detail;
	}

	/** The bidding hall as the page's 出价 opens it (a logged-in user, a running auction). */
	static ActivityController<AuctionOfferActivity> hall(AuctionDetailActivity detail) throws Exception {
		detail.findViewById(R.id.chujia_layout).performClick();
		// The hall is started for a result, so the ForResult variants are needed; peek leaves the
		// intent in place until the get below consumes it.
		Wait.until(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
		// Reusing the intent the page built gives the hall exactly the page's extras, rather than
		// the ones hallIntent would set.
		return hall(shadowOf(detail).getNextStartedActivityForResult().intent);
	}

	/** The extras the auction page's 出价 opens the bidding hall with. */
	static Intent hallIntent(int aid, String bidNb) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuctionOfferActivity.class);
		intent.putExtra("flag", 2);
		intent.putExtra("aid", aid);
		intent.putExtra("BidNb", bidNb);
		return intent;
	}

	/**
	 * The bidding hall, once its bids have come and it has joined the auction's group on the hub. Destroy it
	 * at the end: that stops its polling.
	 */
	static ActivityController<AuctionOfferActivity> hall(Intent intent) throws Exception {
		// setup() runs create, start and resume; the controller is returned so that callers can
		// later pause, stop and destroy the hall.
		ActivityController<AuctionOfferActivity> hall = Robolectric.buildActivity(AuctionOfferActivity.class, intent).setup();
		// currentConnectState is private, so it is read by reflection; renaming that field in the
		// activity breaks these helpers only at runtime.
		Field state = AuctionOfferActivity.class.getDeclaredField("currentConnectState");
		state.setAccessible(true);
		Wait.until(() -> {
			try {
				// Three conditions must all hold: the current price is shown, the hub state is
				// Connected, and no thread named "signala invoke" is still alive, which the wait
				// takes to mean that no hub call, such as joining the group, is still in progress.
				return !text(hall.get(), R.id.now_price).isEmpty() && state.get(hall.get()) == ConnectionState.Connected
						&& Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("signala invoke"));
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		});
		return hall;
	}

	/** A form POST to the stand-in server; its JSON reply. */
	static JSONObject post(String path, String form) throws Exception {
		// If the property is unset, the address becomes "null" plus the path, and new URL fails
		// for lack of a protocol.
		HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("antusedcar.server") + path).openConnection();
		http.setDoOutput(true);
		http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
		try (OutputStream out = http.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		// For an HTTP error status getInputStream throws an IOException, so a failed call ends the
		// test instead of returning an error JSON.
		try (InputStream in = http.getInputStream()) {
			byte[] buffer = new byte[4096];
			// read returns -1 at the end of the stream, and the > 0 test stops there.
			for (int n; (n = in.read(buffer)) > 0; ) {
				text.write(buffer, 0, n);
			}
		}
		return new JSONObject(text.toString("UTF-8"));
	}

	/** The auction's highest bid now, in yuan (0 for none), as its bid records give it. */
	static long nowPrice(int aid) throws Exception {
		// pageSize=1 keeps the reply small, since only the NowPrice field is used.
		String wan = post("/app/auction/jpxq2_0_6", "aid=" + aid + "&pageIndex=1&pageSize=1").getString("NowPrice");
		// NowPrice is given in 万, or ten thousand yuan: "5.05万" becomes 5.05 × 10000 = 50500.
		// Rounding absorbs the floating-point error of the product.
		return Math.round(Double.parseDouble(wan.replace("万", "")) * 10000);
	}
}
