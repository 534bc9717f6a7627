/*
 * Publishes a used-car listing: the user writes a description, picks store services from a grid
 * loaded from the server, and on submit the car record is posted, then each selected photo is
 * shrunk, saved to one temporary JPEG and uploaded in turn, the returned image names are attached
 * to the product, and one is set as the main image. Control passes through network callbacks in a
 * fixed chain (uploadPostRequest, doUpPhoto, compressPhoto, saveBitmapFile, doUploadImage, back to
 * doUpPhoto, then upPhoto, setMainPhoto, popupUploadDoneDialog). The chain shares Pid, the photo
 * index uptimes, the retry flag itimes, the progress dialog dialog1 and its message view textView.
 * Any failure dismisses the dialog and re-enables the submit button.
 */
package com.lannotix.antusedcar.activity.uploadphoto;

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
import com.lannotix.antusedcar.activity.XiajiaCarMangeActivity;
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

@SuppressLint("HandlerLeak")
public class WriteIntroduceActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backImageView;
	private TextView backTextView, textView;
	private TextView titleTextView;
	private EditText editintroduce;
	private Button introduceButton;
	private CustomGridView customGridView;
	private StoreServiceAdapter adapter;

	private static final String TAG = "WriteIntroduceActivity";
	/**
	 * Product id returned by the car-info post; upPhoto later parses it as an int.
	 */
	private String Pid = "";
	private RequestParams requestParams;
	private List<StoreServiceEntity> storeServiceList;
	private CustomConfirmDialog dialog1;
	private CustomConfirmDialog confirmDialog;
	/**
	 * Index into Bimp.tempSelectBitmap of the photo being handled; every success, skip or second
	 * failure advances it by one.
	 */
	private int uptimes = 0;
	private String storeServiceString = "";
	// 定义队列
	private static RequestQueue mSingleQueue;
	/**
	 * Retry flag for the current photo: 1 means no failure yet, 2 means it already failed once and
	 * will be skipped if it fails again.
	 */
	private int itimes = 1;
	private UIHandler hander;
	public Timer timerOrder;
	public int timerTim;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		timerOrder = new Timer();
		hander = new UIHandler();

		String uid = (String) SPUserInfoUtil.get(this, "Uid", "");
		// The upload params object is taken from app, so fields set elsewhere in the upload flow
		// travel in the same car-info post; the two fields below are added to it.
		requestParams = app.getUploadParams();
		requestParams.add("AndroidOrIos", "0");
		requestParams.add("Uid", uid);
	}

	/**
	 * Shows a centred, full-width progress dialog with its button hidden; textView keeps a
	 * reference to its message so later steps can update the progress text.
	 */
	private void showDialog() {
		dialog1 = new CustomConfirmDialog(WriteIntroduceActivity.this);

		Window dialogWindow = dialog1.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		textView = (TextView) dialog1.getMessage();
		textView.setText("正在上传");
		((Button) dialog1.getbutton()).setVisibility(View.GONE);
		dialog1.show();
	}

	/**
	 * Loads the store service list into the grid; on failure the grid stays empty and
	 * storeServiceList stays null.
	 */
	private void addStoreService() {
		DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
		request.getData(UrlUtils.GET_STORE_SERVICE, null,
				new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {

					@Override
					public void success(String code, String response) {
						if(code.equals("true")){
							storeServiceList = ParserJsonDatas
									.parserStoreServiceData(response);
							adapter = new StoreServiceAdapter(
									WriteIntroduceActivity.this,
									storeServiceList);
							customGridView.setAdapter(adapter);
						}
					}

					@Override
					public void fail(int statusCode, String statusMsg) {
						toastMessage("网络有点小慢，请稍后再试");
					}
				});
	}

	/**
	 * Must run after initView and after onCreate has set requestParams, since it reads the edit
	 * text and adds to those params.
	 */
	private void uploadPostRequest() {
		showDialog();
		storeServiceString = "";
		// storeServiceList is still null if the service list never loaded, and then an empty
		// StoreService value is sent. Example: with A, B and C loaded and A and C selected, the
		// loop builds "A,C".
		if (storeServiceList != null) {
			for (int i = 0; i < storeServiceList.size(); i++) {
				if (storeServiceList.get(i).isSelected()) {
					if (storeServiceString.length() == 0) {
						storeServiceString = storeServiceList.get(i).getText();
					} else {
						storeServiceString += "," + storeServiceList.get(i).getText();
					}
				}
			}
		}
		SharedPreferences spi = getSharedPreferences("zhonghaicf", MODE_PRIVATE);
		String passWord = spi.getString("password", "");
		String userName = (String) SPUserInfoUtil.get(this, "UserName", "");
		String salt = (String) SPUserInfoUtil.get(this, "Salt", "");
		String uid = (String) SPUserInfoUtil.get(this, "Uid", "");

		// Credentials are joined as a query-style string and encrypted with the user's stored salt
		// into the single "para" field.
		String post = "username=" + userName + "&pwd=" + passWord;
		String encriptionString = EncryptionArithmetic.Encrypt(post, salt);
		requestParams.put("para", encriptionString);
		requestParams.put("StoreService", storeServiceString);
		requestParams.put("Description", editintroduce.getText().toString());
		requestParams.put("Source", 1);
		// Sent as "longitude,latitude", longitude first.
		requestParams.put("MapPoint", app.getLongItude()+","+app.getLatitude());
		requestParams.put("ExtField3", app.getLocalAddress());
		
		textView.setText("车辆信息上传中");
		DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
		request.getData(UrlUtils.UPLOAD_CARINFO, requestParams,
				new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {

					@Override
					public void success(String code, String response) {
						if (code.equals("true")) {
							app.setLightConfigList(null);
							try {
								JSONObject obj = new JSONObject(response);
								Log.e("pid", obj.optString("pid"));
								// Clears the image names before the photo loop so that only names
								// returned by this run's uploads are passed to upPhoto.
								app.clearupdateImageString();
								Pid = obj.optString("pid");
								// Starts the photo chain at the first selected photo.
								uptimes = 0;
								doUpPhoto(uptimes);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else if (code.equals("false")) {
							dialog1.dismiss();
							try {
								JSONObject jo = new JSONObject(response);
								// opt returns Object, so a missing "message" key gives null and
								// the toast gets no text.
								String message = (String) jo.opt("message");
								toastMessage(message);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							introduceButton.setEnabled(true);
						}
					}

					@Override
					public void fail(int statusCode, String statusMsg) {
						dialog1.dismiss();
						toastMessage("网络有点小慢，请稍后再试");
						introduceButton.setEnabled(true);
					}
				});

	}

	/**
	 * Replaces the progress dialog with the completion dialog; confirming it opens
	 * XiajiaCarMangeActivity, sends the local broadcast, and finishes this activity.
	 */
	public void popupUploadDoneDialog(Context context) {
		dialog1.dismiss();
		confirmDialog = new CustomConfirmDialog(this);

		Window dialogWindow = confirmDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		confirmDialog.setOnPositiveListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				introduceButton.setEnabled(true);
				Intent intent = new Intent(WriteIntroduceActivity.this,
						XiajiaCarMangeActivity.class);
				startActivity(intent);
				BroadCastOrder();
				confirmDialog.dismiss();
				finish();
			}
		});
		confirmDialog.show();
	}

	private void upPhoto(String pid) {
		GetSMSMessage getSMSMessage = new GetSMSMessage();
		RequestParams params = new RequestParams();
		// Pid must be a numeric string by now; Integer.parseInt throws NumberFormatException
		// otherwise.
		params.put("pid", Integer.parseInt(pid));
		params.put("imageNames", app.getUpdateImageString());
		getSMSMessage.getsms(UrlUtils.AddProductImageList, params,
				new GetSMSMessage.GetUserInfoListener() {

					@Override
					public void success(String statusCode, String message) {
						if (statusCode.equals("true")) {
							// After the images are attached, the shared upload params are replaced
							// with an empty object, so the next listing starts with fresh fields.
							app.setUploadParams(new RequestParams());
							setMainPhoto();
						} else {
							toastMessage(message);
							introduceButton.setEnabled(true);
							dialog1.dismiss();
						}
					}

					@Override
					public void fail(int statusCode, String statusMsg) {
						dialog1.dismiss();
						toastMessage("网络有点小慢，请稍后再试");
						introduceButton.setEnabled(true);
					}
				});
	}

	private void setMainPhoto() {
		textView.setText("设置主图");
		GetSMSMessage getSMSMessage = new GetSMSMessage();
		RequestParams params = new RequestParams();
		if (app.getUpdateImageString() == "") {
			toastMessage("图片上传失败");
			dialog1.dismiss();
		} else {
			String[] imageString = app.getUpdateImageString().split(",");
			// Falls back to the first image when the stored main-photo index is past the end.
			// Example: with three names, main photo 5 picks index 0 because 3 < 6, and main photo
			// 2 picks index 2 because 3 < 3 is false.
			if (imageString.length < app.getMainPhoto() + 1) {
				params.put("mainImage", imageString[0]);
			} else {
				params.put("mainImage", imageString[app.getMainPhoto()]);
			}

			String uid = (String) SPUserInfoUtil.get(this, "Uid", "");
			params.put("uid", uid);
			params.put("Source", 1);
			getSMSMessage.getsms(UrlUtils.Set_ProductMainImage, params,
					new GetSMSMessage.GetUserInfoListener() {

						@Override
						public void success(String statusCode, String message) {
							if (statusCode.equals("true")) {
								// The main-photo index is reset to 0 as well, so the next listing
								// starts with no carried-over choice.
								app.clearupdateImageString();
								app.setMainPhoto(0);
								popupUploadDoneDialog(WriteIntroduceActivity.this);
							} else {
								toastMessage("设置主图失败");
								dialog1.dismiss();
							}
						}

						@Override
						public void fail(int statusCode, String statusMsg) {
							dialog1.dismiss();
							toastMessage("网络有点小慢，请稍后再试");
							introduceButton.setEnabled(true);
						}
					});
		}

	}

	/**
	 * Tells receivers registered with LocalBroadcastManager in this process that an upload
	 * finished, by sending state "UpTrue" under the action shown.
	 */
	private void BroadCastOrder() {
		Intent intent = new Intent("android.intent.action.CART_BROADCAST");
		intent.putExtra("state", "UpTrue");
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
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
	protected void afterGetBindData(int callType, Object object) {

	}

	@Override
	protected Activity getAppActivity() {
		return null;
	}

	/**
	 * Called from initGetData, which runs after initView has found titleTextView.
	 */
	private void initTopbar() {
		titleTextView.setText("填写简介");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.erji_back_image:
		case R.id.erji_back_text:
			finish();
			break;
		case R.id.introduce_submit:
			// The handler processes DATA_OK later on the main thread, so the button is disabled
			// below first, and the timer started by DATA_OK re-enables it after about two seconds
			// whatever happens to the upload.
			Message msg = new Message();
			msg.what = UIHandler.DATA_OK;
			hander.sendMessage(msg);
			introduceButton.setEnabled(false);
			uploadPostRequest();
			break;

		default:
			break;
		}
	}

	/**
	 * Photos are visited by index n. Entries without a path are skipped by calling itself
	 * directly. Entries with a path move on from the Volley callbacks, so the chain ends only when
	 * n reaches the list size. Example: n = 0 with three photos shows "正在上传第1/3张图片".
	 */
	private void doUpPhoto(int n) {
		int j = n + 1;
		if (n < Bimp.tempSelectBitmap.size()) {
			int size = Bimp.tempSelectBitmap.size();
			textView.setText("正在上传第" + j + "/" + size + "张图片");
			if(Bimp.tempSelectBitmap.get(n).getImagePath()!=null){
				compressPhoto(Bimp.tempSelectBitmap.get(n).getImagePath());
			}
			else{
				uptimes = n + 1;
				doUpPhoto(uptimes);
			}

		} else {
			// Runs once every photo has been handled. Attaching the names is asynchronous, so
			// deleting the shared temp file here does not affect it.
			upPhoto(Pid);
			deleteFile(new File(Environment.getExternalStorageDirectory()
					+ "/chePhoto.jpg"));
		}
	}

	public void deleteFile(File images) {
		if (images.exists()) {
			images.delete();
		}
	}

	/**
	 * Decodes in two passes: the first reads only the dimensions, and the second decodes with a
	 * sample size that keeps the image near 450x600. A file that cannot be decoded is skipped by
	 * moving to the next index.
	 */
	private void compressPhoto(String filePath) {
		
	
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		options.inSampleSize = calculateInSampleSize(options, 450, 600);
		options.inJustDecodeBounds = false;// 这里一定要将其设置回false，因为之前我们将其设置成了true
		Bitmap bm = BitmapFactory.decodeFile(filePath,options); 
		if(bm==null){
			uptimes++;
			doUpPhoto(uptimes);
		}
		else{
			Bitmap photo = MyBitmapUtils.comp(bm);
			saveBitmapFile(photo);
		}
	}

	/**
	 * Uses the larger of the rounded height and width ratios, so both dimensions end up at or near
	 * the target. Example: a 1200-wide, 900-high image gives heightRatio round(1.5)=2 and
	 * widthRatio round(2.67)=3, so it returns 3. Images within 450x600 return 1.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options,int reqWidth, int reqHeight) {
	    // 源图片的高度和宽度
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    int inSampleSize = 1;
	    if (height > reqHeight || width > reqWidth) {
	        // 计算出实际宽高和目标宽高的比率
	        final int heightRatio = Math.round((float) height / (float) reqHeight);
	        final int widthRatio = Math.round((float) width / (float) reqWidth);
	        // 选择宽和高中较大的比率作为inSampleSize的值
	        inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
	    }
	    return inSampleSize;
	}
	public void saveBitmapFile(Bitmap bitmap){
		// Every photo is written to this same path, overwriting the previous one, so photos can
		// only be handled one at a time, as the index chain does.
		File file=new File(Environment.getExternalStorageDirectory() + "/chePhoto.jpg");//将要保存图片的路径
		try {
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
			if(bitmap.isRecycled()){
				bitmap.recycle();
			}
		} catch (IOException e) {
			e.printStackTrace();
			// If writing fails, the partial file is removed so that doUploadImage sees no file and
			// skips this photo.
			file.delete();
		}
		// Continues the chain whether or not the write succeeded.
		doUploadImage();
	}
	private void doUploadImage() {

		// Built with the application context, so the static queue does not hold on to this
		// activity.
		if (mSingleQueue == null) {
			mSingleQueue = Volley.newRequestQueue(getApplicationContext());
		}
		File file1 = new File(Environment.getExternalStorageDirectory()
				+ "/chePhoto.jpg");
		// A missing temp file counts as a failed photo: the chain moves on to the next index
		// without a retry.
		if(!file1.exists()){
			dialog1.dismiss();
			Toast.makeText(getApplicationContext(),"图片不存在", Toast.LENGTH_SHORT).show();
			uptimes++;
			doUpPhoto(uptimes);
		}
		else{
			List<File> list=new ArrayList<File>();
			list.add(file1);
			String url = UrlUtils.uploadproductimage + "0";
			Map<String, String> params = new HashMap<String, String>();
			MultipartRequest multipartRequest = new MultipartRequest(url, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					try {
						JSONObject obj;
						obj = new JSONObject(response);
						String msg = obj.getString("message");
						// The "message" field of the reply holds the stored image name; the names
						// collected here are later split on commas by setMainPhoto.
						app.setUpdateImageString(msg);
						// Resets the retry flag so the next photo gets its own single retry.
						itimes=1;
						uptimes++;
						doUpPhoto(uptimes);
					} catch (JSONException e) {
						toastMessage(""+e);
						e.printStackTrace();
						// A reply without a "message" field follows the same rule as a network
						// error: the first failure retries the same index, and the second skips it
						// and reports the 1-based number, which equals the new uptimes.
						if(itimes==1){
							itimes=2;
						}
						else{
							uptimes++;
							itimes=1;
							Toast.makeText(WriteIntroduceActivity.this, "网络状态不好,第"+uptimes+"张图片上传失败", Toast.LENGTH_SHORT).show();
						}
						doUpPhoto(uptimes);
					}
						
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					if(itimes==1){
						itimes=2;
						
					}
					else {
						uptimes++;
						itimes=1;
						Toast.makeText(WriteIntroduceActivity.this,"网络状态不好,第" + uptimes + "张图片上传失败",Toast.LENGTH_SHORT).show();
					}
					doUpPhoto(uptimes);
				}
			}, "f_file[]", file1, params);
			mSingleQueue.add(multipartRequest);
		}
	}
	
	/**
	 * Runs on the main thread. DATA_OK starts a timer that ticks every second after one second,
	 * and TIMER_OK re-enables the submit button once the countdown reaches zero.
	 */
	private class UIHandler extends Handler {

		public static final int DATA_OK = -2;
		protected static final int TIMER_OK = 8;

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case DATA_OK:
				// Each submit replaces timerOrder with a new timer.
				timerOrder = new Timer();
				// Two ticks: the first brings it to 1, and the second, about two seconds after
				// submit, brings it to 0 and triggers the re-enable.
				timerTim = 2;
				timerOrder.schedule(new TimerTask() {

					@Override
					public void run() {
						// Runs on the Timer's thread and only posts TIMER_OK, so the button is
						// touched only from the handler on the main thread.
						timerTim--;
						Message msg = new Message();
						msg.what = TIMER_OK;
						hander.sendMessage(msg);
					}
				}, 1000, 1000);
				break;
			case TIMER_OK:
				if (timerTim <= 0) {
					timerOrder.cancel();
					introduceButton.setEnabled(true);
				}
				break;
			}
		}
	}
}
