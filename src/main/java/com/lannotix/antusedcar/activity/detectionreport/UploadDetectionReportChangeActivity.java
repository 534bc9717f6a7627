/*
 * Turns the inherited upload screen into an edit screen for a report that already exists.
 * initGetData copies the intent's vin and notfromZhanTing into app and locks the VIN field. It
 * then either rebuilds the items from the detection list that app still holds, or resets and calls
 * loadReport. loadReport fetches the report, stores its VCID and remark in app, and hands its
 * parsed JSON result to loadItems.
 */
package com.lannotix.antusedcar.activity.detectionreport;

import android.view.View;

import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.DetectionDetailListEntity;
import com.lannotix.antusedcar.utils.ParserJsonDatas;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.List;

/**
 * 修改检测报告：打开已有的报告(extra vin、notfromZhanTing)，取它的检测结果、评级和备注填入检测项目，
 * 分五段修改；"切换"进入区域网格(NewAssessmentUpdateActivity)提交。flag=1 是从区域网格切换回来。
 */
public class UploadDetectionReportChangeActivity extends UploadDetectionReportActivity {

	@Override
	protected void initGetData() {
		titleTextView.setText("修改检测报告");
		app.setChange(true);
		vinButton.setVisibility(View.GONE);
		vinEditText.setEnabled(false);
		// Extras are copied only when present, so coming back with flag 1 and no extras keeps the
		// VIN and notfromZhanTing that app already holds.
		if (getIntent().hasExtra("notfromZhanTing")) {
			app.setNotfromZhanTing(getIntent().getBooleanExtra("notfromZhanTing", false));
		}
		if (getIntent().hasExtra("vin")) {
			app.setVinString(getIntent().getStringExtra("vin"));
		}
		vinEditText.setText(app.getVinString());
		// Flag 1 with a list still in app reuses that list rather than fetching again; any other
		// case, including flag 1 with a null list, starts over from the server's copy.
		if (getIntent().getIntExtra("flag", 0) == 1 && app.getDetectionListData() != null) {
			loadQualityList();
		} else {
			startAfresh();
			loadReport();
		}
	}

	private void loadReport() {
		RequestParams params = new RequestParams();
		params.put("vin", app.getVinString());
		// stated is 0 when notfromZhanTing is true and 1 otherwise.
		params.put("stated", app.isNotfromZhanTing() ? 0 : 1);
		new DownloadStarCarDetailRequest().getData(UrlUtils.GET_DETECTION_DETAIL, params,
				new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
					@Override
					public void success(String statusCode, String responseString) {
						List<DetectionDetailListEntity> details = ParserJsonDatas.parserDetectionDetailData(responseString);
						// Only the first detail row is used; a status other than "true" and an
						// empty list both end in the same "not found" toast.
						if (statusCode.equals("true") && details.size() != 0) {
							app.setCkId(details.get(0).getVCID());
							app.setRemark(details.get(0).getRemark());
							loadItems(ParserJsonDatas.parserDetectionJsonResultData(details.get(0).getJsonResult()));
						} else {
							toastMessage("检测报告不存在");
						}
					}

					@Override
					public void fail(int statusCode, String statusMsg) {
						toastMessage("请求数据失败,请检查网络");
					}
				});
	}
}
