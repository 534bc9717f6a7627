package com.lannotix.antusedcar.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lannotix.antusedcar.utils.TimeDownView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The auction count-down as the list adapters drive it: setTimes({d, h, m, s}), then run() once. */
@RunWith(RobolectricTestRunner.class)
public class CountDownTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final TimeDownView view = new TimeDownView(activity);

	@Before
	public void showInARow() {
		activity.setContentView(view);
	}

	@Test
	public void showsTheTimeLeftAndTakesOffOneSecondASecond() {
		view.setTimes(new int[] { 1, 2, 3, 4 });
		view.run();
		assertTrue(view.isRun());
		assertEquals("1天02时03分04秒", view.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("1天02时02分59秒", view.getText().toString());
		// A rebound row changes the time a running view counts down from.
		view.setTimes(new int[] { 0, 0, 10, 0 });
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("0天00时10分00秒", view.getText().toString());
	}

	@Test
	public void stopsAtZero() {
		view.setTimes(new int[] { 0, 0, 0, 2 });
		view.run();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals("0天00时00分00秒", view.getText().toString());
		assertFalse(view.isRun());
	}
}
