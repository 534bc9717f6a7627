/*
 * Tests the forum's events list and event detail, an event's comments, likes, reports and shares,
 * the feedback thread's tagged replies, and the hot-region picker. Event pages are WebViews, so
 * the tests check the URL loaded last and call the page's JavaScript bridge directly. They read
 * the server's answer with Forum.post to see that a join, comment, report or share really landed.
 * Popups and dialogs are reached through Forum.popup and Forum.tap, and asynchronous replies are
 * awaited with Wait.until on toasts or adapter counts.
 */
package com.lannotix.antusedcar.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.bbs.activity.BBSFeedbackActivity;
import com.lannotix.antusedcar.bbs.activity.LocationSelectActivity;
import com.lannotix.antusedcar.bbs.activity.WonderfulActivitiesActivity;
import com.lannotix.antusedcar.bbs.activity.WonderfulActivityDetail;
import com.lannotix.antusedcar.bbs.activity.WonderfulShareActivity;
import com.lannotix.antusedcar.bbs.javabean.WonderfulActivitiesBean;
import com.lannotix.antusedcar.testing.Session;
import com.lannotix.antusedcar.testing.Wait;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Events (WonderfulActivitiesActivity, WonderfulActivityDetail), the feedback thread and a region's car circle. */
@RunWith(RobolectricTestRunner.class)
public class EventsAndFeedbackTest {
	private static WonderfulActivitiesActivity events() {
		return Robolectric.buildActivity(WonderfulActivitiesActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WonderfulActivitiesActivity.class)).setup().get();
	}

	@Test
	public void joiningAnEventCountsTheMember() throws Exception {
		Session.logIn("13800138000", "abc123");
		WonderfulActivitiesActivity list = events();
		ListView rows = Forum.loaded(list, R.id.wonderful_activities_list);
		// Starts at 1 because row 0 of a pull-to-refresh list is its label. The loop has no bound,
		// so the event with ActivityID 1 must be in the list.
		int row = 1;
		while (((WonderfulActivitiesBean.MessageBean) rows.getAdapter().getItem(row)).getActivityID() != 1) {
			row++;
		}
		// 加入：1 before the join and 加入：2 after it show the count rising by exactly one.
		assertTrue(Forum.texts(rows.getAdapter().getView(row, null, rows)).contains("加入：1"));
		// position and id are both the row. The list's listener starts the detail screen.
		rows.performItemClick(null, row, row);
		Intent started = shadowOf(list).getNextStartedActivity();
		WonderfulActivityDetail event = Robolectric.buildActivity(WonderfulActivityDetail.class, started).setup().get();
		WebView page = Forum.webView(event, R.id.wf_detail);
		// Built before the join. After the join the page's last load must be this address, which
		// shows that the join reloads the page.
		String address = Forum.server() + "/AppForum/ForumDetails?uid=1&bid=5&source=1";
		event.findViewById(R.id.location_text).performClick();
		Wait.until(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(address, Forum.lastUrl(page));
		// 已参加 2 in the server's page confirms the join was stored, not only announced by a toast.
		assertTrue(Forum.post("/AppForum/ForumDetails", "bid=5&uid=1").contains("已参加 2"));

		// A newly built list, so the count comes from a fresh load rather than from the first
		// adapter.
		ListView again = Forum.loaded(events(), R.id.wonderful_activities_list);
		assertTrue(Forum.texts(again.getAdapter().getView(row, null, again)).contains("加入：2"));
		// A second join by the same member, from the list's own join button, is refused with
		// 您已经参加过该活动了.
		again.getAdapter().getView(row, null, again).findViewById(R.id.text_join).performClick();
		Wait.until(() -> "您已经参加过该活动了".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void commentsLikesReportsAndSharesAnEvent() throws Exception {
		Session.logIn("lisi", "lisi2024");
		// shared records what ShareAction handed off. Clearing it first makes index 0 below this
		// test's share.
		ShareAction.shared.clear();
		// as the events list opens it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WonderfulActivityDetail.class)
				.putExtra("name", "五一自驾游").putExtra("bid", 5).putExtra("repleyCount", 0)
				.putExtra("ActivityID", 1).putExtra("parentID", 0);
		WonderfulActivityDetail event = Robolectric.buildActivity(WonderfulActivityDetail.class, intent).setup().get();
		WebView page = Forum.webView(event, R.id.wf_detail);

		event.findViewById(R.id.bbs_detail_reply).performClick();
		Forum.<EditText>popup(event, R.id.common_reply_edittext).setText("参加");
		Forum.popup(event, R.id.common_reply_publish).performClick();
		Wait.until(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(Forum.post("/AppForum/ForumDetails", "bid=5&uid=2").contains("李四：参加"));

		event.findViewById(R.id.bbs_detail_zan).performClick();
		// The like is left to the page's own script: the button only loads javascript:forumdz()
		// into the WebView.
		assertEquals("javascript:forumdz()", Forum.lastUrl(page));

		// Calls the bridge method with the arguments the page's report link would pass. It opens
		// an alert that must be confirmed before the report is sent.
		Forum.bridge(page, "ForumCorruption", 2, 5, 0);
		Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		Forum.tap("确定");
		Wait.until(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));

		event.findViewById(R.id.fenxiangimg).performClick();
		// Item 0 of the share chooser is the WeChat target, as the toast below shows.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// The shared link carries uid=-1, source=3 and share=1, not lisi's uid 2.
		assertEquals(Forum.server() + "/AppForum/ForumDetails?uid=-1&bid=5&source=3&share=1",
				ShareAction.shared.get(0).targetUrl);
		assertEquals("微信分享成功啦", ShadowToast.getTextOfLatestToast());
				// The share is recorded by a request that can finish after the toast, so the test
				// polls the user's newest share. Any exception becomes an AssertionError because
				// the condition may not throw a checked exception.
				Wait.until(() -> {
			try {
				return Forum.post("/app/bbs/MyBbsShare", "uid=2&pageIndex=1&pageSize=1")
						.contains("\"ShareType\":\"微信\",\"ShareTime\"");
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		// Both reserved fields of the newest share record must read 1.
		assertTrue(Forum.post("/app/bbs/MyBbsShare", "uid=2&pageIndex=1&pageSize=1")
				.contains("\"Reserve1\":\"1\",\"Reserve2\":\"1\""));
	}

	@Test
	public void feedbackWithTwoTags() throws Exception {
		Session.logIn("13800138000", "abc123");
		// 我的论坛 -> 精彩共享: my share of the feedback thread (the forum home opens it with the same uid)
		WonderfulShareActivity shares = Robolectric.buildActivity(WonderfulShareActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WonderfulShareActivity.class)).setup().get();
		ListView mine = Forum.loaded(shares, R.id.my_share_listview);
		// The row is chosen by the text 质量反馈, so the thread's position in the list does not
		// matter.
		mine.performItemClick(null, Forum.rowShowing(mine, "质量反馈"), 0);
		BBSFeedbackActivity feedback = Robolectric.buildActivity(BBSFeedbackActivity.class,
				shadowOf(shares).getNextStartedActivity()).setup().get();
		WebView page = Forum.webView(feedback, R.id.bbs_detail);
		// Waits for the thread address with bid=4 and for the loading dialog to close, so the
		// reply is opened only after loading is done.
		Wait.until(() -> (Forum.server() + "/AppForum/ForumDetails?bid=4&uid=1&source=1").equals(Forum.lastUrl(page))
				&& !ShadowDialog.getLatestDialog().isShowing());

		feedback.findViewById(R.id.bbs_detail_reply).performClick();
		GridView tags = Forum.popup(feedback, R.id.common_reply_feedback);
		// The feedback reply offers four tags. Positions 0 and 1 are chosen, and the stored reply
		// shows them as [加载慢][闪退].
		assertEquals(4, tags.getAdapter().getCount());
		for (int position : new int[]{0, 1}) {
			tags.performItemClick(tags.getAdapter().getView(position, null, tags), position, position);
		}
		Forum.<EditText>popup(feedback, R.id.common_reply_edittext).setText("加载慢");
		Forum.popup(feedback, R.id.common_reply_publish).performClick();
		Wait.until(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		// The stored reply is the typed text followed by each chosen tag in brackets, in the order
		// they were picked.
		assertTrue(Forum.post("/AppForum/ForumDetails", "bid=4&uid=1").contains("张经理：加载慢 [加载慢][闪退]"));
	}

	/** 回帖 tapped while the thread is still loading opens the reply; the feedback tags fill it when they come. */
	@Test
	public void replyingBeforeTheTagsCameOpensTheReply() throws Exception {
		Session.logIn("13800138000", "abc123");
		// as the forum home's 问题反馈 opens it
		BBSFeedbackActivity feedback = Robolectric.buildActivity(BBSFeedbackActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), BBSFeedbackActivity.class).putExtra("uid", "1")).setup().get();
		feedback.findViewById(R.id.bbs_detail_reply).performClick();
		GridView tags = Forum.popup(feedback, R.id.common_reply_feedback);
		// The tag grid exists as soon as the reply opens, but its count reaches 4 only once the
		// thread's tags have arrived.
		Wait.until(() -> tags.getAdapter().getCount() == 4);
	}

	@Test
	public void choosingAHotRegionHandsItBack() throws Exception {
		LocationSelectActivity regions = Robolectric.buildActivity(LocationSelectActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LocationSelectActivity.class)).setup().get();
		GridView hot = (GridView) regions.findViewById(R.id.location_grideview2);
		Wait.until(() -> hot.getAdapter() != null);
		// The first hot region is 山东. trim drops the newline that texts adds after each TextView.
		assertEquals("山东", Forum.texts(hot.getAdapter().getView(0, null, hot)).trim());
		hot.getAdapter().getView(0, null, hot).findViewById(R.id.item_location2).performClick();

		List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The last broadcast is the one the tap sent, and earlier ones from the same run are
		// ignored.
		Intent chosen = broadcasts.get(broadcasts.size() - 1);
		assertEquals("com.lannotix.location", chosen.getAction());
		assertEquals(9, chosen.getIntExtra("ForumID", 0));
		assertEquals(1, chosen.getIntExtra("ParentID", 0));
		assertEquals("山东", chosen.getStringExtra("address"));
		// The choice is also kept in the preferences file "name" under forumID, with the same 9 as
		// the broadcast.
		assertEquals(9, regions.getSharedPreferences("name", 0).getInt("forumID", 0));
		// The picker closes itself after handing the region back.
		assertTrue(regions.isFinishing());
	}
}
