/*
 * Lists the user's paid car payments page by page in a pull-to-refresh list and lets the user tick
 * rows to total their paid amounts. requestYifuMoneyData fetches page addtimes with ten rows per
 * page. UnparsedData appends the rows to list and posts a message to UIHandler, which builds the
 * adapter and refresh listeners on the first success and only refreshes the list after that.
 * changeList drives paging: pull-down restarts at page 1 and pull-up asks for the next page. Ticks
 * are kept in each entity's state flag, and count sums the ticked rows into the footer total.
 */
package com.lannotix.antusedcar.activity.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.adapter.YifuMoneyAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.DaifuchekuanEntity;
import com.lannotix.antusedcar.entity.DaifuchekuanInfo;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.math.BigDecimal;
import java.util.LinkedList;

/**
 * 已付车款
 */
public class PrepaidMoneyActivity extends BaseActivity implements View.OnClickListener{
	private PullToRefreshListView listView;
	private LinearLayout dibuLayout,quanxuanLayout;
	/**
	 * Whether the select-all control is on; it is reset to false on a pull-down refresh.
	 */
	private boolean allState=false;
	private TextView titleTextView,hejiTextView;
	private ImageView backImageView,quanxuanImageView;
	private LinkedList<DaifuchekuanEntity> list;
	private YifuMoneyAdapter mAdapter;
	private RequestParams params;
	/**
	 * Current page index, starting at 1; it is rolled back when a later page comes back empty or
	 * fails.
	 */
	private int addtimes;
	/**
	 * Decides which message UnparsedData sends. It is never set back to true, so a pull-down
	 * reload reuses the adapter built on the first load.
	 */
	private Boolean first=true;
	private UIHandler handler;
	private DownloadStarCarDetailRequest request;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitle();
		
	}
	
	@Override
	protected int getContentViewId() {
		return R.layout.daifuchekuan_list;
	}

	@Override
	protected void initVariable() {
		
	}
	
	private void initTitle(){
		titleTextView.setText("已付车款");
	}

	@Override
	protected void initView() {
		titleTextView=(TextView) findViewById(R.id.erji_title_text);
		backImageView=(ImageView) findViewById(R.id.erji_back_image);
		listView = (PullToRefreshListView) findViewById(R.id.daifukuan_list);
		quanxuanImageView=(ImageView) findViewById(R.id.quanxuan_image);
		hejiTextView=(TextView) findViewById(R.id.heji_jine);
		quanxuanLayout=(LinearLayout) findViewById(R.id.quanxuan_layout);
		dibuLayout = (LinearLayout) findViewById(R.id.dibu_layout);	
	}

	@Override
	protected void initGetData() {
		// The handler must exist before the first response arrives, because UnparsedData posts to
		// it.
		handler=new UIHandler();
		addtimes=1;
		requestYifuMoneyData(addtimes);
	}

	@Override
	protected void initWidgetListener() {
		backImageView.setOnClickListener(this);
		quanxuanImageView.setOnClickListener(this);
		quanxuanLayout.setOnClickListener(this);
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
		case R.id.quanxuan_image:
		case R.id.quanxuan_layout:
			if(mAdapter == null){
				break;
			}
			if(allState == false){
				for(int i=0;i<list.size();i++){
					list.get(i).setState(true);
				}
				allState=true;
				quanxuanImageView.setImageResource(R.drawable.quanxuan2);
			}else{
				for(int i=0;i<list.size();i++){
					list.get(i).setState(false);
				}
				allState=false;
				quanxuanImageView.setImageResource(R.drawable.quanxuan1);
			}
			mAdapter.notifyDataSetChanged();
			count();
			break;
		case R.id.xuanze_layout:
			// The tapped view's tag is read as an Integer index into list, and that row's flag is
			// flipped.
			if(list.get((Integer)views.getTag()).getState()){
				list.get((Integer)views.getTag()).setState(false);
			}else{
				list.get((Integer)views.getTag()).setState(true);
			}
			mAdapter.notifyDataSetChanged();
			count();
			break;
		default:
			break;
		}
		
	}
	
	private void count() {
		// Adds the prepaid amount of every ticked row. Example: ticked rows of 1.5 and 2.25 plus
		// one unticked row give a total of 3.75; with no ticked rows the total is 0.
		BigDecimal total=new BigDecimal("0");
		for(int i=0;i<list.size();i++){
			if(list.get(i).getState()){
				BigDecimal price = new BigDecimal(list.get(i).getPrePaid());
				total=total.add(price);
			}
		}
		hejiTextView.setText("合计:"+String.valueOf(total));
	}
	
	@SuppressLint("HandlerLeak")
	private class UIHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (list == null) {
					toastMessage("没有数据");
				} else {
					if (listView != null) {
						listView.onRefreshComplete();
					}
					mAdapter = new YifuMoneyAdapter(PrepaidMoneyActivity.this,list,PrepaidMoneyActivity.this);
					listView.setAdapter(mAdapter);
					PulltoRefreshDateLayout.newInstance().initLayoutDateView(listView,
							PrepaidMoneyActivity.this);
					// Refresh listeners are attached only here, on the first successful page, so
					// pulling does nothing until data has loaded once.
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
					listView.setOnItemClickListener(new OnItemClickListenerImpl());
				}
				break;
			case 2:
				// Later pages and reloads reuse the adapter built in case 1; it only needs to be
				// told that list changed.
				listView.onRefreshComplete();
				mAdapter.notifyDataSetChanged();
				break;
			}
		}
	}

	private class OnItemClickListenerImpl implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent=new Intent(PrepaidMoneyActivity.this,PrepaidMoneyRecordActivity.class);
			// The first data row arrives as position 1, so one is subtracted to index list; the
			// row's order number is passed to the record screen.
			intent.putExtra("orderNo", list.get(position-1).getOrderNo());
			startActivity(intent);
		}
	}
	
	private void requestYifuMoneyData(final int addtimes){
		String  uid = (String) SPUserInfoUtil.get(this, "Uid", "");
		request=new DownloadStarCarDetailRequest();
		params=new RequestParams();
		params.put("uid", uid);
		params.put("payStatus", 2);
		params.put("pageIndex", addtimes);
		params.put("pageSize", 10);
		request.getData(UrlUtils.PAYCARPRICE, params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
			
			@Override
			public void success(String statusCode, String responseString) {
				if(statusCode.equals("true")){
					UnparsedData(responseString);
				}else{
					// A non-"true" status means there are no rows. On page 1 the bottom bar is
					// hidden. On a later page, addtimes is set back so the next pull-up asks for
					// the same page again. Example: pulling up on page 3 requests page 4, and an
					// empty reply resets addtimes to 3.
					if(addtimes ==1){
						dibuLayout.setVisibility(View.GONE);
					}
					toastMessage("暂无更多信息");
					if(addtimes > 1){
						// The parameter shadows the field, so the field is written through the
						// outer this.
						PrepaidMoneyActivity.this.addtimes = addtimes - 1;
					}
					if (listView != null) {
						listView.onRefreshComplete();
					}
				}
			}
			
			@Override
			public void fail(int statusCode, String failure) {
				// A failed request rolls the page back in the same way as an empty reply.
				if(addtimes > 1){
					PrepaidMoneyActivity.this.addtimes = addtimes - 1;
				}
				if (listView != null) {
					listView.onRefreshComplete();
				}
				toastMessage("网速有点小慢，请稍后再试");
			}
		});
	}
	
	private void changeList(boolean isDown){
		PulltoRefreshDateLayout.newInstance().initLayoutDateView(listView, PrepaidMoneyActivity.this);
		if(isDown){
			// Pull-down resets to page 1, empties the list, clears select-all and recounts the
			// total before reloading.
			addtimes=1;
			list.clear();
			allState=false;
			quanxuanImageView.setImageResource(R.drawable.quanxuan1);
			mAdapter.notifyDataSetChanged();
			count();
		}else{
			addtimes++;
		}
		requestYifuMoneyData(addtimes);
	}
	
	public void UnparsedData(String string) {
		// Rows are appended, so pages accumulate; a pull-down relies on changeList having cleared
		// list first.
		if(list == null){
			list=new LinkedList<DaifuchekuanEntity>();
		}
		Gson gson=new Gson();
		DaifuchekuanInfo result=gson.fromJson(string, new TypeToken<DaifuchekuanInfo>(){}.getType());
		list.addAll(result.getMessage());
		if(first){
			first=false;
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
