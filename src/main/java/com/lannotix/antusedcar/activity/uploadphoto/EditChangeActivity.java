/*
 * Shows an edit menu for one record identified by a pid, offering a photo editor and a basic-info
 * editor. onCreate sets the title and reads the id from the starting intent's string extra "Pid".
 * onClick then forwards it as an int extra named "pid" to PhotoChangeActivity or
 * BasicInfoChangeActivity, or closes the screen for either back control.
 */
package com.lannotix.antusedcar.activity.uploadphoto;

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
 * 编辑修改二级
 * 
 */
public class EditChangeActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView backImageView;
	private TextView backTextView;
	private TextView titleTextView;
	private RelativeLayout photoChangeLayout; 
	private RelativeLayout infoChangeLayout; 
	/**
	 * Stays 0 until initTopbar parses the intent extra, and both forwards in onClick send whatever
	 * value it holds.
	 */
	private int pid=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Placed after super.onCreate because titleTextView must already be set when initTopbar
		// writes to it.
		initTopbar();
	}

	private void initTopbar() {
		titleTextView.setText("编辑修改");
		 // The id arrives as text, so "42" becomes 42; a missing or non-numeric extra makes
		 // parseInt throw, which means callers must always supply it.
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
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		backTextView = (TextView) findViewById(R.id.erji_back_text);
		titleTextView = (TextView) findViewById(R.id.erji_title_text);
		photoChangeLayout = (RelativeLayout) findViewById(R.id.photochange_relative);
		infoChangeLayout = (RelativeLayout) findViewById(R.id.infochange_relative);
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
		Intent intent = null;
		switch (view.getId()) {
		case R.id.erji_back_image:
		case R.id.erji_back_text:
			finish();
			break;
		case R.id.photochange_relative:
			intent = new Intent(EditChangeActivity.this,PhotoChangeActivity.class);
			// Uses the lower-case key "pid" with an int value, unlike the "Pid" string this screen
			// receives.
			intent.putExtra("pid", pid);
			startActivity(intent);
			break;
		case R.id.infochange_relative:
			intent = new Intent(EditChangeActivity.this,BasicInfoChangeActivity.class);
			intent.putExtra("pid", pid);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
