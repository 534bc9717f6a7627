/*
 * Lists the store's sold cars (productState 3, newest first) ten per page, with pull-down to
 * reload and pull-up to fetch the next page. initGetData sets the title, creates the UIHandler and
 * requests page 1. getData reads Uid and StoreId from preferences, posts to GETProduct, parses the
 * reply with Gson and appends its message list to list. The first success posts message 1, which
 * builds the adapter and wires refresh and row clicks; later successes post message 2, which only
 * stops the refresh indicator and redraws. Tapping a row opens StarCarDetailActivity with the
 * car's pid and name.
 */
package com.lannotix.antusedcar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.adapter.YishouListAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.CarPFInfo;
import com.lannotix.antusedcar.entity.CarPFInfoEntity;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.LinkedList;

public class YishouCarActivity extends BaseActivity implements View.OnClickListener {
	
	
	private ImageView backImageView;
	private TextView backTextView, titleTextView;
	private DownloadStarCarDetailRequest request;
	private RequestParams params;
	private Handler handler;
	/**
	 * Accumulates every page fetched since the last pull-down; it is created on the first
	 * successful response, so changeList must not run before then.
	 */
	private LinkedList<CarPFInfo> list;
	private PullToRefreshListView listView;
	private YishouListAdapter adapter;
	/**
	 * Decides whether the handler builds the adapter (message 1) or only redraws (message 2);
	 * pull-down never resets it, so reloads reuse the existing adapter.
	 */
	private Boolean first = true;
	/**
	 * Page sent as pageIndex: 1 after start or pull-down, then one more per pull-up, e.g. the
	 * third pull-up after a reload asks for page 4, items 31 to 40 at ten per page.
	 */
	private int addtimes;

	@Override
	protected int getContentViewId() {
		return R.layout.yishoucar;
	}

	private void initTopbar() {
		titleTextView.setText("已售车辆");

	}

	/**
	 * true (pull-down) empties the shown rows and restarts at page 1; false (pull-up) moves one
	 * page on. The success callback in getData appends whatever arrives.
	 */
	private void changeList(boolean falg) {
		PulltoRefreshDateLayout.newInstance()
				.initLayoutDateView(listView, this);
		if (falg) {
			addtimes = 1;
			list.clear();
			adapter.notifyDataSetChanged();
		} else {
			addtimes++;
		}

		getData(addtimes);

	}
	
	@Override
	protected void initVariable() {
	}

	@Override
	protected void initView() {
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		backTextView = (TextView) findViewById(R.id.erji_back_text);
		titleTextView = (TextView) findViewById(R.id.erji_title_text);

		listView = (PullToRefreshListView) findViewById(R.id.yishou_listview);

	}

	@Override
	protected void initGetData() {
		initTopbar();
		// The handler must exist before getData, because the success callback posts its messages
		// to it.
		handler = new UIHandler();
		addtimes = 1;
		getData(addtimes);

	}
	private void getData(int addtimes) {
		String uid = (String) SPUserInfoUtil
				.get(YishouCarActivity.this, "Uid", "");
		String storeId = (String) SPUserInfoUtil.get(YishouCarActivity.this,
				"StoreId", "");
		request = new DownloadStarCarDetailRequest();
		params = new RequestParams();
		params.put("pageIndex", addtimes);
		params.put("pageSize", 10);
		params.put("storeId", storeId);

		params.put("uid", uid);
		params.put("productState", 3);
		params.put("sort", "addTimeDesc");
		request.getData(UrlUtils.GETProduct, params,
				new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {

					@Override
					public void success(String statusCode, String responseString) {
						// Only the string "true" counts as success; anything else is treated as no
						// more data, and the indicator is closed so the pull gesture does not stay
						// stuck.
						if (statusCode.equals("true")) {
							if (list == null) {
								list = new LinkedList<CarPFInfo>();
							}
							Gson gson = new Gson();
							CarPFInfoEntity result = gson
									.fromJson(
											responseString,
											new TypeToken<CarPFInfoEntity>() {
											}.getType());
							// Appends rather than replaces, so a new page lands after earlier
							// ones; a pull-down has already emptied the list.
							list.addAll(result.getMessage());
							if (first == true) {
								first = false;
								Message msg = new Message();
								msg.what = 1;
								handler.sendMessage(msg);
							} else {
								Message msg = new Message();
								msg.what = 2;
								handler.sendMessage(msg);
							}
						} else {
							toastMessage("无更多车辆信息");
							if (listView != null) {
								listView.onRefreshComplete();
							}
						}

					}

					@Override
					public void fail(int statusCode, String statusMsg) {
						if (listView != null) {
							listView.onRefreshComplete();
						}
						toastMessage("网速有点小慢，请稍后再试");
						Log.d("sms", statusMsg);
					}
				});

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

	@SuppressLint("HandlerLeak")
	private class UIHandler extends Handler {
		
		

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (list == null) {
					toastMessage("没有数据");
				} else {
					// Built once, on the first page; it shares list, so later appends and clears
					// reach the screen through notifyDataSetChanged.
					adapter = new YishouListAdapter(YishouCarActivity.this, list);
					listView.setAdapter(adapter);
					PulltoRefreshDateLayout.newInstance().initLayoutDateView(listView, YishouCarActivity.this);
					listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
								@Override
								public void onPullDownToRefresh(
										PullToRefreshBase<ListView> refreshView) {
									changeList(true);
								}

								@Override
								public void onPullUpToRefresh(
										PullToRefreshBase<ListView> refreshView) {
									changeList(false);

								}

							});

					listView.setMode(PullToRefreshBase.Mode.BOTH);
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							Intent intent = new Intent(YishouCarActivity.this,
									StarCarDetailActivity.class);
							// The click position is one ahead of the list index because of the
							// pull-to-refresh header row, so position 1 reads list.get(0); the pid
							// string must parse as an int or parseInt throws.
							intent.putExtra("pid", Integer.parseInt(list.get(position-1).getPid()));
							intent.putExtra("name", list.get(position-1).getName());
							startActivity(intent);
						}
					});

				}
				break;
			case 2:
				// Ends the pull animation started by changeList, then redraws with the appended
				// rows.
				listView.onRefreshComplete();
				adapter.notifyDataSetChanged();
				
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.erji_back_image:
		case R.id.erji_back_text:
			finish();
			break;
	
		default:
			break;
		}

	}

}
