/*
 * Shrinks a bitmap's JPEG encoding step by step toward a size limit and decodes the result back
 * into a bitmap.
 */
package com.lannotix.antusedcar.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 上传前的图片质量压缩
 */
public class MyBitmapUtils {
	/** 压缩后的目标大小（KB） */
	private static final int MAX_KB = 200;

	/** 逐步降低JPEG质量，直到不大于MAX_KB或质量降到10 **/
	public static Bitmap comp(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		// Quality goes 100, 90 and down to 10 at most. Integer KB rounds down, so up to 205823
		// bytes passes; 520KB at 100 and 190KB at 80 stops at 80.
		while (baos.size() / 1024 > MAX_KB && quality > 10) {
			baos.reset();
			quality -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		byte[] data = baos.toByteArray();
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}
}
