/*
 * Robolectric tests of start-up through WelcomPage, built with the launcher intent from
 * App.launcher or with a link intent resolved from the manifest. The splash counts down on the
 * main looper, so the tests move the clock with ShadowLooper.idleMainLooper and read the skip
 * button text and the intents started. Every test but the first calls App.notFirstRun, because
 * only the first covers the guide. The last test clears what MainApplication holds in memory, as
 * after a restart, while the stored login stays, and checks that start-up logs in again.
 */
package com.lannotix.antusedcar.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannotix.antusedcar.MainActivity;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.ToBannerActivity;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.bbs.activity.WonderfulActivityDetail;
import com.lannotix.antusedcar.entity.Personal_information;
import com.lannotix.antusedcar.guidepage.GuidePage;
import com.lannotix.antusedcar.guidepage.WelcomPage;
import com.lannotix.antusedcar.testing.Session;
import com.lannotix.antusedcar.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** The app opens from its launcher (splash ad, guide, main screen, a link) and logs in again. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

	@Test
	public void splashCountsDownThenTheGuideOnTheFirstRunThenTheMainScreen() throws Exception {
		WelcomPage welcome = Robolectric.buildActivity(WelcomPage.class, App.launcher()).setup().get();
		Button skip = (Button) welcome.findViewById(R.id.sp_jump_btn);
		// The countdown starts at 4 seconds; one second of main looper time after the ad image is
		// set brings it to 3.
		assertEquals("跳过(4s)", skip.getText().toString());
		ImageView ad = (ImageView) welcome.findViewById(R.id.img_welcome);
		Wait.until(() -> ad.getDrawable() != null);
		// The wait for the ad image comes first so the clock is only moved once the splash shows
		// its ad.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("跳过(3s)", skip.getText().toString());

		// Four more seconds pass the end of the countdown, which finishes the splash and, on a
		// first run, starts the guide.
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		assertTrue(welcome.isFinishing());
		GuidePage guide = App.follow(welcome, GuidePage.class);
		guide.findViewById(R.id.guide_start_btn).performClick();
		// The guide's start button leads on to MainActivity.
		App.next(guide, MainActivity.class);

		// the next start skips the guide
		WelcomPage again = Robolectric.buildActivity(WelcomPage.class, App.launcher()).setup().get();
		// Clicking skip moves on at once, without waiting for the countdown.
		again.findViewById(R.id.sp_jump_btn).performClick();
		App.next(again, MainActivity.class);
	}

	@Test
	public void aTapOnTheAdOpensItsPageAndBackGoesOnToTheApp() throws Exception {
		App.notFirstRun();
		WelcomPage welcome = Robolectric.buildActivity(WelcomPage.class, App.launcher()).setup().get();
		View ad = welcome.findViewById(R.id.img_welcome);
		// The ad view gets its click listener only once the ad has loaded, so the test waits for
		// that before clicking.
		Wait.until(ad::hasOnClickListeners);
		ad.performClick();
		ToBannerActivity page = App.follow(welcome, ToBannerActivity.class);
		assertEquals(System.getProperty("antusedcar.server") + "/mob/advert/1", page.getIntent().getStringExtra("BannerUrl"));
		// The banner page shows the ad's title as its title.
		assertEquals("春季二手车节", ((TextView) page.findViewById(R.id.erji_title_text)).getText().toString());
		// the countdown ends without opening anything else
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals(null, shadowOf(welcome).getNextStartedActivity());

		// Leaving the ad page with back starts MainActivity itself.
		page.onBackPressed();
		App.next(page, MainActivity.class);
	}

	/** Backing out of the splash leaves the app: the countdown then opens nothing. */
	@Test
	public void backOutOfTheSplashAndTheCountdownOpensNothing() throws Exception {
		App.notFirstRun();
		ActivityController<WelcomPage> controller = Robolectric.buildActivity(WelcomPage.class, App.launcher()).setup();
		WelcomPage welcome = controller.get();
		welcome.onBackPressed();
		assertTrue(welcome.isFinishing());
		// The controller takes the splash through pause, stop and destroy so the countdown runs on
		// after the activity is gone; six seconds is longer than the four-second countdown.
		controller.pause().stop().destroy();
		ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
		assertEquals(null, shadowOf(welcome).getNextStartedActivity());
	}

	@Test
	public void aLinkOpensTheEventOverTheMainScreen() throws Exception {
		App.notFirstRun();
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("antusedcar://event?bid=5&activityid=7&title=T"));
		// The component is whatever activity the manifest resolves for this link, so the test
		// starts the screen the system would; the query gives bid 5, activityid 7 and title T.
		link.setComponent(app.getPackageManager().resolveActivity(link, 0).activityInfo.getComponentName());
		WelcomPage welcome = Robolectric.buildActivity(WelcomPage.class, link).setup().get();
		welcome.findViewById(R.id.sp_jump_btn).performClick();
		MainActivity main = App.follow(welcome, MainActivity.class);
		// MainActivity passes the link on: activityid arrives as the ActivityID extra and title
		// arrives as name.
		Intent event = App.next(main, WonderfulActivityDetail.class);
		assertEquals(5, event.getIntExtra("bid", 0));
		assertEquals(7, event.getIntExtra("ActivityID", 0));
		assertEquals("T", event.getStringExtra("name"));
	}

	@Test
	public void aUserWhoLoggedInBeforeIsLoggedInAgainOnStart() throws Exception {
		Session.logIn("13800138000", "abc123");
		// the app is closed: what it held in memory is gone, its stored login stays
		app.setPersonal_information(new Personal_information());
		// Empty user info and an empty key list stand for a restart, so anything filled in below
		// must have come from start-up.
		app.setKeyList(new ArrayList<String>());
		App.notFirstRun();

		WelcomPage welcome = Robolectric.buildActivity(WelcomPage.class, App.launcher()).setup().get();
		// The key list is empty after the reset, so holding 0004 means start-up filled it again.
		Wait.until(() -> app.getKeyList().contains("0004"));
		assertEquals("13800138000", app.getPersonal_information().getUserName());
		welcome.findViewById(R.id.sp_jump_btn).performClick();
		MainActivity main = App.follow(welcome, MainActivity.class);
		Wait.until(() -> App.count((com.lannotix.antusedcar.custom.CustomListView) main.findViewById(R.id.ztlist)) == 3);
		// the main screen's own login again went through (no failure shown)
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		// Idling the looper after the tab click lets the mine tab's views update before they are
		// read.
		main.findViewById(R.id.mine_radioButton).performClick();
		ShadowLooper.idleMainLooper();

		assertEquals("13800138000", ((TextView) main.findViewById(R.id.login_text)).getText().toString());
		// These visibilities depend on the restored user: the VIP mark shows, the upgrade text is
		// hidden, and the store, live and offer rows show.
		assertEquals(View.VISIBLE, main.findViewById(R.id.vip_state_yes).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.shengjiVIP_text).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.managestore_line).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.mine_live).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.offer_price_line).getVisibility());
	}
}
