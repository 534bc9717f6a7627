/*
 * Lists the signed-in user's auctions that have not started yet, using the same paged,
 * pull-to-refresh flow with "sate" 4. initGetData fetches page 1 through getData. On success,
 * UnparsedData appends the parsed entries to the shared list and signals UIHandler: message 1 the
 * first time to build the adapter and listeners, message 2 afterwards to redraw. Pulls call
 * changeList, which moves the page counter and fetches again; failures step the counter back. Only
 * the back controls are handled in onClick; tapping a row opens the detail screen.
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
import com.lannotix.antusedcar.adapter.AuctionToStartListAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.AuctionManageListEntity;
import com.lannotix.antusedcar.entity.AuctionManageListEntityEntity;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.LinkedList;

public class AuctionToStartActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backImageView;
	private TextView backTextView,titleTextView;
	private DownloadStarCarDetailRequest getSMSMessage;
	private RequestParams params;
	/**
	 * Stays null until a reply parses; after that the adapter holds this same list, so changes
	 * need only notifyDataSetChanged.
	 */
	private LinkedList<AuctionManageListEntity> list;
	private Handler handler;
	private AuctionToStartListAdapter myAdapter;
	private PullToRefreshListView listView;
	/**
	 * pageIndex for the next request: starts at 1, is reset to 1 by pull down, is incremented by
	 * pull up, and drops back by one on failure.
	 */
	private int addtimes;
	/**
	 * Cleared by the first parsed reply and never set again, so only that reply creates the
	 * adapter.
	 */
	private Boolean first=true; //是不是第一次下载数据

	@Override
	protected int getContentViewId() {
		return R.layout.auction_mian;
	}

	@Override
	protected void initVariable() {

	}

	@Override
	protected void initView() {
		backImageView=(ImageView) findViewById(R.id.erji_back_image);
		backTextView=(TextView) findViewById(R.id.erji_back_text);
		titleTextView=(TextView) findViewById(R.id.erji_title_text);
		listView = (PullToRefreshListView) findViewById(R.id.auction_up_list);
	}

	@Override
	protected void initGetData() {
		initTopbar();
		app = (MainApplication) getApplication();
        // Must exist before the reply to the first getData call reaches UnparsedData, which posts
        // to it.
        handler = new UIHandler();
		addtimes=1;
		getData(addtimes);
	}
	private void initTopbar() {
		titleTextView.setText("待开拍");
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
		// Only the two back controls are handled here; any other view id is ignored.
		switch (v.getId()) {
		case R.id.erji_back_image:
		case R.id.erji_back_text:
			AuctionToStartActivity.this.finish();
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
		if (isRefresh) {
			this.addtimes = 1;
			this.list.clear();
			this.myAdapter.notifyDataSetChanged();
		} else {
			// A failed or empty page undoes this increment in getData's callbacks.
			this.addtimes++;
		}
		this.getData(this.addtimes);
	}
	/**
	 * Runs on the thread that built it, because no Looper is passed.
	 */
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
				myAdapter = new AuctionToStartListAdapter(
						AuctionToStartActivity.this, list,AuctionToStartActivity.this);
				// The adapter wraps list directly, so later pages appended by UnparsedData show
				// after notifyDataSetChanged.
				listView.setAdapter(myAdapter);
				PulltoRefreshDateLayout.newInstance().initLayoutDateView(
						listView, AuctionToStartActivity.this);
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
				// Turns on both gestures: pull down calls changeList(true), pull up calls
				// changeList(false).
				listView.setMode(PullToRefreshBase.Mode.BOTH);
				listView.setOnItemClickListener(new OnItemClickListenerImpl());
				break;

			case 2:
				// Message 2 arrives after the list has already been grown.
				listView.onRefreshComplete();
				myAdapter.notifyDataSetChanged();
				break;
			}
		}
		private class OnItemClickListenerImpl implements AdapterView.OnItemClickListener{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent in = new Intent(AuctionToStartActivity.this,AuctionDetailActivity.class);
				// Minus one skips the header row the pull-to-refresh ListView counts at position
				// 0; a non-numeric aid throws NumberFormatException.
				in.putExtra("aid",Integer.parseInt(list.get(position-1).getAid()));
				in.putExtra("flag", 8);
				startActivity(in);
			}

		}
	}

	/**************************************************************************
	 * 连接服务器获取数据，并且保存
	 *************************************************************************/
	protected void getData(int addtimes) {
		String uid = (String) SPUserInfoUtil.get(this, "Uid", "");
		getSMSMessage = new DownloadStarCarDetailRequest();
		params = new RequestParams();
		params.put("uid", uid);
		// This "sate" value is the only request parameter that differs from the ended-auctions
		// screen, which sends 5.
		params.put("sate", 4);
		params.put("pageIndex", addtimes);
		params.put("pageSize", 10);
		// The callbacks read the captured page number: a failure on page 2 sets the field to 1,
		// and a failure on page 1 leaves it at 1.
		getSMSMessage.getData(UrlUtils.AUCTION_LIST, params,
				new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
					@Override
					public void success(String isSuccess, String smsString) {
						// When the flag is not "true", the page is treated as empty: the refresh
						// indicator stops and a toast is shown.
						if (isSuccess.equals("true")) {
							UnparsedData(smsString);
						} else {
							if(addtimes > 1){
								AuctionToStartActivity.this.addtimes = addtimes - 1;
							}
							if(listView != null){
								listView.onRefreshComplete();
							}
							toastMessage("无更多车辆信息");
						}
					}
					@Override
					public void fail(int errorCode, String smsString) {
						if(addtimes > 1){
							AuctionToStartActivity.this.addtimes = addtimes - 1;
						}
						if(listView != null){
							listView.onRefreshComplete();
						}
						toastMessage("网速有点小慢，请稍后再试");
						Log.d("sms",smsString);
					}
				});
	}
	/**
	 * 解析服务器返回的数据
	 *
	 */
	protected void UnparsedData(String smsString) {
		// The first successful reply creates the list; each later reply adds to it rather than
		// replacing it.
		if(list==null){
			list = new LinkedList<AuctionManageListEntity>();
		}
		Gson gson = new Gson();
		AuctionManageListEntityEntity result = gson.fromJson(smsString,
				new TypeToken<AuctionManageListEntityEntity>() {
				}.getType());

		list.addAll(result.getMessage());

		// Picks setup (message 1) once, then only refresh (message 2) for every later page.
		if(first){
			first = false;
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		}else{
			Message msg = new Message();
			msg.what = 2;
			handler.sendMessage(msg);
		}
	}
}
