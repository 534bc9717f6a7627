/*
 * Shows the current user's browsing history in pages of ten entries, from
 * UrlUtils.Get_BrowseProduct. The user id is read from SPUserInfoUtil on every request, and each
 * successful reply is parsed into ScanInfoEntity and appended to the shared list. UIHandler finds
 * the list view and builds the adapter on the first reply and only refreshes it on later ones.
 * Pull-down and pull-up then reload page 1 or ask for the next page through changeList. Tapping an
 * entry opens StarCarDetailActivity with that entry's name, pid and storeid.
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
import com.lannotix.antusedcar.adapter.ScanListAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.ScanInfo;
import com.lannotix.antusedcar.entity.ScanInfoEntity;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.LinkedList;

public class ScanActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backImageView;
	private TextView backTextView;
	private TextView titleTextView;
	private ScanListAdapter myAdapter;
	/**
	 * Stays null until UIHandler handles the first page, which is why the request callbacks check
	 * it before stopping the refresh.
	 */
	private PullToRefreshListView listView;
	private LinkedList<ScanInfo> list;
	private Handler handler;
	private RequestParams params;
	private DownloadStarCarDetailRequest getSMSMessage;
	private Boolean first = true;
	/**
	 * Current page number, starting at 1; a failed request leaves it advanced, so the next pull-up
	 * asks for the page after the one that failed.
	 */
	private int addtimes;

	@Override
	protected int getContentViewId() {
		return R.layout.scan;
	}

	@Override
	protected void initVariable() {
		
	}
	
	/**
	 * true resets to page 1 and empties list before the reload; false moves to the next page, e.g.
	 * 1 to 2.
	 */
	private void changeList(boolean flag){
		PulltoRefreshDateLayout.newInstance().initLayoutDateView(listView, this);
		
		if(flag){
			addtimes = 1;
			list.clear();
			myAdapter.notifyDataSetChanged();
		}else{
			addtimes++;
		}
		getData(addtimes);
	}
	
	protected void getData(int addtimes) {

		// Falls back to an empty uid when none is stored; the request is still sent with it.
		String uid = (String) SPUserInfoUtil.get(this, "Uid", "");
		getSMSMessage = new DownloadStarCarDetailRequest();
		// A new RequestParams on each call, so only the uid and this page's paging keys are sent.
		params = new RequestParams();
		params.put("uid",uid);
		params.put("pageIndex", addtimes);
		params.put("pageSize", 10);

		getSMSMessage.getData(UrlUtils.Get_BrowseProduct, params,
				new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {

			@Override
			public void success(String statusCode,
					String SMSmessage) {
				// Any status other than "true" stops the spinner and reports that there are no
				// more entries, without touching list.
				if(statusCode.equals("true")){
					UnparsedData(SMSmessage);
				}else{
					if(listView!=null){
						listView.onRefreshComplete();
					}
					toastMessage("无更多车辆信息");				
				}
			}

			@Override
			public void fail(int statusCode, String statusMsg) {
				if(listView!=null){
					listView.onRefreshComplete();
				}
				toastMessage("网速有点小慢，请稍后再试");
				Log.d("sms", statusMsg);
			}
		});
	}

	@Override
	protected void initView() {
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		backTextView = (TextView) findViewById(R.id.erji_back_text);
		titleTextView = (TextView) findViewById(R.id.erji_title_text);
		
	}

	private void initTopbar() {
		titleTextView.setText("浏览记录");
	}

	@Override
	protected void initGetData() {
		initTopbar();
		handler = new UIHandler();

		addtimes = 1;
		getData(addtimes);
	}


	protected void UnparsedData(String SMSmessage) {
		if (list == null) {
			list = new LinkedList<ScanInfo>();
		}
		Gson gson = new Gson();
		// The TypeToken passes the full ScanInfoEntity type to Gson; the entries in its message
		// list are appended after those already shown.
		ScanInfoEntity result = gson.fromJson(SMSmessage,new TypeToken<ScanInfoEntity>() {
		}.getType());
		list.addAll(result.getMessage());
		// Only the first parsed reply triggers the adapter setup; every later reply only refreshes
		// it.
		if (first) {
			first = false;
			Message msg = new Message();
			msg.what = UIHandler.DATA_OK;
			handler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = UIHandler.ALL_OK;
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
	
	private class OnItemClickListenerImpl implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(ScanActivity.this, StarCarDetailActivity.class);
			intent.putExtra("name",list.get(position-1).getName());
			// Row positions run one ahead of list indices here, so row 1 opens list element 0; pid
			// and storeid arrive as strings and Integer.parseInt throws NumberFormatException on
			// non-numeric text.
			intent.putExtra("pid",Integer.parseInt(list.get(position-1).getPid()));
			intent.putExtra("storeid",Integer.parseInt(list.get(position-1).getStoreid()));
			startActivity(intent);
		}
	}
	
	@SuppressLint("HandlerLeak")
	private class UIHandler extends Handler{
    	public static final int ALL_OK = 2;
    	protected static final int DATA_OK = 1;
    	
        @Override  
        public void handleMessage(Message msg) {    		
        	switch (msg.what) {
        	case DATA_OK:
				if (list == null) {
					toastMessage("list=null");
					break;
				} else {
					// The list view is looked up only here, once data exists, and the refresh
					// listener, both-direction mode and click listener are attached with it, so no
					// pull gesture can happen before the first page arrives.
					listView = (PullToRefreshListView) findViewById(R.id.scan_listview);
					myAdapter = new ScanListAdapter(ScanActivity.this,list);
					listView.setAdapter(myAdapter);
					PulltoRefreshDateLayout.newInstance().initLayoutDateView(listView, ScanActivity.this);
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
				
			case ALL_OK:
				// For later pages the rows are already in list, so stopping the spinner and
				// notifying the adapter is enough.
				listView.onRefreshComplete();
				myAdapter.notifyDataSetChanged();
			default:
				break;
				
			}
				
        }
	}
}
