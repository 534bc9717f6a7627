/*
 * Stand-in for UMAuthListener of the Umeng U-Share SDK 6.0 era (com.umeng.socialize), which no
 * registry serves: the outcome of a sign-in with a social platform.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
