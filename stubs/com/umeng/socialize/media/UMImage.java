/*
 * Stand-in for UMImage of the Umeng U-Share SDK (com.umeng.socialize), which no registry serves:
 * the picture of a share, a bitmap or an image address, kept for a test to read.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    public final Bitmap bitmap;
    public final String url;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.bitmap = null;
        this.url = url;
    }
}
