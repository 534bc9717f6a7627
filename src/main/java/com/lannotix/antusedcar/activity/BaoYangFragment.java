/*
 * Fragment that shows a pull-to-refresh list while a progress dialog is displayed. initGetData
 * shows the dialog, then formats the list through PulltoRefreshDateLayout and wires both pull
 * directions to changeList: pull-down passes true and pull-up passes false. changeList has an
 * empty body.
 */
package com.lannotix.antusedcar.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseFragment;
import com.lannotix.antusedcar.custom.CustomProgressDialog;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;

/**
 * 保养
 */
public class BaoYangFragment extends BaseFragment {

	private PullToRefreshListView pullToRefreshListView;
	private CustomProgressDialog dialog;

	@Override
	protected int getContentViewId() {
		return R.layout.baoyang_2016;
	}

	@Override
	protected void initVariable() {

	}

	@Override
	protected void initView() {
		pullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.foot_scanhis_list);
	}

	@Override
	protected void initGetData() {
		showDialog();
		AddRefresh();
	}

	private void AddRefresh() {
		// The layout helper is applied before the listener and mode are set on the same list.
		PulltoRefreshDateLayout.newInstance().initLayoutDateView(
				pullToRefreshListView, getActivity());
		// 上拉/下拉监听器
		pullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
					@Override
					public void onPullDownToRefresh(PullToRefreshBase refreshView) {
						changeList(true);
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase refreshView) {
						changeList(false);
					}
				});
		// BOTH enables refreshing from the top and the bottom, so both listener callbacks can
		// fire.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
	}

	private void changeList(boolean isDownPull) {

	}

	private void showDialog() {
		// R.anim.frame is passed to the dialog, which is kept in a field.
		dialog = new CustomProgressDialog(getActivity(), R.anim.frame);
		dialog.show();
		// Tapping outside the dialog does not dismiss it.
		dialog.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void initWidgetListener() {

	}

	@Override
	protected void afterGetBindData(int code, Object objectResult) {

	}
}
