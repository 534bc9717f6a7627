/*
 * Works a test user's session through the app itself. logIn drives LoginActivity and blocks on
 * Wait until the app has stored the user and closed the screen. logOut resets the same stored,
 * in-memory and permission state by hand, and newUser registers a fresh account over plain HTTP.
 * call() is the shared GET helper; it reads the server address from the antusedcar.server system
 * property, which StandInServer sets when the run starts.
 */
package com.lannotix.antusedcar.testing;

import android.content.Intent;
import android.widget.EditText;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.LoginActivity;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.entity.Personal_information;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

/** Logs in and out as the app does, through LoginActivity and against the stand-in server. */
public final class Session {
	/**
	 * Seeded below 900000000 from the clock, so separate runs start at different numbers; each
	 * newUser takes the next value.
	 */
	private static final AtomicLong PHONES = new AtomicLong(System.nanoTime() % 900000000L);

	private Session() {
	}

	/**
	 * Opens LoginActivity as the app opens it (no extras), types the name and password, taps login and waits
	 * until the user is stored (SPUserInfoUtil, MainApplication's Personal_information) and the screen has closed
	 * (permission keys loaded).
	 */
	public static void logIn(String name, String password) throws InterruptedException {
		// The cast fails unless Robolectric runs the app with MainApplication as its application.
		MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
				new Intent(app, LoginActivity.class)).setup().get();
		((EditText) login.findViewById(R.id.edit_phonenum)).setText(name);
		((EditText) login.findViewById(R.id.edit_authcodenum)).setText(password);
		// The login request runs in the background, so nothing is stored until the main looper is
		// idled, which the wait below does.
		login.findViewById(R.id.login_btn).performClick();
		// the success path stores the user, then loads the permission keys and closes the screen
		Wait.until(() -> login.isFinishing() && !"".equals(SPUserInfoUtil.get(app, "Uid", "")));
	}

	/** Clears what SetActivity's log out clears: the stored user, the in-memory user and the permission keys. */
	public static void logOut() {
		MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
		// Clears the stored user, whose Uid logIn waits on.
		SPUserInfoUtil.clear(app);
		// An empty object rather than null, so code that reads the user after logging out still
		// gets one.
		app.setPersonal_information(new Personal_information());
		app.setKeyList(new ArrayList<String>());
	}

	/**
	 * Registers a new buyer at the stand-in server over HTTP, as ZhuceActivity does (SMS code, then Register),
	 * for tests that change a user; returns the new user's phone number (also the user name).
	 */
	public static String newUser(String password) throws Exception {
		// Nine digits follow "17": a counter of 123456789 gives "17123456789". The modulo keeps
		// the number at eleven digits even after the counter passes 999999999; it then wraps to
		// small values padded with zeros.
		String phone = "17" + String.format("%09d", PHONES.incrementAndGet() % 1000000000L);
		// The code the server would text is read back from the reply's "message"; the phone is
		// digits only, so it needs no encoding.
		String code = call("/app/home/getVerificationCode?phone=" + phone + "&code=x").get("message").getAsString();
		// Only the password is URL-encoded; the phone and the code go in as they are.
		JsonObject reply = call("/app/home/Register?mobile=" + phone + "&userName=" + phone + "&passWord="
				+ URLEncoder.encode(password, "UTF-8") + "&code=" + code + "&Source=1");
		// A refused registration fails the test with the server's whole reply.
		if (!reply.get("state").getAsBoolean()) {
			throw new AssertionError(reply.toString());
		}
		return phone;
	}

	/** A GET of the stand-in server (path and query, values URL-encoded); its JSON reply. */
	public static JsonObject call(String pathAndQuery) throws Exception {
		// Needs antusedcar.server, which StandInServer sets when the run starts; if it is unset,
		// the URL begins with "null" and the constructor throws MalformedURLException.
		URL url = new URL(System.getProperty("antusedcar.server") + pathAndQuery);
		try (InputStreamReader in = new InputStreamReader(url.openStream(), "UTF-8")) {
			// The reply must be a JSON object, or getAsJsonObject throws IllegalStateException;
			// the reader is closed either way.
			return JsonParser.parseReader(in).getAsJsonObject();
		}
	}
}
