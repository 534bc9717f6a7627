/*
 * Robolectric tests that log in before each test and then drive the live-show screens through
 * their views. openList builds the list activity and waits for its adapter to fill; tap then
 * searches that adapter by title, clicks the row and returns the intent it started, so every tap
 * call needs an earlier openList in the same test. The host test posts a form to I_HAVE_LIVE,
 * builds the preview activity from the reply, fires its surface callbacks by hand and reads its
 * camera by reflection. After closing the preview, it reopens the list to look for the host's
 * show.
 */
package com.lannotix.antusedcar.lookups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.live.LiveListActivity;
import com.lannotix.antusedcar.live.LivePlay2Activity;
import com.lannotix.antusedcar.live.LivePlayActivity;
import com.lannotix.antusedcar.live.LiveVideoListBean;
import com.lannotix.antusedcar.live.livestreaming.MediaPreviewActivity;
import com.lannotix.antusedcar.testing.Session;
import com.lannotix.antusedcar.testing.Wait;
import com.lannotix.antusedcar.utils.UrlUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** Live shows: the list from the home page, its players, and the host's own show from the me page. */
@RunWith(RobolectricTestRunner.class)
public class LiveShowTest {
	/**
	 * Set by openList and read by tap; null until openList has run in the current test.
	 */
	private LiveListActivity list;
	private ListView rows;

	@Before
	public void logIn() throws Exception {
		Session.logIn("13800138000", "abc123");
	}

	/**
	 * Builds the activity through create, start and resume with an explicit intent, then keeps the
	 * inner ListView of the pull-to-refresh wrapper, because that inner view holds the adapter.
	 */
	private void openList() throws Exception {
		list = Robolectric.buildActivity(LiveListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LiveListActivity.class)).setup().get();
		rows = ((PullToRefreshListView) list.findViewById(R.id.listview_live)).getRefreshableView();
		// Waits for more than one entry, because tap starts its search at position 1 and needs at
		// least one position to check.
		Wait.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);
	}

	/** Taps the row of the show with that title; null when there is none. */
	private Intent tap(String title) {
		ListAdapter adapter = rows.getAdapter();
		// Position 0 is never compared, so a show held there cannot be found by title.
		for (int i = 1; i < adapter.getCount(); i++) {
			if (title.equals(((LiveVideoListBean.MessageBean) adapter.getItem(i)).getTitle())) {
				// Passes the position as both position and id; the view is null because no row
				// view is needed to fire the listener.
				rows.performItemClick(null, i, i);
				// Returns null when the click starts no activity, which aShowNotStartedIsNotPlayed
				// relies on.
				return shadowOf(list).getNextStartedActivity();
			}
		}
		// A title with no matching row fails the test here instead of returning null.
		throw new AssertionError("no show " + title);
	}

	@Test
	public void listShowsTheNextShowAndPlaysEndedAndLiveOnes() throws Exception {
		openList();
		assertEquals("奔驰C级 2019款 直播验车", ((TextView) list.findViewById(R.id.text_live_activity_car_type)).getText().toString());
		assertEquals("2030-06-01 10:00:00", ((TextView) list.findViewById(R.id.text_live_activity_time)).getText().toString());

		Intent replay = tap("宝马X5 2018款 直播验车");
		assertEquals(LivePlayActivity.class.getName(), replay.getComponent().getClassName());
		LivePlayActivity player = Robolectric.buildActivity(LivePlayActivity.class, replay).setup().get();
		Wait.until(() -> player.mVideoView.isPlaying());
		assertEquals("2018-05-20", ((TextView) player.findViewById(R.id.textview_live_play_date)).getText().toString());
		// isShown checks this view and its parents, so any hidden ancestor also makes it false.
		assertFalse(player.findViewById(R.id.buffering_prompt).isShown());
		player.findViewById(R.id.imageview_live_play_exit).performClick();
		assertFalse(player.mVideoView.isPlaying());
		assertTrue(player.isFinishing());

		// left with the back key, the player is released too: starting the view plays nothing
		ActivityController<LivePlayActivity> backed = Robolectric.buildActivity(LivePlayActivity.class, replay).setup();
		Wait.until(() -> backed.get().mVideoView.isPlaying());
		backed.get().onBackPressed();
		// Completes the lifecycle after the back press, so the start call below runs on a fully
		// destroyed activity.
		backed.pause().stop().destroy();
		backed.get().mVideoView.start();
		assertFalse(backed.get().mVideoView.isPlaying());

		Intent live = tap("奥迪A4L 2019款 直播验车");
		assertEquals(LivePlay2Activity.class.getName(), live.getComponent().getClassName());
		LivePlay2Activity livePlayer = Robolectric.buildActivity(LivePlay2Activity.class, live).setup().get();
		Wait.until(() -> livePlayer.mVideoView.isPlaying());
	}

	@Test
	public void aShowNotStartedIsNotPlayed() throws Exception {
		openList();
		// The row exists, so tap returns normally, but the null shows that no player was started.
		assertNull(tap("奔驰C级 2019款 直播验车"));
		assertEquals("尚未开始", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void hostPreviewsOnTheCameraAndClosingEndsTheShow() throws Exception {
		// the me page's 我的直播: I_HAVE_LIVE {uid}, then the preview with the extras the me page gives
		JSONObject live = new JSONObject(post(UrlUtils.I_HAVE_LIVE, "uid=1"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPreviewActivity.class);
		intent.putExtra("mediaPath", live.getString("message"));
		intent.putExtra("videoResolution", "SD");
		intent.putExtra("filter", true);
		intent.putExtra("room", live.getInt("room"));
		MediaPreviewActivity preview = Robolectric.buildActivity(MediaPreviewActivity.class, intent).setup().get();
		SurfaceView surface = (SurfaceView) preview.findViewById(R.id.surfaceview_media_preview);
		// The fake holder does not create a surface by itself, so each registered callback is
		// called once to run the activity's surface setup.
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(surface.getHolder());
		}
		assertEquals("房间号：" + live.getInt("room"), ((TextView) preview.findViewById(R.id.textview_media_preview_room)).getText().toString());
		Camera camera = cameraOf(preview);
		assertTrue(shadowOf(camera).isPreviewing());

		preview.findViewById(R.id.button_media_preview_close).performClick();
		// Waits because closing may finish the activity only after other work runs.
		Wait.until(preview::isFinishing);
		assertTrue(shadowOf(camera).isReleased());
		openList();
		// Only the player class is checked; the show is found through the same title search as the
		// other shows.
		assertEquals(LivePlayActivity.class.getName(), tap("张经理的直播验车").getComponent().getClassName());
	}

	private static Camera cameraOf(MediaPreviewActivity preview) throws Exception {
		// Reads the mCamera field by reflection, and setAccessible allows this whatever the
		// field's access modifier is.
		java.lang.reflect.Field field = MediaPreviewActivity.class.getDeclaredField("mCamera");
		field.setAccessible(true);
		return (Camera) field.get(preview);
	}

	/** The stand-in's answer to a form POST. */
	static String post(String address, String form) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
		// With output enabled, writing a body turns the default GET into a POST.
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(form.getBytes("UTF-8"));
		}
		// Reading the input stream sends the request; an HTTP error status throws here.
		try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
			// The delimiter \A matches only at the start of input, so next returns the whole body;
			// an empty body throws NoSuchElementException.
			return scanner.useDelimiter("\\A").next();
		}
	}
}
