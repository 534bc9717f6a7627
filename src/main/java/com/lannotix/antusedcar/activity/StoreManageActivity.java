/*
 * Store management menu: each row in the layout opens one screen for the store owner, and the back
 * controls start MainActivity. initView looks up the rows, initWidgetListener points all of them
 * at this activity, and onClick routes each click by view id.
 */
package com.lannotix.antusedcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannotix.antusedcar.MainActivity;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.storecar2up.UploadStoreCarActivity;
import com.lannotix.antusedcar.base.BaseActivity;

/**
 * 店铺管理
 */
public class StoreManageActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView backImageView;
	private TextView backTextView;
	private TextView titleTextView;
	/**
	 * Each row's view id picks its target screen in onClick; a view id with no case there does
	 * nothing.
	 */
	private RelativeLayout zaishouLayout;
	private RelativeLayout yishouLayout;
	private RelativeLayout xiajiaLayout;
	private RelativeLayout yuyuemanageLayout;
	private RelativeLayout dpxxgLayout;
	private RelativeLayout uploadCar;
	private RelativeLayout assmentLayout;

	@Override
	protected int getContentViewId() {
		return R.layout.dianpuguanli;
	}

	@Override
	protected void initVariable() {

	}

	private void initTopbar() {
		titleTextView.setText("店铺管理");
	}

	@Override
	protected void initView() {
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		backTextView = (TextView) findViewById(R.id.erji_back_text);
		titleTextView = (TextView) findViewById(R.id.erji_title_text);
		zaishouLayout = (RelativeLayout) findViewById(R.id.zaishoucar);
		yishouLayout = (RelativeLayout) findViewById(R.id.yishoucar);
		xiajiaLayout = (RelativeLayout) findViewById(R.id.xiajiacar);
		yuyuemanageLayout = (RelativeLayout) findViewById(R.id.yuyuecar);
		dpxxgLayout = (RelativeLayout) findViewById(R.id.dpxxgl);
		uploadCar = (RelativeLayout) findViewById(R.id.upload_car);
		assmentLayout=(RelativeLayout) findViewById(R.id.upload_assment);

	}

	/**
	 * Only sets the title; this menu loads no data.
	 */
	@Override
	protected void initGetData() {
		initTopbar();
	}

	@Override
	protected void initWidgetListener() {
		backImageView.setOnClickListener(this);
		backTextView.setOnClickListener(this);
		zaishouLayout.setOnClickListener(this);
		yishouLayout.setOnClickListener(this);
		xiajiaLayout.setOnClickListener(this);
		yuyuemanageLayout.setOnClickListener(this);
		dpxxgLayout.setOnClickListener(this);
		uploadCar.setOnClickListener(this);
		assmentLayout.setOnClickListener(this);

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

	/**
	 * Every click starts a new activity, and none of the cases calls finish, so this menu stays
	 * under the screen it opened.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back starts MainActivity as a new screen instead of calling finish, so this activity
		// stays on the back stack unless MainActivity's launch mode changes that.
		case R.id.erji_back_image:
			startActivity(new Intent(this, MainActivity.class));
			break;
		case R.id.erji_back_text:
			startActivity(new Intent(this, MainActivity.class));
			break;
		// upload_car and upload_assment open the car-upload and assessment-management screens.
		case R.id.upload_car:
			startActivity(new Intent(this, UploadStoreCarActivity.class));
			break;
		case R.id.upload_assment:
			startActivity(new Intent(this, AssessmentManageActivity.class));
			break;
		case R.id.zaishoucar:
			startActivity(new Intent(this, ZaishouCarActivity.class));
			break;
		case R.id.yishoucar:
			startActivity(new Intent(this, YishouCarActivity.class));
			break;
		case R.id.xiajiacar:
			startActivity(new Intent(this, XiajiaCarActivity.class));
			break;
		case R.id.yuyuecar:
			startActivity(new Intent(this, YuyueManageActivity.class));
			break;
		case R.id.dpxxgl:
			startActivity(new Intent(this, StoreMessageMange.class));
			break;

		default:
			break;
		}

	}

}
