/*
 * Shows the region grid by passing each city's name and state flag to SelectAdapter.bindText,
 * which draws the cell.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lannotix.antusedcar.entity.RegionEntity;

import java.util.List;

/**
 * 热门参拍地区宫格（第0项是"不限"）：城市名，选中的用高亮色，格子与 SelectAdapter 相同。
 */
public class RegionAdapter extends BaseAdapter {
	private Context context;
	private List<RegionEntity.MessageBean> list;

	public RegionAdapter(Context context, List<RegionEntity.MessageBean> list) {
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
		// state is read on every bind, so after the caller changes which region is chosen,
		// notifyDataSetChanged redraws the cells.
		return SelectAdapter.bindText(context, convertView, list.get(position).getCityName(),
				list.get(position).isState());
	}
}
