/*
 * Edits the store address in a text field prefilled from "dizhi". On 确定 it sends the address
 * within this process as a local broadcast on the CART_BROADCAST action with state "setMap"; the
 * same action also carries other states, such as RechargeActivity's "recharge". Back closes the
 * screen without sending anything.
 */
package com.lannotix.antusedcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseActivity;

/**
 * 店铺位置: picks the store's place for StoreMessageMange, starting from its address ("dizhi"). The map is a
 * plain stand-in (no map renderer here): the place is the address typed; 确定 sends it back as the local
 * broadcast CART_BROADCAST with state "setMap" and "MapAddr".
 */
public class SetMapActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backImageView;
	private TextView backTextView;
	private TextView titleTextView;
	private EditText addressEdit;
	private Button okButton;

	@Override
	protected int getContentViewId() {
		return R.layout.set_map;
	}

	@Override
	protected void initView() {
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		backTextView = (TextView) findViewById(R.id.erji_back_text);
		titleTextView = (TextView) findViewById(R.id.erji_title_text);
		addressEdit = (EditText) findViewById(R.id.set_map_address);
		okButton = (Button) findViewById(R.id.set_map_ok);
	}

	@Override
	protected void initVariable() {
	}

	@Override
	protected void initGetData() {
		titleTextView.setText("店铺位置");
		addressEdit.setText(getIntent().getStringExtra("dizhi"));
	}

	@Override
	protected void initWidgetListener() {
		backImageView.setOnClickListener(this);
		backTextView.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}

	@Override
	protected void bindData() {
	}

	@Override
	protected void afterGetBindData(int code, Object obj) {
	}

	@Override
	protected Activity getAppActivity() {
		return this;
	}

	@Override
	public void onClick(View v) {
		// Only 确定 sends the broadcast; every click, back included, then closes the screen.
		if (v.getId() == R.id.set_map_ok) {
			Intent intent = new Intent("android.intent.action.CART_BROADCAST");
			intent.putExtra("state", "setMap");
			// The address is sent exactly as typed, untrimmed and possibly empty.
			intent.putExtra("MapAddr", addressEdit.getText().toString());
			// LocalBroadcastManager reaches only receivers registered with it inside this app, not
			// receivers declared in the manifest.
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		}
		finish();
	}
}
