/*
 * Lists the store's cars on sale (productState 0, newest first) ten per page, optionally filtered
 * by a product name typed into the search bar. initGetData sets the title, creates the UIHandler
 * and loads page 1; getData posts to GETProduct and hands a successful body to UnparsedData, which
 * parses it with Gson and appends it to list. The first result after start or after a search posts
 * message 1, which finds the list view, builds the adapter and wires refresh and clicks; later
 * results post message 2 to stop the indicator and redraw. Row taps open StarCarDetailActivity and
 * the change button opens EditChangeActivity.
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
import com.lannotix.antusedcar.activity.uploadphoto.EditChangeActivity;
import com.lannotix.antusedcar.adapter.ZaishouCarListAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.custom.CustomSearchBar;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.CarPFInfo;
import com.lannotix.antusedcar.entity.CarPFInfoEntity;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.LinkedList;

public class ZaishouCarActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backImageView;
	private TextView backTextView, titleTextView;
	private Handler handler;
	private LinkedList<CarPFInfo> list;
	/**
	 * Looked up only in the handler's first-page branch, so it is null until a page has been
	 * shown; the success and fail paths check for that.
	 */
	private PullToRefreshListView listView;
	private ZaishouCarListAdapter myAdapter;
	private Boolean first = true;
	private DownloadStarCarDetailRequest getSMSMessage;
	private RequestParams params;
	private int addtimes;

	/**
	 * Last search text, passed again by changeList so paging and reloads keep the same filter;
	 * empty at start.
	 */
	private String productName = "";
	private CustomSearchBar customSearchBar;

	@Override
	protected int getContentViewId() {
		return R.layout.zaishoucar;
	}

	private void initTopbar() {
		titleTextView.setText("在售车辆");

	}

	/**
	 * true reloads page 1 with the current filter after clearing the rows; false asks for the next
	 * page with the same filter. Both need list and myAdapter from the first load.
	 */
	private void changeList(boolean falg) {

		PulltoRefreshDateLayout.newInstance()
				.initLayoutDateView(listView, this);
		if (falg) {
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
	 * 将传过来的模糊查询数据获取服务器端数据
	 */
	protected void getData(int addtimes, String productName) {
		String storeId = (String) SPUserInfoUtil.get(ZaishouCarActivity.this, "StoreId", "");
		String uid = (String) SPUserInfoUtil.get(ZaishouCarActivity.this, "Uid", "");
		getSMSMessage = new DownloadStarCarDetailRequest();
		params = new RequestParams();
		params.put("storeId", storeId);
		params.put("productState", 0); // 传0时为在售，传3时为已售
		params.put("pageIndex", addtimes);
		params.put("pageSize", 10);
		params.put("uid", uid);
		params.put("sort", "addTimeDesc");
		if (productName != "") {
			params.put("productName", productName);
		}
		getSMSMessage.getData(UrlUtils.GETProduct, params,
				new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {

					/** 成功后的业务逻辑处理 */

					@Override
					public void success(String statusCode, String SMSmessage) {
						if (statusCode.equals("true")) {
							// 有数据的情况
							UnparsedData(SMSmessage);
						} else {
							// 出现shibai
							toastMessage("无更多车辆信息");
							if (listView != null) {
								listView.onRefreshComplete();
							}
						}
					}

					/** 失败后的业务逻辑处理 */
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

	// 解析数据，加载到listview中
	protected void UnparsedData(String SMSmessage) {

		// Created lazily, so the first reply and every later one share one list, which the adapter
		// also shows.
		if (list == null) {
			list = new LinkedList<CarPFInfo>();
		}
		Gson gson = new Gson();
		CarPFInfoEntity result = gson.fromJson(SMSmessage,
				new TypeToken<CarPFInfoEntity>() {
				}.getType());

		// Pages are always appended; a reload or search empties the list beforehand, so afterwards
		// it holds only the new results.
		list.addAll(result.getMessage());
		// first is true at start and after each search, which sends message 1 to rebuild the
		// adapter; otherwise message 2 only redraws.
		if (first == true) {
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
		handler = new UIHandler();
		addtimes = 1;
		getData(addtimes, productName);

	}

	@Override
	protected void initWidgetListener() {
		backImageView.setOnClickListener(this);
		backTextView.setOnClickListener(this);
		customSearchBar.setOnClickListener(this);
		customSearchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
					// 判断是否是“发送”键或回车键
					if (actionId == EditorInfo.IME_ACTION_SEND || (event != null
							&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
						// On the send action or Enter, clears the shown rows, marks the next reply
						// as first and reloads page 1 with the typed text as productName.
						if (list != null) {
							list.clear();
							if (myAdapter != null) {
								myAdapter.notifyDataSetChanged();
							}
						}
						first = true;
						addtimes = 1;
						productName = customSearchBar.getText()
								.toString();
						getData(addtimes, productName);
				}
				// Returns false, so this listener never consumes the editor event.
				return false;
			}
		});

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

	public void ToChange(String pid) {
	}
	
	/**
	 * True only when the whole string is one or more ASCII letters, digits, dots or characters
	 * from U+4E00 to U+9FA5; an empty string gives false, and e.g. "A8" matches while "A 8" does
	 * not.
	 */
	public static boolean isLetterDigitOrChinese(String str) {
		String regex = "^[a-z0-9A-Z\u4e00-\u9fa5.]+$";
		return str.matches(regex);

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
					// The list view is found here rather than in initView; each message 1,
					// including one after a search, creates a new adapter over the same list.
					listView = (PullToRefreshListView) findViewById(R.id.zaishou_listview);
					myAdapter = new ZaishouCarListAdapter(
							ZaishouCarActivity.this, list,ZaishouCarActivity.this);
					listView.setAdapter(myAdapter);
					PulltoRefreshDateLayout.newInstance().initLayoutDateView(
							listView, ZaishouCarActivity.this);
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

					listView.setMode(PullToRefreshBase.Mode.BOTH);

					listView.setOnItemClickListener(new OnItemClickListenerImpl());
				}

				break;

			case 2:
				listView.onRefreshComplete();
				myAdapter.notifyDataSetChanged();

				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.erji_back_image:
		case R.id.erji_back_text:
			finish();
			break;

		// The clicked view's tag is read as an Integer index into list, so the view must carry
		// one; unlike row clicks there is no header offset here.
		case R.id.change_button:
			Intent intent = new Intent(ZaishouCarActivity.this, EditChangeActivity.class);
			intent.putExtra("Pid", list.get((Integer) v.getTag()).getPid());
			startActivity(intent);
			break;

		default:
			break;
		}

	}

	private class OnItemClickListenerImpl implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(ZaishouCarActivity.this, StarCarDetailActivity.class);
			intent.putExtra("name", list.get(position - 1).getName());
			// position - 1 skips the refresh header row; pid and storeid must be numeric strings
			// or parseInt throws.
			intent.putExtra("pid", Integer.parseInt(list.get(position - 1).getPid()));
			intent.putExtra("storeid", Integer.parseInt(list.get(position - 1).getStoreid()));
			startActivity(intent);
		}

	}

}
