/*
 * Runs a password reset by phone. The user types an image captcha and a phone number to request an
 * SMS code, then enters that code and a new password twice before the reset is sent. onClick
 * routes the buttons. The code button checks the input, calls DoSMS and posts DATA_OK to
 * UIHandler, which runs a 60-second Timer countdown on the button. DoSMS stores the code the
 * server returns in SMScode, and DoResetPassword compares the typed code against it on the device
 * before sending the reset request. Once SMScode is set it also stops captcha image reloads.
 */
package com.lannotix.antusedcar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("HandlerLeak")
public class FindPasswordActivity extends BaseActivity implements View.OnClickListener{
	//主题栏
	private ImageView backImageView;//返回按钮
	private TextView backTextView;//返回的文字
	private TextView titleText;//主题名
	private Button getCodeButton;//获取验证码按钮
	private Button submitButton;//完成按钮
	
	private EditText edit_phonenum;//电话号码
	private EditText edit_authcodenum;//验证码
	private EditText edit_password;//登录密码
	private EditText edit_password_again;//确认密码
	private EditText edit_authcodenum2;//验证码
	
	private ImageView img_code_num;//验证码图片
	
	private  UIHandler hander;
	
	/**
	 * Holds the code the SMS endpoint returned with a 'true' status. It stays null until then, so
	 * DoResetPassword rejects every attempt made before a code arrives.
	 */
	private String SMScode;//短信验证码
	
	/**
	 * UIHandler replaces this with a new Timer for every countdown. The button stays disabled
	 * while one runs, so only one countdown ticks at a time.
	 */
	public Timer timerOrder;
	/**
	 * Seconds left in the countdown. The Timer thread decrements it and UIHandler reads it on the
	 * main thread.
	 */
	public int timerTim;
	
	
	
	
	/**
	 * Relies on titleText and submitButton having already been looked up by initView; it is called
	 * from initGetData.
	 */
	private void initTopbar(){
		titleText.setText("找回密码");
		submitButton.setText("完        成");
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		timerOrder = new Timer();
		hander = new UIHandler();
	}
	@Override
	protected int getContentViewId() {
		return R.layout.zhuce;
	}

	@Override
	protected void initVariable() {


		
	}

	@Override
	protected void initView() {
		backImageView = (ImageView)findViewById(R.id.erji_back_image);
		backTextView = (TextView)findViewById(R.id.erji_back_text);
		titleText = (TextView)findViewById(R.id.erji_title_text);
		getCodeButton = (Button)findViewById(R.id.login_btn);
		submitButton = (Button)findViewById(R.id.zhuce_btn);
		edit_phonenum = (EditText)findViewById(R.id.edit_phonenum);
		edit_authcodenum = (EditText)findViewById(R.id.edit_authcodenum);
		edit_password = (EditText)findViewById(R.id.edit_password);
		edit_password_again = (EditText)findViewById(R.id.edit_password_again);
		
		img_code_num = (ImageView)findViewById(R.id.txt_code_num);
		edit_authcodenum2 = (EditText)findViewById(R.id.edit_authcodenum2);
		
		// The timestamp query value makes every captcha request a distinct URL, so ImageLoader
		// fetches a new image instead of reusing a cached one.
		ImageLoader.getInstance().displayImage(UrlUtils.SECURITYCODE + "?key=" + System.currentTimeMillis(), img_code_num ,ImageLoaderOptions.options);
	}

	@Override
	protected void initGetData() {
		 initTopbar();
	}

	@Override
	protected void initWidgetListener() {
		backImageView.setOnClickListener(this);
		backTextView.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		img_code_num.setOnClickListener(this);
		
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
		case R.id.erji_back_image:// 主题左侧返回按钮
		case R.id.erji_back_text:// 主题左侧返回文字
			finish();
			break;
		case R.id.txt_code_num:
			// Tapping the captcha reloads it only while no SMS code has been received; after that
			// the image stays as it is.
			if(SMScode != null && !SMScode.equals("")){
				break;
			}
			ImageLoader.getInstance().displayImage(UrlUtils.SECURITYCODE + "?key=" + System.currentTimeMillis(), img_code_num ,ImageLoaderOptions.options);
			break;
		case R.id.login_btn://获取验证码
			// The captcha text is required before any SMS request and is sent to the server as the
			// code parameter.
			String imgcode = edit_authcodenum2.getText().toString().trim();
			if(imgcode.equals("")){
				toastMessage("请输入校验码");
				break;
			}
			// An invalid phone number does nothing here: no request is sent and no countdown
			// starts.
			if(checkMobilePhone(edit_phonenum.getText().toString())){
				DoSMS(imgcode);
				// The countdown starts right away, without waiting for the SMS reply, so the
				// button is locked for 60 seconds whatever the server answers.
				Message msg = new Message();
				msg.what = UIHandler.DATA_OK;
				hander.sendMessage(msg);
			}
			break;
		case R.id.zhuce_btn://完成
			hideInput(this,v);
			DoResetPassword();
			break;
		default:
			break;
		}
	}
	
	// 隐藏输入法键盘
    public static void  hideInput(Context ctx,View view){
    	// Uses the given view's window token to pick the window whose keyboard is hidden.
    	// HIDE_NOT_ALWAYS leaves up a keyboard that was shown with SHOW_FORCED.
    	InputMethodManager manager = ((InputMethodManager)ctx.getSystemService(Activity.INPUT_METHOD_SERVICE));
    	manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
	
	//判断电话的合法性
	private boolean checkMobilePhone(String medtphone){
		// Accepts exactly 11 digits starting with 13, 15, 17 or 18. Any '+86' is removed first, so
		// '+86' followed by 13 and nine more digits passes, while a number starting with 12 or
		// containing spaces fails.
		Pattern pattern  =  Pattern.compile("^(13|15|18|17)[0-9]{9}$");
		medtphone = medtphone.replace("+86", "");
		Matcher matcher  = pattern.matcher(medtphone);
		return matcher.matches();
	}
	
	
	
	
	
	
	
	/**
	 * Sends the phone number and captcha text to GET_SMSCODE. A 'true' status stores the returned
	 * message as SMScode, any other status shows it as a toast, and a transport failure is only
	 * logged.
	 */
	public void DoSMS(String imgcode){
		GetSMSMessage getSMSMessage = new GetSMSMessage();
		RequestParams params = new RequestParams();
		params.put("phone", edit_phonenum.getText().toString());
		params.put("code", imgcode);
		getSMSMessage.getsms(UrlUtils.GET_SMSCODE, params, new GetSMSMessage.GetUserInfoListener(){

			@Override
			public void success(String statusCode, String SMSmessage) {
				Log.d("sms", "sms code received");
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
	
	
	
	
	/**
	 * Checks run in order: any empty code or password field, then a code that differs from
	 * SMScode, then unequal passwords. Only when all pass are the phone, the new password and
	 * Source 1 sent to FIND_PASSWORD.
	 */
	@SuppressLint("DefaultLocale")
	public void DoResetPassword(){
		
		//判断验证码
		if(edit_authcodenum.getText().toString().length() == 0  || edit_password.getText().toString().length() == 0  || 
				edit_password_again.getText().toString().length() == 0)
		{
			toastMessage("请输入正确的信息！");
		}else{
			
			// The typed code is lower-cased before the comparison, so typing 'AB12' matches a
			// stored 'ab12'.
			if(SMScode == null || !SMScode.equals(edit_authcodenum.getText().toString().toLowerCase())){
				toastMessage("验证码错误！请重新输入！");
			}else{
				if(! edit_password.getText().toString().equals(edit_password_again.getText().toString())){
					toastMessage("两次密码输入不一致！请重新输入！");
				}else{
					
					GetSMSMessage getSMSMessage = new GetSMSMessage();
					RequestParams params = new RequestParams();
					params.put("phone", edit_phonenum.getText().toString());
					params.put("passWord", edit_password.getText().toString());
					params.put("Source", 1);
					getSMSMessage.getsms(UrlUtils.FIND_PASSWORD, params, new GetSMSMessage.GetUserInfoListener(){

						@Override
						public void success(String statusCode, String message) {
							Log.d("sms", message);
							toastMessage(message);
							// A 'true' status opens LoginActivity and finishes this screen, so
							// back navigation does not return here.
							if(statusCode.equals("true")){
								Intent intent = new Intent(FindPasswordActivity.this, LoginActivity.class);
								startActivity(intent);
								finish();
							}else{
								toastMessage(message);
							}
							
						}

						@Override
						public void fail(int statusCode, String statusMsg) {
							toastMessage(statusMsg);
						}
					});
				}
			}
		}
	}
	
	
	
	
	
	
	
	
	/**
	 * Created in onCreate on the main thread, so Timer ticks posted from the background thread
	 * become button updates here.
	 */
	private class UIHandler extends Handler {
		protected static final int TIMER_OK = 8;
		public static final int DATA_OK = -2; // 按钮计时器开始
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UIHandler.DATA_OK:
				// Sixty one-second ticks follow. After the first tick timerTim is 59 and the
				// button reads 59S; on the sixtieth it reaches 0, the timer is cancelled and the
				// button is enabled again.
				timerOrder = new Timer();
				timerTim = 60;
				getCodeButton.setEnabled(false);
				getCodeButton.setText("60S后获取");
				timerOrder.schedule(new TimerTask() {
					@Override
					public void run() {
						timerTim--;
						Message msg = new Message();
						msg.what = UIHandler.TIMER_OK;
						hander.sendMessage(msg);
					}
				}, 1000, 1000);
				break;
			case UIHandler.TIMER_OK: // 计时器
				if(timerTim <= 0){
					getCodeButton.setEnabled(true);
					timerOrder.cancel();
					getCodeButton.setText("获取验证码");
				}else{
					getCodeButton.setText(String.valueOf(timerTim) + "S后获取");
				}
				break;
			default:
				break;
			}
		}
	}
	

	


	
}
