/*
 * Shows the claim entries of the insurance-inquiry result held on the application object as a
 * list, so that result must already be stored on app when initGetData runs. initView looks up the
 * ListView and initGetData then binds the claims to it through ClaimInformationAdapter, so
 * initView has to run first.
 */
package com.lannotix.antusedcar.activity.InsuranceInquiry;

import android.view.View;
import android.widget.ListView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.adapter.ClaimInformationAdapter;
import com.lannotix.antusedcar.base.BaseFragment;
import com.lannotix.antusedcar.entity.InsuranceInquiryBean;

import java.util.List;

public class ClaimInformationFragment extends BaseFragment implements View.OnClickListener {
    private ListView claimInformationListview;
    private InsuranceInquiryBean insuranceInquiryBean;
    private List<InsuranceInquiryBean.MessageBean.ClaimBean> claimInformationList;
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            default:
                break;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.claim_information_fragment;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initView() {
        claimInformationListview = (ListView) view.findViewById(R.id.claim_information_listview);
    }

    @Override
    protected void initGetData() {
        insuranceInquiryBean =app.getInsuranceInquiryBean();
        // The claim list is read once here, so a result stored on app afterwards is not shown
        // until this method runs again.
        claimInformationList = insuranceInquiryBean.getMessage().getClaim();
        ClaimInformationAdapter adapter = new ClaimInformationAdapter(getActivity(), claimInformationList);
        claimInformationListview.setAdapter(adapter);
    }

    @Override
    protected void initWidgetListener() {

    }

    @Override
    protected void afterGetBindData(int what, Object obj) {

    }
}
