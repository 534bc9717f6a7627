/*
 * Shows six grids of interior inspection items for one record, taking the record id from the "pid"
 * intent extra. Loading starts in initGetData: addInsideDectType first sends the detail request,
 * whose callback stores the parsed per-item results in jsonList. It then sends the type request,
 * whose callback splits the type list into six lists by type ids 10 to 15, overlays any matching
 * result texts and binds each list to its grid through a DetectionTypeAdapter. The two callbacks
 * share jsonList, so the overlay only takes effect if the detail callback has already run. Either
 * back view finishes the screen.
 */
package com.lannotix.antusedcar.activity.detectreport;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.adapter.DetectionTypeAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.custom.CustomGridView;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.DetectionDetailJsonResultEntity;
import com.lannotix.antusedcar.entity.DetectionDetailListEntity;
import com.lannotix.antusedcar.entity.DetectionTypeListEntity;
import com.lannotix.antusedcar.utils.ParserJsonDatas;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.List;

/**
 * 内饰界面详情
 */
public class InsideDetecteDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView backImageView;
	private TextView backTextView;
	private TextView titleTextView;
	/**
	 * Parsed detail records; only the first entry's JSON result is read.
	 */
	private List<DetectionDetailListEntity> list;
	private String jsonResult;
	/**
	 * Per-item results, each with a type id, a 1-based number and a property text; stays null
	 * until a detail response with state "true" is parsed.
	 */
	private List<DetectionDetailJsonResultEntity> jsonList;
	/**
	 * One list per grid, parsed from the type response for type ids 10 through 15 in declaration
	 * order.
	 */
	private List<DetectionTypeListEntity> zhongkongybList, zuocecmList,
			qianpaizyList, houpaizyList, youcecmList, houweixList;
	private CustomGridView customGridView1, customGridView2, customGridView3,
			customGridView4, customGridView5,customGridView6;
	private DetectionTypeAdapter zhongkongybAdapter, zuocecmAdapter,
			qianpaizyAdapter, houpaizyAdapter, youcecmAdapter,houweixAdapter;

	@Override
	protected int getContentViewId() {
		return R.layout.inside_dection_detail;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTopbar();
	}

	private void initTopbar() {
		// titleTextView must already be assigned by initView, otherwise this call throws a
		// NullPointerException.
		titleTextView.setText("内饰");
	}

	/**
	 * 添加问题项数据
	 */
	private List<DetectionDetailJsonResultEntity> addProblemItem() {
		DownloadStarCarDetailRequest downloadStarCarDetailRequest = new DownloadStarCarDetailRequest();
		RequestParams params = new RequestParams();
		// Sends -1 when the intent carries no "pid" extra.
		params.put("pid", getIntent().getIntExtra("pid", -1));
		// Sends 0 when app.isNotfromZhanTing() returns true, otherwise 1.
		params.put("stated", app.isNotfromZhanTing() == true ? 0 : 1);
		downloadStarCarDetailRequest.getData(UrlUtils.GET_DETECTION_DETAIL,
				params,
				new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
					@Override
					public void success(String State, String strJson) {
						// The state arrives as a string and is compared with "true"; any other
						// state leaves list and jsonList unchanged.
						if (State.equals("true")) {
							list = ParserJsonDatas.parserDetectionDetailData(
									strJson);
							// Only the first record is used, so an empty parsed list throws
							// IndexOutOfBoundsException here.
							jsonResult = list.get(0).getJsonResult();
							jsonList = ParserJsonDatas
									.parserDetectionJsonResultData(jsonResult);
						}
					}

					@Override
					public void fail(int errorNo, String strMsg) {

					}
				});
		// addInsideDectType ignores this return value and reads the jsonList field in its own
		// callback instead.
		return jsonList;
	}

	/**
	 * 图片类型
	 */
	private void addInsideDectType() {
		// The detail request is sent first so that its result can already be in jsonList when the
		// type callback runs.
		addProblemItem();
		DownloadStarCarDetailRequest downloadStarCarDetailRequest = new DownloadStarCarDetailRequest();
		downloadStarCarDetailRequest.getData(UrlUtils.GET_DETECTION_TYPE, null,
				new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
					@Override
					public void success(String State, String strJson) {
						// The six lists are parsed before the state check, so the grids are filled
						// even when the state is not "true".
						zhongkongybList = ParserJsonDatas
								.parserDetectionTypeData(strJson, 10);
						zuocecmList = ParserJsonDatas
								.parserDetectionTypeData(strJson, 11);
						qianpaizyList = ParserJsonDatas
								.parserDetectionTypeData(strJson, 12);
						houpaizyList = ParserJsonDatas
								.parserDetectionTypeData(strJson, 13);
						youcecmList = ParserJsonDatas
								.parserDetectionTypeData(strJson, 14);
						houweixList = ParserJsonDatas
								.parserDetectionTypeData(strJson, 15);
						// Without a "true" state or a filled jsonList, the items keep the texts
						// they were parsed with.
						if (State.equals("true") && jsonList != null) {
							for (int i = 0; i < jsonList.size(); i++) {
								// Type ids are compared as strings ("" + 10 is "10"). Example: an
								// entry with typeid "12" and number "3" sets the text of
								// qianpaizyList index 2. The number must parse as an int from 1 to
								// the list size, or this throws.
								if (jsonList.get(i).getTypeid()
										.equals("" + 10)) {
									zhongkongybList.get(
											Integer.parseInt(jsonList.get(i)
													.getNumber()) - 1)
											.setTextString(jsonList.get(i)
													.getPropertytext());
								}
								if (jsonList.get(i).getTypeid()
										.equals("" + 11)) {
									zuocecmList.get(
											Integer.parseInt(jsonList.get(i)
													.getNumber()) - 1)
											.setTextString(jsonList.get(i)
													.getPropertytext());
								}
								if (jsonList.get(i).getTypeid()
										.equals("" + 12)) {
									qianpaizyList.get(
											Integer.parseInt(jsonList.get(i)
													.getNumber()) - 1)
											.setTextString(jsonList.get(i)
													.getPropertytext());
								}
								if (jsonList.get(i).getTypeid()
										.equals("" + 13)) {
									houpaizyList.get(
											Integer.parseInt(jsonList.get(i)
													.getNumber()) - 1)
											.setTextString(jsonList.get(i)
													.getPropertytext());
								}
								if (jsonList.get(i).getTypeid()
										.equals("" + 14)) {
									youcecmList.get(
											Integer.parseInt(jsonList.get(i)
													.getNumber()) - 1)
											.setTextString(jsonList.get(i)
													.getPropertytext());
								}
								if (jsonList.get(i).getTypeid()
										.equals("" + 15)) {
									houweixList.get(
											Integer.parseInt(jsonList.get(i)
													.getNumber()) - 1)
											.setTextString(jsonList.get(i)
													.getPropertytext());
								}
							}
						}
						// Adapters are built after the overlay so they show the updated texts.
						zhongkongybAdapter = new DetectionTypeAdapter(
								InsideDetecteDetailActivity.this,
								zhongkongybList);
						zuocecmAdapter = new DetectionTypeAdapter(
								InsideDetecteDetailActivity.this, zuocecmList);
						qianpaizyAdapter = new DetectionTypeAdapter(
								InsideDetecteDetailActivity.this, qianpaizyList);
						houpaizyAdapter = new DetectionTypeAdapter(
								InsideDetecteDetailActivity.this, houpaizyList);
						youcecmAdapter = new DetectionTypeAdapter(
								InsideDetecteDetailActivity.this, youcecmList);
						houweixAdapter = new DetectionTypeAdapter(
								InsideDetecteDetailActivity.this,houweixList);
						// Grid 1 shows type 10 and so on in order, up to grid 6 showing type 15.
						customGridView1.setAdapter(zhongkongybAdapter);
						customGridView2.setAdapter(zuocecmAdapter);
						customGridView3.setAdapter(qianpaizyAdapter);
						customGridView4.setAdapter(houpaizyAdapter);
						customGridView5.setAdapter(youcecmAdapter);
						customGridView6.setAdapter(houweixAdapter);
					}

					@Override
					public void fail(int errorNo, String strMsg) {

					}
				});
	}

	@Override
	protected void initVariable() {

	}

	@Override
	protected void initView() {
		this.backImageView = (ImageView) this
				.findViewById(R.id.white_back_image);

		this.backTextView = (TextView) this.findViewById(R.id.white_back_text);
		this.titleTextView = (TextView) this
				.findViewById(R.id.white_title_text);
		// 图片类型
		this.customGridView1 = (CustomGridView) this
				.findViewById(R.id.inside_zhongkongyb);
		this.customGridView2 = (CustomGridView) this
				.findViewById(R.id.inside_zuocecm);
		this.customGridView3 = (CustomGridView) this
				.findViewById(R.id.inside_qianpaizy);
		this.customGridView4 = (CustomGridView) this
				.findViewById(R.id.inside_houpaizy);
		this.customGridView5 = (CustomGridView) this
				.findViewById(R.id.inside_youcecm);
		this.customGridView6 = (CustomGridView) this
				.findViewById(R.id.inside_houweixiang);
	}

	@Override
	protected void afterGetBindData(int requestId, Object httpResultObj) {

	}

	@Override
	protected void initGetData() {
		// All network loading of this screen starts here.
		addInsideDectType();
	}

	@Override
	protected void initWidgetListener() {

		// Both back views share this listener; onClick tells them apart by view id.
		this.backImageView.setOnClickListener(this);
		this.backTextView.setOnClickListener(this);
	}

	@Override
	protected Activity getAppActivity() {
		return null;
	}

	@Override
	protected void bindData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.white_back_image:
		case R.id.white_back_text:
			// Tapping either the back image or the back text closes the screen.
			finish();
			break;

		default:
			break;
		}
	}

}
