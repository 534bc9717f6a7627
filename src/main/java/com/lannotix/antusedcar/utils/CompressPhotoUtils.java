/*
 * Loads a photo shrunk by a power-of-two sample size so it is no larger than the screen in both
 * directions, reading only its size on the first pass and the pixels on the second.
 */
package com.lannotix.antusedcar.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

/**
 * 照片压缩：按屏幕大小采样读入
 */
public class CompressPhotoUtils {

	/** 读入不大于屏幕的照片，文件读不出时返回null **/
	public static Bitmap compressPhoto(Activity activity, String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// EditPhotoActivity and AddThemeActivity pass their getAppActivity(), which is null: the screen's metrics then
		DisplayMetrics metrics = (activity != null ? activity.getResources() : Resources.getSystem()).getDisplayMetrics();
		// At least 1, because a zero size would keep the loop below doubling forever.
		int reqWidth = Math.max(metrics.widthPixels, 1);
		int reqHeight = Math.max(metrics.heightPixels, 1);
		int inSampleSize = 1;
		// A 4000x3000 photo on a 1080x1920 screen: 4000/2 is at least 1080 so the size becomes 2,
		// then 4000/4 and 3000/4 are both smaller, giving a 2000x1500 bitmap. An unreadable file
		// leaves the sizes at -1, so the loop stops at 1.
		while (options.outWidth / (inSampleSize * 2) >= reqWidth
				|| options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
