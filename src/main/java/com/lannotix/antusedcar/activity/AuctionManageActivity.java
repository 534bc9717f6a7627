/*
 * Menu screen for auction management: five layout rows each open a separate auction screen, and
 * the back image and back text both close this one. It holds no data and sends no requests.
 * initView finds the views, initGetData sets the title, and initWidgetListener routes every click
 * to onClick.
 */
package com.lannotix.antusedcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.auction.Auction2ingActivity;
import com.lannotix.antusedcar.activity.auction.AuctionEndActivity;
import com.lannotix.antusedcar.activity.auction.AuctionToStartActivity;
import com.lannotix.antusedcar.activity.auction.AuctionUpActivity;
import com.lannotix.antusedcar.activity.auction.AuctioningActivity;
import com.lannotix.antusedcar.base.BaseActivity;

public class AuctionManageActivity extends BaseActivity implements View.OnClickListener{
	private ImageView backImageView;
	private TextView backTextView,titleTextView;
	/**
	 * Clickable menu rows; each opens one auction screen from onClick.
	 */
	private LinearLayout UpAuction,AuctionToing,Auctioning,AuctionToStart,AuctionEnd;
	@Override
	protected int getContentViewId() {
		return R.layout.auction_manage;
	}

	@Override
	protected void initVariable() {
		
	}

	@Override
	protected void initView() {
		UpAuction=(LinearLayout)findViewById(R.id.up_auction);
		AuctionToing=(LinearLayout)findViewById(R.id.auction_toing);
		Auctioning=(LinearLayout)findViewById(R.id.auction_ing);
		AuctionToStart=(LinearLayout)findViewById(R.id.auction_toStart);
		AuctionEnd=(LinearLayout)findViewById(R.id.auction_end);
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		backTextView = (TextView) findViewById(R.id.erji_back_text);
		titleTextView = (TextView) findViewById(R.id.erji_title_text);
	}

	@Override
	protected void initGetData() {
		// Needs titleTextView, which is only assigned in initView.
		initTopbar();
		
	}

	private void initTopbar() {
		titleTextView.setText("拍卖管理");
	}
	
	@Override
	protected void initWidgetListener() {
		UpAuction.setOnClickListener(this);
		AuctionToing.setOnClickListener(this);
		Auctioning.setOnClickListener(this);
		AuctionToStart.setOnClickListener(this);
		AuctionEnd.setOnClickListener(this);
		// Both back views are registered as well, so their ids must stay in onClick's switch.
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
		// Both back controls fall through to the same finish().
		case R.id.erji_back_text:
			finish();
			break;
		case R.id.up_auction:
			// Each row starts its target screen with no extras, so nothing is passed on. This menu
			// is not finished, so it stays on the back stack.
			Intent intent = new Intent(AuctionManageActivity.this, AuctionUpActivity.class);
			startActivity(intent);
			break;
		case R.id.auction_toing:
			Intent intent1 = new Intent(AuctionManageActivity.this, Auction2ingActivity.class);
			startActivity(intent1);
			break;
		case R.id.auction_ing:
			Intent intent2 = new Intent(AuctionManageActivity.this, AuctioningActivity.class);
			startActivity(intent2);
			break;
		case R.id.auction_toStart:
			Intent intent3 = new Intent(AuctionManageActivity.this, AuctionToStartActivity.class);
			startActivity(intent3);
			break;
		case R.id.auction_end:
			Intent intent4 = new Intent(AuctionManageActivity.this, AuctionEndActivity.class);
			startActivity(intent4);
			break;
		default:
			break;
		}
	}
}
