/*
 * Lets a store owner view and edit the store's details. onCreate requests the store record for the
 * StoreId saved in preferences and fills the form. It also registers a local broadcast receiver,
 * through which the address picked in SetMapActivity comes back into the address field. The store
 * type is chosen in a dialog by typing a number from 2 to 5, kept in storeCategory and shown as
 * its label. The change button posts the category, contact, phone and address with the Uid and
 * StoreId; the store name is shown but never sent.
 */
package com.lannotix.antusedcar.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.custom.CustomStoreTypeDialog;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.StoreInfo;
import com.lannotix.antusedcar.entity.StoreKeeperInfo;
import com.lannotix.antusedcar.utils.ParserJsonDatas;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.List;

public class StoreMessageMange extends BaseActivity implements View.OnClickListener {
	private TextView titleText;
	private ImageView backImageView;
	private TextView backTextView;
	private TextView storeName;
	private EditText storeType;
	private EditText storePerson;
	private EditText storePhone;
	private EditText storeAddress;
	private Button store_address_btn;
	private Button store_change_btn;
	private List<StoreInfo> listInfos;
	private List<StoreKeeperInfo> listKeeperInfos;
	private CustomStoreTypeDialog customStoreTypeDialog;
	/**
	 * Labels for store categories 2 to 5 in order, so category c shows typeStrings[c - 2]; for
	 * example, 4 shows the third label.
	 */
	private String[] typeStrings = { "二手车经销 ", "二手车配件", "二手车金融", "汽车美容保养维修" };

	/**
	 * Starts at 0 and is sent as storeiid on update. The loaded record sets it even when it falls
	 * outside 2 to 5; the dialog sets it only for input from 2 to 5.
	 */
	private int storeCategory;
	private LocalBroadcastManager broadcastManager;
	private BroadcastReceiver mItemViewListClickReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTopbar();
		getStoreInfo();

		// 实例化广播
		broadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.CART_BROADCAST");
		// Only broadcasts whose state extra is "setMap" change the form; their MapAddr extra
		// replaces the address text.
		mItemViewListClickReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getStringExtra("state").equals("setMap")) {
					storeAddress.setText(intent.getStringExtra("MapAddr"));
				}

			}
		};

		// Registered through LocalBroadcastManager, so only broadcasts sent inside this app reach
		// it; the matching unregister is in onDestroy.
		broadcastManager.registerReceiver(mItemViewListClickReceiver,
				intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		broadcastManager.unregisterReceiver(mItemViewListClickReceiver);
	}

	@Override
	protected int getContentViewId() {
		return R.layout.store_message_mange;
	}

	@Override
	protected void initVariable() {

	}

	private void initTopbar() {
		titleText.setText("修改店铺信息");
	}

	private void getStoreInfo() {
		// StoreId is kept as a string and parsed here; an empty or non-numeric value makes
		// parseInt throw before any request is sent.
		String storeId = (String) SPUserInfoUtil.get(this, "StoreId", "");
		DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
		RequestParams params = new RequestParams();
		params.put("storeId", Integer.parseInt(storeId));
		request.getData(UrlUtils.STORE_INFO, params,
				new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {

					@Override
					public void success(String statusCode, String responseString) {
						if (statusCode.equals("true")) {
							listInfos = ParserJsonDatas
									.parserStoreData(responseString);
							listKeeperInfos = ParserJsonDatas
									.parserStoreKeeperData(responseString);
							// Only the first store record and the first keeper record are used;
							// the store's storeIid string sets storeCategory.
							storeName.setText(listInfos.get(0).getName());
							storeCategory = Integer.parseInt(listInfos.get(0)
									.getStoreIid());
							// A category outside 2 to 5 is kept in storeCategory, but the type
							// field is left unchanged because there is no label for it.
							if (storeCategory > 1 && storeCategory < 6) {
								storeType.setText(typeStrings[storeCategory - 2]);
							}
							storeAddress.setText(listInfos.get(0).getAddress());
							storePerson
									.setText(listKeeperInfos.get(0).getName());
							storePhone.setText(listInfos.get(0).getMobile());
						}

					}

					// A failed load leaves the form as laid out, with storeCategory still 0.
					@Override
					public void fail(int statusCode, String statusMsg) {

					}
				});

	}

	/**
	 * Reads the form when called, so the values sent include edits made after loading, the
	 * dialog's category and an address from the map.
	 */
	private void changeStoreInfo() {
		String uid = (String) SPUserInfoUtil.get(this, "Uid", "");
		String storeId = (String) SPUserInfoUtil.get(this, "StoreId", "");
		DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
		RequestParams params = new RequestParams();
		params.put("storeId", Integer.parseInt(storeId));
		params.put("storeiid", storeCategory);
		params.put("linkMan", storePerson.getText().toString());
		params.put("phone", storePhone.getText().toString());
		params.put("address", storeAddress.getText().toString());
		params.put("uid", uid);
		params.put("Source", 1);
		request.getData(UrlUtils.UpdateStoreInfo, params,
				new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {

					@Override
					public void success(String statusCode, String responseString) {
						if (statusCode.equals("true")) {
							Toast.makeText(StoreMessageMange.this, "修改成功",
									Toast.LENGTH_LONG).show();
						}

					}

					// A failed update shows nothing; only a "true" status gives the success toast.
					@Override
					public void fail(int statusCode, String statusMsg) {

					}
				});

	}

	@Override
	protected void initView() {
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		titleText = (TextView) findViewById(R.id.erji_title_text);
		backTextView = (TextView) findViewById(R.id.erji_back_text);
		storeName = (TextView) findViewById(R.id.store_name);
		storeType = (EditText) findViewById(R.id.store_type);
		storePerson = (EditText) findViewById(R.id.store_person);
		storePhone = (EditText) findViewById(R.id.store_phone);
		storeAddress = (EditText) findViewById(R.id.store_address);
		store_address_btn = (Button) findViewById(R.id.store_address_btn);
		store_change_btn = (Button) findViewById(R.id.store_change_btn);
	}

	@Override
	protected void initGetData() {

	}

	@Override
	protected void initWidgetListener() {
		store_address_btn.setOnClickListener(this);
		store_change_btn.setOnClickListener(this);
		backTextView.setOnClickListener(this);
		backImageView.setOnClickListener(this);
		storeType.setOnClickListener(this);
		storeAddress.setOnClickListener(this);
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

	/**
	 * The dialog is created again on each tap of the type field and sized to its content in the
	 * middle of the screen.
	 */
	public void popupDialog(Context context) {
		customStoreTypeDialog = new CustomStoreTypeDialog(this);
		Window dialogWindow = customStoreTypeDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		final EditText shuru = (EditText) customStoreTypeDialog.getShuruType();

		customStoreTypeDialog.setOnPositiveListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The input is read as a category number. Empty text and values outside 2 to 5 get
				// the same toast, and non-numeric text counts as 0. Example: "3" sets
				// storeCategory to 3 and shows typeStrings[1]. The dialog closes in every case.
				if (shuru.getText().toString().equals("")) {
					toastMessage("请您选择正确行业");
				} else {
					int category;
					try {
						category = Integer
								.parseInt(shuru.getText().toString());
					} catch (NumberFormatException e) {
						category = 0;
					}
					if (category >= 2 && category <= 5) {
						storeCategory = category;
						storeType.setText(typeStrings[storeCategory - 2]);
					} else {
						toastMessage("请您选择正确行业");
					}

				}
				customStoreTypeDialog.dismiss();

			}
		});

		customStoreTypeDialog.setOnNegativeListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				customStoreTypeDialog.dismiss();

			}
		});
		customStoreTypeDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.erji_back_image:
			finish();
			break;
		case R.id.erji_back_text:
			finish();
			break;
		case R.id.store_type:
			// 店铺类型
			popupDialog(StoreMessageMange.this);
			break;
		case R.id.store_address_btn:
			Intent intent = new Intent(this, SetMapActivity.class);
			// The current address goes along as "dizhi"; the picked address comes back through the
			// broadcast receiver, not as an activity result.
			intent.putExtra("dizhi", storeAddress.getText().toString());
			startActivity(intent);
			break;
		case R.id.store_change_btn:
			changeStoreInfo();
			break;

		default:
			break;
		}

	}

}
