/*
 * Runs a top-up in three steps that keep state in fields between callbacks. First it fetches the
 * merchant config from ALIPAY_CONFIG. Next it builds and signs an order string and hands it to the
 * payment SDK on a worker thread. Last it reports the paid order to GET_USER_CHARGE. money and
 * orderNo are set before paying and reused in that last request, and the button stays disabled
 * from the tap until an end path re-enables it.
 */
package com.lannotix.antusedcar.activity.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.AlipayEntity;
import com.lannotix.antusedcar.pay.PayResult;
import com.lannotix.antusedcar.pay.SignUtils;
import com.lannotix.antusedcar.utils.ParserJsonDatas;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * 账户充值：输入金额，支付宝付款（ALIPAY_CONFIG 取商户信息并签名订单），
 * 付款成功后提交充值（GET_USER_CHARGE）并广播 recharge，我的账户和我的页面据此刷新
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The only message type mHandler acts on; other message codes are ignored.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private TextView titleTextView;
	private ImageView backImageView;
	private EditText moneyEdit;
	private Button rechargeButton;
	private String money;
	private String orderNo;

	// 支付结果回调
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The handler is created with the activity on the main thread, so this runs there and
			// may touch views; msg.obj is the raw result string from the SDK.
			if (msg.what == SDK_PAY_FLAG) {
				String resultStatus = new PayResult((String) msg.obj).getResultStatus();
				// resultStatus 为9000代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					requestUserChargeData();
				} else if (TextUtils.equals(resultStatus, "8000")) {
					// Judging by its toast, 8000 means the result is still being confirmed; no
					// charge is reported, and the re-enabled button lets the user start a new
					// order.
					toastMessage("支付结果确认中");
					rechargeButton.setEnabled(true);
				} else {
					toastMessage("支付失败");
					rechargeButton.setEnabled(true);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleTextView.setText("充值");
	}

	@Override
	protected int getContentViewId() {
		return R.layout.recharge;
	}

	@Override
	protected void initVariable() {
	}

	@Override
	protected void initView() {
		titleTextView = (TextView) findViewById(R.id.erji_title_text);
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		moneyEdit = (EditText) findViewById(R.id.recharge_money);
		rechargeButton = (Button) findViewById(R.id.recharge_button);
	}

	@Override
	protected void initGetData() {
	}

	@Override
	protected void initWidgetListener() {
		backImageView.setOnClickListener(this);
		rechargeButton.setOnClickListener(this);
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
			finish();
			break;
		case R.id.recharge_button:
			money = moneyEdit.getText().toString().trim();
			// Only emptiness is checked here; the text goes into total_fee unchanged.
			if (money.length() == 0) {
				toastMessage("请输入充值金额");
			} else {
				// The button is disabled first, so a second tap cannot start a parallel order.
				rechargeButton.setEnabled(false);
				requestAlipayConfigInfo();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 获取支付宝商户信息，签名订单后调起支付
	 */
	private void requestAlipayConfigInfo() {
		DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
		request.getData(UrlUtils.ALIPAY_CONFIG, null, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
			@Override
			public void success(String statusCode, String responseString) {
				List<AlipayEntity> list = ParserJsonDatas.parserAlipayData(responseString, RechargeActivity.this);
				// Success needs both a "true" state and at least one parsed entry; only the first
				// entry is used.
				if (statusCode.equals("true") && !list.isEmpty()) {
					pay(list.get(0));
				} else {
					toastMessage("获取支付信息失败");
					rechargeButton.setEnabled(true);
				}
			}

			@Override
			public void fail(int statusCode, String statusMsg) {
				toastMessage("网络异常，请检查网络");
				rechargeButton.setEnabled(true);
			}
		});
	}

	private void pay(AlipayEntity alipay) {
		// The order number is a 14-digit time stamp followed by a random number from 1000 to 9999,
		// 18 characters in all.
		orderNo = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date())
				+ (new Random().nextInt(9000) + 1000);
		String orderInfo = "partner=\"" + alipay.getPartner() + "\"&seller_id=\"" + alipay.getSeller()
				+ "\"&out_trade_no=\"" + orderNo + "\"&subject=\"账户充值\"&body=\"账户余额充值\"&total_fee=\"" + money
				+ "\"&notify_url=\"http://notify.msp.hk/notify.htm\"&service=\"mobile.securitypay.pay\""
				+ "&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"&return_url=\"m.alipay.com\"";
		// The signature covers orderInfo exactly as built, so any change to that string must be
		// made before this line.
		String sign = SignUtils.sign(orderInfo, alipay.getPrivateKey());
		try {
			// UTF-8 is always supported, so the catch does not run in practice, and the
			// URL-encoded signature is what gets appended.
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// sign and sign_type are appended after signing, so they are not part of the signed text.
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
		// 在子线程中调起支付
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The SDK call runs off the main thread, and its result returns through mHandler.
				String result = new PayTask(RechargeActivity.this).pay(payInfo, true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 提交充值信息，成功后通知刷新余额
	 */
	private void requestUserChargeData() {
		// Empty when no user id is stored.
		String uid = (String) SPUserInfoUtil.get(this, "Uid", "");
		DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("money", money);
		// orderNo is the same value that was sent to the SDK as out_trade_no, which ties the
		// charge to the payment.
		params.put("AlipaySN", orderNo);
		params.put("Source", 1);
		request.getData(UrlUtils.GET_USER_CHARGE, params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
			@Override
			public void success(String statusCode, String responseString) {
				try {
					// The server message is shown whatever the state; a missing or malformed
					// message is only logged.
					toastMessage(new JSONObject(responseString).getString("message"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				rechargeButton.setEnabled(true);
				if (statusCode.equals("true")) {
					// Receivers listen on the shared CART_BROADCAST action and tell events apart
					// by "state".
					Intent intent = new Intent("android.intent.action.CART_BROADCAST");
					intent.putExtra("state", "recharge");
					LocalBroadcastManager.getInstance(RechargeActivity.this).sendBroadcast(intent);
					finish();
				}
			}

			@Override
			public void fail(int statusCode, String statusMsg) {
				toastMessage("充值异常，请联系客服");
				rechargeButton.setEnabled(true);
			}
		});
	}
}
