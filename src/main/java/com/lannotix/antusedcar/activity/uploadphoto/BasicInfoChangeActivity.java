/*
 * Reuses the basic info form to edit a car that is already listed. initGetData loads the car by
 * pid and fills both the views and the protected fields. submit does not store the form for an
 * introduction step; it posts the form at once with pid, the user's Uid and Source 1, and closes
 * the screen only on success. updateUrl picks the endpoint, so subclasses can change it.
 */
package com.lannotix.antusedcar.activity.uploadphoto;

import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.utils.GetSMSMessage;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;

/**
 * 基本信息修改 of a listed car (from EditChangeActivity and OfferMangeActivity, extra int "pid"): the upload
 * form filled with the car's data (PRODUCT_INFOSS); 保存 sends the form with pid and Uid to UPDATE_CARINFO.
 * The brand and model stay as they are unless chosen again.
 */
public class BasicInfoChangeActivity extends BasicInfoActivity {
	/**
	 * 0 when the extra is absent; it is sent as productId when loading and as pid when saving.
	 */
	private int pid;

	@Override
	protected void initGetData() {
		titleTextView.setText("基本信息修改");
		nextButton.setText("保存");
		pid = getIntent().getIntExtra("pid", 0);
		RequestParams params = new RequestParams();
		params.put("productId", pid);
		new DownloadStarCarDetailRequest().getData(UrlUtils.PRODUCT_INFOSS, params,
				new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
					@Override
					public void success(String state, String response) {
						try {
							// A missing or non-object message throws JSONException, shown as a
							// "car not found" toast, and the form stays empty.
							show(new JSONObject(response).getJSONObject("message"));
						} catch (JSONException e) {
							toastMessage("该车辆不存在");
						}
					}

					@Override
					public void fail(int errorCode, String errorMsg) {
						toastMessage("网络有点小慢，请稍后再试");
					}
				});
	}

	private void show(JSONObject car) {
		// Filling the protected fields as well as the views lets formParams pass its brand and
		// city checks without picking again.
		brandId = car.optString("BrandId");
		carName = car.optString("Name");
		cityName = car.optString("CityName");
		lightConfig = car.optString("HighlightConfig");
		brandText.setText(carName);
		cityText.setText(cityName);
		lightText.setText(lightConfig);
		// The server price is divided by 10000 for the 万 field; e.g. "125000" becomes "12.5", and
		// "150000" becomes "15" rather than "1.5E+1" because toPlainString is used.
		priceEdit.setText(new BigDecimal(car.optString("ShopPrice", "0")).movePointLeft(4).stripTrailingZeros()
				.toPlainString());
		onTimeEdit.setText(car.optString("OnTime"));
		mileageEdit.setText(car.optString("DrivingMileage"));
		colorEdit.setText(car.optString("CarColor"));
		transferEdit.setText(car.optString("TransferNumber"));
		vinEdit.setText(car.optString("PSN"));
		inspectionEdit.setText(car.optString("AnnualInspection"));
		insuranceEdit.setText(car.optString("CoerciveTime"));
		phoneEdit.setText(car.optString("ContactPhone"));
	}

	@Override
	protected void submit(RequestParams params) {
		// Added to the params formParams built, so they reach the server alongside the edited
		// fields.
		params.put("pid", pid);
		params.put("Uid", (String) SPUserInfoUtil.get(this, "Uid", ""));
		params.put("Source", 1);
		new GetSMSMessage().getsms(updateUrl(), params, new GetSMSMessage.GetUserInfoListener() {
			@Override
			public void success(String resultCode, String data) {
				// The server's message is shown either way; the screen closes only when resultCode
				// is "true".
				toastMessage(data);
				if (resultCode.equals("true")) {
					finish();
				}
			}

			@Override
			public void fail(int statusCode, String msg) {
				toastMessage("网络有点小慢，请稍后再试");
			}
		});
	}

	protected String updateUrl() {
		return UrlUtils.UPDATE_CARINFO;
	}
}
