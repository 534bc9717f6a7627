/*
 * Shows the user's auctions in a paged pull-to-refresh list titled "审核中", asking for ten rows a
 * page with a "sate" value of 2. getData requests one page. On success UnparsedData adds the rows
 * to the shared list and posts to UIHandler, which builds the adapter and refresh listeners the
 * first time and only refreshes after that. The addtimes field is the page counter: pulling down
 * resets it to 1, pulling up raises it, and failed loads past page one lower it again. Tapping a
 * row opens AuctionDetailActivity with that row's aid.
 */
package com.lannotix.antusedcar.activity.auction;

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
import com.lannotix.antusedcar.activity.AuctionDetailActivity;
import com.lannotix.antusedcar.adapter.Auction2ingListAdapater;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.AuctionManageListEntity;
import com.lannotix.antusedcar.entity.AuctionManageListEntityEntity;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

public class Auction2ingActivity extends BaseActivity implements
        View.OnClickListener{

	private ImageView backImageView;
	private TextView backTextView;
	private TextView titleTextView;
	
	private Handler handler;
	private PullToRefreshListView listView;
	private Auction2ingListAdapater myAdapter;
	/**
	 * Built on the first successful load and shared by the parser and the adapter, which both see
	 * the same instance.
	 */
	private LinkedList<AuctionManageListEntity> list;
	
	private DownloadStarCarDetailRequest getSMSMessage;
	private RequestParams params;
	
	/**
	 * 1-based index of the last page asked for; getData's parameter of the same name hides it,
	 * which is why the callbacks write Auction2ingActivity.this.addtimes.
	 */
	private int addtimes;

	@Override
	protected int getContentViewId() {
		return R.layout.auction_mian;
	}

	
	@Override
	protected void initVariable() {
		
	}


	@Override
	protected void initView() {
		backImageView=(ImageView) this.findViewById(R.id.erji_back_image);
		backTextView=(TextView) this.findViewById(R.id.erji_back_text);
		titleTextView=(TextView)this.findViewById(R.id.erji_title_text);
		listView=(PullToRefreshListView) this.findViewById(R.id.auction_up_list);
	}


	@Override
	protected void initGetData() {
		initTopbar();
		app = (MainApplication) getApplication();
		// The handler must exist before the first request, since UnparsedData posts to it.
		handler = new UIHandler();
		addtimes=1;
		getData(addtimes);
	}

	private void initTopbar() {
		titleTextView.setText("审核中");
	}

	@Override
	protected void initWidgetListener() {
		backImageView.setOnClickListener(this);
		backTextView.setOnClickListener(this);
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
			this.finish();
			break;
		}
	}
	
	private void changeList(boolean shuaxin){
		PulltoRefreshDateLayout.newInstance().initLayoutDateView(listView,this);
		if(shuaxin){
			// For example, with pages 1 to 3 loaded the counter is 3: pulling up asks for page 4,
			// and pulling down asks for page 1 again.
			addtimes=1;
		} else {
			addtimes++;
		}
		getData(addtimes);
	}
	
	protected void getData(int addtimes) {
		String uid = (String) SPUserInfoUtil.get(this, "Uid","");
		getSMSMessage = new DownloadStarCarDetailRequest();
		params = new RequestParams();
		params.put("uid", uid);
		params.put("sate", 2);
		params.put("pageIndex",addtimes);
		params.put("pageSize", 10);
		
		getSMSMessage.getData(UrlUtils.AUCTION_LIST, params,
				new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
					public void success(String statusCode, String SMSmessage) {
					   if(statusCode.equals("true")){
						  UnparsedData(SMSmessage);
					   }else {
						   // Past page one the counter is stepped back, so the next pull-up asks
						   // for the same page again (an empty page 4 returns it to 3); on page
						   // one the list is emptied so that old rows disappear.
						   if(Auction2ingActivity.this.addtimes>1){
							   Auction2ingActivity.this.addtimes--;
						   }else if(list!=null && myAdapter!=null){
							   list.clear();
							   myAdapter.notifyDataSetChanged();
						   }
						   if(listView!=null){
								listView.onRefreshComplete();}
						   toastMessage("无更多车辆信息");
					   }
					}

					public void fail(int statusCode, String statusMsg) {
						// A network failure steps the page back but keeps the rows already shown.
						if(Auction2ingActivity.this.addtimes>1){
							Auction2ingActivity.this.addtimes--;
						}
						if(listView!=null){
							listView.onRefreshComplete();}
						toastMessage("网速有点小慢，请稍后再试");
						Log.d("sms", statusMsg);
					}
				});
	}
	
	/**
	 * Ensures the adapter and listener setup runs only once; after that every load takes the
	 * refresh path.
	 */
	private Boolean first=true;
	protected void UnparsedData(String SMSmessage) {
		if(list==null){
			list=new LinkedList<AuctionManageListEntity>();
		}
		List<AuctionManageListEntity> result;
		Gson gson = new Gson();
		  // The anonymous TypeToken subclass carries the wrapper type so Gson can build it.
		  Type type = new TypeToken<AuctionManageListEntityEntity>() {
		  }.getType();
		  // The response is a wrapper object whose message holds the page of items. Each page is
		  // appended to the list; page 1 replaces what was loaded.
		  AuctionManageListEntityEntity result2=gson.fromJson(SMSmessage, type); 
		  result=result2.getMessage();
		  // Reads the field, not getData's parameter, so page one replaces the list and any later
		  // page adds to it.
		  if(addtimes==1){
			  list.clear();
		  }
		  list.addAll(result);
		if (first) {
			first = false;
			// what 1 asks for the one-time setup and what 2 for a refresh.
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);

		} else {
			Message msg = new Message();
			msg.what = 2;
			handler.sendMessage(msg);
		}
	}
	
	@SuppressLint("HandlerLeak") private class UIHandler extends Handler{  
        public void handleMessage(Message msg) {  
            switch (msg.what) {
            
            case 1:
            	if(list==null){
            		toastMessage("没有数据");
            	} else {
            		listView = (PullToRefreshListView) findViewById(R.id.auction_up_list);
            		myAdapter=new Auction2ingListAdapater(Auction2ingActivity.this,list,Auction2ingActivity.this);
            		listView.setAdapter(myAdapter);
            		PulltoRefreshDateLayout.newInstance().initLayoutDateView(listView,Auction2ingActivity.this);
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
            		// BOTH turns on pull-down refresh and pull-up loading of the next page.
            		listView.setMode(PullToRefreshBase.Mode.BOTH);
            		listView.setOnItemClickListener(new OnItemClickListenerImpl());
            	}
				break;
            case 2:
            	// Assumes the what 1 setup has already made myAdapter; stops the refresh indicator
            	// and redraws the list.
            	listView.onRefreshComplete();
            	myAdapter.notifyDataSetChanged();
            	break;
            }
          
        } 
		private class OnItemClickListenerImpl implements AdapterView.OnItemClickListener {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				//跳转到拍卖详情
				Intent intent= new Intent(Auction2ingActivity.this,AuctionDetailActivity.class);
				// The position is shifted by one for the header row the pull-to-refresh list puts
				// before the items; the aid string must parse as an int or this throws.
				intent.putExtra("aid", Integer.parseInt(list.get(position-1).getAid()));
				intent.putExtra("flag", 88);
				startActivity(intent);
			}  
			
		}
    }; 
	
	
}
