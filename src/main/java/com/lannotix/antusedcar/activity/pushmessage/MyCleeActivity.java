/*
 * Shows the user's clues as a paged list, ten per page, fetched from the clue URL with the stored
 * user id. Pull-down resets to page 1 and clears the list; pull-up requests the next page. Unlike
 * the auction notice screen, the response is parsed and the adapter updated directly inside the
 * request callback, with no Handler. The back image closes the screen.
 */
package com.lannotix.antusedcar.activity.pushmessage;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.adapter.MyCleeAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.bbs.tools.GetDataRequest;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.entity.MyCleeBean;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的线索
 * 
 * 
 */
public class MyCleeActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backImageView;

	private TextView titleText;

	private PullToRefreshListView pullToRefreshListView;

	private MyCleeAdapter mAdapter;

	private GetDataRequest request;

	/**
	 * 1-based page index: set to 1 before the first load and on pull-down, and incremented on each
	 * pull-up.
	 */
	private int addtimes;

	/**
	 * Created on the first successful response and afterwards only cleared or appended to, so the
	 * adapter built on it stays valid.
	 */
	private ArrayList<MyCleeBean.MessageBean> list;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.erji_back_image:
			this.finish();
			break;

		default:
			break;
		}
	}

	/**
	 * title
	 */
	private void initTopbar() {
		titleText.setText("我的线索");

	}

	@Override
	protected int getContentViewId() {
		return R.layout.my_clee;
	}

	@Override
	protected void initVariable() {

	}

	@Override
	protected void initView() {
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		titleText = (TextView) findViewById(R.id.erji_title_text);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.my_clee_list);
	}

	@Override
	protected void initGetData() {
		initTopbar();
		AddRefresh();
		addtimes = 1;
		getData(addtimes);
	}

	/**
	 * 添加刷新
	 */
	private void AddRefresh() {
		PulltoRefreshDateLayout.newInstance().initLayoutDateView(pullToRefreshListView, this);
		pullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase refreshView) {
						changeList(true);
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase refreshView) {
						changeList(false);
					}

				});
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
	}

	/**
	 * A pull-down clears the rows and notifies the adapter before reloading page 1; a pull-up
	 * keeps the rows and advances the page, for example from 2 to 3.
	 */
	private void changeList(boolean isRefresh) {
		PulltoRefreshDateLayout.newInstance().initLayoutDateView(
				pullToRefreshListView, this);
		if (isRefresh) {
			addtimes = 1;
			if (list != null) {
				list.clear();
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
			}
		} else {
			addtimes++;
		}
		getData(addtimes);
	}

	/**
	 * The final parameter shadows the field, so the callback sees the page this request was made
	 * for, even if the field changes before the reply arrives.
	 */
	private void getData(final int addtimes) {
		String uid = (String) SPUserInfoUtil.get(MyCleeActivity.this,
				"Uid", "");
		request = new GetDataRequest();
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("pageIndex", addtimes);// 页数
		params.put("pageSize", 10);
		request.getData(UrlUtils.MyClue, params, new GetDataRequest.GetDataListener() {

			@Override
			public void success(String statusCode, String responseString) {
				if (statusCode.equals("true")) {
					if (list == null) {
						list = new ArrayList<MyCleeBean.MessageBean>();
					}
					Gson gson = new Gson();
					MyCleeBean myCleeBean = gson.fromJson(responseString,
							MyCleeBean.class);
					List<MyCleeBean.MessageBean> mList = myCleeBean
							.getMessage();
					// Rows are appended, so earlier pages stay visible below the new ones.
					list.addAll(mList);

					if (pullToRefreshListView != null) {
						pullToRefreshListView.onRefreshComplete();
					}
					// The adapter is built only on the first data; after that a notify is enough
					// because it holds the same list.
					if (mAdapter == null) {
						mAdapter = new MyCleeAdapter(MyCleeActivity.this,
								list);
						pullToRefreshListView.setAdapter(mAdapter);
					} else {
						mAdapter.notifyDataSetChanged();
					}

				} else {
					// On page 1 the server's response text is shown as the message; on later pages
					// a fixed no-results text is shown. The page counter is not stepped back in
					// either case.
					if (addtimes == 1) {
						toastMessage(responseString);
					} else {
						toastMessage("没有查询到信息");
					}
					if (pullToRefreshListView != null) {
						pullToRefreshListView.onRefreshComplete();
					}
				}
			}

			@Override
			public void fail(int statusCode, String statusMsg) {
				// Stopping the refresh indicator first keeps the list from staying in its loading
				// state after an error.
				if (pullToRefreshListView != null) {
					pullToRefreshListView.onRefreshComplete();
				}
				toastMessage(statusMsg);
			}
		});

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
