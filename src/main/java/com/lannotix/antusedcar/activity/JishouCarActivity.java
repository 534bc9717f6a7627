/*
 * Lists cars on urgent sale in a paged grid with pull-down refresh and pull-up loading. getData
 * requests 10 items per page. UnparsedData parses the reply into the shared list and messages
 * UIHandler, which on the first reply binds the grid, adapter and refresh listeners, and on later
 * replies only ends the refresh and redraws. The grid view is looked up only in that first handler
 * pass, so pulling to refresh becomes possible only after a successful first load. Tapping a car
 * opens StarCarDetailActivity with its pid, name and store id.
 */
package com.lannotix.antusedcar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.adapter.JishouCarMoreAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.StarCarMoreEntity;
import com.lannotix.antusedcar.entity.StartCarMoreEnInfo;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.LinkedList;

public class JishouCarActivity extends BaseActivity implements View.OnClickListener{
	private ImageView backImageView;
	private TextView backTextView;
	private TextView titleTextView;
	private PullToRefreshGridView pullToRefreshGridView;
	
	/**
	 * True until the first parsed reply; it selects message 1, which does the first binding, over
	 * message 2, which only redraws.
	 */
	private Boolean first = true;
	
	
	private LinkedList<StarCarMoreEntity> list;	
	private JishouCarMoreAdapter mAdapter;
	
	/**
	 * Set from the last tapped car just before the detail screen starts.
	 */
	private int carPid ; //车的pid
	private int carStoreid; //车商的Id
	private String nameString; //车的名字
	
	/**
	 * Created in initGetData before the first request, because UnparsedData posts to it.
	 */
	private Handler handler;			//消息机制
	
	@Override
	protected int getContentViewId() {
		return R.layout.js_car_more;
	}

	@Override
	protected void initVariable() {
		
	}

	private int addtimes;   //分页
	private void initTopbar(){
		titleTextView.setText("急售车辆");
	}
	
	//更换数据
	private void changeList(boolean isPullDownRefresh){
		PulltoRefreshDateLayout refreshDateLayout = PulltoRefreshDateLayout.newInstance();
		refreshDateLayout.initLayoutDateView(pullToRefreshGridView,JishouCarActivity.this);
		if(isPullDownRefresh == true){
			addtimes = 1;
			list.clear();
			mAdapter.notifyDataSetChanged();
		}else{
			addtimes++;
		}
		getData(addtimes);
	}
	@Override
	protected void initView() {
		backImageView = (ImageView)findViewById(R.id.erji_back_image);
		titleTextView = (TextView)findViewById(R.id.erji_title_text);
		backTextView = (TextView)findViewById(R.id.erji_back_text);
	}
	
	/**
	 * Creates the list on first use, then appends the parsed items, so page 2 adds up to 10
	 * entries after those from page 1.
	 */
	public void UnparsedData(String SMSmessage){
		if(list == null){
			list = new LinkedList<StarCarMoreEntity>();
		}
    	Gson gs  = new Gson();
        StartCarMoreEnInfo result = gs.fromJson(SMSmessage, new TypeToken<StartCarMoreEnInfo>(){}.getType());
        list.addAll(result.getMessage());
        if(first){
    		first = false;
        	Message msg = new Message();
    		msg.what = 1;
    		handler.sendMessage(msg);
    	}else{
    		Message msg = new Message();
    		msg.what = 2;
    		handler.sendMessage(msg);
    	}
    }
	
	protected void getData(int addtimes) { //查看更多
		DownloadStarCarDetailRequest downloadStarCarDetailRequest = new DownloadStarCarDetailRequest();
		RequestParams requestParams = new RequestParams();
		requestParams.put("pageIndex", addtimes);
		requestParams.put("pageSize", 10);
		
		downloadStarCarDetailRequest.getData(UrlUtils.JISHOU_CARLIST_MORE, requestParams, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener(){
			@Override
			public void success(String statusCode, String responseString) {
				if(statusCode.equals("true")){
					UnparsedData(responseString);
				}else{
					toastMessage("暂无更多信息");
					// pullToRefreshGridView stays null until UIHandler's first pass looks it up,
					// so a failed first request skips ending the refresh.
					if (pullToRefreshGridView != null) {  
						pullToRefreshGridView.onRefreshComplete();
					}
				}
			}
			@Override
			public void fail(int statusCode, String statusMsg) {
				if (pullToRefreshGridView != null) {
					pullToRefreshGridView.onRefreshComplete();
				}
                toastMessage("网速有点小慢，请稍后再试");
			}
		});
	}
	
	@Override
	protected void initGetData() {
		initTopbar();
		handler = new UIHandler();
		addtimes = 1;
		getData(addtimes);
	}

	
	@SuppressLint("HandlerLeak")
	private class UIHandler extends Handler{
		@Override
    	public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
	    		if(list == null){
	    			toastMessage("没有数据");
	    		}else{
	    			if(pullToRefreshGridView!=null){		    				
	    				pullToRefreshGridView.onRefreshComplete();		//一定注意刷新数据的时候头或尾部会不会消失。
	    			}
	    			// The grid view is looked up here rather than in initView, so the adapter,
	    			// listeners and refresh mode are all set only after the first successful
	    			// reply.
	    			pullToRefreshGridView = (PullToRefreshGridView)findViewById(R.id.pullsc1);	    			
	    			mAdapter = new JishouCarMoreAdapter(JishouCarActivity.this, list);
	    			pullToRefreshGridView.setAdapter(mAdapter);
	    			//刷新
	    			PulltoRefreshDateLayout refreshDateLayout = PulltoRefreshDateLayout.newInstance();
	            	refreshDateLayout.initLayoutDateView(pullToRefreshGridView,JishouCarActivity.this);    	
	            	pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>(){    	
	    				//下拉更新
	    				@Override
	    				public void onPullDownToRefresh(
	    						PullToRefreshBase<GridView> refreshView) {
	    					changeList(true);
	    				}

	    				//上拉更新,追加
	    					@Override
	        				public void onPullUpToRefresh(
	        						PullToRefreshBase<GridView> refreshView) {
	        					changeList(false);
	        				}
	            	});
	    			//设置下拉刷新和上拉加载两种模式
	    			pullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
	    			pullToRefreshGridView.setOnItemClickListener(new OnItemClickListenerImpl());				
	    		}
	    		break;
			case 2:
				// Later pages reuse the adapter built for message 1. It shares the list, so a
				// redraw shows the appended items.
				pullToRefreshGridView.onRefreshComplete();
				mAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
    	}
    }
	
	/**
	 * 点击事件实现
	 */
	private class OnItemClickListenerImpl implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Reads the tapped car from list by position and passes pid, name and storeid as
			// extras under those keys.
			carPid = list.get(position).getPid();
			carStoreid = list.get(position).getStoreid();
			nameString = list.get(position).getName();
			Intent intent = new Intent(JishouCarActivity.this,StarCarDetailActivity.class);
			intent.putExtra("pid", carPid);
			intent.putExtra("name", nameString);
			intent.putExtra("storeid", carStoreid);
			startActivity(intent);
		}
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.erji_back_image://主题左侧返回按钮
		case R.id.erji_back_text://主题左侧返回文字
			finish();
			break;
		default:
			break;
		}
	}


	

}
