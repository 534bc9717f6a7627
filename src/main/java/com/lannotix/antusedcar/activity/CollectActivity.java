/*
 * Shows the signed-in user's favourite cars in a pull-to-refresh list, loaded ten at a time.
 * getData posts uid, pageIndex and pageSize, and a "true" response is parsed by UnparsedData,
 * which appends to list and signals UIHandler. The first signal builds the list view, adapter and
 * pull listeners; later signals only end the refresh and redraw. Pulling down restarts at page 1
 * with an emptied list, pulling up asks for the next page, and tapping a row opens
 * StarCarDetailActivity for that car.
 */
package com.lannotix.antusedcar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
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
import com.lannotix.antusedcar.adapter.CollectionListAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.CollectionCarInfo;
import com.lannotix.antusedcar.entity.CollectionCarInfoEntity;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;

public class CollectActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleText;
	private ImageView backImageView;
	private TextView backTextView;

	private PullToRefreshListView listView;
	private CollectionListAdapter myAdapter;
	private DownloadStarCarDetailRequest getSMSMessage;
	private RequestParams params;
	/**
	 * Shared by UnparsedData, the item click listener and changeList, which clear and append it
	 * before notifying the adapter.
	 */
	private LinkedList<CollectionCarInfo> list;
	private Handler handler;
	/**
	 * Decides whether UnparsedData sends message 1, which sets up the list view once, or message
	 * 2, which only refreshes it.
	 */
	private Boolean first = true;

	/**
	 * Current page number, starting at 1; for example, two pull-ups from the start request
	 * pageIndex 3.
	 */
	private int addtimes;

	private void initTopbar() {

		titleText.setText("收藏");
	}

	@Override
	protected int getContentViewId() {
		return R.layout.collection;
	}

	@Override
	protected void initVariable() {

	}

	@Override
	protected void initView() {
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		backTextView = (TextView) findViewById(R.id.erji_back_text);
		titleText = (TextView) findViewById(R.id.erji_title_text);
	}

	/**
	 * The parameter shadows the field, so the page requested is whatever the caller passes.
	 */
	protected void getData(final int addtimes) {
		String uid = (String) SPUserInfoUtil.get(this, "Uid", "");
		getSMSMessage = new DownloadStarCarDetailRequest();
		params = new RequestParams();
		params.put("uid", uid);
		params.put("pageIndex", addtimes);
		params.put("pageSize", 10);

		// Only the "true" flag reaches UnparsedData; any other flag, or the fail callback, shows a
		// toast and just ends the pull gesture.
		getSMSMessage.getData(UrlUtils.Get_Collection, params,
				new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {

					@Override
					public void success(String flag, String SMSmessage) {
						if (flag.equals("true")) {
							UnparsedData(SMSmessage);
						} else {
							toastMessage("无更多车辆信息");
							// listView stays null until the first message 1 is handled, so a reply
							// before the list exists skips ending the refresh.
							if (listView != null) {
								listView.onRefreshComplete();
							}

						}
					}

					@Override
					public void fail(int flag, String SMSmessage) {
						if (listView != null) {
							listView.onRefreshComplete();
						}
						toastMessage("网速有点小慢，请稍后再试");
						Log.d("sms", SMSmessage);
					}
				});

	}

	protected void UnparsedData(final String data) {
		if (list == null) {
			list = new LinkedList<CollectionCarInfo>();
		}

		Gson gson = new Gson();
		CollectionCarInfoEntity collection = gson.fromJson(data,
				new TypeToken<CollectionCarInfoEntity>() {
				}.getType());

		list.addAll(collection.getMessage());

		// Messages go through handler so that the list view is touched on the thread that created
		// the handler in initGetData.
		if (first == true) {
			first = false;
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		} else {

			Message message1 = new Message();
			message1.what = 2;
			handler.sendMessage(message1);
		}
	}

	@SuppressLint("HandlerLeak")
	private class UIHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (list != null) {
					if (listView != null) {
						listView.onRefreshComplete();
					}

					// The view is looked up only here, on the first successful page, so the fields
					// used by fail and by case 2 stay null until then.
					listView = (PullToRefreshListView) findViewById(R.id.pulllist);

					myAdapter = new CollectionListAdapter(CollectActivity.this,
							list);
					listView.setAdapter(myAdapter);
					PulltoRefreshDateLayout.newInstance().initLayoutDateView(
							listView, CollectActivity.this);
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
					// BOTH enables the pull-down and pull-up gestures, which lead to
					// changeList(true) and changeList(false).
					listView.setMode(PullToRefreshBase.Mode.BOTH);

					listView.setOnItemClickListener(new OnItemClickListenerImpl());
				} else {
					toastMessage("没有数据");
				}

				break;
			case 2:
				// Reached for every page after the first; it stops the pull spinner and redraws
				// with the entries just appended.
				listView.onRefreshComplete();
				myAdapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
		}
	}

	@Override
	protected void initGetData() {
		initTopbar();
		// The handler must exist before getData, because a successful reply sends a message to it.
		handler = new UIHandler();
		addtimes = 1;
		getData(addtimes);
	}

	@Override
	protected void initWidgetListener() {
		backImageView.setOnClickListener(this);
		backTextView.setOnClickListener(this);
	}

	@Override
	protected void bindData() {

	}

	/**
	 * 绑定数据后的回调函数
	 */
	@Override
	protected void afterGetBindData(int whichData, Object objectData) {

	}

	@Override
	protected Activity getAppActivity() {
		return null;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.erji_back_text:
		case R.id.erji_back_image:
			finish();
			break;
		default:
			break;
		}
	}

	private class OnItemClickListenerImpl implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(CollectActivity.this,
					StarCarDetailActivity.class);

			// The row position is reduced by one before indexing list, so position 1 opens the
			// first entry; storeid and pid arrive as strings and are parsed to int, which throws
			// NumberFormatException on non-numeric text.
			intent.putExtra("storeid",
					Integer.parseInt(list.get(position - 1).getStoreid()));
			intent.putExtra("name", list.get(position - 1).getName());
			intent.putExtra("pid",
					Integer.parseInt(list.get(position - 1).getPid()));
			CollectActivity.this.startActivity(intent);

		}
	}

	/**
	 * Pull上下拉进行新数据的更新
	 * 
	 * @param isRefresh
	 */
	private void changeList(final boolean isRefresh) {
		PulltoRefreshDateLayout.newInstance().initLayoutDateView(listView,
				CollectActivity.this);

		// Pull-down clears list and redraws it empty before asking for page 1 again, so old
		// entries are not repeated; pull-up keeps list and asks for the next page, whose entries
		// are appended.
		if (isRefresh) {
			addtimes = 1;
			list.clear();
			myAdapter.notifyDataSetChanged();
		} else {
			addtimes = addtimes + 1;
		}
		getData(addtimes);
	}

	private void SednRequestWithHttpURLConnection() {
		// 开启线程来发起网络请求
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection connection = null;
				try {
					String basepath = UrlUtils.Get_Collection;
					URL url = new URL(basepath);
					connection = (HttpURLConnection) url.openConnection();
					connection.setRequestMethod("POST");
					connection.setConnectTimeout(8000);
					connection.setReadTimeout(8000);
					connection.setDoOutput(true);

					String loadData = "pageIndex=" + addtimes
							+ "&pageSize=10&uid=29";
					OutputStream outputstream = connection.getOutputStream();
					outputstream.write(loadData.getBytes());
					outputstream.flush();
					outputstream.close();

					if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
						InputStream inputstream = connection.getInputStream();

						BufferedReader reader = new BufferedReader(
								new InputStreamReader(inputstream));
						StringBuilder response = new StringBuilder();
						String line;
						String jsonString = "";
						while ((line = reader.readLine()) != null) {
							response.append(line);
							jsonString += line;
						}

						UnparsedData(jsonString);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
			}
		}).start();
	}

}
