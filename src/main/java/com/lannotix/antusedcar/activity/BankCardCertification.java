/*
 * Binds a bank card after collecting the real name, ID number, card number, opening branch, phone,
 * SMS code and image code. Tapping getsms validates the phone number, requests an SMS code whose
 * returned message is kept in SMScode, and starts a 60-second countdown through UIHandler. Tapping
 * submit first fetches a token. DoCertification then compares the typed code with SMScode, builds
 * a query-style string, encrypts it with the stored Salt and posts it. SMScode, phoneString,
 * tokenString, timerTim and timerOrder are shared between the network callbacks, the Timer thread
 * and the handler.
 */
package com.lannotix.antusedcar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.base.ImageLoaderOptions;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.utils.EncryptionArithmetic;
import com.lannotix.antusedcar.utils.GetSMSMessage;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡认证
 */
@SuppressLint({ "DefaultLocale", "HandlerLeak" })
public class BankCardCertification extends BaseActivity implements
		View.OnClickListener {
	private ImageView backImageView,imgCode;
	private TextView backTextView, titleTextView, getsmsTextView, upbtn;

	private EditText cardNameEditText, carDIdnumberEditText, cardNumberEditText,
			smsEditText, phoneEditText, cardKaihuEditText,etCode;

	// phoneString is set only in DoSMS, so the Mobile value sent is the number typed when the code
	// was requested, not the field's current text. tokenString is filled by getToken just before
	// DoCertification runs.
	private String phoneString = "", tokenString, rawData, encriptionString;
	private UIHandler hander;
	// Seconds left in the countdown. The Timer thread decrements it and the handler reads it on
	// the main thread.
	public int timerTim;
	public Timer timerOrder;
	// Holds the message returned by the SMS-code request. It stays null until that request
	// succeeds, and each later success replaces it.
	private String SMScode;

	@Override
	protected int getContentViewId() {
		return R.layout.bank_card_certification;
	}

	@Override
	protected void initVariable() {
	}

	@Override
	protected void initView() {
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		backTextView = (TextView) findViewById(R.id.erji_back_text);
		titleTextView = (TextView) findViewById(R.id.erji_title_text);
		getsmsTextView = (TextView) findViewById(R.id.getsms);
		upbtn = (TextView) findViewById(R.id.up_btn);
		phoneEditText = (EditText) findViewById(R.id.phone_et);
		cardNameEditText = (EditText) findViewById(R.id.card_name);
		carDIdnumberEditText = (EditText) findViewById(R.id.card_idnumber);
		cardNumberEditText = (EditText) findViewById(R.id.card_number);
		smsEditText = (EditText) findViewById(R.id.sms_et);
		cardKaihuEditText = (EditText) findViewById(R.id.card_kaihu);
        etCode=(EditText) findViewById(R.id.et_code);
        imgCode=(ImageView) findViewById(R.id.txt_code_num);
        // The current-millis key makes every URL distinct, so the loader fetches a new image
        // instead of reusing a cached one.
        ImageLoader.getInstance().displayImage(UrlUtils.SECURITYCODE
                + "?key=" + System.currentTimeMillis(), imgCode,
                ImageLoaderOptions.options);
	}

	@Override
	protected void initGetData() {
		initTopbar();
		timerOrder = new Timer();
		// The handler is created here, after the views exist, and it must exist before any getsms
		// tap sends it a message.
		hander = new UIHandler();
	}

	private void initTopbar() {
		titleTextView.setText("银行卡认证");
	}

	@Override
	protected void initWidgetListener() {
		backImageView.setOnClickListener(this);
		backTextView.setOnClickListener(this);
		getsmsTextView.setOnClickListener(this);
		upbtn.setOnClickListener(this);
        imgCode.setOnClickListener(this);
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
		case R.id.txt_code_num:
            // The image code is refreshed only while no SMS code has been received. Once SMScode
            // is set, tapping the image does nothing.
            if (SMScode == null || SMScode.equals("")) {
                ImageLoader.getInstance().displayImage(UrlUtils.SECURITYCODE
                        + "?key=" + System.currentTimeMillis(), imgCode,
                        ImageLoaderOptions.options);
            }
			break;
		case R.id.getsms:
			// For a valid number, the countdown starts at once, whether or not the SMS request
			// later succeeds.
			if (checkMobilePhone(phoneEditText.getText().toString())) {
				DoSMS();
				Message msg = new Message();
				msg.what = UIHandler.DATA_OK;
				hander.sendMessage(msg);
			} else {
				toastMessage("请输入正确的手机号码");
			}
			break;
		case R.id.up_btn:
			// The keyboard is hidden before the token request. As the last case, this branch needs
			// no break.
			hideInput(this, v);
			getToken();
		}
	}

	private void getToken() {
		String UidString = (String) SPUserInfoUtil.get(this, "Uid", "");
		DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
		RequestParams params = new RequestParams();
		params.put("uid", UidString);
		request.getData(UrlUtils.GET_TOKEN, params,
				new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
					@Override
					public void success(String statusCode, String responseString) {
						// Only status "true" proceeds, and the token is read from the "message"
						// field. fail is empty, so a failed token request leaves the screen
						// unchanged with no toast.
						if (statusCode.equals("true")) {
							JSONObject jo;
							try {
								jo = new JSONObject(responseString);
								tokenString = jo.getString("message");
								DoCertification();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void fail(int statusCode, String msg) {

					}
				});
	}

	@SuppressLint("DefaultLocale")
	private void DoCertification() {
		// Only these four fields are checked for emptiness; the phone and image-code fields are
		// not.
		if (cardNameEditText.getText().toString().length() != 0
				&& carDIdnumberEditText.getText().toString().length() != 0
				&& cardNumberEditText.getText().toString().length() != 0
				&& cardKaihuEditText.getText().toString().length() != 0) {
			// The typed code is lower-cased before comparing, while SMScode is compared exactly as
			// received.
			if (SMScode == null || !SMScode.equals(smsEditText.getText().toString().toLowerCase())) {
				toastMessage("验证码错误！请重新输入！");
			} else {
				// The password comes from the "zhonghaicf" preferences file, and the other account
				// values come through SPUserInfoUtil.
				SharedPreferences sp = getSharedPreferences("zhonghaicf", MODE_PRIVATE);
				String passWord = sp.getString("password", "");
				String Username = (String) (SPUserInfoUtil.get(this,
						"UserName", ""));
				String Salt = (String) SPUserInfoUtil.get(this, "Salt", "");
				String UidString = (String) SPUserInfoUtil.get(this, "Uid", "");
				GetSMSMessage SMSMessage = new GetSMSMessage();
				RequestParams params = new RequestParams();
				// Values are joined without escaping, so a field containing & or = is included
				// literally in the raw string.
				rawData = "username=" + Username + "&pwd="+passWord+"&uid=" + UidString + "&CardNumber="
						+ cardNumberEditText.getText().toString()
						+ "&RealName="
						+ cardNameEditText.getText().toString() + "&IdNumber="
						+ carDIdnumberEditText.getText().toString() + "&Mobile="
						+ phoneString + "&Address="
						+ cardKaihuEditText.getText().toString();
				// The whole string is encrypted with the stored Salt. It is sent as para together
				// with the token, Uid, Source 1 and the trimmed image code as msgCode.
				encriptionString = EncryptionArithmetic.Encrypt(rawData, Salt);
				params.put("para", encriptionString);
				params.put("token", tokenString);
				params.put("Uid", UidString);
				params.put("Source", 1);
                params.put("msgCode",etCode.getText().toString().trim());
				SMSMessage.getsms(UrlUtils.BANDBANL_CARD, params,
						new GetSMSMessage.GetUserInfoListener() {
							@Override
							public void success(String status, String message) {
								Log.d("sms", message);
								// On "true" the message is toasted and the activity closes. Any
								// other status only toasts, so the user can retry.
								if (status.equals("true")) {
									toastMessage(message);
									finish();
								}else{
									toastMessage(message);
								}

							}

							@Override
							public void fail(int statusCode, String msg) {
								toastMessage(msg);
							}
						});
			}
		} else {
			toastMessage("请完善信息！");
		}
	}

	public void DoSMS() {
		GetSMSMessage SMSMessage = new GetSMSMessage();
		RequestParams params = new RequestParams();
		phoneString = phoneEditText.getText().toString();
		params.put("mobile", phoneString);
		SMSMessage.getsms(UrlUtils.BANDBANK_CARDCODE, params,
				new GetSMSMessage.GetUserInfoListener() {
					@Override
					public void success(String status, String message) {
						Log.d("sms", "sms code received");
						// Only the latest received code will match, because each success
						// overwrites the previous one.
						SMScode = message;
					}

					@Override
					public void fail(int statusCode, String msg) {
						Log.d("sms", msg);
					}
				});
	}


    // Created on the main thread, so handleMessage runs there. This lets the TimerTask, which runs
    // on a background thread, update the button only by posting messages.
    private class UIHandler extends Handler {
        public static final int DATA_OK = -2;
        protected static final int TIMER_OK = 8;
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case DATA_OK:
                    timerOrder = new Timer();
                    timerTim = 60;
                    // The button stays disabled until TIMER_OK re-enables it, so a second
                    // countdown cannot start while one is running.
                    getsmsTextView.setEnabled(false);
                    getsmsTextView.setText("60S后获取");
                    // The first tick comes after 1000 ms and then one every 1000 ms. After 60
                    // ticks, timerTim reaches 0.
                    timerOrder.schedule(new TimerTask() {
                        public void run() {
                            timerTim--;

                            Message msg = new Message();
                            msg.what = TIMER_OK;
                            hander.sendMessage(msg);
                        }
                    }, 1000, 1000);
                    break;
                case TIMER_OK:
                    // When the count reaches 0, the button is re-enabled, the timer is cancelled
                    // and the label is reset. Any other value shows the remaining seconds, for
                    // example "59S后获取".
                    if (timerTim <= 0) {
                        getsmsTextView.setEnabled(true);
                        timerOrder.cancel();
                        getsmsTextView.setText("获取验证码");

                    } else {
                        getsmsTextView.setText(timerTim + "S后获取");
                    }
            }
        }
    }



	private boolean checkMobilePhone(String mobile) {

		boolean flag = false;
		// Every "+86" in the string is removed, so "+8613" followed by 9 digits becomes an
		// 11-digit number.
		String phone = mobile.replace("+86", "");
		try {
			// Matches exactly 11 digits that start with 13, 15, 17 or 18. A 10-digit number or one
			// starting with 14 returns false.
			String telRegex = "^(13|15|18|17)[0-9]{9}$";
			Pattern p = Pattern.compile(telRegex);
			Matcher m = p.matcher(phone);
			flag = m.matches();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	/**
	 * 隐藏系统键盘
	 */
	public static void hideInput(Context cxt, View v) {
		InputMethodManager imm = (InputMethodManager) cxt
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS does not hide a keyboard that was shown explicitly by the user.
		imm.hideSoftInputFromWindow(v.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
