/*
 * Shows the signed-in user's insurance inquiry history as a paged pull-to-refresh list and opens
 * the full result when an entry is tapped. initGetData sets the title, shows a progress dialog,
 * wires the refresh listeners and loads page 1. Every successful getData response appends to one
 * shared list, which the adapter reads directly. Pulling down resets addtimes to 1 and clears that
 * list, and pulling up increments addtimes, so the list holds pages 1 through addtimes in order.
 * Tapping an entry fetches its detail, stores it on the application object and then starts
 * InsuranceInquiryResultActivity.
 */
package com.lannotix.antusedcar.activity.InsuranceInquiry;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.adapter.InsuranceRecordAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.bbs.tools.GetDataRequest;
import com.lannotix.antusedcar.custom.CustomProgressDialog;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.entity.InsuranceInquiryBean;
import com.lannotix.antusedcar.entity.InsuranceRecordBean;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 保险查询记录
 */
public class InsuranceRecordActivity extends BaseActivity implements View.OnClickListener{
	private ImageView backImageView;
	private TextView titleText;
	private PullToRefreshListView pullToRefreshListView;

	private Intent intent;
	private CustomProgressDialog dialog;
	/**
	 * Page index last requested and sent as pageIndex; it starts at 1 and only changeList moves
	 * it.
	 */
	private int addtimes;
	/**
	 * Created lazily on the first successful response and handed to the adapter, so it is changed
	 * in place with clear and addAll rather than reassigned; a new list would not be seen by the
	 * adapter.
	 */
	private List<InsuranceRecordBean.MessageBean> list;
	private InsuranceRecordAdapter mAdapter;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.erji_back_image:
			InsuranceRecordActivity.this.finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected int getContentViewId() {
		return R.layout.insurance_record;
	}

	@Override
	protected void initVariable() {
		
	}

	@Override
	protected void initView() {
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		titleText = (TextView) findViewById(R.id.erji_title_text);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.insurance_record_listview);
	}

	@Override
	protected void initGetData() {
		initTopbar();
		showDialog();
		addtimes = 1;
		AddRefresh();
		getData(addtimes);
	}

	private void getData(int addtimes) {
		// If no uid is stored in preferences, an empty string is sent as uid.
		String uid = (String) SPUserInfoUtil.get(InsuranceRecordActivity.this, "Uid", "");
		GetDataRequest request = new GetDataRequest();
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("pageIndex", addtimes);
		params.put("pageSize", 10);
		request.getData(UrlUtils.GetInsuranceList, params, new GetDataRequest.GetDataListener() {
			@Override
			public void success(String statusCode, String responseString) {
				// The request listener reports success as the string "true"; any other value is
				// handled as a server-side failure whose text arrives in responseString.
				if (statusCode.equals("true")) {
					if (list == null) {
						list = new ArrayList<InsuranceRecordBean.MessageBean>();
					}
					Gson gson = new Gson();
					InsuranceRecordBean insuranceRecordBean = gson.fromJson(responseString, InsuranceRecordBean.class);
					List<InsuranceRecordBean.MessageBean> mList = insuranceRecordBean.getMessage();
					// Rows are appended, so a pull-up page lands after the rows already shown; a
					// pull-down has already emptied the list in changeList.
					list.addAll(mList);
					if (pullToRefreshListView != null) {
						pullToRefreshListView.onRefreshComplete();
					}

					if (dialog != null) {
						dialog.dismiss();
					}

					// The adapter and the item click listener are attached only once, on the first
					// successful load; later pages only notify the existing adapter that the
					// shared list grew.
					if (mAdapter == null) {
						mAdapter = new InsuranceRecordAdapter(InsuranceRecordActivity.this, list);
						pullToRefreshListView.setAdapter(mAdapter);
						pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// 列表带有下拉刷新头部，位置需减一
								GetInsuranceDetail(list.get(position - 1).getId());
							}
						});
					} else {
						mAdapter.notifyDataSetChanged();
					}

				} else {
					if (dialog != null) {
						dialog.dismiss();
					}

					// This addtimes is the method parameter, the page that was requested: page 1
					// shows the server's own text, and a later page is reported as no more records
					// found.
					if (addtimes == 1) {
						toastMessage(responseString);
					} else {
						toastMessage("没有查询到信息");
					}

					// onRefreshComplete runs on every outcome, success, server failure and network
					// failure, so the pull indicator always stops.
					if (pullToRefreshListView != null) {
						pullToRefreshListView.onRefreshComplete();
					}
				}
			}

			@Override
			public void fail(int statusCode, String statusMsg) {
				if (dialog != null) {
					dialog.dismiss();
				}

				if (pullToRefreshListView != null) {
					pullToRefreshListView.onRefreshComplete();
				}
				toastMessage(statusMsg);
			}
		});
	}
	
	//查询记录详情
	private void GetInsuranceDetail(int id){
		// Fetches the full inquiry for one record id; only a "true" status opens the result
		// screen, and any other status shows the server's text.
		GetDataRequest request = new GetDataRequest();
		RequestParams params = new RequestParams();
		params.put("id", id);
		request.getData(UrlUtils.GetInsuranceDetail, params, new GetDataRequest.GetDataListener() {
			
			@Override
			public void success(String statusCode, String responseString) {
				if (statusCode.equals("true")) {
					Gson gson = new Gson();
					InsuranceInquiryBean insuranceInquiryBean = gson.fromJson(responseString, InsuranceInquiryBean.class);
					// The bean is stored on the application object, not put in the intent, so it
					// must be set before startActivity for the screens that read it back.
					app.setInsuranceInquiryBean(insuranceInquiryBean);
					Intent intent = new Intent(InsuranceRecordActivity.this, InsuranceInquiryResultActivity.class);
					startActivity(intent);
				} else {
					toastMessage(responseString);
				}
			}
			
			@Override
			public void fail(int statusCode, String statusMsg) {
				
			}
		});
	}

	private void AddRefresh() {
		PulltoRefreshDateLayout.newInstance().initLayoutDateView(pullToRefreshListView, InsuranceRecordActivity.this);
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
		// BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
		// page.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
	}

	/**
	 * Example: with pages 1 and 2 loaded (addtimes 2), a pull-up sets 3 and requests page 3, while
	 * a pull-down sets 1, clears the list and notifies the adapter so old rows vanish before page
	 * 1 arrives.
	 */
	private void changeList(boolean flag) {
		PulltoRefreshDateLayout.newInstance().initLayoutDateView(pullToRefreshListView, InsuranceRecordActivity.this);
		if (flag) {
			addtimes = 1;
			if (list != null) {
				list.clear();
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
			}
		} else {
			addtimes = addtimes + 1;
		}
		getData(addtimes);
	}
	
	private void showDialog() {
		// The dialog is shown only for the first load; later refreshes rely on the pull indicator,
		// and every response callback dismisses it if present.
		dialog = new CustomProgressDialog(InsuranceRecordActivity.this, R.anim.frame);
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
	}
	
	private void initTopbar() {
		titleText.setText("查询记录");
	}
	
	@Override
	protected void initWidgetListener() {
		backImageView.setOnClickListener(this);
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
}
