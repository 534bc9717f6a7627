/*
 * Shows a paged, pull-to-refresh list of the user's auctions in bidding state, fetched from the
 * auction list endpoint with sate 3. The layout differs from the quote screen but uses the same
 * list id. Parsed replies are appended to a shared LinkedList. A handler builds the adapter,
 * refresh listeners and row click listener on the first reply, and later replies only redraw. Pull
 * down clears the rows at once and reloads page 1, while pull up asks for the next page. A row's
 * detail button opens the offer result screen, and tapping a row opens the auction detail screen.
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
import com.lannotix.antusedcar.activity.AuctionOfferResult;
import com.lannotix.antusedcar.adapter.AuctioningListAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.AuctionManageListEntity;
import com.lannotix.antusedcar.entity.AuctionManageListEntityEntity;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.LinkedList;

public class AuctioningActivity extends BaseActivity implements View.OnClickListener{
	private ImageView backImageView;
	private TextView backTextView,titleTextView;
	private DownloadStarCarDetailRequest getSMSMessage;
	private RequestParams params;
	/**
	 * Created by the first parsed reply and then shared with the adapter, so clearing or appending
	 * here changes what the list shows.
	 */
	private LinkedList<AuctionManageListEntity> list;
	private AuctioningListAdapter myAdapter;
	private PullToRefreshListView listView;
	private Handler handler;
	/**
	 * True until the first reply is parsed, choosing handler message 1 (build) over 2 (redraw).
	 */
	private Boolean first =true;
	/**
	 * 1-based pageIndex, with 10 rows per page.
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
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		backTextView = (TextView) findViewById(R.id.erji_back_text);
		titleTextView = (TextView) findViewById(R.id.erji_title_text);
		listView=(PullToRefreshListView) findViewById(R.id.auction_up_list);
	}

	@Override
	protected void initGetData() {
		initTopbar();
		app = (MainApplication) this.getApplication();
		handler = new UIHandler();
		addtimes=1;
		getData(addtimes);
	}

	private void initTopbar() {
          titleTextView.setText("竞拍中");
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
		case R.id.erji_back_image:
		case R.id.erji_back_text:
			finish();
			break;
		case R.id.xqbtn: // 查看详情
			Intent intent =
					new Intent(AuctioningActivity.this,
							AuctionOfferResult.class);
			// The tag is read through toString and parsed as the row index. The row's Aid must be
			// a numeric string, since it is sent as an int extra along with flag 1.
			intent.putExtra("aid", Integer.parseInt(list.get(Integer.parseInt(v
					.getTag().toString())).getAid()));
			intent.putExtra("flag", 1);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * With isRefresh true, the index goes back to 1 and the rows are cleared before the request
	 * arrives. Otherwise the index advances one page.
	 */
	private void changeList(boolean isRefresh) {
		PulltoRefreshDateLayout.newInstance().initLayoutDateView(listView,this);
		if(isRefresh){
			addtimes = 1;
			// list and myAdapter are non-null here, because the refresh listener is only
			// registered after the handler has built them.
			list.clear();
			myAdapter.notifyDataSetChanged();
		}else{
			addtimes++;
		}
		getData(addtimes);
	}
	/**
	 * Same request shape as the quote list but with sate 3. The parameter shadows the field, so
	 * callbacks compare against the page that was asked for.
	 */
	protected void getData(final int addtimes) {
		String uid=(String) SPUserInfoUtil.get(this, "Uid", "");
		getSMSMessage = new DownloadStarCarDetailRequest();
		params = new RequestParams();
		params.put("uid",uid);
		params.put("sate", 3);
		params.put("pageIndex", addtimes);
		params.put("pageSize", 10);
		getSMSMessage.getData(UrlUtils.AUCTION_LIST, params,
				new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {

					@Override
					public void success(String statusCode, String SMSmessage) {
						if (statusCode.equals("true")) {
							UnparsedData(SMSmessage);
						} else {
							// Only pages past 1 step back, e.g. an empty page 4 returns the field
							// to 3, so the next pull up retries 4 and the index never drops below
							// 1.
							if (addtimes > 1) {
								AuctioningActivity.this.addtimes = addtimes - 1;
							}
							if (listView != null) {
								listView.onRefreshComplete();
							}
							toastMessage("无更多车辆信息");
						}
					}

					@Override
					public void fail(int statusCode, String statusMsg) {
						if (addtimes > 1) {
							AuctioningActivity.this.addtimes = addtimes - 1;
						}
						if (listView != null) {
							listView.onRefreshComplete();
						}
						toastMessage("网速有点小慢，请稍后再试");
						Log.d("sms", statusMsg);
					}
				});
	}

	
    
	protected void UnparsedData(String SMSmessage) {
		if (list == null) {
			list = new LinkedList<AuctionManageListEntity>();
		}
		Gson gson = new Gson();
		AuctionManageListEntityEntity result =
				gson.fromJson(SMSmessage,
						new TypeToken<AuctionManageListEntityEntity>() {
						}.getType());
		// Appends, so page 1 after a pull down replaces the rows only because changeList cleared
		// them before the request.
		list.addAll(result.getMessage());
		if (first) {
			first = false;
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = 2;
			handler.sendMessage(msg);
		}
	}
    
	@SuppressLint("HandlerLeak")
	private  class UIHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Same setup as message 2's later redraws rely on, plus a row click listener that
			// opens the detail screen.
			case 1:
				if (list == null) {
					toastMessage("没有数据");
				} else {
					listView = (PullToRefreshListView) findViewById(R.id.auction_up_list);
					myAdapter = new AuctioningListAdapter(AuctioningActivity.this, list,AuctioningActivity.this);
					listView.setAdapter(myAdapter);
					PulltoRefreshDateLayout.newInstance().initLayoutDateView(listView,AuctioningActivity.this);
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
			case 2:
				// The list already holds the new rows, so ending the refresh animation and
				// notifying the adapter is enough.
				listView.onRefreshComplete();
				myAdapter.notifyDataSetChanged();
				break;

			}
		}
         
		
		private  class OnItemClickListenerImpl implements AdapterView.OnItemClickListener {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 列表带下拉头，position 需减一
				Intent intent = new Intent(AuctioningActivity.this,
						AuctionDetailActivity.class);
				// Position 1, the first data row, reads list index 0. Its Aid is parsed to int and
				// sent with flag 8.
				intent.putExtra("aid", Integer.parseInt((list.get(position-1).getAid())));
				intent.putExtra("flag", 8);
				startActivity(intent);
		
			}
		}	
	}
	
}
