/*
 * Lists the signed-in user's auction records ten per page in a pull-to-refresh list and opens an
 * auction's detail screen on tap. initGetData requests page 1. A "true" reply is parsed by
 * UnparsedData into the shared list, and a message to UIHandler either builds the adapter and
 * refresh listeners (first reply) or only ends the refresh and redraws. Pull-down and pull-up go
 * through changeList, which sets the page counter addtimes and re-requests; a failed or non-"true"
 * reply steps the counter back so the same page is asked for next time.
 */
package com.lannotix.antusedcar.activity.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.AuctionDetailActivity;
import com.lannotix.antusedcar.adapter.MyAuctionPriceAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.MyAuctionEntity;
import com.lannotix.antusedcar.entity.MyAuctionInfo;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.LinkedList;

/**
 * 我的参与 页面
 *
 */
public class MyAuctionPriceActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleTextView;
	private ImageView backImageView;
	private PullToRefreshListView listView;
	private Handler handler;
	private MyAuctionPriceAdapter mAdapter;
	/**
	 * Page index of the last request, starting at 1; stepped back by one when a request for a page
	 * after the first does not succeed.
	 */
	private int addtimes;
	private RequestParams params;
	/**
	 * True until the first parsed reply; decides whether UIHandler sets up the list (what 1) or
	 * only refreshes it (what 2).
	 */
	private Boolean first = true;
	private DownloadStarCarDetailRequest request;
	/**
	 * Rows from all loaded pages, appended in order; created on the first parsed reply and shared
	 * with the adapter.
	 */
	private LinkedList<MyAuctionEntity> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTopbar();
	}

	/**
	 * true is a pull-down: go back to page 1 and drop loaded rows. false is a pull-up: request the
	 * next page. A pull-down notifies the adapter as soon as the rows are dropped; otherwise the
	 * adapter is notified when the response arrives.
	 */
	private void changeList(boolean isRefresh) {// 上拉、下拉刷新时执行
			PulltoRefreshDateLayout.newInstance().initLayoutDateView(listView, MyAuctionPriceActivity.this);
			if (isRefresh) {
				// A pull-down clears the rows and asks for page 1 again, so the list is rebuilt
				// from the start when the reply arrives.
				addtimes = 1;
				list.clear();
				mAdapter.notifyDataSetChanged();
			} else {
				addtimes++;
			}
			requestAuctionOrderData(addtimes);

	}

	/**
	 * Parses the JSON reply with Gson into MyAuctionInfo and appends its rows; the screen is
	 * updated only through handler messages, so handler from initGetData must already exist.
	 */
	public void UnparsedData(String SMSmessage) {

		if (list == null) {
			list = new LinkedList<MyAuctionEntity>();
		}

		Gson gson = new Gson();
		MyAuctionInfo result = gson.fromJson(SMSmessage, new TypeToken<MyAuctionInfo>() {
		}.getType());
		list.addAll(result.getMessage());

				if (first) {
					first = false;
					Message msg = new Message();
					msg.what = 1; // 告诉界面大家可以初始化了
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 2; // 通知刷新
					handler.sendMessage(msg);
				}

	}

	private void initTopbar() {
		titleTextView.setText("我的参与");
	}

	@Override
	protected int getContentViewId() {
		return R.layout.daiguohu_order_list;
	}

	@Override
	protected void initVariable() {
	}

	@Override
	protected void initView() {
		titleTextView = (TextView) findViewById(R.id.erji_title_text);
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		listView = (PullToRefreshListView) findViewById(R.id.daiguohu_list);
	}

	@Override
	protected void initGetData() {
			// The handler is created before the first request so that the reply has somewhere to
			// post its message.
			handler = new UIHandler();
		addtimes = 1;
		requestAuctionOrderData(addtimes);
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

	@Override
	public void onClick(View views) {
		switch (views.getId()) {
		case R.id.erji_back_image:
			finish();
			break;

		default:
			break;
		}

	}
	/**
	 * 根据UID查询抢拍记录
	 */
	private void requestAuctionOrderData(int addtimes) {
		String uid = (String) SPUserInfoUtil.get(this, "Uid", "");
		request = new DownloadStarCarDetailRequest();
		params = new RequestParams();
		params.put("uid", uid);
		// pageIndex is 1-based: page 1 on start and after a pull-down, then 2, 3 and so on with
		// each pull-up.
		params.put("pageIndex", addtimes);
		params.put("pageSize", 10);
		request.getData(UrlUtils.AuctionRecordByUid, params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {

			@Override
			public void success(String statusCode, String responseString) {
				if (statusCode.equals("true")) {
					UnparsedData(responseString);
				} else {
					toastMessage("暂无更多信息");
					// Example: a pull-up asking for page 3 that does not succeed sets the counter
					// back to 2, so the next pull-up asks for page 3 again; a failed page 1 leaves
					// the counter at 1.
					if (addtimes > 1) {
						MyAuctionPriceActivity.this.addtimes = addtimes - 1;
					}
					if (listView != null) {
						listView.onRefreshComplete();
					}
				}
			}

			@Override
			public void fail(int statusCode, String statusMsg) {
				if (addtimes > 1) {
					MyAuctionPriceActivity.this.addtimes = addtimes - 1;
				}
				if (listView != null) {
					listView.onRefreshComplete();
				}
				toastMessage("网速有点小慢，请稍后再试");
			}
		});
	}

	private class OnItemClickListenerImpl implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(MyAuctionPriceActivity.this, AuctionDetailActivity.class); // 拍卖详情页面
			// position is shifted down by one before indexing list, so a tap at position 1 opens
			// the auction of list element 0.
			intent.putExtra("aid", list.get(position-1).getAid());
			startActivity(intent);
		}

	}
	@SuppressLint("HandlerLeak")
	private class UIHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // 加载数据并修改UI
				initData(msg);
				break;
			case 2: // 刷新UI

				// Ends the refresh indicator and redraws with the rows UnparsedData has already
				// appended.
				listView.onRefreshComplete();
				mAdapter.notifyDataSetChanged(); // 通知更新
				break;
			default:
				break;
			}
		}

		/**
		 * Runs for the first parsed reply only: binds the adapter to list, installs the pull-down
		 * and pull-up listeners and enables both directions, so paging becomes possible only after
		 * page 1 has loaded.
		 */
		private void initData(Message msg) {

			if (list == null) {
				toastMessage("没有数据");
				return;
			}
			if (listView != null) {
				listView.onRefreshComplete();
			}
			listView = (PullToRefreshListView) findViewById(R.id.daiguohu_list); // 把布局里的ListView拿到java界面
			mAdapter = new MyAuctionPriceAdapter(MyAuctionPriceActivity.this, list); // 建立BaseAdapter子类的实例，为listview提供数据
			listView.setAdapter(mAdapter);

			PulltoRefreshDateLayout.newInstance().initLayoutDateView(listView, MyAuctionPriceActivity.this); // 更新时间

			listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

				@Override
				public void onPullDownToRefresh(PullToRefreshBase refreshView) {
					changeList(true);
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase refreshView) {
					changeList(false);
				}
			});
			listView.setMode(PullToRefreshBase.Mode.BOTH);
			listView.setOnItemClickListener(new OnItemClickListenerImpl());
		}
	}
}
