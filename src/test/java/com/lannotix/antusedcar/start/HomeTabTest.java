/*
 * Robolectric tests of MainActivity's home tab, always opened through App.main so both home lists
 * are filled first. The tests click banners, shortcuts and entries and read the started intent
 * through App.next or App.follow. For shortcuts they also read the query MainApplication holds in
 * getParams_2. Expected data comes from the server named by the antusedcar.server system property,
 * which the brand test also queries directly. Tests that need the login gate call Session.logOut
 * first, because the gated entries lead to LoginActivity only when nobody is logged in.
 */
package com.lannotix.antusedcar.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannotix.antusedcar.MainActivity;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.BaoYangSearchActivity;
import com.lannotix.antusedcar.activity.InsuranceInquiry.InsuranceInquiryActivity;
import com.lannotix.antusedcar.activity.LoginActivity;
import com.lannotix.antusedcar.activity.MessageCenterActivity;
import com.lannotix.antusedcar.activity.ResultASActivity;
import com.lannotix.antusedcar.activity.SearchActivity;
import com.lannotix.antusedcar.activity.ToBannerActivity;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.bbs.activity.BBSHomeActivity;
import com.lannotix.antusedcar.custom.CustomListView;
import com.lannotix.antusedcar.entity.detectionreport.CarPFInfo1;
import com.lannotix.antusedcar.live.LiveListActivity;
import com.lannotix.antusedcar.testing.Session;
import com.lannotix.antusedcar.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The home tab, its lists and where its shortcuts and entries lead. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
	private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	@Test
	public void homeShowsBannersTheEventTopicsNewCarsAuctionsLikedCarsAndBrands() throws Exception {
		Session.logOut();
		MainActivity main = App.main();
		ViewPager banners = (ViewPager) main.findViewById(R.id.cycle_viewpager);
		// The join count text is filled in apart from the banner adapter, so the wait holds until
		// both are there.
		Wait.until(() -> banners.getAdapter() != null && text(main, R.id.text_number).startsWith("加入："));
		// three home ads (adPosId 7), with a copy of the last and of the first at either end
		assertEquals(5, banners.getAdapter().getCount());
		// The join text must be the label followed only by digits.
		assertTrue(text(main, R.id.text_number).matches("加入：\\d+"));
		// the banners shown open their ad's page
		List<String> opened = new ArrayList<>();
		// Only the child views the pager has built can be clicked; a click that starts nothing
		// leaves page null and is skipped, so opened gets one URL for each banner that opened.
		for (int i = 0; i < banners.getChildCount(); i++) {
			banners.getChildAt(i).performClick();
			Intent page = shadowOf(main).getNextStartedActivity();
			if (page != null) {
				assertEquals(ToBannerActivity.class.getName(), page.getComponent().getClassName());
				opened.add(page.getStringExtra("BannerUrl"));
			}
		}
		// At least one of those is the page of ad 2 on the test server.
		assertTrue(opened.contains(System.getProperty("antusedcar.server") + "/mob/advert/2"));
		assertEquals(3, App.count((CustomListView) main.findViewById(R.id.ztlist)));
		assertEquals(3, App.count((CustomListView) main.findViewById(R.id.common_list)));
		GridView liked = (GridView) main.findViewById(R.id.auction_gridview);
		Wait.until(() -> App.count(liked) > 0);
		// The liked-cars grid holds between one and six entries.
		assertTrue(App.count(liked) <= 6);

		// The expected names are fetched straight from GetHomeBrand on the test server, where
		// message is the array of brands, so the check follows whatever the server returns.
		JsonArray brands = JsonParser.parseReader(new InputStreamReader(new URL(System.getProperty("antusedcar.server")
				+ "/app/Home/GetHomeBrand").openStream(), "UTF-8")).getAsJsonObject().getAsJsonArray("message");
		// The wait ends once the third slot no longer shows 雪佛兰, the text it has before the brands
		// arrive.
		Wait.until(() -> !text(main, R.id.txt_brandname3).equals("雪佛兰"));
		assertEquals(brands.get(0).getAsJsonObject().get("Name").getAsString(), text(main, R.id.txt_brandname1));
		assertEquals(brands.get(2).getAsJsonObject().get("Name").getAsString(), text(main, R.id.txt_brandname3));

		// After clicking txt_jingpaicheliang the common list still holds three entries.
		main.findViewById(R.id.txt_jingpaicheliang).performClick();
		assertEquals(3, App.count((CustomListView) main.findViewById(R.id.common_list)));
	}

	@Test
	public void priceTypeAndBrandShortcutsOpenTheResultsWithTheirQuery() throws Exception {
		MainActivity main = App.main();
		Wait.until(() -> !text(main, R.id.txt_brandname1).equals("大众"));
		// Each row gives the view id name, the title the results screen must get and the query
		// getParams_2 must print; the brand row uses the first brand shown, e.g. a shown name X
		// gives productName=X.
		String[][] shortcuts = {
				{"txt_5wan_10wan", "5-10万", "price=50000-100000"},
				{"txt_suv", "SUV", "carType=SUV"},
				{"txt_zhun_xinche", "准新车", "carstate=1"},
				{"ll_brand1", text(main, R.id.txt_brandname1), "productName=" + text(main, R.id.txt_brandname1)}};
		for (String[] shortcut : shortcuts) {
			// getIdentifier looks the ids up by name at run time, so the table can hold plain
			// strings.
			main.findViewById(main.getResources().getIdentifier(shortcut[0], "id", main.getPackageName())).performClick();
			Intent results = App.next(main, ResultASActivity.class);
			assertEquals(shortcut[1], results.getStringExtra("title"));
			// Each query must equal just that shortcut's pair, so a click replaces the query left
			// by the shortcut before it.
			assertEquals(shortcut[2], app.getParams_2().toString());
		}
	}

	@Test
	public void theCarStateShortcutListsOnlyItsCars() throws Exception {
		MainActivity main = App.main();
		main.findViewById(R.id.txt_zhun_xinche).performClick();
		ResultASActivity results = App.follow(main, ResultASActivity.class);
		AdapterView<?> list = ((PullToRefreshListView) results.findViewById(R.id.result)).getRefreshableView();
		// The count includes the pull header's row, so more than two means at least two car rows
		// have come.
		Wait.until(() -> App.count(list) > 2);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < App.count(list); i++) {
			// Each item is cast to the car bean; a null item adds no name.
			CarPFInfo1.MessageBean car = (CarPFInfo1.MessageBean) list.getAdapter().getItem(i);
			if (car != null) { // the pull header's row
				names.add(car.getName());
			}
		}
		// the seed's three 准新车 (carstate 1) of the twelve cars on sale, newest first
		assertEquals("[宝马5系 2020款 530Li 领先型, 宝马3系 2019款 320Li M运动套装, 保时捷Cayenne 2019款 Cayenne 3.0T]",
				names.toString());
	}

	@Test
	public void entriesOpenTheirScreensAndAskLoggedOutUsersToLogIn() throws Exception {
		Session.logOut();
		MainActivity main = App.main();
		// These four entries are clicked twice: when logged out each must start LoginActivity, and
		// when logged in each must start the screen at the same index in screens.
		int[] needLogin = {R.id.zhiboyanche, R.id.weibaochaxun, R.id.baoxianchaxun, R.id.img_message};
		for (int entry : needLogin) {
			main.findViewById(entry).performClick();
			App.next(main, LoginActivity.class);
		}
		// The join button also shows 请登录 before it starts LoginActivity.
		main.findViewById(R.id.text_join).performClick();
		assertEquals("请登录", ShadowToast.getTextOfLatestToast());
		App.next(main, LoginActivity.class);
		main.findViewById(R.id.et_search).performClick();
		App.next(main, SearchActivity.class);
		main.findViewById(R.id.cheyoubbs).performClick();
		// The forum entry starts its screen later, so the test waits for a started intent before
		// following it.
		Wait.until(() -> shadowOf(main).peekNextStartedActivity() != null);
		App.follow(main, BBSHomeActivity.class);

		Session.logIn("lisi", "lisi2024");
		Class<?>[] screens = {LiveListActivity.class, BaoYangSearchActivity.class, InsuranceInquiryActivity.class,
				MessageCenterActivity.class};
		for (int i = 0; i < needLogin.length; i++) {
			main.findViewById(needLogin[i]).performClick();
			// asSubclass turns each Class<?> into an Activity class for App.next and throws if one
			// is not an Activity.
			App.next(main, screens[i].asSubclass(android.app.Activity.class));
		}
	}
}
