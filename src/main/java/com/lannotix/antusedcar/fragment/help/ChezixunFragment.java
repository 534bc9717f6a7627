/*
 * Runs the same paged-list flow as the other news tab but sends newType 2 and refreshes
 * differently: a pull-down keeps the old rows on screen until page 1 arrives, and UnparsedData
 * replaces them at that point. Requests go through getdata, parsed pages are appended to entities,
 * and UIHandler ends the refresh and creates or notifies the NewsAdapter. A non-"true" status on
 * page 1 empties the list. On later pages it only rolls the page counter back.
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

public class ChezixunFragment extends BaseFragment {
	
	private PullToRefreshListView customListView;
	/**
	 * Shared by UnparsedData and the adapter; the adapter reads it directly, so each change is
	 * followed by a notify from the handler.
	 */
	private List<NewsEntity> entities;
	private UIHandler handler;
	private NewsAdapter adapter; 
	private int newsid;
	private String titleString;
	/**
	 * Current 1-based page index, read by UnparsedData to decide whether to clear the list.
	 */
	private int addtimes;
	@Override
	protected int getContentViewId() {
		return R.layout.fragment_chezixun;
	}
	
	@Override
	protected void initVariable() {
		
	}

	@Override
	protected void initView() {
		
	}
	/**
	 * The parameter hides the field, so the rollback below goes through ChezixunFragment.this.
	 */
	private void getdata(int addtimes){
		DownloadStarCarDetailRequest request=new DownloadStarCarDetailRequest();
        RequestParams params=new RequestParams();
        params.put("pageIndex", addtimes);
		params.put("pageSize", 10);
		params.put("newType", 2);
        request.getData(UrlUtils.NEWS_CHEZIXUN, params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
	    	public void success(String statusCode,String responseString) {
				if(statusCode.equals("true")){
					UnparsedData(responseString);
				}else {
					if (ChezixunFragment.this.addtimes > 1) {
						ChezixunFragment.this.addtimes--;
					} else if (entities != null && adapter != null) {
						entities.clear();
						adapter.notifyDataSetChanged();
					}
					if (customListView!=null) {
						customListView.onRefreshComplete();
					}
					toastMessage("无更多信息");
				}
			}
			public void fail(int statusCode,String statusMsg) {
				// A network failure keeps the existing rows, even on page 1, and only steps the
				// counter back so that the next pull-up retries the failed page.
				if (ChezixunFragment.this.addtimes > 1) {
					ChezixunFragment.this.addtimes--;
				}
				if (customListView!=null) {
					customListView.onRefreshComplete();
				}
				toastMessage("网速有点小慢，请稍后再试");
				Log.d("sms", statusMsg);
			}
		});
	}
	/**
	 * A true flag restarts at page 1; the list is cleared once page 1 arrives, so reloaded items
	 * are not duplicated. A false flag requests the next page, e.g. 3 after two loads.
	 */
	private void changeList(boolean flag) {
		// 下拉上拉时布局
		PulltoRefreshDateLayout.newInstance().initLayoutDateView(customListView, getActivity());
		if (flag) {// 下拉刷新
			addtimes = 1;
		} else {// 上拉加载更多
			addtimes++;
		}
		getdata(addtimes);
	}
	private void UnparsedData(String SMSmessage) {
		if (entities == null) {
			entities = new ArrayList<NewsEntity>();
		}
		Gson gson = new Gson();
		NewsEntityEntity result2 = gson.fromJson(SMSmessage, new TypeToken<NewsEntityEntity>() {}.getType());
		// Clearing here rather than in changeList keeps the old rows visible during the request,
		// and a failed pull-down keeps them.
		if (addtimes == 1) {
			entities.clear();
		}
		entities.addAll(result2.getMessage());
		Message msg = new Message();
		msg.what = 1;
		// Sent from the callback's thread; handleMessage runs on the thread that created the
		// handler in initGetData.
		handler.sendMessage(msg);
	}
	
	@Override
	protected void initGetData() {
		// Created before any request so that UnparsedData always has a handler to post to.
		handler=new UIHandler();
		AddRefresh();
		addtimes=1;
		getdata(addtimes);
		
	}
	
	
	private void AddRefresh(){
		customListView = (PullToRefreshListView) view.findViewById(R.id.pullsc1);
		customListView.getRefreshableView().setDividerHeight(1);
		PulltoRefreshDateLayout.newInstance().initLayoutDateView(customListView, getActivity());
		customListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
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
		customListView.setMode(PullToRefreshBase.Mode.BOTH);
    
	}
	@Override
	protected void initWidgetListener() {
		
	}

	@Override
	protected void afterGetBindData(int code, Object objectResult) {
		
	}
	
	@SuppressLint("HandlerLeak") 
	private class UIHandler extends Handler {
		@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					if (entities == null) {
						toastMessage("list=null");
					} else {
						if (customListView!=null)
							customListView.onRefreshComplete();
						// On the first delivered page the adapter is bound once around entities
						// and the click listener is installed; later pages only notify.
						if(adapter==null){
							adapter= new NewsAdapter(getActivity(),entities);
							 customListView.setAdapter(adapter);
							 customListView.setOnItemClickListener(new  AdapterView.OnItemClickListener() {
									public void onItemClick(AdapterView<?> parent, View itemView,
											int position, long id) {
										// the list header shifts item positions by one
										newsid=entities.get(position-1).getNewsid();
										titleString=entities.get(position-1).getTitle();
										Intent intent=new Intent(getActivity(), NewsDetailActivity.class);
										intent.putExtra("newsid",newsid);
								    	intent.putExtra("title", titleString);
										startActivity(intent);
									}
								});
						}else {
							adapter.notifyDataSetChanged();
						}
					}
					break;
				case 2:
					customListView.onRefreshComplete();
					adapter.notifyDataSetChanged();
				default:
					break;
				}
			}
		}

}
