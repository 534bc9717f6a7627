/*
 * Car detail photo list that reuses Photo2ShowAdapter's rows as they are and passes the entity
 * list straight through to it.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;

import com.lannotix.antusedcar.entity.StarCarDetailImageEntity;

import java.util.List;

/**
 * 车辆详情图片，行与 Photo2ShowAdapter 相同（StarCarDetailActivity 只声明了这个字段）。
 */
public class StarCarDetailImageAdapter extends Photo2ShowAdapter {

	public StarCarDetailImageAdapter(Context context, List<StarCarDetailImageEntity> list) {
		super(context, list);
	}
}
