/*
 * Hosts two tabs, browsing history and favourites, as fragments swapped in the R.id.foot_content
 * container. The opening tab comes from the "tag" intent extra, and taps on the two tab layouts
 * switch it. setSelect does the switching: it hides both fragments, adds or shows the chosen one,
 * and recolors the tab labels and underlines. Fragments are looked up by their tags before being
 * created, so one the FragmentManager already holds is reused.
 */
package com.lannotix.antusedcar.bbs.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.bbs.fragment.FootCollectFragment;
import com.lannotix.antusedcar.bbs.fragment.FootScanhisFragment;

public class MyFootprintActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backImageView; // 返回按钮

    private TextView titleTextView;// 标题

    private RelativeLayout footScanLayout, footCollectLayout;

    private TextView footScanText, footCollectText;

    private ImageView footScanBaseline, footCollectline;

    /**
     * Each stays null until first shown or found by tag; after that it is only hidden and shown,
     * not added again.
     */
    private Fragment scanhisFragment, collectFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initTopbar writes to titleTextView, so it depends on initView having assigned the views
        // by the time super.onCreate returns.
        initTopbar();
    }

    private void initTopbar() {
        titleTextView.setText("我的足迹");
    }

    @Override
    protected int getContentViewId() {
        return R.layout.bbs_myfootprint;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initView() {
        backImageView = (ImageView) findViewById(R.id.erji_back_image);
        titleTextView = (TextView) findViewById(R.id.erji_title_text);
        footScanLayout = (RelativeLayout) findViewById(R.id.foot_scanhis_layout);
        footCollectLayout = (RelativeLayout) findViewById(R.id.foot_collection_layout);
        footScanText = (TextView) findViewById(R.id.foot_his_text);
        footCollectText = (TextView) findViewById(R.id.foot_collection_text);
        footScanBaseline = (ImageView) findViewById(R.id.foot_his_baseline);
        footCollectline = (ImageView) findViewById(R.id.foot_collection_baseline);
    }

    @Override
    protected void initGetData() {
        // 获取tag的值
        String tag = getIntent().getStringExtra("tag");
        // "scanhis", any other value and a missing extra all open the history tab, and only
        // "collect" opens favourites; the constant is on the left of equals, so a null tag simply
        // fails the comparison.
        if ("scanhis".equals(tag)) {
            setSelect(0);
        } else if ("collect".equals(tag)) {
            setSelect(1);
        } else {
            setSelect(0);
        }
    }

    @Override
    protected void initWidgetListener() {
        backImageView.setOnClickListener(this);
        footScanLayout.setOnClickListener(this);
        footCollectLayout.setOnClickListener(this);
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
        // 返回
            case R.id.erji_back_image:
                finish();
                break;
            case R.id.foot_collection_layout:
                setSelect(1);
                break;
            case R.id.foot_scanhis_layout:
                setSelect(0);
                break;
            default:
                break;
        }
    }

    private void setSelect(int i) {
        FragmentManager fm = getSupportFragmentManager();
        // Looking the fragments up by tag first means a fragment the manager restored after
        // recreation is reused, instead of a second copy being added over it.
        if (scanhisFragment == null) {
            scanhisFragment = fm.findFragmentByTag("scanhis");
        }
        if (collectFragment == null) {
            collectFragment = fm.findFragmentByTag("collect");
        }
        FragmentTransaction transaction = fm.beginTransaction();
        // 隐藏全部fragment后显示选中的fragment
        hideFragment(transaction);
        switch (i) {
            case 0:
                if (scanhisFragment == null) {
                    scanhisFragment = new FootScanhisFragment();
                    transaction.add(R.id.foot_content, scanhisFragment, "scanhis");
                } else {
                    transaction.show(scanhisFragment);
                }
                // The selected tab gets the erji_topbar color and the orange line, and the other
                // tab the select color and the blue line; case 1 mirrors this.
                footScanText.setTextColor(getResources().getColor(R.color.erji_topbar));
                footScanBaseline.setImageDrawable(getResources().getDrawable(
                        R.drawable.orange_line));
                footCollectText.setTextColor(getResources().getColor(R.color.select));
                footCollectline.setImageDrawable(getResources().getDrawable(R.drawable.blue_line));
                break;
            case 1:
                if (collectFragment == null) {
                    collectFragment = new FootCollectFragment();
                    transaction.add(R.id.foot_content, collectFragment, "collect");
                } else {
                    transaction.show(collectFragment);
                }
                footCollectText.setTextColor(getResources().getColor(R.color.erji_topbar));
                footCollectline.setImageDrawable(getResources().getDrawable(R.drawable.orange_line));
                footScanText.setTextColor(getResources().getColor(R.color.select));
                footScanBaseline.setImageDrawable(getResources().getDrawable(R.drawable.blue_line));
                break;
            // Any index other than 0 or 1 hides both fragments and shows neither.
            default:
                break;
        }
        // The hides and the add or show are applied together in this single commit.
        transaction.commit();
    }

    private void hideFragment(FragmentTransaction transaction) {
        if (scanhisFragment != null) {
            transaction.hide(scanhisFragment);
        }
        if (collectFragment != null) {
            transaction.hide(collectFragment);
        }
    }
}
