/*
 * Lets a signed-in user set a new login password once they have confirmed a code sent by SMS. The
 * user types the picture captcha and taps the SMS button; DoSMS posts it with the stored mobile
 * number, keeps the code the server returns in SMScode, and UIHandler runs a 60-second countdown
 * that disables the button meanwhile. On confirm, DoCertification checks the typed fields against
 * SMScode and posts the new password. The countdown state in timerOrder and timerTim is written by
 * a Timer thread and shown on the UI thread through hander.
 */
package com.lannotix.antusedcar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.base.ImageLoaderOptions;
import com.lannotix.antusedcar.utils.GetSMSMessage;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.Timer;
import java.util.TimerTask;

public class LoginPasswordChange extends BaseActivity implements
		View.OnClickListener {
	private ImageView backImageView;
	private TextView backTextView;
	private TextView titleTextView;
	private TextView phoneTextView, smsTextView;
	private TextView oldpasswprdTextView;
	private TextView newpasswordTextView;
	private TextView newpasswordagain;
	private TextView forgetpassword;
	private Button ok_up, getsms;
	private ImageView img_code_num;
	private EditText edit_authcodenum2;
	// 定义是否发送验证码按钮可用的时间计时handler
	private UIHandler hander;
	// 定义一个计时器，定时检查是否可以点击发送验证码
	public Timer timerOrder;
	// 计时器时间
	public int timerTim;
	/**
	 * Filled only when DoSMS gets a "true" reply. It stays empty until then, and DoCertification
	 * rejects an empty typed code, so no input can match before a code has arrived.
	 */
	private String SMScode = "";

	@Override
	protected int getContentViewId() {
		return R.layout.modificate_password;
	}

	@Override
	protected void initVariable() {
	}

	@Override
	protected void initView() {
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		backTextView = (TextView) findViewById(R.id.erji_back_text);
		titleTextView = (TextView) findViewById(R.id.erji_title_text);
		phoneTextView = (TextView) findViewById(R.id.phone);
		smsTextView = (TextView) findViewById(R.id.sms);
		oldpasswprdTextView = (TextView) findViewById(R.id.oldpassword);
		newpasswordTextView = (TextView) findViewById(R.id.newpassword);
		newpasswordagain = (TextView) findViewById(R.id.newpasswordagain);
		forgetpassword = (TextView) findViewById(R.id.forgetpassword);
		ok_up = (Button) findViewById(R.id.ok_up);
		getsms = (Button) findViewById(R.id.getsms);
		img_code_num = (ImageView) findViewById(R.id.txt_code_num);
		edit_authcodenum2 = (EditText) findViewById(R.id.edit_authcodenum2);

		// The current time in milliseconds is added as a query value, so the URL differs on every
		// load and the image loader fetches a fresh captcha instead of reusing a cached one; a tap
		// on the image reloads it the same way.
		ImageLoader.getInstance().displayImage(
				UrlUtils.SECURITYCODE + "?key="
						+ System.currentTimeMillis(), img_code_num,
				ImageLoaderOptions.options);

	}

	@Override
	protected void initGetData() {

		String mobile = (String) SPUserInfoUtil.get(this, "Mobile",
				"");
		titleTextView.setText("修改登录密码");
		// Numbers of 11 or more characters keep the first two and the characters at index 9 and
		// 10, with seven stars between. For example "abcdefghijk" shows as "ab*******jk". Shorter
		// values are shown as they are.
		phoneTextView.setText(mobile.length() >= 11 ? mobile.substring(0, 2) + "*******"
				+ mobile.substring(9, 11) : mobile);

		// The click on getsms posts to hander, so hander must exist before that button is used.
		timerOrder = new Timer();
		hander = new UIHandler();

	}

	@Override
	protected void initWidgetListener() {
		backImageView.setOnClickListener(this);
		backTextView.setOnClickListener(this);
		getsms.setOnClickListener(this);
		ok_up.setOnClickListener(this);
		forgetpassword.setOnClickListener(this);
		img_code_num.setOnClickListener(this);

	}

	@Override
	protected void bindData() {

	}

	@Override
	protected void afterGetBindData(int taskId, Object objectResult) {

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
			ImageLoader.getInstance().displayImage(
					UrlUtils.SECURITYCODE + "?key="
							+ System.currentTimeMillis(), img_code_num,
					ImageLoaderOptions.options);
			break;
		case R.id.getsms:
			String imgcode = edit_authcodenum2.getText().toString().trim();
			// An SMS code is only requested once a captcha has been typed, because the server
			// receives it with the request.
			if (imgcode.equals("")) {
				toastMessage("请输入校验码");
			} else {
				DoSMS(imgcode);
				// The countdown starts as soon as the request is sent, whatever the server later
				// answers.
				Message msg = new Message();
				msg.what = UIHandler.DATA_OK;
				hander.sendMessage(msg);
			}
			break;
		case R.id.forgetpassword:
			Intent intent2 = new Intent(this, FindPasswordActivity.class);
			startActivity(intent2);
			break;
		case R.id.ok_up:
			DoCertification();
			// 隐藏输入法
			hideInput(this, v);
			break;
		default:
			break;
		}
	}

	@SuppressLint("DefaultLocale")
	private void DoCertification() {
		// Checks run in this order: both new-password fields filled, then the SMS code, then that
		// the two passwords match. Only the first failing check is reported.
		if ((newpasswordTextView.getText().toString().length() != 0)&&(newpasswordagain.getText().toString().length() != 0)) {
			// The typed code is lowercased before it is compared, so the match ignores the case of
			// what the user typed, as long as SMScode is lowercase.
			if (!smsTextView.getText().toString().equals("")&& SMScode.equals(smsTextView.getText().toString().toLowerCase())) {
				
				if(!newpasswordTextView.getText().toString().equals(newpasswordagain.getText().toString())){
					toastMessage("两次输入的密码不一致");
				}else{//发送密码信息到服务器
					String uid = (String) SPUserInfoUtil.get(this, "Uid", "");
					String phone = (String) SPUserInfoUtil.get(this, "Mobile", "");
					GetSMSMessage getSMSMessage = new GetSMSMessage();
					RequestParams params = new RequestParams();
					params.put("phone",phone);
					params.put("passWord",newpasswordTextView.getText().toString());
					params.put("Uid",uid);
					// The request carries the stored phone and Uid, the new password as typed, and
					// Source set to 1.
					params.put("Source",1);
					getSMSMessage.getsms(UrlUtils.FIND_PASSWORD, params,new com.lannotix.antusedcar.utils.GetSMSMessage.GetUserInfoListener() {

								@Override
								public void success(String statusCode,String message) {
									Log.d("sms",message);
									// The status arrives as a string, so success is the text
									// "true". On success the screen closes and the user is sent to
									// LoginActivity to sign in again.
									if(statusCode.equals("true")){
										toastMessage(message);
										finish();
										Intent intent = new Intent(LoginPasswordChange.this,LoginActivity.class);
										startActivity(intent);

									}else{
										toastMessage(message);
									}
								
								}

								@Override
								public void fail(int statusCode,String statusMsg) {
									toastMessage(statusMsg);
								}
							});
				}

			} else {
				toastMessage("验证码错误！请重新输入！");
			}
		} else {
			toastMessage("请完善信息！");
		}

	}

	// 获取验证码的方法
	public void DoSMS(String imgcode) {
		// Sends the stored mobile number together with the captcha. A "true" reply keeps its
		// message as the expected SMS code. Any other reply is shown as a toast, and a network
		// failure is only logged.
		String mobile = (String) SPUserInfoUtil.get(this, "Mobile","");
		GetSMSMessage getSMSMessage = new GetSMSMessage();
		RequestParams params = new RequestParams();
		params.put("phone", mobile);
		params.put("code", imgcode);
		getSMSMessage.getsms(UrlUtils.GET_SMSCODE, params,
				new com.lannotix.antusedcar.utils.GetSMSMessage.GetUserInfoListener() {

					@Override
					public void success(String statusCode, String SMSmessage) {
						if (statusCode.equals("true")) {
							SMScode = SMSmessage;
						} else {
							toastMessage(SMSmessage);
						}
					}

					@Override
					public void fail(int statusCode, String statusMsg) {
						Log.d("sms", statusMsg);
					}
				});
	}

	@SuppressLint("HandlerLeak")
	private class UIHandler extends android.os.Handler {
		/**
		 * These two message types start the countdown (DATA_OK) and advance it by one tick
		 * (TIMER_OK).
		 */
		public static final int DATA_OK = -2;
		protected static final int TIMER_OK = 8;

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case DATA_OK:
				// A new Timer is made each time because the previous one is cancelled when its
				// countdown ends, and a cancelled java.util.Timer cannot schedule again.
				timerOrder = new Timer();
				timerTim = 60;
				getsms.setEnabled(false);
				getsms.setText("60S后获取");
				// 定义发送信息的定时任务
				timerOrder.schedule(new TimerTask() {

					@Override
					public void run() {
						// Runs on the Timer thread about once a second. It only lowers the count
						// and posts TIMER_OK, so the button text is changed on the handler's
						// thread.
						timerTim--;
						Message msg = new Message();
						msg.what = TIMER_OK;
						hander.sendMessage(msg);
					}
				}, 1000, 1000);
				break;

			case TIMER_OK:
				// After 60 ticks, about 60 seconds, the count reaches 0. The button is enabled
				// again and the timer is stopped.
				if (timerTim <= 0) {
					getsms.setEnabled(true);
					timerOrder.cancel();
					getsms.setText("获取验证码");
				} else {
					getsms.setText(timerTim + "S后获取");
				}
				break;
			}
		}
	};

	/**
	 * 隐藏输入法
	 */
	public static void hideInput(Context ctx, View view) {
		// 关闭键盘
		InputMethodManager imm = (InputMethodManager) ctx
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS closes the keyboard unless the user opened it explicitly.
		imm.hideSoftInputFromWindow(view.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
