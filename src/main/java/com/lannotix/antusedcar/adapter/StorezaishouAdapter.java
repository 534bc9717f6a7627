/*
 * Store on-sale grid that reuses StarCarMoreAdapter's cells but takes each picture from the image
 * field instead of showimg.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lannotix.antusedcar.entity.StarCarMoreEntity;

import java.util.List;

/**
 * 门店页的在售车辆宫格，格子与 StarCarMoreAdapter 相同；ParserJsonDatas.parserStoreSellData 把图片放在 image。
 */
public class StorezaishouAdapter extends StarCarMoreAdapter {
	/**
	 * Keeps its own typed reference to the same list, because the parent's wildcard list is
	 * private.
	 */
	private List<StarCarMoreEntity> list;

	public StorezaishouAdapter(Context context, List<StarCarMoreEntity> list) {
		super(context, list);
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return bindCar(convertView, list.get(position), list.get(position).getImage());
	}
}
