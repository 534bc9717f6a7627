/*
 * Shows a list of car quote entries and lets the user submit an entry for review or cancel its
 * quote. getView binds each entry's text and image into a recycled row and tags every button with
 * its row position. Four buttons go to the click listener passed in by the caller, while the
 * submit and cancel buttons go to this adapter's own listener. That listener stores the tapped
 * position in position_a and opens a confirmation dialog, whose confirm button sends the matching
 * request. On a "true" status the entry is removed from the shared list and the list redraws.
 */
package com.lannotix.antusedcar.adapter;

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
import com.lannotix.antusedcar.entity.OffermangeListEntity;
import com.lannotix.antusedcar.utils.GetSMSMessage;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.List;

/*
 * 报价管理 adapter
 */
public class OfferMangeAdapter extends BaseAdapter{

	private Context context;
	private MainApplication app;
	/**
	 * 报价管理  列表控件所需要的
	 */
	private LayoutInflater layoutInflater;
	/**
	 * Held by reference, not copied here, so removing an entry after a successful request also
	 * changes the caller's list.
	 */
	private List<OffermangeListEntity> list;
	/**
	 * Replaced with a new dialog each time popupCustomDialog runs; the button listeners dismiss
	 * whichever dialog this field holds at that moment.
	 */
	private CustomMiaoshaDialog dialog;

	private GetSMSMessage getSMSMessage;
	/**
	 * Reset with a new RequestParams before each request, so the submit and cancel requests do not
	 * share parameters.
	 */
	private RequestParams params;
	/**
	 * listener is set by the instance initializer below and serves the submit and cancel buttons;
	 * cliker comes from the constructor and serves the other four row buttons.
	 */
	private View.OnClickListener listener, cliker;


	public OfferMangeAdapter(Context context,List<OffermangeListEntity> list,View.OnClickListener cliker) {
		this.layoutInflater=LayoutInflater.from(context);
		this.context=context;
		this.list=list;
		// The request callbacks use this application context for their Toasts.
		this.app=(MainApplication) context.getApplicationContext();
		this.cliker=cliker;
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
		// The row position doubles as the id, so ids shift after an entry is removed.
		return position;
	}

	/**
	 * 刷新列表
	 */
	public void toggle(int position) {
		// position is not read; every row is redrawn.
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Child views are inflated and looked up only for a new row; a recycled row brings its
		// ViewHolder back through the tag set below.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.offermange_list_item, null);
			viewHolder.bidNbTextView = (TextView) convertView.findViewById(R.id.bidNb);// 编号
			viewHolder.stationTextView = (TextView) convertView.findViewById(R.id.station);// 待审
			viewHolder.auctionName = (TextView) convertView.findViewById(R.id.auction_name);// 奔驰
			viewHolder.OnTime = (TextView) convertView.findViewById(R.id.OnTime);// 上牌
			viewHolder.EmissionStandard = (TextView) convertView.findViewById(R.id.emissionStandard);// 国四
			viewHolder.person = (TextView) convertView.findViewById(R.id.person);// 上传人
			viewHolder.setprice = (LinearLayout) convertView.findViewById(R.id.setprice);// 改价按钮
			viewHolder.up2audit = (LinearLayout) convertView.findViewById(R.id.up2audit);// 提交按钮
			viewHolder.auctionIV = (ImageView) convertView.findViewById(R.id.auctionIV);
			viewHolder.changeCarInfo = (LinearLayout) convertView.findViewById(R.id.changecarinfo);
			viewHolder.lookAssessment = (LinearLayout) convertView.findViewById(R.id.lookassessment);
			viewHolder.assessment2Change = (LinearLayout) convertView.findViewById(R.id.assessment2change);
			viewHolder.station = (TextView) convertView.findViewById(R.id.station);
			viewHolder.cancel2audit = (LinearLayout) convertView.findViewById(R.id.cancel2audit);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		
		viewHolder.auctionName.setText(list.get(position).getName());
		viewHolder.bidNbTextView.setText("编号:"+list.get(position).getOrderNo());
		// Joins four fields with slashes, e.g. on-time "A", city "B", mileage 3.5 and volume 2.0
		// with unit "L" give "A/B/3.5万公里/2.0L".
		viewHolder.OnTime.setText(list.get(position).getOnTime()+"/"+list.get(position).getCityName()
				+"/"+list.get(position).getDrivingMileage()+"万公里"
				+"/"+list.get(position).getOutputVolume()+list.get(position).getDisplacementUnit());
		viewHolder.EmissionStandard.setText(list.get(position).getEmissionStandard());
		viewHolder.person.setText("上传人:"+list.get(position).getUsername());
		// The station view shows the entry's add time.
		viewHolder.station.setText(list.get(position).getAddTime()); 
		ImageLoader.getInstance().displayImage(list.get(position).getShowimg(), viewHolder.auctionIV, ImageLoaderOptions.options);
		// Each button is retagged with the current position on every bind, because a recycled row
		// would otherwise keep the tag of the row it showed before; the click handlers read this
		// tag to find the entry.
		viewHolder.changeCarInfo.setTag(position);
		viewHolder.lookAssessment.setOnClickListener(cliker);
		viewHolder.assessment2Change.setTag(position);
		viewHolder.changeCarInfo.setOnClickListener(cliker);
		viewHolder.lookAssessment.setTag(position);
		viewHolder.assessment2Change.setOnClickListener(cliker);
		viewHolder.setprice.setTag(position);
		viewHolder.setprice.setOnClickListener(cliker);
		viewHolder.up2audit.setTag(position);
		// Submit and cancel go to the adapter's own listener, which asks for confirmation before
		// any request is sent.
		viewHolder.up2audit.setOnClickListener(listener);
		viewHolder.cancel2audit.setTag(position);
		viewHolder.cancel2audit.setOnClickListener(listener);

		return convertView;
	}
	
	public class ViewHolder{
		TextView bidNbTextView,stationTextView,auctionName,OnTime,EmissionStandard,person,CityName,DrivingMileage,Onset;
		TextView Seckill;
		LinearLayout userLayout;
		LinearLayout setprice,up2audit;
		ImageView auctionIV;
		LinearLayout lookAssessment,changeCarInfo,assessment2Change,cancel2audit;
		TextView station;
		
	}

	// 提交审核
	private void UpSubmitAudit() {
		// Uid falls back to an empty string when none is stored, and the request is still sent.
		String uid = (String) SPUserInfoUtil.get(context, "Uid", "");
		getSMSMessage = new GetSMSMessage();
		params = new RequestParams();
		// position_a is the row tapped before the dialog opened. It is read here once, and the
		// row it names is kept for when the response arrives.
		final OffermangeListEntity item = list.get(position_a);
		params.put("aid", item.getAid());
		params.put("Uid", uid);
		params.put("Source", 1);
		getSMSMessage.getsms(UrlUtils.SubmitAudit_2_0, params, new GetSMSMessage.GetUserInfoListener() {

					@Override
					public void success(String statusCode, String SMSmessage) {
						// Only the status string "true" removes the entry; any other status just
						// shows the server's message.
						if (statusCode.equals("true")) {
							Toast.makeText(app, SMSmessage, Toast.LENGTH_LONG).show();

							// Removing the captured object rather than an index keeps the right
							// entry even if the list changed while the request was pending;
							// remove(Object) drops the first equal entry and does nothing if it is
							// already gone.
							list.remove(item);
							notifyDataSetChanged();

						} else {
							Toast.makeText(app, SMSmessage, Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void fail(int statusCode, String statusMsg) {
						// Request-level failure: the message is shown and the list is left
						// unchanged.
						Log.d("sms", statusMsg);
						Toast.makeText(app, statusMsg, Toast.LENGTH_LONG).show();

					}
				});
	}

	// 弹出自定义的Dialog
	private void popupCustomDialog(int i) {
		// i selects both prompt and action: 1 submits for review and 2 cancels the quote; any
		// other value leaves the body text unset, and confirming then only closes the dialog.
		dialog = new CustomMiaoshaDialog(context);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		// 通过view 获取dialog上用来显示内容的textview
		TextView titleTextView = (TextView) dialog.gettitleTextView();
		TextView textView = (TextView) dialog.gettextView();
		Button positiveButton = (Button) dialog.getPositiveButton();
		positiveButton.setText("确定");
		titleTextView.setText("温馨提示");
		switch (i) {
		case 1:
			textView.setText("您是否要提交申请该商品");
			break;
		case 2:
			textView.setText("您是否要取消报价");
			break;
		}
		// 设置 确定按钮监听事件
		dialog.setOnPositiveListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the request starts, so it is gone while the
				// response is awaited.
				dialog.dismiss();

				switch (i) {
				case 1:
					UpSubmitAudit();
					break;

				case 2:
					UpCancelAuction();
					break;
				}
			}
		});

		// 设置触摸dialog意外的地方 取消dialog
		dialog.setCanceledOnTouchOutside(true);

		// 设置 取消按钮的监听事件
		dialog.setOnNegativeListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	// 取消报价
	private void UpCancelAuction() {
		// Works the same way as UpSubmitAudit but posts to the DelAuction URL; the row is again
		// resolved from position_a when confirm is pressed.
		String uid = (String) SPUserInfoUtil.get(context, "Uid", "");

		getSMSMessage = new GetSMSMessage();
		params = new RequestParams();
		final OffermangeListEntity item = list.get(position_a);
		params.put("aid", item.getAid());
		params.put("Uid", uid);
		params.put("Source", 1);
		getSMSMessage.getsms(UrlUtils.DelAuction, params,

				new GetSMSMessage.GetUserInfoListener() {

					@Override
					public void success(String statusCode, String SMSmessage) {
						if (statusCode.equals("true")) {
							Toast.makeText(app, SMSmessage, Toast.LENGTH_LONG).show();
							list.remove(item);
							OfferMangeAdapter.this.notifyDataSetChanged();
						} else {
							Toast.makeText(app, SMSmessage, Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void fail(int statusCode, String statusMsg) {
						Log.d("sms", statusMsg);
						Toast.makeText(app, statusMsg, Toast.LENGTH_LONG).show();

					}
				});
	}

	/**
	 * 提交审核、取消报价按钮的点击事件
	 */
	{
		// An instance initializer runs before the constructor body, so listener is ready before
		// any getView call binds it.
		this.listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saved to the shared field because the dialog callbacks that send the request do
				// not receive the tapped view.
				position_a = (Integer) v.getTag();
				// Dispatches by view id; a view with any other id only updates position_a.
				switch (v.getId()) {
				
				case R.id.up2audit:
					// 提交审核
					popupCustomDialog(1);
					break;

				case R.id.cancel2audit:
					// 取消报价
					popupCustomDialog(2);
					break;
				}
			}
		};
	}
	/**
	 * Row chosen by the latest submit or cancel tap; read by UpSubmitAudit and UpCancelAuction.
	 */
	private int position_a;
}
