/*
 * Loads one user's fund records page by page into a pull-to-refresh list, 10 records per request,
 * and titles the screen from the intent's "type" extra. initGetData requests page 1. A successful
 * reply is parsed with Gson and appended to the shared list. The handler then receives message 1
 * the first time, which builds the adapter and refresh listeners, and message 2 every later time,
 * which only redraws. Pulling down resets the page counter and clears the list before fetching
 * page 1 again. Pulling up fetches the next page.
 */
package com.lannotix.antusedcar.activity.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.adapter.AccountAllMoneyAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.AccountAllMoneyEntity;
import com.lannotix.antusedcar.entity.AccountAllMoneyInfo;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.LinkedList;

/**
 * 账户总额、账户余额、冻结资金详情管理类  全部记录
 */
public class AccountAllSumActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backImageView;//返回按钮
	private TextView titleTextView;//标题
	private PullToRefreshListView listView;
	private AccountAllMoneyAdapter mAdapter;
	/**
	 * Stays true until the first successful parse, so the adapter and refresh listeners are
	 * created only once.
	 */
	private Boolean first = true;
	/**
	 * Read from the intent on every request. If the extra is missing it is -1, no title is set,
	 * and -1 is still sent to the server.
	 */
	private int type;
	/**
	 * Page number, starting at 1, sent as pageIndex.
	 */
	private int addtimes;// 当前请求的页码
	/**
	 * Created lazily in UnparsedData and handed to the adapter, so every change to it must be
	 * followed by a notify on mAdapter.
	 */
	private LinkedList<AccountAllMoneyEntity> list;// 资金明细集合
	private DownloadStarCarDetailRequest request;
	private RequestParams params;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getContentViewId() {
		return R.layout.account_allsum;
	}

	@Override
	protected void initVariable() {
	}


	@Override
	protected void initView() {
		backImageView=(ImageView)findViewById(R.id.erji_back_image);
		titleTextView=(TextView)findViewById(R.id.erji_title_text);
		listView= (PullToRefreshListView) findViewById(R.id.allsum_list);
	}

	@Override
	protected void initGetData() {
		// Must exist before the first request, because the success path posts to it.
		handler=new UIHandler();
		addtimes = 1;
		requestAllMoneyData(addtimes);
	}

	@Override
	protected void initWidgetListener() {
		backImageView.setOnClickListener(this);
	}


	/**
	 * 刷新完成后，配置下拉刷新后显示的数据
	 *
	 * @param isPullDownFresh
	 *            布尔值，根据该参数判断刷新的状态是 下拉 刷新还是 上拉刷新 。
	 *            true为下拉刷新，false为上拉刷新。
	 *
	 *
	 */
	private void changeList(boolean isPullDownFresh) {
		PulltoRefreshDateLayout.newInstance().initLayoutDateView(listView,
				this);

		// 判断是否是刷新（下拉）操作
		if (isPullDownFresh) {
			// 刷新（下拉）操作，加载第一页
			addtimes = 1;
			// 清空数据
			list.clear();
			// Notifying right after clearing empties the view before page 1 arrives, so a refresh
			// replaces the rows instead of duplicating them.
			mAdapter.notifyDataSetChanged();
		} else {
			// 加载更多 加载下一页 集合中追加数据
			addtimes++;
		}
		// 请求网络数据
		requestAllMoneyData(addtimes);
	}

	private void requestAllMoneyData(int addtimes) {
		type=getIntent().getIntExtra("type", -1);
		if (type==1) {
			titleTextView.setText("账户总额");
		}else if (type==2) {
			titleTextView.setText("账户余额");
		}else if (type==3) {
			titleTextView.setText("冻结金额");
		}
		String uid = (String) SPUserInfoUtil.get(this, "Uid", "");
		request= new DownloadStarCarDetailRequest();
		params = new RequestParams();
		params.put("uid", uid);
		params.put("type", type);
		params.put("pageIndex", addtimes);
		params.put("pageSize", 10);
		request.getData(UrlUtils.MoneyDetails, params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
			@Override
			public void success(String statusCode, String responseString) {
				// The status arrives as a string. Any value other than "true", including running
				// out of pages, only shows a toast and stops the spinner, and leaves the list
				// unchanged.
				if (statusCode.equals("true")) {
					UnparsedData(responseString);
				}else {
					toastMessage("暂无更多信息");
					if (listView!=null) {
						listView.onRefreshComplete();
					}
				}
			}
			@Override
			public void fail(int statusCode, String statusMsg) {
				if (listView!=null) {
					listView.onRefreshComplete();
				}
				// 土司
				toastMessage("网速有点小慢，请稍后再试");
			}
		});
	}
	/**
	 * 资金明细列表json的解析
	 */
	public void UnparsedData(String SMSmessage) {
		// Created here rather than in setup, so the list exists before the handler first reads it.
		if (list == null) {
			list = new LinkedList<AccountAllMoneyEntity>();
		}
		Gson gson = new Gson();
		AccountAllMoneyInfo result = gson
				.fromJson(SMSmessage,
						new TypeToken<AccountAllMoneyInfo>() {
						}.getType());

		// Always appends. Replacing the data on pull down relies on changeList having cleared the
		// list first.
		list.addAll(result.getMessage());
		if (first) {
			first = false;
			// Sent only after the rows are added, so the handler always sees the new data.
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = 2;
			handler.sendMessage(msg);
		}
	}
	/**
	 * 资金明细列表 Handler：1 首次加载，2 刷新或加载更多
	 */
	@SuppressLint("HandlerLeak")
	private class UIHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:

					// UnparsedData creates the list before it sends message 1, so the "no data"
					// branch is not reached from that path.
					if (list == null) {
						toastMessage("没有数据");
						break;
					} else {
						if (listView!=null) {
							listView.onRefreshComplete();
						}

						mAdapter = new AccountAllMoneyAdapter(AccountAllSumActivity.this, list);
						listView.setAdapter(mAdapter);
						PulltoRefreshDateLayout.newInstance().initLayoutDateView(listView, AccountAllSumActivity.this);
						// 上拉／下拉 监听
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
						// Both pull directions are enabled only after the first page has shown.
						listView.setMode(PullToRefreshBase.Mode.BOTH);
					}
					break;
				case 2:
					// Stops whichever refresh gesture started this load, then redraws the list
					// that the adapter already holds.
					listView.onRefreshComplete();
					mAdapter.notifyDataSetChanged();
					break;
				default:
					break;
			}
		}

	}


	@Override
	protected void bindData() {
	}

	@Override
	protected void afterGetBindData(int methodFlag, Object objectResult) {

	}

	@Override
	protected Activity getAppActivity() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.erji_back_image:
				finish();
				break;
			default:break;
		}
	}
}
