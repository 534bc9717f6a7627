/*
 * Shows an interior-trim edit screen with ten clickable region panels, back controls and a next
 * button, and routes each click to another screen or closes this one. The base class supplies the
 * layout through getContentViewId, and views are looked up in initView before initWidgetListener
 * attaches this activity as their shared click listener. bindData sets the title and needs
 * initView to have run first. A local broadcast receiver is registered in onCreate and
 * unregistered in onDestroy. It closes the screen when a broadcast marks the assessment as done.
 */
package com.lannotix.antusedcar.activity.assessment2change;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseActivity;

/**
 *  内饰
 */
public class TrimOfChange extends BaseActivity implements View.OnClickListener {
    private ImageView backImageView;
    private TextView backTextView;
    private TextView titleTextView;
    /**
     * These ten panels are fields only so initWidgetListener can attach the listener; onClick
     * sends all of them to the same detail screen.
     */
    private LinearLayout leftAbove,middleAbove,rightAbove;
    private LinearLayout leftLayout,middleLayout1,middleLayout2,rightLayout;
    private LinearLayout leftBehind,middleBehind,rihgtBehind;
    private Button nextButton;
    /**
     * Kept as a field so onDestroy unregisters exactly the instance that onCreate registered.
     */
    private BroadcastReceiver mItemViewListClickReceiver;
    @Override
    protected int getContentViewId() {
        // The base activity inflates this layout, so every id looked up in initView must exist in
        // it.
        return R.layout.up_trim;
    }

    @Override
    protected void initVariable() {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Broadcasts through this manager stay inside the app's own process, so only senders in
        // the app can close this screen.
        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);  //得到实例
        IntentFilter mItemViewListClickIntentFilter = new IntentFilter();
        // Only intents with this exact action string reach the receiver below.
        mItemViewListClickIntentFilter .addAction("android.intent.action.CART_BROADCAST");
        mItemViewListClickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Both extras are compared as strings. The screen finishes only when state is
                // "assessment" and assessment is "true"; for example, state "assessment" with
                // assessment "false" leaves it open.
                if (intent.getStringExtra("state").equals("assessment")){
                    if (intent.getStringExtra("assessment").equals("true")){
                        finish();
                    }
                }

            }
        };
        mLocalBroadcastManager.registerReceiver(mItemViewListClickReceiver, mItemViewListClickIntentFilter);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops the local broadcast manager from keeping a
        // reference to this destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mItemViewListClickReceiver);
        super.onDestroy();
    }
    private void initTopbar() {
        // titleTextView is assigned in initView, so this must run after it; here it is called from
        // bindData.
        titleTextView.setText("内饰修改");
    }

    @Override
    protected void initView() {
        backImageView = (ImageView) findViewById(R.id.white_back_image);
        backTextView = (TextView) findViewById(R.id.white_back_text);
        titleTextView = (TextView) findViewById(R.id.white_title_text);
        leftAbove = (LinearLayout) findViewById(R.id.left_above);
        middleAbove = (LinearLayout) findViewById(R.id.middle_above);
        rightAbove = (LinearLayout) findViewById(R.id.right_above);
        leftLayout = (LinearLayout) findViewById(R.id.leftlayout);
        middleLayout1 = (LinearLayout) findViewById(R.id.middlelayout1);
        middleLayout2 = (LinearLayout) findViewById(R.id.middlelayout2);
        rightLayout = (LinearLayout) findViewById(R.id.rightlayout);
        leftBehind = (LinearLayout) findViewById(R.id.left_behind);
        middleBehind = (LinearLayout) findViewById(R.id.middle_behind);
        rihgtBehind = (LinearLayout) findViewById(R.id.right_behind);
        nextButton = (Button) findViewById(R.id.nextstep);
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void initWidgetListener() {
        // The back arrow and the back text share one handler branch, so both close the screen the
        // same way.
        backImageView.setOnClickListener(this);
        backTextView.setOnClickListener(this);
        leftAbove.setOnClickListener(this);
        middleAbove.setOnClickListener(this);
        rightAbove.setOnClickListener(this);
        leftLayout.setOnClickListener(this);
        middleLayout1.setOnClickListener(this);
        middleLayout2.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        leftBehind.setOnClickListener(this);
        middleBehind.setOnClickListener(this);
        rihgtBehind.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    protected void bindData() {
        initTopbar();
    }

    @Override
    protected void afterGetBindData(int viewId, Object objResult) {

    }

    @Override
    protected Activity getAppActivity() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Each navigating branch replaces this intent; the back branch never uses it.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.left_above:
            case R.id.middle_above:
            case R.id.right_above:
            case R.id.leftlayout:
            case R.id.middlelayout1:
            case R.id.middlelayout2:
            case R.id.rightlayout:
            case R.id.left_behind:
            case R.id.middle_behind:
            case R.id.right_behind:
                // No extras are added, so the detail screen cannot tell which of the ten regions
                // was tapped.
                intent = new Intent(this,TrimDetailsOfChange.class);
                startActivity(intent);
                break;
            case R.id.white_back_image:
            case R.id.white_back_text:
                finish();
                break;
            case R.id.nextstep:
                // The next button always moves on to the configuration screen, whatever regions
                // were or were not opened.
                intent = new Intent(this,ConfigFunctionOfChange.class);
                startActivity(intent);
                break;
        }
    }
}
