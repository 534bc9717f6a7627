/*
 * Displays one message page in a WebView: the "id" string extra is appended to the message page
 * URL and loaded in onCreate. JavaScript is enabled, and a custom client keeps link navigation
 * inside the view. The back key pops WebView history before closing, and the back image finishes
 * the activity. initGetData stays empty because all loading happens in onCreate.
 */
package com.lannotix.antusedcar.activity.pushmessage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.utils.UrlUtils;

/**
 * 消息详情
 * 
 * 
 */
public class PushMessageDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private WebView webView;

	private ImageView backImageView;

	private TextView titleTextView;

	/**
	 * The inform id passed by AuctionMessgeActivity under the "id" extra.
	 */
	private String idString;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs after super.onCreate, so it needs titleTextView and webView already bound by
		// initView.
		initTitle();
		idString = getIntent().getStringExtra("id");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(UrlUtils.MESSAGE_H5 + idString);
		webView.setWebViewClient(new MyWebViewClient());
	}

	private void initTitle() {
		titleTextView.setText("消息详情");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// WebView history is popped first; the activity only handles back when there is nothing
		// left to go back to.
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

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps links in this WebView.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Every load error shows a short network toast in addition to the default handling.
			Toast.makeText(PushMessageDetailActivity.this, "当前网络状态不好,请稍后再试",
					Toast.LENGTH_SHORT).show();
		}
	}
}
