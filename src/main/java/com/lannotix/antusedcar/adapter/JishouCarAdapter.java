/*
 * Fills the home-page grid of cars for sale by inheriting everything from StarCarAdapter and
 * forwarding its arguments.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;

import com.lannotix.antusedcar.entity.StarCarEntity;

import java.util.List;

/**
 * 首页即售好车宫格：与明星车辆(StarCarAdapter)相同
 */
public class JishouCarAdapter extends StarCarAdapter {

	public JishouCarAdapter(Context context, List<StarCarEntity> list) {
		super(context, list);
	}
}
