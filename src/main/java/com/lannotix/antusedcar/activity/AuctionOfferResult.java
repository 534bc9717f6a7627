/*
 * Shows the bid details of one auction, picked by the "aid" intent extra: product name, seckill,
 * start and current prices, bid count, image, a countdown to the end time, and lists of current
 * and earlier bids. getData posts the page to UrlUtils.JINGJIA_DETAIL and hands the parsed
 * AuctionOfferBean to setData, which fills the header and appends the records to list. Pull-down
 * resets to page 1 and clears list before the request; pull-up asks for the next page. setData
 * reads the field addtimes to decide whether to build the history list.
 */
package com.lannotix.antusedcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.auction.AuctionUserinfo;
import com.lannotix.antusedcar.adapter.AuctionerHistoryListAdapter;
import com.lannotix.antusedcar.adapter.AuctionerNewListAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.bbs.tools.GetDataRequest;
import com.lannotix.antusedcar.custom.CustomListView;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.downloaddata.AuctionOfferRequest;
import com.lannotix.antusedcar.entity.AuctionOfferBean;
import com.lannotix.antusedcar.utils.MoneyTool;
import com.lannotix.antusedcar.utils.TimeTextView;
import com.lannotix.antusedcar.utils.TimesTamp;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍卖最新报价
 */
public class AuctionOfferResult extends BaseActivity implements View.OnClickListener{

	private ImageView backImageView;
	private TextView backTextView,titleTextView,AuctionProductName,SeckillPrice,OnsetPrice,NowPrice,AuctionTimes;
	private AuctionOfferRequest auctionOfferRequest;
	private AuctionOfferBean auctionOfferBean;
	/**
	 * listview shows the paged current bids from list; historyList shows the earlier bids and is
	 * built only from a page 1 reply.
	 */
	private CustomListView listview,historyList;
	private LinearLayout historyLaout;
	private List<AuctionOfferBean.AuctionRecordListBean> auctionRecordList;
    private List<AuctionOfferBean.AuctionRecordHistoryBean> auctionRecordHistory;
	/**
	 * Accumulates current bids across pages; only a pull-down in changeList clears it.
	 */
	private List<AuctionOfferBean.AuctionRecordListBean> list;
	private AuctionerNewListAdapter myAdapter;
	private AuctionerHistoryListAdapter historyAdapter;
	private RequestParams params;
	/**
	 * 1-based page index. setData reads this field, not the value that was passed to getData.
	 */
	private int addtimes;
	private TimeTextView timeTextView;
	private TextView downtimeTextView,priceName;
	/**
	 * Countdown parts split from the remaining time in setData and handed to timeTextView.
	 */
	private int day, hour, minute, second;
	private ImageView auctionIV;
	private PullToRefreshScrollView scrollView;
	@Override
	protected int getContentViewId() {
		return R.layout.auction_offer_result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// titleTextView is assigned in initView, so this depends on super.onCreate having called
		// it.
		initTitle();
	}

	private void initTitle() {
		titleTextView.setText("竞价详情");
	}

	@Override
	protected void initVariable() {
		
	}

	@Override
	protected void initView() {
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		backTextView = (TextView) findViewById(R.id.erji_back_text);
		titleTextView = (TextView) findViewById(R.id.erji_title_text);
		listview=(CustomListView)findViewById(R.id.auction_offer_list);
		AuctionProductName=(TextView)findViewById(R.id.auction_product_name);
		SeckillPrice=(TextView)findViewById(R.id.seckill_price);
		OnsetPrice=(TextView)findViewById(R.id.onset_price);
		NowPrice=(TextView)findViewById(R.id.now_price);
		AuctionTimes=(TextView)findViewById(R.id.times_auction);
		downtimeTextView = (TextView) findViewById(R.id.id_downtime);
		timeTextView = (TimeTextView) findViewById(R.id.id_downtime_text);
		auctionIV=(ImageView)findViewById(R.id.auctionIV);
		scrollView=(PullToRefreshScrollView)findViewById(R.id.auction_carScrollview);
		priceName=(TextView)findViewById(R.id.price_name);
		historyLaout=(LinearLayout)findViewById(R.id.history_layout);
		historyList=(CustomListView)findViewById(R.id.auction_offer_history_list);
	}

	@Override
	protected void initGetData() {
		// A true "Station" extra relabels the price line as the deal price.
		if (getIntent().getBooleanExtra("Station", false)) {
			priceName.setText("成交价:");
		}
		addtimes = 1;

		getData(addtimes);
		PulltoRefreshDate();
	}
	
	/**
	 * 下拉刷新
	 */
	private void PulltoRefreshDate() {
		PulltoRefreshDateLayout.newInstance().initLayoutDateView(scrollView, AuctionOfferResult.this);
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

				changeList(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

				changeList(false);
			}
		});

		scrollView.setMode(PullToRefreshBase.Mode.BOTH);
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
		// The view tag must hold the row's index in list as text, or parseInt or get throws. The
		// user screen opens only when the intent's "flag" extra is 1.
		case R.id.touxiang:
			if(getIntent().getIntExtra("flag", -1) == 1){
			Intent intent = new Intent(AuctionOfferResult.this, AuctionUserinfo.class);
			intent.putExtra("Uid", String.valueOf(list.get(Integer.parseInt(v.getTag().toString())).getUid()));
			startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
	
	protected void getData(int addtimes) {
		
		GetDataRequest request = new GetDataRequest();
		params = new RequestParams();
		// A missing "aid" extra sends -1.
		params.put("aid", this.getIntent().getIntExtra("aid", -1));
		params.put("pageIndex", addtimes);
		params.put("pageSize", 10);
		request.getData(UrlUtils.JINGJIA_DETAIL, params, new GetDataRequest.GetDataListener() {
			
			@Override
			public void success(String statusCode, String responseString) {
				if (statusCode.equals("true")) {
					Gson gson = new Gson();
					// On success, setData fills the views and also ends the refresh; the other
					// paths end it here.
					auctionOfferBean = gson.fromJson(responseString, AuctionOfferBean.class);
	                setData();
				} else {
					if (scrollView != null) {
						scrollView.onRefreshComplete();
					}
	                toastMessage(responseString);
				}
			}
			
			@Override
			public void fail(int statusCode, String statusMsg) {
				if (scrollView != null) {
					scrollView.onRefreshComplete();
				}
				toastMessage(statusMsg);
			}
		});
		
	}
	private void setData() {
		AuctionProductName.setText(auctionOfferBean.getAname());
		// Each price goes through MoneyTool.quWanHouZhui and is parsed as a double, and a
		// non-numeric result throws NumberFormatException. A zero seckill hides its line; a zero
		// start or current price shows placeholder text instead.
		if(Double.parseDouble(MoneyTool.quWanHouZhui(auctionOfferBean.getSeckill()))==0){
			SeckillPrice.setVisibility(View.GONE); 
		}else {
			
			SeckillPrice.setText("秒杀价:"+auctionOfferBean.getSeckill());
		}
		if(Double.parseDouble(MoneyTool.quWanHouZhui(auctionOfferBean.getOnset()))==0){
			
			OnsetPrice.setText("无起拍价"); 
		}else {
			OnsetPrice.setText("起拍价:"+auctionOfferBean.getOnset());
		}
		if(Double.parseDouble(MoneyTool.quWanHouZhui(auctionOfferBean.getNowPrice()))==0){
			NowPrice.setText("暂无报价"); 
		}else {
			NowPrice.setText("最高价:"+auctionOfferBean.getNowPrice());
		}
		AuctionTimes.setText(auctionOfferBean.getCount()+"人次出价");
		ImageLoader.getInstance().displayImage(auctionOfferBean.getShowImg() , auctionIV);
    	// Past the end time, the countdown is hidden and the ended label shown. Otherwise the
    	// remaining seconds become a day/hour/minute/second countdown.
    	if (System.currentTimeMillis() > TimesTamp.getLongDate(auctionOfferBean.getEndTime())) {
			timeTextView.setVisibility(View.GONE);
			downtimeTextView.setVisibility(View.VISIBLE);
			downtimeTextView.setText("已结束");
		}else {
			timeTextView.setVisibility(View.VISIBLE);
			downtimeTextView.setVisibility(View.GONE);
			String takeTime = TimesTamp.millisToStringModel(1000 * (long)auctionOfferBean.getEndTimeSeconds(), true, true, "", "", "");
    		// Expects three colon-separated integers, hours first. Hours of 24 or more are folded
    		// into days, so 50 hours becomes day 2, hour 2.
    		String [] time = takeTime.split(":");
    		hour = Integer.parseInt(time[0]);
            minute = Integer.parseInt(time[1]);
    		second = Integer.parseInt(time[2]);
    		if ((hour < 24)){
                day = 0;
            } else{
                day = hour / 24;
                hour = hour - 24 * day;
            }
            int[] Times = {day,hour, minute, second};
            // A remaining time of all zeros also shows the ended label, though the zero times are
            // still handed to timeTextView below.
            if(day == 0 && hour == 0 && minute == 0 && second == 0){
            	timeTextView.setVisibility(View.GONE);
    			downtimeTextView.setVisibility(View.VISIBLE);
    			downtimeTextView.setText("已结束");
            }
    		timeTextView.setTimes(Times);
    		// setData runs again on every refresh, so run is only called when the countdown does
    		// not report itself running.
    		if(!timeTextView.isRun()){
    			timeTextView.run();
			}
		}
    	auctionRecordList = auctionOfferBean.getAuctionRecordList();
        if (list == null) {
            list = new ArrayList<>();
        }
        auctionRecordHistory = auctionOfferBean.getAuctionRecordHistory();
        if(scrollView != null){
        	scrollView.onRefreshComplete();
        }
        // An empty page hides the history block and shows a no-more-bids toast; rows already in
        // list are kept.
        if(auctionRecordList.size() == 0){
        	historyLaout.setVisibility(View.GONE);
        	toastMessage("没有更多报价");
        }else {
        	historyLaout.setVisibility(View.VISIBLE);
        	list.addAll(auctionRecordList);
        	//报价人数列表
		       if(myAdapter==null){
		    	   // The adapter is made once around list, so list must be changed in place for
		    	   // notifyDataSetChanged to show new rows.
		    	   myAdapter=new AuctionerNewListAdapter(AuctionOfferResult.this, list, AuctionOfferResult.this);
		    	   listview.setAdapter(myAdapter);
		       } else {
		    	   myAdapter.notifyDataSetChanged();
		       }
		       
		       // History arrives only with page 1, and its adapter is built once around the first
		       // history list received.
		       if(addtimes == 1){
		    	 //历史列表
		    	   if(auctionRecordHistory.size() == 0){
		    		   historyLaout.setVisibility(View.GONE);
		    		   historyList.setVisibility(View.GONE);
		    	   }else {
		    		   historyLaout.setVisibility(View.VISIBLE);
		    		   historyList.setVisibility(View.VISIBLE);
		    		   if (historyAdapter == null) {
		    			   historyAdapter = new AuctionerHistoryListAdapter(AuctionOfferResult.this, auctionRecordHistory, AuctionOfferResult.this);
				    	   historyList.setAdapter(historyAdapter);
		    		   }
		    	   }
		       }
        }
	}
	private void changeList(boolean flag) {
		PulltoRefreshDateLayout.newInstance().initLayoutDateView(scrollView, AuctionOfferResult.this);
		// Pull-down empties list and redraws before the request, so the bid list is blank until
		// the page 1 reply arrives.
		if(flag){
			addtimes = 1;
			if (list != null)
				list.clear();
			if (myAdapter != null)
				myAdapter.notifyDataSetChanged();
		}else {
			addtimes++;
		}
		getData(addtimes);
		
		
		// 200 ms after any pull, the refresh indicator is ended and the bid list redrawn, whether
		// or not the reply has arrived.
		scrollView.postDelayed(new Runnable() {

			@Override
			public void run() {

				scrollView.onRefreshComplete();
				if (myAdapter != null) {
					myAdapter.notifyDataSetChanged();
				}
			}
		}, 200);
	}
}
