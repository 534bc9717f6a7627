/*
 * Shows a fixed grid of eight condition ratings with icons, then fetches the condition-assessment
 * configuration from the server and splits it into two lists. initGetData first fills the grid
 * from the local arrays and then calls GetData. GetData's success callback parses the JSON into
 * list through UnparsedData. It then hands type-0 entries to dengjiListView and type-1 entries to
 * bujianListView. Both the back icon and the acknowledge text close the screen.
 */
package com.lannotix.antusedcar.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.adapter.CkBujianAdapter;
import com.lannotix.antusedcar.adapter.CkDengjiAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.custom.CustomGridView;
import com.lannotix.antusedcar.custom.CustomListView;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.CarVehicleEntity;
import com.lannotix.antusedcar.entity.CarVehicleInfo;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CarVehicleConditionActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backImageView;// 返回图标按钮
	private TextView titleTextView;// 标题
	private RequestParams params;// 请求参数
	private DownloadStarCarDetailRequest getSMSMessage;// 自定义一个服务器请求类

	private CustomListView dengjiListView;
	private CustomListView bujianListView;
	/**
	 * Parsed entries from the server; created lazily and only ever appended to, so each successful
	 * response adds to whatever is already held.
	 */
	private LinkedList<CarVehicleEntity> list;
	private CkDengjiAdapter dengjiAdapter;// 车辆状况adapter
	private CkBujianAdapter bujianAdapter;// 车辆状况adapter

	private CustomGridView customGridView;// 显示车况图标的gridview
	private List<Map<String, Object>> listchek;// 车况图表适配数据
	/**
	 * Icons and labels are paired by index, from best to worst rating, and both arrays must keep
	 * at least eight entries because addChekGridview reads indexes 0 to 7.
	 */
	private int[] ChekuangImages = { R.drawable.feichanghao, R.drawable.henhao,
			R.drawable.lianghao, R.drawable.hao, R.drawable.jiaohao,
			R.drawable.yiban, R.drawable.jiaocha, R.drawable.chaa };
	private String[] ChekuangTexts = { "非常好", "很好", "良好", "好", "较好", "一般",
			"较差", "差" };

	private TextView knowTextView;

	@Override
	protected int getContentViewId() {
		return R.layout.car_vehiclecondition;
	}

	@Override
	protected void initVariable() {

	}

	@Override
	protected void initView() {
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		titleTextView = (TextView) findViewById(R.id.erji_title_text);
		knowTextView = (TextView) findViewById(R.id.id_iknow);
		customGridView = (CustomGridView) findViewById(R.id.chekuang_grid);

		dengjiListView = (CustomListView) findViewById(R.id.car_vehiclecondition_listview);
		bujianListView = (CustomListView) findViewById(R.id.description_of_vehicle_parts_listview);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initTitle uses titleTextView, so this call has to stay after super.onCreate and after
		// whatever step assigns the view in initView.
		initTitle();
	}

	private void initTitle() {
		titleTextView.setText("全球拍车况评估说明");
	}

	@Override
	protected void initGetData() {
		// The grid is built from local arrays and does not wait for the request, so it is shown
		// even if the network call fails.
		addChekGridview();

		GetData();
	}

	@Override
	protected void initWidgetListener() {
		backImageView.setOnClickListener(this);
		knowTextView.setOnClickListener(this);
	}

	@Override
	protected void bindData() {

	}

	@Override
	protected void afterGetBindData(int whichData, Object objectData) {

	}

	@Override
	protected Activity getAppActivity() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.erji_back_image:
			finish();
			break;
		case R.id.id_iknow:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 请求服务端获取车辆状况评估配置
	 */
	private void GetData() {
		getSMSMessage = new DownloadStarCarDetailRequest();
		params = new RequestParams();

		getSMSMessage.getData(UrlUtils.GetVehicleCondition_2_0, params,
				new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
					@Override
					public void success(String flag, String SMSmessage) {
						// Any flag other than "true" is treated as no data, and parsing happens
						// only on this branch.
						if (flag.equals("true")) {
							UnparsedData(SMSmessage);
							if (list != null) {
								List<CarVehicleEntity> dengjiList = new ArrayList<CarVehicleEntity>();// 定级list
								List<CarVehicleEntity> bujianList = new ArrayList<CarVehicleEntity>();// 部件list
								// Entries whose type is neither 0 nor 1 fall into neither list and
								// are not shown.
								for (int i = 0; i < list.size(); i++) {
									if (list.get(i).getType() == 1) {
										bujianList.add(list.get(i));
									} else if (list.get(i).getType() == 0) {
										dengjiList.add(list.get(i));
									}

								}
								// 定级数据
								if (dengjiList.size() != 0) {
									dengjiAdapter = new CkDengjiAdapter(
											CarVehicleConditionActivity.this,
											dengjiList);
									dengjiListView.setAdapter(dengjiAdapter);
								}
								// 部件数据
								if (bujianList.size() != 0) {
									bujianAdapter = new CkBujianAdapter(
											CarVehicleConditionActivity.this,
											bujianList);
									bujianListView.setAdapter(bujianAdapter);
								}
							}

						} else {
							toastMessage("暂无更多信息");
						}
					}

					@Override
					public void fail(int flag, String SMSmessage) {
						toastMessage("网速有点小慢，请稍后再试");
					}
				});

	}

	/**
	 * Gson maps the whole response onto CarVehicleInfo, and its message entries are appended to
	 * list; malformed JSON makes fromJson throw.
	 */
	protected void UnparsedData(final String data) {
		if (list == null) {
			list = new LinkedList<CarVehicleEntity>();
		}

		Gson gson = new Gson();
		CarVehicleInfo carVehicleInfo = gson.fromJson(data,
				new TypeToken<CarVehicleInfo>() {
				}.getType());
		list.addAll(carVehicleInfo.getMessage());

	}

	/**
	 * 车况图表的适配
	 */
	public void addChekGridview() {
		listchek = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < 8; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("ckimg", ChekuangImages[i]);
			item.put("cktext", ChekuangTexts[i]);
			listchek.add(item);
		}
		// SimpleAdapter copies each map's "ckimg" value into the image view and its "cktext" value
		// into the text view, pairing keys and ids by their position in the two arrays.
		SimpleAdapter itemAdapter = new SimpleAdapter(this, listchek,
				R.layout.fragment_index_brandgriditem, new String[] { "ckimg",
						"cktext" }, new int[] { R.id.indexbody_branditem_image,
						R.id.indexbody_branditem_text });
		// A transparent selector keeps the grid from drawing a highlight when a cell is pressed.
		customGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		customGridView.setAdapter(itemAdapter);

	}

}
