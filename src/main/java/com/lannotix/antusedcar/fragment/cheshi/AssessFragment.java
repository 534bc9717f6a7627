/*
 * Gives BaseFragment only its layout, fragment_assess. Every other hook is empty, so the page
 * fetches no data, sets no listeners, and shows only what the layout itself holds.
 */
package com.lannotix.antusedcar.fragment.cheshi;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseFragment;

/**
 * 车市 page 2 "评估": opened from the home page's 评估 and from SellCarFragment's person_pg; shows what the
 * assessment is and points to the sell page.
 */
public class AssessFragment extends BaseFragment {

	@Override
	protected int getContentViewId() {
		return R.layout.fragment_assess;
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initVariable() {
	}

	@Override
	protected void initGetData() {
	}

	@Override
	protected void initWidgetListener() {
	}

	/**
	 * Ignores every code and result, since this page starts no request.
	 */
	@Override
	protected void afterGetBindData(int code, Object obj) {
	}
}
