/*
 * Shows a paged, searchable list of cars fetched from UrlUtils.GETProductss, with storeId fixed at
 * 0 and the user id sent as UID. Pull-down reloads page 1 and pull-up loads the next page.
 * initGetData creates the UI handler and requests page 1. The response is parsed into the shared
 * list, then message 1 builds the adapter and list view on the first load, and message 2 only
 * refreshes it afterwards. A row tap opens the detail screen, and a click with id change_button
 * opens EditChangeActivity.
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
import com.lannotix.antusedcar.adapter.XiajiaCarMangeListAdapter;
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
 * 文件名：XiajiaCarMangeActivity.java
 * 描述：送拍车辆列表
 */
public class XiajiaCarMangeActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backImageView;
	private TextView backTextView;
	private TextView titleTextView;
	private CustomSearchBar customSearchBar;

	private PullToRefreshListView listView;
	private DownloadStarCarDetailRequest getSMSMessage;
	private RequestParams params;
	/**
	 * Accumulates all fetched pages. It stays null until the first successful parse, and the
	 * adapter shares this instance, so clearing it and then notifying empties the screen.
	 */
	private LinkedList<CarPFInfo> list;
	private XiajiaCarMangeListAdapter myAdapter;
	private Handler handler;

	/**
	 * One-based page index: 1 after pull-down or search, plus one on each pull-up.
	 */
	private int addtimes;
	/**
	 * Selects message 1 or 2 in UnparsedData; set back to true by each search.
	 */
	private Boolean first = true;
	private String productName = "";

	@Override
	protected int getContentViewId() {
		return R.layout.xiajiacheliang;
	}

	private void initTopbar() {
		titleTextView.setText("送拍车辆列表");
	}

	/**
	 * Example: at page 2, a pull-up requests page 3, rows 21 to 30. A pull-down clears the list
	 * and asks for page 1 again. myAdapter and list exist here, because this listener is
	 * registered only while handling message 1.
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
	 * Only the uid comes from saved user info, defaulting to "". Each call builds fresh request
	 * params for one page of 10, newest first. A status other than "true" stops the spinner and
	 * shows the no-more-cars toast.
	 */
	protected void getData(int addtimes, String productName) {
		String uid = (String) SPUserInfoUtil.get(this, "Uid", "");
		getSMSMessage = new DownloadStarCarDetailRequest();
		params = new RequestParams();
		params.put("storeId", 0); //店铺id
		params.put("productState", 1);
		params.put("UID", uid);
		params.put("pageIndex", addtimes); //当前页码
		params.put("pageSize", 10); //每页条数
		params.put("sort", "addTimeDesc"); //排序字段

		params.put("stated ", 0);
		// The productName filter is added only when the name is non-empty.
		if (!"".equals(productName)) {
			params.put("productName", productName);
		}

		getSMSMessage.getData(UrlUtils.GETProductss, params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {

			@Override
			public void success(String statusCode, String SMSmessage) {
				if (statusCode.equals("true")) {
					UnparsedData(SMSmessage); //解析数据
				} else {
					// listView is still null until message 1 has been handled, so an answer to the
					// first request must not call it.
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
	 * Parses the response into CarPFInfoEntity and appends its message list. It then posts to the
	 * handler, which runs the UI work on the looper of the thread that created it in initGetData.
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
	 * Message 1 wires the list view, adapter, both pull directions and the row-tap listener over
	 * list. Message 2 ends the refresh and redraws.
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
					// The list view is found only here, which is why other paths check it for
					// null.
					listView = (PullToRefreshListView) findViewById(R.id.xiajia_listview);
					myAdapter = new XiajiaCarMangeListAdapter(XiajiaCarMangeActivity.this, list, XiajiaCarMangeActivity.this);
					listView.setAdapter(myAdapter);

					PulltoRefreshDateLayout.newInstance().initLayoutDateView(listView, XiajiaCarMangeActivity.this);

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
			// Pull-down reloads also arrive here, since first is false after the first load.
			case 2: //加载更多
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
		
		// The handler must be created before the first getData, because the response posts to it.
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
				// Accepts the keyboard send action or Enter. It returns false, so the event is not
				// consumed.
				if (actionId == EditorInfo.IME_ACTION_SEND || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
					if (list != null) {
						list.clear();
						if (myAdapter != null) {
							myAdapter.notifyDataSetChanged();
						}
					}
					// The next response takes the message 1 path and builds a new adapter over the
					// same list.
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
			Intent intent = new Intent(XiajiaCarMangeActivity.this, EditChangeActivity.class);
			// The view's tag gives the Integer row index into list.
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
			Intent intent = new Intent(XiajiaCarMangeActivity.this, StarCarDetailActivity.class);

			intent.putExtra("xiajia", 10);
			intent.putExtra("name", list.get(position - 1).getName());
			// position - 1 skips the refresh header row. pid and storeid must be numeric, or
			// Integer.parseInt throws NumberFormatException.
			intent.putExtra("pid", Integer.parseInt(list.get(position - 1).getPid()));
			intent.putExtra("storeid", Integer.parseInt(list.get(position - 1).getStoreid()));
			intent.putExtra("from", 1);
			intent.putExtra("stated", "0");
			intent.putExtra("flags", 109);
			startActivity(intent);
		}
	}

}
