/*
 * Shows an array of service names as car_detail_item cells, adding one blank trailing cell when
 * the array length is odd so that the item count is always even. The blank cell is the position
 * equal to the array length. getItem returns an empty string for it, and getView hides its icon.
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

//商家服务列表adapter
public class ServiceDetailAdapter extends BaseAdapter {

	private Context context;

	private String[] textStrings;

	/**
	 * A single holder field is reassigned on every getView call and refers only to the row bound
	 * most recently.
	 */
	private ViewHolder holder;

	public ServiceDetailAdapter(Context context, String[] textStrings) {
		this.context = context;
		this.textStrings = textStrings;
	}

	@Override
	public int getCount() {
		// 奇数个时补一个空位
		if (textStrings.length % 2 == 1) {
			// Five names give a count of 6, and position 5 is the blank cell. Four names give 4.
			return textStrings.length + 1;
		} else {
			return textStrings.length;
		}

	}

	@Override
	public Object getItem(int position) {
		// For a five-name array, position 5 is the padding cell. Without this check,
		// textStrings[5] would throw ArrayIndexOutOfBoundsException.
		if (position == textStrings.length) {
			return "";
		}
		return textStrings[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.car_detail_item, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.detail_item_image);
			holder.textView = (TextView) convertView
					.findViewById(R.id.detail_item_text);
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.detail_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (position == textStrings.length) {
			// The padding cell hides its icon and shows empty text.
			holder.imageView.setVisibility(View.INVISIBLE);
			holder.textView.setText("");
		} else {
			// Visibility is restored because a recycled view may previously have been the padding
			// cell.
			holder.imageView.setVisibility(View.VISIBLE);
			holder.textView.setText(textStrings[position]);
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView imageView;
		TextView textView;
		LinearLayout layout;
	}
}
