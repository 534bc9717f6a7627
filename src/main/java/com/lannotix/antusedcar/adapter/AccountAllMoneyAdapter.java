/*
 * Binds a list of account money entries to list rows, one AccountAllMoneyEntity per row. getView
 * inflates the row layout only when no recycled view is passed in, caches its text views in a
 * ViewHolder stored as the view's tag, and then fills every field from the entry at that position.
 * The holder is kept in an instance field that each getView call overwrites before using it.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.entity.AccountAllMoneyEntity;

import java.util.List;

public class AccountAllMoneyAdapter extends BaseAdapter{

	
	private Context context;
	private List<AccountAllMoneyEntity> list;
	ViewHolder holder;
	/**
	 * The adapter keeps the list reference it is given, so callers that change that list must call
	 * notifyDataSetChanged for the rows to update.
	 */
	public AccountAllMoneyAdapter(Context context,List<AccountAllMoneyEntity> list){
		this.context = context;
		this.list = list;
	}
	

	public int getCount() {
		return list.size();
	}

	
	public Object getItem(int position) {
		return list.get(position);
	}

	
	public long getItemId(int position) {
		return position;
	}

	
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.account_allsum_item, null);
			holder = new ViewHolder();
			holder.timemonth = (TextView)convertView.findViewById(R.id.time_month);
			holder.timeminute = (TextView)convertView.findViewById(R.id.time_minute);
			holder.itemprice = (TextView)convertView.findViewById(R.id.item_price);
			holder.itemname = (TextView)convertView.findViewById(R.id.item_name);
			holder.allsumMoney = (TextView)convertView.findViewById(R.id.allsum_price);
			holder.flagText = (TextView)convertView.findViewById(R.id.allsum_flagtext);
			holder.remark = (TextView)convertView.findViewById(R.id.remark);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		// The date time must have a space between date and time and dashes inside the date: a
		// value shaped like yyyy-MM-dd HH:mm:ss shows MM-dd in the month view and HH:mm:ss in the
		// minute view, and a value without the space throws ArrayIndexOutOfBoundsException.
		String timeString = list.get(position).getDateTime();
		String[] time = timeString.split(" ");
		String[] yearString = time[0].split("-");
		holder.timemonth.setText(yearString[1] + "-" + yearString[2]);
		holder.timeminute.setText(time[1]);
		holder.itemprice.setText(String.valueOf(list.get(position).getAmount()) + "元");
		holder.itemname.setText(list.get(position).getTypeName());
		holder.allsumMoney.setText(String.valueOf(list.get(position).getTotalAccount()) + "元");
		holder.flagText.setText(list.get(position).getTitleName());
		// An empty remark hides its view. The other branch must set VISIBLE again because a
		// recycled row may have been hidden for an earlier entry. A null remark throws here.
		if (0==list.get(position).getRemark().length()) {
			holder.remark.setVisibility(View.GONE);
		}else {
			holder.remark.setVisibility(View.VISIBLE);
			holder.remark.setText(list.get(position).getRemark());
		}
		return convertView;
	}
	public class ViewHolder{
		
		TextView timemonth;//时间，月份 
		TextView timeminute;//时间，分钟
		TextView itemprice;//付款金额
		TextView itemname;//付款项目
		TextView allsumMoney;//账户总额
		TextView flagText;//标识
		TextView remark;//备注
	}

}
