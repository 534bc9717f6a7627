/*
 * Lists car series by name in the plain text cell shared through SelectAdapter.bindText.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lannotix.antusedcar.entity.UploadChexiEntity;

import java.util.List;

/**
 * 传车赚钱选车：车系列表，每行车系名。
 */
public class UploadChexiAdapter extends BaseAdapter {
	private Context context;
	private List<UploadChexiEntity> list;

	public UploadChexiAdapter(Context context, List<UploadChexiEntity> list) {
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
		// State is always false, so series rows are never highlighted and every cell is drawn in
		// the default text colour. A recycled cell can therefore never carry a highlight over from
		// an earlier bind.
		return SelectAdapter.bindText(context, convertView, list.get(position).getSeriesName(), false);
	}
}
