/*
 * Lists the signed-in user's orders requested with state 1 in a pull-to-refresh list, and lets
 * each row open its contract or download it as a PDF. Paging follows one path: initGetData
 * requests page 1, then UnparsedData appends the parsed orders and posts message 1 once to build
 * the adapter and listeners. After that it posts message 2 to redraw for later pages or refreshes.
 * onClick also handles download and view controls whose tag holds the row's index into list. A
 * download asks the server to create the PDF, fetches it on a worker thread, then shows the result
 * and opens the file on the main thread.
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
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.AuctionDetailActivity;
import com.lannotix.antusedcar.activity.SeeContractActivity;
import com.lannotix.antusedcar.adapter.WaitPayOrderAdapter;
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

/**
 * 描述：未完成交易的竞拍信息界面
 * 
 */

public class WaitPayOrderActivity extends BaseActivity implements View.OnClickListener {
	
	private PullToRefreshListView listView;//下拉刷新列表
	private ImageView backImageView;//返回按钮
	/**
	 * Return code of the last file download: 0 is reported as success, and any other value as
	 * failure.
	 */
	private int result;
	private WaitPayOrderAdapter mAdapter;//列表适配器
	private LinkedList<AuctionOrderEntity> list;
	private TextView titleTextView;//标题
	/**
	 * Location of the generated PDF, taken from the message field of the create response.
	 */
	private String downloadString;
	private Handler handler;//定义Handler
	//定义判断是否为第一次数据，是否为下拉刷新
	private Boolean first = true;
	/**
	 * The last clicked view, kept so requestCreatePDF can read its tag after onClick has returned.
	 */
	private View view;
	private int addtimes;//加载更多+1
	private RequestParams params;
	private DownloadStarCarDetailRequest request;
	/**
	 * downloadString split on "/"; its last element is the file name used both when saving and
	 * when opening.
	 */
	private String[] pathParts;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTopbar();
	}

	/**
	 * 描述：刷新和加载更多点击方法
	 */
	private void changeList(boolean flag){
		PulltoRefreshDateLayout.newInstance().initLayoutDateView(listView, WaitPayOrderActivity.this);
		// Pull-down clears the list and reloads page 1; pull-up requests the next page, e.g. page
		// 2 for rows 11–20.
		if (flag){
			addtimes = 1;
			list.clear();
			mAdapter.notifyDataSetChanged();
		}else {
			addtimes++;
		}
		requestAuctionOrderData(addtimes);
	}
	
	/**
	 * 描述：解析方法
	 */
	public void UnparsedData(String SMSmessage){
		
		if(list == null){
			list = new LinkedList<AuctionOrderEntity>();
		}
		Gson gson = new Gson();
		AuctionOrderInfo result = gson.fromJson(SMSmessage,new TypeToken<AuctionOrderInfo>(){}.getType());
		list.addAll(result.getMessage());
		// The first successful response builds the list view via message 1; later ones only redraw
		// via message 2.
		if (first){
			first = false;
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
			
		}else {
			Message msg = new Message();
			msg.what = 2;
			handler.sendMessage(msg);
		}
		
	}
	
	private void initTopbar() {
		titleTextView.setText("待付款订单");
	}

	@Override
	protected int getContentViewId() {
		return R.layout.daizhifu_order_list;
	}

	@Override
	protected void initVariable() {
		
	}

	@Override
	protected void initView() {
		titleTextView = (TextView) findViewById(R.id.erji_title_text);
		backImageView = (ImageView) findViewById(R.id.erji_back_image);//返回按钮
		listView = (PullToRefreshListView) findViewById(R.id.daizhifu_list);//下拉刷新控件
	}

	@Override
	protected void initGetData() {
		handler = new UIHandler();
		addtimes = 1;//加载更多标签
		requestAuctionOrderData(addtimes);//请求竞拍信息
	}

	@Override
	protected void initWidgetListener() {
		backImageView.setOnClickListener(this);
	}

	@Override
	protected void bindData() {
		
	}

	@Override
	protected void afterGetBindData(int what, Object data) {
		
	}

	@Override
	protected Activity getAppActivity() {
		return null;
	}

	@Override
	public void onClick(View v) {
		// Saved before the switch because requestCreatePDF reads the row index from this view's
		// tag.
		view = v;
		switch (v.getId()) {
		case R.id.erji_back_image://返回按钮点击
			finish();//关闭当前Activity，回到前一个Activity
			break;
		case R.id.xiazai_layout:
			requestCreatePDF();
			break;
		case R.id.chakan_layout:
			Intent intent = new Intent(WaitPayOrderActivity.this,SeeContractActivity.class);
			// The tag must hold the row's position in list; for example, tag 3 opens the contract
			// for the fourth order.
			intent.putExtra("orderNo", list.get((Integer)v.getTag()).getOrderNo());
			startActivity(intent);
			break;
		}
		
	}

	/**
	 * 请求下载PDF
	 */
	private void requestCreatePDF() {

		DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
		RequestParams params = new RequestParams();
		// The order number of the clicked row identifies which order the server builds the PDF
		// for.
		params.put("orderNo",list.get((Integer)view.getTag()).getOrderNo());
		request.getData(UrlUtils.CREATE_PDF,params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {

			@Override
			public void success(String statusCode, String responseString) {
				// Only a "true" status proceeds; other statuses and network failures produce no
				// visible change.
				if (statusCode.equals("true")) {
					try {
						JSONObject jsonObject = new JSONObject(responseString);
						downloadString = jsonObject.getString("message");
						// A message ending in "/files/123.pdf" gives a last element "123.pdf",
						// which becomes the saved file name.
						pathParts = downloadString
								.split("/");
						// downFile's return code is read as soon as the call returns, so the
						// transfer runs here off the main thread. The toast and the viewer launch
						// are then posted back to the main thread.
						Thread thread = new Thread(new Runnable() {
							public void run() {
								DownloadFile downloadFile = new DownloadFile();
								result = downloadFile.downFile(
										downloadString,
										"pdf/",
										pathParts[pathParts.length - 1]);
								System.out.println(result);
								// 下载完成后再回到主线程提示结果并打开文件
								runOnUiThread(new Runnable() {
									public void run() {
										try {
											// showPdf is attempted whatever the result, and any
											// exception it throws is caught and printed here.
											if(result == 0){
												toastMessage("下载成功");
											}else{
												toastMessage("下载失败");
											}
											showPdf();
										} catch (Exception e1) {
											e1.printStackTrace();
										}
									}
								});
							}
						});
						thread.start();
					} catch (JSONException e1) {
						e1.printStackTrace();
					} catch (Exception e1) {
						e1.printStackTrace();
					}

				}
			}

			@Override
			public void fail(int errorNo, String errorMsg) {
				
			}
		});

	}
	
	public void showPdf() {
		// Rebuilds the path from external storage plus the same "pdf/" folder and file name that
		// were given to downFile.
		File file = new File(Environment.getExternalStorageDirectory() + "/pdf/"
				+ pathParts[pathParts.length - 1]);
		PackageManager pm = getPackageManager();
		Intent testIntent = new Intent(Intent.ACTION_VIEW);
		testIntent.setType("application/pdf");
		pm.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// Hands a file URI to whichever app handles application/pdf. If none does, startActivity
		// throws, and the caller's catch prints the error.
		Uri uri = Uri.fromFile(file);

		intent.setDataAndType(uri, "application/pdf");
		startActivity(intent);
	}
			
	/**
	 * 描述：请求竞拍信息数据
	 */
	private void requestAuctionOrderData(int addtimes){
		String uid = (String) SPUserInfoUtil.get(WaitPayOrderActivity.this,"Uid","");
		request = new DownloadStarCarDetailRequest();
		params = new RequestParams();
		params.put("uid", uid);
		// Same endpoint and paging as the other order screens; only the state value differs.
		params.put("state", 1);//状态为1时表示请求未交易的竞拍信息
		params.put("pageIndex", addtimes);
		params.put("pageSize", 10);
		
		request.getData(UrlUtils.GET_AUCTION_ORDER,params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
			
			@Override
			public void success(String statusCode, String responseString) {
				// Any status other than "true" is shown as no more data and stops the spinner,
				// e.g. after the last page.
				if(statusCode.equals("true")){
					UnparsedData(responseString);//解析方法
				}
				else {
					toastMessage("暂无更多信息");
					if(listView != null){
						listView.onRefreshComplete();
					}
				}
			}
			
			@Override
			public void fail(int errorNo, String errorMsg) {
				if(listView != null){
					listView.onRefreshComplete();
				}
				toastMessage("网速有点小慢，请稍后再试");
			}
		});
	}
	
	//处理Handler
	@SuppressLint("HandlerLeak")
	private class UIHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if(list == null){
					toastMessage("没有数据");
				}
				else {
					if(listView != null){
						listView.onRefreshComplete();
					}
					listView = (PullToRefreshListView) findViewById(R.id.daizhifu_list);//下拉刷新控件
					// The activity is passed alongside the list; the row controls that onClick
					// handles carry tags that index this same list.
					mAdapter = new WaitPayOrderAdapter(WaitPayOrderActivity.this, list,WaitPayOrderActivity.this);
					listView.setAdapter(mAdapter);
					PulltoRefreshDateLayout.newInstance().initLayoutDateView(listView, WaitPayOrderActivity.this);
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
					
					//设置模式为既能上拉也能下拉
					listView.setMode(PullToRefreshBase.Mode.BOTH);
					
					//监听上下列表item的点击事件
					listView.setOnItemClickListener(new OnItemClickListenerImpl());
					
				}
				break;
			case 2:
				// Stops the spinner and redraws from the list that UnparsedData has already
				// refilled or extended.
				listView.onRefreshComplete();
				mAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 描述：内部类-监听上下列表item的点击事件
	 */
	private class OnItemClickListenerImpl implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			//listView多设置了一个Header，所以position：0表示Header，1表示真正数据的第一行的index
			Intent intent = new Intent(WaitPayOrderActivity.this, AuctionDetailActivity.class);
			intent.putExtra("aid",list.get(position -1).getAid());
			startActivity(intent);
		}
	}
}
