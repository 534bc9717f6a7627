/*
 * Builds two shared sets of display options once, when the class loads. Both cache in memory and
 * on disk and decode as RGB_565, which takes two bytes per pixel instead of four and drops alpha.
 */
package com.lannotix.antusedcar.base;

import android.graphics.Bitmap;

import com.lannotix.antusedcar.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Display options shared by every image list: options shows the dituti base image while loading,
 * for an empty URL and on failure; noDiTuOptions shows no base image.
 */
public class ImageLoaderOptions {

	/**
	 * This set is also installed as the loader's default in MainApplication, so displayImage calls
	 * without options use it.
	 */
	public static DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.dituti)
			.showImageForEmptyUri(R.drawable.dituti)
			.showImageOnFail(R.drawable.dituti)
			.cacheInMemory(true).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	public static DisplayImageOptions noDiTuOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
}
