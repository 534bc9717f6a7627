/*
 * Shows one row per notification category with its name, remark and unread count, reusing rows
 * through a holder kept in the view tag. The count view is toggled on each bind: it is visible
 * with the number when countnum is positive and removed from the layout otherwise.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.entity.MessageCenterEntity;

import java.util.List;

/**
 * 消息中心：每个通知类别一行，名称、说明，未读条数大于0时显示条数。
 */
public class MessageCenterAdapter extends BaseAdapter {
	private Context context;
	private List<MessageCenterEntity.MessageBean> list;

	public MessageCenterAdapter(Context context, List<MessageCenterEntity.MessageBean> list) {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.message_center_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.message_name);
			holder.remark = (TextView) convertView.findViewById(R.id.message_remark);
			holder.count = (TextView) convertView.findViewById(R.id.message_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The item is read once into a local so all bindings use the same bean.
		MessageCenterEntity.MessageBean bean = list.get(position);
		holder.name.setText(bean.getInformName());
		holder.remark.setText(bean.getRemark());
		// Zero or negative counts hide the count; for example, countnum 3 shows "3" and 0 shows
		// nothing.
		if (bean.getCountnum() > 0) {
			holder.count.setVisibility(View.VISIBLE);
			// String.valueOf is required, because passing the int straight to setText would be
			// taken as a string resource id.
			holder.count.setText(String.valueOf(bean.getCountnum()));
		} else {
			// GONE in this branch is needed because a recycled row may still show the count of
			// another category.
			holder.count.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView name, remark, count;
	}
}
