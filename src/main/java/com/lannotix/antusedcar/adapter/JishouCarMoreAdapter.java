/*
 * Fills the full for-sale car list with StarCarMoreAdapter unchanged; the constructor only
 * forwards the context and entity list.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;

import com.lannotix.antusedcar.entity.StarCarMoreEntity;

import java.util.List;

/**
 * 即售好车列表：格子与精品车列表(StarCarMoreAdapter)相同
 */
public class JishouCarMoreAdapter extends StarCarMoreAdapter {

	public JishouCarMoreAdapter(Context context, List<StarCarMoreEntity> list) {
		super(context, list);
	}
}
