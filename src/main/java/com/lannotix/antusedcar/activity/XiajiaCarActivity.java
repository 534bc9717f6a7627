/*
 * Shows a paged, searchable list of the current store's cars fetched from UrlUtils.GETProduct,
 * with pull-down to reload and pull-up to load the next page. initGetData creates the UI handler
 * and requests page 1. The network callback parses the JSON into the shared list, then posts
 * message 1 the first time, which builds the adapter and wires the list view, or message 2
 * afterwards, which only refreshes it. The refresh listener, search bar and parse step all share
 * the fields list, addtimes, productName and first. Tapping a row opens the detail screen, and a
 * click with id change_button opens the edit screen.
 */
package com.lannotix.antusedcar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.lannotix.antusedcar.activity.storecar2up.EditChangeStoreCarActivity;
import com.lannotix.antusedcar.adapter.XiajiaCarListAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.custom.CustomSearchBar;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.CarPFInfo;
import com.lannotix.antusedcar.entity.CarPFInfoEntity;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.LinkedList;

/**
 * 文件名：XiajiaCarActivity.java
 * 描述：已下架车辆列表
 */
public class XiajiaCarActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backImageView;
	private TextView backTextView;
	private TextView titleTextView;
	private CustomSearchBar customSearchBar;

	private PullToRefreshListView listView;
	private DownloadStarCarDetailRequest getSMSMessage;
	private RequestParams params;
	/**
	 * Holds every page fetched so far. It is created in UnparsedData, so it stays null until the
	 * first successful response, and the adapter wraps this same instance, so clearing or
	 * appending and then notifying is how the screen updates.
	 */
	private LinkedList<CarPFInfo> list;
	private XiajiaCarListAdapter myAdapter;
	private Handler handler;

	/**
	 * One-based page number sent as pageIndex: reset to 1 on pull-down or search, incremented on
	 * pull-up.
	 */
	private int addtimes;
	/**
	 * Makes UnparsedData send message 1 (build the list view) or message 2 (just notify); a new
	 * search sets it back to true, so the adapter is rebuilt.
	 */
	private Boolean first = true;
	/**
	 * Name filter; the empty string means no filter is sent.
	 */
	private String productName = "";

	@Override
	protected int getContentViewId() {
		return R.layout.xiajiacheliang;
	}

	private void initTopbar() {
		titleTextView.setText("下架车辆");
	}

	/**
	 * Example: after two pull-ups addtimes is 3, so rows 21 to 30 are requested at 10 per page.
	 * Pull-down sets it to 1 and empties the list before the request. It uses list and myAdapter,
	 * which exist once message 1 has been handled, and message 1 is also what registers this
	 * listener.
	 */
	private void changeList(boolean fromStart) {
		PulltoRefreshDateLayout.newInstance().initLayoutDateView(listView, this);
		if (fromStart) {
			addtimes = 1;
			list.clear();
			myAdapter.notifyDataSetChanged();
		} else {
			addtimes++;
		}
		getData(addtimes, productName);
	}

	@Override
	protected void initVariable() {

	}

	/**
	 * Reads store id and uid from saved user info, each defaulting to "", and requests one page of
	 * 10 sorted by addTimeDesc. A status of "true" leads to parsing. Any other status stops the
	 * spinner and shows the no-more-cars toast, which is how running past the last page shows up.
	 */
	protected void getData(int addtimes, String productName) {
		String storeId = (String) SPUserInfoUtil.get(this, "StoreId", "");
		String uid = (String) SPUserInfoUtil.get(this, "Uid", "");
		getSMSMessage = new DownloadStarCarDetailRequest();
		params = new RequestParams();
		params.put("storeId", storeId); //店铺id
		params.put("productState", 1);
		params.put("pageIndex", addtimes); //当前页码
		params.put("pageSize", 10); //每页条数
		params.put("sort", "addTimeDesc"); //排序字段
		params.put("uid", uid);
		params.put("stated ", 1);
		// The name is sent only when non-empty, so "" lists all cars.
		if (!"".equals(productName)) {
			params.put("productName", productName);
		}

		getSMSMessage.getData(UrlUtils.GETProduct, params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {

			@Override
			public void success(String statusCode, String SMSmessage) {
				if (statusCode.equals("true")) {
					UnparsedData(SMSmessage); //解析数据
				} else {
					// listView is assigned only when message 1 is handled, so it is still null if
					// the first request gets this answer.
					if (listView != null) {
						listView.onRefreshComplete();
					}
					toastMessage("无更多车辆信息");
				}
			}

			@Override
			public void fail(int statusCode, String statusMsg) {
				if (listView != null) {
					listView.onRefreshComplete();
				}
				toastMessage("网速有点小慢，请稍后再试");
				Log.d("sms", statusMsg);
			}
		});

	}

	/**
	 * Appends the parsed message list to list and hands UI work to the handler, which runs it on
	 * the looper of the thread that created it in initGetData.
	 */
	protected void UnparsedData(String SMSmessage) {
		if (list == null) {
			list = new LinkedList<CarPFInfo>();
		}
		Gson gson = new Gson();
		CarPFInfoEntity result = gson.fromJson(SMSmessage, new TypeToken<CarPFInfoEntity>() {
		}.getType());

		list.addAll(result.getMessage());
		if (first) {
			first = false;
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		} else { //加载更多
			Message msg = new Message();
			msg.what = 2;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Message 1 finds the list view, attaches a new adapter over list, and enables both pull
	 * directions. Message 2 stops the refresh spinner and redraws.
	 */
	@SuppressLint("HandlerLeak")
	private class UIHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (list == null) {
					toastMessage("没有数据");
				} else {
					// The list view is looked up here, not in initView, so it stays null until
					// data first arrives.
					listView = (PullToRefreshListView) findViewById(R.id.xiajia_listview);
					myAdapter = new XiajiaCarListAdapter(XiajiaCarActivity.this, list, XiajiaCarActivity.this);
					listView.setAdapter(myAdapter);

					PulltoRefreshDateLayout.newInstance().initLayoutDateView(listView, XiajiaCarActivity.this);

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
			case 2: //加载更多
				// A pull-down reload also lands here, because first is already false by then.
				listView.onRefreshComplete();
				myAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void initView() {
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		backTextView = (TextView) findViewById(R.id.erji_back_text);
		titleTextView = (TextView) findViewById(R.id.erji_title_text);
		customSearchBar = (CustomSearchBar) findViewById(R.id.searchbar);
	}

	@Override
	protected void initGetData() {
		initTopbar();
		
		// The handler has to exist before getData, because the response posts to it.
		handler = new UIHandler();
		addtimes = 1;
		productName = "";
		getData(addtimes, productName);
	}

	@Override
	protected void initWidgetListener() {
		backImageView.setOnClickListener(this);
		backTextView.setOnClickListener(this);
		customSearchBar.setOnClickListener(this);

		customSearchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Fires on the keyboard send action or an Enter key. It returns false, so the
				// event is still passed on.
				if (actionId == EditorInfo.IME_ACTION_SEND || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
					if (list != null) {
						list.clear();
						if (myAdapter != null) {
							myAdapter.notifyDataSetChanged();
						}
					}
					// With first back to true, the response rebuilds the adapter over the same
					// list.
					first = true;
					addtimes = 1;
					productName = customSearchBar.getText().toString();
					getData(addtimes, productName);
				}

				return false;
			}
		});
	}

	@Override
	protected void bindData() {

	}

	@Override
	protected void afterGetBindData(int bindDataFlag, Object bindDataObject) {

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
		case R.id.change_button:
			Intent intent = new Intent(XiajiaCarActivity.this, EditChangeStoreCarActivity.class);
			// The clicked view's tag is read as an Integer row index into list.
			intent.putExtra("Pid", list.get((Integer) v.getTag()).getPid());
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private class OnItemClickListenerImpl implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(XiajiaCarActivity.this, StarCarDetailActivity.class);

			intent.putExtra("xiajia", 10);
			intent.putExtra("stated", "1");
			// position counts the pull-to-refresh header row, so position - 1 indexes list. A
			// non-numeric pid or storeid makes Integer.parseInt throw NumberFormatException.
			intent.putExtra("name", list.get(position - 1).getName());
			intent.putExtra("pid", Integer.parseInt(list.get(position - 1).getPid()));
			intent.putExtra("storeid", Integer.parseInt(list.get(position - 1).getStoreid()));
			intent.putExtra("flags", 121);
			startActivity(intent);
		}
	}

}
