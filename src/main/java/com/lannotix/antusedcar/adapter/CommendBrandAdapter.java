/*
 * Fills the recommended-brand grid with a logo and a name per cell, colouring the name by the
 * brand's state flag: the highlight colour when set, the default text colour otherwise. Cells are
 * reused through a holder kept in the view tag. Logos load asynchronously through Universal Image
 * Loader with the shared ImageLoaderOptions.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.ImageLoaderOptions;
import com.lannotix.antusedcar.entity.detectionreport.AllBrandBean;

import java.util.List;

/**
 * 推荐品牌网格：品牌logo和名称，选中的品牌(state)名称高亮
 */
public class CommendBrandAdapter extends BaseAdapter {
	private Context context;
	private List<AllBrandBean.MessageBean> list;

	public CommendBrandAdapter(Context context, List<AllBrandBean.MessageBean> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.commend_brand_item, null);
			holder = new ViewHolder();
			holder.logo = (ImageView) convertView.findViewById(R.id.commend_brand_image);
			holder.name = (TextView) convertView.findViewById(R.id.commend_brand_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The colour is set in both branches; otherwise a recycled cell that was highlighted would
		// stay highlighted for an unselected brand.
		if (list.get(position).isState()) {
			holder.name.setTextColor(Color.parseColor("#ef511a"));
		} else {
			holder.name.setTextColor(Color.parseColor("#333333"));
		}
		holder.name.setText(list.get(position).getName());
		// Loading is asynchronous, so the logo appears after getView has returned; calling it on
		// every bind replaces a recycled cell's old logo.
		ImageLoader.getInstance().displayImage(list.get(position).getLogo(), holder.logo, ImageLoaderOptions.options);
		return convertView;
	}

	static class ViewHolder {
		ImageView logo;
		TextView name;
	}
}
