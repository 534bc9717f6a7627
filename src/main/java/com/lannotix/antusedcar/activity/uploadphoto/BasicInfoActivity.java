/*
 * Collects a car's basic data and passes it on to the introduction screen. Brand, series and model
 * come from three chained server lists, and the city from two. choose shows each list as a dialog
 * and feeds the tapped row's id and name to the next step, and the picks end up in the protected
 * string fields. The next button validates the form in formParams, and submit stores the result in
 * app and starts introductionScreen(). Subclasses reuse the whole flow by overriding initGetData,
 * submit and introductionScreen.
 */
package com.lannotix.antusedcar.activity.uploadphoto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.SelectLightConfigActivity;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.GetInfoByCarEntity;
import com.lannotix.antusedcar.utils.ParserJsonDatas;
import com.lannotix.antusedcar.utils.UrlUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基本信息: the second step of uploading a car for auction (after UploadCarActivity's photos). Brand, series
 * and model (GetPP, GET_CHEXI, GET_CHEXING; the model's data from GET_INFO_BYCAR), the city (PROVINCE_LIST,
 * CITY_LIST), price, dates, mileage and the other fields, and the highlights (SelectLightConfigActivity).
 * 下一步 puts them into MainApplication's upload parameters, under the server's car keys, and opens the
 * introduction step, which uploads the car; its "UpTrue" broadcast closes this screen as it closes the photos'.
 */
public class BasicInfoActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backImageView;
	private TextView backTextView;
	protected TextView titleTextView;
	protected TextView brandText, modelInfoText, cityText, lightText;
	protected EditText priceEdit, onTimeEdit, mileageEdit, colorEdit, transferEdit, vinEdit, inspectionEdit,
			insuranceEdit, phoneEdit;
	protected Button nextButton;
	/**
	 * Empty until chosen; formParams treats an empty brandId or cityName as not chosen, and sends
	 * all five values as they stand.
	 */
	protected String brandId = "", modelId = "", carName = "", cityName = "", lightConfig = "";
	/**
	 * Finishes only on a state of "UpTrue"; any other state sent on the same action is ignored.
	 */
	private BroadcastReceiver upTrueReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("UpTrue".equals(intent.getStringExtra("state"))) {
				finish();
			}
		}
	};

	/** A row picked from a list: its id and name. */
	private interface Chosen {
		void chosen(String id, String name);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered for the activity's whole life, not just while it is visible, so the broadcast
		// can close it while another screen is on top.
		LocalBroadcastManager.getInstance(this).registerReceiver(upTrueReceiver,
				new IntentFilter("android.intent.action.CART_BROADCAST"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Must pair with the registration in onCreate, or the manager would keep a reference to
		// this finished activity.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(upTrueReceiver);
	}

	@Override
	protected int getContentViewId() {
		return R.layout.write_basicinfo;
	}

	@Override
	protected void initView() {
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		backTextView = (TextView) findViewById(R.id.erji_back_text);
		titleTextView = (TextView) findViewById(R.id.erji_title_text);
		brandText = (TextView) findViewById(R.id.basic_brand);
		modelInfoText = (TextView) findViewById(R.id.basic_model_info);
		cityText = (TextView) findViewById(R.id.basic_city);
		lightText = (TextView) findViewById(R.id.basic_light);
		priceEdit = (EditText) findViewById(R.id.basic_price);
		onTimeEdit = (EditText) findViewById(R.id.basic_ontime);
		mileageEdit = (EditText) findViewById(R.id.basic_mileage);
		colorEdit = (EditText) findViewById(R.id.basic_color);
		transferEdit = (EditText) findViewById(R.id.basic_transfer);
		vinEdit = (EditText) findViewById(R.id.basic_vin);
		inspectionEdit = (EditText) findViewById(R.id.basic_inspection);
		insuranceEdit = (EditText) findViewById(R.id.basic_insurance);
		phoneEdit = (EditText) findViewById(R.id.basic_phone);
		nextButton = (Button) findViewById(R.id.basic_next);
	}

	@Override
	protected void initVariable() {
	}

	@Override
	protected void initGetData() {
		titleTextView.setText("基本信息");
	}

	@Override
	protected void initWidgetListener() {
		backImageView.setOnClickListener(this);
		backTextView.setOnClickListener(this);
		brandText.setOnClickListener(this);
		cityText.setOnClickListener(this);
		lightText.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	@Override
	protected void bindData() {
	}

	@Override
	protected void afterGetBindData(int code, Object obj) {
	}

	@Override
	protected Activity getAppActivity() {
		return this;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.erji_back_image:
		case R.id.erji_back_text:
			finish();
			break;
		case R.id.basic_brand:
			chooseModel();
			break;
		case R.id.basic_city:
			chooseCity();
			break;
		case R.id.basic_light:
			Intent intent = new Intent(this, SelectLightConfigActivity.class);
			// The current highlights go to SelectLightConfigActivity under "s" and come back under
			// the same key for request code 1.
			intent.putExtra("s", lightConfig);
			startActivityForResult(intent, 1);
			break;
		case R.id.basic_next:
			// A null from formParams means a message has already been shown, so nothing is stored
			// or opened.
			RequestParams params = formParams();
			if (params != null) {
				submit(params);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result, such as backing out, keeps the highlights as they were.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			lightConfig = data.getStringExtra("s");
			lightText.setText(lightConfig);
		}
	}

	/** Brand, then its series, then the series' model; the model's data is shown. */
	private void chooseModel() {
		RequestParams params = new RequestParams();
		// A single page of up to 1000 brands is asked for, so one dialog lists them all up to that
		// count.
		params.put("pageIndex", 1);
		params.put("pageSize", 1000);
		choose("品牌", UrlUtils.GetPP, params, "BrandId", "Name", new Chosen() {
			@Override
			public void chosen(final String brand, String brandName) {
				RequestParams params = new RequestParams();
				params.put("brandId", brand);
				choose("车系", UrlUtils.GET_CHEXI, params, "SeriesId", "SeriesName", new Chosen() {
					@Override
					public void chosen(String series, final String seriesName) {
						RequestParams params = new RequestParams();
						params.put("seriesID", series);
						choose("车型", UrlUtils.GET_CHEXING, params, "ModelId", "ModelName", new Chosen() {
							@Override
							public void chosen(String model, String modelName) {
								// brandId, modelId and carName change together only here, so a
								// finished pick replaces all three; carName is the series name, a
								// space, then the model name.
								brandId = brand;
								modelId = model;
								carName = seriesName + " " + modelName;
								brandText.setText(carName);
								// The details are fetched only after modelId is set, since the
								// request is built from it.
								showModelInfo();
							}
						});
					}
				});
			}
		});
	}

	private void showModelInfo() {
		RequestParams params = new RequestParams();
		params.put("modelId", modelId);
		new DownloadStarCarDetailRequest().getData(UrlUtils.GET_INFO_BYCAR, params,
				new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
					@Override
					public void success(String state, String response) {
						if (state.equals("true")) {
							// Only the first parsed entry is shown; a state other than "true", or
							// a failed request, leaves the previous text in place.
							GetInfoByCarEntity info = ParserJsonDatas.parserGetinfobycarData(response).get(0);
							modelInfoText.setText(info.getEmissionStandard() + " " + info.getLevelGrade() + " "
									+ info.getOutputVolume() + " 新车价" + info.getNewPrice() + "万");
						}
					}

					@Override
					public void fail(int errorCode, String errorMsg) {
					}
				});
	}

	private void chooseCity() {
		choose("省份", UrlUtils.PROVINCE_LIST, null, "RegionId", "Name", new Chosen() {
			@Override
			public void chosen(String province, String provinceName) {
				// Provinces are fetched with no parameters; each city list is fetched by appending
				// the province's RegionId to CITY_LIST.
				choose("城市", UrlUtils.CITY_LIST + province, null, "RegionId", "Name", new Chosen() {
					@Override
					public void chosen(String city, String name) {
						// Only the city name is kept, and formParams sends it as both CityName and
						// LicenceArea; the province and the RegionIds are dropped.
						cityName = name;
						cityText.setText(name);
					}
				});
			}
		});
	}

	/** Loads the list and offers its rows' names; the one tapped goes to then. */
	private void choose(final String title, String url, RequestParams params, final String idKey,
			final String nameKey, final Chosen then) {
		// Every list shares one response shape: a "message" array of objects. The dialog shows
		// each row's nameKey, and the callback gets the tapped row's idKey and nameKey.
		new DownloadStarCarDetailRequest().getData(url, params,
				new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
					@Override
					public void success(String state, String response) {
						try {
							// A missing or non-array message, or a row without nameKey, throws
							// JSONException and gives the "none" toast instead of a dialog.
							final JSONArray rows = new JSONObject(response).getJSONArray("message");
							String[] names = new String[rows.length()];
							for (int i = 0; i < names.length; i++) {
								names[i] = rows.getJSONObject(i).getString(nameKey);
							}
							new AlertDialog.Builder(BasicInfoActivity.this).setTitle("请选择" + title)
									.setItems(names, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// The dialog's item index equals the array index,
											// since names were filled in array order; optString
											// gives "" for a missing id.
											JSONObject row = rows.optJSONObject(which);
											then.chosen(row.optString(idKey), row.optString(nameKey));
										}
									}).show();
						} catch (JSONException e) {
							toastMessage("暂无" + title + "信息");
						}
					}

					@Override
					public void fail(int errorCode, String errorMsg) {
						// A failed request only toasts; no dialog appears and the earlier picks
						// stay.
						toastMessage("网络有点小慢，请稍后再试");
					}
				});
	}

	/** The form under the server's car keys (prices in 万), or null after toasting what is missing. */
	protected RequestParams formParams() {
		// Only the date, VIN, inspection and insurance fields are trimmed; price, mileage and the
		// rest are checked and sent as typed, so a trailing space fails the price check.
		String onTime = onTimeEdit.getText().toString().trim();
		// Checks run in form order and stop at the first failure, so each tap shows at most one
		// message.
		if (brandId.equals("")) {
			toastMessage("请选择品牌车型");
		} else if (cityName.equals("")) {
			toastMessage("请选择上牌城市");
		} else if (!priceEdit.getText().toString().matches("[0-9]+(\\.[0-9]+)?")) {
			toastMessage("请输入报价");
		} else if (!onTime.matches("[0-9]{4}-[0-9]{2}")) {
			toastMessage("请输入上牌时间，如2019-06");
		} else if (!mileageEdit.getText().toString().matches("[0-9]+(\\.[0-9]+)?")) {
			toastMessage("请输入行驶里程");
		} else {
			RequestParams params = new RequestParams();
			// Keys are the server's field names; the optional fields are sent even when empty.
			params.put("BrandId", brandId);
			params.put("ModelId", modelId);
			params.put("Name", carName);
			params.put("CityName", cityName);
			params.put("LicenceArea", cityName);
			params.put("ShopPrice", priceEdit.getText().toString());
			params.put("OnTime", onTime);
			params.put("DrivingMileage", mileageEdit.getText().toString());
			params.put("CarColor", colorEdit.getText().toString());
			params.put("TransferNumber", transferEdit.getText().toString());
			// The VIN is trimmed and upper-cased, so a typed " abc123" is sent as "ABC123".
			params.put("PSN", vinEdit.getText().toString().trim().toUpperCase());
			params.put("AnnualInspection", inspectionEdit.getText().toString().trim());
			params.put("CoerciveTime", insuranceEdit.getText().toString().trim());
			params.put("ContactPhone", phoneEdit.getText().toString());
			params.put("HighlightConfig", lightConfig);
			return params;
		}
		return null;
	}

	/** Keeps the form for the introduction step and opens it. */
	protected void submit(RequestParams params) {
		// The form is not sent from here; it is kept in app for the screen opened next.
		app.setUploadParams(params);
		startActivity(new Intent(this, introductionScreen()));
	}

	/**
	 * Subclasses override this to route the same form to another introduction screen.
	 */
	protected Class<?> introductionScreen() {
		return WriteIntroduceActivity.class;
	}
}
