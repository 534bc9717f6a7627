/*
 * Turns a push-service broadcast for an opened notification into a new PushMessageBlankActivity
 * that carries every extra of the broadcast, and ignores all other push actions.
 */
package com.lannotix.antusedcar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lannotix.antusedcar.activity.pushmessage.PushMessageBlankActivity;

import cn.jpush.android.api.JPushInterface;

/**
 * Declared in the manifest for the push service's broadcasts: a notification the user opened
 * shows its message in PushMessageBlankActivity, which reads the notification's extras.
 */
public class JPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Intent open = new Intent(context, PushMessageBlankActivity.class);
			// putExtras(intent) copies the whole extras bundle, so the activity gets the
			// notification's fields under the push service's own keys.
			open.putExtras(intent);
			// A receiver's context is not an activity, so starting an activity from it requires
			// FLAG_ACTIVITY_NEW_TASK.
			open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(open);
		}
	}
}
