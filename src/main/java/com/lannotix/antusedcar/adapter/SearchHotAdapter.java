/*
 * Shows hot brand names in a grid, binding each plain string through SelectAdapter.bindText.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 搜索页的热门品牌宫格：每格一个品牌名，格子与 SelectAdapter 相同。
 */
public class SearchHotAdapter extends BaseAdapter {
	private Context context;
	private List<String> list;

	public SearchHotAdapter(Context context, List<String> list) {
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
		// The flag is always false here, unlike RegionAdapter, which passes each item's own state.
		return SelectAdapter.bindText(context, convertView, list.get(position), false);
	}
}
