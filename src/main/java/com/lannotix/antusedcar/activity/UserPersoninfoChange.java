/*
 * Empty BaseActivity subclass: every hook does nothing, getContentViewId returns 0 and
 * getAppActivity returns null, so it supplies no layout, views, data or listeners of its own.
 */
package com.lannotix.antusedcar.activity;

import android.app.Activity;

import com.lannotix.antusedcar.base.BaseActivity;

public class UserPersoninfoChange extends BaseActivity {
    @Override
    protected int getContentViewId() {
        return 0;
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
    protected void afterGetBindData(int typeAPI, Object resultData) {

    }

    @Override
    protected Activity getAppActivity() {
        return null;
    }
}
