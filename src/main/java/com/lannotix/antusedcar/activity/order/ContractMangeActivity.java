/*
 * Shows the user's contracts in a pull-to-refresh list loaded ten rows per page, with per-row
 * buttons to view a contract or download it as a PDF. initGetData creates the UIHandler and
 * requests page 1. Each "true" reply goes through UnparsedData into the shared list; the handler
 * then either builds the adapter and pull listeners (first reply) or just refreshes. changeList
 * moves the page counter for pull gestures and requests again. Download and view clicks take the
 * row index from the clicked view's tag; the PDF location is fetched, the file is saved on a
 * worker thread, and it is then opened through showPdf on the UI thread.
 */
package com.lannotix.antusedcar.activity.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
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
import com.lannotix.antusedcar.activity.SeeContractActivity;
import com.lannotix.antusedcar.adapter.ContractManageAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.ContractManageEntity;
import com.lannotix.antusedcar.entity.ContractManageInfo;
import com.lannotix.antusedcar.utils.DownloadFile;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.io.File;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 合同管理
 */
public class ContractMangeActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backImageView;
	private TextView titleTextView;
	private PullToRefreshListView listView;
	/**
	 * 1-based page counter shared by changeList, the request and UnparsedData; page 1 replaces the
	 * rows, and later pages append.
	 */
	private int addtimes;
	private LinkedList<ContractManageEntity> list;
	private DownloadStarCarDetailRequest request;
	private RequestParams params;
	private Handler handler;
	/**
	 * Set to false by the first parsed reply, so only that reply makes the handler set up the
	 * adapter.
	 */
	private Boolean first = true;
	private ContractManageAdapter mAdapter;
	private String downloadString;
	private int result;
	/**
	 * Set by the PDF callback and read by both the download thread and showPdf for the file name.
	 */
	private String[] pathParts;
	private View view;	
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// titleTextView is null until initView runs, so this call depends on that order.
		initTopbar();	
	}

	private void initTopbar() {
		titleTextView.setText("合同管理");
	}
	

	@Override
	protected int getContentViewId() {
		return R.layout.contract_manage_list;
	}

	@Override
	protected void initVariable() {

	}

	@Override
	protected void initView() {
		titleTextView = (TextView) findViewById(R.id.erji_title_text);
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		listView = (PullToRefreshListView) findViewById(R.id.contract_list);
	}

	@Override
	protected void initGetData() {
		// Created before the first request, since UnparsedData posts to it from the reply.
		handler = new UIHandler();
		addtimes=1;
		requestContractListData(addtimes);
	}

	@Override
	protected void initWidgetListener() {
		backImageView.setOnClickListener(this);
	}

	@Override
	protected void bindData() {

	}

	@Override
	protected void afterGetBindData(int requestCode, Object object) {

	}

	@Override
	protected Activity getAppActivity() {
		return null;
	}

	@Override
	public void onClick(View v) {
		// Stored first because requestCreatePDF has no parameters and needs this view's tag.
		view = v;
		switch (v.getId()) {
		case R.id.erji_back_image:
			finish();
			break;
		case R.id.xiazai_layout:
			requestCreatePDF();
			break;			
		case R.id.chakan_layout:
			Intent intent=new Intent(this,SeeContractActivity.class);
			// The tag is the row's index into list, which supplies the order number sent to
			// SeeContractActivity.
			intent.putExtra("orderNo", list.get((Integer) v.getTag()).getOrderNo());
			startActivity(intent);
			break;			
		}
	}
	// 获取pdf地址请求数据
	private void requestCreatePDF(){
		// These locals shadow the request and params fields, leaving the list request's objects
		// untouched.
		DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
		RequestParams params = new RequestParams();
		params.put("orderNo", list.get((Integer) view.getTag()).getOrderNo());		
		request.getData(UrlUtils.CREATE_PDF, params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {			
			@Override
			public void success(String code, String message) { 
				// Codes other than "true", and the empty fail callback, end the flow silently.
				if (code.equals("true")) {
					try {
						JSONObject json = new JSONObject(message);
						downloadString = json.getString("message");						
						// The last path segment is the saved file name, e.g. "a/b/c.pdf" gives
						// "c.pdf". showPdf reads pathParts again.
						pathParts = downloadString.split("/");
						// A separate thread runs downFile; its result reaches the UI thread
						// through the result field.
						new Thread(new Runnable(){
							@Override
							public void run() {								
								DownloadFile df = new DownloadFile();
								result = df.downFile(downloadString, "pdf/", pathParts[pathParts.length-1]);						
								System.out.println(result);
								// 下载结束后再回到主线程提示并打开pdf
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (result == 0) {
											 toastMessage("下载成功");
										} else {
											 toastMessage("下载失败");
										}
										// The PDF is opened even after a failed download; an
										// exception such as ActivityNotFoundException is only
										// printed.
										try {
											showPdf();
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								});
							}
						}).start();					
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e){
						e.printStackTrace();
					}		
				}
			}
			
			@Override
			public void fail(int statusCode, String statusMsg) {
				
			}
		});
	}
	/**
	 * 展示pdf
	 */
	public void showPdf(){
		// Same folder and file name that were handed to downFile, so it points at the saved copy,
		// e.g. pdf/c.pdf under the external storage root.
		File file=new File(Environment.getExternalStorageDirectory()+"/pdf/"+pathParts[pathParts.length-1]);
		PackageManager pm=getPackageManager();
		Intent testIntent=new Intent(Intent.ACTION_VIEW);
		testIntent.setType("application/pdf");
		pm.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);
		Intent intent=new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri uri=Uri.fromFile(file);
		intent.setDataAndType(uri, "application/pdf");
		startActivity(intent);
	}
	/**
	 * 获取合同管理信息
	 */
	private void requestContractListData(int addtimes) {
		String uid = (String) SPUserInfoUtil.get(this, "Uid", "");
		request = new DownloadStarCarDetailRequest();
		params = new RequestParams();
		params.put("uid", uid);
		// No state filter is sent here; pageIndex and a fixed size of 10 pick the rows, e.g. page
		// 3 is rows 21 to 30.
		params.put("pageIndex", addtimes);
		params.put("pageSize", 10);
		request.getData(UrlUtils.CONTRACTMANAGEMENT, params,new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
				@Override
				public void success(String code, String message) {
					if (code.equals("true")) {
						UnparsedData(message);
					} else {
						toastMessage("暂无更多信息");
						// The captured parameter, not the field, is tested: a non-true reply to
						// page 1 clears rows left from before.
						if (addtimes == 1 && list != null && mAdapter != null) {
							list.clear();
							mAdapter.notifyDataSetChanged();
						}
						if (listView != null) {
							listView.onRefreshComplete();
						}
					}
				}

				@Override
				public void fail(int statusCode, String statusMsg) {
					// Stops the refresh indicator on network failure without touching list or the
					// page counter.
					if (listView != null) {
						listView.onRefreshComplete();
					}
					toastMessage("网速有点小慢，请稍后再试");
				}
			});
	}
	
	/**
	 * 拉动刷新
	 */
	private void changeList(boolean isrefresh) {
		PulltoRefreshDateLayout.newInstance().initLayoutDateView(listView,this);
		// Pull-down restarts at page 1, whose rows replace the old ones when they arrive. Pull-up
		// requests the next page, e.g. page 2 covers rows 11 to 20.
		if (isrefresh ==true) {
			addtimes = 1;
		} else {
			addtimes++;
		}
		requestContractListData(addtimes);
	}
	
	public void UnparsedData(String message) {
		// Created on first use so that it exists before addAll; it stays null until a reply
		// parses.
		if(list == null){
			list = new LinkedList<ContractManageEntity>();
		}
		Gson gson = new Gson();
		ContractManageInfo contractManageInfo = gson.fromJson(message, new TypeToken<ContractManageInfo>() {}.getType());
		if (addtimes == 1) {
			list.clear();
		}
		list.addAll(contractManageInfo.getMessage());
		// what 1 is sent once, for the first parsed reply; every later reply, including a
		// pull-down reload, sends what 2.
		if (first == true) {
			first = false;
			Message msg=new Message();
			msg.what=1;
			handler.sendMessage(msg);
		} else {
			Message msg=new Message();
			msg.what=2;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 根据请求返回的数据加载listview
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
					if (listView != null) {
						listView.onRefreshComplete();
					}
					mAdapter = new ContractManageAdapter(ContractMangeActivity.this, list,ContractMangeActivity.this);
					listView.setAdapter(mAdapter);
					PulltoRefreshDateLayout.newInstance().initLayoutDateView(listView,ContractMangeActivity.this);
					// Pull listeners exist only after the first page is shown, so changeList
					// cannot run earlier.
					listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){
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
				}
				break;
			case 2:
				// Relies on mAdapter from what 1, which the handler has processed before any what
				// 2 arrives.
				listView.onRefreshComplete();
				mAdapter.notifyDataSetChanged();
				break;
			}
		}
	}

}
