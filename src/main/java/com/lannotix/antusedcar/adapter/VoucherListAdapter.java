/*
 * Shows VouchersBean.MessageBean coupons with name, price in 元, count, validity end and a badge
 * for how many are already chosen. Type 1 gets one background and icon pair, and every other type
 * gets the other pair. The validity text keeps the first ten characters of getTermOfValidity,
 * which throws if the value is shorter. Every row's info view shares one click listener supplied
 * by the caller, which identifies the row through the position stored in the view's tag.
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
import com.lannotix.antusedcar.entity.VouchersBean;

import java.util.List;

//优惠券list adapter
public class VoucherListAdapter extends BaseAdapter {

	private List<VouchersBean.MessageBean> list;
	private Context context;
	/**
	 * A single holder field is reassigned on every getView call and refers only to the row bound
	 * most recently.
	 */
	private ViewHolder holder;
	/**
	 * One listener instance is attached to every row's info view.
	 */
	private View.OnClickListener listener;
	public VoucherListAdapter(Context context,
			List<VouchersBean.MessageBean> list,View.OnClickListener listener) {
		this.list = list;
		this.context = context;
		this.listener=listener;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.voucher_list_item, null);
			holder = new ViewHolder();
			holder.useName = (TextView) convertView.findViewById(R.id.use_name);
			holder.usePrice = (TextView) convertView.findViewById(R.id.use_price);
			holder.useSum = (TextView) convertView.findViewById(R.id.use_sum);
			holder.useTime = (TextView) convertView.findViewById(R.id.use_time);
			holder.useInfo = (TextView) convertView.findViewById(R.id.use_info);
			holder.useBack = (LinearLayout) convertView.findViewById(R.id.use_back);
			holder.useImage = (ImageView) convertView.findViewById(R.id.use_image);
			holder.useDsum=(TextView)convertView.findViewById(R.id.used_sum);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 设置是服务的优惠券还是卡券
		if (list.get(position).getType() == 1) {
			// Only type 1 uses the weibaoquan and baoyang pair. Any other value falls through to
			// chekuanquan and huikuan.
			holder.useBack.setBackgroundResource(R.drawable.weibaoquan);
			holder.useImage.setImageResource(R.drawable.baoyang_image);
		} else {
			holder.useBack.setBackgroundResource(R.drawable.chekuanquan);
			holder.useImage.setImageResource(R.drawable.huikuan_image);
		}

		//已经选择的优惠劵
		if (list.get(position).getChooeseCount() == 0) {
			// A chosen count of 0 hides the badge, and any other value, such as 2, shows 已选择2张.
			// Visibility is set in both branches because rows are recycled.
			holder.useDsum.setVisibility(View.GONE);
		}else {
			holder.useDsum.setVisibility(View.VISIBLE);
			holder.useDsum.setText("已选择"+list.get(position).getChooeseCount()+"张");
		}
		
		//优惠劵名字
		holder.useName.setText(list.get(position).getName());
		//价格
		holder.usePrice.setText(list.get(position).getPrice()+"元");
		//张数
		holder.useSum.setText(list.get(position).getCount()+"张");
		//有效期
		holder.useTime.setText("有效期至"+list.get(position).getTermOfValidity().substring(0, 10));
		

		// The shared listener receives only the tapped view, so the position stored here is how it
		// finds the coupon. It is reset on every bind because views are recycled.
		holder.useInfo.setTag(position);
		holder.useInfo.setOnClickListener(listener);
		return convertView;
	}

	/**
	 * Caches the child views of a voucher row and is stored as that row's tag.
	 */
	static class ViewHolder {
		TextView useName, usePrice, useSum, useTime, useInfo,useDsum;
		LinearLayout useBack;
		ImageView useImage;
	}
}
