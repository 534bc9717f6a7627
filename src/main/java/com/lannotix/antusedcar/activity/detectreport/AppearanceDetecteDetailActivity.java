/*
 * Shows an appearance inspection page of nine grids, one per section numbered 1 to 9, each filled
 * from a detection-type list and optionally labelled with a car's recorded results. initGetData
 * calls addAppeaDectType, which first issues the results request through addProblemItem and then
 * the type request. The type request's success handler parses the nine lists, merges results from
 * the shared jsonList field when it is set, then builds one DetectionTypeAdapter per list and
 * attaches it to its grid. The grids are looked up in initView, and the back image and the back
 * text both close the page.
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

//外观检测详情页面组合
public class AppearanceDetecteDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView backImageView;
	private TextView backTextView;
	private TextView titleTextView;
	/**
	 * Raw result string taken from the first entry of the parsed detail response; no other entry
	 * is read.
	 */
	private String jsonResult;
	/**
	 * Detail entries parsed from the results response; only element 0 is used.
	 */
	private List<DetectionDetailListEntity> list;
	/**
	 * Shared between the two response handlers: written by addProblemItem's success callback and
	 * read by the merge loop in addAppeaDectType. It stays null until that callback has parsed a
	 * "true" response.
	 */
	private List<DetectionDetailJsonResultEntity> jsonList;
	/**
	 * The number in each grid's name matches the section number whose list it receives, following
	 * the layout ids looked up in initView.
	 */
	private CustomGridView customGridView1, customGridView2, customGridView3,
			customGridView4, customGridView5, customGridView6, customGridView7,
			customGridView8, customGridView9;
	/**
	 * One item list per section, each parsed from the same type response with section numbers 1
	 * through 9. The merge loop changes items in place before the adapters wrap them.
	 */
	private List<DetectionTypeListEntity> zuoqianList, zhengqianList,
			youqianList, zuoceList, dingbuList, youceList, zuohouList, youhouList,
			zhenghouList;
	/**
	 * A new set of adapters is created on every successful type response, each wrapping the list
	 * with the matching prefix.
	 */
	private DetectionTypeAdapter zuoqianAdapter, zhengqianAdapter,
			youqianAdapter, zuoceAdapter, dingbuAdapter, youceAdapter,
			zuohouAdapter, youhouAdapter, zhenghouAdapter;

	@Override
	protected int getContentViewId() {
		return R.layout.appearance_dection_detail;
	}

	@Override
	protected void initVariable() {

	}

	@Override
	protected void initView() {
		backImageView = (ImageView) findViewById(R.id.white_back_image);
		backTextView = (TextView) findViewById(R.id.white_back_text);
		titleTextView = (TextView) findViewById(R.id.white_title_text);
		customGridView1 = (CustomGridView) findViewById(R.id.apperance_zuoqian);
		customGridView2 = (CustomGridView) findViewById(R.id.apperance_zhengqian);
		customGridView3 = (CustomGridView) findViewById(R.id.apperance_youqian);
		customGridView4 = (CustomGridView) findViewById(R.id.apperance_zuoce);
		customGridView5 = (CustomGridView) findViewById(R.id.apperance_dingbu);
		customGridView6 = (CustomGridView) findViewById(R.id.apperance_youce);
		customGridView7 = (CustomGridView) findViewById(R.id.apperance_zuohou);
		customGridView8 = (CustomGridView) findViewById(R.id.apperance_zhenghou);
		customGridView9 = (CustomGridView) findViewById(R.id.apperance_youhou);
	}

	@Override
	protected void initGetData() {
		addAppeaDectType();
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// titleTextView is assigned only in initView, so the title is set after super.onCreate has
		// returned rather than before it.
		initTopbar();
	}

	private void initTopbar() {
		titleTextView.setText("外观");
	}

	/**
	 * Fetches the recorded results for the car of the int extra "pid" and keeps the parsed entries
	 * in jsonList. The merge loop in addAppeaDectType reads that field. The returned value is
	 * whatever jsonList holds when this method reaches its return statement.
	 */
	private List<DetectionDetailJsonResultEntity> addProblemItem() {
		DownloadStarCarDetailRequest downloadStarCarDetailRequest = new DownloadStarCarDetailRequest();
		RequestParams params = new RequestParams();
		// A missing "pid" extra is sent as -1.
		params.put("pid", getIntent().getIntExtra("pid", -1));
		// "stated" is 0 when app.isNotfromZhanTing() is true, and 1 otherwise.
		params.put("stated", app.isNotfromZhanTing() ? 0 : 1);
		downloadStarCarDetailRequest.getData(UrlUtils.GET_DETECTION_DETAIL,
				params,
				new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
					@Override
					public void success(String statusCode, String responseString) {
						// The status is compared as a string. Any other value, including "false",
						// leaves list, jsonResult and jsonList untouched.
						if (statusCode.equals("true")) {
							list = ParserJsonDatas
									.parserDetectionDetailData(responseString);
							// Only the first detail entry's jsonResult is parsed, so list.get(0)
							// needs the parsed list to be non-empty.
							jsonResult = list.get(0).getJsonResult();
							jsonList = ParserJsonDatas
									.parserDetectionJsonResultData(jsonResult);
						}
					}

					// A failed results request leaves jsonList as it was, so the merge is skipped
					// while it is still null.
					@Override
					public void fail(int statusCode, String statusMsg) {

					}
				});
		return jsonList;
	}

	private void addAppeaDectType() {
		// The return value is discarded because the merge reads jsonList directly. Results are
		// merged only if the results callback has assigned jsonList before the type callback below
		// runs.
		addProblemItem();
		DownloadStarCarDetailRequest downloadStarCarDetailRequest = new DownloadStarCarDetailRequest();
		// The type request is sent with null params.
		downloadStarCarDetailRequest.getData(UrlUtils.GET_DETECTION_TYPE, null,
				new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
					@Override
					public void success(String statusCode, String responseString) {
						// The same response string is parsed nine times, and the number passed
						// selects the section whose items are returned.
						zuoqianList = ParserJsonDatas.parserDetectionTypeData(
								responseString, 1);
						zhengqianList = ParserJsonDatas.parserDetectionTypeData(
								responseString, 2);
						youqianList = ParserJsonDatas.parserDetectionTypeData(
								responseString, 3);
						zuoceList = ParserJsonDatas.parserDetectionTypeData(
								responseString, 4);
						dingbuList = ParserJsonDatas.parserDetectionTypeData(
								responseString, 5);
						youceList = ParserJsonDatas.parserDetectionTypeData(
								responseString, 6);
						zuohouList = ParserJsonDatas.parserDetectionTypeData(
								responseString, 7);
						zhenghouList = ParserJsonDatas.parserDetectionTypeData(
								responseString, 8);
						youhouList = ParserJsonDatas.parserDetectionTypeData(
								responseString, 9);
						// Results are merged only on a "true" status once jsonList is assigned.
						// Otherwise the grids still get adapters, but over the unmodified parsed lists.
						if (statusCode.equals("true") && jsonList != null) {
							// Each result entry targets one item: typeid picks the section list
							// and number is a 1-based index into it. For example, typeid "4" with
							// number "3" sets the text of zuoceList element 2 to that entry's
							// propertytext. When two entries hit the same item, the later one
							// wins. A non-numeric number throws NumberFormatException, and a
							// number above the list size throws IndexOutOfBoundsException. Typeids
							// other than "1" to "9" match no branch and are ignored.
							for (int i = 0; i < jsonList.size(); i++) {
								if (jsonList.get(i).getTypeid().equals("1")) {
									zuoqianList
											.get(Integer.parseInt(jsonList.get(i)
													.getNumber()) - 1)
											.setTextString(
													jsonList.get(i).getPropertytext());
								}
								if (jsonList.get(i).getTypeid().equals("2")) {
									zhengqianList.get(
											Integer.parseInt(jsonList.get(i)
													.getNumber()) - 1).setTextString(
											jsonList.get(i).getPropertytext());
								}
								if (jsonList.get(i).getTypeid().equals("3")) {
									youqianList
											.get(Integer.parseInt(jsonList.get(i)
													.getNumber()) - 1)
											.setTextString(
													jsonList.get(i).getPropertytext());
								}
								if (jsonList.get(i).getTypeid().equals("4")) {
									zuoceList.get(
											Integer.parseInt(jsonList.get(i)
													.getNumber()) - 1).setTextString(
											jsonList.get(i).getPropertytext());
								}
								if (jsonList.get(i).getTypeid().equals("5")) {
									dingbuList
											.get(Integer.parseInt(jsonList.get(i)
													.getNumber()) - 1)
											.setTextString(
													jsonList.get(i).getPropertytext());
								}
								if (jsonList.get(i).getTypeid().equals("6")) {
									youceList.get(
											Integer.parseInt(jsonList.get(i)
													.getNumber()) - 1).setTextString(
											jsonList.get(i).getPropertytext());
								}
								if (jsonList.get(i).getTypeid().equals("7")) {
									zuohouList
											.get(Integer.parseInt(jsonList.get(i)
													.getNumber()) - 1)
											.setTextString(
													jsonList.get(i).getPropertytext());
								}
								if (jsonList.get(i).getTypeid().equals("8")) {
									zhenghouList.get(
											Integer.parseInt(jsonList.get(i)
													.getNumber()) - 1).setTextString(
											jsonList.get(i).getPropertytext());
								}
								if (jsonList.get(i).getTypeid().equals("9")) {
									youhouList
											.get(Integer.parseInt(jsonList.get(i)
													.getNumber()) - 1)
											.setTextString(
													jsonList.get(i).getPropertytext());
								}
							}
						}
						// Adapters are built whether or not a merge happened, so the grids show
						// the parsed items with or without result text.
						zuoqianAdapter = new DetectionTypeAdapter(
								AppearanceDetecteDetailActivity.this, zuoqianList);
						zhengqianAdapter = new DetectionTypeAdapter(
								AppearanceDetecteDetailActivity.this,
								zhengqianList);
						youqianAdapter = new DetectionTypeAdapter(
								AppearanceDetecteDetailActivity.this, youqianList);
						zuoceAdapter = new DetectionTypeAdapter(
								AppearanceDetecteDetailActivity.this, zuoceList);
						dingbuAdapter = new DetectionTypeAdapter(
								AppearanceDetecteDetailActivity.this, dingbuList);
						youceAdapter = new DetectionTypeAdapter(
								AppearanceDetecteDetailActivity.this, youceList);
						zuohouAdapter = new DetectionTypeAdapter(
								AppearanceDetecteDetailActivity.this, zuohouList);
						zhenghouAdapter = new DetectionTypeAdapter(
								AppearanceDetecteDetailActivity.this, zhenghouList);
						youhouAdapter = new DetectionTypeAdapter(
								AppearanceDetecteDetailActivity.this, youhouList);
						// Grids are paired with lists by section number; for example,
						// customGridView8 gets the section 8 list (zhenghouList) and
						// customGridView9 gets section 9 (youhouList).
						customGridView1.setAdapter(zuoqianAdapter);
						customGridView2.setAdapter(zhengqianAdapter);
						customGridView3.setAdapter(youqianAdapter);
						customGridView4.setAdapter(zuoceAdapter);
						customGridView5.setAdapter(dingbuAdapter);
						customGridView6.setAdapter(youceAdapter);
						customGridView7.setAdapter(zuohouAdapter);
						customGridView8.setAdapter(zhenghouAdapter);
						customGridView9.setAdapter(youhouAdapter);
					}

					@Override
					public void fail(int statusCode, String statusMsg) {

					}
				});
	}

	@Override
	public void onClick(View v) {
		// The back image and the back text share this listener, and either one closes the page
		// through finish.
		switch (v.getId()) {
			case R.id.white_back_image:
			case R.id.white_back_text:
				finish();
				break;

			default:
				break;
		}
	}

}
