/*
 * Handles a JPush notification tap by reading the alert text from the intent extras. An alert
 * containing the maintenance-query marker goes to BaoYangRecordActivity when a Uid is stored, or
 * to MainActivity when it is not, and this screen then finishes. Any other alert text is posted to
 * the server as InformTitle to look up its message id. The returned id is appended to the message
 * page URL and loaded into the WebView; a non-"true" lookup goes to MainActivity instead. The back
 * key walks the WebView history before leaving.
 */
package com.lannotix.antusedcar.activity.pushmessage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.MainActivity;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.BaoYangRecordActivity;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息详情
 * 
 * 
 */
public class PushMessageBlankActivity extends BaseActivity implements
		View.OnClickListener {

	private WebView webView;

	private Intent intent;

	private ImageView backImageView;

	private TextView titleTextView;

	private DownloadStarCarDetailRequest getid;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs after super.onCreate, so it relies on titleTextView already being bound by
		// initView at that point.
		initTitle();
	}

	private void initTitle() {
		titleTextView.setText("消息详情");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first pops WebView pages; only when there is no history does the activity handle
		// the key normally.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected int getContentViewId() {
		return R.layout.push_message_detail;
	}

	@Override
	protected void initVariable() {
	}

	@Override
	protected void initView() {
		webView = (WebView) findViewById(R.id.pushmessage_webview);
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		titleTextView = (TextView) findViewById(R.id.erji_title_text);
	}

	@Override
	protected void initGetData() {
		Intent intent = this.getIntent();
		if(intent!=null){
		Bundle bundle = getIntent().getExtras();
		String content = bundle.getString(JPushInterface.EXTRA_ALERT);
		// This marker selects the maintenance-record route instead of the server lookup.
		if (content.contains("【保养查询】")) {
			String uid = (String) SPUserInfoUtil.get(PushMessageBlankActivity.this, "Uid", "");
			// An empty stored Uid means no user is logged in, so the main screen is opened instead
			// of the records.
			if (uid.equals("")) {
				Intent intent1 = new Intent(PushMessageBlankActivity.this,
						MainActivity.class);
				startActivity(intent1);
				finish();
			} else {
				Intent intent2 = new Intent(PushMessageBlankActivity.this,
						BaoYangRecordActivity.class);
				startActivity(intent2);
				finish();
			}
		}else {
			// The whole alert text is used as the lookup key for the message id.
			GetId(content);
		}
		}
		
	}

	@Override
	protected void initWidgetListener() {
		backImageView.setOnClickListener(this);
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
			this.finish();
			break;

		default:
			break;
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void loadMessagePage(String idString) {
		// JavaScript is enabled before the load so the page scripts run; the client set here keeps
		// later link navigation inside this WebView.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(UrlUtils.MESSAGE_H5 + idString);
		webView.setWebViewClient(new MyWebViewClient());
	}

	private void GetId(String word) {
		getid = new DownloadStarCarDetailRequest();
		RequestParams params = new RequestParams();
		params.put("InformTitle", word);
		getid.getData(UrlUtils.MESSAGE_GETINFOREMID, params,
				new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
					@Override
					public void success(String statusCode, String responseString) {
						if (statusCode.equals("true")) {
							try {
								JSONObject object = new JSONObject(
										responseString);
								// The "message" field of the response carries the id appended to
								// the message page URL; a missing field lands in the catch and is
								// shown as a toast.
								loadMessagePage(object.getString("message"));
							} catch (JSONException e) {
								e.printStackTrace();
								toastMessage(e.toString());
							}
						} else {
							// A failed lookup sends the user to the main screen and closes this
							// one.
							Intent intent = new Intent(PushMessageBlankActivity.this,MainActivity.class);
							startActivity(intent);
							finish();
						}
					}

					@Override
					public void fail(int statusCode, String statusMsg) {
						// A network failure only shows a toast and logs the reason; the screen
						// stays open with an empty page.
						toastMessage("网速有点小慢，请稍后再试");
						Log.d("sms", statusMsg);
					}
				});
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Any page load error shows a short network toast after the default handling.
			Toast.makeText(PushMessageBlankActivity.this, "当前网络状态不好,请稍后再试",
					Toast.LENGTH_SHORT).show();
		}
	}

}
