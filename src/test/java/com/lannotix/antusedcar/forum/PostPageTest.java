/*
 * Robolectric tests of a forum post's screens, where the post is a WebView page loaded from the
 * server and the page and the app call each other. The app loads URLs or javascript: calls into
 * the page, and Forum.bridge plays the page calling the app's bridge methods. Each test checks the
 * URL the app loaded, and posts the matching request itself through Forum.post or Forum.json to
 * see what the server now returns. Replies go through a popup with an edit field and a publish
 * button; toasts and dialogs are read through Robolectric's shadows.
 */
package com.lannotix.antusedcar.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.LoginActivity;
import com.lannotix.antusedcar.bbs.activity.BBSCommentActivity;
import com.lannotix.antusedcar.bbs.activity.BBSDetailActivity;
import com.lannotix.antusedcar.testing.Session;
import com.lannotix.antusedcar.testing.Wait;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A post's page (BBSDetailActivity, BBSCommentActivity): reading, replying, liking, reporting, sharing. */
@RunWith(RobolectricTestRunner.class)
public class PostPageTest {
	@Before
	public void clearShares() {
		// ShareAction.shared is reached through the class and so outlives a single test; clearing
		// it lets the later get(0) see only this test's share.
		ShareAction.shared.clear();
	}

	/** Started as the lists start it: title, bid, repleyCount. */
	private static BBSDetailActivity open(int bid, String title) {
		// Carries the same three extras that the post lists send when they open a post.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BBSDetailActivity.class)
				.putExtra("title", title).putExtra("bid", bid).putExtra("repleyCount", 0);
		return Robolectric.buildActivity(BBSDetailActivity.class, intent).setup().get();
	}

	private static void publish(android.app.Activity screen, String text) {
		// Sets only the text and taps publish; the popup must already be showing, opened by the
		// reply button or a bridge call.
		Forum.<EditText>popup(screen, R.id.common_reply_edittext).setText(text);
		Forum.popup(screen, R.id.common_reply_publish).performClick();
	}

	@Test
	public void readsThePostAndOnlyTheAuthorsFloors() throws Exception {
		BBSDetailActivity detail = open(1, "济南出一台二手思域");
		WebView page = Forum.webView(detail, R.id.bbs_detail);
		// The page URL is the detail address with the post id, uid -1 and source=1; the same query
		// posted directly must show 1楼.
		String url = Forum.server() + "/AppForum/ForumDetails?bid=1&uid=-1&source=1";
		assertEquals(url, Forum.lastUrl(page));
		assertTrue(Forum.post("/AppForum/ForumDetails", "bid=1&uid=-1").contains("1楼"));

		detail.findViewById(R.id.bbs_detail_publisher).performClick();
		// The publisher button toggles a lookuser flag appended to the base URL. With 1 the
		// filtered page no longer contains 1楼, and a second tap loads the base URL with 0 rather
		// than stacking flags.
		assertEquals(url + "&lookuser=1", Forum.lastUrl(page));
		assertFalse(Forum.post("/AppForum/ForumDetails", "bid=1&uid=-1&lookuser=1").contains("1楼"));
		detail.findViewById(R.id.bbs_detail_publisher).performClick();
		assertEquals(url + "&lookuser=0", Forum.lastUrl(page));
	}

	@Test
	public void repliesToThePostAndToAFloor() throws Exception {
		Session.logIn("13800138000", "abc123");
		int bid = Forum.newPost(1, 20, "回复测试");
		BBSDetailActivity detail = open(bid, "回复测试");
		WebView page = Forum.webView(detail, R.id.bbs_detail);

		detail.findViewById(R.id.bbs_detail_reply).performClick();
		publish(detail, "好车");
		Wait.until(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		// After a successful reply, the app passes the server's answer to the page through a
		// javascript:resultData call, and the post then shows 回复 1.
		assertTrue(Forum.lastUrl(page).startsWith("javascript:resultData("));
		assertTrue(Forum.post("/AppForum/ForumDetails", "bid=" + bid + "&uid=1").contains("回复 1"));

		// the floor's "评论" link on the page opens its replies
		Forum.bridge(page, "ReplyKeyBoard", 1, bid, 1);
		// The bridge call above plays floor 1's comment link on the page, which must make the
		// detail screen start BBSCommentActivity.
		Intent started = shadowOf(detail).getNextStartedActivity();
		assertEquals(BBSCommentActivity.class.getName(), started.getComponent().getClassName());
		BBSCommentActivity comments = Robolectric.buildActivity(BBSCommentActivity.class, started).setup().get();
		WebView floor = Forum.webView(comments, R.id.bbs_detail);
		assertEquals(Forum.server() + "/AppForum/ReplyDetails?uid=1&bid=" + bid + "&source=1&rid=1", Forum.lastUrl(floor));
		// Clears the earlier success toast so that the next wait needs a new one.
		ShadowToast.reset();
		Forum.bridge(floor, "ReplyKeyBoardParent", 1, bid, 1);
		publish(comments, "好车");
		Wait.until(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(Forum.post("/AppForum/ForumDetails", "bid=" + bid + "&uid=1").contains("回复 2"));

		// a quote opened from the page and cancelled is not put before the next reply, and the
		// page's resultData gets the server's answer whole, quote marks and all
		Forum.bridge(floor, "ReplyKeyBoard", 1, bid, 1, "回复 张三：");
		Forum.popup(comments, R.id.common_reply_cancel).performClick();
		comments.findViewById(R.id.bbs_detail_reply).performClick();
		ShadowToast.reset();
		publish(comments, "车况'不错");
		Wait.until(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		String call = Forum.lastUrl(floor);
		// The prefix and the closing parenthesis are cut off, leaving a JSON string literal;
		// JSONTokener reads it back to the server's JSON text, whose message.Content must match
		// the typed reply exactly.
		String answer = (String) new JSONTokener(call.substring("javascript:resultData(".length(), call.length() - 1)).nextValue();
		assertEquals("车况'不错", new JSONObject(answer).getJSONObject("message").getString("Content"));
	}

	@Test
	public void aRefusedReplyCanBeSentAgain() throws Exception {
		Session.logOut();
		BBSCommentActivity comments = Robolectric.buildActivity(BBSCommentActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), BBSCommentActivity.class).putExtra("bid", 1)).setup().get();
		comments.findViewById(R.id.bbs_detail_reply).performClick();
		publish(comments, "好车");
		Wait.until(() -> "评论失败".equals(ShadowToast.getTextOfLatestToast()));
		// A second failing publish must produce the toast again, so a refused reply leaves the
		// popup able to send.
		ShadowToast.reset();
		publish(comments, "好车");
		Wait.until(() -> "评论失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void replyLengthRules() throws Exception {
		Session.logIn("13800138000", "abc123");
		BBSDetailActivity detail = open(Forum.newPost(1, 20, "长度测试"), "长度测试");
		detail.findViewById(R.id.bbs_detail_reply).performClick();
		publish(detail, "   ");
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		// new String(new char[n]).replace('\0', '好') builds n copies of the character. 501 copies
		// are refused, while 500 wrapped in two spaces (502 characters raw) are accepted, so the
		// limit counts the trimmed text.
		publish(detail, new String(new char[501]).replace('\0', '好'));
		assertEquals("内容最多500字", ShadowToast.getTextOfLatestToast());
		publish(detail, " " + new String(new char[500]).replace('\0', '好') + " ");
		Wait.until(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void loggedOutReplyAsksToLogIn() {
		Session.logOut();
		BBSDetailActivity detail = open(1, "济南出一台二手思域");
		detail.findViewById(R.id.bbs_detail_reply).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// While logged out, the reply button shows this dialog instead of the popup; its 确定 button
		// starts LoginActivity.
		assertEquals("请先登录", shadowOf(dialog).getMessage().toString());
		Forum.tap("确定");
		assertEquals(LoginActivity.class.getName(),
				shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void likesReportsAndSharesThePost() throws Exception {
		Session.logIn("13800138000", "abc123");
		int bid = Forum.newPost(2 /* 李四 */, 21, "分享测试");
		BBSDetailActivity detail = open(bid, "分享测试");
		WebView page = Forum.webView(detail, R.id.bbs_detail);

		// like: the app calls the page's forumdz(), which posts the like as below
		detail.findViewById(R.id.bbs_detail_zan).performClick();
		// The like button only loads the page's forumdz(); the like itself is posted here as the
		// page would post it.
		assertEquals("javascript:forumdz()", Forum.lastUrl(page));
		assertTrue(Forum.post("/app/BBS/AddLike", "Bid=" + bid + "&Uid=1&Source=1").contains("点赞成功"));
		assertTrue(Forum.post("/AppForum/ForumDetails", "bid=" + bid + "&uid=1").contains("点赞 1 "));

		// report: the page's link calls the bridge; the reasons are the type 1 tags
		Forum.bridge(page, "ForumCorruption", 1, bid, 0);
		Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
		// The first listed report reason is 广告; confirming sends the report.
		assertEquals("广告", reasons.getListView().getAdapter().getItem(0));
		Forum.tap("确定");
		Wait.until(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));

		// share to QQ through the share board, then to the desktop
		detail.findViewById(R.id.bbs_detail_share).performClick();
		// Item 2 of the share board is QQ and item 4 is the desktop shortcut; the shared link uses
		// source=3.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		ShareAction shared = ShareAction.shared.get(0);
		assertEquals(SHARE_MEDIA.QQ, shared.platform);
		assertEquals(Forum.server() + "/AppForum/ForumDetails?bid=" + bid + "&uid=-1&source=3", shared.targetUrl);
		assertEquals("QQ分享成功啦", ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.bbs_detail_share).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
		assertEquals("桌面分享成功啦", ShadowToast.getTextOfLatestToast());
		List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The newest broadcast is the launcher's install-shortcut request, whose intent reopens
		// this post with flag true.
		Intent shortcut = broadcasts.get(broadcasts.size() - 1);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		Intent opens = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(bid, opens.getIntExtra("bid", 0));
		assertTrue(opens.getBooleanExtra("flag", false));

		// both shares are recorded as the user's (ADD_BBS_SHARE)
		Wait.until(() -> shareTypes(bid).contains("QQ") && shareTypes(bid).contains("桌面"));
	}

	private static String shareTypes(int bid) {
		// Collects the ShareType of each of user 1's shares for this post on the first page of ten
		// rows, for example QQ,桌面,. A failed request or parse becomes an unchecked AssertionError.
		StringBuilder types = new StringBuilder();
		try {
			for (JsonElement row : Forum.json("/app/bbs/MyBbsShare", "uid=1&pageIndex=1&pageSize=10").getAsJsonArray("message")) {
				if (row.getAsJsonObject().get("Bid").getAsInt() == bid) {
					types.append(row.getAsJsonObject().get("ShareType").getAsString()).append(',');
				}
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		return types.toString();
	}
}
