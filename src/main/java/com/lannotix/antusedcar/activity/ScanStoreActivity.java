/*
 * Shows one car dealer's storefront: its name, address, contact and phone, fetched once from the
 * store-info endpoint, plus a paged grid of its cars on sale, fetched ten at a time. The store id
 * comes from the "storeid" intent extra and is kept in storeId, which the collect request, share
 * link, search and car-list screen reuse. The first successful car page is handed to UIHandler,
 * which builds the adapter and wires pull-to-refresh; later pages only notify the adapter.
 * Pull-down restarts from page 1 with first reset, pull-up asks for the next page, and the buttons
 * lead to dialing, collecting, the map, sharing or the full car list.
 */
package com.lannotix.antusedcar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.adapter.StorezaishouAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.custom.CustomGridView;
import com.lannotix.antusedcar.custom.CustomSearchBar;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.StarCarMoreEntity;
import com.lannotix.antusedcar.entity.StoreInfo;
import com.lannotix.antusedcar.entity.StoreKeeperInfo;
import com.lannotix.antusedcar.utils.GetSMSMessage;
import com.lannotix.antusedcar.utils.ParserJsonDatas;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class ScanStoreActivity extends BaseActivity implements View.OnClickListener {

	private TextView backTextView;
	private ImageView backImageView;
	private ImageView fenxiangImageView;
	private TextView welcomeTextView;
	private TextView lianxiTextView;
	private TextView cheshangname;
	private TextView cheshangdizhi;
	private TextView lianxiren;
	private TextView phone;
	private String nameString;
	private Button scanStoremapButton;
	private Button collecStoreButton;
	private TextView scanStorecar;
	private CustomGridView customGridView;
	private StorezaishouAdapter adapter;
	private int carPid;
	private int carStoreid;
	private CustomSearchBar customSearchBar;
	private List<StoreInfo> listInfos;
	private List<StoreKeeperInfo> listKeeperInfos;
	PullToRefreshScrollView pullToRefreshScrollView;
	private List<StarCarMoreEntity> entities;
	/**
	 * Page index sent as pageIndex, starting at 1; changeList raises it for pull-up and puts it
	 * back to 1 for pull-down.
	 */
	private int addtimes =1;
	private String phoneString;
	private int storeId;
	private Handler handler;
	/**
	 * While true, the next successful car page goes through UIHandler to build the grid instead of
	 * only refreshing it.
	 */
	private boolean first=true;
	private String storeAddress;
	private TextView tv_zaishou_car;

	private void initTopbar(){
		customSearchBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Sends the saved user id and storeId to the collect endpoint and toasts the server's message;
	 * when the status is not "true" and no user id is saved (the empty default), a login prompt is
	 * shown instead. Network failures are only logged.
	 */
	private void collecStore(){
		final String uid =(String) SPUserInfoUtil.get(this, "Uid", "");
		GetSMSMessage getSMSMessage = new GetSMSMessage();
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("storeId", storeId);
		params.put("Source",1);
		getSMSMessage.getsms(UrlUtils.COLLEC_STORE_STRING, params, new GetSMSMessage.GetUserInfoListener() {

			@Override
			public void success(String statusCode, String SMSmessage) {
				if (statusCode.equals("true")) {
					toastMessage(SMSmessage);
				}else{
					if (uid.equals("")) {
						toastMessage("请您登录后收藏");
					}else{
						toastMessage(SMSmessage);
					}
				}
			}

			@Override
			public void fail(int statusCode, String statusMsg) {
				Log.d("sms",statusMsg);
			}
		});
	}

	/**
	 * Reads storeId from the intent (1 if the extra is absent) and fills the header from the first
	 * parsed store record and the first keeper record. The map button is made clickable only after
	 * a "true" status, and the mobile number and address are kept for the dial and map actions.
	 */
	private void getStoreInfo(){
		storeId = getIntent().getIntExtra("storeid",1);
		DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
		RequestParams params =new RequestParams();
		params.put("storeId",storeId);
		request.getData(UrlUtils.STORE_INFO, params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {

			@Override
			public void success(String statusCode, String responseString) {
				if (statusCode.equals("true")) {
					scanStoremapButton.setClickable(true);
					listInfos = ParserJsonDatas.parserStoreData(responseString);
					listKeeperInfos = ParserJsonDatas.parserStoreKeeperData(responseString);
					phoneString = listInfos.get(0).getMobile();
					welcomeTextView.setText(listInfos.get(0).getName()+"欢迎您！");
					cheshangname.setText(listInfos.get(0).getName());
					storeAddress = listInfos.get(0).getAddress();
					cheshangdizhi.setText(storeAddress);
					lianxiren.setText(listKeeperInfos.get(0).getName());
					phone.setText(listInfos.get(0).getMobile());
				}else{
					scanStoremapButton.setClickable(false);
				}
			}

			@Override
			public void fail(int statusCode, String statusMsg) {

			}
		});
	}

	/**
	 * Requests one page of ten cars for the store, newest first by addTimeDesc, with productState
	 * 0; for example addtimes 3 sends pageIndex 3 with pageSize 10. The parser is given the
	 * current entities and its return value replaces them.
	 */
	private void getCarInfo(int addtimes){
		storeId = getIntent().getIntExtra("storeid",1);
		DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
		RequestParams params = new RequestParams();

		params.put("pageIndex",addtimes);
		params.put("pageSize",10);
		params.put("storeId",storeId);
		params.put("productState",0);
		params.put("sort", "addTimeDesc");


		request.getData(UrlUtils.GETProduct, params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {

			@Override
			public void success(String statusCode, String responseString) {
				if (statusCode.equals("true")) {
					entities = ParserJsonDatas.parserStoreSellData(responseString,entities);
					// the first page sets up the grid and the pull-to-refresh view
					if (first) {
						first=false;
						Message msg = new Message();

						msg.what = 1;

						// UIHandler was created in initGetData, so the grid setup runs on the
						// thread that created it.
						handler.sendMessage(msg);

					}else{
						// Later pages reuse the adapter that UIHandler built on the first page.
						adapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void fail(int statusCode, String statusMsg) {

			}
		});
	}


	/**
	 * Called by the pull-to-refresh listeners: true (pull-down) resets to page 1, empties entities
	 * and sets first so the grid is rebuilt; false (pull-up) moves, say, from page 2 to page 3.
	 * The refresh indicator is closed and the adapter notified 200 ms later, whether or not the
	 * request has answered by then.
	 */
	private void changeList(boolean flag){
		PulltoRefreshDateLayout.newInstance().initLayoutDateView(pullToRefreshScrollView, ScanStoreActivity.this);
		if (flag) {
			addtimes=1;
			entities.clear();
			first=true;
		}else{
			addtimes =addtimes+1;

		}
			

		getCarInfo(addtimes);
		pullToRefreshScrollView.postDelayed(new Runnable() {

			@Override
			public void run() {
				pullToRefreshScrollView.onRefreshComplete();
				adapter.notifyDataSetChanged();
			}
		}, 200);
	}
	@Override
	protected int getContentViewId() {
		return R.layout.scan_store;
	}

	@Override
	protected void initVariable() {

	}

	@Override
	protected void initView() {
		backTextView=(TextView) findViewById(R.id.erji_back_text);
		customSearchBar = (CustomSearchBar) findViewById(R.id.erji_searchbar);
		backImageView=(ImageView) findViewById(R.id.erji_back_image);
		fenxiangImageView=(ImageView) findViewById(R.id.erji_fenxiangimg);
		welcomeTextView=(TextView) findViewById(R.id.welcometext);
		lianxiTextView=(TextView) findViewById(R.id.lianxitext);
		cheshangname=(TextView) findViewById(R.id.cheshang_mctext);
		cheshangdizhi=(TextView) findViewById(R.id.cheshang_dztext);
		lianxiren=(TextView) findViewById(R.id.lianxiren_text);
		phone=(TextView) findViewById(R.id.phone_text);
		customGridView =(CustomGridView) findViewById(R.id.scanstore_gridview);
		collecStoreButton = (Button) findViewById(R.id.collec_store);
		scanStoremapButton =(Button) findViewById(R.id.scan_storemap);
		scanStorecar =(TextView) findViewById(R.id.scan_storecar);
		tv_zaishou_car = (TextView) findViewById(R.id.tv_zaishou_car);

	}

	@Override
	protected void initGetData() {
		initTopbar();
		// The handler must exist before getCarInfo, because the first successful page posts to it.
		handler=new UIHandler();
		getStoreInfo();
		// Created before the first request, since the parser receives this list and changeList
		// clears it.
		entities = new ArrayList<StarCarMoreEntity>();
		// storeId was just set by getStoreInfo from the intent, so only an explicit extra of 0
		// skips loading cars.
		if (storeId!=0) 
			getCarInfo(addtimes);


	}

	@Override
	protected void initWidgetListener() {
		backImageView.setOnClickListener(this);
		backTextView.setOnClickListener(this);
		lianxiTextView.setOnClickListener(this);
		collecStoreButton.setOnClickListener(this);
		scanStorecar.setOnClickListener(this);
		scanStoremapButton.setOnClickListener(this);
		fenxiangImageView.setOnClickListener(this);
		customSearchBar.setOnClickListener(this);
		customSearchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
				// Reacts to the keyboard's send action or an Enter key; event can be null, so it
				// is checked before its key code is read.
				if(actionId == EditorInfo.IME_ACTION_SEND || (event!=null && event.getKeyCode()== KeyEvent.KEYCODE_ENTER)){  
					// The typed words go to the result list the way SearchActivity hands them on.
					RequestParams params = new RequestParams();
					params.put("productName", customSearchBar.getText().toString());
					app.setParams(params);
					Intent intent = new Intent(ScanStoreActivity.this, ResultASActivity.class);

					// storeId and productState 0 scope the search to this store's cars, as in
					// getCarInfo; flag 2 is passed along for ResultASActivity to read.
					intent.putExtra("storeId", storeId);
					intent.putExtra("productState",0);
					intent.putExtra("flag", 2);
					startActivity(intent);
				}  
				// Returning false leaves the action unconsumed, so the editor's default handling
				// still runs.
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
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.erji_back_image:
		case R.id.erji_back_text:
			finish();
			break;
		case R.id.erji_fenxiangimg:
			SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]
					{
					SHARE_MEDIA.WEIXIN,
					SHARE_MEDIA.WEIXIN_CIRCLE,
					SHARE_MEDIA.QQ,
					SHARE_MEDIA.QZONE,
					};
			UMImage image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.fenxianglogo));
			// listInfos stays null until store info loads, so tapping share before then does
			// nothing.
			if (listInfos == null) {
				break;
			}
			// The share link path is built from storeId, so store 42 points at a page named
			// 42.html.
			new ShareAction(this).setDisplayList( displaylist )
			.withText(listInfos.get(0).getName() )
			.withTitle("示例车行")
			.withTargetUrl("http://shop.example/mob/store/"+storeId+".html")
			.withMedia( image )
			.open();
			break;
		case R.id.lianxitext:
			// Dials the mobile number saved by getStoreInfo; ACTION_DIAL opens the dialer without
			// placing the call.
			Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+phoneString));
			startActivity(intent);
			break;
		case R.id.collec_store:
			collecStore();
			break;
		case R.id.scan_storemap:

			Intent intent2 = new Intent(this, GetStoreMapActivity.class);
			// Passes the address saved by getStoreInfo under the "dizhi" extra.
			intent2.putExtra("dizhi",storeAddress);
			startActivity(intent2);
			break;

		case R.id.scan_storecar:
			Intent intent3 = new Intent(this, StoreZaishouCarActivity.class);
			intent3.putExtra("storeid",storeId);
			startActivity(intent3);
			break;
		}
	} 

	@SuppressLint("HandlerLeak")
	private class UIHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1:

				if (entities == null) {
					toastMessage("没有数据");
				}else {
					adapter = new StorezaishouAdapter(ScanStoreActivity.this, entities);
					customGridView.setAdapter(adapter);
					// The pull-to-refresh view is looked up here rather than in initView, so
					// changeList can only run after this first setup.
					pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pullsx);
					PulltoRefreshDateLayout.newInstance().initLayoutDateView(pullToRefreshScrollView, ScanStoreActivity.this);
					pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

						@Override
						public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
							changeList(true);
						}

						@Override
						public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
							changeList(false);
						}
					});
					// BOTH turns on pull-down and pull-up, matching the two listener callbacks
					// above.
					pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);

					customGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

						}
					});
				}

				break;

			default:
				break;
			}
		}
	}
}
