/*
 * Static helpers the start tests share for opening screens as the app does and following the
 * intents they start. main builds MainActivity and returns only after both home lists have three
 * entries, so callers can read them at once. follow and next take the started intent from a
 * screen's shadow and fail the test if it is for another screen. notFirstRun stores the flag that
 * later launches rely on to go past the guide.
 */
package com.lannotix.antusedcar.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.lannotix.antusedcar.MainActivity;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.custom.CustomListView;
import com.lannotix.antusedcar.testing.Wait;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starting the app's screens as the app starts them, and following where they lead. */
public final class App {
	private App() {
	}

	/** The launcher's intent, as the host resolves it from the manifest. */
	public static Intent launcher() {
		// Asks the package manager for this package's launch intent, so it targets the activity
		// the manifest marks as the launcher.
		return RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
	}

	/** Marks the guide as seen, as the first run leaves it. */
	public static void notFirstRun() {
		// commit writes at once, so the flag is stored before the next screen starts; mode 0 is
		// private.
		RuntimeEnvironment.getApplication().getSharedPreferences("zhonghaicf", 0).edit()
				.putBoolean("isFirstIn", false).commit();
	}

	/** MainActivity as WelcomPage opens it, once the home page's lists have come. */
	public static MainActivity main() throws InterruptedException {
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
		// Both lists must reach exactly 3 at once; through count, a list without an adapter counts
		// as 0 while it waits.
		Wait.until(() -> count((CustomListView) main.findViewById(R.id.ztlist)) == 3
				&& count((CustomListView) main.findViewById(R.id.common_list)) == 3);
		return main;
	}

	public static int count(AdapterView<?> view) {
		Adapter adapter = view.getAdapter();
		// An adapter that is not set yet counts as 0 instead of throwing.
		return adapter == null ? 0 : adapter.getCount();
	}

	/** The screen the activity started last: asserts which it is and opens it with that intent. */
	public static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent started = next(from, screen);
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	/** The intent the activity started last, which must be for the screen. */
	public static Intent next(Activity from, Class<? extends Activity> screen) {
		// The shadow removes the intent it returns, so two calls in a row read two different
		// starts.
		Intent started = shadowOf(from).getNextStartedActivity();
		// A null intent is compared as a null class name, so when nothing started the assertion
		// fails with the expected name instead of a NullPointerException.
		assertEquals(screen.getName(), started == null ? null : started.getComponent().getClassName());
		return started;
	}
}
