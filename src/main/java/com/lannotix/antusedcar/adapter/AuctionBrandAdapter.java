/*
 * Shows brands for the auction brand picker from a list of string maps, one row per map, using the
 * same row layout as the all-brand list. Each map supplies FirstLetter, BrandName and BrandLogo.
 * An empty FirstLetter marks a row without a letter header, so the list's contents decide where
 * headers appear.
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

import java.util.List;
import java.util.Map;

/**
 * 功能：竞拍-选择品牌
 *
 */
@SuppressLint("InflateParams")
public class AuctionBrandAdapter extends BaseAdapter {

	// 填充数据的list
	private List<Map<String, String>> data;
	private LayoutInflater layoutInflater;

	/**
	 * The list is kept by reference; changes made by the caller appear after notifyDataSetChanged.
	 */
	public AuctionBrandAdapter(Context context, List<Map<String, String>> data) {
		this.data = data;
		this.layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Inflates a row and caches its child views only when no recycled row is offered;
		// otherwise the holder comes from the view tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// 获得容器
			convertView = layoutInflater.inflate(R.layout.auction_brand_item,
					null);
			viewHolder.pinpai_image = (ImageView) convertView
					.findViewById(R.id.pinpai_image);
			viewHolder.pinpai_text = (TextView) convertView
					.findViewById(R.id.pinpai_text);
			viewHolder.FirstLetter = (TextView) convertView
					.findViewById(R.id.FirstLetter);
			viewHolder.xian = (ImageView) convertView.findViewById(R.id.xian);
			convertView.setTag(viewHolder);// 给converView打上标记
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// 首字母为空时隐藏字母栏和分隔线，否则显示
		if (data.get(position).get("FirstLetter").toString().length() == 0) {
			viewHolder.FirstLetter.setVisibility(View.GONE);
			viewHolder.xian.setVisibility(View.GONE);
		} else {
			viewHolder.FirstLetter.setVisibility(View.VISIBLE);
			viewHolder.FirstLetter.setText(data.get(position).get("FirstLetter")
					.toString());
			viewHolder.xian.setVisibility(View.VISIBLE);
		}
		// FirstLetter and BrandName must be present in every map, because toString is called on
		// them and a missing key throws NullPointerException; BrandLogo is passed straight to the
		// image loader.
		viewHolder.pinpai_text.setText(data.get(position).get("BrandName")
				.toString());

		// Resetting to the placeholder before the asynchronous load keeps a recycled row from
		// showing the previous brand's logo.
		viewHolder.pinpai_image.setImageResource(R.drawable.ditu);
		ImageLoader.getInstance().displayImage(
				data.get(position).get("BrandLogo"), viewHolder.pinpai_image,
				ImageLoaderOptions.options);

		return convertView;
	}

	public class ViewHolder {
		ImageView pinpai_image;
		TextView pinpai_text;
		TextView FirstLetter;
		ImageView xian;

	}

}
