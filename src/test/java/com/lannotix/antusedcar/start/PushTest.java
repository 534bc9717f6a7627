/*
 * Tests how an opened push notification is routed. opened builds the notification-opened broadcast
 * the push library sends, delivers it, and builds the PushMessageBlankActivity that the app's
 * receiver starts. That activity picks a destination from the alert text and the login state, then
 * finishes itself.
 */
package com.lannotix.antusedcar.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.lannotix.antusedcar.MainActivity;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.BaoYangRecordActivity;
import com.lannotix.antusedcar.activity.pushmessage.PushMessageBlankActivity;
import com.lannotix.antusedcar.testing.Session;
import com.lannotix.antusedcar.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/** A push notification opened: the maintenance records, a notice's page, or the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	/**
	 * The push service's broadcast for an opened notification with that text: the app's receiver opens
	 * PushMessageBlankActivity with the notification's extras.
	 */
	private static PushMessageBlankActivity opened(String alert) {
		Intent broadcast = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
		// The broadcast carries the app's package as category and the text under EXTRA_ALERT, the
		// only notification data these tests supply.
		broadcast.addCategory(RuntimeEnvironment.getApplication().getPackageName());
		broadcast.putExtra(JPushInterface.EXTRA_ALERT, alert);
		RuntimeEnvironment.getApplication().sendBroadcast(broadcast);
		// Broadcasts are delivered on the main looper; idling runs the receiver before its started
		// intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		// The receiver starts the activity from the application context, so the intent waits on
		// the application's shadow rather than on any activity's.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PushMessageBlankActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(PushMessageBlankActivity.class, intent).setup().get();
	}

	@Test
	public void aMaintenanceResultOpensTheRecordsLoggedInElseTheMainScreen() throws Exception {
		Session.logOut();
		PushMessageBlankActivity push = opened("【保养查询】您查询的车辆维保记录已出");
		// With nobody logged in, the same maintenance text leads to the main screen, and the blank
		// activity finishes itself either way.
		App.next(push, MainActivity.class);
		assertTrue(push.isFinishing());

		Session.logIn("lisi", "lisi2024");
		push = opened("【保养查询】您查询的车辆维保记录已出");
		App.next(push, BaoYangRecordActivity.class);
		assertTrue(push.isFinishing());
	}

	@Test
	public void anotherTextOpensItsNoticeAndAnUnknownOneTheMainScreen() throws Exception {
		PushMessageBlankActivity push = opened("五一假期竞拍安排");
		WebView page = (WebView) push.findViewById(R.id.pushmessage_webview);
		// The notice is looked up by its title and loaded into the WebView later, so the last
		// loaded URL is polled.
		Wait.until(() -> shadowOf(page).getLastLoadedUrl() != null);
		// notice 2 of the seed bears that title
		assertEquals(System.getProperty("antusedcar.server") + "/mob/notice/index?id=2", shadowOf(page).getLastLoadedUrl());
		assertEquals("消息详情", ((android.widget.TextView) push.findViewById(R.id.erji_title_text)).getText().toString());

		PushMessageBlankActivity unknown = opened("没有这条通知");
		// The lookup for an unknown title also ends later, so the test waits for a started intent
		// before expecting the main screen.
		Wait.until(() -> shadowOf(unknown).peekNextStartedActivity() != null);
		App.next(unknown, MainActivity.class);
	}
}
