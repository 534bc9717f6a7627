/*
 * Hosts two year-filtered maintenance lists in one container, a BaoYangFragment2 for 2017 and one
 * for 2018, and switches between them from two tabs. initGetData calls select, which adds both
 * fragments once and shows 2017. onClick then only hides one fragment and shows the other, so each
 * keeps its loaded rows and page position. It also recolors the tab text and underline to mark the
 * active year.
 */
package com.lannotix.antusedcar.activity;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseActivity;

public class BaoYangRecordActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout back;
    /**
     * Tab for 2018; foot2017 is the 2017 tab, and the f and fo fields are each tab's label and
     * underline.
     */
    private RelativeLayout rl2018;
    private RelativeLayout foot2017;
    private TextView f2017;
    private TextView f2018;
    private View fo2017;
    private View fo2018;
    private BaoYangFragment2 baoYangFragment2017;
    private BaoYangFragment2 baoYangFragment2018;

    @Override
    protected int getContentViewId() {
        return R.layout.baoyang_record;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initView() {
        back = (RelativeLayout) findViewById(R.id.rl_imag_back);
        rl2018 = (RelativeLayout) findViewById(R.id.foot_scanhis_layout);
        foot2017 = (RelativeLayout) findViewById(R.id.foot_collection_layout);

        f2017 = (TextView) findViewById(R.id.foot_collection_text);
        f2018 = (TextView) findViewById(R.id.foot_his_text);
        fo2017 = findViewById(R.id.foot_collection_baseline);
        fo2018 = findViewById(R.id.foot_his_baseline);
    }

    @Override
    protected void initGetData() {
        select(0);
    }
    // 当第一次进入时，添加两个Fragment并显示2017
    private void select(int position){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Fragments already registered under their tags, such as after the activity is recreated,
        // are reused so that a second copy is not added to the container.
        if(baoYangFragment2017==null){
            baoYangFragment2017 = (BaoYangFragment2) fm.findFragmentByTag("2017");
        }
        if(baoYangFragment2018==null){
            baoYangFragment2018 = (BaoYangFragment2) fm.findFragmentByTag("2018");
        }
        // Missing fragments are added in one transaction. 2018 is hidden in the same commit,
        // leaving 2017 visible as the default tab.
        if(baoYangFragment2017==null){
            baoYangFragment2017 = BaoYangFragment2.getInstance("2017");
            transaction.add(R.id.fl_container,baoYangFragment2017,"2017");
        }
        if(baoYangFragment2018==null){
            baoYangFragment2018 = BaoYangFragment2.getInstance("2018");
            transaction.add(R.id.fl_container,baoYangFragment2018,"2018");
        }
        transaction.hide(baoYangFragment2018);
        transaction.show(baoYangFragment2017);
        transaction.commit();

    }

    /**
     * 用于隐藏2017的Fragment
     *
     * @param transaction
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (baoYangFragment2017 != null) {
            transaction.hide(baoYangFragment2017);
        }
    }
    @Override
    protected void initWidgetListener() {
        back.setOnClickListener(this);
        foot2017.setOnClickListener(this);
        rl2018.setOnClickListener(this);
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
        FragmentManager fm;
        FragmentTransaction transaction;
        switch (v.getId()) {
            case R.id.rl_imag_back:
                finish();
                break;
            case R.id.foot_collection_layout:
                // Both fragment fields must already be set by select, which initGetData runs; tab
                // clicks only swap visibility.
                fm = getSupportFragmentManager();
                transaction = fm.beginTransaction();
                transaction.hide(baoYangFragment2018);
                transaction.show(baoYangFragment2017);

                transaction.commit();
                // The selected label turns #EF511A with a visible underline, and the other tab
                // returns to #666666. INVISIBLE keeps the underline's space so the tabs do not
                // shift.
                f2017.setTextColor(Color.parseColor("#EF511A"));
                fo2017.setVisibility(View.VISIBLE);
                f2018.setTextColor(Color.parseColor("#666666"));
                fo2018.setVisibility(View.INVISIBLE);
                break;
            case R.id.foot_scanhis_layout:
                fm = getSupportFragmentManager();
                transaction = fm.beginTransaction();
                // Mirror of the 2017 case, making the 2018 tab active.
                transaction.hide(baoYangFragment2017);
                transaction.show(baoYangFragment2018);

                transaction.commit();
                f2018.setTextColor(Color.parseColor("#EF511A"));
                fo2018.setVisibility(View.VISIBLE);
                f2017.setTextColor(Color.parseColor("#666666"));
                fo2017.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }
}
