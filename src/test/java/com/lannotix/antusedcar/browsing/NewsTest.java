/*
 * Rebuilds the news pager with HelpBodyFragmentPagerAdapter and its three list fragments. The test
 * checks that each list holds ten items of its own type and that a pull refreshes the first list.
 * It then taps an article and checks that NewsDetailActivity's page and share both use that
 * article. list() is the shared wait for a fragment's pullsc1 to fill.
 */
package com.lannotix.antusedcar.browsing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.NewsDetailActivity;
import com.lannotix.antusedcar.adapter.HelpBodyFragmentPagerAdapter;
import com.lannotix.antusedcar.entity.NewsEntity;
import com.lannotix.antusedcar.fragment.help.ChezixunFragment;
import com.lannotix.antusedcar.fragment.help.CheyouhuiFragment;
import com.lannotix.antusedcar.fragment.help.RexinwenFragment;
import com.lannotix.antusedcar.testing.Wait;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

/** The three news lists in a pager as HelpFragment builds it, and an article. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	/**
	 * getView() is null until the fragment has created its view, so it is checked before the list
	 * is looked up.
	 */
	private static PullToRefreshListView list(Fragment page) throws InterruptedException {
		Wait.until(() -> page.getView() != null && !Screens.items((PullToRefreshListView) page.getView().findViewById(R.id.pullsc1)).isEmpty());
		return (PullToRefreshListView) page.getView().findViewById(R.id.pullsc1);
	}

	@Test
	public void listsByTypeRefreshAndAnArticleOpensAndShares() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		ViewPager pager = new ViewPager(host);
		pager.setId(R.id.cheshi_content);
		host.setContentView(pager);
		List<Fragment> pages = Arrays.<Fragment>asList(new RexinwenFragment(), new ChezixunFragment(), new CheyouhuiFragment());
		pager.setAdapter(new HelpBodyFragmentPagerAdapter(host.getSupportFragmentManager(), pages));
		ShadowLooper.idleMainLooper();
		// From page 1 the default offscreen limit of one keeps pages 0 and 2 attached as well, so
		// all three lists can load.
		pager.setCurrentItem(1);
		ShadowLooper.idleMainLooper();
		// Page type - 1 must hold ten items, each with newstypeid equal to type, for type 1 to 3.
		for (int type = 1; type <= 3; type++) {
			List<NewsEntity> news = Screens.items(list(pages.get(type - 1)));
			assertEquals(10, news.size());
			for (NewsEntity one : news) {
				assertEquals(type, one.getNewstypeid());
			}
		}

		PullToRefreshListView hot = list(pages.get(0));
		// Passing false pulls down to refresh; the list still holds ten items, and its first is
		// read afterwards.
		Screens.pull(hot, false);
		Wait.until(() -> Screens.items(hot).size() == 10);
		NewsEntity first = Screens.<NewsEntity>items(hot).get(0);

		ListView rows = hot.getRefreshableView();
		int row = rows.getHeaderViewsCount();
		// Header rows come first, so the first article sits at the header count.
		rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
		NewsDetailActivity article = Screens.follow(host, NewsDetailActivity.class);
		String page = shadowOf((WebView) article.findViewById(R.id.news_webview)).getLastLoadedUrl();
		assertTrue(page, page.endsWith("/app/news/details?newsId=" + first.getNewsid()));

		article.findViewById(R.id.erji_fenxiangimg).performClick();
		ShadowAlertDialog board = shadowOf((AlertDialog) ShadowDialog.getLatestDialog());
		assertEquals(4, board.getItems().length);
		// Item 1 of the board shares the article title as text and the loaded URL as target.
		board.clickOnItem(1);
		ShareAction shared = ShareAction.shared.get(ShareAction.shared.size() - 1);
		assertEquals(first.getTitle(), shared.text);
		assertEquals(page, shared.targetUrl);
	}
}
