/*
 * Lists the user's quotes ten per page and lets each row open follow-up screens. initGetData
 * creates the UIHandler before the first getData call, because UnparsedData posts to it when the
 * reply arrives. A successful reply is parsed with Gson and appended to list. The first time, the
 * handler then builds the adapter and wires up pull-down refresh and pull-up loading; later
 * replies only end the refresh and redraw. addtimes holds the page number shared by changeList,
 * getData's failure branch and the refresh listener. Row buttons land in onClick, which reads each
 * button's tag as an index into list.
 */
package com.lannotix.antusedcar.activity;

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
import com.lannotix.antusedcar.activity.assessment2change.AppearceOfChange;
import com.lannotix.antusedcar.activity.auction.Auction2PublishActivity;
import com.lannotix.antusedcar.activity.detectionreport.UploadDetectionReportChangeActivity;
import com.lannotix.antusedcar.activity.uploadphoto.BasicInfoChangeActivity;
import com.lannotix.antusedcar.adapter.OfferMangeAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.OffermangeListEntity;
import com.lannotix.antusedcar.entity.OffermangeListEntityEntity;
import com.lannotix.antusedcar.utils.GetSMSMessage;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.LinkedList;

/**
 * 报价管理
 */
public class OfferMangeActivity extends BaseActivity implements View.OnClickListener {

	private RequestParams params;
	private PullToRefreshListView listView;
	private OfferMangeAdapter myAdapter;
	private DownloadStarCarDetailRequest downloadRequest;// 异步加载
	/**
	 * Created on the first parsed reply and afterwards only appended to or cleared. The adapter is
	 * built on this same object.
	 */
	private LinkedList<OffermangeListEntity> list;// 存放数据的list
	private Handler handler;
	/**
	 * Current page number, starting at 1.
	 */
	private int addtimes;
	private ImageView backImageView;
	private TextView titleTextView;
	private TextView backTextView;// 顶部导航返回

	@Override
	protected int getContentViewId() {
		return R.layout.offer_mange;
	}

	@Override
	protected void initVariable() {
	}

	@Override
	protected void initView() {
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		backTextView = (TextView) findViewById(R.id.erji_back_text);
		titleTextView = (TextView) findViewById(R.id.erji_title_text);
		listView = (PullToRefreshListView) findViewById(R.id.auction_up_list);
	}

	@Override
	protected void initGetData() {
		initTopbar();
		app=(MainApplication) getApplication();
		handler = new UIHandler();
		addtimes = 1;
		getData(addtimes);
	}
	 /**
	    * 初始化topbar
	    */
	private void initTopbar() {
		titleTextView.setText("报价管理");
	}
	@Override
	protected void initWidgetListener() {
		// 返回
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
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.erji_back_image:
		case R.id.erji_back_text:
			finish();
			break;
		case R.id.setprice://写报价
			Intent intent=new Intent(OfferMangeActivity.this,Auction2PublishActivity.class);
			// The tag is read as a row index into list. Aid, Aname and BidNb carry that row's aid,
			// name and order number.
			intent.putExtra("Aid", list.get((int) view.getTag()).getAid());
			intent.putExtra("Aname", list.get((int) view.getTag()).getName());
			intent.putExtra("BidNb", list.get((int) view.getTag()).getOrderNo());
			startActivity(intent);
			break;
		case R.id.changecarinfo://修改车辆信息
			Intent infoChangeintent=new Intent(OfferMangeActivity.this,BasicInfoChangeActivity.class);
			// Integer.parseInt throws NumberFormatException if the row's pid is not a decimal
			// integer. The same holds for aid in the next case.
			infoChangeintent.putExtra("pid", Integer.parseInt(list.get((int) view.getTag()).getPid()));
			startActivity(infoChangeintent);
			break;
		case R.id.lookassessment://查看评估师评估
			Intent assessmentintent=new Intent(OfferMangeActivity.this,AuctionDetailActivity.class);
			assessmentintent.putExtra("aid", Integer.parseInt(list.get((int) view.getTag()).getAid()));
			startActivity(assessmentintent);
			break;
		case R.id.assessment2change://我要评估
			Intent i1 = new Intent(OfferMangeActivity.this, UploadDetectionReportChangeActivity.class);
			i1.putExtra("vin", list.get((int) view.getTag()).getVin());
			// notfromZhanTing is always sent as true from this screen.
			i1.putExtra("notfromZhanTing", true);
			startActivity(i1);
			break;
		default:
			break;
		}
	}
	
	private void getChangeState(final String vin) {
		String uid = (String) SPUserInfoUtil.get(OfferMangeActivity.this, "Uid", "");
		GetSMSMessage smsRequest = new GetSMSMessage();
		RequestParams params = new RequestParams();
		params.put("vin", vin);
		params.put("Uid", uid);
		params.put("Source", 1);
		params.put("type", 2);
		smsRequest.getsms(UrlUtils.CheckUpdateQualityReportDetail_2_0, params, new GetSMSMessage.GetUserInfoListener() {

			@Override
			public void success(String statusCode, String message) {
				if (statusCode.equals("true")) {
					Intent intent = new Intent(OfferMangeActivity.this, AppearceOfChange.class);
					intent.putExtra("vin", vin);
					startActivity(intent);
				} else {
					toastMessage(message);
				}
			}
			@Override
			public void fail(int statusCode, String statusMsg) {
				toastMessage(statusMsg);
			}
		});

	}
	/**
	 * 刷新界面
	 */
	private void changeList(boolean isRefresh) {
		PulltoRefreshDateLayout.newInstance().initLayoutDateView(listView, OfferMangeActivity.this);
		if (isRefresh) {
			// Pull-down goes back to page 1 and empties list. The adapter is told at once, so the
			// old rows vanish before the new page arrives.
			addtimes = 1;
			list.clear();
			myAdapter.notifyDataSetChanged();
		} else {
			// The page advances before the request. A failed request rolls it back; an empty page
			// is not rolled back, so the next pull-up asks for the page after it.
			addtimes++;
		}
		getData(addtimes);
	}

	/**
	 * 获取报价列表
	 */
	protected void getData(final int addtime) {
		String uid = (String) SPUserInfoUtil.get(OfferMangeActivity.this, "Uid", "");
		downloadRequest = new DownloadStarCarDetailRequest();
		params = new RequestParams();
		params.put("uid", uid);
		// addtime is sent as pageIndex, with a fixed pageSize of 10.
		params.put("pageIndex", addtime);
		params.put("pageSize", 10);

		downloadRequest.getData(UrlUtils.OfferManagement,
				params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {

					// 成功获取
					@Override
					public void success(String statusCode, String SMSmessage) {
						// The status arrives as a string, and only the exact text "true" counts as
						// success. Anything else stops the spinner and is treated as no more data.
						if (statusCode.equals("true")) {
							UnparsedData(SMSmessage);
						} else {
							if (listView != null) {
								listView.onRefreshComplete();
							}
							toastMessage("无更多车辆信息");
						}
					}

					@Override
					public void fail(int statusCode, String statusMsg) {
						// Rolls the page back only for pages after the first, and only if no later
						// request has moved addtimes. A failed page 3 with addtimes still at 3
						// drops it to 2, while a failed page 1 leaves it at 1.
						if (addtime > 1 && addtime == addtimes) {
							addtimes--;
						}
						if (listView != null) {
							listView.onRefreshComplete();
						}
						toastMessage("网速有点小慢，请稍后再试");
						Log.d("sms", statusMsg);
					}
				});
	}

	/**
	 * 报价管理 解析数据
	 */
	protected void UnparsedData(String SMSmessage) {
		// list is created lazily on the first reply.
		if (list == null) {
			list = new LinkedList<OffermangeListEntity>();
		}
		Gson gson = new Gson();
		// A reply that is not valid JSON for this type makes Gson throw JsonSyntaxException.
		OffermangeListEntityEntity result2 = gson.fromJson(SMSmessage, new TypeToken<OffermangeListEntityEntity>() {
		}.getType());
		// A null message list adds nothing, yet a handler message is still sent, so the UI step
		// runs anyway.
		if (result2.getMessage() != null) {
			list.addAll(result2.getMessage());
		}
		// Whether the adapter exists decides the message: 1 builds the list view on the first
		// reply, and 2 only refreshes it.
		if (myAdapter == null) {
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
	private class UIHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 判断是否有数据
				if (list == null) {
					toastMessage("没有数据");
				} else {
					// Replaces the view found in initView with offer_mange_list. All later refresh
					// calls and onRefreshComplete use this one.
					listView = (PullToRefreshListView) findViewById(R.id.offer_mange_list);

					// 提供数据源和UI之间的桥梁
					myAdapter = new OfferMangeAdapter(OfferMangeActivity.this, list, OfferMangeActivity.this);
					listView.setAdapter(myAdapter);

					// 设置刷新过程中的一些提示
					PulltoRefreshDateLayout.newInstance().initLayoutDateView(listView, OfferMangeActivity.this);

					listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
						// 下拉刷新
						@Override
						public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
							changeList(true);
						}
						// 上拉刷新
						@Override
						public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
							changeList(false);
						}
					});
					// BOTH enables pull-down refresh and pull-up loading.
					listView.setMode(PullToRefreshBase.Mode.BOTH);
				}
				break;
			case 2:
				// Ends whichever pull gesture started the request, then redraws with the appended
				// rows.
				listView.onRefreshComplete();
				myAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}

		}
	}

}
