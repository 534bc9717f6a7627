/*
 * Rebuilds the car market pager outside its fragment: a bare FragmentActivity hosts a ViewPager
 * with the cheshi_content id, and the four market fragments are attached through
 * CarMarketBodyFragmentPagerAdapter. Each test calls openMarket first, then moves pages with
 * setCurrentItem and idles the main looper so the fragment transaction runs before any view is
 * looked up. host, pager and pages are fields that JUnit creates fresh for each test, and pages is
 * kept so a test can ask a fragment whether it is visible.
 */
package com.lannotix.antusedcar.browsing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.LoginActivity;
import com.lannotix.antusedcar.activity.StarCarDetailActivity;
import com.lannotix.antusedcar.adapter.CarMarketBodyFragmentPagerAdapter;
import com.lannotix.antusedcar.entity.CarPFInfo;
import com.lannotix.antusedcar.entity.detectionreport.CarPFInfo1;
import com.lannotix.antusedcar.fragment.cheshi.AssessFragment;
import com.lannotix.antusedcar.fragment.cheshi.BuyCarFragment;
import com.lannotix.antusedcar.fragment.cheshi.OrderFragment;
import com.lannotix.antusedcar.fragment.cheshi.SellCarFragment;
import com.lannotix.antusedcar.testing.Session;
import com.lannotix.antusedcar.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The car market's four pages in their pager (cheshi_content), as CarMarketFragment builds it. */
@RunWith(RobolectricTestRunner.class)
public class CarMarketTest {
	/**
	 * A set-up FragmentActivity supplies the support fragment manager the adapter needs; a new one
	 * exists for every test, so no state carries over.
	 */
	private final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
	private final ViewPager pager = new ViewPager(host);
	private final List<Fragment> pages = Arrays.<Fragment>asList(new BuyCarFragment(), new SellCarFragment(), new AssessFragment(), new OrderFragment());

	private void openMarket() {
		// The id is set before the adapter is attached, because a FragmentPagerAdapter tags its
		// fragments with the id of their container.
		pager.setId(R.id.cheshi_content);
		host.setContentView(pager);
		pager.setAdapter(new CarMarketBodyFragmentPagerAdapter(host.getSupportFragmentManager(), pages));
		// Idling runs the pending fragment commits so BuyCarFragment's views exist for
		// findViewById.
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Collects shop prices in list order as the strings given, so a value compares as "6.80", not
	 * 6.8.
	 */
	private static List<String> prices(PullToRefreshListView list) {
		List<String> prices = new ArrayList<>();
		for (CarPFInfo1.MessageBean car : Screens.<CarPFInfo1.MessageBean>items(list)) {
			prices.add(car.getShopprice());
		}
		return prices;
	}

	@Test
	public void buyListSortsByPriceBothWaysAndPagesOn() throws Exception {
		openMarket();
		PullToRefreshListView list = (PullToRefreshListView) host.findViewById(R.id.pullsc);
		Wait.until(() -> Screens.items(list).size() == 10);

		// The first tap on px_jiage sorts ascending, so 6.80 leads; the second tap reverses the
		// order, so 85.80 leads.
		host.findViewById(R.id.px_jiage).performClick();
		Wait.until(() -> Screens.items(list).size() == 10 && prices(list).get(0).equals("6.80"));
		assertEquals("[6.80, 7.90, 12.50, 13.60, 19.80, 23.50, 23.60, 26.50, 29.80, 39.80]", prices(list).toString());

		host.findViewById(R.id.px_jiage).performClick();
		Wait.until(() -> Screens.items(list).size() == 10 && prices(list).get(0).equals("85.80"));

		// Pulling up fetches the next page, taking 10 cars to 12. The ascending page ended at
		// 39.80, so the two added cars are 46.80 and 85.80, and the descending order holds across
		// the join.
		Screens.pull(list, true);
		Wait.until(() -> Screens.items(list).size() == 12);
		assertEquals("[85.80, 46.80, 39.80, 29.80, 26.50, 23.60, 23.50, 19.80, 13.60, 12.50, 7.90, 6.80]", prices(list).toString());
	}

	@Test
	public void sellChecksThePhoneAndLeadsToAssess() throws Exception {
		openMarket();
		// Page 1 is SellCarFragment; idling the looper lets it create its views.
		pager.setCurrentItem(1);
		ShadowLooper.idleMainLooper();
		EditText phone = (EditText) host.findViewById(R.id.edit_phonenumber);
		phone.setText("12345");
		// 12345 is refused at once, so that toast is asserted without a wait; 13712345678 passes,
		// and the confirmation toast is awaited.
		host.findViewById(R.id.tijiao_btn).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		phone.setText("13712345678");
		host.findViewById(R.id.tijiao_btn).performClick();
		Wait.until(() -> ShadowToast.getTextOfLatestToast().contains("我们会尽快与您联系"));

		// person_pg moves the pager to page 2, AssessFragment, which must then report itself
		// visible.
		host.findViewById(R.id.person_pg).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(2, pager.getCurrentItem());
		assertEquals(true, pages.get(2).isVisible());
	}

	@Test
	public void wholesaleOpensOnlyForTheWholesaleRole() throws Exception {
		openMarket();
		// Page 3 is OrderFragment, whose list is pullsc1.
		pager.setCurrentItem(3);
		ShadowLooper.idleMainLooper();
		PullToRefreshListView pull = (PullToRefreshListView) host.findViewById(R.id.pullsc1);
		Wait.until(() -> !Screens.<CarPFInfo>items(pull).isEmpty());
		ListView list = pull.getRefreshableView();
		// Header rows come first in the adapter, so the first car sits at position
		// getHeaderViewsCount().
		int row = list.getHeaderViewsCount();

		// With no one logged in, the tap starts LoginActivity.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		Intent login = shadowOf(host).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

		// The lisi account gets a no-permission toast; the 13800138000 account opens the detail
		// with flag 1.
		Session.logIn("lisi", "lisi2024");
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		assertEquals("您的权限暂不支持查看", ShadowToast.getTextOfLatestToast());

		Session.logIn("13800138000", "abc123");
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		Intent detail = shadowOf(host).getNextStartedActivity();
		assertEquals(1, detail.getIntExtra("flag", 0));
		// Opening that exact intent shows 面议 as the price rather than a figure.
		StarCarDetailActivity car = Screens.open(StarCarDetailActivity.class, detail);
		Wait.until(() -> "面议".equals(CarDetailTest.text(car.getWindow().getDecorView(), R.id.tv_buycar_money)));
	}
}
