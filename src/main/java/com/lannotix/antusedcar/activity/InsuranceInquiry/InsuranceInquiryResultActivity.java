/*
 * Shows an inquiry result as two tabs, policy information and claim information, each backed by a
 * fragment in R.id.id_content. initGetData sets the title and opens tab 0, and taps on the two tab
 * layouts call setSelect with 0 or 1. setSelect hides every fragment that exists, then adds the
 * chosen one on first use or shows it again, and recolors both tab labels and baselines, all in a
 * single committed transaction.
 */
package com.lannotix.antusedcar.activity.InsuranceInquiry;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.entity.InsuranceInquiryBean;

public class InsuranceInquiryResultActivity extends BaseActivity implements View.OnClickListener{

    private ImageView backImageView;
    private TextView titleTextView;
    private RelativeLayout policyInformationLayout;
    private RelativeLayout claimInformationLayout;
    private TextView policyInformationText;
    private TextView claimInformationText;
    private ImageView policyInformationline;
    private ImageView claimInformationBaseline;
    private Fragment policyInformationFragment;
    private Fragment claimInformationFragment;
    private InsuranceInquiryBean insuranceInquiryBean;


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // The back icon closes the screen; the two tab layouts switch to tab 0 or tab 1.
        switch (view.getId()){
            case R.id.erji_back_image:
                finish();
                break;
            case R.id.policy_information_layout:
                setSelect(0);
                break;
            case R.id.claim_information_layout:
                setSelect(1);
                break;

        }
    }
    private void initTopbar(){
        titleTextView.setText("保险查询结果");

    }

    @Override
    protected int getContentViewId() {
        return R.layout.insurance_inquiry_result;
    }

    @Override
    protected Activity getAppActivity() {
        return null;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initView() {
        backImageView=(ImageView)findViewById(R.id.erji_back_image);
        titleTextView=(TextView)findViewById(R.id.erji_title_text);
        policyInformationLayout=(RelativeLayout)findViewById(R.id.policy_information_layout);
        claimInformationLayout=(RelativeLayout)findViewById(R.id.claim_information_layout);
        policyInformationText=(TextView)findViewById(R.id.policy_information_text);
        claimInformationText=(TextView)findViewById(R.id.claim_information_text);
        policyInformationline=(ImageView)findViewById(R.id.policy_information_baseline);
        claimInformationBaseline=(ImageView)findViewById(R.id.claim_information_baseline);

    }

    @Override
    protected void initGetData() {
        initTopbar();
        setSelect(0);
    }

    @Override
    protected void initWidgetListener() {
        backImageView.setOnClickListener(this);
        policyInformationLayout.setOnClickListener(this);
        claimInformationLayout.setOnClickListener(this);
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void afterGetBindData(int code, Object objectResult) {

    }
    //切换选中的fragment标签
    private void setSelect(int i) {
        // i must be 0 or 1; any other value only hides the existing fragments and commits, with no
        // tab shown.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Picks up fragments that the FragmentManager restored after recreation.
        if (policyInformationFragment == null) {
            policyInformationFragment = fm.findFragmentByTag("policy_information");
        }
        if (claimInformationFragment == null) {
            claimInformationFragment = fm.findFragmentByTag("claim_information");
        }
        // Hiding everything first means only the chosen fragment is visible after the commit.
        hideFragment(transaction);
        switch (i) {
            case 0:

                if (policyInformationFragment == null) {
                    policyInformationFragment = new PolicyInformationFragment();
                    // The tag set here is what the findFragmentByTag lookups above use to recover
                    // this fragment.
                    transaction.add(R.id.id_content, policyInformationFragment, "policy_information");
                } else {
                    //如果Fragment不为空，则直接将它显示出来
                    transaction.show(policyInformationFragment);
                }
                // The chosen tab gets the erji_topbar color and a visible baseline, and the other
                // tab gets the select color with its baseline hidden; the case below does the same
                // with the roles swapped.
                policyInformationText.setTextColor(getResources().getColor(R.color.erji_topbar));
                policyInformationline.setVisibility(View.VISIBLE);
                claimInformationText.setTextColor(getResources().getColor(R.color.select));
                claimInformationBaseline.setVisibility(View.GONE);
                break;
            case 1:

                if (claimInformationFragment == null) {
                    claimInformationFragment = new ClaimInformationFragment();
                    transaction.add(R.id.id_content, claimInformationFragment, "claim_information");
                } else {
                    transaction.show(claimInformationFragment);
                }
                claimInformationText.setTextColor(getResources().getColor(R.color.erji_topbar));
                claimInformationBaseline.setVisibility(View.VISIBLE);
                policyInformationText.setTextColor(getResources().getColor(R.color.select));
                policyInformationline.setVisibility(View.GONE);
                break;
        }
        // Commits the hide, add or show and makes the switch visible.
        transaction.commit();
    }
    // 将所有的Fragment都置为隐藏状态。
    private void hideFragment(FragmentTransaction transaction) {
        // Fragments that have not been created yet are still null and are skipped.
        if (policyInformationFragment != null) {
            transaction.hide(policyInformationFragment);
        }

        if (claimInformationFragment != null) {
            transaction.hide(claimInformationFragment);
        }

    }

}
