/*
 * Lists fixed filter options, each row showing the value stored under the "info" key of its map.
 * No holder is used: the text view is looked up on every bind.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannotix.antusedcar.R;

import java.util.List;
import java.util.Map;

/**
 * 高级筛选的固定选项列表：每行显示map中"info"的文字
 */
public class ListViewAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> list;

	public ListViewAdapter(Context context, List<Map<String, String>> list) {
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
		if (convertView == null) {
			// The row is inflated only when there is no recycled row to reuse.
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_item, null);
		}
		TextView info = (TextView) convertView.findViewById(R.id.listview_item_text);
		// A map without an "info" key yields null, which TextView.setText shows as empty text.
		info.setText(list.get(position).get("info"));
		return convertView;
	}
}
