/*
 * Shows locally stored SqliteList entries in the same buycar_list_item rows used elsewhere, with
 * the collect button and the second image hidden and no click handling. The registration label
 * compares the stored on-time, already in year-month form, with the current year and month that
 * MainApplication.refFormatNowDate returns. Rows are reused through a ViewHolder kept in the
 * view's tag.
 */
package com.lannotix.antusedcar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.ImageLoaderOptions;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.entity.SqliteList;

import java.util.List;

//车浏览历史本地adapter
public class ScanLocalAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private List<SqliteList> list;
	/**
	 * Kept only to read the current date through refFormatNowDate during binding.
	 */
	private MainApplication app;

	public ScanLocalAdapter(Context context, List<SqliteList> list) {
		this.layoutInflater = LayoutInflater.from(context);
		this.list = list;
		this.app = (MainApplication) context.getApplicationContext();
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.buycar_list_item, null);
			viewHolder.pf_cx = (TextView) convertView.findViewById(R.id.js_name);
			viewHolder.pf_jg = (TextView) convertView.findViewById(R.id.js_price);
			viewHolder.pf_lc = (TextView) convertView.findViewById(R.id.js_driving);
			viewHolder.pf_sp = (TextView) convertView.findViewById(R.id.js_ontime);
			viewHolder.pf_tp = (ImageView) convertView.findViewById(R.id.js_image1);
			viewHolder.pf_sy = (ImageView) convertView.findViewById(R.id.js_image2);
			viewHolder.button = (Button) convertView.findViewById(R.id.collection_button1);
			// Hidden once at inflate time and again on every bind further down, so the button
			// never shows on any row.
			viewHolder.button.setVisibility(View.GONE);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Hidden on every bind, not only at inflate time, so a recycled row never shows the second
		// image.
		viewHolder.pf_sy.setVisibility(View.GONE);
		viewHolder.pf_cx.setText(list.get(position).getName());
		viewHolder.pf_jg.setText("¥"+list.get(position).getShopPrice());
		// Mileage is shown exactly as stored, with no unit suffix appended.
		viewHolder.pf_lc.setText(list.get(position).getDrivingMileage());
		// The first two '-'-separated parts of refFormatNowDate's result are used as the current
		// year and month.
		String[] currenttime = app.refFormatNowDate().split("-");
		String yearString = currenttime[0];
		String monthString = currenttime[1];
		// The on-time is split directly on '-' without removing a time part, so a stored value in
		// year-month form gives the year at index 0 and the month at index 1.
		String[] ontimeParts=list.get(position).getOnTime().split("-");
		// Only the whole string 2099-01 is matched here, and it is labelled 未上牌.
		if(list.get(position).getOnTime().equals("2099-01")){
			viewHolder.pf_sp.setText("未上牌");
		}else{
			// Same rule as the scanned list: a later year, or a later month in the same year,
			// shows 未上牌; otherwise the year and month are shown as YYYY年MM月.
			if(Integer.parseInt(ontimeParts[0])>Integer.parseInt(yearString)){
				viewHolder.pf_sp.setText("未上牌");
			}else if(Integer.parseInt(ontimeParts[0])==Integer.parseInt(yearString)){
				if(Integer.parseInt(ontimeParts[1])>Integer.parseInt(monthString)){
					viewHolder.pf_sp.setText("未上牌");
				}else{
					viewHolder.pf_sp.setText(ontimeParts[0]+"年"+ontimeParts[1]+"月");
				}
			}else{
				viewHolder.pf_sp.setText(ontimeParts[0]+"年"+ontimeParts[1]+"月");
			}
		}
		
		// Sets a placeholder drawable before the asynchronous load, so a recycled row does not
		// keep showing the previous row's picture while the new one loads.
		viewHolder.pf_tp.setImageResource(R.drawable.ditu);
		ImageLoader.getInstance().displayImage(list.get(position).getShowImg(), viewHolder.pf_tp, ImageLoaderOptions.options);
		viewHolder.button.setVisibility(View.GONE);

		return convertView;
	}

	public class ViewHolder {
		TextView pfjg, pf_cx, pf_jg, pf_lc, pf_sp;
		ImageView pf_sy, pf_tp;
		Button button;
	}
}
