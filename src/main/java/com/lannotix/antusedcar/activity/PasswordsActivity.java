/*
 * Shows a password-entry screen built on CustomEdittext and reacts when its input is complete.
 * initView looks up the input and two buttons. initWidgetListener registers the finish callback,
 * which only shows a success toast.
 */
package com.lannotix.antusedcar.activity;

import android.app.Activity;
import android.widget.Button;
import android.widget.Toast;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.custom.CustomEdittext;

/**
 * 输入密码
 */
public class PasswordsActivity extends BaseActivity{

    /**
     * Input field whose finish callback is registered in initWidgetListener.
     */
    private CustomEdittext mPetPwd;
    private Button bt_sure,bt_quxiao;

    @Override
    protected int getContentViewId() {
        return R.layout.passwords;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initView() {
        bt_sure = (Button) findViewById(R.id.bt_sure);
        bt_quxiao = (Button) findViewById(R.id.bt_quxiao);
        mPetPwd = (CustomEdittext) findViewById(R.id.pet_pwd);
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void initWidgetListener() {
        //输入监听
        mPetPwd.setOnInputFinishListener(new CustomEdittext.OnInputFinishListener() {
            @Override
            public void onInputFinish(String password) {
                // Every completed input shows the same toast, whatever password was typed.
                Toast.makeText(PasswordsActivity.this, "输入成功", Toast.LENGTH_SHORT).show();
            }
        });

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
}
