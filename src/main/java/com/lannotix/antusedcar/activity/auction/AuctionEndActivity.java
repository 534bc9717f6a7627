/*
 * Shows the signed-in user's auctions in a pull-to-refresh list, fetched page by page from the
 * auction list endpoint with "sate" 5. initGetData requests page 1. getData posts the Uid, the
 * "sate" value, the page index and a page size of 10. A successful reply goes to UnparsedData,
 * which appends the entries to the shared list and posts message 1 to UIHandler the first time and
 * message 2 after that. Message 1 builds the adapter and wires the refresh and item-click
 * listeners; message 2 only redraws. Pulling the list calls changeList, which resets or advances
 * the page before fetching again.
 */
package com.lannotix.antusedcar.activity.auction;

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
import com.lannotix.antusedcar.activity.AuctionDetailActivity;
import com.lannotix.antusedcar.activity.AuctionOfferResult;
import com.lannotix.antusedcar.adapter.AuctionEndListAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.AuctionManageListEntity;
import com.lannotix.antusedcar.entity.AuctionManageListEntityEntity;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.LinkedList;

public class AuctionEndActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView backImageView;
	private TextView backTextView, titleTextView;
	private DownloadStarCarDetailRequest getSMSMessage;
	private RequestParams params;
	/**
	 * Null until the first successful reply, then the same instance for the activity's life; the
	 * adapter gets this instance, so clear and addAll show up once notifyDataSetChanged runs.
	 */
	private LinkedList<AuctionManageListEntity> list;
	private Handler handler;
	private AuctionEndListAdapter myAdapter;
	private PullToRefreshListView listView;
	/**
	 * Page number sent as pageIndex: 1 at start and on pull down, +1 on pull up, and stepped back
	 * by one when a later page fails or returns nothing.
	 */
	private int addtimes;
	/**
	 * Set to false after the first parsed reply and never reset, so a later pull-down refresh
	 * reuses the adapter and posts message 2 instead of rebuilding.
	 */
	private Boolean first = true; // 是不是第一次下载数据

	@Override
	protected int getContentViewId() {
		return R.layout.auction_mian;
	}

	@Override
	protected void initVariable() {
	}

	@Override
	protected void initView() {
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		backTextView = (TextView) findViewById(R.id.erji_back_text);
		titleTextView = (TextView) findViewById(R.id.erji_title_text);
		listView = (PullToRefreshListView) findViewById(R.id.auction_up_list);
	}

	@Override
	protected void initGetData() {
		initTopbar();
		app = (MainApplication) getApplication();
		// Created before the first request so that UnparsedData has a handler to post to when the
		// reply arrives.
		handler = new UIHandler();
		addtimes = 1;
		getData(addtimes);
	}

	private void initTopbar() {
		titleTextView.setText("竞拍结束");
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
	protected void afterGetBindData(int what, Object objectResult) {
	}

	@Override
	protected Activity getAppActivity() {
		return null;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.erji_back_image:
		case R.id.erji_back_text:
			AuctionEndActivity.this.finish();
			break;
		// These ids are not in the top bar; they are handled for views whose tag holds the row
		// index as a string, which is parsed and used to index list.
		case R.id.user_layout: { // 到个人信息
			intent = new Intent(AuctionEndActivity.this,
					AuctionUserinfo.class);
			intent.putExtra("Uid", list.get(
					Integer.parseInt(v.getTag().toString())).getUid());
			startActivity(intent);
		}
			break;
		case R.id.xqbtn: { // 到详情
			intent = new Intent(AuctionEndActivity.this, AuctionOfferResult.class);
			intent.putExtra("Station", true);
			// The entity's aid is a string turned into an int here, so a non-numeric aid throws
			// NumberFormatException.
			intent.putExtra("aid", Integer.parseInt(list.get(
					Integer.parseInt(v.getTag().toString())).getAid()));
			intent.putExtra("flag", 1);
			startActivity(intent);
		}
			break;

		default:
			break;
		}

	}

	/**
	 * 重新下载车辆信息
	 *
	 */
	private void changeList(boolean isRefresh) {
		PulltoRefreshDateLayout.newInstance().initLayoutDateView(listView,
				this);
		// Pull down restarts at page 1 and empties the list at once. The adapter is told right
		// away.
		if (isRefresh) {
			this.addtimes = 1;
			this.list.clear();
			myAdapter.notifyDataSetChanged();
		} else {
			// Pull up asks for the next page; if it fails, the callbacks in getData step the
			// counter back so the same page is asked for again next time.
			this.addtimes++;
		}
		this.getData(this.addtimes);
	}

	@SuppressLint("HandlerLeak")
	private class UIHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (list == null) {
					toastMessage("没有数据");
					return;
				}
				listView = (PullToRefreshListView) findViewById(R.id.auction_up_list);
				myAdapter = new AuctionEndListAdapter(
						AuctionEndActivity.this, list,AuctionEndActivity.this);
				listView.setAdapter(myAdapter);
				PulltoRefreshDateLayout.newInstance().initLayoutDateView(
						listView, AuctionEndActivity.this);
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
				// BOTH enables pull down (refresh from page 1) and pull up (next page).
				listView.setMode(PullToRefreshBase.Mode.BOTH);
				listView.setOnItemClickListener(new OnItemClickListenerImpl());
				break;

			case 2:
				// By this point UnparsedData has already grown list, so the only work left is to
				// stop the refresh indicator and redraw.
				listView.onRefreshComplete();
				myAdapter.notifyDataSetChanged();
				break;
			}
		}

		private class OnItemClickListenerImpl implements AdapterView.OnItemClickListener {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent in = new Intent(AuctionEndActivity.this,
						AuctionDetailActivity.class);
				// The wrapped ListView counts a header row at position 0, so position 1 maps to
				// list index 0.
				in.putExtra("aid",Integer.parseInt(list.get(position-1).getAid()));
				in.putExtra("flag", 8);
				startActivity(in);
			}

		}
	}

	/*************************************************************************
	 * 连接服务器获取数据，并且保存
	 ************************************************************************/

	protected void getData(int addtimes) {
		// Falls back to an empty uid when none is stored.
		String uid = (String) SPUserInfoUtil.get(this, "Uid","");
		getSMSMessage = new DownloadStarCarDetailRequest();
		params = new RequestParams();
		params.put("uid", uid);
		params.put("sate", 5);
		params.put("pageIndex", addtimes);
		params.put("pageSize", 10);
		// The callbacks capture the requested page (the parameter), not the field. For example, if
		// page 3 fails, the field is set to 3 - 1 = 2.
		getSMSMessage.getData(UrlUtils.AUCTION_LIST, params,
				new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
					@Override
					public void success(String isSuccess, String smsString) {
						// Any value other than "true" is taken to mean there is no more data; the
						// list stays as it is.
						if (isSuccess.equals("true")) {
							UnparsedData(smsString);
						} else {
							// Page 1 is never rolled back, so the counter stays at 1 or above.
							if (addtimes > 1) {
								AuctionEndActivity.this.addtimes = addtimes - 1;
							}
							if (listView != null) {
								listView.onRefreshComplete();
							}
							toastMessage("无更多车辆信息");
						}
					}

					@Override
					public void fail(int errorCode, String smsString) {
						if (addtimes > 1) {
							AuctionEndActivity.this.addtimes = addtimes - 1;
						}
						if (listView != null) {
							listView.onRefreshComplete();
						}
						toastMessage("网速有点小慢，请稍后再试");
						Log.d("sms", smsString);
					}
				});
	}

	/**
	 * 解析服务器返回的数据
	 *
	 */
	protected void UnparsedData(String smsString) {
		// Created lazily on the first successful reply; later replies append to the same object.
		if (list == null) {
			list = new LinkedList<AuctionManageListEntity>();
		}
		Gson gson = new Gson();
		AuctionManageListEntityEntity result = gson.fromJson(smsString,
				new TypeToken<AuctionManageListEntityEntity>() {
				}.getType());

		list.addAll(result.getMessage());

		// The first reply sets up the list view through message 1; every later one only refreshes
		// it through message 2.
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
}
