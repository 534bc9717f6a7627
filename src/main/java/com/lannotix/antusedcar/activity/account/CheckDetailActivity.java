/*
 * Shows a paged list of account transaction records that grows by pull-up and reloads by
 * pull-down. initGetData creates the handler and asks for page 1. Each response either passes the
 * array text to UnparsedData, which appends parsed entries to list, or moves the page index back.
 * The first parse sends message 1 to UIHandler, which builds the adapter and attaches the pull
 * listeners. Later parses only end the refresh and notify the adapter. addtimes is the page index
 * shared by changeList and the callbacks.
 */
package com.lannotix.antusedcar.activity.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.adapter.CheckDetailAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.entity.CheckDetailEntity;
import com.lannotix.antusedcar.utils.GetSMSMessage;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户金额明细界面
 */
public class CheckDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView titleTextView;
	private ImageView backImageView;
	private PullToRefreshListView listView;

	private CheckDetailAdapter mAdapter;
	private List<CheckDetailEntity> list;
	private GetSMSMessage getSMSMessage;
	private Handler handler;
	private int addtimes;
	private RequestParams params;
	private Boolean first = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// titleTextView is assigned only in initView, so super.onCreate must already have run
		// initView, or setText hits a null view.
		initTopbar();
	}
	// 标题
	private void initTopbar() {
		titleTextView.setText("账单明细");
	}
	@Override
	protected int getContentViewId() {
		return R.layout.check_detail_list;
	}

	@Override
	protected void initVariable() {
		
	}

	@Override
	protected void initView() {
		titleTextView = (TextView) findViewById(R.id.erji_title_text);
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		listView = (PullToRefreshListView) findViewById(R.id.check_detail_list);
	}

	@Override
	protected void initGetData() {
		// The handler must exist before the first response reaches UnparsedData, which posts
		// message 1 to it.
		handler = new UIHandler();
		addtimes = 1;
		requestCheckDetailData(addtimes);
	}

	@Override
	protected void initWidgetListener() {
		backImageView.setOnClickListener(this);
	}
	@Override
	protected void bindData() {
		
	}
	@Override
	protected void afterGetBindData(int requestCode, Object objectResult) {
		
	}

	@Override
	protected Activity getAppActivity() {
		return null;
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		//返回
		case R.id.erji_back_image:
			this.finish();
			break;
		default:
			break;
		}
	}
	// pulltorefresh加载更多或者刷新
		private void changeList(boolean refreshListS) {
			// 应该在该方法中去进行联网请求，然后更新adapter和下载的地址
			PulltoRefreshDateLayout.newInstance().initLayoutDateView(
					listView, CheckDetailActivity.this);
			if (refreshListS) {
				// Pull-down asks for page 1 again. list and the page index are reset only when
				// that page arrives, so the reloaded page replaces the old rows instead of being
				// appended to them.
			}else{
				// Pull-up asks for the next page. The index steps back when that page comes back
				// empty or fails.
				addtimes++;
			}
			requestCheckDetailData(refreshListS ? 1 : addtimes);
		}
		/**
		 * 从网络请求数据
		 * 
		 * @param addtimes 页码
		 * 
		 */
		private void requestCheckDetailData(final int addtimes) {
			// The user id is read from stored preferences under "Uid" and defaults to "" when
			// nothing is stored.
			String uid = (String) SPUserInfoUtil.get(CheckDetailActivity.this, "Uid", "");
			getSMSMessage = new GetSMSMessage();
			params = new RequestParams();
			params.put("uid", uid);
			params.put("pageIndex", addtimes);
			// Pages hold 10 rows, so pageIndex 3 asks for rows 21 to 30.
			params.put("pageSize", 10);
			getSMSMessage.getsms(UrlUtils.ACCOUNT_DETAILS,
					params, new GetSMSMessage.GetUserInfoListener() {

						@Override
						public void success(String statusCode,String SMSmessage) {
							if (statusCode.equals("true")) {
								// The addtimes parameter shadows the field. A page-1 reply drops
								// the old rows and resets the field; for example, a pull-down
								// while the field is 3 sends page 1 and sets the field back to 1
								// here.
								if (addtimes == 1 && list != null) {
									list.clear();
									CheckDetailActivity.this.addtimes = 1;
								}
								// The reply is a bare JSON array, and wrapping it under the key
								// "name" lets UnparsedData read it with getJSONArray("name").
								UnparsedData("{\"name\":" + SMSmessage + "}");
							}else{
								toastMessage("暂无更多信息");
								// An empty page 1 blanks the shown list. An empty later page moves
								// the index back: if a pull-up from 2 asks for 3 and gets nothing,
								// the field returns to 2, so the next pull-up asks for 3 again.
								if (addtimes == 1 && list != null && mAdapter != null) {
									list.clear();
									mAdapter.notifyDataSetChanged();
									CheckDetailActivity.this.addtimes = 1;
								} else if (addtimes > 1) {
									CheckDetailActivity.this.addtimes = addtimes - 1;
								}
								if(listView != null){
									listView.onRefreshComplete();
								}
							}
						}
						@Override
						public void fail(int statusCode, String statusMsg) {
							Log.d("sms", statusMsg);
							// A failed request rolls back the page step the same way, so that page
							// is requested again next time.
							if (addtimes > 1) {
								CheckDetailActivity.this.addtimes = addtimes - 1;
							}
							if(listView != null){
								listView.onRefreshComplete();
							}
						}
					});
		}

		// 数据解析
		protected void UnparsedData(String SMSmessage) {
			// The list is created on the first parse, so it exists before message 1 hands it to
			// the adapter.
			if (list == null) {
				list = new ArrayList<CheckDetailEntity>();
			}
			// If an entry is missing a key or has the wrong type, the entries before it stay in
			// list, and the finally block still ends the refresh.
			try {
				JSONObject jo = new JSONObject(SMSmessage);
				JSONArray jArray = jo.getJSONArray("name");
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject job = jArray.getJSONObject(i);
						CheckDetailEntity entity = new CheckDetailEntity();
						entity.setAmount(job.getDouble( "Amount"));
						entity.setCreateTime(job.getString("CreateTime"));
						entity.setRecordId(job.getInt("RecordId"));
						entity.setRemark(job.getString("Remark"));
						entity.setSourceSN(job.getString("SourceSN"));
						entity.setTradeSN(job.getString("TradeSN"));
						entity.setType(job.getInt("Type"));
						entity.setUid(job.getInt("Uid"));
						list.add(entity);
					}
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				// Only the first parse goes through the handler to create the adapter. Later
				// parses reuse that adapter and need only a data-change notice.
				if (first) {
					first = false;
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				} else {
					listView.onRefreshComplete();
					mAdapter.notifyDataSetChanged();
				}
			}
		}

		// UI组件显示的handler
		@SuppressLint("HandlerLeak")
		private class UIHandler extends Handler {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					if (list == null ) {
						toastMessage("没有数据");
					} else {
						mAdapter = new CheckDetailAdapter(CheckDetailActivity.this, list);
		                listView.setAdapter(mAdapter);
		                //设置下拉刷新文本
		                PulltoRefreshDateLayout.newInstance()
						.initLayoutDateView(listView, CheckDetailActivity.this);
		                // Pull listeners are attached only once data has arrived, so pulling does
		                // nothing before the first successful page.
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
						// BOTH enables pull-down and pull-up, which route into changeList(true)
						// and changeList(false).
						listView.setMode(PullToRefreshBase.Mode.BOTH);
					}
					break;
				
				}
			}
		}
}
