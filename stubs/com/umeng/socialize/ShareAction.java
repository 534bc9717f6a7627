/*
 * Stand-in for ShareAction of the Umeng U-Share SDK 6.0 era (com.umeng.socialize), which no
 * registry serves. A social service is not rebuilt here: share() keeps what it was asked to share
 * (platform, title, text, target address, image) in ShareAction.shared for a test to read, and
 * reports onResult to the callback. open() shows a plain share board (a list dialog of the display
 * list and the added buttons); a choice goes to the board callback, or, without one, is shared.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareAction {
    /** Every share made, oldest first. */
    public static final List<ShareAction> shared = new ArrayList<ShareAction>();

    private final Activity mActivity;
    private final List<SnsPlatform> mButtons = new ArrayList<SnsPlatform>();
    private List<SHARE_MEDIA> mDisplayList = new ArrayList<SHARE_MEDIA>();
    private ShareBoardlistener mBoardListener;
    private UMShareListener mCallback;
    public SHARE_MEDIA platform;
    public String title;
    public String text;
    public String targetUrl;
    public UMImage media;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = Arrays.asList(list);
        return this;
    }

    /**
     * Adds a board button of the app's own; the board shows the string resource named showWord
     * when there is one.
     */
    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        int id = mActivity.getResources().getIdentifier(showWord, "string", mActivity.getPackageName());
        // The icon and grayIcon arguments are never read, so the board shows text only, where the
        // U-Share board draws those drawable resources.
        mButtons.add(new SnsPlatform(keyword, id != 0 ? mActivity.getString(id) : showWord));
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        mBoardListener = listener;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        mCallback = callback;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public void share() {
        shared.add(this);
        // onResult comes at once, on the calling thread, before share() returns, where U-Share
        // reports it only after the platform's own screen has answered.
        if (mCallback != null) {
            mCallback.onResult(platform);
        }
    }

    public void open() {
        final List<SnsPlatform> entries = new ArrayList<SnsPlatform>();
        for (SHARE_MEDIA media : mDisplayList) {
            entries.add(new SnsPlatform(media.name(), media.toString()));
        }
        entries.addAll(mButtons);
        String[] names = new String[entries.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = entries.get(i).mShowWord;
        }
        new AlertDialog.Builder(mActivity).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SHARE_MEDIA chosen = which < mDisplayList.size() ? mDisplayList.get(which) : null;
                if (mBoardListener != null) {
                    mBoardListener.onclick(entries.get(which), chosen);
                } else if (chosen != null) {
                    new ShareAction(mActivity).setPlatform(chosen).withTitle(title).withText(text)
                            .withTargetUrl(targetUrl).withMedia(media).setCallback(mCallback).share();
                }
            }
        }).show();
    }
}
