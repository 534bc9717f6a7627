/*
 * Lists prepayment records, one recycled row each, showing the month-day and the time split from
 * the creation timestamp, plus the amount paid, the pay status and the remaining car price.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.entity.PrepaidMoneyRecordEntity;

import java.util.List;

/*
 * 预付款记录  adapter
 */

public class PrepaidMoneyRecordAdapter extends BaseAdapter{
	
	private Context context;
	private List<PrepaidMoneyRecordEntity> list;
	 
	
	
	public PrepaidMoneyRecordAdapter(Context context,List<PrepaidMoneyRecordEntity> list) {
		this.context=context;
		this.list=list;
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
	 * A single holder field, overwritten on each getView call.
	 */
	ViewHolder holder;
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.prepaidmon_record_item, null);
			holder=new ViewHolder();
			holder.timemonth=(TextView) convertView.findViewById(R.id.time_month);
			holder.timesecond=(TextView) convertView.findViewById(R.id.time_minute);
			holder.yifumoney=(TextView) convertView.findViewById(R.id.item_price);
			holder.bank=(TextView) convertView.findViewById(R.id.item_bank);
			holder.daifumoney=(TextView) convertView.findViewById(R.id.remainder_price);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		// createTime must hold a date and a time separated by a space, with the date as
		// year-month-day, so "YYYY-MM-DD hh:mm:ss" shows "MM-DD" and "hh:mm:ss"; a value without
		// the space or without two hyphens makes the array lookups below throw.
		String[] datetime = list.get(position).getCreateTime().split(" ");
		String[] timeyear = datetime[0].split("-");
		holder.timemonth.setText(timeyear[1]+"-"+timeyear[2]);
		holder.timesecond.setText(datetime[1]);
		holder.yifumoney.setText(list.get(position).getAmount());
		// The bank view shows the pay status.
		holder.bank.setText(list.get(position).getPayStatus());
		holder.daifumoney.setText(list.get(position).getSurplusCarPrice());
		
		
	    return convertView;
    }
	public class ViewHolder{
		TextView timemonth,timesecond,yifumoney,daifumoney,bank;
	}
}
