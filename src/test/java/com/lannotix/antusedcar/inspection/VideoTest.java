/*
 * Follows one report row's video through AssessmentManageActivity. The row starts with no video.
 * Its upload button leads through AddVideoActivity's popup into MediaRecodersActivity, which
 * records, uploads and opens VideoListActivity. The list screen is restarted to read the new URL,
 * which is compared with a freshly opened screen through listedVideo. The same button is then
 * tapped to play and delete the video. The controller is kept so the list can be paused, stopped
 * and restarted between steps.
 */
package com.lannotix.antusedcar.inspection;

import static com.lannotix.antusedcar.inspection.NewReportTest.app;
import static com.lannotix.antusedcar.inspection.NewReportTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.HeaderViewListAdapter;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.AddVideoActivity;
import com.lannotix.antusedcar.activity.AssessmentManageActivity;
import com.lannotix.antusedcar.activity.MediaRecodersActivity;
import com.lannotix.antusedcar.activity.VideoListActivity;
import com.lannotix.antusedcar.activity.VideoListFullActivity;
import com.lannotix.antusedcar.entity.AssessmentListEntity;
import com.lannotix.antusedcar.testing.Session;
import com.lannotix.antusedcar.testing.Wait;
import com.lannotix.antusedcar.utils.UrlUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The inspection video of a report row: record and upload one, play it, delete it. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
	static final String VIN = "LFV2A21K8G3051234";

	@Before
	public void logIn() throws Exception {
		Session.logIn("13800138000", "abc123");
	}

	static AssessmentListEntity row(AssessmentManageActivity screen) {
		HeaderViewListAdapter rows = (HeaderViewListAdapter) ReportListTest.list(screen).getAdapter();
		// Finds the row by VIN through ReportListTest's helpers, so the VIN must be listed.
		return (AssessmentListEntity) rows.getWrappedAdapter().getItem(ReportListTest.vins(screen).indexOf(VIN));
	}

	/** The row's video as a new 我的评估 lists it (closed again, so it takes no broadcast). */
	static String listedVideo() throws Exception {
		// Builds a separate list screen, reads the row once the adapter exists, then destroys the
		// screen before returning the value.
		ActivityController<AssessmentManageActivity> controller = Robolectric.buildActivity(AssessmentManageActivity.class,
				new Intent(app(), AssessmentManageActivity.class).putExtra("notfromZhanTing", true)).setup();
		Wait.until(() -> ReportListTest.list(controller.get()).getAdapter() != null);
		String video = row(controller.get()).getVideo();
		controller.pause().stop().destroy();
		return video;
	}

	@Test
	public void recordUploadPlayAndDelete() throws Exception {
		ActivityController<AssessmentManageActivity> controller = Robolectric.buildActivity(AssessmentManageActivity.class,
				new Intent(app(), AssessmentManageActivity.class).putExtra("notfromZhanTing", true)).setup();
		AssessmentManageActivity list = controller.get();
		Wait.until(() -> ReportListTest.list(list).getAdapter() != null);
		// An empty string, not null, means the row has no video; the same value is expected after
		// the delete.
		assertEquals("", row(list).getVideo());

		ReportListTest.tap(list, VIN, R.id.shangchuan_button);
		AddVideoActivity add = next(list);
		add.findViewById(R.id.ll_addvideo).performClick();
		shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_cameras).performClick();
		// Choosing the camera item finishes AddVideoActivity, and the recorder is opened next.
		assertTrue(add.isFinishing());
		MediaRecodersActivity recorder = next(add);
		recorder.findViewById(R.id.record_btn).performClick();
		Wait.until(recorder::isFinishing);
		assertEquals("视频上传成功", ShadowToast.getTextOfLatestToast());
		VideoListActivity played = next(recorder);
		played.finish();

		// Pause, stop and restart bring the list back to the foreground before the row is read
		// again.
		controller.pause().stop().restart();
		String video = row(list).getVideo();
		// The pattern needs the image base URL, the VIN's videos folder and a file name of digits
		// ending in ".mp4". The dot before mp4 is escaped, while the dots inside IMAGE_URL are
		// not.
		assertTrue(video, video.matches(UrlUtils.IMAGE_URL + "/upload/videos/" + VIN + "/\\d+\\.mp4"));
		assertEquals(video, listedVideo());

		// With a video present, the same button now opens the player instead of the add screen.
		ReportListTest.tap(list, VIN, R.id.shangchuan_button);
		VideoListActivity player = next(list);
		player.findViewById(R.id.play_status).performClick();
		VideoListFullActivity full = next(player);
		assertEquals(video, full.getIntent().getStringExtra("path"));
		player.findViewById(R.id.video_delete).performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		// Here the negative button is the one that goes ahead with the delete; the wait then lasts
		// until the player finishes.
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Wait.until(player::isFinishing);
		assertEquals("视频删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals("", row(list).getVideo());
		assertEquals("", listedVideo());
	}
}
