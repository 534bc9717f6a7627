/*
 * Lists the premium entries of the inquiry result held on the application object. initVariable
 * binds the ListView from the inflated view, then initGetData reads app.getInsuranceInquiryBean(),
 * takes its insurance entries and gives them to a PolicyInformationAdapter. The bean must already
 * be stored, as InsuranceRecordActivity does after a successful detail fetch.
 */
package com.lannotix.antusedcar.activity.InsuranceInquiry;

import android.view.View;
import android.widget.ListView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.adapter.PolicyInformationAdapter;
import com.lannotix.antusedcar.base.BaseFragment;
import com.lannotix.antusedcar.entity.InsuranceInquiryBean;

import java.util.List;

/**
 * 保费信息
 */
public class PolicyInformationFragment extends BaseFragment implements View.OnClickListener{
	private ListView policyInformationListview;
	private InsuranceInquiryBean insuranceInquiryBean;
	private List<InsuranceInquiryBean.MessageBean.InsuranceBean> policyInformationList;
	
	@Override
	public void onClick(View v) {
	}

	@Override
	protected int getContentViewId() {
		return R.layout.policy_information_fragment;
	}

	@Override
	protected void initVariable() {
		policyInformationListview = (ListView) view.findViewById(R.id.policy_information_listview);
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initGetData() {
		insuranceInquiryBean = app.getInsuranceInquiryBean();
		policyInformationList = insuranceInquiryBean.getMessage().getInsurance();
		PolicyInformationAdapter adapter = new PolicyInformationAdapter(getActivity(), policyInformationList);
		policyInformationListview.setAdapter(adapter);
	}

	@Override
	protected void initWidgetListener() {
		
	}

	@Override
	protected void afterGetBindData(int code, Object objectResult) {
	}
}
