/*
 * Serves as a hub screen for editing a stored car. It reads the car id from the launching intent.
 * Tapping a row opens either the photo editor or the basic-info editor with that id, and the back
 * controls close the screen. The id arrives as a string extra under "Pid" and is passed on as an
 * int extra under "pid", so callers and the two target screens use different keys and types.
 */
package com.lannotix.antusedcar.activity.storecar2up;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.PhotoChangeActivity;
import com.lannotix.antusedcar.base.BaseActivity;

/**
 * 编辑修改的中转界面
 * 图片信息修改
 * 基本信息修改
 */
public class EditChangeStoreCarActivity extends BaseActivity implements View.OnClickListener {
	//back
	private ImageView backImageView;
	private TextView backTextView;
	private TextView titleTextView;
	//图片修改
	private RelativeLayout photoChangeLayout;
	private RelativeLayout infoChangeLayout;
	
	//pid
	private int pid = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initTopbar();
	}
	
	private void initTopbar(){
		titleTextView.setText("编辑修改");
		// This runs after super.onCreate, so titleTextView must already be assigned by initView.
		// parseInt throws NumberFormatException if the "Pid" extra is missing or is not a decimal
		// integer, so every caller must supply it.
		pid = Integer.parseInt(getIntent().getStringExtra("Pid"));
	}

	@Override
	protected int getContentViewId() {
		return R.layout.edit_change;
	}

	@Override
	protected void initVariable() {
		
	}

	@Override
	protected void initView() {
		backImageView = (ImageView)findViewById(R.id.erji_back_image);
		backTextView = (TextView)findViewById(R.id.erji_back_text);
		titleTextView = (TextView)findViewById(R.id.erji_title_text);
		
		photoChangeLayout = (RelativeLayout)findViewById(R.id.photochange_relative);
		infoChangeLayout = (RelativeLayout)findViewById(R.id.infochange_relative);
	}

	@Override
	protected void initGetData() {
		
	}

	@Override
	protected void initWidgetListener() {
		backImageView.setOnClickListener(this);
		backTextView.setOnClickListener(this);
		photoChangeLayout.setOnClickListener(this);
		infoChangeLayout.setOnClickListener(this);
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
	public void onClick(View view) {
		// Both back controls share one case. Each edit row forwards the same pid, so the target
		// screen works on the car this screen was opened for.
		switch (view.getId()) {
			case R.id.erji_back_image:
			case R.id.erji_back_text:
				finish();
				break;
			case R.id.photochange_relative://图片修改
				Intent photochangeintent = new Intent(EditChangeStoreCarActivity.this,PhotoChangeActivity.class);
				photochangeintent.putExtra("pid",pid);
				startActivity(photochangeintent);
				break;
			case R.id.infochange_relative://基本信息修改
				Intent infochangeintent = new Intent(EditChangeStoreCarActivity.this,BasicInfoChangeStoreCarActivity.class);
				infochangeintent.putExtra("pid",pid);
				startActivity(infochangeintent);
				break;
		}
	}
}
