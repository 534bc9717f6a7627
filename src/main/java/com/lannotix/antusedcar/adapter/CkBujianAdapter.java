/*
 * Lists vehicle parts with a title and a description per row, reading the same CarVehicleEntity
 * type as the grade list but without a selection box. Row views are reused through a holder kept
 * in the view tag.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.entity.CarVehicleEntity;

import java.util.List;

/**
 * 车况部件适配器：部件名称和说明
 */
public class CkBujianAdapter extends BaseAdapter {
	private List<CarVehicleEntity> list;
	private Context context;

	public CkBujianAdapter(Context context, List<CarVehicleEntity> list) {
		this.context = context;
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated and its views are looked up only for a fresh row; recycled rows come
		// back with the holder set below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.bujian_list_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.bujian_title);
			holder.content = (TextView) convertView.findViewById(R.id.bujian_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both fields are rewritten on every bind, so a recycled row shows nothing of its earlier
		// item.
		holder.title.setText(list.get(position).getTitle());
		holder.content.setText(list.get(position).getContent());
		return convertView;
	}

	static class ViewHolder {
		TextView title, content;
	}
}
