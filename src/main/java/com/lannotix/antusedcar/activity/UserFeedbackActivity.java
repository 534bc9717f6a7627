/*
 * Collects feedback text and an optional contact phone and sends them with the stored user id to
 * the feedback endpoint. Submit checks a typed phone number, falls back to the stored user name
 * when the field is empty, and posts the form through GetSMSMessage. The server's reply text
 * appears in a modal dialog whose OK button closes the screen only when the status was "true"; a
 * transport failure is only logged.
 */
package com.lannotix.antusedcar.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.utils.GetSMSMessage;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用户反馈
 */
public class UserFeedbackActivity extends BaseActivity implements
        View.OnClickListener {
    private ImageView backImageView;
    private EditText phone_et, content_et;
    private TextView backTextView, titleText;
    private Button Submit_btn;

    @Override
    protected int getContentViewId() {
        return R.layout.user_feedback;
    }

    private void initTopbar() {
        titleText.setText("用户反馈");
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initView() {
        backImageView = (ImageView) findViewById(R.id.erji_back_image);
        titleText = (TextView) findViewById(R.id.erji_title_text);
        backTextView = (TextView) findViewById(R.id.erji_back_text);
        phone_et = (EditText) findViewById(R.id.phone_et);
        content_et = (EditText) findViewById(R.id.content_et);
        Submit_btn = (Button) findViewById(R.id.Submit_btn);
    }

    @Override
    protected void initGetData() {
        initTopbar();

    }

    @Override
    protected void initWidgetListener() {
        backImageView.setOnClickListener(this);
        backTextView.setOnClickListener(this);
        Submit_btn.setOnClickListener(this);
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
            case R.id.Submit_btn:
                Submit();
                break;
        }
    }

    private void Submit() {
        // Both values default to an empty string, so without a stored login an empty uid is sent.
        final String uid = (String)SPUserInfoUtil.get(this,"Uid", "");
        String username= (String)SPUserInfoUtil.get(this,"UserName", "");
        GetSMSMessage getSMSMessage = new GetSMSMessage();
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        // A typed number must pass checkMobilePhone or nothing is sent; an empty field sends the
        // stored user name as the phone value instead.
        if(phone_et.getText().length()!=0){
            if(!checkMobilePhone(phone_et.getText().toString())){
                toastMessage("请输入正确手机号码");
                return;
            }
            params.put("phone", phone_et.getText().toString());
        }else{
            params.put("phone",username);
        }

        // The content is sent as typed, an empty string included; Source is always 1.
        params.put("feedbackContent", content_et.getText().toString());
        params.put("Source", 1);

        getSMSMessage.getsms(UrlUtils.UserFeedfack,
                params, new GetSMSMessage.GetUserInfoListener() {
                    @Override
                    public void success(String statusCode, String SMSmessage) {
                        Log.d("sms", SMSmessage);
                        // Both outcomes show the server's message; only "true" lets the dialog
                        // close the screen.
                        if (statusCode.equals("true")) {
                            dialog(true,SMSmessage);
                        } else {
                            dialog(false,SMSmessage);
                        }
                    }

                    @Override
                    public void fail(int statusCode, String statusMsg) {

                        // A transport failure leaves the form as it was, with no dialog or toast.
                        Log.d("sms", statusMsg);
                    }
                });
    }

    /**
     * 验证是否是合法手机号码
     *
     * @param paramString
     * @return true:合法的 false:不合法
     */
    private boolean checkMobilePhone(String paramString) {
        // Accepts exactly 11 digits starting with 13, 15, 17 or 18.
        String mobile = "^(13|15|18|17)[0-9]{9}$";
        // Every "+86" is removed first, so "+8613812345678" becomes "13812345678" and matches,
        // while "14712345678" fails on its 14 prefix.
        paramString = paramString.replace("+86", "");
        Pattern p = Pattern.compile(mobile);
        Matcher m = p.matcher(paramString);
        return m.matches();
    }
    protected void dialog(final boolean state,String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        // Not cancelable, so the dialog goes away only through OK, which is where the success case
        // finishes the activity.
        builder.setCancelable(false);
        builder.setTitle("温馨提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if(state) {
                    UserFeedbackActivity.this.finish();
                }

            }
        });
        builder.create().show();
    }
}
