/*
 * Binds a list of CarPFInfo cars to rows and runs the row actions. Each row shows the name, price,
 * emission standard, test-report status, on-time and mileage, and an image. The delete and auction
 * buttons go through the internal listener, which stores the clicked row in position_a; the change
 * button goes to the caller's listener. Delete shows a confirmation dialog and then posts
 * productState 2 through DoUpdata, while auction posts to the auction url only for cars with a
 * linked test report. When the server answers "true", the car is removed from the shared list and
 * the adapter refreshes; otherwise the server message is toasted.
 */
package com.lannotix.antusedcar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.ImageLoaderOptions;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.custom.CustomMiaoshaDialog;
import com.lannotix.antusedcar.entity.CarPFInfo;
import com.lannotix.antusedcar.utils.GetSMSMessage;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.List;

/**
 * 下架车辆管理列表
 */
public class XiajiaCarMangeListAdapter extends BaseAdapter {

	public static final String TAG = XiajiaCarMangeListAdapter.class.getSimpleName();
	private GetSMSMessage getSMSMessage;
	private RequestParams params;
	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Held by reference, so a removal after a successful request also changes the caller's list;
	 * getCount and getView read it directly.
	 */
	private List<CarPFInfo> list;
	private MainApplication app;
	private String string;
	/**
	 * Row index of the last delete or auction button clicked; set by listener and read later by
	 * the dialog's OK handler and by OnAuction.
	 */
	private int position_a;
	private View.OnClickListener cliker;
	private CustomMiaoshaDialog dialog;

	public XiajiaCarMangeListAdapter(Context context, List list,
			View.OnClickListener cliker) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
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
		LinearLayout delete_button;
		TextView station;
		LinearLayout songpai_button;
		LinearLayout change_button;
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
		// A null convertView means there is no row to recycle, so the layout is inflated and its
		// views are cached in a new holder stored as the view tag; otherwise the cached holder is
		// reused and only the data below is rebound.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.songpai_list_item,
					null);
			viewHolder.collection_name = (TextView) convertView
					.findViewById(R.id.songpai_name);
			viewHolder.collection_IV = (ImageView) convertView
					.findViewById(R.id.songpai_IV);
			viewHolder.collection_sp = (TextView) convertView
					.findViewById(R.id.songpai_ontime);
			viewHolder.collection_lc = (TextView) convertView
					.findViewById(R.id.songpai_pf);
			viewHolder.station = (TextView) convertView
					.findViewById(R.id.car_station);// 检测状态
			viewHolder.delete_button = (LinearLayout) convertView
					.findViewById(R.id.delete_button);// 删除
			viewHolder.collection_jg = (TextView) convertView
					.findViewById(R.id.songpai_price);
			viewHolder.change_button = (LinearLayout) convertView
					.findViewById(R.id.change_button);// 修改

			viewHolder.songpai_button = (LinearLayout) convertView
					.findViewById(R.id.baojia_button);// 送拍
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.collection_name.setText(list.get(position).getName());
		viewHolder.collection_jg.setText(list.get(position).getShopprice());
		viewHolder.collection_lc.setText("排放标准："
				+ list.get(position).getEmissionStandard());
		// The label depends only on getTestReport, the same flag that decides in listener whether
		// the auction request is sent.
		if (list.get(position).getTestReport()) {
			viewHolder.station.setText("检测状态:已关联 ");
		} else {
			viewHolder.station.setText("检测状态:未关联 ");
		}
		// Joins on-time and mileage, e.g. a mileage of 3.5 shows as "<onTime>/3.5万公里".
		viewHolder.collection_sp.setText(list.get(position).getOnTime() + "/"
				+ list.get(position).getDrivingMileage() + "万公里");
		ImageLoader.getInstance().displayImage(
				list.get(position).getImage(),
				viewHolder.collection_IV, ImageLoaderOptions.options);
		// Tags are rebound to the current position on every call because a recycled row may now
		// show a different car; listener and the caller's cliker read them back with getTag.
		viewHolder.delete_button.setTag(position);
		viewHolder.change_button.setTag(position);
		viewHolder.songpai_button.setTag(position);
		viewHolder.songpai_button.setOnClickListener(listener);
		viewHolder.delete_button.setOnClickListener(listener);
		viewHolder.change_button.setOnClickListener(cliker);
		return convertView;

	}

	/**
	 * Deletion waits for confirmation, while auction goes straight to OnAuction when the car has a
	 * linked test report and otherwise only shows a toast.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			position_a = (Integer) v.getTag();
			switch (v.getId()) {
			case R.id.delete_button:
				popupCustomDialog();
				break;
			case R.id.baojia_button:
				if (list.get(position_a).getTestReport()) {
					OnAuction();
				} else {
					Toast.makeText(context, "车辆尚未关联检测报告，无法进行报价", Toast.LENGTH_SHORT).show();
				}
				break;
			}

		}

	};

	/**
	 * 删除自定义弹窗
	 */
	private void popupCustomDialog() {
		// A new dialog is built for each click and kept in the field so the OK and cancel handlers
		// can dismiss it; it is centered and sized to its content.
		dialog = new CustomMiaoshaDialog(context);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);

		TextView titleTextView = (TextView) dialog.gettitleTextView();
		TextView textView = (TextView) dialog.gettextView();
		// 底部按钮
		Button buttonOk = (Button) dialog.getPositiveButton();
		buttonOk.setText("确定");
		titleTextView.setText("温馨提示");
		textView.setText("您是否要删除该商品");

		// position_a is read when OK is pressed, so it names the row of the most recent button
		// click, e.g. delete on row 3 sends the pid of list.get(3).
		dialog.setOnPositiveListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				// 2为删除
				DoUpdata(2, position_a);
			}
		});

		// Touching outside the dialog or pressing the negative button closes it without sending
		// any request.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnNegativeListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 修改商品状态
	 */
	private void DoUpdata(int productState, final int position) {
		// The saved user id defaults to an empty string when none is stored, and is sent with the
		// car's pid and the new state.
		String uid = (String) SPUserInfoUtil.get(context, "Uid", "");
		getSMSMessage = new GetSMSMessage();
		params = new RequestParams();
		// Both the pid sent here and the row removed on success come from the given position.
		final CarPFInfo item = list.get(position);
		params.put("pid", item.getPid());
		params.put("productState", productState);
		params.put("Uid", uid);
		params.put("Source",1);
		getSMSMessage.getsms(UrlUtils.UpdateProductState, params,
				new GetSMSMessage.GetUserInfoListener() {
					public void success(String statusCode, String SMSmessage) {
						// Only the exact string "true" counts as success; any other status shows
						// the server's message and leaves the list unchanged.
						if (statusCode.equals("true")) {
							Toast.makeText(app, "操作成功!", Toast.LENGTH_LONG)
									.show();
							// Because item is a CarPFInfo, remove(Object) is chosen, so the same
							// car is removed even if rows shifted before the reply, rather than
							// whatever now sits at that index.
							list.remove(item);
							XiajiaCarMangeListAdapter.this
									.notifyDataSetChanged();
						} else {
							Toast.makeText(app, SMSmessage, Toast.LENGTH_LONG)
									.show();
						}
					}

					// A failed request logs the message under the tag "sms" and toasts it; the row
					// stays in the list.
					public void fail(int statusCode, String statusMsg) {
						Log.d("sms", statusMsg);
						Toast.makeText(app, statusMsg, Toast.LENGTH_LONG)
								.show();
					}
				});
	}
	/**
	 * 送拍
	 */
	private void OnAuction() {
		String uid = (String) SPUserInfoUtil.get(context, "Uid", "");
		getSMSMessage = new GetSMSMessage();
		params = new RequestParams();
		// Uses position_a as set by listener for the auction click; a "true" reply removes this
		// car from the list just as DoUpdata does.
		final CarPFInfo item = list.get(position_a);
		params.put("pid", item.getPid());
		params.put("uid",uid);
		params.put("Source",1);
		params.put("stated ",0);
		getSMSMessage.getsms(UrlUtils.OnAuction, params,
				new GetSMSMessage.GetUserInfoListener() {
					public void success(String statusCode, String SMSmessage) {
						if (statusCode.equals("true")) {
							Toast.makeText(app, "操作成功!", Toast.LENGTH_LONG)
									.show();
							list.remove(item);
							XiajiaCarMangeListAdapter.this
									.notifyDataSetChanged();
						} else {
							Toast.makeText(app, SMSmessage, Toast.LENGTH_LONG)
									.show();
						}
					}

					public void fail(int statusCode, String statusMsg) {
						Log.d("sms", statusMsg);
						Toast.makeText(app, statusMsg, Toast.LENGTH_LONG)
								.show();
					}
				});
	}

}
