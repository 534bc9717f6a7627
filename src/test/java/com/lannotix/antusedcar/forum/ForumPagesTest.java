/*
 * Opens the forum home's section pages through the shortcuts on its first fragment and checks
 * their lists, region choice, likes, photo sayings and publishing rules against the forum
 * endpoints. open is the shared step: it clicks a shortcut, lets the main looper run so the page
 * is added, checks the home's fragmentName and returns the child fragment that holds the lists.
 * text reads a TextView on such a page, and newestIn asks the region-circle endpoint for a forum's
 * newest title, so expectations follow the server's current data instead of fixed strings. Lists
 * are polled through ForumHomeTest's page and rows helpers, which read zero until a list fills.
 */
package com.lannotix.antusedcar.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonObject;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.LoginActivity;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.bbs.activity.AddThemeActivity;
import com.lannotix.antusedcar.bbs.activity.BBSDetailActivity;
import com.lannotix.antusedcar.bbs.activity.BBSHomeActivity;
import com.lannotix.antusedcar.bbs.activity.EditPhotoActivity;
import com.lannotix.antusedcar.custom.CustomConfirmDialog;
import com.lannotix.antusedcar.bbs.activity.LocationSelectActivity;
import com.lannotix.antusedcar.start.App;
import com.lannotix.antusedcar.testing.Session;
import com.lannotix.antusedcar.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Locale;

/** The forum home's pages: the car circles (CheQuanFragment), 说说 (TalkFragment) and hot topics (HotThemeFragment). */
@RunWith(RobolectricTestRunner.class)
public class ForumPagesTest {
	/** Taps the forum home's shortcut and answers the page it stacks (by its tag), with its child page's tag. */
	static Fragment open(BBSHomeActivity home, int shortcut, String tag, String childTag) {
		home.getSupportFragmentManager().findFragmentByTag("firstFragment").getView().findViewById(shortcut).performClick();
		// Idling runs the queued fragment work, so the page can be found by its tag below.
		ShadowLooper.idleMainLooper();
		// fragmentName is the home's own record of the stacked page, so a click that stacked a
		// different page fails here.
		assertEquals(tag, home.fragmentName);
		Fragment page = home.getSupportFragmentManager().findFragmentByTag(tag);
		// Callers receive the child that holds the lists, and look up the outer page by tag when
		// they need its header.
		return page.getChildFragmentManager().findFragmentByTag(childTag);
	}

	static String text(Fragment page, int id) {
		return ((TextView) page.getView().findViewById(id)).getText().toString();
	}

	/** The title of the region's newest post, as the stand-in has it now. */
	static String newestIn(int forumId) throws Exception {
		// Page 1 of size 1 returns only the newest post; get(0) throws if the forum has none.
		return Forum.json("/app/bbs/RegionCarCircle", "ForumID=" + forumId + "&type=1&pageIndex=1&pageSize=1")
				.getAsJsonArray("message").get(0).getAsJsonObject().get("Title").getAsString();
	}

	@Test
	public void aCarCircleShowsItsRegionAndAnotherChosenRegion() throws Exception {
		BBSHomeActivity home = ForumHomeTest.forumHome();
		Fragment circle = open(home, R.id.rl_gedichequan, "cheQuanFragment", "cheQuanFirstFragment");
		// The circle first shows the saved region, 山东, and its newest list.
		Wait.until(() -> "山东".equals(text(circle, R.id.tv_chequan_name)) && ForumHomeTest.rows(circle.getView(), 0) > 0);
		ListView pinned = (ListView) circle.getView().findViewById(R.id.list_ding);
		assertEquals("济南出一台二手思域", Forum.texts(pinned.getAdapter().getView(0, null, pinned)).trim());
		ListView newest = ForumHomeTest.page(circle.getView(), 0);
		// The newest tab's first row must carry forum 9's newest title, read live from the server.
		assertTrue(Forum.texts(newest.getAdapter().getView(0, null, newest)).contains(newestIn(9)));

		Fragment circles = home.getSupportFragmentManager().findFragmentByTag("cheQuanFragment");
		// The province label on the outer page, not the child, opens the region picker.
		circles.getView().findViewById(R.id.text_location_provinces).performClick();
		LocationSelectActivity regions = App.follow(home, LocationSelectActivity.class);
		GridView hot = (GridView) regions.findViewById(R.id.location_grideview2);
		Wait.until(() -> hot.getAdapter() != null);
		// Picks hot region 1, expected to be 北京, by clicking the item view inside a freshly built
		// grid row.
		hot.getAdapter().getView(1, null, hot).findViewById(R.id.item_location2).performClick();
		// Idling lets the choice reach the outer page before its label is read.
		ShadowLooper.idleMainLooper();
		assertEquals("北京", text(circles, R.id.text_location_provinces));
		// Forum 10's newest title is fetched after the switch, so the poll below requires the new
		// list as well as the new name.
		String beijing = newestIn(10);
		Wait.until(() -> "北京".equals(text(circle, R.id.tv_chequan_name)) && ForumHomeTest.rows(circle.getView(), 0) > 0
				&& Forum.texts(newest.getAdapter().getView(0, null, newest)).contains(beijing));
	}

	/** A like tapped on a car circle's newest post counts on that post, though 热门 was chosen before the reply. */
	@Test
	public void aLikeOnTheNewestTabCountsAfterSwitchingToHot() throws Exception {
		Forum.newPost(2, 9, "点赞测试");
		Session.logIn("13800138000", "abc123");
		BBSHomeActivity home = ForumHomeTest.forumHome();
		Fragment circle = open(home, R.id.rl_gedichequan, "cheQuanFragment", "cheQuanFirstFragment");
		// The like tap and the switch to 热门 both happen before the like's reply returns.
		Wait.until(() -> ForumHomeTest.rows(circle.getView(), 0) > 0);
		ListView newest = ForumHomeTest.page(circle.getView(), 0);
		assertTrue(Forum.texts(newest.getAdapter().getView(0, null, newest)).contains("点赞测试"));
		newest.getAdapter().getView(0, null, newest).findViewById(R.id.bbs_ll_dianzan).performClick();
		circle.getView().findViewById(R.id.bbs_home_rl_hot).performClick();
		// The newest list must still show 1 on its first row, although another tab is now chosen.
		Wait.until(() -> "1".equals(((TextView) newest.getAdapter().getView(0, null, newest)
				.findViewById(R.id.bbs_home_tv_dianzan_count)).getText().toString()));
	}

	@Test
	public void sayingsShowNewHotAndPinnedAndASayingWithTwoPhotosComesFirst() throws Exception {
		// PublishTest's album setup provides the two photos picked further down.
		new PublishTest().albumWithTwoPhotos();
		Session.logIn("13800138000", "abc123");
		BBSHomeActivity home = ForumHomeTest.forumHome();
		Fragment sayings = open(home, R.id.rl_shuoshuo, "talkFragment", "talkFirstFragment");
		Wait.until(() -> ForumHomeTest.rows(sayings.getView(), 0) > 0 && ForumHomeTest.rows(sayings.getView(), 1) > 0);
		ListView pinned = (ListView) sayings.getView().findViewById(R.id.list_ding);
		assertEquals("说说区须知：文明交流，勿发广告", Forum.texts(pinned.getAdapter().getView(0, null, pinned)).trim());
		pinned.performItemClick(null, 0, 0);
		// Clicking the pinned row opens post 7 through its bid extra.
		assertEquals(7, App.next(home, BBSDetailActivity.class).getIntExtra("bid", 0));
		// The header's post count must equal BbsCount of the first section that TopPlate returns
		// for forum 6 under parent 2.
		int count = Forum.json("/app/bbs/TopPlate", "ForumID=6&ParentID=2").getAsJsonArray("TopSectionDisplay")
				.get(0).getAsJsonObject().get("BbsCount").getAsInt();
		assertEquals(String.valueOf(count), text(sayings, R.id.tv_chequan_tizi_count));
		sayings.getView().findViewById(R.id.bbs_home_rl_hot).performClick();
		// 热门 moves the pager to page 1; 最新 then moves it back, so the newest list is shown for the
		// saying below.
		assertEquals(1, ((ViewPager) sayings.getView().findViewById(R.id.bbs_home_viewpager)).getCurrentItem());
		sayings.getView().findViewById(R.id.bbs_home_rl_new).performClick();

		sayings.getView().findViewById(R.id.bbs_tv_shuru).performClick();
		Forum.popup(home, R.id.common_reply_select_image).performClick();
		Intent picking = App.next(home, EditPhotoActivity.class);
		// The picker is built from the very intent the home started, so it sees the same extras.
		EditPhotoActivity photos = Robolectric.buildActivity(EditPhotoActivity.class, picking).setup().get();
		((GridView) photos.findViewById(R.id.bbs_select_gridview)).performItemClick(null, 0, 0);
		Forum.popup(photos, R.id.item_popupwindows_Photo).performClick();
		PublishTest.pickInAlbum(photos, 2);
		photos.findViewById(R.id.erji_back_image).performClick();
		// The picker's result is handed back by hand, because activities built separately in
		// Robolectric do not deliver results to each other.
		shadowOf(home).receiveResult(picking, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
		// The reply popup's counter shows the two photos picked, formatted as "( 2)".
		assertEquals("( 2)", Forum.<TextView>popup(home, R.id.common_reply_image_num).getText().toString());

		Forum.<EditText>popup(home, R.id.common_reply_edittext).setText("今天提车");
		Forum.popup(home, R.id.common_reply_publish).performClick();
		TextView tip = (TextView) ((CustomConfirmDialog) ShadowDialog.getLatestDialog()).getMessage();
		// With photos attached, publishing first shows upload progress for one photo at a time,
		// 1/2 for the first of two.
		assertEquals("正在上传第1/2张图片", tip.getText().toString());
		Wait.until(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
		// showedToast searches all toasts shown, since 发布成功 has since replaced 上传完成 as the latest.
		assertTrue(ShadowToast.showedToast("上传完成"));
		ListView newest = ForumHomeTest.page(sayings.getView(), 0);
		Wait.until(() -> newest.getAdapter().getCount() > 0
				&& Forum.texts(newest.getAdapter().getView(0, null, newest)).contains("今天提车"));
		JsonObject saying = Forum.json("/app/bbs/SaySayList", "type=1&pageIndex=1&pageSize=1").getAsJsonArray("message")
				.get(0).getAsJsonObject();
		// The server's newest saying keeps both uploaded images.
		assertEquals(2, saying.getAsJsonArray("ShowImg").size());
	}

	@Test
	public void hotTopicsListEssenceThenAllInPagesOfTenWhoseRowsOpenAndLikeTheirPost() throws Exception {
		// Eleven new topics overflow the first page of ten, so a second page exists.
		for (int i = 0; i < 11; i++) {
			Forum.newPost(2, 21, "主题测试" + i);
		}
		Session.logIn("13800138000", "abc123");
		BBSHomeActivity home = ForumHomeTest.forumHome();
		Fragment essence = open(home, R.id.rl_remenzhuti, "hotThemeFragment", "essenceFragment");
		ListView essential = Forum.loaded(essence::getView, R.id.my_subject_list);
		int essentials = Forum.json("/app/bbs/HotTopics", "Type=1&pageIndex=1&pageSize=10").getAsJsonArray("message").size();
		// Topic lists hold one adapter row besides the data, so counts subtract one; for example,
		// 10 topics give an adapter count of 11.
		assertEquals(essentials, essential.getAdapter().getCount() - 1);

		Fragment hot = home.getSupportFragmentManager().findFragmentByTag("hotThemeFragment");
		hot.getView().findViewById(R.id.rl_hot_layout).performClick();
		ShadowLooper.idleMainLooper();
		// The click swaps in the child tagged hotFragment once the looper has run the change.
		Fragment all = hot.getChildFragmentManager().findFragmentByTag("hotFragment");
		ListView topics = Forum.loaded(all::getView, R.id.my_subject_list);
		assertEquals(10, topics.getAdapter().getCount() - 1);
		// Row 1 is the first topic, the newest made above, 主题测试10.
		assertTrue(Forum.texts(topics.getAdapter().getView(1, null, topics)).contains("主题测试10"));
		// Selecting the last row puts the list at its end, so the upward drag below asks for the
		// next page.
		topics.setSelection(topics.getAdapter().getCount() - 1);
		ShadowLooper.idleMainLooper();
		Forum.drag(all.getView().findViewById(R.id.my_subject_list), 400, 100);
		// An empty Type returns every topic, so the list should reach two pages of ten, capped by
		// what exists.
		int titled = Forum.json("/app/bbs/HotTopics", "Type=&pageIndex=1&pageSize=1000").getAsJsonArray("message").size();
		Wait.until(() -> topics.getAdapter().getCount() - 1 == Math.min(20, titled));

		topics.performItemClick(null, 2, 2);
		// Position 2 is the second newest topic, 主题测试9, since position 1 holds 主题测试10.
		assertEquals("主题测试9", App.next(home, BBSDetailActivity.class).getStringExtra("title"));
		topics.getAdapter().getView(2, null, topics).findViewById(R.id.bbs_ll_dianzan).performClick();
		Wait.until(() -> "1".equals(((TextView) topics.getAdapter().getView(2, null, topics)
				.findViewById(R.id.bbs_home_tv_dianzan_count)).getText().toString()));
	}

	@Test
	public void aSayingNeedsALoginAndKeepsToItsLengths() throws Exception {
		Session.logOut();
		BBSHomeActivity home = ForumHomeTest.forumHome();
		Fragment sayings = open(home, R.id.rl_shuoshuo, "talkFragment", "talkFirstFragment");
		sayings.getView().findViewById(R.id.bbs_tv_shuru).performClick();
		// Logged out, the input bar only toasts and leads to the login screen.
		assertEquals("请登录", ShadowToast.getTextOfLatestToast());
		App.next(home, LoginActivity.class);

		Session.logIn("lisi", "lisi2024");
		sayings.getView().findViewById(R.id.bbs_fabu).performClick();
		// The bbs_fabu popup has a title field as well as the content field.
		EditText title = Forum.popup(home, R.id.common_reply_title);
		EditText content = Forum.popup(home, R.id.common_reply_edittext);
		// Each case holds a title, a content and the toast expected: 31 title characters, content
		// made only of spaces, and 1001 content characters.
		String[][] cases = {
				{new String(new char[31]).replace('\0', '题'), "好车", "标题内容最多30字"},
				{"", "  ", "内容不能为空"},
				{"", new String(new char[1001]).replace('\0', '字'), "内容最多1000字"}};
		for (String[] refused : cases) {
			title.setText(refused[0]);
			content.setText(refused[1]);
			Forum.popup(home, R.id.common_reply_publish).performClick();
			assertEquals(refused[2], ShadowToast.getTextOfLatestToast());
		}
		// Exactly 30 title characters with non-blank content pass, which puts the title limit at
		// 30.
		title.setText(new String(new char[30]).replace('\0', '题'));
		content.setText("标题刚好三十字");
		Forum.popup(home, R.id.common_reply_publish).performClick();
		Wait.until(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** A saying the server refused (the login gone meanwhile) can be published again with the next tap. */
	@Test
	public void aRefusedSayingIsPublishedOnTheNextTap() throws Exception {
		Session.logIn("lisi", "lisi2024");
		BBSHomeActivity home = ForumHomeTest.forumHome();
		Fragment sayings = open(home, R.id.rl_shuoshuo, "talkFragment", "talkFirstFragment");
		sayings.getView().findViewById(R.id.bbs_fabu).performClick();
		Forum.<EditText>popup(home, R.id.common_reply_edittext).setText("再发一次");
		// The text is typed while logged in, and the session ends only before the tap.
		Session.logOut();
		Forum.popup(home, R.id.common_reply_publish).performClick();
		Wait.until(() -> "发布失败".equals(ShadowToast.getTextOfLatestToast()));
		Session.logIn("lisi", "lisi2024");
		// The same popup and button publish again after the failure, with no need to reopen it.
		Forum.popup(home, R.id.common_reply_publish).performClick();
		Wait.until(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void theLocatedProvincesCircleIsOfferedAndTaken() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(23.13);
		here.setLongitude(113.26);
		here.setTime(System.currentTimeMillis());
		// A fix near 23.13, 113.26 comes from the network provider, with its time set to now.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		Address address = new Address(Locale.CHINA);
		address.setAdminArea("广东省");
		address.setLocality("广州市");
		// The geocoder answers with a single address whose province is 广东省.
		shadowOf(AMapLocationClient.getGeocoder(app)).setFromLocation(Collections.singletonList(address));
		BBSHomeActivity home = ForumHomeTest.forumHome();
		// The app records the located province once the forum home has started.
		Wait.until(() -> "广东省".equals(((MainApplication) app).getProvinceName()));

		Fragment circle = open(home, R.id.rl_gedichequan, "cheQuanFragment", "cheQuanFirstFragment");
		// the saved region's circle (山东) comes, and the offer to switch
		Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "山东".equals(text(circle, R.id.tv_chequan_name))
				&& ForumHomeTest.rows(circle.getView(), 0) > 0);
		// The circle keeps the saved region and offers the located province in a dialog.
		assertEquals("当前定位为广东省,是否切换?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		Forum.tap("确定");
		Fragment circles = home.getSupportFragmentManager().findFragmentByTag("cheQuanFragment");
		// Confirming the dialog shows the province without the 省 suffix, 广东.
		assertEquals("广东", text(circles, R.id.text_location_provinces));
		Wait.until(() -> "广东".equals(text(circle, R.id.tv_chequan_name)));
		// The choice is saved as forumID 12 in the shared preferences file "name", and the publish
		// button then targets it.
		assertEquals(12, app.getSharedPreferences("name", 0).getInt("forumID", 0));
		Session.logIn("lisi", "lisi2024");
		home.findViewById(R.id.fab_publish).performClick();
		Intent publish = App.next(home, AddThemeActivity.class);
		assertEquals(12, publish.getIntExtra("forumID", 0));
		assertEquals("广东", publish.getStringExtra("forumName"));
	}
}
