/*
 * Shows short toasts, either each on its own or through one shared static toast that the next
 * message cancels.
 */
package com.lannotix.antusedcar.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	private static Toast toast;

	/**
	 * Shows the text in one toast that is reused, so a new message replaces the one on screen.
	 */
	public static void contantShow(Context context, String text) {
		if (toast != null) {
			toast.cancel();
		}
		// The application context keeps the static toast from holding an activity.
		toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
		toast.show();
	}

	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
