/*
 * Shows a used-car trade contract in a WebView. The order number passed in the launching intent as
 * orderNo is appended as a query parameter to UrlUtils.SEE_CONTRACT, and the page is loaded with
 * JavaScript enabled. Layout and view lookup go through the BaseActivity hooks getContentViewId
 * and initView. The back key first steps back through the page history before closing the screen.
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
import com.lannotix.antusedcar.custom.CustomProgressDialog;
import com.lannotix.antusedcar.utils.UrlUtils;

public class SeeContractActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView backImageView;
	private CustomProgressDialog dialog;
	private WebView webView;
	private TextView titleTextView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showDialog();
		initTitle();
		String orderNo = getIntent().getStringExtra("orderNo");
		webView = (WebView) findViewById(R.id.contract_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(UrlUtils.SEE_CONTRACT + "?orderNo=" + orderNo);
		dialog.dismiss();
		webView.setWebViewClient(new MyWebViewClient());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the WebView's history first; only when there is no earlier page does the
		// default handling close the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void showDialog() {
		dialog = new CustomProgressDialog(this, R.anim.frame);
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
	}

	private void initTitle() {
		titleTextView.setText("二手车交易协议");
	}

	@Override
	protected int getContentViewId() {
		return R.layout.see_contract;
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
	protected void afterGetBindData(int methodId, Object objectResult) {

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
		}
	}

	private class MyWebViewClient extends WebViewClient {

		/**
		 * Returning true after loading the URL in the same view keeps followed links inside this
		 * WebView instead of handing them to another app.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Any load error shows a short network toast after the default handling.
			Toast.makeText(SeeContractActivity.this, "当前网络状态不好,请稍后再试",
					Toast.LENGTH_SHORT).show();
		}

	}

}
