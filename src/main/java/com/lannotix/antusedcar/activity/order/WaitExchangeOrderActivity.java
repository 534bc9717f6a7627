/*
 * Shows the signed-in user's orders in a pull-to-refresh list. The orders are requested with state
 * 2, ten per page. initGetData creates the UI handler and requests page 1, and the network
 * callback passes the JSON to UnparsedData, which appends the parsed orders to the shared list.
 * UnparsedData posts message 1 for the first response and message 2 after that. Message 1 builds
 * the adapter and attaches the refresh and item-click listeners, so pull gestures only work after
 * a first successful load, while message 2 only redraws.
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
import com.lannotix.antusedcar.adapter.WaitExchangeOrderAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.AuctionOrderEntity;
import com.lannotix.antusedcar.entity.AuctionOrderInfo;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.LinkedList;

/**
 * 描述：已退换订单界面
 * 
 */

public class WaitExchangeOrderActivity extends BaseActivity implements View.OnClickListener {
	
	private PullToRefreshListView listView;//下拉刷新列表
	private ImageView backImageView;//返回按钮
	
	private WaitExchangeOrderAdapter mAdapter;//列表适配器
	/**
	 * Backs the adapter and is created lazily by the first parsed response, so it stays null until
	 * then; refresh and item-click handlers only exist after that point.
	 */
	private LinkedList<AuctionOrderEntity> list;
	
	/**
	 * Must be assigned in initGetData before any response arrives, because UnparsedData posts to
	 * it unconditionally.
	 */
	private Handler handler;//定义Handler
	//定义判断是否为第一次数据，是否为下拉刷新
	private Boolean first = true;
	
	/**
	 * Page number sent as pageIndex: reset to 1 on pull-down and incremented on each pull-up.
	 */
	private int addtimes;//加载更多+1
	private RequestParams params;
	private DownloadStarCarDetailRequest request;
	private TextView titleTextView;//标题
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTopbar();
	}

	private void initTopbar() {
		// Relies on initView having already assigned titleTextView during super.onCreate, since
		// nothing else here sets it.
		titleTextView.setText("已退换订单");
	}

	/**
	 * 描述：刷新和加载更多点击方法
	 */
	private void changeList(boolean flag){
		PulltoRefreshDateLayout.newInstance().initLayoutDateView(listView, WaitExchangeOrderActivity.this);
		// Pull-down restarts at page 1 and empties the list first, so the reloaded page replaces
		// the rows instead of duplicating them. Pull-up advances the page: after pages 1 and 2 the
		// next pull-up asks for pageIndex 3, which is rows 21–30 at ten per page.
		if (flag){
			addtimes = 1;
			list.clear();
			mAdapter.notifyDataSetChanged();
		}else {
			addtimes++;
		}
			requestAuctionOrderData(addtimes);
	}
	
	/**
	 * 描述：解析方法
	 */
	public void UnparsedData(String SMSmessage){
		
		if(list == null){
			list = new LinkedList<AuctionOrderEntity>();
		}
		Gson gson = new Gson();
		AuctionOrderInfo result = gson.fromJson(SMSmessage,new TypeToken<AuctionOrderInfo>(){}.getType());
		// Appends after the rows already held, so successive pull-up pages accumulate in one list.
		list.addAll(result.getMessage());
		// Only the very first successful response sets up the list view with message 1; every
		// later one, whether a refresh or a next page, just redraws with message 2.
		if (first){
			first = false;
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
			
		}else {
			Message msg = new Message();
			msg.what = 2;
			handler.sendMessage(msg);
		}
		
	}
	
	@Override
	protected int getContentViewId() {
		return R.layout.daituihuan_order_list;
	}

	@Override
	protected void initVariable() {
		
	}

	@Override
	protected void initView() {
		titleTextView = (TextView) findViewById(R.id.erji_title_text);
		backImageView = (ImageView) findViewById(R.id.erji_back_image);//返回按钮
		listView = (PullToRefreshListView) findViewById(R.id.daituihuan_list);//下拉刷新控件
	}

	@Override
	protected void initGetData() {
		handler = new UIHandler();
		addtimes = 1;//加载更多标签
		requestAuctionOrderData(addtimes);//请求竞拍信息
	}

	@Override
	protected void initWidgetListener() {
		backImageView.setOnClickListener(this);
	}

	@Override
	protected void bindData() {
		
	}

	@Override
	protected void afterGetBindData(int what, Object data) {
		
	}

	@Override
	protected Activity getAppActivity() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.erji_back_image://返回按钮点击
			finish();//关闭当前Activity，回到前一个Activity
			break;
		}
	}

	/**
	 * 描述：请求竞拍信息数据
	 */
	private void requestAuctionOrderData(int addtimes){
		String uid = (String) SPUserInfoUtil.get(WaitExchangeOrderActivity.this,"Uid","");
		request = new DownloadStarCarDetailRequest();
		params = new RequestParams();
		params.put("uid", uid);
		// State 2 selects this screen's orders; the pending-payment screen queries the same
		// endpoint with state 1.
		params.put("state", 2);//订单状态
		params.put("pageIndex", addtimes);
		params.put("pageSize", 10);
		
		request.getData(UrlUtils.GET_AUCTION_ORDER,params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
			
			@Override
			public void success(String statusCode, String responseString) {
				// The listener reports the server's status flag as the string "true". Any other
				// value is shown as no more data and also ends the refresh spinner, for example
				// after a pull-up past the last page.
				if(statusCode.equals("true")){
					UnparsedData(responseString);//解析方法
				}
				else {
					toastMessage("暂无更多信息");
					if(listView != null){
						listView.onRefreshComplete();
					}
				}
			}
			
			@Override
			public void fail(int errorNo, String errorMsg) {
				if(listView != null){
					listView.onRefreshComplete();
				}
				toastMessage("网速有点小慢，请稍后再试");
			}
		});
	}
	
	//处理Handler
	@SuppressLint("HandlerLeak")
	private class UIHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if(list == null){
					toastMessage("没有数据");
				}
				else {
					if(listView != null){
						listView.onRefreshComplete();
					}
					// Looks the list view up again and installs a new adapter; because message 1
					// is sent only once, this setup runs a single time per activity instance.
					listView = (PullToRefreshListView) findViewById(R.id.daituihuan_list);//下拉刷新控件
					mAdapter = new WaitExchangeOrderAdapter(WaitExchangeOrderActivity.this, list);
					listView.setAdapter(mAdapter);
					PulltoRefreshDateLayout.newInstance().initLayoutDateView(listView, WaitExchangeOrderActivity.this);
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
					
					//设置模式为既能上拉也能下拉
					listView.setMode(PullToRefreshBase.Mode.BOTH);
					
					//监听上下列表item的点击事件
					listView.setOnItemClickListener(new OnItemClickListenerImpl());
					
				}
				break;
			case 2:
				// Stops the pull spinner and redraws from the shared list, which UnparsedData has
				// already refilled or extended.
				listView.onRefreshComplete();
				mAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 描述：内部类-监听上下列表item的点击事件
	 */
	private class OnItemClickListenerImpl implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			//listView多设置了一个Header，所以position：0表示Header，1表示真正数据的第一行的index
			Intent intent = new Intent(WaitExchangeOrderActivity.this, AuctionDetailActivity.class);
			intent.putExtra("aid",list.get(position -1).getAid());
			startActivity(intent);
		}
	}
}
