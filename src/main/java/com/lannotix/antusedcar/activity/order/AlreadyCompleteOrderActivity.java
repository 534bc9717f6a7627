/*
 * Lists the user's completed auction orders in a pull-to-refresh list that loads ten rows per
 * page, and lets a row's contract be viewed or downloaded as a PDF. initGetData creates the
 * UIHandler and asks for page 1. A "true" reply goes to UnparsedData, which fills the shared list
 * and posts to the handler; the handler builds the adapter once and afterwards only refreshes it.
 * Pull gestures go through changeList, which moves addtimes and requests again. Row clicks read
 * the clicked view's tag as an index into list. A download fetches a PDF location, saves the file
 * on a worker thread, then opens it with showPdf on the UI thread.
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
import com.lannotix.antusedcar.activity.AuctionDetailActivity;
import com.lannotix.antusedcar.activity.SeeContractActivity;
import com.lannotix.antusedcar.adapter.AlreadyCompleteOrderAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.AuctionOrderEntity;
import com.lannotix.antusedcar.entity.AuctionOrderInfo;
import com.lannotix.antusedcar.utils.DownloadFile;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.io.File;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class AlreadyCompleteOrderActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backImageView;
	private TextView titleTextView;
	private PullToRefreshListView listView;
	/**
	 * Current 1-based page, sent as pageIndex; UnparsedData also reads it to decide whether a
	 * reply replaces or extends list.
	 */
	private int addtimes;
	/**
	 * Rows that the click handlers read by index; null until the first successful reply is parsed.
	 */
	private LinkedList<AuctionOrderEntity> list;
	private DownloadStarCarDetailRequest request;
	private RequestParams params;
	private Handler handler;
	/**
	 * True until the first reply has been parsed; it decides whether the handler builds the
	 * adapter or just refreshes it.
	 */
	private Boolean first = true;
	private AlreadyCompleteOrderAdapter mAdapter;
	/**
	 * downloadString, result and pathParts carry data from the PDF request callback to the
	 * download thread and on to showPdf.
	 */
	private String downloadString;
	private int result;
	private String[] pathParts;
	/**
	 * Last clicked view, kept so requestCreatePDF can read its tag as the row index.
	 */
	private View view;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Needs titleTextView, which initView assigns; before that, setText would throw a
		// NullPointerException.
		initTopbar();

	}
	
	/**
	 * 拉动刷新
	 */
	private void changeList(boolean isrefresh) {
		PulltoRefreshDateLayout.newInstance().initLayoutDateView(listView,this);
		// Pull-down resets to page 1, and the reply to page 1 replaces the rows instead of
		// appending. Pull-up only advances the page, e.g. after two pull-ups
		// pageIndex is 3 and rows 21 to 30 are requested.
		if (isrefresh == true) {
			addtimes = 1;
		} else {
			addtimes++;
		}
		// This page number becomes the request method's own parameter, so its failure branch tests
		// the page that was asked for, not the field.
		requestAuctionOrderData(addtimes);
	}
	
	/**
	 * Appends the parsed page to list, replacing it for page 1. The first reply sends what 1, which builds the adapter.
	 * Later replies send what 2, which only refreshes it. first is never set back to true, so a
	 * pull-down reload also goes through what 2.
	 */
	public void UnparsedData(String message) {
		if(list == null){
			list = new LinkedList<AuctionOrderEntity>();
		}
		Gson gson = new Gson();
		AuctionOrderInfo auctionOrderInfo = gson.fromJson(message, new TypeToken<AuctionOrderInfo>() {}.getType());
		if (addtimes == 1) {
			list.clear();
		}
		list.addAll(auctionOrderInfo.getMessage());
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
	
	private void initTopbar() {
		titleTextView.setText("已完成订单");
	}
	

	@Override
	protected int getContentViewId() {
		return R.layout.yiwancheng_order_list;
	}

	@Override
	protected void initVariable() {

	}

	@Override
	protected void initView() {
		titleTextView = (TextView) findViewById(R.id.erji_title_text);
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		listView = (PullToRefreshListView) findViewById(R.id.yiwancheng_list);
	}

	@Override
	protected void initGetData() {
		// The handler must exist before the first reply arrives, because UnparsedData posts to it.
		handler = new UIHandler();
		addtimes=1;
		requestAuctionOrderData(addtimes);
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
		// Saved before the switch so that requestCreatePDF, which takes no arguments, can read the
		// tag.
		view = v;
		switch (v.getId()) {
		case R.id.erji_back_image:
			finish();
			break;
		case R.id.xiazai_layout:
			requestCreatePDF();
			break;
		case R.id.chakan_layout:
			Intent intent2=new Intent(this,SeeContractActivity.class);
			// The view's tag is read as an Integer index into list, which picks the order number
			// to show.
			intent2.putExtra("orderNo", list.get((Integer) v.getTag()).getOrderNo());
			startActivity(intent2);
			break;
		}
	}
	// 获取pdf地址请求数据
	private void requestCreatePDF(){
		// The local request and params shadow the fields, so the page request's objects are left
		// alone.
		DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
		RequestParams params = new RequestParams();
		params.put("orderNo", list.get((Integer) view.getTag()).getOrderNo());		
		request.getData(UrlUtils.CREATE_PDF, params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {			
			@Override
			public void success(String code, String message) { 
				// Any other code does nothing, and fail is empty, so the user gets no message in
				// those cases.
				if (code.equals("true")) {
					try {
						JSONObject json = new JSONObject(message);
						downloadString = json.getString("message");
						 // The last path segment becomes the local file name, e.g. "a/b/c.pdf"
						 // gives "c.pdf". showPdf reads pathParts again, so it must be set before
						 // either runs.
						 pathParts = downloadString.split("/");
						// downFile runs on a new thread so the main thread is not blocked; result
						// is written here and read back on the UI thread.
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
										// A result of 0 counts as success; any other value reports
										// failure.
										if (result == 0) {
											 toastMessage("下载成功");
										} else {
											 toastMessage("下载失败");
										}
										// showPdf runs whether or not the download succeeded;
										// exceptions it throws, such as ActivityNotFoundException
										// when no app handles PDFs, are printed and dropped.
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
		// Uses the same "pdf/" folder and last path segment that were passed to downFile, e.g.
		// c.pdf in the pdf folder under the external storage root; pathParts must already be set.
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
	 * 获取竞拍订单信息
	 */
	private void requestAuctionOrderData(int addtimes) {
		String uid = (String) SPUserInfoUtil.get(this, "Uid", "");

		request = new DownloadStarCarDetailRequest();
		params = new RequestParams();
		params.put("uid", uid);
		// State is fixed at 3 and the page size at 10, so page n asks for rows 10n-9 to 10n.
		params.put("state", 3);
		params.put("pageIndex", addtimes);
		params.put("pageSize", 10);
		request.getData(UrlUtils.GET_AUCTION_ORDER, params,new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
				@Override
				public void success(String code, String message) {
					if (code.equals("true")) {
						UnparsedData(message);
					} else {
						// For a non-true code on page 1, old rows are cleared so that a pull-down
						// with no results empties the list; the refresh indicator is stopped in
						// every case.
						toastMessage("暂无更多信息");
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
					// A network failure stops the refresh indicator but leaves list and addtimes
					// as they are.
					if (listView != null) {
						listView.onRefreshComplete();
					}
					toastMessage("网速有点小慢，请稍后再试");
				}
			});
	}

	/**
	 * 进入竞拍详情页面
	 */
	private class OnItemClickListenerImpl implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
			Intent intent=new Intent(AlreadyCompleteOrderActivity.this,AuctionDetailActivity.class);
			// Positions count the list's header view, so position 1 maps to list index 0.
			intent.putExtra("aid", list.get(position-1).getAid());
			startActivity(intent);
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
					listView = (PullToRefreshListView) findViewById(R.id.yiwancheng_list);
					mAdapter = new AlreadyCompleteOrderAdapter(AlreadyCompleteOrderActivity.this, list,AlreadyCompleteOrderActivity.this);
					listView.setAdapter(mAdapter);
					PulltoRefreshDateLayout.newInstance().initLayoutDateView(listView,AlreadyCompleteOrderActivity.this);
					// Pull listeners are attached only here, so no pull gesture can trigger
					// changeList before page 1 has been shown.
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
					// BOTH enables pull-down to reload and pull-up to fetch the next page.
					listView.setMode(PullToRefreshBase.Mode.BOTH);
					listView.setOnItemClickListener(new OnItemClickListenerImpl());
				}
				break;
			case 2:
				// mAdapter is already set here: first is cleared as what 1 is sent, and the
				// handler processes messages in order.
				listView.onRefreshComplete();
				mAdapter.notifyDataSetChanged();
				break;
			}
		}
	}

}
