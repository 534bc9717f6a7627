/*
 * Shows a list of cars in pages of ten, fetched from UrlUtils.GETProductss with
 * DownloadStarCarDetailRequest. initGetData loads page 1. Each successful reply is parsed with
 * Gson and appended to the shared list, after which UIHandler either builds the adapter and
 * pull-to-refresh wiring (first reply) or only refreshes the view (later replies). Pulling down
 * restarts at page 1 and pulling up asks for the next page through changeList, with addtimes
 * holding the current page number. Extras from the starting Intent choose the title and an
 * optional store filter, and tapping a row opens StarCarDetailActivity for that car.
 */
package com.lannotix.antusedcar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.adapter.BuyCarListAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.detectionreport.CarPFInfo1;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.LinkedList;
import java.util.List;

public class ResultASActivity extends BaseActivity implements View.OnClickListener{

	private ImageView backImageView;
	private TextView backTextView;
	private TextView titleText;

	private PullToRefreshListView listView;

	private RequestParams params;
	private BuyCarListAdapter mAdapter;
	private Handler handler;
	/**
	 * Every row received so far, in page order; created on the first parsed reply and shared with
	 * the adapter, so it is changed first and the adapter notified after.
	 */
	private LinkedList<CarPFInfo1.MessageBean> list;
	/**
	 * True until the first page is parsed; decides whether UnparsedData asks UIHandler to build
	 * the adapter or only to refresh it.
	 */
	private Boolean first = true;
	private int flag,storeId,proState;

	/**
	 * Page number of the last page requested, starting at 1.
	 */
	private int addtimes;

	private DownloadStarCarDetailRequest request;
	
	@Override
	protected int getContentViewId() {
		return R.layout.result_as;
	}
	
	private void initTopbar() {
		titleText.setText("车辆列表");
		String title = getIntent().getStringExtra("title");
		// A missing or empty title extra keeps the default text.
		if(title!=null&&!title.equals("")){
			titleText.setText(title);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (MainApplication) getApplication();
		app.addActivity(this);
	}
	
	@Override
	protected void initVariable() {
		
	}
	
	/**
	 * flag true (pull down) empties the list and reloads page 1; false (pull up) requests the next
	 * page, e.g. addtimes 2 becomes 3.
	 */
	private void changeList(boolean flag){
		PulltoRefreshDateLayout.newInstance().initLayoutDateView(listView, this);
		if(flag){
			addtimes = 1;
			list.clear();
			mAdapter.notifyDataSetChanged();
		}else{
			addtimes++;
		}
		getData(addtimes);
	}

	@Override
	protected void initView() {
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		titleText = (TextView) findViewById(R.id.erji_title_text);
		backTextView = (TextView) findViewById(R.id.erji_back_text);
		listView=(PullToRefreshListView) findViewById(R.id.result);
	}

	@Override
	protected void initGetData() {
		initTopbar();
		handler = new UIHandler();

		addtimes = 1;
		getData(addtimes);
	}
	
	protected void getData(int addtimes) {
		Intent intent = getIntent();
		// Extras are read again on every request; flag 2 adds the storeId (default 1) and
		// productState (default 0) filters, and any other flag lists cars without them.
		flag = intent.getIntExtra("flag", 0);
		storeId = intent.getIntExtra("storeId", 1);
		proState=intent.getIntExtra("productState",0);
		request = new DownloadStarCarDetailRequest();
		// params comes from the application object, and the paging, sort and stated keys are put
		// into it on each call.
		params = app.getParams_2();
		params.put("pageIndex", addtimes);
		params.put("pageSize", 10);
		params.put("sort", "addTimeDesc");
		params.put("stated", 1);
		if(flag==2){
			params.put("storeId", storeId);
			params.put("productState", proState);
		}
		request.getData(UrlUtils.GETProductss, params,
				new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {

			@Override
			public void success(String statusCode,
					String responseString) {
				if(statusCode.equals("true")){
					UnparsedData(responseString);
				}else{
					// Any status other than "true", such as a page past the end, only stops the
					// refresh spinner and shows a toast; the list keeps its rows.
					toastMessage("暂无更多信息");
					if(listView!=null){
						listView.onRefreshComplete();
					}				
				}
			}
			
			@Override
			public void fail(int statusCode, String statusMsg) {		
				// Steps the page counter back after a failure, so the next pull-up asks for the
				// same page again; it never goes below 1.
				if(ResultASActivity.this.addtimes>1){
					ResultASActivity.this.addtimes--;
				}
				if(listView!=null){
					listView.onRefreshComplete();
				}
				toastMessage("网速有点小慢，请稍后再试");
			}
		});
		
	}


	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("未搜索到车辆，请重新选择");
		builder.setCancelable(false);
		builder.setTitle("温馨提示");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();

			}
		});

		builder.create().show();

	}

	protected void UnparsedData(String SMSmessage) {
		if (list == null) {
			list = new LinkedList<CarPFInfo1.MessageBean>();
		}
		Gson gson = new Gson();
		// The reply's message list is appended, not swapped in, so a pull-down depends on
		// changeList having cleared list before the new page arrives.
		CarPFInfo1 carPFInfo = gson.fromJson(SMSmessage, CarPFInfo1.class);
		List<CarPFInfo1.MessageBean> beanList = carPFInfo.getMessage();
		list.addAll(beanList);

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
	
	@SuppressLint("HandlerLeak")
	private class UIHandler extends Handler {

		public static final int ALL_OK = 2;
		protected static final int DATA_OK = 1;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DATA_OK:
				if (list == null) {
					toastMessage("没有数据");
					break;
				} else {
					if(listView!=null){
						listView.onRefreshComplete();
					}
					// The adapter, refresh listener, both-direction mode and row clicks are set up
					// only here, so pull gestures work only after the first page has been
					// received.
					mAdapter = new BuyCarListAdapter(ResultASActivity.this, list);
					listView.setAdapter(mAdapter);
					PulltoRefreshDateLayout.newInstance().initLayoutDateView(listView, ResultASActivity.this);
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
					listView.setMode(PullToRefreshBase.Mode.BOTH);

					listView.setOnItemClickListener(new OnItemClickListenerImpl());
				}
				break;
				
			case ALL_OK:
				// Later pages were already appended to list, so the adapter only needs to be told
				// the data changed.
				listView.onRefreshComplete();
				mAdapter.notifyDataSetChanged();
			default:
				break;
			}
		}


	}
	private class OnItemClickListenerImpl implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			if (list != null) {
				Intent intent = new Intent(ResultASActivity.this, StarCarDetailActivity.class);
				// position-1 maps the clicked row onto list, so row 1 opens list element 0; pid
				// and storeid are converted to ints through their string form.
				intent.putExtra("pid", Integer.parseInt(String.valueOf(list.get(position-1).getPid())));
				intent.putExtra("storeid", Integer.parseInt(String.valueOf(list.get(position-1).getStoreid())));
				startActivity(intent);
			}
		}
	}
}
