/*
 * Stand-in for UMShareListener of the Umeng U-Share SDK 6.0 era (com.umeng.socialize), which no
 * registry serves: the outcome of a share.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
