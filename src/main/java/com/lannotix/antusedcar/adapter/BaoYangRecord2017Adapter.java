/*
 * Shows maintenance-record lookups, one row per entry with brand name, VIN and lookup state, and
 * reuses row views through a holder kept in the view tag. Values come straight from the bean
 * getters. Only the VIN gets a fixed label prefix; the state text is shown exactly as returned.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.entity.BaoYangRecord2Bean;

import java.util.List;

/**
 * 保养记录：品牌、车架号和查询状态
 */
public class BaoYangRecord2017Adapter extends BaseAdapter {
	private Context context;
	/**
	 * The list is held by reference, so the caller must call notifyDataSetChanged after changing
	 * it.
	 */
	private List<BaoYangRecord2Bean.MessageBean.MaintenanListBean> list;

	public BaoYangRecord2017Adapter(Context context, List<BaoYangRecord2Bean.MessageBean.MaintenanListBean> list) {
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
		ViewHolder holder;
		if (convertView == null) {
			// A new row is inflated and its three text views are looked up once; later binds reach
			// them through the tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.baoyang_record_list_item, null);
			holder = new ViewHolder();
			holder.brand = (TextView) convertView.findViewById(R.id.baoyang_brand);
			holder.vin = (TextView) convertView.findViewById(R.id.baoyang_vin);
			holder.state = (TextView) convertView.findViewById(R.id.baoyang_state);
			convertView.setTag(holder);
		} else {
			// The cast relies on every recycled row having been built by the branch above.
			holder = (ViewHolder) convertView.getTag();
		}
		holder.brand.setText(list.get(position).getBrandname());
		// The label is concatenated in code, so a vin of "ABC123" displays as "车架号:ABC123".
		holder.vin.setText("车架号:" + list.get(position).getVin());
		// All three fields are rewritten on each bind, so a reused row shows only the current
		// record.
		holder.state.setText(list.get(position).getState());
		return convertView;
	}

	static class ViewHolder {
		TextView brand;//品牌
		TextView vin;//车架号
		TextView state;//查询状态
	}
}
