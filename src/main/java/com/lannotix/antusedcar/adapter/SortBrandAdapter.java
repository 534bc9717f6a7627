/*
 * Lists letter-sorted names and shows a letter header above the first row of each letter.
 * getPositionForSection finds that first row, both for the headers and for a side letter bar. The
 * list must already be grouped by letter; if a letter's rows are split, only the first group gets
 * a header.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.entity.SortBrandModel;

import java.util.List;

/**
 * A-Z 排好序的品牌 / 保险公司列表。名称前一位是首字母（调用方拼成 "A安邦保险"），行里只显示其后的名称；
 * 某个字母第一次出现的行上方显示该字母。
 */
public class SortBrandAdapter extends BaseAdapter {
	private Context context;
	private List<SortBrandModel> list;

	public SortBrandAdapter(Context context, List<SortBrandModel> list) {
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

	/**
	 * 首字母为 section 的第一行的位置，没有则 -1（侧边字母条跳转用）。
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < list.size(); i++) {
			// Compares the uppercased first character of sortLetters with section as a char code,
			// so 'b' and 'B' both match 66; an empty sortLetters throws
			// StringIndexOutOfBoundsException.
			if (list.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.sort_brand_item, null);
			holder = new ViewHolder();
			holder.catalog = (TextView) convertView.findViewById(R.id.sort_catalog);
			holder.title = (TextView) convertView.findViewById(R.id.sort_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SortBrandModel model = list.get(position);
		// Only the first row of a letter shows the header. With sortLetters A, A, B, rows 0 and 2
		// show one and row 1 hides it. The scan runs from the top on every bind.
		if (position == getPositionForSection(model.getSortLetters().toUpperCase().charAt(0))) {
			holder.catalog.setVisibility(View.VISIBLE);
			holder.catalog.setText(model.getSortLetters());
		} else {
			holder.catalog.setVisibility(View.GONE);
		}
		// substring(1) drops the leading letter the name carries, so a one-character name shows as
		// empty text and an empty name throws.
		holder.title.setText(model.getName().substring(1));
		return convertView;
	}

	static class ViewHolder {
		TextView catalog, title;
	}
}
