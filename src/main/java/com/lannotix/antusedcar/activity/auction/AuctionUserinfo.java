/*
 * Shows one user's profile, looked up by the "Uid" string extra of the starting Intent.
 * initGetData sends the request, and a "true" status fills five text views from the reply's
 * UserName, RealName, Mobile, StoreName and StoreAddress fields. Any other status toasts the
 * reply's message field and closes the screen. The back image and back text both finish the
 * activity.
 */
package com.lannotix.antusedcar.activity.auction;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.downloaddata.GetUserOfAuctionRequest;
import com.lannotix.antusedcar.utils.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AuctionUserinfo extends BaseActivity implements View.OnClickListener {
    private ImageView backImageView;
    private TextView backTextView,titleTextView,userName,realName,
    userPhone,shopName,shopAddress;
	private RequestParams params;
	private GetUserOfAuctionRequest  request;
	@Override
	protected int getContentViewId() {
		return R.layout.auction_user_info;
	}

	@Override
	protected void initVariable() {
		
	}

	@Override
	protected void initView() {
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		backTextView = (TextView) findViewById(R.id.erji_back_text);
		titleTextView = (TextView) findViewById(R.id.erji_title_text);
		userName= (TextView) findViewById(R.id.user_name);
		realName= (TextView) findViewById(R.id.real_name);
		userPhone= (TextView) findViewById(R.id.user_phone);
		shopName= (TextView) findViewById(R.id.shop_name);
		shopAddress= (TextView) findViewById(R.id.shop_address);		
	}

	@Override
	protected void initGetData() {
		titleTextView.setText("用户详情");
		request=new GetUserOfAuctionRequest ();
		params=new RequestParams();
		// getStringExtra gives null when the starting Intent has no "Uid" string extra.
		params.put("uid", getIntent().getStringExtra("Uid"));
		request.getData(UrlUtils.AuctionUserInfo, params, new GetUserOfAuctionRequest.GetUserOfAuctionListener() {
			
			@Override
			public void success(String statusCode, String responseString) {
				try{
					// statusCode is compared as a string, so only the exact text "true" counts as
					// success.
					if(statusCode.equals("true")){
						JSONObject object=new JSONObject(responseString);
						userName.setText(object.getString("UserName").toString());
						realName.setText(object.getString("RealName").toString());
						userPhone.setText(object.getString("Mobile").toString());
						shopName.setText(object.getString("StoreName").toString());
						// StoreAddress is set without toString, unlike the other four, but
						// getString already returns a String.
						shopAddress.setText(object.getString("StoreAddress"));					
					}else{
						JSONObject object=new JSONObject(responseString);
						toastMessage(object.getString("message"));
						finish();
					}
				}catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void fail(int statusCode, String statusMsg) {
				
			}
		});
	}

	@Override
	protected void initWidgetListener() {
		backImageView.setOnClickListener(this);
		backTextView.setOnClickListener(this);
	}

	@Override
	protected void bindData() {
		
	}

	@Override
	protected void afterGetBindData(int code, Object objectResult) {
		
	}

	@Override
	protected Activity getAppActivity() {
		return null;
	}

	@Override
	public void onClick(View v) {
switch (v.getId()) {
case R.id.erji_back_image:
case R.id.erji_back_text:
	finish();
	break;

default:
	break;
}		
	}

}
