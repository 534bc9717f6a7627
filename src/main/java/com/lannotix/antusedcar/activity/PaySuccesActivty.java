/*
 * A payment-success screen that only inflates the pay_success layout; every setup hook it
 * overrides is empty, so it shows static content with no listeners, data loading or bound data,
 * and getAppActivity returns null.
 */
package com.lannotix.antusedcar.activity;

import android.app.Activity;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseActivity;

public class PaySuccesActivty extends BaseActivity{
    @Override
    protected int getContentViewId() {
        return R.layout.pay_success;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void initWidgetListener() {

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
