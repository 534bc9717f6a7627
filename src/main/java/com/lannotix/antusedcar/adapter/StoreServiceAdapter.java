/*
 * Shows StoreServiceEntity items as toggleable rows whose icon is blue or grey depending on each
 * entity's selected flag. Tapping a row flips the flag on the entity in the shared list and swaps
 * that row's icon in place without calling notifyDataSetChanged. Because the state lives in the
 * entities rather than in the views, it survives row recycling.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.entity.StoreServiceEntity;

import java.util.List;

//商家服务列表adapter
public class StoreServiceAdapter extends BaseAdapter {

	private Context context;

	private List<StoreServiceEntity> list;

	/**
	 * A single holder field is reassigned on every getView call and refers only to the row bound
	 * most recently.
	 */
	private ViewHolder holder;

	public StoreServiceAdapter(Context context, List<StoreServiceEntity> list) {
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
			convertView = LayoutInflater.from(context).inflate(
					R.layout.store_service_item, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.service_item_image);
			holder.textView = (TextView) convertView
					.findViewById(R.id.service_item_text);
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.service_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.textView.setText(list.get(position).getText());
		// The icon is set from the flag on every bind, so a recycled row does not keep the
		// previous item's icon.
		if (list.get(position).isSelected()) {
			holder.imageView.setImageResource(R.drawable.lanxhdpi);
		} else {
			holder.imageView.setImageResource(R.drawable.huixhdpi);
		}
		// The listener is replaced on each bind.
		holder.layout.setOnClickListener(new View.OnClickListener() {
			// The captured position belongs to the bind that installed this listener, and each
			// later bind installs a fresh one, so a tap always toggles the item the row currently
			// shows.
			@Override
			public void onClick(View view) {
				// 切换选中状态
				if (list.get(position).isSelected()) {
					// view is the tapped layout, so findViewById finds this row's own icon and
					// only that icon is redrawn.
					list.get(position).setSelected(false);
					((ImageView) view.findViewById(R.id.service_item_image))
							.setImageResource(R.drawable.huixhdpi);
				} else {
					list.get(position).setSelected(true);
					((ImageView) view.findViewById(R.id.service_item_image))
							.setImageResource(R.drawable.lanxhdpi);
				}
			}
		});
		return convertView;
	}

	static class ViewHolder {
		ImageView imageView;
		TextView textView;
		LinearLayout layout;
	}
}
