/*
 * Shows WeiZhangQueryEntity results as weizhang_result_item rows, one row per entity. It fills
 * five text views straight from the entity's date, area, act, fen and money getters, with no
 * formatting. The list is held by reference, and getView recycles rows through a ViewHolder kept
 * in the view tag.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.entity.WeiZhangQueryEntity;

import java.util.List;

public class WeiZhangResultAdapter extends BaseAdapter {
	private Context context;
	private List<WeiZhangQueryEntity> list;
	/**
	 * Reassigned in every getView call, so outside a call it only refers to the holder of the last
	 * bound row.
	 */
	private ViewHolder holder;
	
	public WeiZhangResultAdapter(Context context, List<WeiZhangQueryEntity> list) {
		super();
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

		// Inflates the layout and caches the five text views once per new row. Recycled rows take
		// their holder back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.weizhang_result_item, null);
			holder = new ViewHolder();
			holder.weizhang_time = (TextView) convertView.findViewById(R.id.weizhang_time);
			holder.weizhang_area = (TextView) convertView.findViewById(R.id.weizhang_area);
			holder.weizhang_act = (TextView) convertView.findViewById(R.id.weizhang_act);
			holder.weizhang_fen = (TextView) convertView.findViewById(R.id.weizhang_fen);
			holder.weizhang_money = (TextView) convertView.findViewById(R.id.weizhang_money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All five fields are rewritten on every bind, so a recycled row never keeps text from its
		// earlier position.
		holder.weizhang_time.setText(list.get(position).getDate());
		holder.weizhang_area.setText(list.get(position).getArea());	
		holder.weizhang_act.setText(list.get(position).getAct());	
		holder.weizhang_fen.setText(list.get(position).getFen());	
		holder.weizhang_money.setText(list.get(position).getMoney());	
		
		return convertView;
	}

	/**
	 * Static, so it holds no reference to the adapter. Only the five view references tie it to its
	 * row.
	 */
	static class ViewHolder {


		TextView weizhang_time;
		TextView weizhang_area;
		TextView weizhang_act;
		TextView weizhang_fen;
		TextView weizhang_money;
	}
	


}
