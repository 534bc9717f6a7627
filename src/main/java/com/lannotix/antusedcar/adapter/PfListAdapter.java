/*
 * Feeds a list of car evaluation entries into a list view, one recycled row per entry. getView
 * inflates pf_list_item once per new row, caches its child views in a ViewHolder stored as the
 * row's tag, then fills in the name, price, mileage, on-plate time and picture from the entry at
 * that position.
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

/**
 * @Description 评估列表
 * 
 */
@SuppressLint("InflateParams")
public class PfListAdapter extends BaseAdapter {

	private MainApplication app;
	/**
	 * 评估列表 所需要的 控件
	 */
	private LayoutInflater layoutInflater;
	private List<CarPFInfo> list;

	/**
	 * Takes a raw List and stores it as List<CarPFInfo> without a check; every element must be a
	 * CarPFInfo, or getView throws a ClassCastException when it reads one.
	 */
	public PfListAdapter(Context context, List list) {
		super();

		this.layoutInflater = LayoutInflater.from(context);
		this.list = list;
		this.app = (MainApplication) context.getApplicationContext();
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
		// The row position doubles as the id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Lookups run only for a new row; a recycled row returns its holder through the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = layoutInflater.inflate(R.layout.pf_list_item, null);
			
			viewHolder.pf_cx = (TextView) convertView.findViewById(R.id.js_name);// 车型
			viewHolder.pf_jg = (TextView) convertView.findViewById(R.id.js_price);// 价格
			viewHolder.pf_lc = (TextView) convertView.findViewById(R.id.js_driving);// 里程
			viewHolder.pf_sp = (TextView) convertView.findViewById(R.id.js_ontime);// 时间
			viewHolder.pf_tp = (ImageView) convertView.findViewById(R.id.js_image1);// 即时估价
			viewHolder.pf_sy = (ImageView) convertView.findViewById(R.id.js_image2);// 时运估价

			viewHolder.pfjg = (TextView) convertView.findViewById(R.id.pfjg);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.pf_cx.setText(list.get(position).getName());
		viewHolder.pf_jg.setText(list.get(position).getShopprice());
		// Mileage is in units of 10,000 km: a value of 3.5 renders as "3.5万公里".
		viewHolder.pf_lc.setText(list.get(position).getDrivingMileage() + "万公里");
		viewHolder.pf_sp.setText(list.get(position).getOnTime());
		// The image loader fills the cached ImageView asynchronously, using the shared display
		// options.
		ImageLoader.getInstance().displayImage(list.get(position).getImage(), viewHolder.pf_tp, ImageLoaderOptions.options);
		return convertView;
	}

	public class ViewHolder {
		TextView pf_cx, pf_jg, pf_lc, pf_sp,pfjg;
		ImageView pf_tp, pf_sy;
	}

}
