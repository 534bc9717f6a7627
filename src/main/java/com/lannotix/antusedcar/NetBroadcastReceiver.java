/*
 * Passes each connectivity-change broadcast to every registered netEventHandler; all handlers
 * share the static mListeners list, and each one checks the network state for itself.
 */
package com.lannotix.antusedcar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.ArrayList;

/**
 * Declared in the manifest for connectivity changes. Screens that show a no-network view add
 * themselves to mListeners; each one's onNetChange() runs on every change and checks the network
 * itself.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

	/**
	 * Static and shared across screens: an entry stays until its owner removes it, and a handler
	 * added twice runs twice per change.
	 */
	public static ArrayList<netEventHandler> mListeners = new ArrayList<netEventHandler>();

	public interface netEventHandler {
		void onNetChange();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			// Iterating a copy lets a handler add or remove listeners inside onNetChange() without
			// a ConcurrentModificationException.
			for (netEventHandler handler : new ArrayList<netEventHandler>(mListeners)) {
				handler.onNetChange();
			}
		}
	}
}
