/*
 * Star-car grid that adds nothing to StarCarMoreAdapter and uses its cells and showimg image field
 * unchanged.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;

import com.lannotix.antusedcar.entity.StarCarEntity;

import java.util.List;

/**
 * 首页（旧版 IndexFragment）明星车辆宫格，格子与 StarCarMoreAdapter 相同（parserStarCarData 把图片放在 showimg）。
 */
public class StarCarAdapter extends StarCarMoreAdapter {

	public StarCarAdapter(Context context, List<StarCarEntity> list) {
		super(context, list);
	}
}
