/*
 * Signs a user in with an SMS code. A tap on the code button checks the phone number, asks the
 * server for a code through GetSMSMessage and starts a 60-second countdown on that button. A tap
 * on the login button compares the typed code with the one the server returned. The countdown runs
 * on a java.util.Timer whose task posts a message every second to UIHandler, which changes the
 * button on the main thread, with timerTim and timerOrder shared between the two. Login can only
 * pass after a successful code reply has set SMScode.
 */
package com.lannotix.antusedcar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.utils.GetSMSMessage;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QuickLogin extends BaseActivity implements View.OnClickListener {
	private ImageView backImageView;
	private TextView backTextView;
	private TextView titleText;
	private Button getCodeButton;//获取验证码
	private Button loginButton;//登录
	private EditText edit_phonenum;
	private EditText edit_authcodenum;
	/**
	 * Code returned by the server for the last request; stays null until a reply with status
	 * "true" arrives, and Dologin rejects every input while it is null.
	 */
	private String SMScode;
	private UIHandler hander;
	/**
	 * Seconds left in the countdown; set to 60 by UIHandler and decremented once a second on the
	 * timer thread.
	 */
	public int timerTim;
	public Timer timerOrder;
	
	@Override
	protected void initVariable() {
		
	}

	@Override
	protected int getContentViewId() {
		return R.layout.quick_login;
	}

	@Override
	protected void initView() {
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		titleText = (TextView) findViewById(R.id.erji_title_text);
		backTextView = (TextView) findViewById(R.id.erji_back_text);
		
		// The code-request button is the view with id login_btn and the login button is zhuce_btn;
		// onClick switches on these ids, not on the field names.
		getCodeButton=(Button) findViewById(R.id.login_btn);
		loginButton=(Button) findViewById(R.id.zhuce_btn);
		edit_phonenum=(EditText) findViewById(R.id.edit_phonenum);
		edit_authcodenum=(EditText) findViewById(R.id.edit_authcodenum);
	}

	@Override
	protected void initGetData() {
		titleText.setText("快捷登录");
	}

	@Override
	protected void initWidgetListener() {
		backImageView.setOnClickListener(this);
		backTextView.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		timerOrder= new Timer();
		// hander must exist before the first tap posts to it; timerOrder is replaced by UIHandler
		// each time a countdown starts.
		hander=new UIHandler();
	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.erji_back_image:
		case R.id.erji_back_text:
			finish();
			break;
		case R.id.zhuce_btn://点击登录
			hideInput(this,v);//隐藏键盘
			
			Dologin();			
			break;
		case R.id.login_btn://获取验证码			
				// The countdown starts right after the request is sent, whether or not the server
				// later returns a code; an invalid number does nothing and shows no message.
				if(checkMobilePhone(edit_phonenum.getText().toString())){//验证电话号码的合法性
				DoSMS();
				Message msg = new Message();
				msg.what = UIHandler.DATA_OK;
				hander.sendMessage(msg);
				
			}	
			break;	
		default:
			break;
		}
	}
	
	
	private void Dologin() {		
		//登录
		if(edit_authcodenum.getText().toString().length()==0){
			toastMessage("请输入正确的信息！");
		}else{
			// The null test runs first, so a login before any code has arrived shows the error
			// instead of calling equals on null.
			if(SMScode == null || !SMScode.equals(edit_authcodenum.getText().toString())){
				toastMessage("验证码错误！请重新输入！");
			}else {
				toastMessage("进行登录");
				finish();
			}
		}	
			
					
		}
	

	public void DoSMS() {
		GetSMSMessage getSMSMessage = new GetSMSMessage();
		RequestParams params =new RequestParams();
		params.put("phone",edit_phonenum.getText().toString());

		getSMSMessage.getsms(UrlUtils.GET_SMSCODE, params, new GetSMSMessage.GetUserInfoListener() {
			@Override
			public void success(String statusCode, String SMSmessage) {
				Log.d("sms","SMS code received");
				// Only status "true" stores the message as the code; any other status shows the
				// message as a toast and leaves SMScode unchanged.
				if (statusCode.equals("true")) {
					SMScode=SMSmessage;
				} else {
					toastMessage(SMSmessage);
				}
			}

			@Override
			public void fail(int statusCode, String statusMsg) {
				Log.d("sms",statusMsg);
			}
		});

	}
	//验证手机号码
		private boolean checkMobilePhone(String phoneNumber) {
			Pattern pattern = null;
			Matcher matcher = null;
			// Strips a +86 prefix, then requires exactly 11 digits starting 13, 15, 17 or 18:
			// "+8613812345678" becomes "13812345678" and passes, while "14812345678" or a 10-digit
			// number fails.
			String str = phoneNumber.replace("+86", "");
			boolean isOk = false;
			boolean b;
			pattern = Pattern.compile("^(13|15|18|17)[0-9]{9}$");
			matcher = pattern.matcher(str);
			b = matcher.matches();
				if (b) {
					isOk = true;
				}
	        return isOk;
		}
		
		//隐藏键盘
		public static void hideInput(Context ctx, View view) {
			InputMethodManager im = (InputMethodManager) ctx
					.getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		
		@SuppressLint("HandlerLeak")
		private class UIHandler extends Handler {
			public static final int DATA_OK = -2;
			protected static final int TIMER_OK = 8;

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Starts a new Timer whose first tick comes after 1 s and then every 1 s; the
				// button is disabled first, so it cannot be tapped again to start a second timer
				// while one runs.
				case DATA_OK:
					timerOrder= new Timer();
					timerTim=60;
					getCodeButton.setEnabled(false);
					getCodeButton.setText("60S后获取");
					timerOrder.schedule(new TimerTask() {
						@Override
						public void run() {
							timerTim--;
							Message msg = new Message();
							msg.what = TIMER_OK;
							hander.sendMessage(msg);
						}
					}, 1000, 1000);
					break;
				case TIMER_OK:
					// Example: after the first tick timerTim is 59 and the button shows 59; on the
					// 60th tick it reaches 0, the button is re-enabled and the timer is cancelled
					// so no more ticks are posted.
					if (timerTim > 0) {
						getCodeButton.setText(timerTim + "S后获取");
					} else {
						// 退出循环定时
						getCodeButton.setEnabled(true);
						timerOrder.cancel();
						getCodeButton.setText("获取验证码");
					}
					break;
				default:
					break;
				}
			}
		}	

}
