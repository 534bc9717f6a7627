/*
 * Lists car payments still to be made, page by page, with a checkbox per row, a select-all control
 * and a running total of the selected amounts. Requests go through DownloadStarCarDetailRequest,
 * and Gson turns each reply into entities that are appended to list. The first parse has UIHandler
 * build the adapter and attach the pull listeners (message 1); later parses only end the refresh
 * and notify the adapter (message 2). Selection is stored on each entity, and count() rebuilds the
 * total from those flags after every change. Pull-down clears the rows and the selection before
 * asking for page 1 again. Pull-up moves addtimes forward, and it moves back when a reply is empty
 * or fails.
 */
package com.lannotix.antusedcar.activity.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.adapter.DaifuMoneyAdapter;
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
 * 待付车款界面
 */
public class DaifuMoneyActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleTextView;
	private ImageView backImageView;
	private PullToRefreshListView listView;
	private LinearLayout quanxuanLayout;
	private LinearLayout dibuLayout;
	private ImageView quanxuanImageView;
	private TextView hejiTextView;

	// netWorkData相关
	private DownloadStarCarDetailRequest request;
	private DaifuMoneyAdapter mAdapter;
	private RequestParams params;
	private UIHandler handler;
	private int addtimes;
	private LinkedList<DaifuchekuanEntity> list;
	/**
	 * Only the select-all control flips this, and pull-down resets it. Toggling single rows leaves
	 * it unchanged, so the next select-all press follows this flag and not the rows' actual state.
	 */
	private boolean allState = false;
	private Boolean first = true;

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

	private void initTitle() {
		titleTextView.setText("待付车款");
	}

	@Override
	protected void initView() {
		titleTextView = (TextView) findViewById(R.id.erji_title_text);
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		listView = (PullToRefreshListView) findViewById(R.id.daifukuan_list);
		quanxuanImageView = (ImageView) findViewById(R.id.quanxuan_image);
		hejiTextView = (TextView) findViewById(R.id.heji_jine);
		quanxuanLayout = (LinearLayout) findViewById(R.id.quanxuan_layout);
		dibuLayout = (LinearLayout) findViewById(R.id.dibu_layout);
	}

	@Override
	protected void initGetData() {
		handler = new UIHandler();
		addtimes = 1;
		requestDaifuMoneyData(addtimes);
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
	protected void afterGetBindData(int requestCode, Object objectResult) {

	}

	@Override
	protected Activity getAppActivity() {
		return null;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 返回
		case R.id.erji_back_image:
			this.finish();
			break;
		case R.id.quanxuan_image:
		case R.id.quanxuan_layout:
			// Before the first page arrives there are no rows, so select-all does nothing.
			if (list == null) {
				break;
			}
			// 全选
			if (!allState) {
				for (int i = 0; i < list.size(); i++) {
					DaifuchekuanEntity entity = list.get(i);
					entity.setState(true);
				}
				allState = true;
				quanxuanImageView.setImageResource(R.drawable.quanxuan2);
			} else {
				// 全部不选
				for (int i = 0; i < list.size(); i++) {
					DaifuchekuanEntity entity = list.get(i);
					entity.setState(false);
				}
				allState = false;
				quanxuanImageView.setImageResource(R.drawable.quanxuan1);
			}
			mAdapter.notifyDataSetChanged();
			count();
			break;
		case R.id.xuanze_layout:
			// The clicked view's tag is read as an Integer index into list, and the selected state
			// of that entry is inverted.
			if ((list.get((Integer) view.getTag())).getState()) {
				(list.get((Integer) view.getTag())).setState(false);
			} else {
				(list.get((Integer) view.getTag())).setState(true);
			}
			mAdapter.notifyDataSetChanged();
			count();
			break;
		default:
			break;
		}
	}

	// 统计
	private void count() {
		// The total is rebuilt from zero on each call. For example, selected rows of 1200 and 300
		// show 合计:1500, and with nothing selected it shows 合计:0.
		BigDecimal total = new BigDecimal("0");
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getState()) {
				BigDecimal price = new BigDecimal(list.get(i).getTobePaid());
				total = total.add(price);
			}
		}
		hejiTextView.setText("合计:" + total);
	}

	// pulltorefresh加载更多或者刷新
	private void changeList(boolean refreshListS) {
		// 应该在该方法中去进行联网请求，然后更新adapter和下载的地址
		PulltoRefreshDateLayout.newInstance().initLayoutDateView(listView,
				this);
		// The old rows, the select-all flag, its icon and the total are cleared before page 1 is
		// requested, so the reloaded page is appended to an empty list instead of after the stale
		// rows.
		if (refreshListS) {
			// 表项清空
			addtimes = 1;
			list.clear();
			allState = false;
			quanxuanImageView.setImageResource(R.drawable.quanxuan1);
			mAdapter.notifyDataSetChanged();
			count();
		} else {
			// Pull-up requests the next page.
			addtimes++;
		}
		requestDaifuMoneyData(addtimes);
	}

	/**
	 * 从网络请求数据
	 * 
	 * @param addtimes 页码
	 * 
	 */
	private void requestDaifuMoneyData(int addtimes) {
		String uid = (String) SPUserInfoUtil.get(DaifuMoneyActivity.this,
				"Uid", "");
		request = new DownloadStarCarDetailRequest();
		params = new RequestParams();
		params.put("uid", uid);
		// payStatus 1 is sent with every page request, alongside uid, the page index and a page
		// size of 10.
		params.put("payStatus", 1);
		params.put("pageIndex", addtimes);
		params.put("pageSize", 10);
		request.getData(UrlUtils.PAYCARPRICE, params,
				new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
					@Override
					public void success(String statusCode, String responseString) {
						if (statusCode.equals("true")) {
							UnparsedData(responseString);
						} else {
							// When page 1 is empty, the bottom bar with select-all and the total
							// is hidden.
							if (addtimes == 1) {
								dibuLayout.setVisibility(View.GONE);
							}
							toastMessage("暂无更多信息");
							if (addtimes > 1) {
								// The page step is undone so the next pull-up asks for the same
								// page again. For example, a pull-up from 2 to 3 that returns
								// nothing sets the field back to 2.
								DaifuMoneyActivity.this.addtimes = addtimes - 1;
							}
							if (listView != null) {
								listView.onRefreshComplete();
							}
						}
					}

					@Override
					public void fail(int statusCode, String statusMsg) {
						// A failure undoes the page step the same way and ends the refresh
						// spinner.
						if (addtimes > 1) {
							DaifuMoneyActivity.this.addtimes = addtimes - 1;
						}
						if (listView != null) {
							listView.onRefreshComplete();
						}
						toastMessage("网速有点小慢，请稍后再试");
					}
				});
	}

	// 数据解析
	public void UnparsedData(String SMSmessage) {
		if (list == null) {
			list = new LinkedList<DaifuchekuanEntity>();
		}
		Gson gson = new Gson();
		// The whole reply maps onto DaifuchekuanInfo, and its message entries are appended, so
		// consecutive pages build up in order.
		DaifuchekuanInfo result = gson.fromJson(SMSmessage,
				new TypeToken<DaifuchekuanInfo>() {
				}.getType());
		list.addAll(result.getMessage());

		// 是第一次执行 要初始化 以后就只用刷新了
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

	// UI组件显示的handler
	@SuppressLint("HandlerLeak")
	private class UIHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (list == null) {
					toastMessage("没有数据");
				} else {
					// The refresh spinner is stopped before the adapter is swapped in.
					if (listView != null) {
						listView.onRefreshComplete();
					}
					mAdapter = new DaifuMoneyAdapter(
							DaifuMoneyActivity.this, list,
							DaifuMoneyActivity.this);
					listView.setAdapter(mAdapter);
					// 设置下拉刷新文本
					PulltoRefreshDateLayout.newInstance().initLayoutDateView(
							listView, DaifuMoneyActivity.this);
					listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

						@Override
						public void onPullDownToRefresh(
								PullToRefreshBase refreshView) {
							changeList(true);
						}

						@Override
						public void onPullUpToRefresh(
								PullToRefreshBase refreshView) {
							changeList(false);
						}
					});
					listView.setMode(PullToRefreshBase.Mode.BOTH);
				}

				break;
			// Later pages only end the refresh and redraw the adapter over the rows already
			// appended to list.
			case 2:
				listView.onRefreshComplete();
				mAdapter.notifyDataSetChanged();
				break;
			}
		}
	}
}
