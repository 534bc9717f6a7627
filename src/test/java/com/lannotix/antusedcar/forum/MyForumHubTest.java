/*
 * Registers a fresh user, gives it one post, and walks the me tab's forum entry into
 * MyThemeActivity. The counts are checked against that single post and no replies. The nickname
 * dialog is checked for its input length and for the new name reaching the server, and each entry
 * row is then clicked to check the screen it starts and its tag extra. All steps share one session
 * and one activity, so they must run in this order.
 */
package com.lannotix.antusedcar.forum;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lannotix.antusedcar.MainActivity;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.bbs.activity.BBSHomeActivity;
import com.lannotix.antusedcar.bbs.activity.DynamicRecordingActivity;
import com.lannotix.antusedcar.bbs.activity.MyFootprintActivity;
import com.lannotix.antusedcar.bbs.activity.MyLikeActivity;
import com.lannotix.antusedcar.bbs.activity.MyThemeActivity;
import com.lannotix.antusedcar.bbs.activity.SubjectAndReplyActivity;
import com.lannotix.antusedcar.bbs.activity.WonderfulShareActivity;
import com.lannotix.antusedcar.custom.CustomDialogMailbox;
import com.lannotix.antusedcar.start.App;
import com.lannotix.antusedcar.start.MineTabTest;
import com.lannotix.antusedcar.testing.Session;
import com.lannotix.antusedcar.testing.Wait;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My forum (MyThemeActivity) as the me tab's 我的论坛 opens it: my counts, my nickname, my pages. */
@RunWith(RobolectricTestRunner.class)
public class MyForumHubTest {
	private static String text(MyThemeActivity mine, int id) {
		return ((TextView) mine.findViewById(id)).getText().toString();
	}

	@Test
	public void showsMyCountsChangesMyNicknameAndOpensMyPages() throws Exception {
		String phone = Session.newUser("pw1234");
		Session.logIn(phone, "pw1234");
		// The user id is stored as a string in the user-info preferences, so it is parsed here for
		// the endpoints.
		int uid = Integer.parseInt((String) SPUserInfoUtil.get(RuntimeEnvironment.getApplication(), "Uid", ""));
		Forum.newPost(uid, 20, "我的论坛测试");
		MainActivity main = MineTabTest.mineTab();
		assertEquals(View.VISIBLE, main.findViewById(R.id.my_bbs).getVisibility());
		main.findViewById(R.id.my_bbs).performClick();
		MyThemeActivity mine = App.follow(main, MyThemeActivity.class);
		// The topic count settles to 1 once the hub has loaded this user's single post.
		Wait.until(() -> "1".equals(text(mine, R.id.bbs_mytheme_text)));
		assertEquals("0", text(mine, R.id.bbs_myhuitie_text));

		mine.findViewById(R.id.set_nickname_layout).performClick();
		CustomDialogMailbox dialog = (CustomDialogMailbox) ShadowDialog.getLatestDialog();
		EditText name = (EditText) dialog.getEditname();
		name.setText("蚂蚁车友蚂蚁车友蚂蚁");
		// The field keeps at most 8 characters, so a 10-character name is cut to its first 8.
		assertEquals("蚂蚁车友蚂蚁车友", name.getText().toString());
		name.setText("蚂蚁车友");
		dialog.getPositiveButton().performClick();
		Wait.until(() -> "昵称修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("蚂蚁车友", text(mine, R.id.bbs_set_nickname));
		// The server's MyTheme list now carries the new name on the user's post, so the change
		// went beyond the screen.
		assertEquals("蚂蚁车友", Forum.json("/app/bbs/MyTheme", "Uid=" + uid + "&pageIndex=1&pageSize=1")
				.getAsJsonArray("message").get(0).getAsJsonObject().get("userName").getAsString());

		// Each entry holds a row id, the screen it should start, and the tag extra expected, or
		// null where the screen gets no tag.
		Object[][] entries = {
				{R.id.bbs_mytheme_layout, SubjectAndReplyActivity.class, "theme"},
				{R.id.bbs_myhuitie_layout, SubjectAndReplyActivity.class, "reply"},
				{R.id.bbs_mydianzan_layout, MyLikeActivity.class, null},
				{R.id.bbs_myshoucang_layout, MyFootprintActivity.class, "collect"},
				{R.id.bbs_myscanhos_layout, MyFootprintActivity.class, "scanhis"},
				{R.id.bbs_wonderful_share, WonderfulShareActivity.class, null},
				{R.id.dynamicRecording_layout, DynamicRecordingActivity.class, null},
				{R.id.bbs_mytheme_button, BBSHomeActivity.class, null}};
		for (Object[] entry : entries) {
			mine.findViewById((Integer) entry[0]).performClick();
			// asSubclass turns the array's Class<?> into an Activity class for App.next.
			Intent opened = App.next(mine, ((Class<?>) entry[1]).asSubclass(android.app.Activity.class));
			assertEquals(entry[2], opened.getStringExtra("tag"));
		}
	}
}
