/*
 * Shows CarCaokongInfo entries as rows of caokongpeizhi_item, where fourteen TextViews take text
 * straight from the entry's getters. getView reuses the row view the list passes back when it can.
 * Otherwise it inflates a new row, looks up the fourteen TextViews once into a ViewHolder, and
 * stores that holder as the row's tag. After either path it writes every field from the entry at
 * the requested position, so recycled rows lose their old text. The list is kept by reference, and
 * its current size sets getCount.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.entity.CarCaokongInfo;

import java.util.List;

public class CarCaokongAdapter extends BaseAdapter {

	/**
	 * Only the holder of the row currently being bound; getView overwrites it on every call.
	 */
	private ViewHolder holder;
	private Context context;
	private List<CarCaokongInfo> list;
	public CarCaokongAdapter(Context context, List<CarCaokongInfo> list) {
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
		// Id is the position, so ids are not stable across inserts or removals.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) 
		{
			// The null parent means the item root's layout_ attributes are not applied against the
			// list's layout.
			convertView = LayoutInflater.from(context).inflate(R.layout.caokongpeizhi_item, null);
			holder = new ViewHolder();
			// Holder field names and view ids differ in places (kongqi gets caokongpeizhi_kongqi
			// but is filled from getFrontAxleLimitedSlip), so the lookups here and the setText
			// calls below fix the pairing.
			holder.abs = (TextView) convertView.findViewById(R.id.caokongpeizhi_abs);
			holder.zhidongli = (TextView) convertView.findViewById(R.id.caokongpeizhi_zhidongli);
			holder.shache = (TextView) convertView.findViewById(R.id.caokongpeizhi_shache);
			holder.qianyinli = (TextView) convertView.findViewById(R.id.caokongpeizhi_qianyinli);
			holder.cheshen = (TextView) convertView.findViewById(R.id.caokongpeizhi_cheshen);
			holder.shangpo = (TextView) convertView.findViewById(R.id.caokongpeizhi_shangpo);
			holder.zidong = (TextView) convertView.findViewById(R.id.caokongpeizhi_zdzhuche);
			holder.doupo = (TextView) convertView.findViewById(R.id.caokongpeizhi_doupo);
			holder.kebianxj = (TextView) convertView.findViewById(R.id.caokongpeizhi_kebian);
			holder.kongqi = (TextView) convertView.findViewById(R.id.caokongpeizhi_kongqi);
			holder.kebianzx = (TextView) convertView.findViewById(R.id.caokongpeizhi_zhuanxiangbi);
			holder.qianqiao = (TextView) convertView.findViewById(R.id.caokongpeizhi_qianqiao);
			holder.zhongyang = (TextView) convertView.findViewById(R.id.caokongpeizhi_zhongyang);
			holder.houqiao = (TextView) convertView.findViewById(R.id.caokongpeizhi_houqiao);
			// Keeping the holder as the row's tag lets a recycled row skip these fourteen lookups.
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// All fourteen holder fields are written on each bind; a field left out would keep
		// whatever a recycled row last showed.
		holder.abs.setText(list.get(position).getABS());
		holder.zhidongli.setText(list.get(position).getBrakingForceDistribution());
		holder.shache.setText(list.get(position).getBraleAssist());
		holder.qianyinli.setText(list.get(position).getTractionControl());
		holder.cheshen.setText(list.get(position).getStabilityControl());
		holder.shangpo.setText(list.get(position).getUpslopeAuxiliary());
		holder.zidong.setText(list.get(position).getAutomaticParking());
		holder.doupo.setText(list.get(position).getSteepSlopeSlowlyDescending());
		holder.kebianxj.setText(list.get(position).getVariableSuspension());
		holder.kongqi.setText(list.get(position).getFrontAxleLimitedSlip());
		holder.kebianzx.setText(list.get(position).getCentralDifferential());
		holder.qianqiao.setText(list.get(position).getAxleLimitedSlip());
		holder.zhongyang.setText(list.get(position).getDifferentialLocking());
		holder.houqiao.setText(list.get(position).getDifferetialMechanism());
		
		return convertView;
	}
	
	/**
	 * Static, so each instance is independent of the adapter; one is stored in the tag of every
	 * inflated row.
	 */
	static class ViewHolder
	{
		TextView abs;
		TextView cheshen;
		TextView doupo;
		TextView houqiao;
		TextView kebianxj;
		TextView kebianzx;
		TextView kongqi;
		TextView qianqiao;
		TextView qianyinli;
		TextView shache;
		TextView shangpo;
		TextView zhidongli;
		TextView zhongyang;
		TextView zidong;
	}
}
