/*
 * Shows the user's message categories in a list and opens the matching screen when a row is
 * tapped. The list is loaded from the server for the stored Uid and parsed with Gson. It loads
 * once at start and again whenever a local broadcast with state "seemessage" arrives. One list
 * instance is shared with the adapter: each load clears it and refills it in place, then the
 * adapter is notified. The receiver registered in onCreate is unregistered in onDestroy.
 */
package com.lannotix.antusedcar.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.pushmessage.AuctionMessgeActivity;
import com.lannotix.antusedcar.adapter.MessageCenterAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.custom.CustomProgressDialog;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.MessageCenterEntity;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView backImageView;// 返回
	private TextView titleTextView;// 标题
	private MessageCenterAdapter mAdapter;// 适配器
	/**
	 * The adapter holds this same instance, so contents are replaced rather than the reference.
	 * Replacing the reference would leave the adapter showing old rows.
	 */
	private List<MessageCenterEntity.MessageBean> list;
	private ListView listView;
	private CustomProgressDialog dialog;
	private LocalBroadcastManager broadcastManager;
	private BroadcastReceiver mItemViewListClickReceiver;




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// titleTextView and listView are assigned only in initView, so these calls must come after
		// super.onCreate.
		initTitle();
		listView.setEnabled(true);

		broadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter intentFilter = new IntentFilter();// 创建intentFilter
		intentFilter.addAction("android.intent.action.CART_BROADCAST");// 为BroadcastReceiver指定action，使之用于接收同action的广播
		mItemViewListClickReceiver = new BroadcastReceiver() {// 创建BroadcastReceiver
			@Override
			public void onReceive(Context context, Intent intent) {
				// Reloads only for the "seemessage" state, and only once a first load has created
				// the list. The rows are cleared and shown empty until the new response arrives.
				if (intent.getStringExtra("state").equals("seemessage")) {
					if (list != null) {
						list.clear();
						if(mAdapter != null){
							mAdapter.notifyDataSetChanged();
						}
						requestMessageCenterData();
					}
				}
			}
		};
		broadcastManager.registerReceiver(mItemViewListClickReceiver,
				intentFilter);// 绑定intentFilter
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so the receiver does not outlive the activity.
		broadcastManager.unregisterReceiver(mItemViewListClickReceiver);
	}

	// 加载框
	private void showDialog() {
		dialog = new CustomProgressDialog(this, R.anim.frame);
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
	}

	private void initTitle() {
		titleTextView.setText("消 息");
	}

	@Override
	protected int getContentViewId() {
		return R.layout.message_center;
	}

	@Override
	protected void initVariable() {

	}

	@Override
	protected void initView() {
		titleTextView = (TextView) findViewById(R.id.erji_title_text);
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		listView = (ListView) findViewById(R.id.pulllist);

	}

	@Override
	protected void initGetData() {
		showDialog();
		// The progress dialog is shown only for this first load. Later reloads from the broadcast
		// run without it, and dismissing it again has no visible effect.
		requestMessageCenterData();
	}

	@Override
	protected void initWidgetListener() {
		backImageView.setOnClickListener(this);
	}

	@Override
	protected void bindData() {

	}

	@Override
	protected void afterGetBindData(int taskId, Object objectResult) {
	}

	@Override
	protected Activity getAppActivity() {
		return null;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.erji_back_image:
			finish();
			break;
		}
	}

	// 获取消息列表
	private void requestMessageCenterData() {
		
		String uid = (String) SPUserInfoUtil.get(this, "Uid", "");
		DownloadStarCarDetailRequest mDownRequest = new DownloadStarCarDetailRequest();
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		mDownRequest.getData(UrlUtils.GETINFO_TYPE, params,
				new DownloadStarCarDetailRequest.DownloadStarCarDetailListener(){

					@Override
					public void success(String statusCode, String responseString) {
						// The dialog is dismissed on every outcome, success, server error or
						// network failure, so it never stays on screen.
						if(dialog != null){
							dialog.dismiss();
						}
						if(statusCode.equals("true")){
							// The list is created on the first successful reply. Later replies
							// clear it and refill it from the parsed JSON "message" entries.
							if (list ==null) {
								list = new ArrayList<MessageCenterEntity.MessageBean>();
							}
							if (list !=null) {
								list.clear();
							}
							Gson gson = new Gson();
							MessageCenterEntity mMessageCenterEntity = gson.fromJson(
									responseString, MessageCenterEntity.class);
							List<MessageCenterEntity.MessageBean> mList = mMessageCenterEntity.getMessage();
							list.addAll(mList);
							// The adapter is built once with the shared list. Later loads only
							// call notifyDataSetChanged.
							if(mAdapter == null){
								mAdapter = new MessageCenterAdapter(MessageCenterActivity.this,list);
								listView.setAdapter(mAdapter);
							} else {
								mAdapter.notifyDataSetChanged();
							}
							// The listener is set again after each load. It reads the list when a
							// row is tapped, so it always uses the latest contents.
							listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									// Rows are routed by their ID: 3 opens AuctionHistoryActivity
									// and 5 opens AuctionDynamicActivity. Any other ID, for
									// example 7, opens AuctionMessgeActivity with 7 passed as the
									// "id" extra.
									if (list.get(position).getID() == 3) {
										Intent intent = new Intent(
												MessageCenterActivity.this,
												AuctionHistoryActivity.class);
										startActivity(intent);
									} else if (list.get(position).getID() == 5) {
										Intent intent = new Intent(
												MessageCenterActivity.this,
												AuctionDynamicActivity.class);
										startActivity(intent);
									} else {
										Intent intent = new Intent(
												MessageCenterActivity.this,
												AuctionMessgeActivity.class);
										intent.putExtra("id", list.get(position).getID());
										startActivity(intent);
									}

								}
							});
							
						}else {
							if(dialog != null){
								dialog.dismiss();
							}
							toastMessage(responseString);
						}
					}

					@Override
					public void fail(int statusCode, String statusMsg) {
						if(dialog != null){
							dialog.dismiss();
						}
						// Every network failure shows the same slow-network message; the status
						// code and text are not shown.
						toastMessage("亲,网速太慢啦");
					}
				});
	}
}
