/*
 * Shows filter options as text cells and colours the selected one. The static bindText helper does
 * the inflating and colouring for this list and for other single-text lists in this package. Each
 * SelectBean supplies the text and its selected state.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.entity.SelectBean;

import java.util.List;

/**
 * 竞拍筛选（排量 / 国别 / 排放 / 车龄）的选项宫格：选项文字，选中的一项用高亮色，
 * 颜色同 AuctionAllBrandAdapter。
 */
public class SelectAdapter extends BaseAdapter {
	private Context context;
	private List<SelectBean> list;

	public SelectAdapter(Context context, List<SelectBean> list) {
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
		// Text and state are read again on every bind, so a bean whose state is toggled only
		// repaints after notifyDataSetChanged is called.
		return bindText(context, convertView, list.get(position).getText(), list.get(position).isState());
	}

	/**
	 * 一格文字（RegionAdapter、SearchHotAdapter、UploadChexiAdapter、UploadChexingAdapter 也用）。
	 */
	static View bindText(Context context, View convertView, String text, boolean state) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.select_text_item, null);
			// The tag holds the TextView itself rather than a holder object, so a recycled cell
			// skips findViewById; every convertView passed in must come from this layout.
			convertView.setTag(convertView.findViewById(R.id.select_text));
		}
		TextView textView = (TextView) convertView.getTag();
		textView.setText(text);
		// Both branches set a colour because a recycled cell keeps its last one. Selected text
		// gets the highlight colour and all other text gets the default dark colour.
		textView.setTextColor(Color.parseColor(state ? "#ef511a" : "#333333"));
		return convertView;
	}
}
