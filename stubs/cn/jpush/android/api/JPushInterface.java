/*
 * Stand-in for JPushInterface of the JPush SDK (cn.jpush.android.api), which no registry serves.
 * A push service is not rebuilt: the activity hooks do nothing, EXTRA_ALERT names the extra
 * that holds a push message's alert text, and ACTION_NOTIFICATION_OPENED the broadcast the service
 * sends the app when the user opens a notification.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
