/*
 * Shows viewing appointments, one row per entry with a name, phone number and time. Rows are
 * filled through a view holder so that recycled rows skip findViewById.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.entity.YuyueManageInfo;

import java.util.List;

/**
 * 预约管理：每条看车预约的姓名、电话和预约时间。
 */
public class YuyueManageAdapter extends BaseAdapter {
	private Context context;
	private List<YuyueManageInfo> list;

	public YuyueManageAdapter(Context context, List<YuyueManageInfo> list) {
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
		ViewHolder holder;
		// A view is inflated only when none is recycled; the holder set as its tag then serves
		// every later bind of that view.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.yuyue_manage_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.yuyue_name);
			holder.mobile = (TextView) convertView.findViewById(R.id.yuyue_mobile);
			holder.time = (TextView) convertView.findViewById(R.id.yuyue_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All three fields are set on every bind, which overwrites whatever the recycled row
		// showed. The time is the entry's addTime text as given, with no formatting applied.
		holder.name.setText(list.get(position).getName());
		holder.mobile.setText(list.get(position).getMobile());
		holder.time.setText(list.get(position).getAddTime());
		return convertView;
	}

	static class ViewHolder {
		TextView name, mobile, time;
	}
}
