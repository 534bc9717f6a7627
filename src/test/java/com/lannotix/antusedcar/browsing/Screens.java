/*
 * Helpers shared by the browsing tests. open builds an activity through Robolectric's full setup,
 * from key/value extras or from a given intent, and follow opens the activity that another one
 * started. items reads an adapter's contents, and pull fakes a pull gesture on a
 * PullToRefreshBase. They keep no state; each call works only on the views passed in.
 */
package com.lannotix.antusedcar.browsing;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Opening the browsing screens as their callers do, reading their lists, pulling them. */
public final class Screens {
	private Screens() {
	}

	/**
	 * Extras are name/value pairs: even positions hold names and odd positions the values. An
	 * Integer is put as an int and any other value is cast to String, so open(X, "pid", 1, "name",
	 * "car 1") gives an int pid and a String name. An odd count runs past the array end.
	 */
	static <T extends Activity> T open(Class<T> screen, Object... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		for (int i = 0; i < extras.length; i += 2) {
			if (extras[i + 1] instanceof Integer) {
				intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
			} else {
				intent.putExtra((String) extras[i], (String) extras[i + 1]);
			}
		}
		return open(screen, intent);
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup runs the activity through create, start, resume and visible, so its views exist on
		// return.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Opens the screen the activity started last, with that intent. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		// getNextStartedActivity removes the intent from the queue, so each started activity can
		// be followed only once.
		Intent started = shadowOf(from).getNextStartedActivity();
		if (started == null || !started.getComponent().getClassName().equals(screen.getName())) {
			throw new AssertionError("started " + started + ", not " + screen.getSimpleName());
		}
		return open(screen, started);
	}

	/** The items of a list or grid, header rows left out. */
	@SuppressWarnings("unchecked")
	static <E> List<E> items(AdapterView<?> view) {
		List<E> items = new ArrayList<>();
		Adapter adapter = view.getAdapter();
		// A null adapter gives an empty list. Null items are skipped, which drops header rows of a
		// HeaderViewListAdapter when their item is null.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (adapter.getItem(i) != null) {
				items.add((E) adapter.getItem(i));
			}
		}
		return items;
	}

	static <E> List<E> items(PullToRefreshBase<? extends AdapterView<?>> view) {
		return items(view.getRefreshableView());
	}

	/** A finger drags the view down (or up, for the next page) further than the threshold and lets go. */
	public static void pull(PullToRefreshBase<?> view, boolean up) {
		// pulling up starts at the bottom of the list: show its last row, then scroll to its end
		View inner = view.getRefreshableView();
		// Only an AbsListView is scrolled, because a pull up needs the list at its end first.
		if (up && inner instanceof AbsListView) {
			AbsListView list = (AbsListView) inner;
			list.setSelection(list.getCount() - 1);
			// At most 20 steps of half the height each. The first step always runs, and the loop
			// stops once canScrollVertically(1) is false; measure and layout after each step apply
			// the scroll.
			for (int i = 0; i < 20 && (i == 0 || list.canScrollVertically(1)); i++) {
				list.scrollListBy(list.getHeight() / 2);
				list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
						View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
				list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
			}
		}
		// The gesture travels 500 pixels: from y 500 to 0 for up, or to 1000 for down. Down, move
		// and up share one time and x 10, and both move and up carry the end point.
		float from = 500;
		float to = up ? 0 : 1000;
		long time = SystemClock.uptimeMillis();
		for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
			MotionEvent event = MotionEvent.obtain(time, time, action, 10, action == MotionEvent.ACTION_DOWN ? from : to, 0);
			view.onTouchEvent(event);
			event.recycle();
		}
	}
}
