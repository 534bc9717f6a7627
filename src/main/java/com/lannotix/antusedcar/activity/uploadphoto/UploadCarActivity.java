/*
 * Lets the user build a set of car photos, held in the shared Bimp.tempSelectBitmap list, before
 * moving on to the basic-info form. The grid shows that list through PictureAdapter. Tapping the
 * trailing cell opens a camera/album pop-up, tapping a photo opens GalleryActivity, and a long
 * press opens a dialog that deletes the photo or marks it as the cover. Camera shots come back
 * through onActivityResult and are compressed into the list, and onResume redraws the grid. A
 * local broadcast with state "UpTrue" empties the list and closes the screen.
 */
package com.lannotix.antusedcar.activity.uploadphoto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.LoginActivity;
import com.lannotix.antusedcar.adapter.upload.PictureAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.custom.CustomLongClickDialog;
import com.lannotix.antusedcar.entity.ImageBean;
import com.lannotix.antusedcar.popupwindow.SelectPicPopupWindow;
import com.lannotix.antusedcar.utils.CompressPhotoUtils;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.uploadcar.Bimp;
import com.lannotix.antusedcar.utils.uploadcar.FileUtils;
import com.lannotix.antusedcar.view.NoScrollGridView;

import java.io.File;
import java.io.IOException;

/**
 * 上传车辆一级界面
 * 
 */
@SuppressLint("HandlerLeak")
public class UploadCarActivity extends BaseActivity implements View.OnClickListener {

	private Button nextstepButton;
	private NoScrollGridView noScrollGridView;
	private PictureAdapter adapter;
	private CustomLongClickDialog customLongClickDialog;
	private LocalBroadcastManager broadcastManager;
	private BroadcastReceiver mItemViewListClickReceiver;
	private SelectPicPopupWindow menuWindow;
	private ImageView backImageView;
	private TextView backTextView;
	private TextView titleTextView;
	/**
	 * Absolute path of the file the camera is asked to write to; goCamera sets it and
	 * onActivityResult reads it back, so it must survive between those two calls.
	 */
	private String filepath;
	private static final int TAKE_PICTURE = 0x000000;
	public static Bitmap bimap;
	/**
	 * Same object as this, used where an inner listener needs the activity as a Context.
	 */
	private UploadCarActivity instence;
	private int location = 0;//长按的图片位置
	/**
	 * Index of the cover photo in Bimp.tempSelectBitmap; each change made here is mirrored to the
	 * application object with app.setMainPhoto.
	 */
	private int mainPhoto = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on titleTextView already being set when super.onCreate returns.
		initTopbar();
		
		instence = this;
		/** 初始化视图 **/
		initViews();
		
		// Must follow initViews, because clearPhoto calls notifyDataSetChanged on the adapter
		// created there. Each visit starts with an empty selection, which drops photos left over
		// from an earlier session.
		clearPhoto();
		
		/** 广播接收，上传完成后清空照片并关闭界面 **/
		broadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.CART_BROADCAST");
		mItemViewListClickReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Only the "UpTrue" state reacts; any other state leaves the photos and the screen
				// untouched.
				if(intent.getStringExtra("state").equals("UpTrue")){
				clearPhoto();
				finish();
				}
			}
		};
		broadcastManager.registerReceiver(mItemViewListClickReceiver, intentFilter);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate so the receiver does not outlive this activity.
		broadcastManager.unregisterReceiver(mItemViewListClickReceiver);
	}

	public void clearPhoto() {
		while(Bimp.tempSelectBitmap.size() != 0) {
			Bimp.tempSelectBitmap.remove(0);
		}
		adapter.notifyDataSetChanged();
	}

	/** 标题设置 **/
	private void initTopbar() {
		titleTextView.setText("图片上传");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/** 初始化视图 **/
	private void initViews() {
		noScrollGridView = (NoScrollGridView) findViewById(R.id.noScrollgridview);
		noScrollGridView.setSelector(new ColorDrawable(0));
		adapter = new PictureAdapter(this,16);
		noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The grid has one cell past the last photo for adding more. For example, with 3
				// photos, position 3 opens the picker and positions 0 to 2 open that photo in
				// GalleryActivity under "ID".
				if (position == Bimp.getTempSelectBitmap().size()) {
					selectImgs();
				} else {
					Intent intent = new Intent(instence, GalleryActivity.class);
					intent.putExtra("ID", position);
					startActivity(intent);
				}
			}
		});
		noScrollGridView.setAdapter(adapter);
		noScrollGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Remembers the pressed cell for the dialog listeners, which read it when a button
				// is tapped.
				location = position;
				popCustomDialog();
				return true;
			}
		});
	}

	/*** 监听 **/
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The pop-up is closed before either choice is acted on, and also for an unknown id.
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.item_popupwindows_camera:
				goCamera();
				break;
			case R.id.item_popupwindows_Photo:
				Intent intent = new Intent(instence, AlbumActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	private void selectImgs() {
		// Hides the soft keyboard so it does not cover the pop-up shown at the bottom of llImage.
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(instence.getCurrentFocus()
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		// 创建弹出式菜单对象
		menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
		// 显示窗口
		menuWindow.showAtLocation((View) findViewById(R.id.llImage),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private void goCamera() {
		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		
		// Continues only when some app can handle the capture intent; otherwise the tap does
		// nothing.
		if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
			File photoFile = null;
			try {
				// If file creation fails, filepath keeps its earlier value and photoFile stays
				// null, so no camera is launched.
				photoFile = FileUtils.createImageFile(this);
				filepath = photoFile.getAbsolutePath();
			} catch (IOException ex) {
				// Error occurred while creating the File
				ex.printStackTrace();
			}
			// Continue only if the File was successfully created
			if (photoFile != null) {
				takePictureIntent.putExtra(
						MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
				startActivityForResult(takePictureIntent, TAKE_PICTURE);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case TAKE_PICTURE:
			// A cancelled capture adds nothing. A successful one is compressed from filepath and
			// appended with its path, and any failure while compressing is logged and the photo
			// dropped.
			if (resultCode == Activity.RESULT_OK) {
				try {
					ImageBean takephoto = new ImageBean();
					takephoto.setBitmap(CompressPhotoUtils.compressPhoto(getAppActivity(), filepath));
					takephoto.setImagePath(filepath);
					Bimp.tempSelectBitmap.add(takephoto);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onActivityResult runs before onResume, so a photo just appended there, or any change
		// made to the shared list while this screen was hidden, shows up here.
		adapter.notifyDataSetChanged();
	}
	
	/** 自定义弹出框 **/
	public void popCustomDialog() {
		customLongClickDialog = new CustomLongClickDialog(this);
		Window dialogWindow = customLongClickDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		customLongClickDialog.setOnPositiveListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ignores a long press on the trailing add cell, whose index equals the list size.
				if (location < Bimp.tempSelectBitmap.size()) {
					Bimp.tempSelectBitmap.remove(location);
					// Keeps mainPhoto on the same photo. For example, with the cover at 3,
					// deleting 1 moves the cover to 2. Deleting the cover itself resets it to 0,
					// and deleting a photo after the cover changes nothing.
					if (location < mainPhoto) {
						mainPhoto--;
						app.setMainPhoto(mainPhoto);
					} else if (location == mainPhoto) {
						mainPhoto = 0;
						app.setMainPhoto(mainPhoto);
					}
				}
				adapter.notifyDataSetChanged();
				customLongClickDialog.dismiss();
			}
		});
		customLongClickDialog.setOnCoverPositiveListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toastMessage("设置封面了");
				mainPhoto = location;
				// The cover is recorded on the application object as a list index. Later removals
				// shift it along with the list.
				app.setMainPhoto(mainPhoto);
				customLongClickDialog.dismiss();
			}
		});
		customLongClickDialog.setOnNegativeListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toastMessage("取消了");
				customLongClickDialog.dismiss();
			}
		});
		customLongClickDialog.show();

	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.erji_back_image:
		case R.id.erji_back_text:
			finish();
			break;
		case R.id.nextstep://下一步
			// Login comes first: a Uid equal to the empty default sends the user to LoginActivity,
			// a logged-in user with no photos gets a prompt, and only then does BasicInfoActivity
			// open.
			if(((String)SPUserInfoUtil.get(this, "Uid", "")).equals("")){
				Intent intent = new Intent(UploadCarActivity.this,
						LoginActivity.class);
				startActivity(intent);
			}else{
				if(Bimp.tempSelectBitmap.size() == 0){
					toastMessage("请选择照片");
				}else{
				Intent intent = new Intent(UploadCarActivity.this,
						BasicInfoActivity.class);
				startActivity(intent);}}
			break;
		default:
			break;
		}
	}

	@Override
	protected int getContentViewId() {
		return R.layout.upload_photo;
	}

	@Override
	protected void initVariable() {
	}

	@Override
	protected void initView() {
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		backTextView = (TextView) findViewById(R.id.erji_back_text);
		titleTextView = (TextView) findViewById(R.id.erji_title_text);
		nextstepButton = (Button) findViewById(R.id.nextstep);
	}

	@Override
	protected void initGetData() {
	}

	@Override
	protected void initWidgetListener() {
		backImageView.setOnClickListener(this);
		backTextView.setOnClickListener(this);
		nextstepButton.setOnClickListener(this);
	}

	@Override
	protected void bindData() {
	}

	@Override
	protected void afterGetBindData(int code, Object objectResult) {
	}

	@Override
	protected Activity getAppActivity() {
		// Gives this activity to CompressPhotoUtils in onActivityResult.
		return this;
	}
}
