/*
 * Loads a photo shrunk to the screen size through CompressPhotoUtils.
 */
package com.lannotix.antusedcar.utils.uploadcar;

import android.app.Activity;
import android.graphics.Bitmap;

import com.lannotix.antusedcar.utils.CompressPhotoUtils;

/**
 * 取压缩后的照片
 */
public class BitmapUtils {

	/** 按屏幕大小缩小读入的照片，读不出时返回null **/
	public static Bitmap getCompressedBitmap(Activity activity, String path) {
		// A null activity measures with the system's display metrics.
		return CompressPhotoUtils.compressPhoto(activity, path);
	}
}
