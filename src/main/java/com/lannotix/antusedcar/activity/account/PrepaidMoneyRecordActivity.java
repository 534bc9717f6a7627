/*
 * Shows the payment records of one order, whose number arrives as the "orderNo" intent extra from
 * the paid-payments list. requestAuctionOrderData asks for page 1 with up to 1000 rows in a single
 * request. UnparsedData appends the parsed rows to list, and the success callback then binds a new
 * adapter over that list.
 */
package com.lannotix.antusedcar.activity.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.adapter.PrepaidMoneyRecordAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.custom.CustomListView;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.PrepaidMoneyRecordEntity;
import com.lannotix.antusedcar.entity.PrepaidMoneyRecordInfo;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.LinkedList;

/**
 * 已付车款记录
 *
 */
public class PrepaidMoneyRecordActivity extends BaseActivity implements View.OnClickListener{
	private CustomListView listView;
	private PrepaidMoneyRecordAdapter mAdapter;
	private ImageView backImageView;
	private TextView titleTextView;
	/**
	 * Created on the first parse and only appended to after that.
	 */
	private LinkedList<PrepaidMoneyRecordEntity> list;
	private DownloadStarCarDetailRequest request;
	private RequestParams params;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// titleTextView must already be assigned by initView, since it is set nowhere else.
		initTopbar();
	}
	
	public void UnparsedData(String responseString) {
		if(list == null){
			list=new LinkedList<PrepaidMoneyRecordEntity>();
		}
		Gson gson=new Gson();
		PrepaidMoneyRecordInfo result=gson.fromJson(responseString, new TypeToken<PrepaidMoneyRecordInfo>(){}.getType());
		list.addAll(result.getMessage());
	}

	private void initTopbar(){
		titleTextView.setText("已付车款记录");
	}
	
	@Override
	protected int getContentViewId() {
		return R.layout.yifuchekuan_record;
	}

	@Override
	protected void initVariable() {
		
	}

	@Override
	protected void initView() {
		titleTextView=(TextView) findViewById(R.id.erji_title_text);
		backImageView=(ImageView) findViewById(R.id.erji_back_image);
		listView = (CustomListView) findViewById(R.id.yifuck_record_list);
	}

	@Override
	protected void initGetData() {
		requestAuctionOrderData();
	}

	@Override
	protected void initWidgetListener() {
		backImageView.setOnClickListener(this);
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
			finish();
			break;
		default:
			break;
		}
	}
	
	private void requestAuctionOrderData(){
		// There is no paging: the single request asks for page 1 with a page size of 1000, so any
		// records beyond that are not fetched.
		String orderNo = getIntent().getStringExtra("orderNo");
		request=new DownloadStarCarDetailRequest();
		params=new RequestParams();
		params.put("orderNo", orderNo);
		params.put("pageIndex", 1);
		params.put("pageSize", 1000);
		request.getData(UrlUtils.PayCarPriceDetail, params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
			
			@Override
			public void success(String statusCode, String responseString) {
				if(statusCode.equals("true")){
					UnparsedData(responseString);
					// A fresh adapter is bound on each successful response, over the same list.
					mAdapter = new PrepaidMoneyRecordAdapter(PrepaidMoneyRecordActivity.this,list);
					listView.setAdapter(mAdapter);
				}else{
					// A non-"true" status leaves the list unbound and only shows a toast; a
					// request failure shows a different toast.
					toastMessage("暂无更多信息");
				}
			}
			
			@Override
			public void fail(int statusCode, String failure) {
				toastMessage("网速有点小慢，请稍后再试");
			}
		});
	}

}
