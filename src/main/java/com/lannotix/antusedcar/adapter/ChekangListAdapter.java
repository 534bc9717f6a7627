/*
 * Shows vehicle-condition grade options, each row with a title, a description and a box image
 * drawn from the item's station flag. The adapter only reads that flag. To pick a grade, the flags
 * on the list items must change and then notifyDataSetChanged redraws the boxes. Row views are
 * reused through a holder kept in the view tag.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.entity.CarVehicleEntity;

import java.util.List;

/**
 * 车况等级选择：等级、说明，选中的一行(station)显示选中框
 */
public class ChekangListAdapter extends BaseAdapter {
	private List<CarVehicleEntity> list;
	private Context context;

	public ChekangListAdapter(Context context, List<CarVehicleEntity> list) {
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
		// A row is inflated only when there is nothing to recycle; otherwise the holder from the
		// tag is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.chekang_list_item, null);
			holder = new ViewHolder();
			holder.select = (ImageView) convertView.findViewById(R.id.chekang_select);
			holder.title = (TextView) convertView.findViewById(R.id.chekang_title);
			holder.content = (TextView) convertView.findViewById(R.id.chekang_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(list.get(position).getTitle());
		holder.content.setText(list.get(position).getContent());
		// Both branches set an image so a recycled row never keeps the previous item's selected
		// box.
		if (list.get(position).isStation()) {
			holder.select.setImageResource(R.drawable.xuanzhongkuang);
		} else {
			holder.select.setImageResource(R.drawable.morenkuang);
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView select;
		TextView title, content;
	}
}
