/*
 * Binds CarPFInfo cars to display-only rows showing name, price, mileage, on-time with emission
 * standard, and an image; no row views get click handlers.
 */
package com.lannotix.antusedcar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.ImageLoaderOptions;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.entity.CarPFInfo;

import java.util.List;

public class YishouListAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<CarPFInfo> list;
	private MainApplication app;

	/**
	 * Keeps the caller's list by reference, so changes to it appear after notifyDataSetChanged.
	 */
	public YishouListAdapter(Context context, List list) {
		layoutInflater = LayoutInflater.from(context);
		this.list = list;
		app = ((MainApplication) context.getApplicationContext());
	}

	public class ViewHolder {
		TextView yishou_name, yishou_sp, yishou_lc, yishou_jg;
		ImageView yishou_IV;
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

	/**
	 * Rebinds all visible rows through notifyDataSetChanged.
	 */
	public void toggle(int position) {
		notifyDataSetChanged();
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflates once per new row and caches its views in the tag; recycled rows skip the
		// findViewById lookups.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater
					.inflate(R.layout.yishou_list_item, null);
			viewHolder.yishou_name = (TextView) convertView
					.findViewById(R.id.yishou_name);
			viewHolder.yishou_sp = (TextView) convertView
					.findViewById(R.id.yishou_sp);
			viewHolder.yishou_lc = (TextView) convertView
					.findViewById(R.id.yishou_lc);
			viewHolder.yishou_IV = (ImageView) convertView
					.findViewById(R.id.yishou_IV);
			viewHolder.yishou_jg = (TextView) convertView
					.findViewById(R.id.yishou_jg);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.yishou_name.setText(list.get(position).getName());
		viewHolder.yishou_jg.setText(list.get(position).getShopprice());
		// Mileage gets the 万公里 suffix, e.g. 3.5 shows as "3.5万公里"; on-time and emission standard
		// share one field, split by a slash.
		viewHolder.yishou_lc.setText(list.get(position).getDrivingMileage() + "万公里");
		viewHolder.yishou_sp.setText(list.get(position).getOnTime() + "/"
				+ list.get(position).getEmissionStandard());
		ImageLoader.getInstance().displayImage(
				list.get(position).getImage(),
				viewHolder.yishou_IV, ImageLoaderOptions.options);
		return convertView;
	}

}
