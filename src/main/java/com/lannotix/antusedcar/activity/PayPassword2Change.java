/*
 * Lets a signed-in user change the payment password after proving control of the stored phone
 * number. The user types the image check code and taps the SMS button; DoSMS sends the phone and
 * that code to the SMS endpoint, and a successful reply is kept in SMScode while UIHandler runs a
 * 60-second countdown that keeps the button disabled. On confirm, DoCertification checks that all
 * three password fields are filled, that the typed SMS code matches SMScode and that both new
 * entries agree. It then posts uid, old and new passwords to the change endpoint and closes the
 * screen on success. The forgot-password link opens FindPasswordActivity instead.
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

/**
 * 修改支付密码
 *
 */

public class PayPassword2Change extends BaseActivity implements View.OnClickListener {

    private ImageView backImageView;
    private TextView backTextView;
    private TextView titleTextView;//标题
    private Button getsms;//获取短信验证码按钮

    private TextView phoneTextView;//手机号信息
    private TextView smsTextView;
    private TextView oldpaywprdTextView;//旧的支付密码
    private TextView newpaywordTextView;//新的支付密码
    private TextView newpaywordagain;//再次输入新的支付密码
    private TextView forgetpassword;//忘记密码

    private Button ok_up;//确认修改支付密码按钮


    /**
     * Code returned by a successful SMS request; it stays null until then, so every submit before
     * that fails the code check.
     */
    private String SMScode;

    /**
     * Replaced by a fresh Timer each time a countdown starts, because a cancelled java.util.Timer
     * cannot schedule new tasks.
     */
    public Timer timerOrder;
    /**
     * Seconds left on the countdown; the timer task lowers it on the Timer thread and UIHandler
     * reads it on the handler's thread.
     */
    public int timerTim;

    private ImageView img_code_num;
    private EditText edit_authcodenum2;
    /**
     * Created in initGetData with the thread running it, so its messages are handled on that
     * thread's looper; the timer task posts here rather than changing the button itself.
     */
    private UIHandler hander;


    @Override
    protected void initVariable() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.modificate_pay_password;
    }

    @Override
    protected void initView() {
        backImageView = (ImageView) findViewById(R.id.erji_back_image);
        backTextView = (TextView) findViewById(R.id.erji_back_text);
        titleTextView = (TextView) findViewById(R.id.erji_title_text);
        phoneTextView = (TextView) findViewById(R.id.phone);
        smsTextView = (TextView) findViewById(R.id.sms);
        oldpaywprdTextView = (TextView) findViewById(R.id.oldpayword);
        newpaywordTextView = (TextView) findViewById(R.id.newpayword);
        newpaywordagain = (TextView) findViewById(R.id.newpaywordagain);
        forgetpassword = (TextView) findViewById(R.id.forgetpassword);

        ok_up = (Button) findViewById(R.id.ok_up);
        getsms=(Button)findViewById(R.id.getsms);

        img_code_num = (ImageView) findViewById(R.id.txt_code_num);
        edit_authcodenum2 = (EditText) findViewById(R.id.edit_authcodenum2);
        // Appending the current time in milliseconds gives each load a new URL, so a fresh
        // check-code image is fetched instead of a cached one.
        ImageLoader.getInstance().displayImage(UrlUtils.SECURITYCODE + "?key=" + "" + System.currentTimeMillis(), img_code_num, ImageLoaderOptions.options);
    }

    @Override
    protected void initGetData() {
        String mobiles = (String) SPUserInfoUtil.get(this, "Mobile", "");
        titleTextView.setText("修改支付密码");
        // Shows the first two characters, seven stars, then the characters at positions 9 and 10,
        // e.g. 12345678901 becomes 12*******01; values shorter than eleven characters are shown
        // unchanged.
        phoneTextView.setText(mobiles.length() >= 11 ? mobiles.substring(0,2)+"*******"+mobiles.substring(9,11) : mobiles);
        timerOrder=new Timer();
        hander=new UIHandler();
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
    protected void afterGetBindData(int code, Object objectResult) {

    }

    @Override
    protected Activity getAppActivity() {
        return null;
    }

    /**
     * Drives the SMS button countdown on the handler's thread: DATA_OK starts it, and each
     * TIMER_OK from the timer either updates the label or ends the countdown.
     */
    @SuppressLint("HandlerLeak")
    private class UIHandler extends Handler {

        protected static final int TIMER_OK = 8;
        public static final int DATA_OK = -2;

        @Override
        public void handleMessage(Message msg) {
            //验证码60S倒计时
            switch (msg.what) {
                case TIMER_OK:
                    // Reached after sixty ticks from a start at 60; re-enables the button and
                    // cancels the timer so no further ticks arrive.
                    if (timerTim <= 0) {
                        getsms.setEnabled(true);
                        timerOrder.cancel();
                        getsms.setText("获取验证码");
                    } else {
                        getsms.setText(timerTim + "S后获取");
                    }
                    break;
                case DATA_OK:
                    // A new Timer is needed because the previous one may already have been
                    // cancelled by an earlier countdown.
                    timerOrder = new Timer();
                    timerTim = 60;
                    getsms.setEnabled(false);
                    getsms.setText("60S后获取");
                    // First tick after one second, then every second; each tick lowers timerTim
                    // before posting, so the first label a tick shows is 59S后获取.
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
                ImageLoader.getInstance().displayImage(UrlUtils.SECURITYCODE + "?key=" + "" + System.currentTimeMillis(), img_code_num, ImageLoaderOptions.options);
                break;
            case R.id.getsms:
                // Trimmed, so a code made only of spaces counts as empty and no SMS is requested.
                String imgcode = edit_authcodenum2.getText().toString().trim();
                if (imgcode.equals("")) {
                    toastMessage("请输入校验码");
                } else {
                    DoSMS(imgcode);
                    // The countdown starts as soon as the request is sent, not when the reply
                    // arrives, so it also runs when the request fails.
                    Message msg = new Message();
                    msg.what = UIHandler.DATA_OK;
                    hander.sendMessage(msg);
                }
                break;
            case R.id.forgetpassword:
                Intent intent = new Intent(PayPassword2Change.this, FindPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.ok_up:
                // Submit runs before the keyboard is hidden; the network reply arrives later
                // through the listener.
                DoCertification();
                hideInput(PayPassword2Change.this,v);
                break;
            default:
                break;
        }
    }


    //提交修改
    @SuppressLint("DefaultLocale")
    private void DoCertification() {
        // Checks run in a fixed order and only the first failing one is reported: empty fields,
        // then the SMS code, then the match between the two new entries.
        if (oldpaywprdTextView.getText().toString().length() == 0 ||
                newpaywordTextView.getText().toString().length() == 0 ||
                newpaywordagain.getText().toString().length() == 0
                )
        {
            toastMessage("请完善信息！");
        }
        else
         if(SMScode == null || !SMScode.equals(smsTextView.getText().toString().toLowerCase())){
            toastMessage("验证码错误！请重新输入！");
        }else if(!newpaywordTextView.getText().toString().equals(newpaywordagain.getText().toString())){
             toastMessage("两次输入的密码不一致");
        }
        else{
            String uid = (String) SPUserInfoUtil.get(this, "Uid", "");
            GetSMSMessage getSMSMessage = new GetSMSMessage();
            RequestParams params = new RequestParams();
            params.put("uid",uid);
            params.put("oldPayPwd", oldpaywprdTextView.getText().toString());
            params.put("newPayPwd", newpaywordTextView.getText().toString());
            params.put("Source", 1);
            getSMSMessage.getsms(UrlUtils.CHANGE_PAYPASSWORD, params, new GetSMSMessage.GetUserInfoListener() {
                @Override
                public void success(String statusCode, String message) {
                    Log.d("sms", message);
                    // The server signals success as the string true in statusCode; its message is
                    // shown either way, and only success closes the screen.
                    if(statusCode.equals("true")) {
                        toastMessage(message);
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

    //获取验证码
    public void DoSMS(String imgcode) {
        // Sends the stored phone together with the typed check code; the phone is read from stored
        // user info on every call.
        String mobiles = (String) SPUserInfoUtil.get(this, "Mobile", "");
        GetSMSMessage getSMSMessage = new GetSMSMessage();
        RequestParams params = new RequestParams();
        params.put("phone", mobiles);
        params.put("code", imgcode);
        getSMSMessage.getsms(UrlUtils.GET_SMSCODE, params, new GetSMSMessage.GetUserInfoListener() {
            @Override
            public void success(String statusCode, String SMSmessage) {
                if (statusCode.equals("true")) {
                    // Keeps the reply as the code DoCertification expects; a later successful
                    // request overwrites it.
                    SMScode = SMSmessage;
                } else {
                    toastMessage(SMSmessage);
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                // Failure is only logged, so the user sees no message while the countdown keeps
                // running.
                Log.d("sms", statusMsg);
            }
        });
    }

    /*
     * 隐藏软键盘
     *
     */
    public static void hideInput(Context ctx, View view) {
        // Static and independent of this activity's state; uses the window token of the given view
        // to close the soft keyboard.
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
