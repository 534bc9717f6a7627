/*
 * Builds a vehicle inspection report from a three-level item tree that the server returns:
 * top-level entries become the five sections, second-level entries become groups, and third-level
 * entries become the items to fill in. The tree, the VIN, the question options and other report
 * state live on app and are shared with the region-grid screens, so a fresh start clears them and
 * flag 1 reuses them. Loading is chained: loadItems stores the tree, loadQualityList then fetches
 * the options once, and only then does showSections build the fragments.
 */
package com.lannotix.antusedcar.activity.detectionreport;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.assessmentNew2up.NewAssessmentActivity;
import com.lannotix.antusedcar.activity.assessmentNew2up.NewAssessmentUpdateActivity;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.custom.CustomProgressDialog;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.DetectionDetailJsonResultEntity;
import com.lannotix.antusedcar.entity.NewAssessmentQualityList;
import com.lannotix.antusedcar.entity.detectionreport.DetectionListData;
import com.lannotix.antusedcar.entity.detectionreport.Type;
import com.lannotix.antusedcar.fragment.detectreport.AppearanceDetectionFragment;
import com.lannotix.antusedcar.fragment.detectreport.ConfigFunctionFragment;
import com.lannotix.antusedcar.fragment.detectreport.EngineStateFragment;
import com.lannotix.antusedcar.fragment.detectreport.InsideDetectionFragment;
import com.lannotix.antusedcar.fragment.detectreport.SynthesizeDescriptionFragment;
import com.lannotix.antusedcar.utils.UrlUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建检测报告：输入车架号，取检测项目(Vehicledetection_2_0_6)和问题选项，分外观、内饰、配置功能、
 * 发动机状态、综合描述五段填写；"切换"进入区域网格(NewAssessmentActivity)继续并提交。
 * flag=1 是从区域网格切换回来，沿用已填的数据。
 */
public class UploadDetectionReportActivity extends BaseActivity implements View.OnClickListener {

	protected TextView titleTextView;
	protected EditText vinEditText;
	protected Button vinButton;
	private ImageView backImageView;
	private ImageView qiehuanImageView;
	private CustomProgressDialog waitDialog;

	@Override
	protected int getContentViewId() {
		return R.layout.upload_detection_report;
	}

	@Override
	protected void initVariable() {

	}

	@Override
	protected void initView() {
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		titleTextView = (TextView) findViewById(R.id.erji_title_text);
		vinEditText = (EditText) findViewById(R.id.vin_edit);
		vinButton = (Button) findViewById(R.id.vin_ok);
		qiehuanImageView = (ImageView) findViewById(R.id.qiehuan);
		gson = new Gson();
	}

	@Override
	protected void initGetData() {
		titleTextView.setText("新建检测报告");
		// Reset on every open, so the switch button goes to NewAssessmentActivity unless something
		// sets this back to true.
		app.setChange(false);
		// flag 1 alone is not enough; without stored tree data the screen falls back to a fresh
		// start.
		if (getIntent().getIntExtra("flag", 0) == 1 && app.getDetectionListData() != null) {
			vinEditText.setText(app.getVinString());
			// The tree is already stored, so the item request is skipped, and the options are
			// loaded only if they are missing.
			loadQualityList();
		} else {
			startAfresh();
		}
	}

	/** 新的一份报告：清空上一份留下的已完成区域、评级、备注和检测数据 */
	protected void startAfresh() {
		// These static lists belong to the region-grid screens; clearing them keeps the previous
		// report's regions out of the new one.
		NewAssessmentActivity.list.clear();
		NewAssessmentUpdateActivity.list.clear();
		app.setCkId(0);
		app.setRemark("");
		app.setDetectionListData(null);
	}

	@Override
	protected void initWidgetListener() {
		backImageView.setOnClickListener(this);
		vinButton.setOnClickListener(this);
		qiehuanImageView.setOnClickListener(this);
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
				finish();
				break;
			case R.id.vin_ok:
				String vin = vinEditText.getText().toString().trim();
				// The trimmed length must be exactly 17, with no case change; the VIN is stored on
				// app before the items load.
				if (vin.length() != 17) {
					toastMessage("请输入正确的车架号");
				} else {
					app.setVinString(vin);
					loadItems(null);
				}
				break;
			case R.id.qiehuan:
				// Stored tree data is the sign that a VIN was accepted and its items were loaded.
				if (app.getDetectionListData() == null) {
					toastMessage("请先输入车架号");
				} else {
					startActivity(new Intent(this, app.getChange() ? NewAssessmentUpdateActivity.class : NewAssessmentActivity.class));
					// This screen closes on switching, so only the grid screen remains.
					finish();
				}
				break;
			default:
				break;
		}
	}

	/** 取检测项目，填入已有的检测结果(answers，可为null)，存到app中 */
	protected void loadItems(final List<DetectionDetailJsonResultEntity> answers) {
		showDialog();
		RequestParams params = new RequestParams();
		// The version parameter is sent empty.
		params.put("version", "");
		new DownloadStarCarDetailRequest().getData(UrlUtils.Vehicledetection_2_0_6, params,
				new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
					@Override
					public void success(String statusCode, String responseString) {
						waitDialog.dismiss();
						// A non-"true" state only closes the dialog; nothing is stored or shown.
						if (statusCode.equals("true")) {
							DetectionListData data = gson.fromJson(responseString, DetectionListData.class);
							for (int i = 0; answers != null && i < answers.size(); i++) {
								for (DetectionListData.ThreeLevelBean item : data.getThreeLevel()) {
									// Every item that matches both typeid and number is filled,
									// with no early exit. Both sides are compared as strings, so
									// typeid "3" with number "2" matches an item with TypeID 3 and
									// Number 2.
									if (answers.get(i).getTypeid().equals(item.getTypeID() + "")
											&& answers.get(i).getNumber().equals(item.getNumber() + "")) {
										item.setQuestionString(answers.get(i).getPropertytext());
										item.setQuestionID(answers.get(i).getPropertyno());
										// A null image list becomes "", so later readers need not
										// check for null.
										item.setImageString(answers.get(i).getImglist() == null ? "" : answers.get(i).getImglist());
									}
								}
							}
							app.setDetectionListData(data);
							loadQualityList();
						}
					}

					@Override
					public void fail(int statusCode, String statusMsg) {
						waitDialog.dismiss();
						toastMessage("请求数据失败,请检查网络");
					}
				});
	}

	/** 问题选项(各段的弹窗要用)，取到后显示五段 */
	protected void loadQualityList() {
		// The options are fetched once per app state and reused across reports.
		if (app.getNewAssessmentQualityList() != null) {
			showSections();
			return;
		}
		showDialog();
		RequestParams params = new RequestParams();
		params.put("version", "");
		new DownloadStarCarDetailRequest().getData(UrlUtils.NEWASSESSMENT_GET_QUALITYLIST_URL, params,
				new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
					@Override
					public void success(String statusCode, String responseString) {
						waitDialog.dismiss();
						if (statusCode.equals("true")) {
							app.setNewAssessmentQualityList(gson.fromJson(responseString, NewAssessmentQualityList.class));
							showSections();
						}
					}

					@Override
					public void fail(int statusCode, String statusMsg) {
						waitDialog.dismiss();
						toastMessage("请求数据失败,请检查网络");
					}
				});
	}

	private void showSections() {
		// All five sections are swapped in one transaction; commitAllowingStateLoss lets this run
		// from a network callback, even after the activity's state was saved, without throwing.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.report_appearance, new AppearanceDetectionFragment(section(0)))
				.replace(R.id.report_inside, new InsideDetectionFragment(section(1)))
				.replace(R.id.report_config, new ConfigFunctionFragment(section(2)))
				.replace(R.id.report_engine, new EngineStateFragment(section(3)))
				.replace(R.id.report_synthesize, new SynthesizeDescriptionFragment(section(4)))
				.commitAllowingStateLoss();
	}

	/** 第index段(一级)：每个二级分组一个Type，装着属于它的三级检测项 */
	private List<Type> section(int index) {
		DetectionListData data = app.getDetectionListData();
		List<Type> types = new ArrayList<Type>();
		for (DetectionListData.TwoLevelBean group : data.getTwoLevel()) {
			// Needs at least five top-level entries; index 0–4 picks the entry whose ID a group's
			// ParentId must equal. For example, a top entry with ID 10 takes every group whose
			// ParentId is 10, and a group with ID 21 collects every item whose ParentId is 21.
			if (group.getParentId() == data.getOneLevel().get(index).getID()) {
				Type type = new Type(group.getName());
				for (DetectionListData.ThreeLevelBean item : data.getThreeLevel()) {
					if (item.getParentId() == group.getID()) {
						type.addItem(item);
					}
				}
				// Groups and items keep the server's list order, and a group with no items still
				// gets an empty Type.
				types.add(type);
			}
		}
		return types;
	}

	private void showDialog() {
		// Each call creates a new dialog; the field always points to the latest one, which each
		// callback dismisses.
		waitDialog = new CustomProgressDialog(this, R.anim.frame);
		waitDialog.setCanceledOnTouchOutside(false);
		waitDialog.show();
	}
}
