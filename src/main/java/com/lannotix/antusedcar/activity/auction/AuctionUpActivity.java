/*
 * Shows a paged, pull-to-refresh list of the user's auction entries in quote state, fetched from
 * the auction list endpoint with sate 1. initGetData asks for page 1. Each successful reply is
 * parsed by Gson and appended to a LinkedList that the adapter shares, then a Handler message
 * either builds the adapter and refresh listeners (first reply) or just redraws (later replies).
 * Pull down resets the page index to 1 and pull up moves it on, while empty or failed replies step
 * it back. onClick expects a row button's tag to hold its Integer row index. One button opens the
 * publish screen and the other checks for a detection report by VIN first.
 */
package com.lannotix.antusedcar.activity.auction;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.DetectionReportActivity;
import com.lannotix.antusedcar.adapter.AuctionMessangeListAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.AuctionManageListEntity;
import com.lannotix.antusedcar.entity.AuctionManageListEntityEntity;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.LinkedList;

public class AuctionUpActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backImageView;
	private TextView backTextView,titleTextView;
	private DownloadStarCarDetailRequest getSMSMessage;
	private RequestParams params;
	/**
	 * Created by the first parsed reply and never reassigned after that, so this field and the
	 * adapter keep working on the same list object.
	 */
	private LinkedList<AuctionManageListEntity> list;
	private AuctionMessangeListAdapter myAdapter;
	private PullToRefreshListView listView;
	private Handler handler;
	/**
	 * Stays true until the first reply is parsed, and picks whether the handler gets message 1
	 * (build the adapter) or 2 (only refresh).
	 */
	private Boolean first =true;
	/**
	 * 1-based page index sent as pageIndex, with 10 rows per page.
	 */
	private int addtimes;
	@Override
	protected int getContentViewId() {
		return R.layout.auction_up;
	}

	@Override
	protected void initVariable() {
		
	}

	@Override
	protected void initView() {
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		backTextView = (TextView) findViewById(R.id.erji_back_text);
		titleTextView = (TextView) findViewById(R.id.erji_title_text);
		listView=(PullToRefreshListView) findViewById(R.id.auction_up_list);
	}

	@Override
	protected void initGetData() {
		initTopbar();
		app = (MainApplication) this.getApplication();
		// UnparsedData posts to this handler, so adapter setup and redraws run on the Looper of
		// the thread that calls initGetData.
		handler = new UIHandler();
		addtimes=1;
		getData(addtimes);
	}

	private void initTopbar() {
          titleTextView.setText("报价中");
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
		case R.id.up_button:
			Intent intent=new Intent(AuctionUpActivity.this,Auction2PublishActivity.class);
			// The tag is cast to Integer and used as the list index, and the row's Aid, Aname and
			// BidNb go to the publish screen as extras.
			intent.putExtra("Aid", list.get((Integer) v.getTag()).getAid());
			intent.putExtra("Aname", list.get((Integer) v.getTag()).getAname());
			intent.putExtra("BidNb",list.get((Integer) v.getTag()).getBidNb());
			startActivity(intent);
			break;
		case R.id.assessment_Report: // 查看检测报告
			// The row's Psn, trimmed, is the VIN used to look up a report before any screen is
			// opened.
			String vin = list.get((Integer) v.getTag()).getPsn().trim();
			DownloadStarCarDetailRequest detectionRequest =
					new DownloadStarCarDetailRequest();
			RequestParams params = new RequestParams();
			params.put("vin", vin);
			// stated is 0 when app.isNotfromZhanTing() is true, otherwise 1.
			params.put("stated", app.isNotfromZhanTing()? 0 : 1);
			detectionRequest.getData(UrlUtils.GET_DETECTION_DETAIL, params,
					new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
						/** 获取数据成功后处理 */
						@Override
						public void success(String statusCode,
								String responseString) {
							// statusCode is a string, and only "true" opens
							// DetectionReportActivity with the same VIN and type 0; anything else
							// just toasts.
							if (statusCode.equals("true")) { // 有检测报告
								try {
									Intent intent =
											new Intent(
													AuctionUpActivity.this,
													DetectionReportActivity.class);
									intent.putExtra("vin", vin);
									intent.putExtra("type", 0);
									startActivity(intent);
								} catch (Exception e) {
									e.printStackTrace();
									toastMessage(e.toString());
								}
							} else // 无检测报告
								toastMessage("未找到相应信息");
						}

						/** 获取数据失败后处理 */
						@Override
						public void fail(int statusCode, String statusMsg) {
							toastMessage("网速有点小慢，请稍后再试");
							Log.d("sms", statusMsg);
						}
					});
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * With isRefresh true, the index goes back to 1 and the rows are cleared once the reply arrives, so
	 * the reply replaces them. Otherwise the index moves on one page.
	 */
	private void changeList(boolean isRefresh) {
		PulltoRefreshDateLayout.newInstance().initLayoutDateView(listView,this);
		if(isRefresh){
			addtimes = 1;
		}else{
			addtimes++;
		}
		getData(addtimes);
	}
	/**
	 * The parameter shadows the field, so the callbacks see the page that was requested, while
	 * writes through AuctionUpActivity.this change the stored index.
	 */
	protected void getData(final int addtimes) {
		String uid=(String) SPUserInfoUtil.get(this, "Uid", "");
		getSMSMessage = new DownloadStarCarDetailRequest();
		params = new RequestParams();
		params.put("uid",uid);
		params.put("sate", 1);
		params.put("pageIndex", addtimes);
		params.put("pageSize", 10);
		getSMSMessage.getData(UrlUtils.AUCTION_LIST, params,
				new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {

					@Override
					public void success(String statusCode, String SMSmessage) {
						if (statusCode.equals("true")) {
							// On the very first load list is still null, so nothing is cleared
							// here and UnparsedData creates the list.
							if (addtimes == 1 && list != null) {
								list.clear();
							}
							UnparsedData(SMSmessage);
						} else {
							// With no adapter yet (the first load came back empty) only the toast
							// appears.
							if (myAdapter != null) {
								listView.onRefreshComplete();
								// A refresh that finds nothing empties the screen. A later page
								// that finds nothing keeps the rows and steps the field back, e.g.
								// a pull up from 3 to 4 returns it to 3, so the next pull up asks
								// for 4 again.
								if (addtimes == 1) {
									list.clear();
								}
								myAdapter.notifyDataSetChanged();
								//超过最大页数
								AuctionUpActivity.this.addtimes=AuctionUpActivity.this.addtimes-1;
							}
							toastMessage("无更多车辆信息");
							
						}
					}

					@Override
					public void fail(int statusCode, String statusMsg) {
						if (listView != null) {
							listView.onRefreshComplete();
						}
						// Only pages past 1 step back, so a failed page 2 sets the field to 1 and
						// a failed page 1 leaves it at 1.
						if (addtimes > 1) {
							AuctionUpActivity.this.addtimes = addtimes - 1;
						}
						toastMessage("网速有点小慢，请稍后再试");
						Log.d("sms", statusMsg);
					}
				});
	}

	
    
	protected void UnparsedData(String SMSmessage) {
		if (list == null) {
			list = new LinkedList<AuctionManageListEntity>();
		}
		Gson gson = new Gson();
		AuctionManageListEntityEntity result =
				gson.fromJson(SMSmessage,
						new TypeToken<AuctionManageListEntityEntity>() {
						}.getType());
		// addAll appends, so pages pile up in order. A reload depends on the page 1 reply having
		// cleared the list first.
		list.addAll(result.getMessage());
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
    
	@SuppressLint("HandlerLeak")
	private  class UIHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// First reply: wires the adapter to the shared list, registers pull down as refresh
			// and pull up as next page, and enables both directions.
			case 1:
				if (list == null) {
					toastMessage("没有数据");
				} else {
					listView = (PullToRefreshListView) findViewById(R.id.auction_up_list);
					myAdapter = new AuctionMessangeListAdapter(AuctionUpActivity.this, list,AuctionUpActivity.this);
					listView.setAdapter(myAdapter);
					PulltoRefreshDateLayout.newInstance().initLayoutDateView(listView,AuctionUpActivity.this);
					listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

						@Override
						public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
							changeList(true);
						}

						@Override
						public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
							changeList(false);
						}
					});
					listView.setMode(PullToRefreshBase.Mode.BOTH);
				}
				break;
			// Later replies: the list is already updated, so ending the refresh animation and
			// notifying the adapter is enough.
			case 2:
				listView.onRefreshComplete();
				myAdapter.notifyDataSetChanged();
				break;

			}
		}
         
		
	}
		
}
