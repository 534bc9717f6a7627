/*
 * Records a clip into app-private storage and uploads it as multipart to Submit_Video, with the
 * VIN appended to the URL. It then registers the returned server file name against that VIN
 * through Save_Video. The VIN is read once from the "vin" preferences in initVariable and reused
 * by both requests. One progress dialog spans both requests: upload opens it, and every end path
 * closes it, including the save callbacks.
 */
package com.lannotix.antusedcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.custom.CustomProgressDialog;
import com.lannotix.antusedcar.downloaddata.MultipartRequest;
import com.lannotix.antusedcar.utils.GetSMSMessage;
import com.lannotix.antusedcar.utils.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import mabeijianxi.camera.MediaRecorderBase;
import mabeijianxi.camera.model.MediaRecorderConfig;

/**
 * 录制检测视频：录一段小视频，上传(Submit_Video)并登记到车架号(Save_Video，车架号取prefs "vin")，
 * 把服务器上的文件名存入prefs "Videos"，然后打开录制前指定的页面。
 */
public class MediaRecodersActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backImageView;
	private TextView titleTextView;
	private Button recordButton;
	private CustomProgressDialog dialog;
	private String vin;

	/** 打开录制页，录完后打开 nextActivityName 指定的页面 */
	public static void goSmallVideoRecorder(Activity activity, String nextActivityName, MediaRecorderConfig config) {
		// nextActivityName must be a full class name, because save passes it to setClassName;
		// config travels as a Serializable extra and is read back when recording starts.
		Intent intent = new Intent(activity, MediaRecodersActivity.class);
		intent.putExtra("nextActivityName", nextActivityName);
		intent.putExtra("config", config);
		activity.startActivity(intent);
	}

	@Override
	protected int getContentViewId() {
		return R.layout.media_recoders;
	}

	@Override
	protected void initVariable() {
		// An empty string when no VIN was saved; it is then appended to Submit_Video as it is.
		vin = getSharedPreferences("vin", MODE_PRIVATE).getString("vin", "");
	}

	@Override
	protected void initView() {
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		titleTextView = (TextView) findViewById(R.id.erji_title_text);
		recordButton = (Button) findViewById(R.id.record_btn);
	}

	@Override
	protected void initGetData() {
		titleTextView.setText("录制视频");
	}

	@Override
	protected void initWidgetListener() {
		backImageView.setOnClickListener(this);
		recordButton.setOnClickListener(this);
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.erji_back_image:
				finish();
				break;
			case R.id.record_btn:
				try {
					// The file name is the current time in milliseconds, such as
					// files/videos/<millis>.mp4, so each take gets a new file.
					File video = MediaRecorderBase.record(new File(getFilesDir(), "videos/" + System.currentTimeMillis() + ".mp4"),
							(MediaRecorderConfig) getIntent().getSerializableExtra("config"));
					upload(video);
				} catch (IOException e) {
					// A failed recording only shows a toast; nothing is uploaded.
					toastMessage("视频录制失败");
				}
				break;
			default:
				break;
		}
	}

	private void upload(final File video) {
		dialog = new CustomProgressDialog(this, R.anim.frame);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		// The clip goes under the form field "f_file[]" with no other form fields, through a queue
		// created for this one request.
		Volley.newRequestQueue(getApplicationContext()).add(new MultipartRequest(UrlUtils.Submit_Video + vin,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject json = new JSONObject(response);
							// When "state" is true, "message" holds the server-side file name that
							// save registers, and the dialog stays open until save's callback
							// closes it; when it is false, "message" is the error text.
							if (json.getBoolean("state")) {
								save(json.getString("message"));
							} else {
								dialog.dismiss();
								toastMessage(json.getString("message"));
							}
						} catch (JSONException e) {
							// A response that is not JSON, or that lacks "state" or "message",
							// ends here.
							dialog.dismiss();
							toastMessage("视频上传失败");
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dialog.dismiss();
				toastMessage("网络状态不好,视频上传失败");
			}
		}, "f_file[]", video, new HashMap<String, String>()));
	}

	/** 把上传的视频登记到车架号，成功后打开指定页面 */
	private void save(final String name) {
		RequestParams params = new RequestParams();
		params.put("Vin", vin);
		params.put("Video", name);
		new GetSMSMessage().getsms(UrlUtils.Save_Video, params, new GetSMSMessage.GetUserInfoListener() {
			@Override
			public void success(String statusCode, String message) {
				dialog.dismiss();
				toastMessage(message);
				if (statusCode.equals("true")) {
					// commit writes synchronously, so the name is stored before the next activity
					// starts.
					getSharedPreferences("Videos", MODE_PRIVATE).edit().putString("Videos", name).commit();
					Intent intent = new Intent();
					// The target class is resolved by name within this app's package, from the
					// extra set in goSmallVideoRecorder.
					intent.setClassName(MediaRecodersActivity.this, getIntent().getStringExtra("nextActivityName"));
					startActivity(intent);
					finish();
				}
			}

			@Override
			public void fail(int statusCode, String msg) {
				dialog.dismiss();
				toastMessage(msg);
			}
		});
	}
}
