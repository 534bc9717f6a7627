/*
 * Drives the profile screen through two account changes: binding a phone and an e-mail to a user
 * who has none, and replacing the avatar through the gallery and crop flow. confirmDialog fills
 * the field of the latest input dialog, confirms it and waits for the server's alert. It then
 * resets ShadowAlertDialog, so the next call waits for a new alert. The avatar test delivers each
 * activity result by hand, then waits for the cart broadcast that carries the uploaded image's
 * address.
 */
package com.lannotix.antusedcar.account;

import static com.lannotix.antusedcar.account.Forms.cartBroadcasts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.UserInfomationChangeActivity;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.testing.Session;
import com.lannotix.antusedcar.testing.Wait;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The profile screen (UserInfomationChangeActivity), opened as MineFragment's 手机认证 opens it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

	private UserInfomationChangeActivity openProfile() {
		return Robolectric.buildActivity(UserInfomationChangeActivity.class,
				new Intent(app, UserInfomationChangeActivity.class)).setup().get();
	}

	/** Types into the open phone or e-mail dialog, confirms, and waits for the server's message dialog. */
	private static String confirmDialog(int field, String text) throws Exception {
		Dialog input = ShadowDialog.getLatestDialog();
		((EditText) input.findViewById(field)).setText(text);
		input.findViewById(R.id.positive_button).performClick();
		Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog reply = ShadowAlertDialog.getLatestAlertDialog();
		// Without the reset, the next confirmDialog would find this alert at once and return its
		// message instead of the new reply's.
		ShadowAlertDialog.reset();
		return shadowOf(reply).getMessage().toString();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void userWithoutPhoneBindsPhoneAndEmail() throws Exception {
		// wangwu has no phone; this is the one test that binds one to him
		Session.logIn("wangwu", "wangwu2024");
		UserInfomationChangeActivity profile = openProfile();
		// Without a phone, the status reads 未认证, and both password rows answer with a toast
		// instead of starting a screen.
		assertEquals("未认证", text(profile, R.id.shoujirenzheng));
		profile.findViewById(R.id.modificate_password).performClick();
		assertEquals("请绑定手机号", ShadowToast.getTextOfLatestToast());
		// Reset so that the second assertion can only pass on a toast from the second click.
		ShadowToast.reset();
		profile.findViewById(R.id.modificate_password_change).performClick();
		assertEquals("请绑定手机号", ShadowToast.getTextOfLatestToast());
		// Neither click started an activity.
		assertTrue(shadowOf(profile).getNextStartedActivity() == null);

		// A phone number unique per run: 18 plus the last nine digits of nanoTime, zero-padded to
		// nine; for example, a remainder of 42 gives 18000000042.
		String phone = "18" + String.format("%09d", System.nanoTime() % 1000000000L);
		profile.findViewById(R.id.changePhone).performClick();
		assertEquals("手机号认证成功", confirmDialog(R.id.dialog_phonenum, phone));
		// Masked as on the password screen: the first two digits, seven stars and the last two.
		assertEquals(phone.substring(0, 2) + "*******" + phone.substring(9), text(profile, R.id.phonenumber));
		assertEquals("已认证", text(profile, R.id.shoujirenzheng));
		// The bound number is also stored locally.
		assertEquals(phone, SPUserInfoUtil.get(app, "Mobile", ""));

		profile.findViewById(R.id.changeMail).performClick();
		assertEquals("邮箱认证成功", confirmDialog(R.id.dialog_name, "wangwu@example.com"));
		assertEquals("wangwu@example.com", text(profile, R.id.emailName));

		// the server keeps both: a new login stores them again
		Session.logOut();
		Session.logIn("wangwu", "wangwu2024");
		assertEquals(phone, SPUserInfoUtil.get(app, "Mobile", ""));
		assertEquals("wangwu@example.com", SPUserInfoUtil.get(app, "Email", ""));
		UserInfomationChangeActivity again = openProfile();
		// With a phone bound, the profile disables the change-phone row.
		assertFalse(again.findViewById(R.id.changePhone).isEnabled());
	}

	@Test
	public void avatarFromGalleryIsUploadedAndStored() throws Exception {
		Session.logIn(Session.newUser("abc123"), "abc123");
		// Registered after logging in, so the login broadcasts are not in the list and the first
		// entry is the avatar's.
		List<String> broadcasts = cartBroadcasts(app);
		UserInfomationChangeActivity profile = openProfile();
		profile.findViewById(R.id.changeTX).performClick();
		// The avatar row opens a popup menu, and the gallery item is clicked inside the popup's
		// content view.
		PopupWindow menu = shadowOf(app).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
		// No picker runs under Robolectric, so its result is delivered by hand with a content URI.
		ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		// The picked image leads to a crop request, whose result returns a 300×300 bitmap in the
		// data extra.
		ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));

		// The upload is asynchronous, and the broadcast comes once the server has answered.
		Wait.until(() -> !broadcasts.isEmpty());
		assertTrue(broadcasts.get(0), broadcasts.get(0).startsWith("TX "));
		// Dropping the three characters of "TX " leaves the avatar URL, which must sit under the
		// avatar upload path of the server named by the antusedcar.server property.
		String avatar = broadcasts.get(0).substring(3);
		assertTrue(avatar, avatar.startsWith(System.getProperty("antusedcar.server") + "/upload/uploaduseravatar/"));
		assertEquals(avatar, SPUserInfoUtil.get(app, "Avatar", ""));
		// The success alert is shown along with the upload's broadcast.
		assertEquals("头像修改成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
