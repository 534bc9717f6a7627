/*
 * Holds the photos chosen for upload in one static list that the album, camera and preview screens
 * share.
 */
package com.lannotix.antusedcar.utils.uploadcar;

import com.lannotix.antusedcar.entity.ImageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选择的照片，相册、相机和预览界面共用
 */
public class Bimp {
	public static ArrayList<ImageBean> tempSelectBitmap = new ArrayList<ImageBean>();

	/**
	 * Returns the shared list itself, so a change made through it is seen by every screen.
	 */
	public static List<ImageBean> getTempSelectBitmap() {
		return tempSelectBitmap;
	}
}
