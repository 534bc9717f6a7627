/*
 * Lets the user pick up to 16 car photos, from the camera or an album screen, before entering the
 * car's basic details. Selected photos live in the static list Bimp.tempSelectBitmap, which the
 * album and gallery screens also use. This screen clears that list on creation and refreshes the
 * grid in onResume, since another screen may have changed it. Long-pressing a photo opens a dialog
 * that deletes it or makes it the cover, and the cover index is copied into app. A local broadcast
 * reporting a finished upload clears the list and closes the screen. The next-step button requires
 * a logged-in user and at least one photo.
 */
package com.lannotix.antusedcar.activity.storecar2up;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.LoginActivity;
import com.lannotix.antusedcar.activity.uploadphoto.AlbumActivity;
import com.lannotix.antusedcar.activity.uploadphoto.GalleryActivity;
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

public class UploadStoreCarActivity extends BaseActivity implements OnClickListener{
	//back
	private ImageView backImageView;
	private TextView backTextView;
	private TextView titleTextView;
	private Button nextstepButton;//下一步
	
	
	private NoScrollGridView noScrollGridView;//图片
	private PictureAdapter adapter;
	/**
	 * Position of the last long-pressed grid cell. The dialog callbacks act on it, so it must be
	 * set before popCustomDialog runs.
	 */
	private int location = 0;
	/**
	 * Index of the cover photo within Bimp.tempSelectBitmap. It is kept in step with deletions and
	 * copied to app after each change.
	 */
	private int mainPhoto = 0;
	private UploadStoreCarActivity instence;
	private CustomLongClickDialog customLongClickDialog;
	
	//选择照片用到
	private static final int TAKE_PICTURE = 0x000000;
	private SelectPicPopupWindow menuWindow;
	
	public static Bitmap bimap;
	/**
	 * Path the camera was told to write to. It is kept in a field because the result callback
	 * reads the photo from this file, not from the returned intent.
	 */
	private String filepath;
	private BroadcastReceiver mItemViewListClickReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews must run before clearPhoto, because clearPhoto calls notifyDataSetChanged on
		// the adapter that initViews creates. Clearing here also drops photos left in the shared
		// list by an earlier visit.
		initTopbar();
		instence = this;
		initViews();
		clearPhoto();
		LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.CART_BROADCAST");
		mItemViewListClickReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Only a state of "UpTrue" ends the flow. Any other value is ignored and the
				// screen stays open.
				if(intent.getStringExtra("state").equals("UpTrue")){
					clearPhoto();
					UploadStoreCarActivity.this.finish();
				}

			}
		};
		broadcastManager.registerReceiver(mItemViewListClickReceiver, intentFilter);
		
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mItemViewListClickReceiver);
		super.onDestroy();
	}
	//清空已选照片
		public void clearPhoto(){
			// The index never advances. Each pass removes the head element until the size reaches
			// zero, so three photos take three passes.
			for (int i = 0; i < Bimp.tempSelectBitmap.size();) {
				Bimp.tempSelectBitmap.remove(0);
			}
			adapter.notifyDataSetChanged();
		}
	
	private void initTopbar(){
		titleTextView.setText("图片上传");
		
	}
	
	
	
	private void initViews() {
		noScrollGridView = (NoScrollGridView) findViewById(R.id.noScrollgridview);
		noScrollGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The 16 passed here matches the cap that onActivityResult checks before adding a camera
		// photo.
		adapter = new PictureAdapter(this, 16);
		noScrollGridView.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// A position equal to the photo count is the cell after the last photo, which
				// opens the picker. Any lower position opens the gallery at that index. For
				// example, with two photos, position 2 opens the picker and position 1 shows the
				// second photo.
				if (position == Bimp.getTempSelectBitmap().size()) {
					selectImgs();
				} else {
					Intent intent = new Intent(instence,
							GalleryActivity.class);
					intent.putExtra("ID", position);
					startActivity(intent);
				}
			
			}
		});
		noScrollGridView.setAdapter(adapter);
		noScrollGridView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				location = position;
				popCustomDialog();
				// Returning true consumes the long press, so it does not also fire the item click.
				return true;
			}
		});
	}
			
			
	
	
	private OnClickListener itemsOnClick = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The popup is dismissed before either choice, so it does not stay over the camera or
			// album screen.
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.item_popupwindows_camera:
				//拿相机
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
	private void selectImgs() {//弹出选择图片方式
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); 
		// Hides the soft keyboard so it does not cover the popup anchored at the bottom of
		// llImage.
		imm.hideSoftInputFromWindow(instence.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
		menuWindow = new SelectPicPopupWindow(this,
				itemsOnClick);
		menuWindow.showAtLocation((View) this.findViewById(R.id.llImage), Gravity.BOTTOM
				| Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	//拿相机
	private void goCamera() {
		filepath = FileUtils.iniFilePath(instence);
		File outFile = new File(filepath);
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		// EXTRA_OUTPUT makes the camera write the full image to filepath.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
		startActivityForResult(intent, TAKE_PICTURE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	  switch (requestCode) {
		case TAKE_PICTURE:
			// A photo is added only while fewer than 16 are selected.
			if (Bimp.tempSelectBitmap.size() < 16 && resultCode == RESULT_OK) {
				
				// A null path means no target file was recorded, so there is nothing to read.
				if(filepath == null){
					toastMessage("无效照片文件 , 请检查储存空间是否已满");
					
				}else{
					File file = new File(filepath);
					// The file must exist and be non-empty, so a capture that wrote nothing adds
					// no entry. A photo is also dropped when compression yields null.
					if(file.exists()&& file.length() > 0){
						ImageBean takePhoto = new ImageBean();
						if(CompressPhotoUtils.compressPhoto(getAppActivity(), filepath)!=null){
							takePhoto.setBitmap(CompressPhotoUtils.compressPhoto(getAppActivity(), filepath));
							takePhoto.setImagePath(filepath);
							Bimp.tempSelectBitmap.add(takePhoto);
					   }
					}
				}
			}
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// onActivityResult and the album and gallery screens change the shared list without
		// notifying the adapter, so the grid is refreshed each time this screen returns to the
		// front.
		adapter.notifyDataSetChanged();
	}
	//长按自定义dialog
		public void popCustomDialog() {
			customLongClickDialog = new CustomLongClickDialog(this);
			Window dialogWindow = customLongClickDialog.getWindow();
			LayoutParams lp = dialogWindow.getAttributes();
			dialogWindow.setGravity(Gravity.CENTER);
			lp.width = LayoutParams.MATCH_PARENT;
			lp.height = LayoutParams.WRAP_CONTENT;
			dialogWindow.setAttributes(lp);
			customLongClickDialog.setOnPositiveListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The check skips the add cell, whose position equals the list size. The cover
					// index follows the removal: with cover 3, deleting 1 shifts it to 2, deleting
					// 3 resets it to 0, and deleting 5 leaves it at 3.
					if (location < Bimp.tempSelectBitmap.size()) {
						Bimp.tempSelectBitmap.remove(location);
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
			customLongClickDialog.setOnCoverPositiveListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					toastMessage("设置封面了");
					// This replaces any previous cover, and later deletions adjust the index as
					// the delete listener shows.
					mainPhoto = location;
					app.setMainPhoto(mainPhoto);
					customLongClickDialog.dismiss();
				}
			});
			customLongClickDialog.setOnNegativeListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					toastMessage("取消了");
					customLongClickDialog.dismiss();
				}
			});
			customLongClickDialog.show();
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
		backImageView = (ImageView)findViewById(R.id.erji_back_image);
		backTextView = (TextView)findViewById(R.id.erji_back_text);
		titleTextView = (TextView)findViewById(R.id.erji_title_text);
		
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
		return null;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.erji_back_image:
			case R.id.erji_back_text:
				finish();
				break;
			case R.id.nextstep://下一步
				//判断是否登陆
				if(((String)SPUserInfoUtil.get(this,"Uid","")).equals("")){//未登录
					Intent loginintent = new Intent(UploadStoreCarActivity.this,LoginActivity.class);
					startActivity(loginintent);
				}else{//已经登陆
					// At least one selected photo is required before the basic-info screen opens.
					if(Bimp.tempSelectBitmap.size()==0){
						toastMessage("请选择照片");
					}else{
						Intent intent = new Intent(UploadStoreCarActivity.this,BasicInfoStoreCarActivity.class);
						startActivity(intent);
					}
				}
				break;
		}
	}
}
