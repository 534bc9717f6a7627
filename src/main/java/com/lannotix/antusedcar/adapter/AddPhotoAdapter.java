/*
 * Supplies the grid for newly added photos by passing 0 as PictureAdapter's second argument; all
 * row logic is inherited.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;

import com.lannotix.antusedcar.adapter.upload.PictureAdapter;

/**
 * 修改照片页新加的照片(Bimp.tempSelectBitmap)：与已选照片网格相同，但没有“添加”格
 * （max为0时格数就是照片数）
 */
public class AddPhotoAdapter extends PictureAdapter {

	public AddPhotoAdapter(Context context) {
		super(context, 0);
	}
}
