/*
 * Shows a vehicle inspection report page in a WebView, choosing the page from the "type" extra and
 * filling it in with the "stated" and "vin" extras. onCreate builds the address from
 * UrlUtils.GET_DETECTION_WEB, and a WebViewClient keeps followed links inside the same view. The
 * on-screen back controls and the hardware back key step back through page history. A page whose
 * address contains "&type" closes the screen directly instead.
 */
package com.lannotix.antusedcar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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

public class DetectionReportActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView backImageView;
	private TextView backTextView;
	private TextView titleTextView;
	private WebView webView;
	private String addString;

	private CustomProgressDialog dialog;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		showDialog();
		initTitle();

		Intent intent = getIntent();

		String vin = intent.getStringExtra("vin");
		// Missing extras fall back to stated 0 and type -1; type -1 matches no case, so no page is
		// loaded.
		int stated = intent.getIntExtra("stated", 0);
		int type = intent.getIntExtra("type", -1);
		webView = (WebView) findViewById(R.id.detection_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// For example, type 1, stated 2 and vin V load GET_DETECTION_WEB +
		// "qualityReportWaiShi?stated=2&vin=V"; type 10 loads the same page as type 0 with
		// "&type=10" appended, which is the marker the back handlers look for.
		switch (type) {
		case 0:
			addString = "qualityReportGuJia?stated=" + stated + "&vin=";
			webView.loadUrl(UrlUtils.GET_DETECTION_WEB + addString + vin);
			break;
		case 1:
			addString = "qualityReportWaiShi?stated=" + stated + "&vin=";
			webView.loadUrl(UrlUtils.GET_DETECTION_WEB + addString + vin);
			break;
		case 2:
			addString = "qualityReportNeiShi?stated=" + stated + "&vin=";
			webView.loadUrl(UrlUtils.GET_DETECTION_WEB + addString + vin);
			break;
		case 3:
			addString = "qualityReportPeiZhi?stated=" + stated + "&vin=";
			webView.loadUrl(UrlUtils.GET_DETECTION_WEB + addString + vin);
			break;
		case 4:
			addString = "qualityReportFDJ?stated=" + stated + "&vin=";
			webView.loadUrl(UrlUtils.GET_DETECTION_WEB + addString + vin);
			break;
		case 10:
			addString = "qualityReportGuJia?stated=" + stated + "&vin=";
			webView.loadUrl(UrlUtils.GET_DETECTION_WEB + addString + vin
					+ "&type=" + type);
			break;

		default:
			break;
		}

		// loadUrl returns without waiting for the page, so the dialog closes as soon as loading
		// has been started.
		dialog.dismiss();
		webView.setWebViewClient(new MyWebViewClient());
	}

	@Override
	protected int getContentViewId() {
		return R.layout.detection_report;
	}

	@Override
	protected void initVariable() {
	}

	@Override
	protected void initView() {
		backImageView = (ImageView) findViewById(R.id.white_back_image);
		backTextView = (TextView) findViewById(R.id.white_back_text);
		titleTextView = (TextView) findViewById(R.id.white_title_text);
	}

	@Override
	protected void initGetData() {
	}

	@Override
	protected void initWidgetListener() {

		backImageView.setOnClickListener(this);
		backTextView.setOnClickListener(this);
	}

	@Override
	protected void bindData() {

	}

	@Override
	protected void afterGetBindData(int whichData, Object objectData) {

	}

	@Override
	protected Activity getAppActivity() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.white_back_image:
		case R.id.white_back_text:
			if (webView.canGoBack()) {
				// Same rule as onKeyDown: with history, a "&type" address finishes and any other
				// address goes back one page; without history the screen closes.
				if (webView.getUrl().contains("&type")) {
					finish();
				} else {
					webView.goBack();
				}
			} else {
				finish();
			}

			break;
		default:
			break;
		}
	}

	private void showDialog() {
		dialog = new CustomProgressDialog(this, R.anim.frame);
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
	}

	private void initTitle() {
		titleTextView.setText("检测报告");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key; when there is no history the key goes on to the
		// default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			if (webView.getUrl().contains("&type")) {
				finish();
			} else {
				webView.goBack();
			}

			return true;
		}
		return super.onKeyDown(keyCode, event);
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
			// Each reported load error shows a short toast.
			super.onReceivedError(view, errorCode, description, failingUrl);
			Toast.makeText(DetectionReportActivity.this, "当前网络状态不好,请稍后再试",
					Toast.LENGTH_SHORT).show();
		}

	}
}
