/*
 * Shows car cells with a photo, name, price, plate date and mileage. getView passes the showimg
 * address to bindCar, and subclasses call bindCar with another image field, so the cell layout and
 * filling live in one place. The wildcard list type lets lists of entity subclasses be shown
 * without copying.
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
import com.lannotix.antusedcar.base.ImageLoaderOptions;
import com.lannotix.antusedcar.entity.StarCarMoreEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 明星车辆 / 在售车辆宫格：图片、车名、价格（万）、上牌时间和里程。
 * 这些列表由 Gson 填充，图片在 showimg 里。
 */
public class StarCarMoreAdapter extends BaseAdapter {
	private Context context;
	private List<? extends StarCarMoreEntity> list;

	public StarCarMoreAdapter(Context context, List<? extends StarCarMoreEntity> list) {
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
		return bindCar(convertView, list.get(position), list.get(position).getShowimg());
	}

	/**
	 * 一格车辆，image 是要显示的图片地址。
	 */
	protected View bindCar(View convertView, StarCarMoreEntity car, String image) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.starcar_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.starcar_image);
			holder.name = (TextView) convertView.findViewById(R.id.starcar_name);
			holder.price = (TextView) convertView.findViewById(R.id.starcar_price);
			holder.info = (TextView) convertView.findViewById(R.id.starcar_info);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(car.getName());
		// Price is shown as the data gives it, in units of ten thousand; a shopprice of 12.5
		// becomes "12.5万".
		holder.price.setText(car.getShopprice() + "万");
		// The info line is the plate date, a slash, then the mileage with its unit, for example a
		// date value followed by "/3.2万公里".
		holder.info.setText(car.getOnTime() + "/" + car.getDrivingMileage() + "万公里");
		// Every bind requests the image again. The shared options put the base image in place
		// while loading and reuse the memory and disk caches, so a recycled cell does not keep
		// showing the previous car.
		ImageLoader.getInstance().displayImage(image, holder.image, ImageLoaderOptions.options);
		return convertView;
	}

	static class ViewHolder {
		ImageView image;
		TextView name, price, info;
	}
}
