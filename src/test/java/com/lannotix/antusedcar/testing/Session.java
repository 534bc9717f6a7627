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

import java.util.ArrayList;

/** Logs in and out as the app does, through LoginActivity and against the stand-in server. */
public final class Session {
	private Session() {
	}

	/**
	 * Opens LoginActivity as the app opens it (no extras), types the name and password, taps login and waits
	 * until the user is stored and the screen has closed (permission keys loaded).
	 */
	public static void logIn(String name, String password) throws InterruptedException {
		MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
				new Intent(app, LoginActivity.class)).setup().get();
		((EditText) login.findViewById(R.id.edit_phonenum)).setText(name);
		((EditText) login.findViewById(R.id.edit_authcodenum)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
		Wait.until(() -> login.isFinishing()
				&& !"".equals(SPUserInfoUtil.get(app, "Uid", ""))
				&& app.getPersonal_information().getUserName() != null);
	}

	/** Clears what SetActivity's log out clears: the stored user, the in-memory user and the permission keys. */
	public static void logOut() {
		MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
		SPUserInfoUtil.clear(app);
		app.setPersonal_information(new Personal_information());
		app.setKeyList(new ArrayList<String>());
	}
}
