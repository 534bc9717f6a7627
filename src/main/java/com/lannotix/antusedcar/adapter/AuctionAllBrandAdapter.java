/*
 * Shows the brand list for the auction brand picker, with a letter header above each group of
 * brands. A header letter and divider appear on the first row and wherever a brand's initial
 * differs from the previous row's, so consecutive rows sharing an initial form one group.
 * getLetterPosition lets a caller jump to the first row with a given initial, and each brand's
 * state flag picks its text color.
 */
package com.lannotix.antusedcar.adapter;

import android.annotation.SuppressLint;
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
 * 功能：竞拍-选择品牌-所有品牌
 */
@SuppressLint("InflateParams")
public class AuctionAllBrandAdapter extends BaseAdapter {

	// 填充数据的list
	private List<AllBrandBean.MessageBean> data;
	private LayoutInflater layoutInflater;

	public AuctionAllBrandAdapter(Context context,
			List<AllBrandBean.MessageBean> data) {
		this.data = data;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	/**
	 * Linear scan that returns the first matching index; with initials A, A, B the letter B gives
	 * 2, which is the row carrying the B header. The letter must not be null.
	 */
	public int getLetterPosition(String letter) {
		for (int i = 0; i < data.size(); i++) {
			if (letter.equals(data.get(i).getInitial())) {
				return i;
			}
		}
		return -1;// 没有该首字母时返回-1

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
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.auction_brand_item,
					null);
			viewHolder.pinpai_image = ((ImageView) convertView
					.findViewById(R.id.pinpai_image));
			viewHolder.pinpai_text = ((TextView) convertView
					.findViewById(R.id.pinpai_text));
			viewHolder.FirstLetter = ((TextView) convertView
					.findViewById(R.id.FirstLetter));
			viewHolder.xian = ((ImageView) convertView.findViewById(R.id.xian));
			convertView.setTag(viewHolder);
		} else {

			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Row 0 always shows the header and divider but hides the logo; later rows show the logo,
		// and show the header only when their initial differs from the row above.
		if (position > 0) {
			viewHolder.pinpai_image.setVisibility(View.VISIBLE);
			// Every initial must be non-null, since equals is called on it.
			if (data.get(position).getInitial()
					.equals(data.get(position - 1).getInitial())) {

				viewHolder.FirstLetter.setVisibility(View.GONE);
				viewHolder.xian.setVisibility(View.GONE);
			} else {
				viewHolder.FirstLetter.setVisibility(View.VISIBLE);
				viewHolder.FirstLetter.setText(data.get(position).getInitial());
				viewHolder.xian.setVisibility(View.VISIBLE);

			}
		} else {
			viewHolder.FirstLetter.setVisibility(View.VISIBLE);
			viewHolder.FirstLetter.setText(data.get(position).getInitial());
			viewHolder.xian.setVisibility(View.VISIBLE);
			viewHolder.pinpai_image.setVisibility(View.GONE);
		}

		// A set state flag paints the name #ef511a, otherwise #333333; both branches set the
		// color, so a recycled row never keeps the previous brand's color.
		if (data.get(position).isState()) {
			viewHolder.pinpai_text.setTextColor(Color.parseColor("#ef511a"));
		} else {
			viewHolder.pinpai_text.setTextColor(Color.parseColor("#333333"));
		}
		viewHolder.pinpai_text.setText(data.get(position).getName());
		// The placeholder is set before the asynchronous load so a recycled row does not briefly
		// show the previous brand's logo.
		viewHolder.pinpai_image.setImageResource(R.drawable.ditu);
		ImageLoader.getInstance().displayImage(data.get(position).getLogo(),
				viewHolder.pinpai_image, ImageLoaderOptions.options);

		return convertView;
	}

	public class ViewHolder {

		ImageView pinpai_image;
		TextView pinpai_text;
		TextView FirstLetter;
		ImageView xian;

	}

}
