package com.lannotix.antusedcar.account;

import android.app.Activity;
import android.widget.EditText;

import org.robolectric.util.ReflectionHelpers;

/** Filling in the account screens' forms. */
final class Forms {
	private Forms() {
	}

	static void type(Activity screen, int field, String text) {
		((EditText) screen.findViewById(field)).setText(text);
	}

	/** The SMS code the screen received ("" before it came), as the user reads it from the message. */
	static String sentCode(Activity screen) {
		String code = ReflectionHelpers.getField(screen, "SMScode");
		return code == null ? "" : code;
	}
}
