/*
 * Creates paths and files for camera photos and saved bitmaps under one photo directory on
 * external storage, and writes streams to files relative to the storage root.
 */
package com.lannotix.antusedcar.utils.uploadcar;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 照片与下载文件的存放
 */
public class FileUtils {
	/**
	 * Fixed when the class loads, from the external storage root plus a slash.
	 */
	private static final String SDPATH = Environment.getExternalStorageDirectory() + "/";
	/** 拍照和压缩后照片的目录 */
	private static final String PHOTO_DIR = SDPATH + "antcar/";

	/** 拍照用的文件路径，每次一个新文件 **/
	public static String iniFilePath(Context context) {
		new File(PHOTO_DIR).mkdirs();
		// Creates the directory if needed; the name is the current time in milliseconds, such as
		// 1700000000000.jpg.
		return PHOTO_DIR + System.currentTimeMillis() + ".jpg";
	}

	/** 拍照用的新文件 **/
	public static File createImageFile(Context context) throws IOException {
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
		File dir = new File(PHOTO_DIR);
		dir.mkdirs();
		// createTempFile adds its own digits to the prefix, so two files made in the same second
		// still differ; it throws IOException when the directory cannot be made.
		return File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", dir);
	}

	/** 把图片以JPEG保存为 PHOTO_DIR/name.JPEG **/
	public static void saveBitmap(Bitmap bm, String picName) {
		try {
			new File(PHOTO_DIR).mkdirs();
			// An existing file of the same name is replaced, and the .JPEG suffix is added here,
			// so picName has none.
			FileOutputStream out = new FileOutputStream(new File(PHOTO_DIR, picName + ".JPEG"));
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** SD卡根目录下的文件是否存在 **/
	public boolean isFileExist(String fileName) {
		return new File(SDPATH + fileName).exists();
	}

	/** 把输入流写到SD卡根目录下的 path/fileName，失败时返回null **/
	public File write2SDFromInput(String path, String fileName, InputStream input) {
		File file = null;
		OutputStream output = null;
		try {
			new File(SDPATH + path).mkdirs();
			// Names are joined as they are, so path must end with "/": "download/" and "a.apk"
			// give the root plus download/a.apk.
			file = new File(SDPATH + path + fileName);
			output = new FileOutputStream(file);
			byte[] buffer = new byte[4 * 1024];
			int len;
			// The input stays open; the caller closes it. After a failure a partly written file
			// may remain while null is returned.
			while ((len = input.read(buffer)) != -1) {
				output.write(buffer, 0, len);
			}
			output.flush();
		} catch (Exception e) {
			e.printStackTrace();
			file = null;
		} finally {
			try {
				if (output != null) {
					output.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}
}
