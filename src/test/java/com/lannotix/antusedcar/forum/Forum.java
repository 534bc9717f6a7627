package com.lannotix.antusedcar.forum;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.WindowManagerImpl;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** What the forum tests share: the stand-in's answers over HTTP, the post pages' WebView and bridge, popups. */
final class Forum {
	private Forum() {
	}

	static String server() {
		return System.getProperty("antusedcar.server");
	}

	/** The text the stand-in answers to a form POST at the path. */
	static String post(String path, String form) throws Exception {
		HttpURLConnection http = (HttpURLConnection) new URL(server() + path).openConnection();
		http.setDoOutput(true);
		http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = http.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = http.getInputStream()) {
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; ) {
				body.write(buffer, 0, n);
			}
		}
		return body.toString("UTF-8");
	}

	static JsonObject json(String path, String form) throws Exception {
		return JsonParser.parseString(post(path, form)).getAsJsonObject();
	}

	/** Publishes a post as the user in the section (as AddThemeActivity does) and answers its Bid. */
	static int newPost(int uid, int forumId, String title) throws Exception {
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
		Object bridge = shadowOf(webView).getJavascriptInterface("BBSMutual");
		for (Method m : bridge.getClass().getDeclaredMethods()) {
			if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
				m.setAccessible(true);
				m.invoke(bridge, args);
				return;
			}
		}
		throw new AssertionError("no bridge method " + method);
	}

	/** The view with the id in the newest popup window the activity shows. */
	@SuppressWarnings("unchecked")
	static <T extends View> T popup(Activity activity, int id) {
		List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
		for (int i = views.size() - 1; i >= 0; i--) {
			View found = views.get(i).findViewById(id);
			if (found != null) {
				return (T) found;
			}
		}
		throw new AssertionError("no popup with that view");
	}
}
