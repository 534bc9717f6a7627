/*
 * Shows the signed-in user's account figures and sends taps to the recharge, withdrawal, contract
 * and bank card screens. requestGetCapitalData posts the stored Uid to the capital endpoint and
 * writes five amounts from the first parsed entry into the text views. It runs once through
 * initGetData, and again whenever a local broadcast reports a recharge. The receiver is registered
 * in onCreate and unregistered in onDestroy, so the two must stay paired. The withdrawal and bank
 * card taps pick their target screen from stored user flags or from a server check.
 */
package com.lannotix.antusedcar.activity.account;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.BankCar2Show;
import com.lannotix.antusedcar.activity.BankCardCertification;
import com.lannotix.antusedcar.activity.PayPassword2Set;
import com.lannotix.antusedcar.activity.UserInfomationChangeActivity;
import com.lannotix.antusedcar.activity.order.ContractMangeActivity;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.AccountMoneyEntity;
import com.lannotix.antusedcar.utils.GetSMSMessage;
import com.lannotix.antusedcar.utils.ParserJsonDatas;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.List;

/**
 * 我的帐户
 */
public class MyAccountActivity extends BaseActivity implements View.OnClickListener{
	private TextView titleTextView,accountYue,accountDongjie,accountZong,yifuJine,daifuJine;
	private ImageView backImageView;
	private LinearLayout carryCashLayout,rechargeLayout,bankcarCertificationLayout,hetongLayout,checkDetailLayout;
	/**
	 * Last amounts read from the first parsed entry; they are kept only for display and are not
	 * recalculated here.
	 */
	private double accountYueString,dongjiejineString,totalamountString,prepaidString,tobepaidString;
	/**
	 * Null until the first successful capital response; the receiver uses this to skip refreshes
	 * before an initial load has finished.
	 */
	private List<AccountMoneyEntity> list;
	private BroadcastReceiver mItemViewListClickReceiver;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// titleTextView is assigned only in initView, so initView must have run before this line;
		// the only earlier call here is super.onCreate.
		initTopbar();
		initGetIntentData();
	}
	
	
	private void initTopbar(){
		titleTextView.setText("我的账户");
	}
	
	private void initGetIntentData(){
		// Local broadcasts stay inside this app process, so only in-app senders reach the
		// receiver.
		LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);  
		IntentFilter intentFilter = new IntentFilter();  
		intentFilter.addAction("android.intent.action.CART_BROADCAST");
		mItemViewListClickReceiver = new BroadcastReceiver() {  
			@Override  
			public void onReceive(Context context, Intent intent) {  
				// A reload happens only when the "state" extra is "recharge" and list already
				// exists; the new response then assigns a fresh list over the cleared one.
				if(intent.getStringExtra("state").equals("recharge") && list!= null){
					list.clear();
					requestGetCapitalData();
				}
			}  
		};  
		broadcastManager.registerReceiver(mItemViewListClickReceiver, intentFilter);
	}
	
	private void requestGetCapitalData() {
		// Uid comes from stored user preferences, with an empty-string default when none is saved.
		String  uid = (String) SPUserInfoUtil.get(this, "Uid", "");
		DownloadStarCarDetailRequest request=new DownloadStarCarDetailRequest();
		RequestParams params=new RequestParams();
		params.put("uid", uid);
		request.getData(UrlUtils.GET_CAPITAL,params,new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
			@Override
			public void success(String statusCode, String responseString) {
				// Success is signalled by the string "true"; the second argument carries the
				// response body.
				if(statusCode.equals("true")){
					list=ParserJsonDatas.parserAccountMoneyData(responseString);
					// Only the first entry is read; any further entries in the response are
					// ignored.
					accountYueString=list.get(0).getBalance();
					dongjiejineString=list.get(0).getFreezeAmount();
					totalamountString=list.get(0).getTotalAmount();
					prepaidString=list.get(0).getPrePaid();
					tobepaidString=list.get(0).getTobePaid();
					accountYue.setText(String.valueOf(accountYueString)+"元");
					accountDongjie.setText(String.valueOf(dongjiejineString)+"元");
					accountZong.setText(String.valueOf(totalamountString)+"元");
					// The paid and to-be-paid amounts get a different unit suffix from the three
					// balance figures above.
					yifuJine.setText(String.valueOf(prepaidString)+"万");
					daifuJine.setText(String.valueOf(tobepaidString)+"万");
				}
			}
			
			@Override
			public void fail(int statusCode, String failure) {
				
			}
		});
		
	}
	
	@Override
	protected int getContentViewId() {
		return R.layout.my_account;
	}
	
	@Override
	protected void initVariable() {
		
	}
	
	@Override
	protected void initView() {
		titleTextView=(TextView) findViewById(R.id.erji_title_text);
		backImageView=(ImageView) findViewById(R.id.erji_back_image);
		rechargeLayout=(LinearLayout) findViewById(R.id.account_recharge);
		carryCashLayout=(LinearLayout) findViewById(R.id.account_carrycash);
		accountYue=(TextView) findViewById(R.id.myaccount_yue);
		accountDongjie=(TextView) findViewById(R.id.myaccount_dongjie);
		bankcarCertificationLayout=(LinearLayout) findViewById(R.id.bankcarCertification_layout);
		accountZong = (TextView) findViewById(R.id.myaccount_zonge);
		yifuJine = (TextView) findViewById(R.id.myaccount_yifu);
		daifuJine = (TextView) findViewById(R.id.myaccount_daifu);
		hetongLayout=(LinearLayout) findViewById(R.id.account_hetong);
	}

	@Override
	protected void initGetData() {
		requestGetCapitalData();
	}

	@Override
	protected void initWidgetListener() {
		backImageView.setOnClickListener(this);
		rechargeLayout.setOnClickListener(this);
		carryCashLayout.setOnClickListener(this);
		bankcarCertificationLayout.setOnClickListener(this);
		hetongLayout.setOnClickListener(this);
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
	protected void onDestroy() {
		// Pairs with the registration in initGetIntentData; without it the manager keeps a
		// reference to this finished activity and its receiver.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mItemViewListClickReceiver);
		super.onDestroy();
	}


	@Override
	public void onClick(View view) {
		String payPassWord = "";
		String verifyMobile = "";
		switch (view.getId()) {
		case R.id.erji_back_image:
			finish();
			break;
		case R.id.account_recharge:
			Intent intent1 = new Intent(this, RechargeActivity.class);
			startActivity(intent1);
			break;
		case R.id.account_carrycash:
			Intent intent2;
			// A missing pay password is read as the empty default. Example: with no password and
			// VerifyMobile "1", PayPassword2Set opens. With no password and any other value, a
			// toast shows and UserInfomationChangeActivity opens. With any stored password,
			// CarryCashActivity opens directly.
			payPassWord = (String) SPUserInfoUtil.get(this, "PayPassword", "");
			verifyMobile = (String) SPUserInfoUtil.get(this, "VerifyMobile", "");
			if(payPassWord.equals("")){
				if(verifyMobile.equals("1")){
					intent2 = new Intent(this, PayPassword2Set.class);
				}else{
					toastMessage("请先绑定手机号");
					intent2 =new Intent(this, UserInfomationChangeActivity.class);
				}
			} else{
				intent2 = new Intent(this, CarryCashActivity.class);
			}
			startActivity(intent2);
			break;
		case R.id.account_hetong:
			Intent intent3 = new Intent(this, ContractMangeActivity.class);
			startActivity(intent3);
			break;
		case R.id.bankcarCertification_layout:
			DocheckBankCard();
			break;
		default:
			break;
		}
	}
	
	private void DocheckBankCard() {
		// Asks the server whether a bank card is bound. A "true" status opens BankCar2Show and any
		// other status opens BankCardCertification. A request failure only shows the error text
		// and does not navigate.
		String uid = (String) SPUserInfoUtil.get(MyAccountActivity.this, "Uid", "");
		GetSMSMessage getSMSMessage = new GetSMSMessage();
		RequestParams params = new RequestParams();
		params.put("uid",uid);
		getSMSMessage.getsms(UrlUtils.GET_BANKCARD_INFO,params, new GetSMSMessage.GetUserInfoListener(){
			
			@Override
			public void success(String statusCode, String message) {
				Log.d("sms", message);
				if(statusCode.equals("true")){
					Intent intent = new Intent(MyAccountActivity.this,BankCar2Show.class);
					startActivity(intent);
				}else{
					Intent intent = new Intent(MyAccountActivity.this,BankCardCertification.class);
					startActivity(intent);
				}
			}
			
			@Override
			public void fail(int statusCode, String errorMsg) {
				toastMessage(errorMsg);
				
			}});
	}
}
