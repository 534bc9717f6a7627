/*
 * Binds a list of air-conditioning records to an Android list view, one row per record. For a new
 * row, getView inflates kongtiao_item and caches its six text views in a ViewHolder kept as the
 * view's tag. For both new and recycled rows it then writes six string fields of the record at
 * that position into those views.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.entity.CarKongtiaoInfo;

import java.util.List;

public class CarKongtiaoAdapter extends BaseAdapter {
	private ViewHolder holder;
	private List<CarKongtiaoInfo> list;
	/**
	 * Used only to get a LayoutInflater for new rows.
	 */
	private Context context;
	public CarKongtiaoAdapter(Context context, List<CarKongtiaoInfo> list) {
		this.context = context;
		this.list = list;
	}
	/**
	 * 返回的数据的条数
	 */
	@Override
	public int getCount() {
		return list.size();
	}
	/**
	 * 返回对应position的item对象
	 */
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	/**
	 * 返回item的id
	 */

	@Override
	public long getItemId(int position) {
		// Position doubles as the id, so ids are not stable when the list changes.
		return position;
	}
	/**
	 * 返回每个item对象
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=LayoutInflater.from(context)
					.inflate(R.layout.kongtiao_item, null);
			holder=new ViewHolder();
			holder.kongtiao = (TextView) convertView
					.findViewById(R.id.kongtiao_kongzhifs);
			holder.houpai = (TextView) convertView
					.findViewById(R.id.kongtiao_houpai);
			holder.houzuo = (TextView) convertView
					.findViewById(R.id.kongtiao_houzuo);
			holder.wendu = (TextView) convertView
					.findViewById(R.id.kongtiao_wendu);
			holder.chenei = (TextView) convertView
					.findViewById(R.id.kongtiao_chenei);
			holder.chezai = (TextView) convertView
					.findViewById(R.id.kongtiao_chezai);
			convertView.setTag(holder);
		}else{
			// A recycled row already carries the holder set on it at creation, so the lookups are
			// skipped.
			holder=(ViewHolder) convertView.getTag();
		}
		
		// All six fields are rewritten on every bind, replacing whatever the recycled row showed
		// before.
		holder.kongtiao.setText(list.get(position).getControlMethod());
		holder.houpai.setText(list.get(position).getRearAirConditioning());
		holder.houzuo.setText(list.get(position).getRearSeatVents());
		holder.wendu.setText(list.get(position).getTemperatureCXontrol());
		holder.chenei.setText(list.get(position).getAirConditioning());
		holder.chezai.setText(list.get(position).getRegrigerator());
		return convertView;
	}
	
	static class ViewHolder {
		TextView kongtiao, // 控制方式
				houpai, // 后排独立空调
				houzuo, // 后座出风口
				wendu, // 温度分区控制
				chenei, // 车内空气调节/花粉过滤
				chezai;// 车载冰箱
	}
	
}
