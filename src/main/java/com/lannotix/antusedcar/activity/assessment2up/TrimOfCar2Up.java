/*
 * Runs the interior check step of the assessment on the up_trim layout. One click handler serves
 * the back controls, the area layouts and the next button, and it routes each click by view id.
 * Six of the area layouts open TrimDetailsActivity. The back controls finish this screen. The next
 * button goes on to ConfigFunctionOfCar2Up only when Docheck finds no unselected item in the
 * shared lists held by app. A local broadcast receiver, registered in onCreate and removed in
 * onDestroy, lets another screen close this one.
 */
package com.lannotix.antusedcar.activity.assessment2up;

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
 * 内饰检测界面
 *
 * */
public class TrimOfCar2Up extends BaseActivity implements View.OnClickListener{
    private LinearLayout leftAbove,middleAbove,rightAbove,leftLayout,middleLayout1,middleLayout2,rightLayout,leftBehind,middleBehind,rihgtBehind;
    private ImageView backImageView;
    private TextView backTextView, titleTextView;
    private Button nextButton;
    private LocalBroadcastManager mLocalBroadcastManager;
    private BroadcastReceiver mItemViewListClickReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver uses the process-local broadcast manager, so only broadcasts sent through
        // LocalBroadcastManager with the CART_BROADCAST action reach it.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("android.intent.action.CART_BROADCAST");
        mItemViewListClickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each extra is tested by calling equals on the extra itself, so a sender must
                // supply a non-null state, and a non-null assessment when state is assessment.
                // Only state assessment together with assessment true finishes the screen.
                String state = intent.getStringExtra("state");
                if (state.equals("assessment")) {
                    String intent_value = intent.getStringExtra("assessment");
                    if (intent_value.equals("true")) {
                        finish();
                    }
                }

            }
        };
        mLocalBroadcastManager.registerReceiver(mItemViewListClickReceiver, mIntentFilter);
    }

    @Override
    protected void onDestroy() {
        // This pairs with the registration in onCreate, so the receiver stops referring to this
        // activity once it is destroyed.
        mLocalBroadcastManager.unregisterReceiver(mItemViewListClickReceiver);
        super.onDestroy();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.up_trim;
    }

    @Override
    protected void initVariable() {

    }

    /**
     * Writes to titleTextView, which initView assigns, so initView must have run before bindData
     * calls this.
     */
    private void initTopbar(){
        titleTextView.setText("内饰");
    }

    @Override
    protected void initView() {
        backImageView = (ImageView) findViewById(R.id.white_back_image);
        backTextView  = (TextView) findViewById(R.id.white_back_text);
        titleTextView = (TextView) findViewById(R.id.white_title_text);

        leftAbove     = (LinearLayout) findViewById(R.id.left_above);
        middleAbove   = (LinearLayout) findViewById(R.id.middle_above);
        rightAbove    = (LinearLayout) findViewById(R.id.right_above);
        leftLayout    = (LinearLayout) findViewById(R.id.leftlayout);
        middleLayout1 = (LinearLayout) findViewById(R.id.middlelayout1);
        middleLayout2 = (LinearLayout) findViewById(R.id.middlelayout2);
        rightLayout   = (LinearLayout) findViewById(R.id.rightlayout);
        leftBehind    = (LinearLayout) findViewById(R.id.left_behind);
        middleBehind  = (LinearLayout) findViewById(R.id.middle_behind);
        rihgtBehind   = (LinearLayout) findViewById(R.id.right_behind);
        nextButton    = (Button) findViewById(R.id.nextstep);
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void initWidgetListener() {
        // Every view looked up in initView is used here, so each id must exist in up_trim or these
        // calls throw.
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
    protected void afterGetBindData(int requestCode, Object objectResult) {

    }

    @Override
    protected Activity getAppActivity() {
        return null;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The intent built above is replaced in every branch that starts a screen. Ids with no
        // case here do nothing.
        switch (v.getId()){
            case R.id.nextstep:
                // Moving forward depends on Docheck. If it fails, a toast asks the user to finish
                // all check items and the screen stays.
                if (Docheck()){
                    intent = new Intent(TrimOfCar2Up.this,ConfigFunctionOfCar2Up.class);
                    startActivity(intent);
                }else {
                    toastMessage("请选择完所有的检测项目");
                }
                break;
            // All six of these areas open the same TrimDetailsActivity with no extras, so the
            // intent does not say which area was tapped.
            case R.id.middle_above:
            case R.id.leftlayout:
            case R.id.rightlayout:
            case R.id.middle_behind:
            case R.id.middlelayout1:
            case R.id.middlelayout2:
                intent = new Intent(TrimOfCar2Up.this,TrimDetailsActivity.class);
                startActivity(intent);
                break;
            case R.id.white_back_image:
            case R.id.white_back_text:
                this.finish();
                break;
        }
    }

    /**
     * Returns false when the shared lists are missing, or when any item in groups 9 to 14 still
     * reads 请选择; otherwise it returns true. For example, groups 9, 10, 11, 12, 13 and 14 are
     * scanned, six in all, and one 请选择 anywhere in them ends the scan. The outer list must hold at
     * least 15 groups, because get(14) is reached.
     */
    private Boolean Docheck(){
        if (app.getListAll() == null) {
            return false;
        }
        for (int i = 9; i <15; i++) {
            for (int j = 0; j < app.getListAll().get(i).size(); j++) {
                if (app.getListAll().get(i).get(j).getTextString().equals("请选择")) {
                    return false;
                }
            }
        }
        return true;
    }
}
