/*
 * Robolectric tests that drive MainActivity through its bottom tabs and check the car-market and
 * news pagers, the city shown in both top bars, the update prompt, the offline retry panel,
 * version comparison and the back-key exit. Each test gets its screen from App.main(). The helpers
 * click a radio button and drain the main looper, read a TextView's text, and find out which
 * fragment class a pager's adapter gives for a position. Results that arrive later, from the
 * server or from location, are polled with Wait.until. Activities the screen starts are taken from
 * its shadow's queue, built with Robolectric, and their results handed back through receiveResult.
 */
package com.lannotix.antusedcar.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.lannotix.antusedcar.MainActivity;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.NewAuctionCarListActivity;
import com.lannotix.antusedcar.activity.location.LocationCitylistActivity;
import com.lannotix.antusedcar.fragment.cheshi.AssessFragment;
import com.lannotix.antusedcar.fragment.cheshi.BuyCarFragment;
import com.lannotix.antusedcar.fragment.cheshi.OrderFragment;
import com.lannotix.antusedcar.fragment.cheshi.SellCarFragment;
import com.lannotix.antusedcar.fragment.help.CheyouhuiFragment;
import com.lannotix.antusedcar.fragment.help.ChezixunFragment;
import com.lannotix.antusedcar.fragment.help.RexinwenFragment;
import com.lannotix.antusedcar.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.Locale;

/** The car-market, auction and news tabs, the city, the update prompt, offline; leaving. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/**
	 * The application context, used to set up the location, connectivity and package-manager
	 * services before the screen that reads them is built.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Clicking only posts the tab switch; idling the main looper runs the queued work, so the
	 * fragment and title have changed before the next assertion.
	 */
	private static void tab(MainActivity main, int radio) {
		main.findViewById(radio).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/**
	 * Asks the adapter's getItem for the position and keeps only the class, so the check covers
	 * the adapter's page order whatever page is showing.
	 */
	private static Class<?> page(MainActivity main, int pager, int position) {
		return ((FragmentPagerAdapter) ((ViewPager) main.findViewById(pager)).getAdapter()).getItem(position).getClass();
	}

	@Test
	public void carMarketHasFourPagesAndTheHomeShortcutsChooseOne() throws Exception {
		MainActivity main = App.main();
		// The home shortcut switches to the car-market tab and selects a page in one step, so the
		// title and the current item are both checked after a single idle.
		main.findViewById(R.id.jisumaiche).performClick();
		ShadowLooper.idleMainLooper();
		ViewPager pages = (ViewPager) main.findViewById(R.id.cheshi_content);
		assertEquals("车市", text(main, R.id.title_text222));
		assertEquals(1, pages.getCurrentItem());
		// Index i must match adapter position i, which gives the shortcut expectations below their
		// meaning: jisumaiche → 1 (SellCarFragment), pinggu → 2 (AssessFragment), woyaomaiche → 0
		// (BuyCarFragment).
		Class<?>[] kinds = {BuyCarFragment.class, SellCarFragment.class, AssessFragment.class, OrderFragment.class};
		assertEquals(kinds.length, pages.getAdapter().getCount());
		for (int i = 0; i < kinds.length; i++) {
			assertEquals(kinds[i], page(main, R.id.cheshi_content, i));
		}

		// Returns to the home tab before each shortcut, so every shortcut is clicked from the home
		// page; the same pages view is read each time.
		tab(main, R.id.index_radioButton);
		main.findViewById(R.id.pinggu).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(2, pages.getCurrentItem());
		tab(main, R.id.index_radioButton);
		main.findViewById(R.id.woyaomaiche).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(0, pages.getCurrentItem());
	}

	@Test
	public void theAuctionTabOpensTheAuctionListAndBackReturnsToTheTabBefore() throws Exception {
		MainActivity main = App.main();
		// The news tab is selected first, so it is the tab the auction list must lead back to.
		tab(main, R.id.help_radioButton);
		// The auction radio button shows no page of its own: it starts the auction list, marked
		// with flag "button".
		tab(main, R.id.jingpai_radioButton);
		Intent started = App.next(main, NewAuctionCarListActivity.class);
		assertEquals("button", started.getStringExtra("flag"));
		// Building from the started intent runs the list's lifecycle with the same extras the main
		// screen sent.
		NewAuctionCarListActivity auctions = Robolectric.buildActivity(NewAuctionCarListActivity.class, started).setup().get();
		auctions.findViewById(R.id.erji_back_image).performClick();
		// Robolectric does not deliver a finished activity's result by itself; receiveResult
		// passes the child's result code and intent to the main screen, which then checks the news
		// tab again.
		shadowOf(main).receiveResult(started, shadowOf(auctions).getResultCode(), shadowOf(auctions).getResultIntent());
		ShadowLooper.idleMainLooper();
		assertTrue(((RadioButton) main.findViewById(R.id.help_radioButton)).isChecked());
		assertEquals("资讯", text(main, R.id.title_text222));
	}

	@Test
	public void theNewsTabHasItsThreeLists() throws Exception {
		MainActivity main = App.main();
		tab(main, R.id.help_radioButton);
		// Adapter positions 0 to 2 must hold these three list fragments in this order.
		Class<?>[] kinds = {RexinwenFragment.class, ChezixunFragment.class, CheyouhuiFragment.class};
		for (int i = 0; i < kinds.length; i++) {
			assertEquals(kinds[i], page(main, R.id.help_content, i));
		}
		// No idle before the check, so the chezixun header moves the pager to page 1 while the
		// click is handled.
		main.findViewById(R.id.chezixun).performClick();
		assertEquals(1, ((ViewPager) main.findViewById(R.id.help_content)).getCurrentItem());
	}

	@Test
	public void theTopBarShowsTheLocatedCityAndAnotherPickedFromTheList() throws Exception {
		// The simulated fix goes through the LocationManager shadow, and the geocoder gets one
		// canned Address, so whatever the locality lookup returns is that Address's locality.
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(30.27);
		here.setLongitude(120.15);
		here.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		Address address = new Address(Locale.CHINA);
		address.setLocality("宁波市");
		shadowOf(AMapLocationClient.getGeocoder(app)).setFromLocation(Collections.singletonList(address));

		MainActivity main = App.main();
		// Locating finishes later, so the city bar is polled; the home page's own bar must then
		// show the same locality.
		Wait.until(() -> text(main, R.id.location_text1).equals("宁波市"));
		assertEquals("宁波市", text(main, R.id.txt_dingwei));

		main.findViewById(R.id.location_text1).performClick();
		Intent pick = App.next(main, LocationCitylistActivity.class);
		// The city list is given the city currently shown, under the key "city".
		assertEquals("宁波市", pick.getStringExtra("city"));
		LocationCitylistActivity cities = Robolectric.buildActivity(LocationCitylistActivity.class, pick).setup().get();
		android.widget.ListView list = (android.widget.ListView) cities.findViewById(R.id.location_city_listview);
		int hangzhou = -1;
		// Rows are SortBrandModel entries whose names carry a leading index letter; the row named
		// "H杭州" is picked, and the bars later show it without the letter, as "杭州".
		for (int i = 0; i < list.getCount(); i++) {
			if (((com.lannotix.antusedcar.entity.SortBrandModel) list.getItemAtPosition(i)).getName().equals("H杭州")) {
				hangzhou = i;
			}
		}
		shadowOf(list).performItemClick(hangzhou);
		// An item click finishes the city list itself, so its result is ready before it is handed
		// back.
		assertTrue(cities.isFinishing());
		shadowOf(main).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		assertEquals("杭州", text(main, R.id.location_text1));
		assertEquals("杭州", text(main, R.id.txt_dingwei));

		// from the home page's own bar, and "locate again"
		main.findViewById(R.id.txt_dingwei).performClick();
		pick = shadowOf(main).getNextStartedActivity();
		cities = Robolectric.buildActivity(LocationCitylistActivity.class, pick).setup().get();
		// location_city_find asks for a new fix, so after the result the bar goes back to the
		// geocoded locality; this happens later and is polled.
		cities.findViewById(R.id.location_city_find).performClick();
		shadowOf(main).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		Wait.until(() -> text(main, R.id.location_text1).equals("宁波市"));
	}

	@Test
	public void aNewerVersionOnTheServerIsOfferedAndUpdateOpensItsAddress() throws Exception {
		// A low installed versionName is set before the screen is built, so the version check made
		// as the screen starts finds the server's version newer.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "3.1.9";
		MainActivity main = App.main();
		// The prompt appears only after the server replies, so the test polls for it.
		Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("有新版本了!", shadowOf(prompt).getTitle().toString());
		// The prompt can't be cancelled, so back can't dismiss it; only its buttons close it.
		assertFalse(shadowOf(prompt).isCancelable());
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent browser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		// Update opens the server's download path, with terminal=0, in an ACTION_VIEW intent.
		assertEquals(System.getProperty("antusedcar.server") + "/mob/app/download?terminal=0", browser.getDataString());
	}

	@Test
	public void offlineTheRetryPanelReplacesTheTabsUntilATapWhenBackOnline() throws Exception {
		MainActivity main = App.main();
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the connection can be restored later in the test.
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		// Changing the shadow's network info alone notifies nobody; the connectivity broadcast
		// makes the screen's receiver re-check the network, and idling runs it.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, main.findViewById(R.id.rl_none).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.antcar_linearlayout).getVisibility());
		assertEquals("网络连接失败,点击重试", text(main, R.id.tv_none));
		// A retry tap while still offline leaves the panel up, so retrying checks the network
		// again instead of just hiding the panel.
		main.findViewById(R.id.tv_none).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.rl_none).getVisibility());

		// Restoring the network sends no broadcast, so the panel stays until the next retry tap.
		shadowOf(connectivity).setActiveNetworkInfo(online);
		// The me tab is chosen before the retry so the test can show that a successful retry puts
		// the home tab back.
		tab(main, R.id.mine_radioButton);
		main.findViewById(R.id.tv_none).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, main.findViewById(R.id.rl_none).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.antcar_linearlayout).getVisibility());
		assertTrue(((RadioButton) main.findViewById(R.id.index_radioButton)).isChecked());
	}

	@Test
	public void versionsAreComparedPartByPartAsNumbers() throws Exception {
		MainActivity main = App.main();
		// compare(a, b) is true only when b is newer than a, comparing each dotted part as a
		// number: 9 < 10 makes "3.2.10" newer, though as strings "9" sorts after "1".
		assertTrue(main.compare("3.2.0", "3.2.1"));
		assertTrue(main.compare("2.9.9", "3.0.0"));
		assertTrue(main.compare("3.2.9", "3.2.10"));
		assertFalse(main.compare("3.2.0", "3.2.0"));
		assertFalse(main.compare("3.2.0", "3.1.9"));
		// The first differing part decides: 3 > 2, so "2.10.10" is older than "3.2.0" despite its
		// larger later parts.
		assertFalse(main.compare("3.2.0", "2.10.10"));
	}

	@Test
	public void backWarnsFirstAndAgainAfterTwoSeconds() throws Exception {
		MainActivity main = App.main();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first press is consumed (true) and shows the exit toast without finishing the
		// screen.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// a second press within two seconds leaves the app (System.exit, which would end the test run):
		// here the first press lies more than two seconds back (the app reads the wall clock)
		long first = ReflectionHelpers.getField(main, "exitTime");
		// 2001 ms puts the first press just outside the two-second window, so the next press
		// counts as a new first press: the toast again, and no exit.
		ReflectionHelpers.setField(main, "exitTime", first - 2001);
		ShadowToast.reset();
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
	}
}
