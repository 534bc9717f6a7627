/*
 * Hosts a web page for opening or renewing VIP membership and completes payment natively through
 * the Alipay SDK. The page calls the "VIP" JavaScript bridge: ReplyBack closes the activity, and
 * pay(info) stores months and money, then fetches merchant config. With that config, pay() builds
 * and signs an order string, runs PayTask on a worker thread and posts the raw result to mHandler
 * on the main thread. Status "9000" leads to requestUserChargeData, which sends months, money and
 * orderNo to the server. months, money and orderNo are shared fields filled earlier in this chain
 * and read later.
 */
package com.lannotix.antusedcar.activity.Voucher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.AlipayEntity;
import com.lannotix.antusedcar.pay.PayResult;
import com.lannotix.antusedcar.pay.SignUtils;
import com.lannotix.antusedcar.utils.ParserJsonDatas;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.TimesTamp;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * VIP开通和升级
 */
public class UptoVIPActivity extends Activity {

	/**
	 * Read from the "isVip" extra; true loads the member detail page, false loads the opening
	 * page.
	 */
	private boolean isVip;
	private String uid;
	private WebView webView;

	/**
	 * Message.what tag that routes the PayTask result from payThread to the SDK_PAY_FLAG case of
	 * handleMessage.
	 */
	private static final int SDK_PAY_FLAG = 1;

	// 商户PID
	private String PARTNER;
	// 商户收款账号
	private String SELLER;
	// 商户私钥
	private String RSA_PRIVATE;
	// 支付宝公钥
	private String RSA_PUBLIC;

	private List<AlipayEntity> list;
	private MainApplication app;
	// 支付结果回调
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			// The handler is created with the activity on the main thread, so this runs there and
			// can show toasts for the result posted from payThread.
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();

				// resultStatus 为9000代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// Only "9000" reports the recharge to the server; "8000" and every other
					// status just show a toast and leave the activity open.
					submitRechargeTime = TimesTamp
							.timesSec(System.currentTimeMillis());
					requestUserChargeData();
				} else {
					// "8000"代表支付结果确认中
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(UptoVIPActivity.this, "支付结果确认中",
								Toast.LENGTH_SHORT).show();
					} else {
						// 其他值判断为支付失败
						Toast.makeText(UptoVIPActivity.this, "支付失败",
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
			default:
				break;
			}
		};
	};
	/**
	 * months and money come from the page's pay call, and orderNo is set by getOutTradeNo while
	 * the order is built; requestUserChargeData sends all three.
	 */
	private String months;
	private String money;
	private String submitRechargeTime;
	private String orderNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uptovip);
		app = (MainApplication) getApplication();
		webView = (WebView) findViewById(R.id.uptovip_webview);
		// 接收是否是VIP的状态
		Intent intent = getIntent();
		isVip = intent.getBooleanExtra("isVip", false);
		uid = getIntent().getStringExtra("uid");

		String url;
		// Both pages receive the uid from the intent and source=1 in the query string.
		if (isVip) {
			url = UrlUtils.H5_URL + "/mob/vip/detail?uid=" + uid + "&source=1";
		} else {
			url = UrlUtils.H5_URL + "/mob/vip/open?uid=" + uid + "&source=1";
		}

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webView.loadUrl(url);
		webView.setWebViewClient(new WebViewClient() {
			// 在当前webview中打开链接
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				// Returning true marks the navigation as handled, since loadUrl has already
				// started it in this same WebView.
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
			}
		});
		webView.setWebChromeClient(new WebChromeClient());
		// 加入js交互
		webView.addJavascriptInterface(new JavaScriptInterface(), "VIP");
	}
	
	
	/**
	 * 获取支付宝 PID 数据
	 */
	private void requestAlipayConfigInfo() {
		DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
		// The config request carries no parameters; only a "true" status fills the merchant fields
		// and goes on to pay(), while a network failure shows a toast and closes the activity.
		request.getData(UrlUtils.ALIPAY_CONFIG, null, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {

			@Override
			public void success(String statusCode, String responseString) {
				if (statusCode.equals("true")) {
					list = ParserJsonDatas.parserAlipayData(responseString,
							UptoVIPActivity.this);

					// Only the first parsed entry is used, so the parsed list must hold at least
					// one entry.
					PARTNER = list.get(0).getPartner();
					SELLER = list.get(0).getSeller();
					RSA_PRIVATE = list.get(0).getPrivateKey();
					RSA_PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDDI6d306Q8fIfCOaTXyiUeJHkrIvYISRcc73s3vF1ZT7XN8RNPwJxo8pWaJMmvyTn9N4HQ632qJBVHf8sxHi/fEsraprwCtzvzQETrNRwVxLO5jVmRGi60j8Ue1efIlzPXV9je9mkjzOmdssymZkh2QhUrCmZYI/FCEa3/cNMW0QIDAQAB";
					pay();

				}
			}

			@Override
			public void fail(int statusCode, String statusMsg) {
				Toast.makeText(app, "网络异常，请检查网络", Toast.LENGTH_LONG)
						.show();
				finish();
			}
		});
	}
	
	/**
	 * 
	 * @方法名： requestUserChargeData
	 * @功能： 提交充值信息
	 * @参数： void
	 * @返回： void
	 */
	private void requestUserChargeData() {
		// Identity and mobile for the report come from preferences, not from the uid extra that
		// built the page URL.
		String uid = (String) SPUserInfoUtil.get(UptoVIPActivity.this, "Uid", "");
		String mobile = (String) SPUserInfoUtil.get(UptoVIPActivity.this, "Mobile", "");

		DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("month", months);
		params.put("money", money);
		params.put("mobile", mobile);
		params.put("AlipaySN", orderNo);

		request.getData(UrlUtils.VIP_PAY, params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {

			@Override
			public void success(String statusCode, String responseString) {

				if (statusCode.equals("true")) {
					Toast.makeText(app, "VIP充值成功", Toast.LENGTH_LONG).show();
					// The "VIP" preference is an Integer that defaults to 0; the broadcast and the
					// preference update happen only on a first upgrade, so a renewal by an
					// existing VIP just shows a toast and closes.
					int vip = (Integer) SPUserInfoUtil.get(UptoVIPActivity.this, "VIP", 0);
					if (vip == 0) {
						Intent intent = new Intent("android.intent.action.CART_BROADCAST");
						intent.putExtra("state", "isVIP");
						LocalBroadcastManager.getInstance(UptoVIPActivity.this).sendBroadcast(intent);
						SPUserInfoUtil.put(UptoVIPActivity.this, "VIP", 1);
					}
					finish();

				} else if (statusCode.equals("false")) {
					try {
						JSONObject jsonObject = new JSONObject(responseString);
						String msg = jsonObject.getString("message");
						Toast.makeText(app, msg, Toast.LENGTH_LONG).show();
						finish();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}

			@Override
			public void fail(int statusCode, String statusMsg) {
				Toast.makeText(app, "充值异常，请联系客服", Toast.LENGTH_LONG).show();
				finish();
			}
		});

	}

	
	
	/**
	 * 支付宝支付业务
	 */
	private void pay() {
		// 判断是否配置了PARTNER/RSA_PRIVATE/SELLER
		if (!TextUtils.isEmpty(PARTNER) && !TextUtils.isEmpty(RSA_PRIVATE) && !TextUtils.isEmpty(SELLER)) {
			// money is the string passed by the page and is used unchanged as total_fee.
			String orderInfo = getOrderInfo("账户充值", "开通VIP", money);

			// 对订单做RSA签名
			String sign = sign(orderInfo);
			// If UTF-8 encoding fails, the exception is only printed and the raw signature is
			// used.
			try {
				// 对签名做URL编码
				sign = URLEncoder.encode(sign, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// 完整的符合支付宝参数规范的订单信息
			final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();

			final Runnable payRunnable = new Runnable() {

				@Override
				public void run() {
					PayTask alipay = new PayTask(UptoVIPActivity.this);
					// PayTask.pay blocks until the user finishes in the Alipay flow, which is why
					// it runs on payThread and hands its result back through mHandler.
					String result = alipay.pay(payInfo, true);

					Message msg = new Message();
					msg.what = SDK_PAY_FLAG;
					msg.obj = result;
					mHandler.sendMessage(msg);
				}
			};

			// 在子线程中调起支付
			Thread payThread = new Thread(payRunnable);
			payThread.start();
		} else {
			// Reached when the config response left PARTNER, RSA_PRIVATE or SELLER empty;
			// confirming the dialog closes the activity.
			new AlertDialog.Builder(UptoVIPActivity.this).setTitle("警告")
					.setMessage("需要配置PARTNER | RSA_PRIVATE| SELLER")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialoginterface, int i) {
							finish();
						}
					}).show();
		}
	}
	
	
	
		/**
		 * 生成商户订单信息
		 * @param subject
		 * @param body
		 * @param price
		 * @return
		 */
		private String getOrderInfo(String subject, String body, String price) {
			// 签约合作者身份ID
			String orderInfo = "partner=" + "\"" + PARTNER + "\"";

			// 签约卖家支付宝账号
			orderInfo += "&seller_id=" + "\"" + SELLER + "\"";

			// 商户网站唯一订单号
			orderInfo += "&out_trade_no=" + "\"" + getOutTradeNo() + "\"";

			// 商品名称
			orderInfo += "&subject=" + "\"" + subject + "\"";

			// 商品详情
			orderInfo += "&body=" + "\"" + body + "\"";

			// 商品金额
			orderInfo += "&total_fee=" + "\"" + price + "\"";

			// 服务器异步通知页面路径
			orderInfo += "&notify_url=" + "\"" + "http://notify.msp.hk/notify.htm" + "\"";

			// 服务接口名称， 固定值
			orderInfo += "&service=\"mobile.securitypay.pay\"";

			// 支付类型， 固定值
			orderInfo += "&payment_type=\"1\"";

			// 参数编码， 固定值
			orderInfo += "&_input_charset=\"utf-8\"";

			// 未付款交易的超时时间
			orderInfo += "&it_b_pay=\"30m\"";

			// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
			orderInfo += "&return_url=\"m.alipay.com\"";

			// Every value is wrapped in double quotes and the pairs are joined with &, in the
			// order above; this exact string is what sign() signs. getOutTradeNo also stores
			// orderNo as a side effect while it builds the string.
			return orderInfo;
		}

		/**
		 * 生成商户订单号
		 */
		private String getOutTradeNo() {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
			Date date = new Date();
			String key = format.format(date);

			Random r = new Random();
			// A yyyyMMddHHmmss stamp is 14 characters, so cutting to 15 keeps only the first
			// character of the random int's decimal text.
			key = key + r.nextInt();
			key = key.substring(0, 15);
			// Stored so that requestUserChargeData can send the same number as AlipaySN after
			// payment.
			orderNo = key;
			return key;
		}
		
		/**
		 * 获取订单号
		 * @return
		 */
		public String getOrderNo() {
			return orderNo;
		}

		/**
		 * sign the order info. 对订单信息进行签名
		 * 
		 * @param content
		 *            待签名订单信息
		 */
		private String sign(String content) {
			// Uses RSA_PRIVATE, so it gives a usable signature only after requestAlipayConfigInfo
			// has filled that field.
			return SignUtils.sign(content, RSA_PRIVATE);
		}

		/**
		 * get the sign type we use. 获取签名方式
		 * 
		 */
		private String getSignType() {
			return "sign_type=\"RSA\"";
		}
	
	
	
	// JS交互
	class JavaScriptInterface {
		@JavascriptInterface
		public void ReplyBack() {
			finish();
		}

		// 支付逻辑处理
		@JavascriptInterface
		public void pay(String info) {
			// info must be JSON with string fields "time" and "money"; if parsing fails, the
			// exception is printed and the config fetch still runs with whatever months and money
			// already held.
			try {
				JSONObject obj = new JSONObject(info);
				months = obj.getString("time");
				money = obj.getString("money");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			requestAlipayConfigInfo();
		}
	}
}
