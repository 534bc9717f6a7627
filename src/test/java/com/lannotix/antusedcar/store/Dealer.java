/*
 * Gathers the helpers the store tests share. It logs in the seed dealer and posts forms straight
 * to the test server named by the antusedcar.server system property. It also makes uniquely named
 * cars with two photos and drives the pull-to-refresh car lists. The list helpers unwrap the
 * HeaderViewListAdapter so row indexes count cars only. waitForRows depends on a screen replacing
 * its adapter whenever it lists anew, because it compares adapters by identity.
 */
package com.lannotix.antusedcar.store;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.testing.Session;
import com.lannotix.antusedcar.testing.Wait;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The seed dealer (user 1, store 1) and what the store tests need: cars of their own made at the stand-in
 * over HTTP (as the upload screens make them), and reading and tapping the screens' car lists.
 */
final class Dealer {
	/**
	 * The owner id sent with every car newCar makes; StoreInfoTest's restore sends it too.
	 */
	static final String UID = "1";

	private Dealer() {
	}

	static void logIn() throws InterruptedException {
		Session.logIn("13800138000", "abc123");
	}

	/** POSTs the form (name, value, ...) to the stand-in and returns its reply. */
	static JsonObject call(String path, String... form) throws Exception {
		// form is read as name, value pairs, so its length must be even; with an odd length,
		// form[i + 1] throws ArrayIndexOutOfBoundsException.
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < form.length; i += 2) {
			// Only the values are URL-encoded and the names are sent as given; for example, ("a",
			// "x y") becomes a=x+y.
			body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
		}
		// The base URL comes from the antusedcar.server property. If it is unset, the string
		// "null" is prefixed and the URL constructor throws MalformedURLException.
		HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("antusedcar.server") + path)
				.openConnection();
		http.setDoOutput(true);
		http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		// Setting setDoOutput and writing the body turns the request into a POST.
		try (OutputStream out = http.getOutputStream()) {
			out.write(body.toString().getBytes("UTF-8"));
		}
		// The reply is parsed as one JSON object; a non-2xx status makes getInputStream throw an
		// IOException.
		try (InputStreamReader in = new InputStreamReader(http.getInputStream(), "UTF-8")) {
			return JsonParser.parseReader(in).getAsJsonObject();
		}
	}

	/**
	 * A new car of the dealer's store (off shelf, as uploaded) or, with storeCar false, a personal car for
	 * auction; its name is unique, so a search finds it alone. Returns its name.
	 */
	static String newCar(boolean storeCar, String vin) throws Exception {
		// The nanoTime suffix makes each name unique, so searching by it lists only this car.
		String name = "奥迪A4L 测试" + System.nanoTime();
		// Both endpoints take the same form. The change tests read back ShopPrice 12.5 and mileage
		// 3.5 from here.
		JsonObject reply = call(storeCar ? "/app/home/addStoreCar" : "/app/home/addCar", "Uid", UID,
				"ModelId", "1", "BrandId", "1", "Name", name, "CityName", "北京", "LicenceArea", "北京",
				"ShopPrice", "12.5", "OnTime", "2019-06", "DrivingMileage", "3.5", "PSN", vin);
		// Photo names are built from the car's unique name and attached to the pid the add call
		// returned, giving every car two images of its own.
		String photos = System.getProperty("antusedcar.server") + "/upload/uploadproductimage/" + name;
		call("/app/home/AddProductImageList", "pid", reply.get("pid").getAsString(), "imageNames",
				photos + "_1.jpg," + photos + "_2.jpg");
		return name;
	}

	/** Types the words into the screen's search bar and sends them. */
	static void search(Activity screen, String words) {
		EditText bar = (EditText) screen.findViewById(R.id.searchbar);
		bar.setText(words);
		// The send action runs the search that the screens' search bar handles.
		bar.onEditorAction(EditorInfo.IME_ACTION_SEND);
	}

	static ListView listView(Activity screen, int list) {
		return ((PullToRefreshListView) screen.findViewById(list)).getRefreshableView();
	}

	/** The rows the screen's adapter holds (the list view's first row is the pull header), or null before any. */
	static ListAdapter rows(Activity screen, int list) {
		ListAdapter adapter = listView(screen, list).getAdapter();
		// Unwrapping gives indexes over cars only. The raw list view counts the pull header at
		// position 0, which is why item clicks on it use position 1 for the first car.
		return adapter == null ? null : ((HeaderViewListAdapter) adapter).getWrappedAdapter();
	}

	/** Waits for the screen to list (after a search: to list anew) rows other than before. */
	static ListAdapter waitForRows(Activity screen, int list, ListAdapter before) throws InterruptedException {
		// Waits until the adapter is non-null and a different object from before; with before
		// null, this is just the first load.
		Wait.until(() -> rows(screen, list) != null && rows(screen, list) != before);
		return rows(screen, list);
	}

	/** Taps the button of the row. */
	static void tap(Activity screen, int list, int row, int button) {
		// Builds a fresh view for the row from the adapter, rather than using the one on screen,
		// and clicks the button inside it.
		rows(screen, list).getView(row, null, listView(screen, list)).findViewById(button).performClick();
	}
}
