/*
 * Shows the address passed in as "dizhi" under the 店铺位置 title; both back controls close the
 * screen, and nothing else is clickable.
 */
package com.lannotix.antusedcar.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseActivity;

/**
 * 店铺位置: the store's address ("dizhi" from the car detail and the store page) over the map's place.
 * The map itself is a plain stand-in view (no map renderer here).
 */
public class GetStoreMapActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backImageView;
	private TextView backTextView;
	private TextView titleTextView;
	private TextView addressTextView;

	@Override
	protected int getContentViewId() {
		return R.layout.get_store_map;
	}

	@Override
	protected void initView() {
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		backTextView = (TextView) findViewById(R.id.erji_back_text);
		titleTextView = (TextView) findViewById(R.id.erji_title_text);
		addressTextView = (TextView) findViewById(R.id.store_map_address);
	}

	@Override
	protected void initVariable() {
	}

	@Override
	protected void initGetData() {
		titleTextView.setText("店铺位置");
		// A missing extra gives null, and the address text then shows empty.
		addressTextView.setText(getIntent().getStringExtra("dizhi"));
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
	protected void afterGetBindData(int code, Object obj) {
	}

	@Override
	protected Activity getAppActivity() {
		return this;
	}

	/**
	 * Only the back image and the back text get this listener, so every click here means close.
	 */
	@Override
	public void onClick(View v) {
		finish();
	}
}
