/*
 * Shows CarBoliInfo entries as rows of boli_item, copying fourteen getter values into fourteen
 * TextViews. When the list passes no recycled view, getView inflates the layout, looks up each
 * TextView once into a ViewHolder, and tags the row with it. A recycled row gets its holder back
 * from the tag instead. Either way, every field is then rewritten from the entry at the given
 * position. The adapter reads the list by reference, so getCount reports its size at call time.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.entity.CarBoliInfo;

import java.util.List;

public class CarBoliAdapter extends BaseAdapter {

	/**
	 * Reassigned on each getView call to the holder of the row being bound; no state survives
	 * between calls.
	 */
	private ViewHolder holder;
	private Context context;
	private List<CarBoliInfo> list;

	public CarBoliAdapter(Context context, List<CarBoliInfo> list) {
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
		// Positions double as ids, so an id belongs to a slot in the list, not to an entry.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// No parent is passed, so the layout root's layout_ attributes are not applied
			// relative to the list.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.boli_item, null);
			holder = new ViewHolder();
			// Holder field names do not match the view ids they receive (chechuang gets
			// boli_fangjiashou, for one), so the pairing is fixed only by these lookups.
			holder.qianhou = (TextView) convertView
					.findViewById(R.id.boli_qianhou);
			holder.chechuang = (TextView) convertView
					.findViewById(R.id.boli_fangjiashou);
			holder.fangziwai = (TextView) convertView
					.findViewById(R.id.boli_gere);
			holder.tiaojie = (TextView) convertView
					.findViewById(R.id.boli_houshijingdd);
			holder.jiare = (TextView) convertView
					.findViewById(R.id.boli_houshijingjr);
			holder.neiwai = (TextView) convertView
					.findViewById(R.id.boli_fangxuanmu);
			holder.zhedie = (TextView) convertView
					.findViewById(R.id.boli_zhedie);
			holder.jiyi = (TextView) convertView.findViewById(R.id.boli_jiyi);
			holder.houfeng = (TextView) convertView
					.findViewById(R.id.boli_zheyanglian);
			holder.houpaice = (TextView) convertView
					.findViewById(R.id.boli_cezheyang);
			holder.houpaiyin = (TextView) convertView
					.findViewById(R.id.boli_yinsi);
			holder.zheyang = (TextView) convertView
					.findViewById(R.id.boli_zheyangban);
			holder.houyushua = (TextView) convertView
					.findViewById(R.id.boli_houyushua);
			holder.ganying = (TextView) convertView
					.findViewById(R.id.boli_ganying);
			// Without this tag, the else branch could not recover the holder and a recycled row
			// would need its views looked up again.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Fourteen setText calls cover all holder fields, so no view keeps text from a row's
		// earlier entry.
		holder.qianhou.setText(list.get(position).getElectricWindow());
		holder.chechuang.setText(list.get(position).getPreventClampsHand());
		holder.fangziwai.setText(list.get(position).getUltravioletRays());
		holder.tiaojie.setText(list.get(position).getMirrorElectricAdiustment());
		holder.jiare.setText(list.get(position).getRearviewMirrorHeating());
		holder.neiwai.setText(list.get(position).getAntiGtlare());
		holder.zhedie.setText(list.get(position).getFold());
		holder.jiyi.setText(list.get(position).getMemory());
		holder.houfeng.setText(list.get(position).getYangCurtain());
		holder.houpaice.setText(list.get(position).getCeZheCurtain());
		holder.houpaiyin.setText(list.get(position).getPrivacyglass());
		holder.zheyang.setText(list.get(position).getCosmeticMirror());
		holder.houyushua.setText(list.get(position).getRearWiper());
		holder.ganying.setText(list.get(position).getSensingWipers());

		return convertView;
	}

	/**
	 * Static nested class, so it holds no reference to the adapter; each inflated row carries its
	 * own instance as its tag.
	 */
	static class ViewHolder {
		TextView chechuang;
		TextView fangziwai;
		TextView ganying;
		TextView houfeng;
		TextView houpaice;
		TextView houpaiyin;
		TextView houyushua;
		TextView jiare;
		TextView jiyi;
		TextView neiwai;
		TextView qianhou;
		TextView tiaojie;
		TextView zhedie;
		TextView zheyang;
	}

}
