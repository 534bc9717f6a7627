/*
 * Opens the online customer-service page in a WebView, passing the stored user id, the user name
 * and the "pid" extra as query parameters. Links open inside the same WebView. The Back key walks
 * back through the page history before leaving, and any load error shows a toast.
 */
package com.lannotix.antusedcar.activity;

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
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

/**
 * 在线客服
 */
public class OnlineConsultActivity extends BaseActivity implements View.OnClickListener{
	private ImageView backImageView;
	private TextView titleTextView;
	private WebView webView;
	/**
	 * Product id from the intent, or -1 when the "pid" extra is missing.
	 */
	private int pid;
	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// titleTextView is assigned only in initView, so initView must already have run when this
		// is called.
		initTitle();
		String uid = (String) SPUserInfoUtil.get(OnlineConsultActivity.this,"Uid", "");
		String name = (String) SPUserInfoUtil.get(OnlineConsultActivity.this, "UserName", "");
		pid = getIntent().getIntExtra("pid", -1);
		webView = (WebView) findViewById(R.id.online_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// Values are joined unchanged: uid 7, name li and pid 3 give
		// ONLINE_CONSULT?uid=7&name=li&pid=3.
		webView.loadUrl(UrlUtils.ONLINE_CONSULT+"?uid="+uid+"&name="+name+"&pid="+pid);
		webView.setWebViewClient(new MyWebViewClient());
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
				// Back steps through the WebView history while any is left. With none left, it
				// falls through to the default handling.
				if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
					webView.goBack();
					return true;
				}
		return super.onKeyDown(keyCode, event);
	}
	private void initTitle() {
		titleTextView.setText("在线客服");
		
	}
	@Override
	protected int getContentViewId() {
		return R.layout.online_consult;
	}

	@Override
	protected void initVariable() {

	}

	@Override
	protected void initView() {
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
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.erji_back_image:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected Activity getAppActivity() {
		return null;
	}
	
	private class MyWebViewClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link, whatever its address, is loaded in this WebView and the event is marked
			// as handled.
			view.loadUrl(url);
			return true;
		}
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// The same toast appears for every error code.
			Toast.makeText(OnlineConsultActivity.this, "当前网络状态不好,请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}
}
