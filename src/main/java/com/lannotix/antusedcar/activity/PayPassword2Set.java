/*
 * Screen for setting a payment password. It requires a bound mobile number and loads a picture
 * check code. It then requests an SMS code using the typed picture code, and submits the login and
 * new payment passwords once local checks pass. DoSMS keeps the server's returned code in SMScode,
 * which DoCertification compares with the typed code. Tapping the SMS button also posts DATA_OK to
 * UIHandler, which runs a one-second Timer that counts timerTim down, posting TIMER_OK, until the
 * button is re-enabled at zero.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 设置支付密码
 *
 */

public class PayPassword2Set extends BaseActivity implements View.OnClickListener {
    private ImageView backImageView;
    private TextView backTextView;
    private TextView titleTextView;//标题
    private TextView getsmsTextView;//获取短信验证码按钮

    private TextView phoneTextView;//手机号信息
    private EditText loginEditText;//登录密码
    private EditText payEditText;//支付密码
    private EditText payagainEditText;//确认支付密码
    private EditText smsEditText;//验证码

    private TextView upbtn;//确认设置支付密码按钮

    /**
     * Set only by a successful DoSMS response and null until then, so DoCertification rejects any
     * code typed before that.
     */
    private String SMScode;

    /**
     * Replaced with a new Timer on each DATA_OK, since a cancelled java.util.Timer cannot be
     * scheduled again.
     */
    public Timer timerOrder;
    /**
     * Seconds left in the SMS countdown; decremented on the Timer thread and read in
     * handleMessage.
     */
    public int timerTim;

    private ImageView img_code_num;
    private EditText edit_authcodenum2;
    private UIHandler hander;


    @Override
    protected void initVariable() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.set_pay_password;
    }

    @Override
    protected void initView() {

        backImageView = (ImageView) findViewById(R.id.erji_back_image);
        backTextView = (TextView) findViewById(R.id.erji_back_text);
        titleTextView = (TextView) findViewById(R.id.erji_title_text);
        getsmsTextView=(TextView)findViewById(R.id.getsms);
        upbtn = (TextView) findViewById(R.id.up_btn);

        phoneTextView = (TextView) findViewById(R.id.phone);
        loginEditText = (EditText)findViewById(R.id.login_et);
        payEditText=(EditText)findViewById(R.id.pay_et);
        payagainEditText=(EditText)findViewById(R.id.pay_et_again);
        smsEditText=(EditText)findViewById(R.id.sms_et);




        img_code_num = (ImageView) findViewById(R.id.txt_code_num);
        edit_authcodenum2 = (EditText) findViewById(R.id.edit_authcodenum2);
        // The current time in milliseconds is the key query value, so each request has a distinct
        // URL and the image loader does not reuse a cached picture code.
        ImageLoader.getInstance().displayImage(UrlUtils.SECURITYCODE + "?key=" + "" + System.currentTimeMillis(), img_code_num, ImageLoaderOptions.options);
    }

    @Override
    protected void initGetData() {
        initTopbar();
        timerOrder=new Timer();
        hander=new UIHandler();
    }


    private void initTopbar() {
        String mobile = (String) SPUserInfoUtil.get(PayPassword2Set.this, "Mobile", "");
        // Without a stored mobile no SMS can be sent, so the user is sent to the profile change
        // screen and this screen closes; return skips the title setup.
        if (mobile.equals("")){
            toastMessage("请先绑定手机号");
            Intent intent=new Intent(PayPassword2Set.this, UserInfomationChangeActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        titleTextView.setText("设置支付密码");
        // For 11 or more characters, keeps the first two and the characters at index 9 and 10,
        // e.g. "12345678901" shows as "12*******01"; shorter values are shown unmasked.
        phoneTextView.setText(mobile.length() >= 11 ? mobile.substring(0,2)+"*******"+mobile.substring(9,11) : mobile);
    }

    @Override
    protected void initWidgetListener() {
        backImageView.setOnClickListener(this);
        backTextView.setOnClickListener(this);
        getsmsTextView.setOnClickListener(this);
        upbtn.setOnClickListener(this);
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

    @SuppressLint("HandlerLeak")
    private class UIHandler extends Handler {

        /**
         * DATA_OK starts a countdown and TIMER_OK is one tick of it.
         */
        protected static final int TIMER_OK = 8;
        public static final int DATA_OK = -2;

        @Override
        public void handleMessage(Message msg) {
            //验证码60S倒计时
            switch (msg.what) {
                case TIMER_OK:
                    // After 60 ticks timerTim reaches 0, so the button is re-enabled and the timer
                    // stops; the <= also covers a tick queued before cancel took effect.
                    if (timerTim <= 0) {
                        getsmsTextView.setEnabled(true);
                        timerOrder.cancel();
                        getsmsTextView.setText("获取验证码");
                    } else {
                        getsmsTextView.setText(timerTim + "S后获取");
                    }
                    break;
                case DATA_OK:
                    timerOrder = new Timer();
                    timerTim = 60;
                    getsmsTextView.setEnabled(false);
                    getsmsTextView.setText("60S后获取");
                    // First tick after 1000 ms, then every 1000 ms; run executes on the Timer
                    // thread, so it only posts a message and leaves view changes to handleMessage.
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
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.erji_back_image:
            case R.id.erji_back_text:
                finish();
                break;
            case R.id.txt_code_num:
                // Tapping the picture reloads it with a fresh key, giving a new check code.
                ImageLoader.getInstance().displayImage(UrlUtils.SECURITYCODE + "?key=" + "" + System.currentTimeMillis(), img_code_num, ImageLoaderOptions.options);
                break;
            case R.id.getsms:
                // A non-empty picture code is required before an SMS is requested.
                String imgcode = edit_authcodenum2.getText().toString().trim();
                if (imgcode.equals("")){
                    toastMessage("请输入校验码");
                }else{
                    DoSMS(imgcode);
                    // The countdown starts as soon as the request is sent, without waiting for its
                    // result, so the button is disabled for 60 seconds even if the request fails.
                    Message msg = new Message();
                    msg.what = UIHandler.DATA_OK;
                    hander.sendMessage(msg);
                }
                break;
            case R.id.up_btn:
                hideInput(PayPassword2Set.this,v);
                DoCertification();
                break;
        }
    }

    //提交设置
    @SuppressLint("DefaultLocale")
    private void DoCertification() {
        // Checks run in order and only the first failure is shown: format, empty fields, SMS code,
        // then match. An empty payment password already fails the format check, so the empty test
        // below only matters for the other two fields.
        if(!checkpassword(payEditText.getText().toString())){
            toastMessage("密码格式不符");
        }
        else if (payEditText.getText().toString().length() == 0 ||
                payagainEditText.getText().toString().length() == 0 ||
                loginEditText.getText().toString().length() == 0
                )
        {
            toastMessage("请完善信息！");
        }
        else
         if(SMScode == null || !SMScode.equals(smsEditText.getText().toString().toLowerCase())){
            toastMessage("验证码错误！请重新输入！");
        }
        else if(!payEditText.getText().toString().equals(payagainEditText.getText().toString())){
             toastMessage("两次输入的密码不一致");
        }

        else{
            String uid = (String) SPUserInfoUtil.get(this, "Uid", "");
            GetSMSMessage getSMSMessage = new GetSMSMessage();
            RequestParams params = new RequestParams();
            params.put("uid",uid);
            params.put("loginPwd",loginEditText.getText().toString());
            params.put("payPwd", payEditText.getText().toString());
            // Source is sent as 1 on every submission.
            params.put("Source", 1);
            getSMSMessage.getsms(UrlUtils.SET_PAYPASSWORD, params, new GetSMSMessage.GetUserInfoListener() {
                @Override
                public void success(String statusCode, String message) {
                    Log.d("sms", message);
                    // statusCode here is the string "true" on success, not an HTTP code; any other
                    // value just shows the server message and keeps the screen open.
                    if(statusCode.equals("true")) {
                        toastMessage(message);
                        // Only whether a pay password is set is read back, so the password itself is not kept.
                        SPUserInfoUtil.put(PayPassword2Set.this,"PayPassword","******");
                        app.getPersonal_information().setPayPassword(payEditText.getText().toString());
                        finish();
                    }else{
                        toastMessage(message);
                    }
                }

                @Override
                public void fail(int statusCode, String statusMsg) {
                    // Transport failures show their status message and leave the screen open for
                    // another try.
                    toastMessage(statusMsg);
                }
            });

        }

    }

    //获取验证码
    public void DoSMS(String imgcode) {
        // The mobile is read from storage rather than from the view, since the view shows it
        // masked.
        String mobile = (String) SPUserInfoUtil.get(PayPassword2Set.this, "Mobile", "");
        GetSMSMessage getSMSMessage = new GetSMSMessage();
        RequestParams params = new RequestParams();
        params.put("phone", mobile);
        params.put("code", imgcode);
        getSMSMessage.getsms(UrlUtils.GET_SMSCODE, params, new GetSMSMessage.GetUserInfoListener() {
            @Override
            public void success(String statusCode, String SMSmessage) {
                if (statusCode.equals("true")) {
                    // The server's success message is taken as the SMS code itself.
                    SMScode = SMSmessage;
                } else {
                    toastMessage(SMSmessage);
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                // Failures are only logged: SMScode keeps its earlier value and the countdown
                // already started keeps running.
                Log.d("sms", statusMsg);
            }
        });
    }
    @SuppressLint("HandlerLeak")
    private boolean checkpassword(String pwd){
        // Accepts 3 to 32 characters: an ASCII letter followed by 2 to 31 word characters
        // (letters, digits, underscore). For example "a12" passes, while "1abc" and "ab" fail.
        String regEx = "^[a-zA-Z]\\w{2,31}$";
        // Every "+86" substring is removed before matching, so "a+86bc" is tested as "abc" and
        // passes.
        pwd=pwd.replace("+86","");
        Pattern pa = Pattern.compile(regEx);
        Matcher matcher = pa.matcher(pwd);
        return matcher.matches();
    }

    /*
     * 隐藏软键盘
     *
     */
    public static void hideInput(Context ctx, View view) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED; the view only
        // supplies the window token.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
