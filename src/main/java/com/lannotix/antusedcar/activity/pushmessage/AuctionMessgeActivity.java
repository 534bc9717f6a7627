/*
 * Shows a paged list of notices of one type, where the type is the intent extra "id", and fetches
 * ten per page from the notice-list URL for the stored user id. Pull-down resets to page 1 and
 * empties the list; pull-up asks for the next page. Each successful response is parsed with Gson
 * and appended to the shared list, then a what=1 message is posted to UIHandler, which creates the
 * adapter and the row click listener once and afterwards only notifies the adapter. Tapping a row
 * reports the notice as seen, which triggers a local broadcast on success, and opens
 * PushMessageDetailActivity with the item's inform id. initView must run before initGetData,
 * because loading uses listView and titleTextView.
 */
package com.lannotix.antusedcar.activity.pushmessage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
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
import com.lannotix.antusedcar.adapter.AuctionMessageListAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.AuctionMessageEntity;
import com.lannotix.antusedcar.entity.AuctionMessageEntityEntity;
import com.lannotix.antusedcar.utils.GetSMSMessage;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.LinkedList;

/**
 * 拍卖的消息通知页面
 * 
 * 
 */
public class AuctionMessgeActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView backImageView;

	private TextView backTextView;

	private TextView titleTextView;

	private PullToRefreshListView listView;

	private AuctionMessageListAdapter mAdapter;

	/**
	 * Shared by the parse step, UIHandler and the adapter. It is created on the first successful
	 * parse and afterwards only cleared, never replaced, so the adapter keeps rendering the same
	 * instance.
	 */
	private LinkedList<AuctionMessageEntity> list;

	private RequestParams params;

	/**
	 * Notice type from the intent; it is sent as typeId both for the list request and for the seen
	 * report.
	 */
	private int messageType;

	private DownloadStarCarDetailRequest getAuctionMessage;

	private UIHandler handler;

	/**
	 * Current 1-based page index. It is reset to 1 on pull-down and incremented on pull-up, so
	 * after two pull-ups the next request carries pageIndex 3.
	 */
	private int addtimes = 1;

	/**
	 * Reports one notice as seen for this user and type. Only a "true" status triggers the
	 * broadcast; a failure is ignored, and the detail screen opens either way.
	 */
	private void setseeed(int typeId, String id) {
		String uid = (String) SPUserInfoUtil.get(AuctionMessgeActivity.this,
				"Uid", "");
		GetSMSMessage getSMSMessage = new GetSMSMessage();
		RequestParams params = new RequestParams();
		params.put("typeId", typeId);
		params.put("noticeId", id);
		params.put("Uid", uid);
		params.put("Source", 1);
		getSMSMessage.getsms(UrlUtils.UpdateSendIsSee, params,
				new GetSMSMessage.GetUserInfoListener() {
					@Override
					public void success(String statusCode, String SMSmessage) {
						if (statusCode.equals("true")) {
							BroadCastOrder();
						}
					}

					@Override
					public void fail(int statusCode, String statusMsg) {
					}

				});
	}

	/*
	 * 消息已查看，进行广播通知
	 */
	private void BroadCastOrder() {
		// Only receivers registered through LocalBroadcastManager for this action string receive
		// it; the "state" extra tells them a message was viewed.
		Intent intent = new Intent("android.intent.action.CART_BROADCAST");
		intent.putExtra("state", "seemessage");
		LocalBroadcastManager.getInstance(AuctionMessgeActivity.this)
				.sendBroadcast(intent);
	}

	@Override
	protected int getContentViewId() {
		return R.layout.auction_message;
	}

	@Override
	protected void initVariable() {
	}

	@Override
	protected void initView() {
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		backTextView = (TextView) findViewById(R.id.erji_back_text);
		titleTextView = (TextView) findViewById(R.id.erji_title_text);
		listView = (PullToRefreshListView) findViewById(R.id.auction_message_list);
	}

	@Override
	protected void initGetData() {
		AddRefresh();
		// The handler must exist before the first GetData, because UnparsedData posts to it when
		// the response arrives.
		handler = new UIHandler();
		addtimes = 1;
		GetData(addtimes);
	}

	/**
	 * 添加刷新
	 */
	private void AddRefresh() {
		PulltoRefreshDateLayout.newInstance().initLayoutDateView(listView, this);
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
		// BOTH enables pull-down refresh and pull-up paging on the same list.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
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

	/**
	 * 网络访问
	 */
	public void GetData(int addtimes) {
		// The type is read again on every page. A missing extra gives -1, which leaves the title
		// unchanged and sends typeId -1; only 1, 2 and 4 set a title.
		messageType = getIntent().getIntExtra("id", -1);
		if (messageType == 1) {
			titleTextView.setText("系统消息");
		} else if (messageType == 2) {
			titleTextView.setText("新车盘点");
		} else if (messageType == 4) {
			titleTextView.setText("商家活动");
		}
		String uid = (String) SPUserInfoUtil.get(AuctionMessgeActivity.this,
				"Uid", "");
		getAuctionMessage = new DownloadStarCarDetailRequest();
		params = new RequestParams();
		params.put("uid", uid);
		params.put("pageIndex", addtimes);// 页数
		params.put("pageSize", 10);// 每页条数
		params.put("typeId", messageType);
		getAuctionMessage.getData(UrlUtils.GET_SYSNOTICELIST, params,
				new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {

					@Override
					public void success(String statusCode, String responseString) {
						// Any status other than "true" is treated as no more data. Only the
						// spinner is stopped, and the page counter is not stepped back, so the
						// next pull-up asks for the page after it.
						if (statusCode.equals("true")) {
							UnparsedData(responseString);
						} else {
							toastMessage("无更多消息");
							if (listView != null) {
								listView.onRefreshComplete();
							}
						}
					}

					@Override
					public void fail(int statusCode, String statusMsg) {
						// On a network failure the list keeps its rows and only the refresh
						// indicator is cleared.
						toastMessage("网络请求失败");
						if (listView != null) {
							listView.onRefreshComplete();
						}
					}
				});
	}

	/**
	 * 解析数据
	 * 
	 * @param SMSmessage
	 */
	protected void UnparsedData(String SMSmessage) {
		if (list == null) {
			list = new LinkedList<AuctionMessageEntity>();
		}
		Gson gson = new Gson();
		AuctionMessageEntityEntity result = gson.fromJson(SMSmessage,
				new TypeToken<AuctionMessageEntityEntity>() {
				}.getType());
		// New rows are appended, so paging accumulates; a pull-down has already cleared the list
		// in changeList.
		list.addAll(result.getMessage());
		Message msg = new Message();
		// Code 1 is the only case UIHandler handles; any other value is ignored.
		msg.what = 1;
		handler.sendMessage(msg);
	}

	/**
	 * 点击事件调用的方法
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.erji_back_image:
		case R.id.erji_back_text:
			this.finish();
			break;

		default:
			break;
		}
	}

	private void changeList(boolean isRefresh) {
		PulltoRefreshDateLayout.newInstance().initLayoutDateView(listView, this);
		if (isRefresh) {
			addtimes = 1;
			if (list != null) {
				list.clear();
				// Notifying right after clearing removes stale rows at once, instead of waiting
				// for the reload.
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
			}
		} else {
			addtimes++;
		}
		GetData(addtimes);
	}

	/**
	 * 更新界面
	 * 
	 */
	@SuppressLint("HandlerLeak")
	private class UIHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 列表
				if (list == null) {
					toastMessage("没有数据");
				} else {
					if (listView != null) {
						listView.onRefreshComplete();
					}
					// The first page builds the adapter and the click listener; later pages only
					// notify, so the listener is attached once.
					if (mAdapter == null) {
						mAdapter = new AuctionMessageListAdapter(
								AuctionMessgeActivity.this, list);
						listView.setAdapter(mAdapter);
						listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// The click position is one ahead of the list index, so position 1
								// maps to list.get(0).
								setseeed(
										messageType,
										list.get(position - 1)
												.getID());
								Intent intent = new Intent(
										AuctionMessgeActivity.this,
										PushMessageDetailActivity.class);
								// The inform id becomes the "id" extra, which
								// PushMessageDetailActivity appends to the message page URL.
								intent.putExtra(
										"id",
										list.get(position - 1)
												.getInformID());
								startActivity(intent);
							}

						});
					} else {
						mAdapter.notifyDataSetChanged();
					}
				}
				break;
			}
		}
	}
}
