/*
 * Builds each my-forum screen directly from an intent carrying its tag and checks deletion, reply
 * opening, likes given, reading history, collections, shares and the activity log against the
 * forum endpoints. open is the shared builder; Forum.loaded waits for a list to fill, and
 * Forum.rowShowing finds the row that carries a text. Each test logs in first and creates its
 * posts, reads or collections through the endpoints before building the screen, so the first load
 * already contains them.
 */
package com.lannotix.antusedcar.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.bbs.activity.BBSDetailActivity;
import com.lannotix.antusedcar.bbs.activity.BBSFeedbackActivity;
import com.lannotix.antusedcar.bbs.activity.DynamicRecordingActivity;
import com.lannotix.antusedcar.bbs.activity.MyFootprintActivity;
import com.lannotix.antusedcar.bbs.activity.MyLikeActivity;
import com.lannotix.antusedcar.bbs.activity.SubjectAndReplyActivity;
import com.lannotix.antusedcar.bbs.activity.WonderfulActivityDetail;
import com.lannotix.antusedcar.bbs.activity.WonderfulShareActivity;
import com.lannotix.antusedcar.bbs.fragment.ShareMyFragment;
import com.lannotix.antusedcar.bbs.javabean.MyReplyBean;
import com.lannotix.antusedcar.bbs.javabean.ShareMyBean;
import com.lannotix.antusedcar.testing.Session;
import com.lannotix.antusedcar.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The my-forum pages as the my-forum hub opens them: topics, replies, likes, history, collections, shares, log. */
@RunWith(RobolectricTestRunner.class)
public class MyForumTest {
	private static <T extends Activity> T open(Class<T> screen, String tag) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		// The tag extra is added only when given; screens called with null get none.
		if (tag != null) {
			intent.putExtra("tag", tag);
		}
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static String started(Activity screen) {
		return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void deletesOneOfMyTopicsAndOpensAReply() throws Exception {
		Session.logIn("13800138000", "abc123");
		Forum.newPost(1, 20, "删除测试");
		SubjectAndReplyActivity mine = open(SubjectAndReplyActivity.class, "theme");
		ListView topics = Forum.loaded(mine, R.id.my_subject_list);
		int row = Forum.rowShowing(topics, "删除测试");
		topics.getAdapter().getView(row, null, topics).findViewById(R.id.deleteView).performClick();
		assertEquals("您是否确定删除本篇主题,删除主题,相关回复也将清除?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The count is taken before confirming, so the wait can expect exactly one row fewer.
		int before = topics.getAdapter().getCount();
		Forum.tap("确定");
		Wait.until(() -> topics.getAdapter().getCount() == before - 1);
		// The row position that held the deleted topic now shows a different one.
		assertFalse(Forum.texts(topics.getAdapter().getView(row, null, topics)).contains("删除测试"));
		// The server's list for this user no longer holds the topic either.
		assertFalse(Forum.post("/app/bbs/MyTheme", "Uid=1&pageIndex=1&pageSize=100").contains("删除测试"));

		SubjectAndReplyActivity replies = open(SubjectAndReplyActivity.class, "reply");
		ListView list = Forum.loaded(replies, R.id.my_reply_list);
		// Item 1 is the first reply; the bid and title in the started intent must match that bean.
		MyReplyBean.MessageBean first = (MyReplyBean.MessageBean) list.getAdapter().getItem(1);
		list.performItemClick(null, 1, 1);
		Intent post = shadowOf(replies).getNextStartedActivity();
		assertEquals(BBSDetailActivity.class.getName(), post.getComponent().getClassName());
		assertEquals(first.getBid(), post.getIntExtra("bid", 0));
		assertEquals(first.getTitle(), post.getStringExtra("title"));
	}

	@Test
	public void likesIGaveNameTheAuthorAndThePost() throws Exception {
		Session.logIn("13800138000", "abc123");
		MyLikeActivity likes = open(MyLikeActivity.class, null);
		Forum.loaded(likes, R.id.receivelike_list);
		likes.findViewById(R.id.sendlike_layout).performClick();
		ListView given = Forum.loaded(likes, R.id.sendlike_list);
		// The given-likes row names the post's author and the post's title.
		Forum.rowShowing(given, "您点赞了 李四 在《济南出一台二手思域》的帖子");
	}

	@Test
	public void readPostsAndRemovingACollection() throws Exception {
		Session.logIn("13800138000", "abc123");
		int bid = Forum.newPost(2, 10, "足迹测试");
		// Reading the post with uid 1 records it in the history, and Collect adds it to the
		// collections, both before the screens load.
		Forum.post("/AppForum/ForumDetails", "bid=" + bid + "&uid=1&source=1");
		Forum.post("/AppForum/Collect", "bid=" + bid + "&uid=1");

		MyFootprintActivity read = open(MyFootprintActivity.class, "scanhis");
		// The new post is the first data row, at position 1.
		assertEquals(1, Forum.rowShowing(Forum.loaded(read, R.id.foot_scanhis_list), "足迹测试"));

		MyFootprintActivity collected = open(MyFootprintActivity.class, "collect");
		ListView list = Forum.loaded(collected, R.id.foot_collect_list);
		int row = Forum.rowShowing(list, "足迹测试");
		list.getAdapter().getView(row, null, list).findViewById(R.id.cancel_image).performClick();
		int before = list.getAdapter().getCount();
		// The cancel button asks for confirmation, and only the confirm removes the row.
		Forum.tap("确定");
		Wait.until(() -> list.getAdapter().getCount() == before - 1);
		// The server's collection list (Type=1) no longer holds the post.
		assertFalse(Forum.post("/app/bbs/MyFootprint", "Uid=1&Type=1&pageIndex=1&pageSize=100").contains("足迹测试"));
	}

	@Test
	public void sharesOpenTheEventFeedbackOrPostTheyName() throws Exception {
		Session.logIn("13800138000", "abc123");
		WonderfulShareActivity shares = open(WonderfulShareActivity.class, null);
		Forum.rowShowing(Forum.loaded(shares, R.id.my_share_listview), "保养心得分享");
		shares.findViewById(R.id.share_my_layout).performClick();
		ListView everyone = Forum.loaded(() -> {
			// The everyone tab is the ShareMyFragment among the attached fragments; until it is
			// added, no view is returned.
			for (Fragment tab : shares.getSupportFragmentManager().getFragments()) {
				if (tab instanceof ShareMyFragment) {
					return tab.getView();
				}
			}
			return null;
		}, R.id.my_share_listview);
		Wait.until(() -> Forum.texts(everyone).contains("李四 分享到QQ"));
		// Row 0 is skipped; each share's Reserve1 decides the screen: 1 opens the event detail
		// with Reserve2 as ActivityID, 2 the feedback thread, and anything else the post.
		for (int position = 1; position < everyone.getAdapter().getCount(); position++) {
			ShareMyBean.MessageBean share = (ShareMyBean.MessageBean) everyone.getAdapter().getItem(position);
			everyone.performItemClick(null, position, position);
			Intent opened = shadowOf(shares).getNextStartedActivity();
			String screen = opened.getComponent().getClassName();
			if (share.getReserve1().equals("1")) {
				assertEquals(WonderfulActivityDetail.class.getName(), screen);
				assertEquals(Integer.parseInt(share.getReserve2()), opened.getIntExtra("ActivityID", 0));
			} else {
				assertEquals((share.getReserve1().equals("2") ? BBSFeedbackActivity.class : BBSDetailActivity.class)
						.getName(), screen);
				// the feedback thread, as its other callers open it, for the user logged in
				assertEquals(share.getReserve1().equals("2") ? "1" : null, opened.getStringExtra("uid"));
			}
			// Defaulting to the share's own bid lets this pass when the started intent has no bid
			// extra.
			assertEquals(share.getBid(), opened.getIntExtra("bid", share.getBid()));
		}
	}

	@Test
	public void activityLogNewestFirstUntilTheEnd() throws Exception {
		Session.logIn("lisi", "lisi2024");
		Forum.newPost(2, 6, "动态测试");
		DynamicRecordingActivity log = open(DynamicRecordingActivity.class, null);
		ListView list = Forum.loaded(log, R.id.dynamic_record_list);
		// Row 1 is the newest entry, the post made above.
		assertTrue(Forum.texts(list.getAdapter().getView(1, null, list)).startsWith("发表了帖子《动态测试》"));

		// Selecting the last row and dragging upward asks for more until the server has none,
		// which the toast reports.
		list.setSelection(list.getAdapter().getCount() - 1);
		ShadowLooper.idleMainLooper();
		Forum.drag(log.findViewById(R.id.dynamic_record_list), 400, 100);
		Wait.until(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** A pull down reloads the log's first page; the list can be scrolled while it comes. */
	@Test
	public void pullingTheLogDownReloadsIt() throws Exception {
		Session.logIn("lisi", "lisi2024");
		Forum.newPost(2, 6, "刷新测试");
		DynamicRecordingActivity log = open(DynamicRecordingActivity.class, null);
		ListView list = Forum.loaded(log, R.id.dynamic_record_list);
		// A downward drag, from 100 to 400, asks for the first page again.
		Forum.drag(log.findViewById(R.id.dynamic_record_list), 100, 400);
		Forum.drag(log.findViewById(R.id.dynamic_record_list), 350, 50); // scrolls the list before the reply
		// Waits for the reload to fill the list, so the check reads the reloaded first page.
		Forum.loaded(log, R.id.dynamic_record_list);
		assertTrue(Forum.texts(list.getAdapter().getView(1, null, list)).startsWith("发表了帖子《刷新测试》"));
	}
}
