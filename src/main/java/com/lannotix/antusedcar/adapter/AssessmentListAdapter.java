/*
 * Lists reports, one AssessmentListEntity per row, each with upload, delete and change buttons.
 * Clicks on these buttons go to the listener the caller supplies, and each button is tagged with
 * its row position. Rows for reports without a name show only the VIN and a local image. A second
 * listener held by the class handles the delete button: it asks for confirmation in a dialog, then
 * calls Delete. Delete posts a removal request and, when the server answers true, removes the row
 * from the shared list.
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
import com.lannotix.antusedcar.entity.AssessmentListEntity;
import com.lannotix.antusedcar.utils.GetSMSMessage;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.List;

public class AssessmentListAdapter extends BaseAdapter{
	
	private Context context;
	private List<AssessmentListEntity> list;
	private View.OnClickListener cliker;
	private LayoutInflater layoutInflater;
	private MainApplication app;
	private GetSMSMessage getSMSMessage;
	private CustomMiaoshaDialog dialog;
	private RequestParams params;
	public class ViewHolder{
		TextView AssessmentName;//鉴赏报告名称
		TextView AssessmentXQ;//注册日期，表华日/，行驶里程数，环保标准，城市
		TextView AssessmentPrice;//价格
		ImageView AssessmentIV;//鉴赏报告车图片
		TextView shangchuan_button;
		TextView delete_button;
		TextView change_button;
	}
	/**
	 * The list is raw-typed, but its elements are read as AssessmentListEntity, so it must hold
	 * only those. The application context must be a MainApplication or the cast throws
	 * ClassCastException.
	 */
	public AssessmentListAdapter(Context context,List list,View.OnClickListener cliker) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		this.list = list;
		app = (MainApplication) context.getApplicationContext();
		this.cliker = cliker;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;    
        if(convertView == null){
        	viewHolder = new ViewHolder();     
            convertView = layoutInflater.inflate(R.layout.assessmen_list_item, null); 
            viewHolder.AssessmentName = (TextView)convertView.findViewById(R.id.assessment_name);
            viewHolder.AssessmentXQ = (TextView)convertView.findViewById(R.id.assessment_xq);
            viewHolder.AssessmentPrice = (TextView)convertView.findViewById(R.id.assessment_price);
            viewHolder.AssessmentIV = (ImageView)convertView.findViewById(R.id.assessment_IV);
            viewHolder.delete_button = (TextView)convertView.findViewById(R.id.delete_button);
            viewHolder.change_button = (TextView)convertView.findViewById(R.id.change_button);
            viewHolder.shangchuan_button = (TextView)convertView.findViewById(R.id.shangchuan_button);
            convertView.setTag(viewHolder); 
        }else{  
            viewHolder = (ViewHolder)convertView.getTag();  
        }  
        // A report whose name is empty or the text null shows its VIN instead. Its detail and
        // price lines are made INVISIBLE, so their space is kept. The image tag is cleared so the
        // image loads again once the row is bound to a named report.
        if (list.get(position).getName().equals("") || list.get(position).getName().equals("null")) {
        	viewHolder.AssessmentName.setText(list.get(position).getVin());
        	viewHolder.AssessmentXQ.setVisibility(View.INVISIBLE);
        	viewHolder.AssessmentPrice.setVisibility(View.INVISIBLE);
        	viewHolder.AssessmentIV.setImageResource(R.drawable.weiguanlian);
        	viewHolder.AssessmentIV.setTag(null);
		}else {
			viewHolder.AssessmentXQ.setVisibility(View.VISIBLE);
        	viewHolder.AssessmentPrice.setVisibility(View.VISIBLE);
        	viewHolder.AssessmentName.setText(list.get(position).getName());
			String xqString = list.get(position).getOnTime();//表花日期
		    xqString += "/"+list.get(position).getDrivingMileage()+"万公里/"+list.get(position).getEmissionStandard()+"/"
		    		+list.get(position).getCityName();
		    viewHolder.AssessmentXQ.setText(xqString);
		    viewHolder.AssessmentPrice.setText(list.get(position).getShopPrice());
		    // The tag holds the URL last requested for this image view, so a rebound row starts a
		    // new load only when the URL differs, avoiding repeated requests for the same report.
		    String imgtagString = (String)viewHolder.AssessmentIV.getTag();
		    if (imgtagString == null || (imgtagString != null && !imgtagString.equals(list.get(position).getShowimg()))) {
		    	viewHolder.AssessmentIV.setTag(list.get(position).getShowimg());
	        	ImageLoader.getInstance().displayImage(list.get(position).getShowimg(),viewHolder.AssessmentIV,ImageLoaderOptions.options);
			}
		}
        // Position tags are refreshed on every bind so the click listener reads the row currently
        // shown, not the one the view was first built for.
        viewHolder.shangchuan_button.setTag(position);
        viewHolder.delete_button.setTag(position);
        viewHolder.change_button.setTag(position);
        
        viewHolder.delete_button.setOnClickListener(cliker);
        viewHolder.change_button.setOnClickListener(cliker);
        viewHolder.shangchuan_button.setOnClickListener(cliker);
		return convertView;
	}
	View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(final View v) {
			// Only a click on a view with the delete_button id acts; any other id falls through to
			// the default branch.
			switch (v.getId()) {
			case R.id.delete_button:
				dialog = new CustomMiaoshaDialog(context);
				Window dialogWindow = dialog.getWindow();
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				dialogWindow.setGravity(Gravity.CENTER);
				lp.width = android.view.WindowManager.LayoutParams.WRAP_CONTENT; // 宽度
				lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT; // 高度
				dialogWindow.setAttributes(lp);
				TextView titleTextView = (TextView) dialog.gettitleTextView();
				TextView textView = (TextView) dialog.gettextView();
				Button positiveButton = (Button) dialog.getPositiveButton();
				positiveButton.setText("确定");
				titleTextView.setText("温馨提示");
				textView.setText("您是否要删除该检测报告");
				dialog.setOnPositiveListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// The clicked view's tag must be the Integer set in getView or the cast
						// fails. The tag is read when the user confirms, not when the dialog
						// opens.
						Delete((Integer) v.getTag());
						dialog.dismiss();
					}
				});
				dialog.setCanceledOnTouchOutside(true);
				dialog.setOnNegativeListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {

						dialog.dismiss();
					}
				});
				dialog.show();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Sends the report's vin and stated value with the saved Uid to the DelReport address; the Uid
	 * is empty when none is stored, and Source is 1. The position is fixed when the request
	 * starts, and success removes the entry at that index as the list stands when the reply
	 * arrives.
	 */
	private void Delete(final int position) {
		String uid = (String)SPUserInfoUtil.get(context, "Uid", "");
		getSMSMessage = new GetSMSMessage();
		params = new RequestParams();
		params.put("vin", list.get(position).getVin());
		params.put("Uid", uid);
		params.put("Source", 1);
		params.put("stated", list.get(position).getStated());
		getSMSMessage.getsms(UrlUtils.DelReport, params, new GetSMSMessage.GetUserInfoListener() {
			
			@Override
			public void success(String statusCode, String SMSmessage) {
				// Only the string true counts as success. Any other status shows the server's
				// message and leaves the list unchanged.
				if (statusCode.equals("true")) {
					Toast.makeText(app, "操作成功!", Toast.LENGTH_LONG).show();
					list.remove(position);
					notifyDataSetChanged();
				}else {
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
}
