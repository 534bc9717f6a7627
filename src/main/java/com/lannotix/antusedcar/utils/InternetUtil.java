/*
 * Tells whether the device has a network that is connected right now, asking ConnectivityManager
 * for its active network.
 */
package com.lannotix.antusedcar.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetUtil {

	/**
	 * True when a network is connected.
	 */
	public static boolean isNetWorkConn(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service or no active network both count as not connected.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
