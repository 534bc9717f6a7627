package com.lannotix.antusedcar.adapter;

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
import com.lannotix.antusedcar.entity.StarCarMoreEntity;

import java.util.List;

/**
 * 即售好车网格：车图、车名、价格、上牌时间和里程
 */
public class JishouCarMoreAdapter extends BaseAdapter {
	private Context context;
	private List<? extends StarCarMoreEntity> list;

	public JishouCarMoreAdapter(Context context, List<? extends StarCarMoreEntity> list) {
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

	/** 车图地址：parserCarMoreData已拼好完整地址 */
	protected String getImageUrl(StarCarMoreEntity car) {
		return car.getImage();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.jishou_car_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.js_image1);
			holder.name = (TextView) convertView.findViewById(R.id.js_name);
			holder.price = (TextView) convertView.findViewById(R.id.js_price);
			holder.ontime = (TextView) convertView.findViewById(R.id.js_ontime);
			holder.driving = (TextView) convertView.findViewById(R.id.js_driving);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		StarCarMoreEntity car = list.get(position);
		holder.name.setText(car.getName());
		holder.price.setText(car.getShopprice());
		holder.ontime.setText(car.getOnTime());
		holder.driving.setText("/" + car.getDrivingMileage() + "万公里");
		ImageLoader.getInstance().displayImage(getImageUrl(car), holder.image, ImageLoaderOptions.options);
		return convertView;
	}

	static class ViewHolder {
		ImageView image;
		TextView name, price, ontime, driving;
	}
}
