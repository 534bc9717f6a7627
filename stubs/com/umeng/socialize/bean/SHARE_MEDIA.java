/*
 * Stand-in for SHARE_MEDIA of the Umeng U-Share SDK (com.umeng.socialize), which no registry
 * serves: the platforms the app offers, with the names the stand-in share board shows.
 */
package com.umeng.socialize.bean;

/**
 * U-Share's own enum lists many more platforms.
 */
public enum SHARE_MEDIA {
    WEIXIN("微信"),
    WEIXIN_CIRCLE("微信朋友圈"),
    SINA("新浪微博"),
    QQ("QQ"),
    QZONE("QQ空间");

    private final String mShowWord;

    SHARE_MEDIA(String showWord) {
        mShowWord = showWord;
    }

    @Override
    public String toString() {
        return mShowWord;
    }
}
