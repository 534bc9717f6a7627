/*
 * Static helpers shared by the account tests. type sets a field's text, and sentCode reads the
 * received SMS code straight from the activity. cartBroadcasts collects the app's local cart
 * broadcasts into a list that the test reads after acting.
 */
package com.lannotix.antusedcar.account;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;

import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Filling in the account screens' forms, and listening to what they broadcast. */
final class Forms {
	private Forms() {
	}

	static void type(Activity screen, int field, String text) {
		((EditText) screen.findViewById(field)).setText(text);
	}

	/** The SMS code the screen received ("" before it came), as the user reads it from the message. */
	static String sentCode(Activity screen) {
		// Read by reflection from the activity's SMScode field; the call throws if the screen
		// class has no field of that name.
		String code = ReflectionHelpers.getField(screen, "SMScode");
		return code == null ? "" : code;
	}

	/** From now on, the "state" of each local CART_BROADCAST, with its "avatar" when it has one. */
	static List<String> cartBroadcasts(Context context) {
		// The receiver appends here as broadcasts arrive and is never unregistered, so callers
		// register before acting and read afterwards; for example, state TX with an avatar becomes
		// "TX <avatar>".
		final List<String> states = new ArrayList<String>();
		LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String avatar = intent.getStringExtra("avatar");
				states.add(intent.getStringExtra("state") + (avatar == null ? "" : " " + avatar));
			}
		}, new IntentFilter("android.intent.action.CART_BROADCAST"));
		return states;
	}
}
