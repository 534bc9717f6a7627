/*
 * Lists CarPFInfo cars in xiajiacar_list_item rows and turns taps on the row buttons into server
 * requests that change or remove a car. The internal listener first stores the tapped row's
 * position in position_a from the button tag. The xiajia button then sends productState 0 through
 * DoUpdata, and the delete button first asks for confirmation in a CustomMiaoshaDialog before
 * sending productState 2. The songpai button calls OnAuction. On a reply whose status is "true",
 * the row is removed from the caller's list and the view refreshed. change_button taps go to the
 * caller's listener instead.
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

public class XiajiaCarListAdapter extends BaseAdapter {
	private Context context;
	private List<CarPFInfo> list;
	private LayoutInflater layoutInflater;
	private MainApplication app;
	/**
	 * Position of the row whose button was tapped last. It is set by the listener and read later
	 * by the dialog's confirm button, DoUpdata and OnAuction, so a second tap before a reply
	 * arrives overwrites it.
	 */
	private int position_a;
	private CustomMiaoshaDialog dialog;
	private RequestParams params;
	private GetSMSMessage getSMSMessage;
	private View.OnClickListener cliker;
	private String string;
	
	/**
	 * The list is kept by reference, so removals after a successful request also change the
	 * caller's list. The application context, cast to MainApplication, is the context for every
	 * toast shown here.
	 */
	public XiajiaCarListAdapter(Context context, List list,View.OnClickListener cliker) {
		super();
		this.context = context;
		layoutInflater=LayoutInflater.from(context);
		this.list = list;
		app=(MainApplication)context.getApplicationContext();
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
		return position;
	}
	/**
	 * Ignores its argument and only asks the list to redraw.
	 */
	public void toggle(int position) {
		notifyDataSetChanged();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.xiajiacar_list_item, null);
			viewHolder.collection_name = (TextView) convertView.findViewById(R.id.collection_name);
			viewHolder.collection_sp=(TextView)convertView.findViewById(R.id.collection_sp);
			viewHolder.collection_lc=(TextView)convertView.findViewById(R.id.collection_lc);
			viewHolder.collection_IV=(ImageView) convertView.findViewById(R.id.collection_IV);
			viewHolder.xiajia_button=(TextView) convertView.findViewById(R.id.xiajia_button);
			viewHolder.delete_button=(TextView) convertView.findViewById(R.id.delete_button);
			viewHolder.collection_jg=(TextView) convertView.findViewById(R.id.collection_jg);
			viewHolder.change_button=(TextView) convertView.findViewById(R.id.change_button);
			viewHolder.songpai_button=(TextView) convertView.findViewById(R.id.songpai_button);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Hidden on every bind, including recycled rows, even though its tag and listener are
		// still set below.
		viewHolder.songpai_button.setVisibility(View.GONE);
        viewHolder.collection_name.setText(list.get(position).getName());
        viewHolder.collection_jg.setText(list.get(position).getShopprice());
        viewHolder.collection_lc.setText("排放标准："+list.get(position).getEmissionStandard());
        // Joins on-time and driving mileage with a slash and appends 万公里 to the mileage exactly as
        // the entity gives it.
        viewHolder.collection_sp.setText(list.get(position).getOnTime()+"/"+list.get(position).getDrivingMileage()+"万公里");
        ImageLoader.getInstance().displayImage(list.get(position).getImage(), viewHolder.collection_IV, ImageLoaderOptions.options);
        // Each button carries its row position in its tag, which the listeners read back with an
        // Integer cast. Tags are reset on each bind because a recycled row changes position.
        viewHolder.xiajia_button.setTag(position);
        viewHolder.delete_button.setTag(position);
        viewHolder.change_button.setTag(position);
        viewHolder.songpai_button.setTag(position);
        viewHolder.songpai_button.setOnClickListener(listener);
        viewHolder.xiajia_button.setOnClickListener(listener);
        viewHolder.delete_button.setOnClickListener(listener);
        // change_button clicks go to the caller's listener, which must read the position from the
        // tag itself.
        viewHolder.change_button.setOnClickListener(cliker);
		return convertView;
	}

	public class ViewHolder {
		TextView collection_name;
		TextView collection_sp;
		TextView collection_lc;
		TextView xiajia_button;
		TextView change_button;
		TextView delete_button;
		TextView songpai_button;
		ImageView collection_IV;
		TextView collection_jg;
		TextView collection_pfbz;
	}
	
	/**
	 * Builds a fresh, centred, wrap-content dialog for each delete tap. Only the confirm button
	 * calls DoUpdata with productState 2 for position_a. The cancel button and a touch outside
	 * just close the dialog.
	 */
	private void popupCustomDialog() {
		dialog=new CustomMiaoshaDialog(context);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		TextView titleTextView=(TextView)dialog.gettitleTextView();
		TextView textView=(TextView)dialog.gettextView();
		Button positiveButton=(Button)dialog.getPositiveButton();
		positiveButton.setText("确定");
		titleTextView.setText("温馨提示");
		textView.setText("您是否要删除该商品");
		dialog.setOnPositiveListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				DoUpdata(2,position_a);
			}
		});
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnNegativeListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * Shared by the xiajia, delete and songpai buttons of every row. The tag must be an Integer or
	 * the cast throws, and any other view id is ignored.
	 */
	View.OnClickListener listener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			position_a=(Integer)v.getTag();
			switch (v.getId()) {
			case R.id.xiajia_button:
				DoUpdata(0,position_a);
				break;
			case R.id.delete_button:
				popupCustomDialog();
				break;
			case R.id.songpai_button:
				OnAuction();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Sends pid, productState, Uid and Source 1 to UpdateProductState for the row at position_a.
	 * The CarPFInfo is captured before the request, so on success it is removed by identity. For
	 * example, if row 3 was tapped, item is that car even if position_a changes before the reply.
	 */
	private void DoUpdata(int productState, int positiona) {
		String uid=(String) SPUserInfoUtil.get(context, "Uid", "");
		getSMSMessage=new GetSMSMessage();
		params=new RequestParams();
		final CarPFInfo item=list.get(position_a);
		params.put("pid", list.get(position_a).getPid());
		params.put("productState", productState);
		params.put("Uid", uid);
		params.put("Source", 1);
		getSMSMessage.getsms(UrlUtils.UpdateProductState, params, new GetSMSMessage.GetUserInfoListener() {
			@Override
			public void success(String statusCode, String SMSmessage) {
				// Success is signalled by the status string "true". Any other value shows the
				// server message and leaves the list unchanged.
				if (statusCode.equals("true")) {
					Toast.makeText( app,"操作成功!", Toast.LENGTH_LONG).show();
					list.remove(item);
					notifyDataSetChanged();
				} else {
					Toast.makeText(app,SMSmessage, Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void fail(int statusCode, String statusMsg) {
				// Request failures are logged under the tag "sms" and shown in a toast. The list
				// is not touched.
				Log.d("sms", statusMsg);
				Toast.makeText(app, statusMsg, Toast.LENGTH_LONG).show();
			}
		});
	}
	/**
	 * Sends pid, uid and Source 1 to OnAuction for the row at position_a. Unlike DoUpdata, it
	 * removes by index, using position_a as it stands when the reply arrives, so it relies on
	 * position_a still pointing to the same row.
	 */
	private void OnAuction() {
		String uid=(String) SPUserInfoUtil.get(context, "Uid", "");
		getSMSMessage=new GetSMSMessage();
		params=new RequestParams();
		params.put("pid", list.get(position_a).getPid());
		params.put("uid", uid);
		params.put("Source", 1);
		getSMSMessage.getsms(UrlUtils.OnAuction, params, new GetSMSMessage.GetUserInfoListener() {
			@Override
			public void success(String statusCode, String SMSmessage) {
				if (statusCode.equals("true")) {
					Toast.makeText( app,"操作成功!", Toast.LENGTH_LONG).show();
					// remove(int) removes by index here, and the following notifyDataSetChanged
					// makes the list view drop the row.
					list.remove(position_a);
					notifyDataSetChanged();
				} else {
					Toast.makeText(app,SMSmessage, Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void fail(int statusCode, String statusMsg) {
				Log.d("sms", statusMsg);
				Toast.makeText(app, statusMsg, Toast.LENGTH_LONG).show();
			}
		});
	}

	
}
