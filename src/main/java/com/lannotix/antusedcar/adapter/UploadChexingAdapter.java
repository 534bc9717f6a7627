/*
 * Lists car models by name in SelectAdapter.bindText's text cell, in the same way as the series
 * list.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lannotix.antusedcar.entity.UploadChexingEntity;

import java.util.List;

/**
 * 传车赚钱选车：车型列表，每行车型名。
 */
public class UploadChexingAdapter extends BaseAdapter {
	private Context context;
	private List<UploadChexingEntity> list;

	public UploadChexingAdapter(Context context, List<UploadChexingEntity> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Passing false keeps every model row in the default colour, because no row is ever marked
		// selected in this list, including recycled cells.
		return SelectAdapter.bindText(context, convertView, list.get(position).getModelName(), false);
	}
}
