/*
 * Screen for adding a video: tapping the add area opens a selection popup at the bottom of the
 * screen, and choosing the popup's camera item starts a short-video recorder. The overridden setup
 * hooks look up the views, read the "vin" extra and attach this activity as the click listener. A
 * new popup is built on each tap and closed before its chosen item is handled. Starting the
 * recorder also finishes this screen, handing the recorder the VideoListActivity class name and a
 * fixed recording config.
 */
package com.lannotix.antusedcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.custom.CustomProgressDialog;
import com.lannotix.antusedcar.popupwindow.SelectPVideoPopupWindow;

import mabeijianxi.camera.model.AutoVBRMode;
import mabeijianxi.camera.model.MediaRecorderConfig;

public class AddVideoActivity extends BaseActivity implements View.OnClickListener{

	private ImageView backImageView;
	private TextView titleTextView;
	private CustomProgressDialog dialog;
	public static final int VEDIO_KU = 101;
	private Intent intent;
	private String path;
	private String vin;
	private RelativeLayout rl_savevideo;
	private SelectPVideoPopupWindow menuWindow;// 自定义的视频选择弹出框
	private String videoUri;
	private LinearLayout ll_addvideo;
	
	// 为弹出窗口实现监听类
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		// The popup is dismissed first, so it closes whichever item was tapped; only the camera
		// item goes on to recording.
		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.item_popupwindows_cameras:
					go();
					break;
				default:
					break;
				}
		}

	};
	
	@Override
	protected int getContentViewId() {
		return R.layout.addvideo;
	}

	@Override
	protected void initVariable() {
	}

	@Override
	protected void initView() {
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		titleTextView = (TextView) findViewById(R.id.erji_title_text);
		rl_savevideo = (RelativeLayout) findViewById(R.id.rl_savevideo);
		ll_addvideo = (LinearLayout) findViewById(R.id.ll_addvideo);
	}

	@Override
	protected void initGetData() {
		initTopBar();
		// getStringExtra returns null when the starting intent carries no "vin" extra.
		vin = getIntent().getStringExtra("vin");
	}

	private void initTopBar() {
		titleTextView.setText("添加视频");
	}

	@Override
	protected void initWidgetListener() {
		backImageView.setOnClickListener(this);
		rl_savevideo.setOnClickListener(this);
		ll_addvideo.setOnClickListener(this);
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
					finish();
					break;
			case R.id.ll_addvideo:
					popUpWindow();
					break;
			default:
					break;
		}
	}


	private void popUpWindow() {
		// A fresh popup is stored in menuWindow on every tap so itemsOnClick can dismiss it; it is
		// anchored to the ll_all_video view at bottom centre with no offset.
		menuWindow = new SelectPVideoPopupWindow(AddVideoActivity.this,itemsOnClick);
		menuWindow.showAtLocation((View) this.findViewById(R.id.ll_all_video), Gravity.BOTTOM
						| Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	public void go() {
		// Recorder settings: 480x640 frames, a recording between 1000 and 8*1000 milliseconds (1
		// to 8 seconds), 8 to 20 frames per second, and AutoVBRMode for both H.264 compression and
		// bitrate.
		MediaRecorderConfig config = new MediaRecorderConfig.Buidler()
		.doH264Compress(new AutoVBRMode())
		.setMediaBitrateConfig(new AutoVBRMode())
		.smallVideoWidth(480)
		.smallVideoHeight(640)
		.recordTimeMax(8*1000)
		.maxFrameRate(20)
		.minFrameRate(8)
		.captureThumbnailsTime(1)
		.recordTimeMin(1000)
		.build();
		// The recorder gets VideoListActivity's class name with the config; finish() then removes
		// this screen from the back stack, so Back from the recorder does not return here.
		MediaRecodersActivity.goSmallVideoRecorder(this, VideoListActivity.class.getName(), config);
		finish();
}
}
