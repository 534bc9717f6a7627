/*
 * Stand-in for ShareBoardlistener of the Umeng U-Share SDK (com.umeng.socialize), which no registry
 * serves: told which entry of the share board was chosen (share_media is null for an added button).
 */
package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

public interface ShareBoardlistener {

    void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media);
}
