/*
 * Collects a description and selected store services for a car listing, then runs a chained
 * upload. The chain posts the listing fields to get a pid, uploads each photo of
 * Bimp.tempSelectBitmap one at a time, registers the returned image names, then sets the main
 * image. Each step starts the next from its success callback, so the order is fixed. The fields
 * uptimes, itimes and Pid carry state between callbacks, and one temporary JPEG on external
 * storage is rewritten for each photo. Failures, the confirm dialog or a two-second timer
 * re-enable the submit button.
 */
package com.lannotix.antusedcar.activity.storecar2up;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.XiajiaCarActivity;
import com.lannotix.antusedcar.adapter.StoreServiceAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.custom.CustomConfirmDialog;
import com.lannotix.antusedcar.custom.CustomGridView;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.downloaddata.MultipartRequest;
import com.lannotix.antusedcar.entity.StoreServiceEntity;
import com.lannotix.antusedcar.utils.EncryptionArithmetic;
import com.lannotix.antusedcar.utils.GetSMSMessage;
import com.lannotix.antusedcar.utils.MyBitmapUtils;
import com.lannotix.antusedcar.utils.ParserJsonDatas;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;
import com.lannotix.antusedcar.utils.uploadcar.Bimp;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class WriteIntroduceStoreCarActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backImageView;
	private TextView backTextView;
	private TextView titleTextView;
	private EditText editintroduce;
	private CustomConfirmDialog dialog1;
	private CustomConfirmDialog confirmDialog;
	/**
	 * Product id returned by the listing upload; upPhoto parses it with Integer.parseInt, so it
	 * must hold digits by then.
	 */
	private String Pid = "";
	private Button introduceButton;
	private TextView textView;
	/**
	 * Index into Bimp.tempSelectBitmap of the photo being handled. It is reset to 0 when the
	 * listing upload succeeds and advanced by each skip, each success or each second failure.
	 */
	private int uptimes = 0;
	/**
	 * Replaced by a new Volley queue on every doUploadImage call.
	 */
	private static RequestQueue mSingleQueue;
	/**
	 * Shared with the app object: onCreate adds AndroidOrIos and Uid to the params the app already
	 * holds, and upPhoto replaces the app's copy with an empty set once the image list is
	 * registered.
	 */
	private RequestParams requestParams;
	private StoreServiceAdapter adapter;
	private String storeServiceString = "";
	private List<StoreServiceEntity> storeServiceList;
	private CustomGridView customGridView;
	/**
	 * Attempt counter for the current photo: 1 on the first try and 2 on the retry.
	 * doUploadImage's callbacks reset it to 1 whenever the index moves on.
	 */
	private int itimes = 1;
	public Timer timerOrder;
	/**
	 * Ticks left before the handler re-enables the submit button; decremented on the timer thread.
	 */
	public int timerTim;
	private UIHandler hander;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This Timer is replaced by a new one in the handler each time submit is tapped.
		timerOrder = new Timer();
		// The handler is built on the thread running onCreate, so messages posted from the timer
		// thread are handled on that thread.
		hander = new UIHandler();
		String uid = (String) SPUserInfoUtil.get(this, "Uid", "");
		requestParams = app.getUploadParams();
		requestParams.add("AndroidOrIos", "0");
		requestParams.add("Uid", uid);
	}

	/**
	 * 菊花转动
	 */
	private void showDialog() {
		// The progress dialog is kept in dialog1 and its message view in textView, which the
		// upload steps later rewrite with progress text. Its button is hidden so only the message
		// shows.
		dialog1 = new CustomConfirmDialog(this);
		Window dialogWindow = dialog1.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.width = LayoutParams.MATCH_PARENT; // 宽度
		lp.height = LayoutParams.WRAP_CONTENT; // 高度

		dialogWindow.setAttributes(lp);
		textView = (TextView) dialog1.getMessage();
		textView.setText("正在上传");
		Button button = (Button) dialog1.getbutton();
		button.setVisibility(View.GONE);
		dialog1.show();
	}

	private void addStoreService() {
		DownloadStarCarDetailRequest storeServiceRequest = new DownloadStarCarDetailRequest();
		// Selections are read later from the same storeServiceList entities via isSelected. If the
		// state is not "true", no adapter is set and storeServiceList stays null, which
		// uploadPostRequest tolerates.
		storeServiceRequest.getData(UrlUtils.GET_STORE_SERVICE, null, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {

			@Override
			public void success(String returnState, String result) {
				if (returnState.equals("true")) {
					storeServiceList = ParserJsonDatas.parserStoreServiceData(result);
					adapter = new StoreServiceAdapter(WriteIntroduceStoreCarActivity.this, storeServiceList);
					customGridView.setAdapter(adapter);
				}
			}

			@Override
			public void fail(int statusCode, String error_msg) {
				toastMessage("网络有点小慢，请稍后再试");
			}
		});
	}

	private void uploadPostRequest() {
		// An empty description stops the upload here and re-enables the button at once.
		if (editintroduce.getText().toString().length() == 0) {
			toastMessage("请填写简介");
			introduceButton.setEnabled(true);
		} else {

			showDialog();
			storeServiceString = "";
			if (storeServiceList != null) {
				// Joins the texts of selected services with commas: selecting A and C out of A, B,
				// C gives "A,C". With none selected, an empty string is sent.
				for(int i = 0;i<storeServiceList.size();i++){
					if(storeServiceList.get(i).isSelected()){
						if(storeServiceString=="")
						storeServiceString = storeServiceList.get(i).getText();
						else
						storeServiceString = storeServiceString+","+storeServiceList.get(i).getText();
					}
				}
			}
			// 加密
			SharedPreferences sp = getSharedPreferences("zhonghaicf", MODE_PRIVATE);
			String password = sp.getString("password", "");
			String name = (String) SPUserInfoUtil.get(this, "UserName", "");
			String key = (String) SPUserInfoUtil.get(this, "Salt", "");
			// Credentials are sent only in encrypted form: this string is encrypted with the
			// stored Salt as key and put as para.
			String content = "username=" + name + "&pwd=" + password;
			String para = EncryptionArithmetic.Encrypt(content, key);
			requestParams.put("para", para);
			requestParams.put("StoreService", storeServiceString);
			requestParams.put("Description", editintroduce.getText().toString());
			requestParams.put("Source", 1);
			textView.setText("车辆信息上传中");
			DownloadStarCarDetailRequest uploadCarRequest = new DownloadStarCarDetailRequest();
			uploadCarRequest.getData(UrlUtils.UPLOAD_CARINFOSTORE, requestParams, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
				@Override
				public void success(String statusCode, String message) {
					// A "true" state means the listing was accepted: the app's light config list
					// is cleared and the photo walk starts at index 0 with the returned pid.
					if (statusCode.equals("true")) {
						
						app.setLightConfigList(null);
						try {
							JSONObject object = new JSONObject(message);
							Log.e("pid", object.optString("pid"));
							Pid = object.optString("pid");
							uptimes = 0;
							doUpPhoto(uptimes);
						} catch (JSONException e) {
							// A reply that isn't JSON is shown as raw text, and no photo upload
							// starts.
							toastMessage(message);
							e.printStackTrace();
						}
					} else if (statusCode.equals("false")) {
						dialog1.dismiss();
						// Stays empty if the reply has no message field, so the toast can be
						// blank.
						String messageText = "";
						try {
							JSONObject object = new JSONObject(message);
							messageText = object.getString("message");
						} catch (Exception e) {
							e.printStackTrace();
						}
						toastMessage(messageText);
						introduceButton.setEnabled(true);
					}
				}

				@Override
				public void fail(int statusCode, String error_msg) {
					dialog1.dismiss();
					toastMessage("网络有点小慢，请稍后再试");
					introduceButton.setEnabled(true);
				}
			});
		}
	}

	/**
	 * Ends the chain: the progress dialog is closed and a confirm dialog shown. Only its positive
	 * button opens XiajiaCarActivity, sends the broadcast and closes this screen.
	 */
	public void popupUploadDoneDialog(Context mContext) {
		dialog1.dismiss();
		confirmDialog = new CustomConfirmDialog(this);
		Window dialogWindow1 = confirmDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow1.getAttributes();
		dialogWindow1.setGravity(Gravity.CENTER);
		lp.width = LayoutParams.MATCH_PARENT; // 宽度
		lp.height = LayoutParams.WRAP_CONTENT; // 高度

		dialogWindow1.setAttributes(lp);
		confirmDialog.setOnPositiveListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				introduceButton.setEnabled(true);
				Intent intent = new Intent(WriteIntroduceStoreCarActivity.this, XiajiaCarActivity.class);
				startActivity(intent);
				BroadCastOrder();
				confirmDialog.dismiss();
				finish();
			}
		});
		confirmDialog.show();
	}

	private void upPhoto(String Pid) {

		GetSMSMessage imageListRequest = new GetSMSMessage();
		RequestParams params = new RequestParams();
		// Integer.parseInt throws NumberFormatException unless Pid is numeric text, for example
		// when optString returned "" because the reply had no pid.
		params.put("pid", Integer.parseInt(Pid));
		// The comma-separated names gathered from each photo upload are sent together in one
		// request.
		params.put("imageNames", app.getUpdateImageString());
		imageListRequest.getsms(UrlUtils.AddProductImageList, params, new GetSMSMessage.GetUserInfoListener() {
			@Override
			public void success(String resultString, String description) {
				if (resultString.equals("true")) {
					// Resetting the app's upload params means a later listing starts from a fresh
					// parameter set.
					app.setUploadParams(new RequestParams());
					setMainPhoto();
				} else {
					toastMessage(description);
					introduceButton.setEnabled(true);
					dialog1.dismiss();
				}
			}

			@Override
			public void fail(int statusCode, String error_msg) {
				dialog1.dismiss();
				toastMessage("网络有点小慢，请稍后再试");
				introduceButton.setEnabled(true);
			}
		});
	}

	private void setMainPhoto() {
		String uid = (String) SPUserInfoUtil.get(this, "Uid", "");
		textView.setText("设置主图");
		GetSMSMessage mainImageRequest = new GetSMSMessage();
		RequestParams params = new RequestParams();
		String[] strings = app.getUpdateImageString().split(",");
		// The main image is picked by position: with "a.jpg,b.jpg,c.jpg" and getMainPhoto() at 1,
		// "b.jpg" is sent. An index at or past the number of names throws
		// ArrayIndexOutOfBoundsException.
		params.put("mainImage", strings[app.getMainPhoto()]);
		params.put("uid", uid);
		params.put("Source", 1);
		mainImageRequest.getsms(UrlUtils.Set_ProductMainImage, params, new GetSMSMessage.GetUserInfoListener() {
			@Override
			public void success(String resultString, String description) {
				if (resultString.equals("true")) {
					// The shared image list and main index are reset so the next listing starts
					// empty.
					app.clearupdateImageString();
					app.setMainPhoto(0);
					popupUploadDoneDialog(WriteIntroduceStoreCarActivity.this);
				} else {
					toastMessage("设置主图失败");
					dialog1.dismiss();
				}
			}

			@Override
			public void fail(int statusCode, String error_msg) {
				dialog1.dismiss();
				toastMessage("网络有点小慢，请稍后再试");
				introduceButton.setEnabled(true);
			}
		});
	}

	private void BroadCastOrder() {
		// Sent through LocalBroadcastManager, so only receivers registered with it in this process
		// get the "UpTrue" state.
		Intent intent = new Intent("android.intent.action.CART_BROADCAST");
		intent.putExtra("state", "UpTrue");
		LocalBroadcastManager.getInstance(WriteIntroduceStoreCarActivity.this).sendBroadcast(intent);
	}

	private void initTopbar() {
		titleTextView.setText("填写简介");
	}

	@Override
	protected int getContentViewId() {
		return R.layout.write_introduce;
	}

	@Override
	protected void initVariable() {

	}

	@Override
	protected void initView() {
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		backTextView = (TextView) findViewById(R.id.erji_back_text);
		titleTextView = (TextView) findViewById(R.id.erji_title_text);
		editintroduce = (EditText) findViewById(R.id.introduce_edit);
		introduceButton = (Button) findViewById(R.id.introduce_submit);
		customGridView = (CustomGridView) findViewById(R.id.storeservice_grid);
	}

	@Override
	protected void initGetData() {
		initTopbar();
		addStoreService();
	}

	@Override
	protected void initWidgetListener() {
		backImageView.setOnClickListener(this);
		backTextView.setOnClickListener(this);
		introduceButton.setOnClickListener(this);
	}

	@Override
	protected void bindData() {

	}

	@Override
	protected void afterGetBindData(int connectNum, Object result) {

	}

	@Override
	protected Activity getAppActivity() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.erji_back_image:
			case R.id.erji_back_text:
				finish();
				break;
			case R.id.introduce_submit:
				// The button is disabled first so a second tap can't start another upload. The
				// handler message then starts the timer that re-enables it after two ticks,
				// whether or not the upload has finished.
				introduceButton.setEnabled(false);
				Message msg = new Message();
				msg.what = UIHandler.DATA_OK;
				hander.sendMessage(msg);
				uploadPostRequest();
				break;
			default:
				break;
		}
	}

	@SuppressLint("HandlerLeak")
	private class UIHandler extends Handler {
		public static final int DATA_OK = -2;

		protected static final int TIMER_OK = 8;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case UIHandler.DATA_OK:

					timerOrder = new Timer();
					timerTim = 2;
					// First tick after one second, then every second. With timerTim at 2, the
					// first tick leaves 1 and the second leaves 0, so the button returns about two
					// seconds after the tap.
					timerOrder.schedule(new TimerTask() {
						public void run() {
							timerTim--;
							Message msg1 = new Message();
							msg1.what = TIMER_OK;
							// The timer thread doesn't touch views; it posts TIMER_OK for the
							// handler's thread.
							hander.sendMessage(msg1);

						}
					}, 1000, 1000);

					break;
				case TIMER_OK:
					if (timerTim <= 0) {
						// Cancelling stops further ticks; the next tap builds a new Timer.
						timerOrder.cancel();
						introduceButton.setEnabled(true);
					}
					break;
				default:
					break;
			}
		}



	}

	/**
	 * Handles the photo at the given index. The index used is the value passed in, since the
	 * post-increment only changes the local parameter. Below the list size, the photo goes through
	 * compress, save and upload, each of which calls back here with the next index. At or past the
	 * size, the image list is registered and the temporary JPEG removed, so an empty list goes
	 * straight to upPhoto.
	 */
	private void doUpPhoto(int uptime) {
		int newUpTimes = uptime++;
		if (newUpTimes < Bimp.tempSelectBitmap.size()) {
			int tot = Bimp.tempSelectBitmap.size();
			// Progress is shown 1-based: index 0 of 3 reads 第1/3.
			textView.setText("正在上传第" + (newUpTimes + 1) + "/" + tot + "张图片");
			if (Bimp.tempSelectBitmap.get(newUpTimes).getImagePath() != null)
				compressPhoto(Bimp.tempSelectBitmap.get(newUpTimes).getImagePath());
			else {
				// Entries without a path are skipped by recursing with the next index. The uptimes
				// field is advanced to that index.
				uptimes = newUpTimes + 1;
				doUpPhoto(uptimes);
			}
		} else {
			upPhoto(Pid);
			// If no temporary JPEG exists, for example when every photo was skipped, deleteFile
			// shows a toast instead.
			deleteFile(new File(Environment.getExternalStorageDirectory() + "/chePhoto.jpg"));
		}
	}
	/**
	 * 删除单个文件
	 * 
	 * @param file 被删除的文件
	 */
	public void deleteFile(File file) {
		if (file.exists()) { // 判断文件是否存在
			file.delete(); // 删除文件
		} else {
			toastMessage("文件不存在！" + "\n");
		}
	}
	/**
	 * 压缩图片
	 */
	private void compressPhoto(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true; // 只解析图片边沿，获取宽高
		BitmapFactory.decodeFile(path, options);
		// Targets 450 wide by 600 high.
		options.inSampleSize = calculateInSampleSize(options, 450, 600);
		// 使用获取到的inSampleSize值再次解析图片
		options.inJustDecodeBounds = false; // 真正的解析图片
		Bitmap photo = BitmapFactory.decodeFile(path, options);
		// A file that doesn't decode is skipped by advancing uptimes.
		if (photo == null) {
			uptimes++;
			doUpPhoto(uptimes);
		} else {
			photo = MyBitmapUtils.comp(photo);
			saveBitmapFile(photo);
		}
	}

	/**
	 * 计算压缩比例
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// 源图片的高度和宽度
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1; // 默认像素压缩比例
		if (height > reqHeight || width > reqWidth) {
			// 计算出实际宽高和目标宽高的比率
			final int heightRatio = Math.round((float) height / reqHeight);
			final int widthRatio = Math.round((float) width / reqWidth);
			// 选择宽和高中较大的比率作为inSampleSize的值
			inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
		}
		return inSampleSize;
	}

	public void saveBitmapFile(Bitmap bitmap) {
		// Every photo overwrites this one file, which doUploadImage reads back.
		File file = new File(Environment.getExternalStorageDirectory() + "/chePhoto.jpg");
		try {
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
		} catch (IOException e) {
			e.printStackTrace();
			// On a write failure the file is deleted, so doUploadImage finds it missing and skips
			// this photo.
			file.delete();
		}
		// Runs after both success and failure, so the chain always continues.
		doUploadImage();
	}

	// 上传图片，每次上传一张，成功后再上传下一张
	private void doUploadImage() {
		mSingleQueue = Volley.newRequestQueue(getApplicationContext());
		File imageFile = new File(Environment.getExternalStorageDirectory() + "/chePhoto.jpg");
		// If the file is missing, this image is skipped and the next index is handled.
		if (!imageFile.exists()) {
			dialog1.dismiss();
			Toast.makeText(getApplicationContext(), "图片不存在", Toast.LENGTH_SHORT).show();
			uptimes++;
			doUpPhoto(uptimes);
		} else {
			List<File> list = new ArrayList<>();
			list.add(imageFile);
			String storeId = (String) SPUserInfoUtil.get(this, "StoreId", "");
			// The upload URL ends with the stored StoreId.
			String url = UrlUtils.uploadproductimage + storeId;
			Map<String, String> params = new HashMap<>();
			MultipartRequest uploadRequest = new MultipartRequest(url, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					try {
						JSONObject object = new JSONObject(response);
						// The reply's message holds the stored image name. upPhoto and
						// setMainPhoto later read the app's list as comma-separated names.
						String imageNamestr = object.getString("message");
						app.setUpdateImageString(imageNamestr);
						itimes = 1;
						uptimes++;
						doUpPhoto(uptimes);
					} catch (JSONException e) {
						toastMessage(e + "");
						e.printStackTrace();
						// A reply that isn't JSON counts as a failed attempt, with the same
						// retry-once rule as the error listener.
						if (itimes == 1) {
							itimes = 2;
						} else {
							uptimes++;
							itimes = 1;
						}
						doUpPhoto(uptimes);
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// 第一次失败时重试一次，再次失败则跳过该图片
					if (itimes == 1) {
						itimes = 2;
					} else {
						uptimes++;
						itimes = 1;
						// uptimes is already advanced here, so it equals the failed photo's
						// 1-based number: index 0 failing twice shows 第1张.
						Toast.makeText(WriteIntroduceStoreCarActivity.this, "网络状态不好,第" + uptimes + "张图片上传失败", Toast.LENGTH_SHORT).show();
					}
					doUpPhoto(uptimes);
				}
			}, "f_file[]", imageFile, params);
			mSingleQueue.add(uploadRequest);
		}
	}
}
