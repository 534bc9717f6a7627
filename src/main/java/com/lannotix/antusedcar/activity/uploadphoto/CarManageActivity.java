/*
 * Shows a menu screen with a back control and two entries, one opening XiajiaCarMangeActivity and
 * one opening UploadCarActivity. The BaseActivity hooks find the views, set the fixed title from
 * initGetData and register this activity as the single click listener, whose onClick routes each
 * tap by view id.
 */
package com.lannotix.antusedcar.activity.uploadphoto;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.XiajiaCarMangeActivity;
import com.lannotix.antusedcar.base.BaseActivity;

/**
 * 车辆管理 二级界面
 * 
 */
public class CarManageActivity extends BaseActivity implements
		View.OnClickListener{
	
	private ImageView backImageView; 
	private TextView backTextView;
	private TextView titleTextView;
	private RelativeLayout xiajiaLayout; //下架车辆
	private RelativeLayout shangchuanLayout;//上传车辆
	
	@Override
	protected int getContentViewId() {
		return R.layout.carguanli;
	}

	@Override
	protected void initVariable() {
	}
	
	
	
		/**
		 * Writes the fixed title, so titleTextView must already have been found by initView when
		 * this runs.
		 */
		private void initTopbar() {
		titleTextView.setText("送拍车辆管理");
		}

	


	@Override
	protected void initView() {
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		backTextView = (TextView) findViewById(R.id.erji_back_text);
		titleTextView = (TextView) findViewById(R.id.erji_title_text);
		xiajiaLayout = (RelativeLayout)findViewById(R.id.car2xiajia);
		shangchuanLayout = (RelativeLayout)findViewById(R.id.car2up);
		
	}

	@Override
	protected void initGetData() {
		initTopbar();
	}

	@Override
	protected void initWidgetListener() {
		// All four views share this activity as their listener, and onClick tells them apart by
		// id.
		backImageView.setOnClickListener(this);
		backTextView.setOnClickListener(this);
		xiajiaLayout.setOnClickListener(this);
		shangchuanLayout.setOnClickListener(this);
		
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
		switch(view.getId()){
		// Both back controls fall through to the same finish(), which closes this screen and
		// returns to whichever screen started it.
		case R.id.erji_back_image:
		case R.id.erji_back_text:
			finish();
			break;
		case R.id.car2xiajia://下架车辆
			startActivity(new Intent(CarManageActivity.this,XiajiaCarMangeActivity.class));
			break;
		case R.id.car2up://上传车辆
			startActivity(new Intent(CarManageActivity.this,UploadCarActivity.class));
			break;
		default:
			break;
		}
	}




	


}
