/*
 * Stand-in for SnsPlatform of the Umeng U-Share SDK (com.umeng.socialize), which no registry
 * serves: an entry of the stand-in share board (a platform or a button the app added).
 */
package com.umeng.socialize.shareboard;

public class SnsPlatform {
    public String mKeyword;
    public String mShowWord;

    public SnsPlatform(String keyword, String showWord) {
        mKeyword = keyword;
        mShowWord = showWord;
    }
}
