/*
 * Registration screen where the user enters a phone number, an image captcha, an SMS code and a
 * password typed twice. The send-code button checks the captcha and phone format, asks the server
 * to send an SMS, and starts a 60-second button countdown driven by a Timer and UIHandler. A
 * successful SMS reply stores the returned code and the phone number it was sent to. DoRegister
 * checks the form against those stored values before posting the registration. On success it
 * returns the phone and password to the caller with result code 1.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
public class ZhuceActivity extends BaseActivity implements View.OnClickListener{
    private CheckBox checkBox;
    private ImageView backImageView;
    private TextView titleText;
    private TextView backTextView;
    private Button login_btn;
    private EditText edit_phonenum;//手机号码
    private EditText edit_authcodenum;//验证码
    private EditText edit_password; //设置密码
    private EditText edit_password_again;//确认密码
    private TextView useruleTextview;
    private Button zhuce_btn;
    /**
     * Code returned by the server's SMS reply. It is null until a reply arrives and emptied when
     * the phone number changes; while null or empty, tapping the captcha image reloads it.
     */
    private String SMScode;
    private UIHandler hander;
    public Timer timerOrder;
    /**
     * Seconds left on the resend countdown. The Timer thread decrements it and the handler reads
     * it on the UI thread.
     */
    public int timerTim;
    /**
     * Phone number the current SMScode was sent to. It starts empty, so registering with a
     * non-empty phone before any SMS succeeds fails the first check in DoRegister.
     */
    private String phoneString="";//之前输入的电话号码
    private ImageView img_code_num;
    private LinearLayout line_authcode2;
    private EditText edit_authcodenum2;
    @Override
    protected int getContentViewId() {
        return R.layout.zhuce;
    }

    private void initTopbar() {
         titleText.setText("注 册");
    }
  @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		timerOrder = new Timer();
		// The Handler is created here on the main thread, so messages from the Timer thread are
		// handled where views may be touched.
		hander = new UIHandler();
	}
    @Override
    protected void initView() {
        backImageView = (ImageView)findViewById(R.id.erji_back_image);
        titleText = (TextView)findViewById(R.id.erji_title_text);
        backTextView = (TextView)findViewById(R.id.erji_back_text);
        login_btn = (Button)findViewById(R.id.login_btn);
        zhuce_btn = (Button)findViewById(R.id.zhuce_btn);
        edit_phonenum = (EditText)findViewById(R.id.edit_phonenum);
        edit_authcodenum = (EditText)findViewById(R.id.edit_authcodenum);
        edit_password = (EditText)findViewById(R.id.edit_password);
        edit_password_again = (EditText)findViewById(R.id.edit_password_again);
        useruleTextview = (TextView)findViewById(R.id.use_rule);
        checkBox = (CheckBox)findViewById(R.id.zhuce_checkbox);
        line_authcode2 = (LinearLayout) findViewById(R.id.line_authcode2);
        img_code_num = (ImageView) findViewById(R.id.txt_code_num);
        edit_authcodenum2 = (EditText)findViewById(R.id.edit_authcodenum2);
        // The current-millis key makes each captcha URL different, so the image loader fetches a
        // fresh image instead of reusing a cached one.
        ImageLoader.getInstance().displayImage(UrlUtils.SECURITYCODE + "?key="+System.currentTimeMillis(), img_code_num, ImageLoaderOptions.options);
    }

    @Override
    protected  void initVariable(){

    }

    @Override
    protected void initGetData() {
    	initTopbar();
    }

    @Override
    protected void initWidgetListener() {
        backImageView.setOnClickListener(this);
        backTextView.setOnClickListener(this);
        login_btn.setOnClickListener(this);
        zhuce_btn.setOnClickListener(this);
        useruleTextview.setOnClickListener(this);
        img_code_num.setOnClickListener(this);
    }


    @Override
    protected void bindData() {

    }

    @Override
    protected void afterGetBindData(int what, Object obj) {

    }

    @Override
    protected Activity getAppActivity() {
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.erji_back_image:
            case R.id.erji_back_text:
        		finish();
        		break;
            //验证码
            case R.id.txt_code_num:
                 // Reloading is blocked once an SMS code has been received, so the captcha shown
                 // stays the one that was sent. DoRegister clears SMScode when the phone changes,
                 // which allows reloading again.
                 if(SMScode == null||SMScode.equals(""))
                    ImageLoader.getInstance().displayImage(UrlUtils.SECURITYCODE + "?key="+System.currentTimeMillis(), img_code_num, ImageLoaderOptions.options);
                 break;
            case R.id.login_btn:  //发送验证码
                String imgcode = edit_authcodenum2.getText().toString().trim();
                if(imgcode.equals("")) {
                    toastMessage("请输入校验码");
                    return;
               }
                if (checkMobilePhone(edit_phonenum.getText().toString())){
                    // The countdown starts as soon as the request is sent, before any server
                    // reply, so the button stays disabled for 60 seconds either way.
                    DoSMS(imgcode);
                    Message msg = new Message();
                    msg.what = UIHandler.DATA_OK;
                    hander.sendMessage(msg);
                }else {
                    toastMessage("请输入正确的手机号码");
                }
                break;
            case  R.id.zhuce_btn: //注册
            	// Closes the soft keyboard so toasts and the result are not hidden behind it.
            	hideInput(this, view);
				DoRegister();
            	break;
            case R.id.use_rule://使用规则
                Intent intent = new Intent(ZhuceActivity.this, UseRuleActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }
    public static void hideInput(Context ctx, View view) {
		InputMethodManager imm = (InputMethodManager) ctx
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

    /**
     * 发送短信验证码
     */
    public void DoSMS(String imgcode) {
        GetSMSMessage getSMSMessage = new GetSMSMessage();
        RequestParams params = new RequestParams();
        params.put("phone", edit_phonenum.getText().toString());
        params.put("code", imgcode);
        getSMSMessage.getsms(UrlUtils.GET_SMSCODE, params, new GetSMSMessage.GetUserInfoListener()
        {

            @Override
            public void success(String statusCode, String SMSmessage)
            {
                Log.d("sms", "sms code received");
                if (statusCode.equals("true")) {
                    SMScode = SMSmessage;
                    phoneString=edit_phonenum.getText().toString();
                } else {
                    toastMessage(SMSmessage);
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg)
            {
                Log.d("sms", statusMsg);
            }
        });
    }

    /**
     * 验证手机格式
     */
    private boolean checkMobilePhone(String smartPhoneNumber) {
        // Removes every "+86" in the input before matching. The pattern then needs exactly 11
        // digits starting with 13, 15, 17 or 18. For example, "+8613812345678" becomes
        // "13812345678" and matches, while "14712345678" fails.
        String phoneString=smartPhoneNumber.replace("+86", "");
        String reg = "^(13|15|18|17)[0-9]{9}$";
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(phoneString);
        return matcher.matches();
    }


    /**
     * 注册
     */
    @SuppressLint("DefaultLocale")
	public void DoRegister()
    {
        // Guards against asking for a code for one number and registering another. If the field no
        // longer equals the number the code was sent to, the entered code and the stored code are
        // both cleared.
        if (!phoneString.equals(edit_phonenum.getText().toString())){
            edit_authcodenum.setText("");
            SMScode="";
            toastMessage("您输入的手机号变更，请重新获取验证码");
            return ;
        }
        if (!checkBox.isChecked()){
            toastMessage("请阅读《非凡蚂蚁全球拍服务使用协议》");
            return ;
        }
        if (edit_authcodenum.getText().toString().length() == 0
                || edit_password.getText().toString().length()==0||edit_password_again.getText().toString().length()==0)
        {
            toastMessage("请输入正确的信息！");
            return;
        }
        else if (SMScode == null || !SMScode.equals(edit_authcodenum.getText().toString().toLowerCase()))
        {
            toastMessage("验证码错误！请重新输入！");
            return;
        }
        else if(!edit_password.getText().toString().equals(edit_password_again.getText().toString())){
            toastMessage("两次密码输入不一致！请重新输入！");
        }
        else
        {
            GetSMSMessage getSMSMessage = new GetSMSMessage();
            RequestParams params = new RequestParams();
            params.put("mobile", edit_phonenum.getText().toString());
            // The phone number is sent both as the mobile and as the user name.
            params.put("userName", edit_phonenum.getText().toString());
            params.put("passWord",edit_password.getText().toString());
            params.put("Source", 1);
            params.put("address", app.getLocAddress());
            // Sends the location as "longitude,latitude", taken from the application object.
            params.put("bio", app.getLongItude()+","+ app.getLatitude());
            // "code" carries the SMS code and "msgCode" the image captcha, the reverse of the
            // names used by DoSMS.
            params.put("code",edit_authcodenum.getText().toString().toLowerCase().trim());
            params.put("msgCode",edit_authcodenum2.getText().toString().trim());
            getSMSMessage.getsms(UrlUtils.Register, params, new GetSMSMessage.GetUserInfoListener()
            {
                @Override
                public void success(final String statusCode, String message)
                {
                    Log.d("sms", message);
                    if (statusCode.equals("true")){
                        // The Intent only carries result data back to the activity that started
                        // this one; it is never started itself.
                        Intent intent = new Intent(ZhuceActivity.this,
                                LoginActivity.class);
                        intent.putExtra("userName",edit_phonenum.getText().toString());
                        intent.putExtra("passWord",edit_password.getText().toString());
                        setResult(1, intent);
                        finish();
                    }else {
                        toastMessage(message);
                    }
                }

                @Override
                public void fail(int statusCode, String statusMsg)
                {
                    toastMessage(statusMsg);
                }
            });
        }
    }

    /**
     * Runs the resend countdown. DATA_OK starts a Timer whose task, after one second and then
     * every second, decrements timerTim and posts TIMER_OK. TIMER_OK updates the button text until
     * the count reaches zero.
     */
    private class UIHandler extends Handler {
		public static final int DATA_OK = -2;
		protected static final int TIMER_OK = 8;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case UIHandler.DATA_OK:
					 // A new Timer is created for each countdown. This does not clash with an
					 // older one because the button is disabled while a countdown runs.
					 timerOrder = new Timer();
					 timerTim = 60;
					 login_btn.setEnabled(false);
					 login_btn.setText("60S后获取");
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
					// Uses <= rather than == so that a tick queued after the count reaches zero
					// still leaves the button enabled. Cancelling the timer stops further
					// decrements.
					if (timerTim <= 0) {
						 login_btn.setEnabled(true);
	                     timerOrder.cancel();
	                     login_btn.setText("获取验证码");
					}else{
						 login_btn.setText(String.valueOf(timerTim)+"S后获取");
					}
						break;
				default:
					break;
			}

		}
	};
}
