/*
 * Shows the current user's shared posts in a pull-to-refresh list, ten rows per page. initGetData
 * shows a progress dialog, wires both pull directions to changeList and asks for page 1. Each
 * request goes through getData, whose callback merges the reply into list, records the loaded page
 * in addtimes and builds the adapter and row-click routing on the first good reply. Every reply,
 * good or bad, dismisses the dialog and ends the refresh animation.
 */
package com.lannotix.antusedcar.bbs.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseFragment;
import com.lannotix.antusedcar.bbs.activity.BBSDetailActivity;
import com.lannotix.antusedcar.bbs.activity.BBSFeedbackActivity;
import com.lannotix.antusedcar.bbs.activity.WonderfulActivityDetail;
import com.lannotix.antusedcar.bbs.adapter.MyShareAdapter;
import com.lannotix.antusedcar.bbs.javabean.WonderfulShare;
import com.lannotix.antusedcar.bbs.tools.GetDataRequest;
import com.lannotix.antusedcar.bbs.tools.UrlPath;
import com.lannotix.antusedcar.custom.CustomProgressDialog;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我分享的
 */
public class MyShareFragment extends BaseFragment {

	private PullToRefreshListView pullToRefreshListView;
	private CustomProgressDialog dialog;
	private Gson gson;
	/**
	 * Rows shared with the adapter; after the first good reply they are only cleared or appended
	 * to, so the adapter keeps seeing the same object.
	 */
	private ArrayList<WonderfulShare.MessageBean> list;
	private MyShareAdapter adapter;
	private Intent intent;
	/**
	 * Last page that loaded well; only getData's callbacks write it, so a failed page-3 pull
	 * leaves it at 2 and the next pull up asks for page 3 again.
	 */
	private int addtimes;

	@Override
	protected int getContentViewId() {
		return R.layout.my_share_framnent;
	}

	@Override
	protected void initVariable() {

	}

	@Override
	protected void initView() {
		pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.my_share_listview);
	}

	@Override
	protected void initWidgetListener() {

	}

	@Override
	protected void initGetData() {
		gson = new Gson();
		showDialog();
		AddRefresh();
		addtimes = 1;
		getData(addtimes);
	}

	@Override
	protected void afterGetBindData(int code, Object objectResult) {

	}

	/**
	 * Pull down requests page 1, and its reply replaces the old rows. Pull up
	 * requests the next page and appends it. After pages 1 and 2, a pull up requests page 3.
	 */
	public void changeList(boolean isPullDownToRefresh) {
		if (isPullDownToRefresh) {
			getData(1);
		} else {
			getData(addtimes + 1);
		}
	}

	private void AddRefresh() {
		PulltoRefreshDateLayout.newInstance().initLayoutDateView(pullToRefreshListView, getActivity());
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				changeList(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				changeList(false);

			}

		});
		// BOTH enables pull down and pull up, the two cases changeList tells apart.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
	}

	/**
	 * The parameter shadows the field, and the callback copies it into the field through
	 * MyShareFragment.this only after a good reply.
	 */
	private void getData(final int addtimes) {
		GetDataRequest request = new GetDataRequest();
		RequestParams params = new RequestParams();
		params.put("uid", (String) SPUserInfoUtil.get(getActivity(), "Uid", ""));
		params.put("pageIndex", addtimes);
		params.put("pageSize", 10);
		request.getData(UrlPath.BBS_Wonderful_Share, params, new GetDataRequest.GetDataListener() {

			@Override
			public void success(String statusCode, String responseString) {
				if (dialog != null) {
					dialog.dismiss();
				}
				if (statusCode.equals("true")) {
					if (list == null) {
						list = new ArrayList<WonderfulShare.MessageBean>();
					}
					WonderfulShare data = gson.fromJson(responseString, WonderfulShare.class);
					List<WonderfulShare.MessageBean> messageBeanList = data.getMessage();
					// Page 1 replaces the rows and any other page appends, matching the pull
					// direction that asked for it.
					if (addtimes == 1) {
						list.clear();
					}
					list.addAll(messageBeanList);
					MyShareFragment.this.addtimes = addtimes;
					
					if (pullToRefreshListView != null) {
						pullToRefreshListView.onRefreshComplete();
					}
					// Adapter and click listener are set once; later replies only notify, since
					// the adapter holds this same list.
					if (adapter == null) {
						adapter = new MyShareAdapter(getActivity(), list);
						pullToRefreshListView.setAdapter(adapter);
						pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// position-1 maps row 1 to index 0, and reserve1 picks the target:
								// "1" opens the activity detail when reserve2 is non-empty (it
								// must parse as an int), "2" opens feedback, "3" opens the post
								// detail, and any other value does nothing.
								String reserve1 = list.get(position-1).getReserve1();
								if (reserve1 != null && reserve1.equals("1")) {
									String reserve2 = list.get(position-1).getReserve2();
									if (reserve2 != null && !reserve2.equals("")) {
										intent = new Intent(getActivity(), WonderfulActivityDetail.class);
										intent.putExtra("ActivityID",Integer.parseInt(reserve2));
										intent.putExtra("bid", list.get(position-1).getBid());
										startActivity(intent);
									}
								} else if (reserve1 != null && reserve1.equals("2")) {
									intent = new Intent(getActivity(), BBSFeedbackActivity.class);
									intent.putExtra("uid", (String) SPUserInfoUtil.get(getActivity(), "Uid", ""));
									startActivity(intent);
								} else if (reserve1 != null && reserve1.equals("3")) {
									intent = new Intent(getActivity(), BBSDetailActivity.class);
									intent.putExtra("bid", list.get(position-1).getBid());
									intent.putExtra("title", list.get(position-1).getStitle());
									startActivity(intent);
								}
							}
						});
					} else {
						adapter.notifyDataSetChanged();
					}
				} else {
					if (dialog != null) {
						dialog.dismiss();
					}
					// A refused page 1 toasts the server text and empties the shown rows; a
					// refused later page only toasts and keeps both the rows and addtimes.
					if (addtimes == 1) {
						toastMessage(responseString);
						if (list != null && adapter != null) {
							list.clear();
							adapter.notifyDataSetChanged();
							MyShareFragment.this.addtimes = 1;
						}
					} else {
						toastMessage("没有查询到信息");
					}
					if(pullToRefreshListView != null)
					{
						pullToRefreshListView.onRefreshComplete();
					}
				}
			}

			// A transport failure changes no rows and no page counter, so the next pull asks for
			// the same page.
			@Override
			public void fail(int statusCode, String statusMsg) {
				if (dialog != null) {
					dialog.dismiss();
				}
				if(pullToRefreshListView != null)
				{
					pullToRefreshListView.onRefreshComplete();
				}
				toastMessage(statusMsg);
			}
		});
	}

	/**
	 * 展示ProgressDialog
	 */
	private void showDialog() {
		dialog = new CustomProgressDialog(getActivity(), R.anim.frame);
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.gc();
	}

}
