/*
 * Binds ScanInfo records to recycled buycar_list_item rows showing name, price, mileage in 万公里 and
 * a registration label, which is worked out by comparing the record's on-time year and month with
 * the current ones. Each row's button reads the saved Uid, posts the row's product id to the
 * ADD_Collection endpoint through GetSMSMessage and shows the server's message as a toast. Row
 * views are reused through a ViewHolder stored as the view's tag, so getView rebinds every field
 * and listener on each call.
 */
package com.lannotix.antusedcar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.ImageLoaderOptions;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.entity.ScanInfo;
import com.lannotix.antusedcar.utils.GetSMSMessage;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

public class ScanListAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private List<ScanInfo> list;
	private MainApplication app;
	/**
	 * Overwritten by every button click with the tapped row's index and read only inside that
	 * click handler.
	 */
	private int clickPosition;
	private GetSMSMessage getSMSMessage;
	/**
	 * Rebuilt on every click together with getSMSMessage, so each request starts with an empty
	 * parameter set.
	 */
	private RequestParams params;
	private Context context;

	/**
	 * The list is kept by reference, so changes the caller makes to it appear after
	 * notifyDataSetChanged. The context must belong to a MainApplication or the cast throws
	 * ClassCastException.
	 */
	public ScanListAdapter(Context context, List<ScanInfo> list) {
		this.layoutInflater = LayoutInflater.from(context);
		this.list = list;
		this.app = (MainApplication) context.getApplicationContext();
		this.context=context;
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
		// The id is the position itself, so ids shift whenever the list changes.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A row is inflated only when no recycled view is offered. Otherwise the holder saved in
		// the tag is reused, so findViewById runs once per row view.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.buycar_list_item, null);
			viewHolder.pf_cx = (TextView) convertView.findViewById(R.id.js_name);
			viewHolder.pf_jg = (TextView) convertView.findViewById(R.id.js_price);
			viewHolder.pf_lc = (TextView) convertView.findViewById(R.id.js_driving);
			viewHolder.ontime = (TextView) convertView.findViewById(R.id.js_ontime);
			viewHolder.pf_tp = (ImageView) convertView.findViewById(R.id.js_image1);
			viewHolder.pf_sy = (ImageView) convertView.findViewById(R.id.js_image2);
			viewHolder.button = (Button) convertView.findViewById(R.id.collection_button1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.pf_cx.setText(list.get(position).getName());
		viewHolder.pf_jg.setText("¥"+list.get(position).getShopprice());
		viewHolder.pf_lc.setText(list.get(position).getDrivingMileage()+"万公里");
		// This text is always replaced by the registration label computed below.
		viewHolder.ontime.setText(list.get(position).getOnTime());


		// Takes the part before the first space and splits it on '-', so a value shaped like
		// 'YYYY-MM-DD hh:mm:ss' yields year and month in the first two slots. A value with fewer
		// than two parts throws at ontimeyear[1], and non-numeric parts throw in parseInt below.
		String[] ontimeyear = list.get(position).getOnTime().split(" ")[0].split("-");//上牌年月
		String ontimeString = ontimeyear[0] +"-"
				+ ontimeyear[1];
		//当前年月
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		//获取当前年月日
		Date curDate =  new Date(System.currentTimeMillis());
		// Formatting the current time as yyyy-MM and splitting it gives the current year at index
		// 0 and month at index 1, matching the layout of ontimeyear.
		String[] curDateyear = sdf.format(curDate).split("-");//当前年月
		
		//是否上牌
		if (ontimeString.equals("2099-01")) {
			// An on-time of exactly 2099-01 always gets the 未上牌 (not registered) label without any
			// date comparison.
			viewHolder.ontime.setText("未上牌"+"|");
		}else {
			//上牌年月大于当前年
			if (Integer.parseInt(ontimeyear[0]) > Integer.parseInt(curDateyear[0])) {
				// A later year counts as not registered. In the same year only a later month does:
				// with current month 3, a stored month of 05 parses to 5 and shows 未上牌, while 02
				// shows the year, 02 and 月上牌.
				viewHolder.ontime.setText("未上牌"+"|");
			}else if (Integer.parseInt(ontimeyear[0]) == Integer.parseInt(curDateyear[0])) {
				//上牌年月等于当前年
				if (Integer.parseInt(ontimeyear[1]) > Integer.parseInt(curDateyear[1])) {
					viewHolder.ontime.setText("未上牌"+"|");
				}else {
					viewHolder.ontime.setText(ontimeyear[0]+"年"+ontimeyear[1]+"月上牌"+"|");
				}
			}else {
				viewHolder.ontime.setText(ontimeyear[0]+"年"+ontimeyear[1]+"月上牌"+"|");
			}
		}
		
		// The picture loads asynchronously into pf_tp with the shared loader options. pf_sy is
		// looked up but not set here.
		ImageLoader.getInstance().displayImage(list.get(position).getImage(), viewHolder.pf_tp, ImageLoaderOptions.options);
		// Storing the position in the tag lets the listener read the row that the button currently
		// belongs to, even after the view is recycled for another position.
		viewHolder.button.setTag(position);
		viewHolder.button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the stored Uid, falling back to an empty string when none is saved.
				String uid = (String) SPUserInfoUtil.get(context, "Uid", "");
				clickPosition = (Integer) v.getTag();
				getSMSMessage = new GetSMSMessage();
				params = new RequestParams();
				params.put("productId", list.get(clickPosition).getPid());
				params.put("uid", uid);
				params.put("Source", 1);
				// Posts productId, uid and Source 1. The listener's callbacks report the outcome.
				getSMSMessage.getsms(UrlUtils.ADD_Collection, params, new GetSMSMessage.GetUserInfoListener() {
					
					@Override
					public void success(String statusCode, String SMSmessage) {
					
						// Both branches toast the server's message through the application
						// context, so the toast does not depend on the row's Activity.
						if(statusCode.equals("true")){
							Toast.makeText(app, SMSmessage, Toast.LENGTH_LONG).show();
						}else{
							Toast.makeText(app, SMSmessage, Toast.LENGTH_LONG).show();
						}
						
					}
					
					@Override
					public void fail(int statusCode, String statusMsg) {
						// Failures are only logged under the tag sms, and the user sees nothing.
						Log.d("sms",statusMsg);
					}
				});  
				
				}
		});
		
		return convertView;
	}

	/**
	 * Caches the row's child views. pf_sy is filled in but never used during binding.
	 */
	public class ViewHolder {
		TextView pfjg, pf_cx, pf_jg, pf_lc, ontime;
		ImageView pf_sy, pf_tp;
		Button button;
	}
}
