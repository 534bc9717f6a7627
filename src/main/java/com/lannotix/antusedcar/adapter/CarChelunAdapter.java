/*
 * Shows CarChelunInfo entries as rows of chelunzhidong_item with six TextViews. getView inflates a
 * row only when no recycled view is passed, keeps the six views in a ViewHolder stored as the
 * row's tag, and then sets all six from the entry's getters on every call.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.entity.CarChelunInfo;

import java.util.List;

public class CarChelunAdapter extends BaseAdapter{
	/**
	 * Reassigned to the holder of whichever row getView is binding; it carries nothing between
	 * calls.
	 */
	private ViewHolder holder;
	private Context context;
	private List<CarChelunInfo> list;
	
	
	public CarChelunAdapter(Context context, List<CarChelunInfo> list) {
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
		// Ids are list positions, so they follow slots, not entries.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) 
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.chelunzhidong_item, null);
			holder = new ViewHolder();
			holder.qianzhi = (TextView) convertView.findViewById(R.id.chelunzhidong_qzdqlx);
			holder.houzhi = (TextView) convertView.findViewById(R.id.chelunzhidong_hzdqlx);
			holder.zhuche = (TextView) convertView.findViewById(R.id.chelunzhidong_zczdlx);
			holder.qianlun = (TextView) convertView.findViewById(R.id.chelunzhidong_qltgg);
			holder.houlun = (TextView) convertView.findViewById(R.id.chelunzhidong_hltgg);
			holder.beitai = (TextView) convertView.findViewById(R.id.chelunzhidong_btgg);
			// The tag lets a recycled row get its cached TextViews back in the else branch.
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// All six fields are rewritten on every bind, so a reused row keeps no text from its
		// previous entry.
		holder.qianzhi.setText(list.get(position).getFrontBrakeType());
		holder.houzhi.setText(list.get(position).getBrakeType());
		holder.zhuche.setText(list.get(position).getParkingBrakeType());
		holder.qianlun.setText(list.get(position).getFrontTyreSpecifications());
		holder.houlun.setText(list.get(position).getTypreSpecifications());
		holder.beitai.setText(list.get(position).getSpareTrieSpecifications());
		
		return convertView;
	}
	
	/**
	 * Static, so it holds no adapter reference; each inflated row keeps one instance as its tag.
	 */
	static class ViewHolder
	{
		TextView beitai;
		TextView houlun;
		TextView houzhi;
		TextView qianlun;
		TextView qianzhi;
		TextView zhuche;
	}

}
