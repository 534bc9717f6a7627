/*
 * Shows the service usage agreement, read as text from a bundled raw resource, with back controls
 * that close the screen.
 */
package com.lannotix.antusedcar.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.utils.TxtReader;

import java.io.InputStream;

/**
 * 使用规则
 *
 *
 */
public class UseRuleActivity extends BaseActivity implements View.OnClickListener {
    private  TextView textView,backTextView,titleTextView;
    private ImageView backImageView;

    @Override
    protected int getContentViewId() {
        return R.layout.use_rule;
    }

    @Override
    protected void initVariable() {

    }
    @Override
    protected void initView() {
        textView = (TextView) findViewById(R.id.userule_text);
        backImageView = (ImageView) findViewById(R.id.erji_back_image);
        backTextView = (TextView) findViewById(R.id.erji_back_text);
        titleTextView = (TextView) findViewById(R.id.erji_title_text);
    }
    private void initTopbar() {
        titleTextView.setText("非凡蚂蚁全球拍服务使用协议");
    }
    @Override
    protected void initGetData() {
        initTopbar();
        // The agreement comes from the raw resource userule; TxtReader turns the opened stream
        // into one String, so the whole file is read before the text view is filled.
        InputStream inputStream=getResources().openRawResource(R.raw.userule);
        textView.setText(TxtReader.getString(inputStream));
    }

    @Override
    protected void initWidgetListener() {
        backImageView.setOnClickListener(this);
        backTextView.setOnClickListener(this);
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
     * The back arrow and the back label do the same thing: they only close this screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.erji_back_image:
            case R.id.erji_back_text:
                finish();
                break;
        }
    }
}
