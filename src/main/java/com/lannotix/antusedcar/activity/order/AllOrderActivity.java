/*
 * Menu screen that opens one of four order lists. Its four entry layouts and the back image all
 * use this activity as their click listener, and onClick picks the target from the clicked view's
 * id: it starts that activity with no extras, or finishes on back. Views are found in initView and
 * listeners are attached in initWidgetListener; onCreate then sets the title.
 */
package com.lannotix.antusedcar.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseActivity;

public class AllOrderActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backImageView;
	private TextView titleTextView;
	/**
	 * Entry rows of the menu; each one opens its own order list activity from onClick.
	 */
	private LinearLayout waitexchangeLayout, waitpayLayout, completeLayout,myauctionLayout;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initTitle();

	}
	
	
	/**
	 * titleTextView is assigned only in initView, so this must run after it, or setText throws a
	 * NullPointerException.
	 */
	private void initTitle() {
		titleTextView.setText("全部订单");
	}
	

	@Override
	protected int getContentViewId() {
		return R.layout.all_order;
	}

	@Override
	protected void initVariable() {

	}

	@Override
	protected void initView() {
		titleTextView = (TextView) findViewById(R.id.erji_title_text);
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		waitexchangeLayout = (LinearLayout) findViewById(R.id.order_daituihuan_layout);
		waitpayLayout = (LinearLayout) findViewById(R.id.order_daizhifu_layout);
		completeLayout = (LinearLayout) findViewById(R.id.order_yiwancheng_layout);
		myauctionLayout = (LinearLayout) findViewById(R.id.myauction_layout);
	}

	@Override
	protected void initGetData() {

	}

	@Override
	protected void initWidgetListener() {
		// Must follow initView, since these fields are null until it runs.
		backImageView.setOnClickListener(this);
		waitpayLayout.setOnClickListener(this);
		waitexchangeLayout.setOnClickListener(this);
		completeLayout.setOnClickListener(this);
		myauctionLayout.setOnClickListener(this);
	}

	@Override
	protected void bindData() {

	}

	@Override
	protected void afterGetBindData(int requestCode, Object object) {

	}

	@Override
	protected Activity getAppActivity() {
		return null;
	}

	@Override
	public void onClick(View v) {
		// An id not listed below falls through the switch and does nothing.
		switch (v.getId()) {
		case R.id.erji_back_image:
			finish();
			break;
		case R.id.order_daizhifu_layout:
			Intent intent4=new Intent(this,WaitPayOrderActivity.class);
			startActivity(intent4);
			break;
		case R.id.order_daituihuan_layout:
			Intent intent5=new Intent(this,WaitExchangeOrderActivity.class);
			startActivity(intent5);
			break;
		case R.id.order_yiwancheng_layout:
			Intent intent6=new Intent(this,AlreadyCompleteOrderActivity.class);
			startActivity(intent6);
			break;
		case R.id.myauction_layout:
			Intent intent7=new Intent(this,MyAuctionPriceActivity.class);
			startActivity(intent7);
			break;
		}
	}

	

}
