/*
 * Lets the user pay for a vehicle record query by one of four methods and then submits the query
 * to the server. Clicking a method row sets payType (1 Alipay, 2 account balance, 3 VIP, 4
 * voucher) and moves the check icon; the pay button then runs the matching chain. The Alipay chain
 * fetches the partner, seller and key config, then a token, then builds and signs an order string,
 * runs the SDK on a worker thread and hands the result to mHandler on the main thread. Balance and
 * VIP first verify the pay password on the server, and the voucher path submits at once. Every
 * path ends in requestBaoYangData, whose success opens a dialog that leads on to
 * BaoYangRecordActivity.
 */
package com.lannotix.antusedcar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.Voucher.VoucherActivity;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.custom.CustomDialogs;
import com.lannotix.antusedcar.custom.CustomYuyueDialog;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class PayInfoActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "PayInfoActivity";
	/**
	 * Tags the SDK result message that the payment thread posts to mHandler.
	 */
	private static final int SDK_PAY_FLAG = 1;

	//合作身份者id
	public String PARTNER;
	//收款支付宝账号
	public String SELLER;
	//商户私钥
	public String RSA_PRIVATE;
	//支付宝公钥
	public String RSA_PUBLIC;

	private Intent intent;
	private ImageView back;
	private TextView tv_num;
	private Button btn_pay;
	/**
	 * orderNo is filled by getOutTradeNo. voucherCountEndTime holds the "json" extra returned by
	 * VoucherActivity and is sent to the server only with type 4.
	 */
	private String uid, rechargeTime, submitRechargeTime, tokenString, voucherCountEndTime, orderNo;
	private int vip, brandsId, auctiontype;
	/**
	 * payPassword is re-read from preferences on every onResume; null or empty means no pay
	 * password has been set yet.
	 */
	private String vin, engines, brandsName, payPassword, rawData;
	private RelativeLayout daijinlayout;
	private RelativeLayout daijinquanLayout;
	private RelativeLayout selected, rl_zhifubao, rl_zhanghuyue, rl_daijinquan, rl_vip;
	private ImageView iv_zhanghu, iv_zhi, iv_vip, iv_dai;//选择支付方式
	/**
	 * Starts at 1, so pressing pay before choosing any row takes the Alipay path.
	 */
	private int payType = 1;
	private RequestParams params;
	private View Vip_line;
	private TextView priceText;
	/**
	 * priced is the amount shown on screen and sent with every request; it falls back to 10 when
	 * the launching intent has no "priced" extra.
	 */
	private double priced, prices;
	/**
	 * Alipay config parsed from the server response; only the first entry is ever read.
	 */
	private List<AlipayEntity> list;
	/**
	 * Kept in a field so the password-check callback can dismiss the dialog after the request
	 * returns.
	 */
	private CustomDialogs customDialog1;

	/**
	 * 判断vip == 1时 ，就显示vip支付 。不然隐藏
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uid = (String) SPUserInfoUtil.get(PayInfoActivity.this, "Uid", "");
		vip = (int) SPUserInfoUtil.get(PayInfoActivity.this, "VIP", 0);
		Intent intent = getIntent();
		vin = intent.getStringExtra("vin");
		brandsId = intent.getIntExtra("brandid", 0);
		engines = intent.getStringExtra("engine");
		brandsName = intent.getStringExtra("brandname");
		auctiontype = getIntent().getIntExtra("auctiontype", 0);
		// The VIP row and its divider appear only when the stored VIP flag equals 1, so payType 3
		// can be picked from the screen only in that case.
		if (vip == 1) {
			rl_vip.setVisibility(View.VISIBLE);
			Vip_line.setVisibility(View.VISIBLE);
		} else {
			rl_vip.setVisibility(View.GONE);
			Vip_line.setVisibility(View.GONE);
		}

	}

	@Override
	protected int getContentViewId() {
		return R.layout.payinfo;
	}

	@Override
	protected void initVariable() {

	}

	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.back_image);
		tv_num = (TextView) findViewById(R.id.tv_money);
		btn_pay = (Button) findViewById(R.id.pay_btn);
		daijinquanLayout = (RelativeLayout) findViewById(R.id.rl_daijinquan);
		daijinlayout = (RelativeLayout) findViewById(R.id.rl_daijin);
		priceText = (TextView) findViewById(R.id.price_text);

		// selected and daijinlayout both refer to rl_daijin, the row that shows the chosen voucher
		// value.
		selected = (RelativeLayout) findViewById(R.id.rl_daijin);
		iv_zhanghu = (ImageView) findViewById(R.id.iv_btn1);
		iv_zhi = (ImageView) findViewById(R.id.iv_bt);
		iv_vip = (ImageView) findViewById(R.id.iv_b);
		iv_dai = (ImageView) findViewById(R.id.iv_v);
		Vip_line = findViewById(R.id.Vip_line);
		rl_zhifubao = (RelativeLayout) findViewById(R.id.rl_zhi);
		rl_zhanghuyue = (RelativeLayout) findViewById(R.id.rl_zhanghu);
		rl_vip = (RelativeLayout) findViewById(R.id.rl_vip);
		rl_daijinquan = (RelativeLayout) findViewById(R.id.rl_daijinquan);

		// The format keeps at least one integer digit and always two decimals: the default 10
		// shows as "10.00" and 12.5 shows as "12.50".
		priced = getIntent().getDoubleExtra("priced", 10);
		DecimalFormat df = new DecimalFormat("######0.00");
		tv_num.setText("查询金额：" + df.format(priced) + "元");
	}

	@Override
	protected void initGetData() {


	}

	@Override
	protected void initWidgetListener() {
		back.setOnClickListener(this);
		btn_pay.setOnClickListener(this);
		daijinquanLayout.setOnClickListener(this);
		rl_zhifubao.setOnClickListener(this);
		rl_zhanghuyue.setOnClickListener(this);
		rl_daijinquan.setOnClickListener(this);
		rl_vip.setOnClickListener(this);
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
		// Each method row sets payType, gives its own icon the check drawable and resets the
		// others, while the voucher icon goes back to the arrow drawable. Rows 1 to 3 hide the
		// voucher value row, because a voucher only goes with type 4.
		switch (v.getId()) {
			case R.id.rl_zhi:
				payType = 1;
				daijinlayout.setVisibility(View.GONE);
				iv_zhi.setImageResource(R.drawable.xiaoduihao);
				iv_vip.setImageResource(R.drawable.tuo);
				iv_zhanghu.setImageResource(R.drawable.tuo);
				iv_dai.setImageResource(R.drawable.youjiantou);
				break;
			case R.id.rl_zhanghu:
				payType = 2;
				daijinlayout.setVisibility(View.GONE);
				iv_zhanghu.setImageResource(R.drawable.xiaoduihao);
				iv_zhi.setImageResource(R.drawable.tuo);
				iv_vip.setImageResource(R.drawable.tuo);
				iv_dai.setImageResource(R.drawable.youjiantou);
				break;
			case R.id.rl_vip:
				payType = 3;
				daijinlayout.setVisibility(View.GONE);
				iv_vip.setImageResource(R.drawable.xiaoduihao);
				iv_zhanghu.setImageResource(R.drawable.tuo);
				iv_zhi.setImageResource(R.drawable.tuo);
				iv_dai.setImageResource(R.drawable.youjiantou);
				break;
			// Choosing the voucher row sets type 4 at once and opens VoucherActivity with request
			// code 1, passing priced as "price". The value row becomes visible only when a result
			// comes back.
			case R.id.rl_daijinquan:
				payType = 4;
				iv_dai.setImageResource(R.drawable.xiaoduihao);
				iv_vip.setImageResource(R.drawable.tuo);
				iv_zhanghu.setImageResource(R.drawable.tuo);
				iv_zhi.setImageResource(R.drawable.tuo);
				intent = new Intent(this, VoucherActivity.class);
				intent.putExtra("price", priced);

				startActivityForResult(intent, 1);
				break;
			case R.id.back_image:
				finish();
				break;

			case R.id.pay_btn://点击支付
				if (payType == 1) {//支付宝
					requestAlipayConfigInfo();
				} else if (payType == 2) {
					// Balance and VIP payments need a pay password. Without one, the user is sent
					// to PayPassword2Set; onResume reloads the password on return, so the next
					// press on pay opens the password dialog.
					if (payPassword == null || payPassword.equals("")) {
						toastMessage("请设置支付密码");
						intent = new Intent(this, PayPassword2Set.class);
						startActivity(intent);
					} else
						popUpDialog(this);
				} else if (payType == 3) {
					if (payPassword == null || payPassword.equals("")) {
						toastMessage("请设置支付密码");
						intent = new Intent(this, PayPassword2Set.class);
						startActivity(intent);
					} else
						popUpDialog(this);
				} else {

					// Type 4 submits with no payment step, sending the voucherCountEndTime stored
					// by onActivityResult.
					requestBaoYangData(4);
				}
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode is checked, so any RESULT_OK re-selects the voucher path and shows the
		// value row.
		switch (resultCode) {
			case RESULT_OK:
				payType = 4;
				daijinlayout.setVisibility(View.VISIBLE);
				voucherCountEndTime = data.getStringExtra("json");
				// The fallback is truncated to an int: with priced 12.9 and no "price" extra, the
				// text reads "12元维保券".
				priceText.setText(data.getIntExtra("price", (int) priced) + "元维保券");
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Done here rather than in onCreate so that a password set in PayPassword2Set is picked up
		// as soon as this screen returns.
		payPassword = (String) SPUserInfoUtil.get(this, "PayPassword", "");
	}

	/**
	 * Builds a centred, wrap-content password dialog. Its positive button posts uid, the entered
	 * text and priced to CheckPasswords.
	 */
	private void popUpDialog(Context context) {
		customDialog1 = new CustomDialogs(PayInfoActivity.this);
		Window dialogWindow = customDialog1.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		final EditText passwords = (EditText) customDialog1.getEditphone();
		customDialog1.setOnPositiveListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (!passwords.getText().toString().equals(null) && !passwords.getText().toString().equals("")) {
					DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
					RequestParams params = new RequestParams();
					String uids = (String) SPUserInfoUtil.get(PayInfoActivity.this, "Uid", "");
					params.put("uid", uids);
					params.put("pwd", passwords.getText().toString());
					params.put("money", priced);
					request.getData(UrlUtils.CheckPasswords, params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
						@Override
						public void success(String statusCode, String responseString) {
							// A "true" status submits the query with the current payType (2 or 3)
							// and closes the dialog. Any other status shows the server's "message"
							// and also closes the dialog, so the user must press pay again to
							// retry. A network failure only toasts and leaves the dialog open.
							if (statusCode.equals("true")) {
								requestBaoYangData(payType);
								customDialog1.dismiss();
							} else {
								try {
									final JSONObject object = new JSONObject(responseString);
									toastMessage(object.getString("message"));
								} catch (JSONException e) {
									e.printStackTrace();
								}
								customDialog1.dismiss();
							}
						}

						@Override
						public void fail(int statusCode, String statusMsg) {
							Toast.makeText(context, statusMsg, Toast.LENGTH_SHORT).show();
						}
					});
				} else {
					Toast.makeText(context, "对不起,您未输入密码", Toast.LENGTH_SHORT).show();
				}
			}
		});
		customDialog1.setCanceledOnTouchOutside(true);
		customDialog1.setOnNegativeListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				customDialog1.dismiss();

			}
		});
		customDialog1.show();
	}

	/**
	 * 函数说明:预申请
	 */
	private void requestBaoYangData(int type) {
		// Submits the query request. Its success response is what opens the success dialog.
		DownloadStarCarDetailRequest detailRequest = new DownloadStarCarDetailRequest();
		RequestParams params = new RequestParams();
		String uids = (String) SPUserInfoUtil.get(PayInfoActivity.this, "Uid", "");
		params.put("uid", uids);
		params.put("brandid", brandsId);
		params.put("brandname", brandsName);
		params.put("vin", vin);
		params.put("type", type);
		// The request fields depend on type: a balance payment sends type 2, voucherCountEndTime
		// "" and alitype "", while an Alipay payment sends type 1 and alitype 1.
		if (type == 4) {
			params.put("voucherCountEndTime", voucherCountEndTime);
		} else {
			params.put("voucherCountEndTime", "");
		}
		// Any auctiontype other than 1, including the default 0 when the extra is missing, is sent
		// as 0.
		if (auctiontype == 1) {
			params.put("auctiontype", 1);
		} else {
			params.put("auctiontype", 0);
		}

		if (type == 1) {
			params.put("alitype", 1);
		} else {
			params.put("alitype", "");
		}
		params.put("price", priced);
		params.put("engine", engines);
		detailRequest.getData(UrlUtils.SearchYuSuccess, params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
			@Override
			public void success(String statusCode, String responseString) {
				// On failure the server's "message" field is toasted; if that body is not valid
				// JSON, the error is only logged and the user sees nothing.
				if (statusCode.equals("true")) {
					popUpSuccessWindow();
				} else {
					try {
						JSONObject object = new JSONObject(responseString);
						toastMessage(object.getString("message"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void fail(int statusCode, String statusMsg) {
				toastMessage(statusMsg);
			}
		});
	}

	private CustomYuyueDialog successDialog;

	private void popUpSuccessWindow() {
		// Only a balance payment (type 2) sends the local broadcast, and it does so before the
		// dialog opens.
		if (payType == 2) {
			BroadCastOrder();
		}

		successDialog = new CustomYuyueDialog(PayInfoActivity.this);
		Window dialogWindow = successDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);

		TextView t = (TextView) successDialog.getTextphone();
		t.setText("您已支付成功,正在为您火速查询中....");

		Button b = (Button) successDialog.getpositionButton();
		b.setText("好的");

		successDialog.getImage().setVisibility(View.GONE);
		TextView title = (TextView) successDialog.getTitle();
		title.setText("信息");
		// Confirming closes the dialog, opens BaoYangRecordActivity and finishes this screen. The
		// negative button or a touch outside only closes the dialog and leaves the user here.
		successDialog.setOnPositiveListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				successDialog.dismiss();
				intent = new Intent(PayInfoActivity.this, BaoYangRecordActivity.class);
				startActivity(intent);
				finish();
			}
		});
		successDialog.setCanceledOnTouchOutside(true);
		successDialog.setOnNegativeListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				successDialog.dismiss();

			}
		});
		successDialog.show();
	}

	/**
	 * 函数说明:请求支付宝配置的信息
	 */
	private void requestAlipayConfigInfo() {
		DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
		// Sends no parameters. On a "true" status, the first parsed entry supplies PARTNER, SELLER
		// and RSA_PRIVATE, RSA_PUBLIC is set to a fixed string, and then the token request runs.
		// On any other result nothing further happens.
		request.getData(UrlUtils.ALIPAY_CONFIG, null, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
			@Override
			public void success(String statusCode, String responseString) {
				if (statusCode.equals("true")) {
					list = ParserJsonDatas.parserAlipayData(responseString, PayInfoActivity.this);
					PARTNER = list.get(0).getPartner();
					SELLER = list.get(0).getSeller();
					RSA_PRIVATE = list.get(0).getPrivateKey();
					RSA_PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDDI6d306Q8fIfCOaTXyiUeJHkrIvYISRcc73s3vF1ZT7XN8RNPwJxo8pWaJMmvyTn9N4HQ632qJBVHf8sxHi/fEsraprwCtzvzQETrNRwVxLO5jVmRGi60j8Ue1efIlzPXV9je9mkjzOmdssymZkh2QhUrCmZYI/FCEa3/cNMW0QIDAQAB";
					getToken();
				}
			}

			@Override
			public void fail(int statusCode, String statusMsg) {

			}
		});
	}

	private void getToken() {
		DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
		RequestParams params = new RequestParams();
		String uids = (String) SPUserInfoUtil.get(PayInfoActivity.this, "Uid", "");
		params.put("uid", uids);
		// The token is the response's "message" field, and pay() runs only after it is stored, so
		// the steps always follow the order config, then token, then pay.
		request.getData(UrlUtils.GET_TOKEN, params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
			@Override
			public void success(String statusCode, String responseString) {
				if (statusCode.equals("true")) {
					try {
						JSONObject jo = new JSONObject(responseString);
						tokenString = jo.getString("message");
						pay();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void fail(int statusCode, String statusMsg) {

			}
		});
	}

	private void pay() {
		// If any config value is empty, a warning dialog appears and its button finishes the
		// activity, so no order is built.
		if (TextUtils.isEmpty(PARTNER) || TextUtils.isEmpty(RSA_PRIVATE)
				|| TextUtils.isEmpty(SELLER)) {
			new AlertDialog.Builder(this).setTitle("警告").setMessage("需要配置PARTNER | RSA_PRIVATE| SELLER")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialoginterface, int i) {
							finish();
						}
					}).show();

			return;
		}
		// The amount is ""+priced, using Java's double-to-string: 10 becomes "10.0" and 12.5
		// becomes "12.5".
		String orderInfo = getOrderInfo("账户充值", "该测试商品的详细描述", "" + priced);

		// The RSA signature is computed over the unencoded orderInfo, and only the signature
		// itself is URL-encoded afterwards.
		String sign = sign(orderInfo);
		try {
			/**
			 * 仅需对sign 做URL编码
			 */
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// The result has the form orderInfo&sign="<encoded>"&sign_type="RSA", with the signature
		// placed between the order fields and the type.
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();


		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// PayTask.pay blocks while the Alipay flow runs, so it is called on a new thread.
				// The result string returns through mHandler so that the toasts and the follow-up
				// request run on the main thread.
				PayTask alipay = new PayTask(PayInfoActivity.this);
				String result = alipay.pay(payInfo, true);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		// The handler is created during field initialisation on the main thread, so handleMessage
		// also runs there.
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SDK_PAY_FLAG: {
					PayResult payResult = new PayResult((String) msg.obj);
					payResult.getResult();
					String resultStatus = payResult.getResultStatus();
					// "9000" is treated as success: the time is recorded and the query is
					// submitted as type 1. "8000" only shows a pending toast and submits nothing,
					// and any other status shows a failure toast.
					if (TextUtils.equals(resultStatus, "9000")) {
						Toast.makeText(PayInfoActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
						submitRechargeTime = TimesTamp.timesSec(System.currentTimeMillis());
						requestBaoYangData(1);
					} else {

						if (TextUtils.equals(resultStatus, "8000")) {
							Toast.makeText(PayInfoActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
						} else {

							Toast.makeText(PayInfoActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
						}
					}
					break;
				}
				default:
					break;
			}
		}
	};

	/**
	 * Builds a 14-character timestamp, appends Random.nextInt() and keeps the first 15 characters.
	 * The 15th character is therefore the first character of the random number: a digit, or '-'
	 * when it is negative.
	 */
	private String getOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);
		Random r = new Random();
		key = key + r.nextInt();
		key = key.substring(0, 15);
		orderNo = key;
		return key;
	}

	/**
	 * create the order info. 创建订单信息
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

		// 设置未付款交易的超时时间
		orderInfo += "&it_b_pay=\"30m\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
		orderInfo += "&return_url=\"m.alipay.com\"";

		// Every value is wrapped in double quotes and the pairs are joined with &. This string is
		// signed exactly as returned, so it must not change between sign() and the building of
		// payInfo.
		return orderInfo;
	}

	private String sign(String content) {
		// Signs with the merchant private key loaded from the config request, so it must run after
		// requestAlipayConfigInfo has succeeded.
		return SignUtils.sign(content, RSA_PRIVATE);
	}

	private String getSignType() {
		return "sign_type=\"RSA\"";
	}

	private void BroadCastOrder() {
		// LocalBroadcastManager delivers only to receivers registered in this app's process for
		// this action, with "state" set to "recharge".
		Intent intent = new Intent("android.intent.action.CART_BROADCAST");
		intent.putExtra("state", "recharge");
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
