/*
 * Shows a paged grid of recommended cars that the user refreshes by pulling down or extends by
 * pulling up. initGetData sets up the refresh listeners and loads page 1. Each pull goes through
 * changeList, which adjusts the page index and calls getData. getData requests 10 items per page
 * and appends them to the shared list behind a single adapter, which is created on the first
 * successful load. Tapping an item opens AuctionDetailActivity with that item's aid.
 */
package com.lannotix.antusedcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.bbs.adapter.GuessYouLikeAdapter;
import com.lannotix.antusedcar.bbs.javabean.GuessYouLikeBean;
import com.lannotix.antusedcar.bbs.tools.GetDataRequest;
import com.lannotix.antusedcar.bbs.tools.UrlPath;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;

import java.util.ArrayList;
import java.util.List;

public class GuessYouLikeActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView backImageView;
	private TextView backTextView;
	private TextView titleTextView;
	private PullToRefreshGridView pullToRefreshGridView;
	private Boolean first = true;
	private List<GuessYouLikeBean.MessageBean> list;
	private GuessYouLikeAdapter mGuessYouLikeAdapter;
	private GuessYouLikeAdapter mAdapter;
	/**
	 * One-based page index sent as pageIndex. It is reset to 1 on a pull-down and incremented on
	 * each pull-up.
	 */
	private int addtimes; // 分页

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.erji_back_image: // 主题左侧返回按钮
		case R.id.erji_back_text: // 主题左侧返回文字
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected int getContentViewId() {
		return R.layout.guess_you_like;
	}

	@Override
	protected void initVariable() {

	}

	@Override
	protected void initView() {
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		titleTextView = (TextView) findViewById(R.id.erji_title_text);
		backTextView = (TextView) findViewById(R.id.erji_back_text);
		pullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.youlike_gridview);
	}

	@Override
	protected void initGetData() {
		// The list must exist before AddRefresh and getData, since both the refresh callbacks and
		// the response handler write to it.
		list = new ArrayList<GuessYouLikeBean.MessageBean>();
		initTopbar();
		AddRefresh();
		addtimes = 1;
		getData(addtimes);
	}

	private void initTopbar() {
		titleTextView.setText("好车推荐");
	}

	@Override
	protected void initWidgetListener() {
		backImageView.setOnClickListener(this);
		backTextView.setOnClickListener(this);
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

	// 更换数据
	private void changeList(boolean isPullDownRefresh) {
		PulltoRefreshDateLayout refreshDateLayout = PulltoRefreshDateLayout
				.newInstance();
		refreshDateLayout.initLayoutDateView(pullToRefreshGridView,
				GuessYouLikeActivity.this);
		// A pull-down clears the list and redraws at once, so the grid is empty until page 1
		// arrives. A pull-up keeps the items and asks for the next page, for example page 3 after
		// two pull-ups.
		if (isPullDownRefresh == true) {
			addtimes = 1;
			list.clear();
			if (mGuessYouLikeAdapter != null) {
				mGuessYouLikeAdapter.notifyDataSetChanged();
			}
		} else {
			addtimes++;
		}
		getData(addtimes);
	}

	protected void getData(int addtimes) {
		GetDataRequest mGetDataRequest = new GetDataRequest();
		RequestParams requestParams = new RequestParams();
		requestParams.put("pageIndex", addtimes);
		requestParams.put("pageSize", 10);
		requestParams.put("Source", 1);
		mGetDataRequest.getData(UrlPath.GuessYouLike, requestParams,
				new GetDataRequest.GetDataListener() {

					@Override
					public void success(String statusCode, String responseString) {
						// Only a 'true' status is parsed; any other status is treated as no more
						// data.
						if (statusCode.equals("true")) {

							Gson gson = new Gson();
							GuessYouLikeBean mGuessYouLikeBean = gson
									.fromJson(responseString,
											GuessYouLikeBean.class);
							List<GuessYouLikeBean.MessageBean> likeList = mGuessYouLikeBean
									.getMessage();
							// Items are appended, never replaced, so after pages 1 and 2 the list
							// holds up to 20 entries in page order.
							list.addAll(likeList);
							if (pullToRefreshGridView != null) {
								pullToRefreshGridView.onRefreshComplete();
							}
							// The adapter wraps the same list object, so later pages need only
							// notifyDataSetChanged rather than a new adapter.
							if (mGuessYouLikeAdapter == null) {
								mGuessYouLikeAdapter = new GuessYouLikeAdapter(
										GuessYouLikeActivity.this, list);
								pullToRefreshGridView
										.setAdapter(mGuessYouLikeAdapter);
							} else {
								mGuessYouLikeAdapter.notifyDataSetChanged();
							}
						} else {
							toastMessage("暂无更多信息");
							if (pullToRefreshGridView != null) {
								pullToRefreshGridView.onRefreshComplete();
							}
						}
					}

					@Override
					public void fail(int statusCode, String statusMsg) {
						// The refresh indicator is ended on every path, including failure, so the
						// header or footer stops spinning.
						if (pullToRefreshGridView != null) {
							pullToRefreshGridView.onRefreshComplete();
						}
						toastMessage("网速有点小慢，请稍后再试");
					}
				});
	}

	// 刷新
	private void AddRefresh() {
		PulltoRefreshDateLayout refreshDateLayout = PulltoRefreshDateLayout
				.newInstance();
		refreshDateLayout.initLayoutDateView(pullToRefreshGridView,
				GuessYouLikeActivity.this);
		pullToRefreshGridView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

					// 下拉刷新
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						changeList(true);
					}

					// 上拉刷新
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						changeList(false);
					}
				});
		// 设置下拉刷新和上拉加载两种模式
		pullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshGridView
				.setOnItemClickListener(new OnItemClickListenerImpl());
	}

	/**
	 * 点击事件实现
	 */
	private class OnItemClickListenerImpl implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Intent intent = new Intent(GuessYouLikeActivity.this,
					AuctionDetailActivity.class);
			// position indexes straight into list, which is the adapter's data, so the aid belongs
			// to the tapped cell.
			intent.putExtra("aid", list.get(position).getAid());
			startActivity(intent);
		}

	}

}
