/*
 * Shows CarAnquanInfo entries as rows of anquanzb_item, each row showing thirteen text values
 * taken straight from the entry's getters. getView inflates a row only when the list offers no
 * recycled view, and keeps its TextViews in a ViewHolder stored as the row's tag. On every call it
 * then rewrites all thirteen fields, so a reused row shows none of the previous entry's text. The
 * list is held by reference, and its current size sets the row count.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.entity.CarAnquanInfo;

import java.util.List;

public class CarAnquanAdapter extends BaseAdapter {

	/**
	 * Points at the holder of the row bound last; getView reassigns it on every call, so it
	 * carries nothing between calls.
	 */
	private ViewHolder holder;
	private Context context;
	private List<CarAnquanInfo> list;
	public CarAnquanAdapter(Context context, List<CarAnquanInfo> list) {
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
		// Ids equal positions, so they do not stay with an entry when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) 
		{
			// Inflating with a null parent leaves the item root's layout_ attributes unresolved
			// against the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.anquanzb_item, null);
			holder = new ViewHolder();
			holder.zhufu = (TextView) convertView.findViewById(R.id.anquanzb_zfjs);
			holder.qianhouce = (TextView) convertView.findViewById(R.id.anquanzb_qhpcqn);
			holder.qianhoutou = (TextView) convertView.findViewById(R.id.anquanzb_qhptbqn);
			holder.xibu = (TextView) convertView.findViewById(R.id.anquanzb_xbqn);
			holder.taiya = (TextView) convertView.findViewById(R.id.anquanzb_tyjczz);
			holder.lingtaiya = (TextView) convertView.findViewById(R.id.anquanzb_ltyjxxs);
			holder.anquandai = (TextView) convertView.findViewById(R.id.anquanzb_anquandai);
			holder.ertong = (TextView) convertView.findViewById(R.id.anquanzb_ertong);
			holder.fadongji = (TextView) convertView.findViewById(R.id.anquanzb_fadongji);
			holder.chenei = (TextView) convertView.findViewById(R.id.anquanzb_cheneizks);
			holder.yaokong = (TextView) convertView.findViewById(R.id.anquanzb_ykys);
			holder.qidong = (TextView) convertView.findViewById(R.id.anquanzb_qdxitong);
			holder.jinru = (TextView) convertView.findViewById(R.id.anquanzb_jinruxitong);
			// The tag is how the else branch finds the cached TextViews again when a row is
			// recycled.
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Every field is set on each bind; skipping one would leave a recycled row showing the old
		// entry's value in that view.
		holder.zhufu.setText(list.get(position).getLordDeputyDirversSeatAirbag());
		holder.qianhouce.setText(list.get(position).getFrontAndRearSideAirbags());
		holder.qianhoutou.setText(list.get(position).getBeforeAndAffterTheHeadAirbag());
		holder.xibu.setText(list.get(position).getKneeAirbag());
		holder.taiya.setText(list.get(position).getPressureMonitoringDevice());
		holder.lingtaiya.setText(list.get(position).getZeroPressureContinuedTravel());
		holder.anquandai.setText(list.get(position).getSagetyBeltPrompt());
		holder.ertong.setText(list.get(position).getChildSeatInterface());
		holder.fadongji.setText(list.get(position).getEngineElectronicAntitheft());
		holder.chenei.setText(list.get(position).getControlLock());
		holder.yaokong.setText(list.get(position).getRmeoteKey());
		holder.qidong.setText(list.get(position).getKeylessStartSystem());
		holder.jinru.setText(list.get(position).getKeylessEntrySystem());
		
		return convertView;
	}
	/**
	 * Static, so a holder keeps no reference to the adapter; one instance lives in each inflated
	 * row's tag.
	 */
	static class ViewHolder
	{
		TextView anquandai;
		TextView chenei;
		TextView ertong;
		TextView fadongji;
		TextView jinru;
		TextView lingtaiya;
		TextView qianhouce;
		TextView qianhoutou;
		TextView qidong;
		TextView taiya;
		TextView xibu;
		TextView yaokong;
		TextView zhufu;
	}
}
