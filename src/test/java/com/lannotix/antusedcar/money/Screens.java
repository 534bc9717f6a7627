/*
 * Static helpers the money tests share: start builds an activity from an explicit intent and runs
 * it through setup, and the rest read what a started screen shows. The list readers expect a
 * pull-to-refresh list whose adapter counts one extra leading row. So loaded must be awaited
 * before row or rows, and row indexes are shifted by one to skip that row.
 */
package com.lannotix.antusedcar.money;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.testing.Wait;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.Scanner;

import static org.robolectric.Shadows.shadowOf;

/** Starts the money screens as the me page does and reads what they show. */
final class Screens {
	private Screens() {
	}

	/**
	 * Copies the extras into an explicit intent for the class, and null extras give an intent with
	 * only the component; setup runs create, start and resume before the activity is returned.
	 */
	static <T extends Activity> T start(Class<T> screen, Intent extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		if (extras != null) {
			intent.putExtras(extras);
		}
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static String title(Activity screen) {
		// The title is looked up from the window's decor view, so it is found wherever the layout
		// puts it.
		return text(screen.getWindow().getDecorView(), R.id.erji_title_text);
	}

	/** The pull-to-refresh list's inner list once its adapter is set. */
	static ListView loaded(Activity screen, int id) throws InterruptedException {
		final ListView list = ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
		Wait.until(() -> list.getAdapter() != null);
		return list;
	}

	/** Data row i (from 0) as the list draws it; row 0 of the list is the pull-down label. */
	static View row(ListView list, int i) {
		// Passing null as the convert view makes the adapter build a new row on each call; data
		// row 0 is adapter position 1.
		return list.getAdapter().getView(i + 1, null, list);
	}

	/** The page the web view loaded last, fetched as the page would be (web views don't render here). */
	static String html(WebView page) throws Exception {
		// The \A delimiter matches only at the start of input, so next returns the whole stream as
		// one token; try-with-resources closes the scanner and the stream.
		try (Scanner in = new Scanner(new URL(shadowOf(page).getLastLoadedUrl()).openStream(), "UTF-8")) {
			return in.useDelimiter("\\A").next();
		}
	}

	static int rows(ListView list) {
		// Subtracts the label row: an adapter count of 1 means 0 data rows.
		return list.getAdapter().getCount() - 1;
	}
}
