/*
 * Shows the signed-in user's collected stores as a paged pull-to-refresh list and opens a store's
 * page when a row is tapped. getData posts the saved Uid with a page index and a page size of 10.
 * A "true" reply records that page in the addtimes field and goes to UnparsedData, which merges
 * the JSON rows into the shared list and posts a message to UIHandler. The first message builds
 * the adapter and hooks pull-down (reload page 1) and pull-up (next page) to changeList; each
 * later message only ends the refresh and redraws.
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
import com.lannotix.antusedcar.adapter.StoreCollectionListAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.StoreCollectInfo;
import com.lannotix.antusedcar.entity.StoreCollectInfoEntity;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.LinkedList;

public class StoreCollectActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView backImageView;
	private TextView backTextView;
	private TextView titleText;
	/**
	 * Replaced with a new request object on each getData call.
	 */
	private DownloadStarCarDetailRequest getSMSMessage;
	private PullToRefreshListView listView;
	/**
	 * Created on the first parsed reply and never replaced. The adapter holds this same instance,
	 * so rows change by clearing or appending here and then calling notifyDataSetChanged.
	 */
	private LinkedList<StoreCollectInfo> list;
	private Handler handler;
	private RequestParams params;
	private StoreCollectionListAdapter myAdapter;
	/**
	 * Last page loaded successfully, starting at 1. Pull-up asks for addtimes + 1, and a failed or
	 * non-"true" reply leaves it unchanged, so the same page is asked for again.
	 */
	private int addtimes;
	/**
	 * Lets UnparsedData tell the first reply, which builds the adapter (message 1), from later
	 * ones, which only refresh it (message 2).
	 */
	private Boolean first = true;

	@Override
	protected int getContentViewId() {
		return R.layout.store_collection;
	}

	@Override
	protected void initVariable() {

	}

	private void initTopbar() {
		titleText.setText("店铺收藏");
	}

	@Override
	protected void initView() {
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		backTextView = (TextView) findViewById(R.id.erji_back_text);
		titleText = (TextView) findViewById(R.id.erji_title_text);
		listView = (PullToRefreshListView) findViewById(R.id.storecollect_pull);

	}

	@Override
	protected void initGetData() {
		initTopbar();
		// Created before the first getData call so the reply callbacks have a handler to post to.
		handler = new UIHandler();
		addtimes = 1;
		getData(addtimes);
	}

	/**
	 * true requests page 1, whose rows UnparsedData puts in place of the current ones. false
	 * requests the next page, whose rows UnparsedData appends.
	 */
	private void changeList(boolean isRefresh) {
		PulltoRefreshDateLayout.newInstance()
				.initLayoutDateView(listView, this);
		if (isRefresh) {
			getData(1);
		} else {
			getData(addtimes + 1);
		}
	}

	/**
	 * The parameter shadows the field: it is the page being requested, and it is copied into the
	 * field only when the server reports success. Example: with page 2 shown, a pull-up requests
	 * 3. A "true" reply sets the field to 3; otherwise it stays 2.
	 */
	protected void getData(final int addtimes) {
		String uid = (String) SPUserInfoUtil.get(this, "Uid", "");
		getSMSMessage = new DownloadStarCarDetailRequest();
		params = new RequestParams();
		params.put("uid", uid);
		params.put("pageIndex", addtimes);
		params.put("pageSize", 10);

		getSMSMessage.getData(UrlUtils.GET_STORECOLLECINFO, params,
				new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {

					@Override
					public void success(String statusCode, String SMSmessage) {
						// Any status other than "true" ends the refresh spinner and is reported as
						// no more stores. An empty page 1 empties the list; later pages keep it.
						if (statusCode.equals("true")) {
							// Must run before UnparsedData, which reads the field to choose
							// between clearing and appending.
							StoreCollectActivity.this.addtimes = addtimes;
							UnparsedData(SMSmessage);
						} else {
							if (addtimes == 1 && list != null && myAdapter != null) {
								list.clear();
								myAdapter.notifyDataSetChanged();
							}
							if (null != listView) {
								listView.onRefreshComplete();
							}
							toastMessage("无更多店铺信息");

						}

					}

					@Override
					public void fail(int statusCode, String statusMsg) {
						if (null != listView) {
							listView.onRefreshComplete();
						}
						toastMessage("网速有点小慢，请稍后再试");
						Log.d("sms", statusMsg);
					}
				});

	}

	/**
	 * Same steps as UIHandler's message 1 branch, with this activity as the context; it has no
	 * message 2 branch.
	 */
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (list == null) {
				toastMessage("没有数据");
			} else {
				myAdapter = new StoreCollectionListAdapter(this, list);
				listView.setAdapter(myAdapter);

				PulltoRefreshDateLayout.newInstance().initLayoutDateView(
						listView, this);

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
				listView.setOnItemClickListener(new OnItemClickListenerImpl());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Parses the reply into StoreCollectInfoEntity, merges its message rows into list, then hands
	 * the display work to UIHandler.
	 */
	protected void UnparsedData(String SMSmessage) {
		if (list == null) {
			list = new LinkedList<StoreCollectInfo>();
		}

		Gson gson = new Gson();
		StoreCollectInfoEntity result2 = gson.fromJson(SMSmessage,
				new TypeToken<StoreCollectInfoEntity>() {
				}.getType());
		// Page 1 replaces the current rows so a pull-down reload does not duplicate them; later
		// pages are appended.
		if (addtimes == 1) {
			list.clear();
		}
		list.addAll(result2.getMessage());

		if (first) {
			first = false;
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = 2;
			handler.sendMessage(msg);
		}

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
			// Runs on the looper of the thread that created this handler in initGetData, not
			// inside the download callback.
			switch (msg.what) {
			case 1:
				if (list == null) {
					toastMessage("没有数据");
				} else {
					// Built once; later pages reuse it through notifyDataSetChanged in message 2.
					myAdapter = new StoreCollectionListAdapter(
							StoreCollectActivity.this, list);
					listView.setAdapter(myAdapter);

					PulltoRefreshDateLayout.newInstance().initLayoutDateView(
							listView, StoreCollectActivity.this);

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

					// BOTH enables pull-down and pull-up, so each gesture reaches changeList.
					listView.setMode(PullToRefreshBase.Mode.BOTH);
					listView.setOnItemClickListener(new OnItemClickListenerImpl());
				}
				break;
			case 2:
				// Ends the spinner started by the pull gesture and redraws from list, which
				// UnparsedData has already changed.
				listView.onRefreshComplete();
				myAdapter.notifyDataSetChanged();

				break;
			default:
				break;
			}

		}

	}

	private class OnItemClickListenerImpl implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(StoreCollectActivity.this,
					ScanStoreActivity.class);
			// Subtracts one because positions from PullToRefreshListView count its header row
			// ahead of the data. storeid is a string parsed to int, so a non-numeric id throws
			// NumberFormatException.
			intent.putExtra("storeid", Integer.parseInt(list.get(position - 1).getStoreid()));
			startActivity(intent);

		}

	}

	@Override
	public void onClick(View v) {
		// Both back controls close this screen.
		switch (v.getId()) {
		case R.id.erji_back_image:
			finish();
			break;
		case R.id.erji_back_text:
			finish();
			break;
		default:
			break;
		}

	}

}
