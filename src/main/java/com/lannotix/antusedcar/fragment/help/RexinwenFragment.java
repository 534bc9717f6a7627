/*
 * Shows a pull-to-refresh list of news items fetched in pages of 10 from the news endpoint with
 * newType 1. initGetData wires the list and loads page 1. A pull down or pull up goes through
 * changeList, which resets or advances the page counter and calls getdata. A successful reply is
 * parsed by UnparsedData into the shared entities list. It then posts message 1 to UIHandler,
 * which ends the refresh animation and either builds the adapter or notifies it. The adapter holds
 * the same entities list, so the list is changed in place and never replaced.
 */
package com.lannotix.antusedcar.fragment.help;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.NewsDetailActivity;
import com.lannotix.antusedcar.adapter.NewsAdapter;
import com.lannotix.antusedcar.base.BaseFragment;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.NewsEntity;
import com.lannotix.antusedcar.entity.NewsEntityEntity;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class RexinwenFragment extends BaseFragment {

	private PullToRefreshListView customListView;
	private NewsAdapter adapter;
	private UIHandler handler;
	private int newsid;
	private String titleString;
	/**
	 * Current 1-based page index. getdata sends it as pageIndex, and it is stepped back when a
	 * later page fails or comes back empty.
	 */
	private int addtimes;
	/**
	 * Created on the first parse and kept for the fragment's life, because the adapter is bound to
	 * this exact instance.
	 */
	private List<NewsEntity> entities;

	@Override
	protected int getContentViewId() {
		return R.layout.fragment_rexinwen;
	}

	@Override
	protected void initVariable() {
		
	}

	@Override
	protected void initView() {
		
	}

	/**
	 * Runs one page request. On success it hands the raw body to UnparsedData, and in every other
	 * case it ends the refresh and shows a toast.
	 */
	private void getdata(int addtimes) {
		DownloadStarCarDetailRequest starDetail = new DownloadStarCarDetailRequest();
		RequestParams params = new RequestParams();
		params.put("pageIndex", addtimes);
		params.put("pageSize", 10);
		params.put("newType", 1);
		starDetail.getData(UrlUtils.NEWS_CHEZIXUN, params,
				new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {

					@Override
					public void success(String statusCode, String responseString) {
						if (statusCode.equals("true")) {
							UnparsedData(responseString);
						} else {
							// A "no more" reply on a later page rolls the counter back, so the
							// next pull up asks for the same page again. For example, page 3 empty
							// → addtimes 2 → next pull up requests 3. An empty reply for page 1
							// clears the displayed list instead.
							if (RexinwenFragment.this.addtimes > 1) {
								RexinwenFragment.this.addtimes--;
							} else if (entities != null && adapter != null) {
								entities.clear();
								adapter.notifyDataSetChanged();
							}
							if (customListView != null) {
								customListView.onRefreshComplete();
							}
							toastMessage("无更多信息");
						}
					}

					@Override
					public void fail(int statusCode, String statusMsg) {
						// The same rollback applies on network failure, so a failed page is
						// retried rather than skipped.
						if (RexinwenFragment.this.addtimes > 1) {
							RexinwenFragment.this.addtimes--;
						}
						if (customListView != null) {
							customListView.onRefreshComplete();
						}
						toastMessage("网速有点小慢，请稍后再试");
						Log.d("sms", statusMsg);
					}
				});
	}

	private void changeList(boolean init_load) {

		// Re-applies the date header layout before every load so the pull label is refreshed.
		PulltoRefreshDateLayout.newInstance().initLayoutDateView(customListView, getActivity());
		if (init_load) {
			addtimes = 1;
		} else {
			addtimes++;
		}
		getdata(addtimes);
	}

	private void UnparsedData(String SMSmessage) {
		if (entities == null) {
			entities = new ArrayList<NewsEntity>();
		}
		Gson gson = new Gson();
		NewsEntityEntity result2 = gson.fromJson(SMSmessage,
				new TypeToken<NewsEntityEntity>() {
				}.getType());
		// Reads the field at parse time: page 1 replaces the list, and any later page appends to
		// it.
		if (addtimes == 1) {
			entities.clear();
		}
		entities.addAll(result2.getMessage());
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);
	}

	@Override
	protected void initGetData() {
		// The handler must exist before the first request, since UnparsedData sends to it.
		handler = new UIHandler();
		AddRefresh();
		addtimes = 1;
		getdata(addtimes);
	}
	
	private void AddRefresh() {

		customListView = (PullToRefreshListView) view
				.findViewById(R.id.pullsc1);

		customListView.getRefreshableView().setDividerHeight(1);
		PulltoRefreshDateLayout.newInstance().initLayoutDateView(customListView, getActivity());
		customListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ListView> resfreshView) {
						changeList(true);
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase<ListView> resfreshView) {
						changeList(false);
					}
				});
		// BOTH enables pull down (reload page 1) and pull up (next page) together.
		customListView.setMode(PullToRefreshBase.Mode.BOTH);
	}

	@Override
	protected void initWidgetListener() {
		
	}
	
	@SuppressLint("HandlerLeak")
	private class UIHandler extends Handler {
		public void handleMessage(Message m) {
			switch (m.what) {
			case 1:
				if (entities == null) {
					toastMessage("list=null");
				} else {
					if (customListView != null) {
						// 关闭上拉和下拉的刷新状态
						customListView.onRefreshComplete();
					}
					// The first delivery creates the adapter and click listener. Later deliveries
					// only notify, because the adapter already sees the mutated list.
					if (adapter == null) {
						adapter = new NewsAdapter(getActivity(), entities);
						customListView.setAdapter(adapter);
						customListView
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {
										// Subtracts one so the first row after the list's header
										// row maps to entities index 0.
										newsid = entities.get(position - 1)
												.getNewsid();
										titleString = entities.get(position - 1)
												.getTitle();
										Intent intent = new Intent(getActivity(),
												NewsDetailActivity.class);
										intent.putExtra("newsid", newsid);
										intent.putExtra("title", titleString);
										startActivity(intent);
									}
								});
					} else {
						adapter.notifyDataSetChanged();
					}
				}
				break;
			case 2:
				customListView.onRefreshComplete();
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		};
	}

	@Override
	protected void afterGetBindData(int code, Object objectResult) {
		
	}
	
}
