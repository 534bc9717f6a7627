/*
 * Feeds a ListView with the user's auction items and lets them delete one after confirming.
 * getView fills each row and stores the row's position in the tag of its three buttons. The delete
 * button is handled inside the adapter: it opens a confirmation dialog, and confirming calls
 * DeletedAuction with the tagged position. DeletedAuction sends the delete request and removes the
 * row once the server succeeds. The report and up buttons go to the listener the caller supplies,
 * which must read the position from the clicked view's tag.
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
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.ImageLoaderOptions;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.custom.CustomMiaoshaDialog;
import com.lannotix.antusedcar.entity.AuctionManageListEntity;
import com.lannotix.antusedcar.utils.GetSMSMessage;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.List;

public class AuctionMessangeListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater layoutInflater;
	private List<AuctionManageListEntity> list;
	private MainApplication app;
	private CustomMiaoshaDialog dialog;
	private GetSMSMessage getSMSMessage;
	/**
	 * Caller-supplied handler for the report and up buttons; it receives the button view and finds
	 * its row through the Integer position tag.
	 */
	private View.OnClickListener cliker;
	private RequestParams params;


	public AuctionMessangeListAdapter(Context context, List<AuctionManageListEntity> list,View.OnClickListener cliker) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		this.list = list;
		// The application context is kept for the Toasts in the network callbacks, which run after
		// the click that started them.
		app=(MainApplication) context.getApplicationContext();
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
		// The id is just the position, so ids shift for every row after one that DeletedAuction
		// removes.
		return position;
	}
	
	/**
	 * The position argument is ignored; the call only redraws every row.
	 */
	public void toggle(int position) {
        notifyDataSetChanged();
    }
	
	


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflated without a parent, so layout params on the item's root element are not
			// applied.
			convertView = layoutInflater.inflate(R.layout.auction_uplist_item, null);
			viewHolder.AssessmentName = (TextView)convertView.findViewById(R.id.assessment_name);
			viewHolder.AssessmentXQ=(TextView)convertView.findViewById(R.id.assessment_xq);
			viewHolder.AssessmentPrice=(TextView)convertView.findViewById(R.id.assessment_price);
			viewHolder.AssessmentIV=(ImageView)convertView.findViewById(R.id.assessment_IV);
			viewHolder.delete_button=(TextView)convertView.findViewById(R.id.delete_button);
			viewHolder.report_button=(TextView)convertView.findViewById(R.id.assessment_Report);
			viewHolder.up_button=(TextView)convertView.findViewById(R.id.up_button);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.AssessmentName.setText(list.get(position).getAname());
		// Joins four fields with "/", with a 万公里 unit after the mileage. For example, mileage 3.5
		// gives "<onTime>/3.5万公里/<emission>/<city>".
		String detailText=list.get(position).getOnTime()+"/"+list.get(position).getDrivingMileage()+"万公里/"+list.get(position).getEmissionStandard()+"/"+list.get(position).getCityName();
		viewHolder.AssessmentXQ.setText(detailText);
		viewHolder.AssessmentPrice.setText(list.get(position).getShopprice());
		ImageLoader.getInstance().displayImage(list.get(position).getShowimg(), viewHolder.AssessmentIV, ImageLoaderOptions.options);
		
		// Tags are reset on every bind because recycled rows would otherwise still carry an
		// earlier row's position when clicked.
		viewHolder.up_button.setTag(position);
		viewHolder.delete_button.setTag(position);
		viewHolder.report_button.setTag(position);
		viewHolder.delete_button.setOnClickListener(listener);
		viewHolder.report_button.setOnClickListener(cliker);
		viewHolder.up_button.setOnClickListener(cliker);

		return convertView;
	}
	
	/**
	 * Handles only delete_button clicks; other ids fall through the switch and do nothing.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(final View views) {
			switch (views .getId()) {
			case R.id.delete_button:
				// A new dialog is built on each click and stored in the field, so the button
				// callbacks below can dismiss it.
				dialog = new CustomMiaoshaDialog(context);
				Window dialogWindow = dialog.getWindow();
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				dialogWindow.setGravity(Gravity.CENTER);
				lp.width =WindowManager.LayoutParams.WRAP_CONTENT;
				lp.height =WindowManager.LayoutParams.WRAP_CONTENT;
				dialogWindow.setAttributes(lp);
				TextView titleTextView = (TextView) dialog.gettitleTextView();
				TextView textView = (TextView) dialog.gettextView();
				Button button = (Button) dialog.getPositiveButton();
				button.setText("确定");
				titleTextView.setText("温馨提示");
				textView.setText("您是否要删除该商品");
				dialog.setOnPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// The position is read from the clicked button's tag at the moment the
						// user confirms.
						DeletedAuction((Integer)views.getTag());
					}
				});
				dialog.setCanceledOnTouchOutside(true);
				dialog.setOnNegativeListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
				break;
			}

		}
	};
	
	

	public class ViewHolder {
		TextView AssessmentName, AssessmentXQ, AssessmentPrice,delete_button
		,report_button,up_button;
		ImageView AssessmentIV;

	}
	
	/**
	 * Sends aid, the stored Uid (empty string when none is saved) and Source 1 to
	 * UrlUtils.DelAuction. The fresh params and GetSMSMessage replace the ones kept in the fields.
	 */
	private void DeletedAuction(final int position) {
		final String uid = (String) SPUserInfoUtil.get(context, "Uid", "");
		getSMSMessage = new GetSMSMessage();
		params = new RequestParams();
		params.put("aid", list.get(position).getAid());
		params.put("Uid", uid);
		params.put("Source", 1);
		getSMSMessage.getsms(UrlUtils.DelAuction, params,
				new GetSMSMessage.GetUserInfoListener() {
					@Override
					public void success(String statusCode, String SMSmessage) {
						// The status arrives as text, and only the exact string "true" counts as
						// success; any other value shows the server's message instead.
						if (statusCode.equals("true")) {
							Toast.makeText(app, "操作成功!", Toast.LENGTH_LONG).show();
							// The index captured when the request was sent is removed from the
							// list shared with the caller, then every row is redrawn.
							list.remove(position);
							notifyDataSetChanged();
						} else {
							Toast.makeText(app, SMSmessage, Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void fail(int statusCode, String msg) {
						Log.d("sms", msg);
						Toast.makeText(app, msg, Toast.LENGTH_LONG).show();
					}
				});
	}

}
