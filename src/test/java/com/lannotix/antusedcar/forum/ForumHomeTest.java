/*
 * Drives the forum home through Robolectric, starting from the main screen's forum shortcut, and
 * checks what it shows against what the forum endpoints return directly through Forum.json.
 * forumHome is the shared entry point, also used by ForumPagesTest: it clicks the shortcut, waits
 * for the start, follows it into a BBSHomeActivity and returns only once both tab lists have rows.
 * The page, tab and rows helpers reach the lists through the tab pager's attached children and
 * read a missing list or adapter as zero rows, so Wait.until can poll them from the first moment.
 * Each test sets its login state through Session before calling forumHome.
 */
package com.lannotix.antusedcar.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.lannotix.antusedcar.MainActivity;
import com.lannotix.antusedcar.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lannotix.antusedcar.activity.LoginActivity;
import com.lannotix.antusedcar.bbs.activity.AddThemeActivity;
import com.lannotix.antusedcar.bbs.activity.BBSDetailActivity;
import com.lannotix.antusedcar.bbs.activity.BBSFeedbackActivity;
import com.lannotix.antusedcar.bbs.activity.BBSHomeActivity;
import com.lannotix.antusedcar.bbs.activity.MyThemeActivity;
import com.lannotix.antusedcar.bbs.tools.GetDataRequest;
import com.lannotix.antusedcar.fragment.index.NewIndexFragment;
import com.lannotix.antusedcar.start.App;
import com.lannotix.antusedcar.testing.Session;
import com.lannotix.antusedcar.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;

import java.util.ArrayList;
import java.util.List;

/** The forum's home (BBSHomeActivity, BBSFirstFragment) as the home tab's 车友BBS opens it. */
@RunWith(RobolectricTestRunner.class)
public class ForumHomeTest {
	/** The forum home as the home tab's 车友BBS opens it, once its newest and selected posts have come. */
	static BBSHomeActivity forumHome() throws Exception {
		MainActivity main = App.main();
		main.findViewById(R.id.cheyoubbs).performClick();
		// peekNextStartedActivity leaves the started intent queued, so App.follow on the next line
		// can still act on it.
		Wait.until(() -> shadowOf(main).peekNextStartedActivity() != null);
		BBSHomeActivity home = App.follow(main, BBSHomeActivity.class);
		// Tests read both lists right after this returns, so waiting for only one would race the
		// other request.
		Wait.until(() -> rows(home, 0) > 0 && rows(home, 1) > 0);
		return home;
	}

	/** The list of the page's tab (home: 0 最新, 1 精选; 车圈 and 说说: 0 最新, 1 精华/热门): the tab pager's pages, in order. */
	static ListView page(View page, int tab) {
		ViewPager pager = (ViewPager) page.findViewById(R.id.bbs_home_viewpager);
		// A tab index beyond the pager's attached children yields null instead of a list.
		return pager.getChildCount() > tab ? (ListView) pager.getChildAt(tab) : null;
	}

	/**
	 * Serves pages nested below the home, such as the car circle or sayings, whose lists sit under
	 * a different root view.
	 */
	static int rows(View page, int tab) {
		ListView list = page(page, tab);
		return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	static ListView tab(BBSHomeActivity home, int tab) {
		// Throws NullPointerException unless the fragment tagged firstFragment is attached and has
		// a view.
		return page(home.getSupportFragmentManager().findFragmentByTag("firstFragment").getView(), tab);
	}

	static int rows(BBSHomeActivity home, int tab) {
		ListView list = tab(home, tab);
		return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	@Test
	public void opensWithItsBannerAndTheNewestAndSelectedPosts() throws Exception {
		BBSHomeActivity home = forumHome();
		// Expected counts use the same paging as the screen (page 1, size 10); the assertions pair
		// type 2 with tab 0 and type 1 with tab 1.
		JsonArray newest = Forum.json("/app/BBS/HomePageList", "type=2&pageIndex=1&pageSize=10").getAsJsonArray("message");
		JsonArray selected = Forum.json("/app/BBS/HomePageList", "type=1&pageIndex=1&pageSize=10").getAsJsonArray("message");
		assertEquals(newest.size(), rows(home, 0));
		assertEquals(selected.size(), rows(home, 1));
		// Matching the first row's texts against the first item's Title checks the order as well
		// as the count.
		assertTrue(Forum.texts(tab(home, 0).getAdapter().getView(0, null, tab(home, 0)))
				.contains(newest.get(0).getAsJsonObject().get("Title").getAsString()));
		ViewPager banner = (ViewPager) home.findViewById(R.id.bbs_home_banner);
		// The banner loads on its own, and forumHome's wait does not cover it.
		Wait.until(() -> banner.getAdapter() != null);
		assertEquals("五一自驾游报名", ((TextView) home.findViewById(R.id.bbs_home_banner_desc)).getText().toString());
	}

	@Test
	public void pullingUpTheNewestBringsTenMoreAndARowOpensItsPostOrLikesIt() throws Exception {
		// Eleven new posts overflow the first page of ten, so a second page exists for the pull
		// below.
		for (int i = 0; i < 11; i++) {
			Forum.newPost(2, 20, "翻页测试" + i);
		}
		Session.logIn("13800138000", "abc123");
		BBSHomeActivity home = forumHome();
		assertEquals(10, rows(home, 0));
		PullToRefreshScrollView pull = (PullToRefreshScrollView) home.findViewById(R.id.bbs_first_pulltorefresh);
		ScrollView scroll = pull.getRefreshableView();
		// Scrolls to the full height of the content first, so the drag below starts from the end
		// of the page.
		scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
		Forum.drag(pull, 400, 100);
		// pageSize 1000 fetches every newest post, so the expected count is two pages of ten,
		// capped by what exists; for example, 15 posts in all give 15 rows.
		int all = Forum.json("/app/BBS/HomePageList", "type=2&pageIndex=1&pageSize=1000").getAsJsonArray("message").size();
		Wait.until(() -> rows(home, 0) == Math.min(20, all));

		ListView newest = tab(home, 0);
		// Row 0 is the last of the eleven posts made above, 翻页测试10.
		newest.performItemClick(null, 0, 0);
		Intent post = App.next(home, BBSDetailActivity.class);
		assertEquals("翻页测试10", post.getStringExtra("title"));
		View row = newest.getAdapter().getView(0, null, newest);
		TextView likes = (TextView) row.findViewById(R.id.bbs_home_tv_dianzan_count);
		assertEquals("0", likes.getText().toString());
		row.findViewById(R.id.bbs_ll_dianzan).performClick();
		// A fresh row is built on each poll, so the count is read from the adapter's current data
		// and not from the row built before the tap.
		Wait.until(() -> "1".equals(((TextView) newest.getAdapter().getView(0, null, newest)
				.findViewById(R.id.bbs_home_tv_dianzan_count)).getText().toString()));
		// The server's newest post now has one like, so the tap reached the server as well as the
		// screen.
		assertEquals(1, Forum.json("/app/BBS/HomePageList", "type=2&pageIndex=1&pageSize=1").getAsJsonArray("message")
				.get(0).getAsJsonObject().get("LikeCount").getAsInt());
	}

	@Test
	public void theBannersOpenTheirPageOrPost() throws Exception {
		BBSHomeActivity home = forumHome();
		ViewPager banner = (ViewPager) home.findViewById(R.id.bbs_home_banner);
		// Banner pages exist as pager children only after the adapter has populated them.
		Wait.until(() -> banner.getChildCount() > 0);
		List<String> opened = new ArrayList<>();
		// Clicks each attached banner page and records the screen it started with its BannerUrl,
		// or its bid (0 when absent); getNextStartedActivity removes each start, so every entry is
		// a different click.
		for (int i = 0; i < banner.getChildCount(); i++) {
			banner.getChildAt(i).performClick();
			Intent page = shadowOf(home).getNextStartedActivity();
			opened.add(page.getComponent().getShortClassName() + " " + (page.hasExtra("BannerUrl")
					? page.getStringExtra("BannerUrl") : page.getIntExtra("bid", 0)));
		}
		// Passing the list as the message shows every opening recorded when an expected one is
		// missing.
		assertTrue(opened.toString(), opened.contains(".activity.ToBannerActivity " + Forum.server() + "/mob/bbs/carfestival"));
		assertTrue(opened.toString(), opened.contains(".bbs.activity.BBSDetailActivity 5"));
	}

	@Test
	public void loggedOutALikeAsksToLogIn() throws Exception {
		Session.logOut();
		BBSHomeActivity home = forumHome();
		ListView newest = tab(home, 0);
		newest.getAdapter().getView(0, null, newest).findViewById(R.id.bbs_ll_dianzan).performClick();
		// Without a session the like tap raises a login prompt, and confirming it must lead to the
		// login screen.
		assertEquals("请先登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		Forum.tap("确定");
		App.next(home, LoginActivity.class);
	}

	/**
	 * The forum closed: the stand-in keeps the open state as data (bbs_settings, seeded open) that no
	 * endpoint of the app changes, so the home tab's handler of BBSVisit gets the closed reply here as
	 * GetDataRequest hands on a state-false reply: its state and message.
	 */
	@Test
	public void aClosedForumIsUnderMaintenance() throws Exception {
		MainActivity main = App.main();
		Fragment index = main.getSupportFragmentManager().findFragmentByTag(NewIndexFragment.TAG);
		GetDataRequest.GetDataListener visit = null;
		// Probes NewIndexFragment's numbered inner classes $1, $2 and so on, loading each without
		// initializing it, until one is declared inside bbsIsOpen.
		for (int i = 1; visit == null; i++) {
			Class<?> type = Class.forName(NewIndexFragment.class.getName() + "$" + i, false, NewIndexFragment.class.getClassLoader());
			if (type.getEnclosingMethod() != null && type.getEnclosingMethod().getName().equals("bbsIsOpen")) {
				Constructor<?> make = type.getDeclaredConstructors()[0];
				make.setAccessible(true);
				// The anonymous listener is built with the fragment as its enclosing instance,
				// like the one bbsIsOpen creates.
				visit = (GetDataRequest.GetDataListener) make.newInstance(index);
			}
		}
		// The toast shows the screen's own text instead of the server message, and no screen may
		// start.
		visit.success("false", "论坛维护中");
		assertEquals("维护中，敬请期待", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void theFloatingButtonsPublishInTheShownSectionAndOpenMyForum() throws Exception {
		Session.logIn("13800138000", "abc123");
		BBSHomeActivity home = forumHome();
		home.findViewById(R.id.fab).performClick();
		home.findViewById(R.id.fab_publish).performClick();
		Intent publish = App.next(home, AddThemeActivity.class);
		// From the home page, publish targets forum 888 named 说说.
		assertEquals(888, publish.getIntExtra("forumID", 0));
		assertEquals("说说", publish.getStringExtra("forumName"));
		// The publish screen is started for result with code 101, which receiveResult below must
		// echo for the home to react.
		assertEquals(101, shadowOf(home).getNextStartedActivityForResult().requestCode);
		// a post published meanwhile shows once the publish screen hands back OK
		Forum.newPost(2, 20, "发布后刷新");
		shadowOf(home).receiveResult(publish, 101, new Intent().putExtra("flag", "OK"));
		Wait.until(() -> rows(home, 0) > 0 && Forum.texts(tab(home, 0).getAdapter().getView(0, null, tab(home, 0)))
				.contains("发布后刷新"));

		home.findViewById(R.id.fab_mine).performClick();
		App.next(home, MyThemeActivity.class);
		// After switching to the car-circle page, publish targets that circle's forum, 9 named 山东,
		// and no longer 说说.
		ForumPagesTest.open(home, R.id.rl_gedichequan, "cheQuanFragment", "cheQuanFirstFragment");
		home.findViewById(R.id.fab_publish).performClick();
		publish = App.next(home, AddThemeActivity.class);
		assertEquals(9, publish.getIntExtra("forumID", 0));
		assertEquals("山东", publish.getStringExtra("forumName"));
	}

	@Test
	public void loggedOutTheButtonsAndFeedbackLeadToTheLogin() throws Exception {
		Session.logOut();
		BBSHomeActivity home = forumHome();
		// Logged out, each floating button leads straight to the login screen.
		for (int button : new int[]{R.id.fab_publish, R.id.fab_mine}) {
			home.findViewById(button).performClick();
			App.next(home, LoginActivity.class);
		}
		home.findViewById(R.id.rl_wentifankui).performClick();
		assertEquals("请登录", ShadowToast.getTextOfLatestToast());
		App.next(home, LoginActivity.class);

		Session.logIn("lisi", "lisi2024");
		home.findViewById(R.id.rl_wentifankui).performClick();
		// The feedback screen gets the logged-in user's id as a string extra, "2" for this
		// account.
		assertEquals("2", App.next(home, BBSFeedbackActivity.class).getStringExtra("uid"));
	}
}
