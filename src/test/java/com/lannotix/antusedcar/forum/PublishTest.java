/*
 * Exercises the post-publishing screen and the 说说 photo-picking screen against a seeded media
 * store and the forum server. Before each test, MediaStoreProvider is installed and two small PNGs
 * are inserted, so the album has two photos, and pickInAlbum drives the album from whichever
 * screen started it. After a pick, tests pause and resume the publishing screen, then wait until
 * the photos have moved from Bimp.tempSelectBitmap to Bimp1.tempSelectBitmap. Published posts are
 * checked by reading the newest post back from MyTheme.
 */
package com.lannotix.antusedcar.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.LoginActivity;
import com.lannotix.antusedcar.activity.uploadphoto.AlbumActivity;
import com.lannotix.antusedcar.bbs.activity.AddThemeActivity;
import com.lannotix.antusedcar.bbs.activity.EditPhotoActivity;
import com.lannotix.antusedcar.bbs.tools.Bimp1;
import com.lannotix.antusedcar.custom.CustomMiaoshaDialog;
import com.lannotix.antusedcar.testing.MediaStoreProvider;
import com.lannotix.antusedcar.testing.Session;
import com.lannotix.antusedcar.testing.Wait;
import com.lannotix.antusedcar.utils.uploadcar.Bimp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Publishing a post (AddThemeActivity) with photos from the album, and picking a 说说's photos (EditPhotoActivity). */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void albumWithTwoPhotos() throws Exception {
		MediaStoreProvider.install();
		// The list is static, so photos picked in an earlier test would otherwise still be
		// counted.
		Bimp.tempSelectBitmap.clear();
		for (int i = 0; i < 2; i++) {
			// Each photo is a blank 80x60 image written to a real file, because the media row
			// stores only its path in DATA; DATE_ADDED is 1000 and 1001, so the two rows have
			// distinct dates.
			File file = new File(context.getCacheDir(), "car" + i + ".png");
			ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", file);
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
			values.put(MediaStore.Images.Media.DATE_ADDED, 1000 + i);
			context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
	}

	/** As the forum home's publish button starts it: forumID 888 "说说" lets the user choose a section. */
	private static ActivityController<AddThemeActivity> publishing() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddThemeActivity.class)
				.putExtra("forumID", 888).putExtra("forumName", "说说");
		// Returns the controller rather than the activity, so tests can pause and resume the
		// screen after a pick.
		return Robolectric.buildActivity(AddThemeActivity.class, intent).setup();
	}

	/** Picks the album's first photos in the album the screen started, as the user does. */
	static void pickInAlbum(Activity screen, int photos) {
		// Takes the intent that the screen itself started and builds the album from it, so the
		// album receives the screen's extras. It then clicks grid positions 0 to photos-1 and
		// confirms with ok_button.
		Intent album = shadowOf(screen).getNextStartedActivity();
		assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
		AlbumActivity picker = Robolectric.buildActivity(AlbumActivity.class, album).setup().get();
		GridView grid = (GridView) picker.findViewById(R.id.myGrid);
		for (int i = 0; i < photos; i++) {
			grid.performItemClick(null, i, i);
		}
		picker.findViewById(R.id.ok_button).performClick();
	}

	private static JsonObject myNewestPost() throws Exception {
		// Asks for a single row of user 1's posts and reads that first row as the post just
		// published.
		return Forum.json("/app/bbs/MyTheme", "Uid=1&pageIndex=1&pageSize=1").getAsJsonArray("message")
				.get(0).getAsJsonObject();
	}

	@Test
	public void publishesAPostWithAPhotoInTheChosenSection() throws Exception {
		Session.logIn("13800138000", "abc123");
		ActivityController<AddThemeActivity> controller = publishing();
		AddThemeActivity screen = controller.get();
		TextView section = (TextView) screen.findViewById(R.id.bbs_select_bankuai);
		// The section label is filled in asynchronously, so the test waits until it reads 说说.
		Wait.until(() -> "说说".contentEquals(section.getText()));
		shadowOf(screen).setCurrentFocus(screen.findViewById(R.id.bbs_theme_title)); // the title has the keyboard
		screen.findViewById(R.id.bankuai_layout).performClick();
		ListView sections = Forum.popup(screen, R.id.pop_listview);
		// rowShowing finds the row by its text, so the click picks 用车心得 wherever it sits in the
		// list.
		int position = Forum.rowShowing(sections, "用车心得");
		sections.performItemClick(null, position, position);
		assertEquals("用车心得", section.getText().toString());

		GridView photos = (GridView) screen.findViewById(R.id.bbs_select_gridview);
		// Position 0 of the empty grid is the add cell, which starts the album.
		photos.performItemClick(null, 0, 0);
		pickInAlbum(screen, 1);
		// The pick reaches Bimp1 only after the screen is paused and resumed; the wait requires
		// exactly one photo in Bimp1 and none left in Bimp.
		controller.pause().resume();
		Wait.until(() -> Bimp1.tempSelectBitmap.size() == 1 && Bimp.tempSelectBitmap.isEmpty());

		((EditText) screen.findViewById(R.id.bbs_theme_title)).setText("测试帖");
		((EditText) screen.findViewById(R.id.bbs_theme_content)).setText("你好");
		// The post button shows a CustomMiaoshaDialog, and only its positive button sends the
		// post.
		screen.findViewById(R.id.post_button).performClick();
		((CustomMiaoshaDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
		Wait.until(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
		// On success the screen sets result code 101 with flag "OK" and finishes.
		assertEquals(101, shadowOf(screen).getResultCode());
		assertEquals("OK", shadowOf(screen).getResultIntent().getStringExtra("flag"));
		assertTrue(screen.isFinishing());

		JsonObject post = myNewestPost();
		assertEquals("测试帖", post.get("Title").getAsString());
		assertEquals("用车心得", post.get("forumName").getAsString());
		JsonArray images = post.getAsJsonArray("ShowImg");
		assertEquals(1, images.size());
		// The uploaded photo is listed under the server's /upload/BbsUploadImage/ path.
		assertTrue(images.get(0).getAsString().startsWith(Forum.server() + "/upload/BbsUploadImage/"));
	}

	@Test
	public void uploadsEachPickedPhotoInTurnIntoTheSaying() throws Exception {
		Session.logIn("13800138000", "abc123");
		ActivityController<AddThemeActivity> controller = publishing();
		AddThemeActivity screen = controller.get();
		((GridView) screen.findViewById(R.id.bbs_select_gridview)).performItemClick(null, 0, 0);
		pickInAlbum(screen, 2);
		controller.pause().resume();
		Wait.until(() -> Bimp1.tempSelectBitmap.size() == 2 && Bimp.tempSelectBitmap.isEmpty());
		// the grid: two uploaded photos, the add cell and the camera cell
		assertEquals(4, ((GridView) screen.findViewById(R.id.bbs_select_gridview)).getAdapter().getCount());

		((EditText) screen.findViewById(R.id.bbs_theme_content)).setText("今天提车");
		screen.findViewById(R.id.post_button).performClick();
		((CustomMiaoshaDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
		Wait.until(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
		JsonObject post = myNewestPost();
		assertEquals("今天提车", post.get("Content").getAsString());
		assertEquals("说说", post.get("forumName").getAsString());
		assertEquals(1, post.get("IsPicture").getAsInt());
		assertEquals(2, post.getAsJsonArray("ShowImg").size());
	}

	/** Only photos can be deleted: a long-press on the "+" cell (no photo yet) offers no delete. */
	@Test
	public void longPressingTheAddCellOffersNoDelete() {
		AddThemeActivity screen = publishing().get();
		GridView photos = (GridView) screen.findViewById(R.id.bbs_select_gridview);
		// Calls the long-click listener directly at position 0, which has no photo, so no dialog
		// is shown and the grid keeps its two cells.
		photos.getOnItemLongClickListener().onItemLongClick(photos, null, 0, 0);
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(2, photos.getAdapter().getCount()); // still the add cell and the camera cell
	}

	@Test
	public void anEmptyPostOrNoLoginIsNotSent() {
		Session.logOut();
		AddThemeActivity screen = publishing().get();
		// Both fields are empty here too, yet the login toast appears and LoginActivity starts, so
		// the login check runs before the empty-content check.
		screen.findViewById(R.id.post_button).performClick();
		assertEquals("对不起,请您先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void bothFieldsEmptyIsRefused() throws Exception {
		Session.logIn("13800138000", "abc123");
		AddThemeActivity screen = publishing().get();
		// Once logged in, the same empty form is refused with its own toast.
		screen.findViewById(R.id.post_button).performClick();
		assertEquals("输入内容都为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void picksASayingsPhotosFromTheAlbumAndTheCamera() throws Exception {
		// as the 说说 page's image button opens it
		EditPhotoActivity screen = Robolectric.buildActivity(EditPhotoActivity.class,
				new Intent(context, EditPhotoActivity.class)).setup().get();
		GridView photos = (GridView) screen.findViewById(R.id.bbs_select_gridview);
		// Each tap on the add cell opens a popup offering album or camera; after one photo is
		// picked, position 1 is the add cell again.
		photos.performItemClick(null, 0, 0);
		Forum.popup(screen, R.id.item_popupwindows_Photo).performClick();
		pickInAlbum(screen, 1);
		photos.performItemClick(null, 1, 1);
		Forum.popup(screen, R.id.item_popupwindows_camera).performClick();
		Intent camera = shadowOf(screen).getNextStartedActivity();
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
		// The camera intent names its output file in EXTRA_OUTPUT, and the test writes a JPEG
		// there before delivering RESULT_OK, so the screen finds a file at that path.
		File taken = new File(((android.net.Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "jpg", taken);
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(2, Bimp.tempSelectBitmap.size());

		// The back button returns RESULT_OK with imageNumber 2 and imageString holding the album
		// photo's path and then the camera file's path, joined with a comma.
		screen.findViewById(R.id.erji_back_image).performClick();
		Intent result = shadowOf(screen).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals(2, result.getIntExtra("imageNumber", 0));
		assertEquals(Bimp.tempSelectBitmap.get(0).getImagePath() + "," + taken.getPath(),
				result.getStringExtra("imageString"));
		assertTrue(screen.isFinishing());
	}
}
