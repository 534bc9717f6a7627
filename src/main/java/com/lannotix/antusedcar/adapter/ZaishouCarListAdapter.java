/*
 * Binds CarPFInfo cars to rows with name, price, emission standard, on-time and mileage, and an
 * image, plus three buttons tagged with the row position. Clicks on the buttons with ids
 * xiajia_button and shouchu_button go to the internal listener, which posts productState 1 or 3
 * through DoUpdata. The change button goes to the caller's listener. On a "true" reply the car is
 * removed from the caller's list and the rows refresh; otherwise the server message is toasted.
 */
package com.lannotix.antusedcar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.ImageLoaderOptions;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.entity.CarPFInfo;
import com.lannotix.antusedcar.utils.GetSMSMessage;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.List;

/**
 * 在售车辆列表
 */
public class ZaishouCarListAdapter extends BaseAdapter {
	private GetSMSMessage getSMSMessage;
	private RequestParams params;
	private Context contexts;

	private LayoutInflater layoutInflater;
	private List<CarPFInfo> list;
	private MainApplication app;
	private String string;
	/**
	 * Set from the clicked button's tag and passed straight to DoUpdata, so each request uses the
	 * row that was clicked.
	 */
	private int position_a;
	private View.OnClickListener cliker;

	public ZaishouCarListAdapter(Context context, List list,
			View.OnClickListener cliker) {
		this.contexts = context;
		layoutInflater = LayoutInflater.from(contexts);
		this.list = list;
		app = ((MainApplication) context.getApplicationContext());
		this.cliker = cliker;
	}

	public class ViewHolder {
		TextView collection_name;
		TextView collection_pfbz;
		TextView collection_sp;
		ImageView collection_IV;
		TextView collection_lc;
		TextView collection_jg;
		TextView shouchu_button;
		TextView xiajia_button;
		TextView change_button;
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

	public void toggle(int position) {
		notifyDataSetChanged();
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row inflates the layout and caches its views in a holder stored as the tag; a
		// recycled row reuses that holder and is only rebound.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.zaishoucar_list_item,
					null);
			viewHolder.collection_name = (TextView) convertView
					.findViewById(R.id.collection_name);
			viewHolder.collection_sp = (TextView) convertView
					.findViewById(R.id.collection_sp);
			viewHolder.collection_lc = (TextView) convertView
					.findViewById(R.id.collection_lc);
			viewHolder.collection_IV = (ImageView) convertView
					.findViewById(R.id.collection_IV);
			viewHolder.xiajia_button = (TextView) convertView
					.findViewById(R.id.xiajia_button);// 下架
			viewHolder.shouchu_button = (TextView) convertView
					.findViewById(R.id.shouchu_button);// 售出
			viewHolder.change_button = (TextView) convertView
					.findViewById(R.id.change_button);// 修改
			viewHolder.collection_jg = (TextView) convertView
					.findViewById(R.id.collection_jg);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.collection_name.setText(list.get(position).getName());
		viewHolder.collection_jg.setText(list.get(position).getShopprice());
		viewHolder.collection_lc.setText("排放标准："
				+ list.get(position).getEmissionStandard());
		// Joins on-time and mileage, e.g. a mileage of 3.5 shows as "<onTime>/3.5万公里".
		viewHolder.collection_sp.setText(list.get(position).getOnTime() + "/"
				+ list.get(position).getDrivingMileage() + "万公里");
		ImageLoader.getInstance().displayImage(
				list.get(position).getImage(),
				viewHolder.collection_IV, ImageLoaderOptions.options);
		// Tags are rebound on every call because a recycled row may now show another car; the
		// handlers read the position back with getTag.
		viewHolder.xiajia_button.setTag(position);
		viewHolder.shouchu_button.setTag(position);
		viewHolder.change_button.setTag(position);
		viewHolder.xiajia_button.setOnClickListener(listener);
		viewHolder.shouchu_button.setOnClickListener(listener);
		viewHolder.change_button.setOnClickListener(cliker);// 传入activity重写

		return convertView;

	}

	/**
	 * Maps xiajia_button to state 1 and shouchu_button to state 3, each applied to the car at the
	 * tagged row.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			position_a = (Integer) v.getTag();
			switch (v.getId()) {
			case R.id.xiajia_button:
				DoUpdata(1, position_a);
				break;
			case R.id.change_button:
				Toast.makeText(app, "修改信息", Toast.LENGTH_LONG).show();
				break;
			case R.id.shouchu_button:
				// 3为售出
				DoUpdata(3, position_a);
				break;
			}

		}

	};
	/**
	 * 修改商品状态
	 */
	private void DoUpdata(int productState,final int position) {
		// The saved user id defaults to an empty string when none is stored, and is sent with the
		// car's pid and the new state.
		String uid = (String) SPUserInfoUtil.get(contexts, "Uid", "");
		getSMSMessage = new GetSMSMessage();
		params = new RequestParams();
		// Both the pid sent here and the row removed on success come from the car at position.
		final CarPFInfo car = list.get(position);
		params.put("pid", car.getPid());
		params.put("productState", productState);
		params.put("Uid", uid);
		params.put("Source",1);
		getSMSMessage.getsms(UrlUtils.UpdateProductState, params,
				new GetSMSMessage.GetUserInfoListener() {
					public void success(String statusCode, String SMSmessage) {
						// Only the exact string "true" counts as success; any other status toasts
						// the server's message and keeps the row.
						if (statusCode.equals("true")) {
							Toast.makeText(app, "操作成功!", Toast.LENGTH_LONG)
									.show();
							 // car is a CarPFInfo, so remove(Object) runs and removes that car
							 // even if indexes shifted while the request was pending.
							 list.remove(car);
							 notifyDataSetChanged();
						} else {
							Toast.makeText(app, SMSmessage, Toast.LENGTH_LONG)
									.show();
						}
					}

					// A failed request logs the message under the tag "sms" and toasts it; the
					// list is left as it was.
					public void fail(int statusCode, String statusMsg) {
						Log.d("sms", statusMsg);
						Toast.makeText(app, statusMsg, Toast.LENGTH_LONG)
								.show();
					}
				});
	}

}
