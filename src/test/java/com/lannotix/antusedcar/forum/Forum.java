/*
 * Helpers shared by the forum tests. post and json talk directly to the server named by the
 * antusedcar.server property, both to set data up and to check what the app stored. The view
 * helpers find the WebView and ListView inside the pull-to-refresh wrappers, read the last URL,
 * call the page's JavaScript bridge by reflection, collect visible texts and locate popups and
 * dialog buttons. loaded and rowShowing rely on the rule that row 0 of these lists is the pull
 * label.
 */
package com.lannotix.antusedcar.forum;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.lannotix.antusedcar.testing.Wait;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.Supplier;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** What the forum tests share: the stand-in's answers over HTTP, the post pages' WebView and bridge, popups. */
final class Forum {
	private Forum() {
	}

	static String server() {
		// Read on every call. If the property is unset this is null, and every URL then starts
		// with "null".
		return System.getProperty("antusedcar.server");
	}

	/** The text the stand-in answers to a form POST at the path. */
	static String post(String path, String form) throws Exception {
		// The form must already be URL-encoded, because values such as a title are joined in
		// without escaping.
		HttpURLConnection http = (HttpURLConnection) new URL(server() + path).openConnection();
		// setDoOutput makes the connection a POST once the body is written.
		http.setDoOutput(true);
		http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = http.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// getInputStream throws an IOException on an HTTP error status, so a failing call surfaces
		// as an exception rather than a body.
		try (InputStream in = http.getInputStream()) {
			byte[] buffer = new byte[4096];
			// read answers -1 at the end of the stream. The loop also stops on 0, which a blocking
			// read into a non-empty buffer does not return.
			for (int n; (n = in.read(buffer)) > 0; ) {
				body.write(buffer, 0, n);
			}
		}
		// Decoded as UTF-8 so that the Chinese text in answers compares equal to the literals in
		// the tests.
		return body.toString("UTF-8");
	}

	static JsonObject json(String path, String form) throws Exception {
		return JsonParser.parseString(post(path, form)).getAsJsonObject();
	}

	/** Publishes a post as the user in the section (as AddThemeActivity does) and answers its Bid. */
	static int newPost(int uid, int forumId, String title) throws Exception {
		// The AddTheme answer is parsed but not used. The new post's Bid is then read as the first
		// entry on a one-item page of the user's own posts, which assumes that this entry is the
		// post just added.
		json("/app/bbs/AddTheme", "uid=" + uid + "&ForumID=" + forumId + "&Title=" + title + "&Content=c&iamges=");
		return json("/app/bbs/MyTheme", "Uid=" + uid + "&pageIndex=1&pageSize=1")
				.getAsJsonArray("message").get(0).getAsJsonObject().get("Bid").getAsInt();
	}

	static WebView webView(Activity activity, int id) {
		return ((PullToRefreshWebView) activity.findViewById(id)).getRefreshableView();
	}

	static String lastUrl(WebView webView) {
		return shadowOf(webView).getLastLoadedUrl();
	}

	/** Calls the page's bridge ("BBSMutual") method as the page's script would. */
	static void bridge(WebView webView, String method, Object... args) throws Exception {
		// Only the object registered as BBSMutual is searched. getDeclaredMethods also returns
		// non-public methods, hence the setAccessible call.
		Object bridge = shadowOf(webView).getJavascriptInterface("BBSMutual");
		for (Method m : bridge.getClass().getDeclaredMethods()) {
			// Methods are told apart only by name and argument count, and the first match is
			// invoked. The boxed args must fit its parameter types or invoke throws.
			if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
				m.setAccessible(true);
				m.invoke(bridge, args);
				return;
			}
		}
		throw new AssertionError("no bridge method " + method);
	}

	/** The list inside a pull-to-refresh list; its row 0 is the pull label, rows start at 1. */
	static ListView list(View root, int id) {
		PullToRefreshListView list = (PullToRefreshListView) root.findViewById(id);
		// Answers null when the id is not found, which lets loaded keep waiting instead of
		// failing.
		return list == null ? null : list.getRefreshableView();
	}

	/** Waits until the list (in the activity, or in the given fragment) shows at least one row. */
	static ListView loaded(Activity activity, int id) throws InterruptedException {
		return loaded(() -> activity.getWindow().getDecorView(), id);
	}

	static ListView loaded(Supplier<View> root, int id) throws InterruptedException {
		// The count must be above 1 because row 0 is the pull label, so a count of 1 means no real
		// row yet. root is read again on every poll, so a view that appears later is still found.
		Wait.until(() -> root.get() != null && list(root.get(), id) != null && list(root.get(), id).getAdapter() != null
				&& list(root.get(), id).getAdapter().getCount() > 1);
		return list(root.get(), id);
	}

	/** The position of the first row (after the header rows) whose view shows the text. */
	static int rowShowing(ListView list, String text) {
		// Starts after the header views, so the pull label is never matched.
		for (int position = list.getHeaderViewsCount(); position < list.getAdapter().getCount(); position++) {
			if (texts(list.getAdapter().getView(position, null, list)).contains(text)) {
				return position;
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	static String texts(View view) {
		// Each TextView adds its text and a newline, collected depth first. A view that is neither
		// a TextView nor a ViewGroup gives an empty string.
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "\n";
		}
		StringBuilder texts = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return texts.toString();
	}

	/** A finger drags the view from one height to another (a pull down or up). */
	static void drag(View view, float fromY, float toY) {
		// All three events share one timestamp, so the gesture has no duration. x stays at 10 and
		// only y moves; for example, drag(v, 0, 300) pulls down by 300.
		long time = SystemClock.uptimeMillis();
		for (float[] step : new float[][]{{MotionEvent.ACTION_DOWN, fromY}, {MotionEvent.ACTION_MOVE, toY},
				{MotionEvent.ACTION_UP, toY}}) {
			view.dispatchTouchEvent(MotionEvent.obtain(time, time, (int) step[0], 10, step[1], 0));
		}
	}

	/** Taps the newest alert dialog's button that shows the text (the screens put 确定 in either slot). */
	static void tap(String label) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
			// contentEquals compares by content, because getText may return a CharSequence that is
			// not a String.
			if (label.contentEquals(dialog.getButton(which).getText())) {
				dialog.getButton(which).performClick();
				// Idling the main looper runs the work the click posted before the test goes on.
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		throw new AssertionError("no button " + label);
	}

	/** The view with the id in the newest popup window the activity shows. */
	@SuppressWarnings("unchecked")
	static <T extends View> T popup(Activity activity, int id) {
		// The window manager's shadow lists every view added to it, popups included, in the order
		// they were added.
		List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
		// Searching from the end finds the newest window that holds the id.
		for (int i = views.size() - 1; i >= 0; i--) {
			View found = views.get(i).findViewById(id);
			if (found != null) {
				return (T) found;
			}
		}
		throw new AssertionError("no popup with that view");
	}
}
