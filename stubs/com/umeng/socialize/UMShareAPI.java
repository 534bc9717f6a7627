/*
 * Stand-in for UMShareAPI of the Umeng U-Share SDK (com.umeng.socialize), which no registry serves.
 * Sign-in with a social platform (QQ) is a service this build does not have: both calls answer
 * onError, and no user is made up. No platform screen is ever opened, so onActivityResult has
 * nothing to finish.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_GET_PROFILE = 1;
    private static final UMShareAPI instance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return instance;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onError(platform, ACTION_AUTHORIZE, unavailable(platform));
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onError(platform, ACTION_GET_PROFILE, unavailable(platform));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static Throwable unavailable(SHARE_MEDIA platform) {
        return new UnsupportedOperationException("sign-in with " + platform.name() + " is not available");
    }
}
