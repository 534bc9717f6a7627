/*
 * Totals and empties the app's internal and external cache directories, walking each tree
 * recursively; either directory may be null or absent and then counts as empty.
 */
package com.lannotix.antusedcar.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 应用缓存（内部与外部缓存目录）的大小与清除
 */
public class DataCleanUtil {

	/** 缓存大小，如 "356.0KB"、"1.2MB" **/
	public static String getTotalCacheSize(Context context) throws Exception {
		// A size under one MiB shows in KB: 364544 bytes gives 356.0KB and 1258291 gives 1.2MB;
		// Locale.US keeps the dot as the decimal point.
		long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
		if (size < 1024 * 1024) {
			return String.format(Locale.US, "%.1fKB", size / 1024.0);
		}
		return String.format(Locale.US, "%.1fMB", size / (1024.0 * 1024.0));
	}

	public static void clearAllCache(Context context) {
		deleteContents(context.getCacheDir());
		deleteContents(context.getExternalCacheDir());
	}

	private static long getFolderSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getFolderSize(child);
			}
		}
		return size;
	}

	/** 删除目录下的所有文件，目录本身保留 **/
	private static void deleteContents(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				// Children are emptied first because File.delete removes a directory only when it
				// is empty; the cache directories themselves are kept.
				deleteContents(child);
				child.delete();
			}
		}
	}
}
