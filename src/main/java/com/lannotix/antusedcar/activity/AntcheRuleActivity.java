/*
 * Shows the auction trading rules page in a WebView loaded from UrlUtils.AUCTION_RULE, with
 * JavaScript enabled. onCreate uses webView and titleTextView right after super.onCreate, so the
 * base onCreate must already have run initView. Links tapped in the page open inside the same
 * WebView. The Back key steps back through the page history before it leaves the screen, and a
 * load error raises a toast about the network.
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

public class AntcheRuleActivity extends BaseActivity implements View.OnClickListener {

	private WebView webView;
	private ImageView backImageView;
	private TextView titleTextView;
	private CustomProgressDialog dialog;
	
	@SuppressLint("SetJavaScriptEnabled") 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		showDialog();
		initTopbar();
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(UrlUtils.AUCTION_RULE);
		// loadUrl only starts the load and returns, so the progress dialog closes as soon as
		// loading begins rather than when the page is finished.
		dialog.dismiss();
		// From this point on, tapped links and load errors go through MyWebViewClient.
		webView.setWebViewClient(new MyWebViewClient());
		
	}
	@Override
	protected int getContentViewId() {
		return R.layout.antche_rule;
	}

	@Override
	protected void initVariable() {
	}

	@Override
	protected void initView() {
		webView = (WebView) findViewById(R.id.rule_webview);
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		titleTextView = (TextView) findViewById(R.id.erji_title_text);
	}

	private void initTopbar() {
		titleTextView.setText("全球拍交易管理规则");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the WebView has history, Back returns to the previous page; otherwise default
		// handling applies, which closes the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	
	private class MyWebViewClient extends WebViewClient {
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps navigation inside this WebView instead
			// of handing it to an outside browser.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Any load error, including one for a sub-page reached by a link, shows the same short
			// network toast.
			Toast.makeText(AntcheRuleActivity.this, "当前网络状态不好,请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}

	private void showDialog() {
		dialog = new CustomProgressDialog(this , R.anim.frame);
		dialog.show();
		// Touching outside the dialog does not cancel it.
		dialog.setCanceledOnTouchOutside(false);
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
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.erji_back_image:
			case R.id.erji_back_text:
				finish();
				break;

			default:
				break;
		}
	}
}
