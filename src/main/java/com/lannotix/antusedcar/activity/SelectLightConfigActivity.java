/*
 * Lets the user tick car highlight features on a grid of 33 fixed entries and returns the choice
 * to the caller. texts and images are parallel arrays, so index i pairs a label with its icon.
 * Initial ticks come first from the list stored on the application object, then from the
 * comma-separated names passed as extra s; if neither is present, nothing is ticked. Tapping a
 * cell flips its state. The OK button saves the list back to the application object and returns
 * the tick count and the joined names with RESULT_OK.
 */
package com.lannotix.antusedcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.adapter.LightConfigGridviewAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.custom.CustomGridView;
import com.lannotix.antusedcar.entity.LightConfigEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择亮点配置
 * 
 */
public class SelectLightConfigActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView backTextView;
	private LightConfigEntity entity;
	private ImageView backImageView;
	private TextView titleTextView;
	private CustomGridView gridView;
	private Button okButton;
	private String stringExtra;
	private static final int REQUEST_CODE = 1;
	private final static String TAG = "SelectLightConfigActivity";
	private List<LightConfigEntity> lightConfigList;
	private LightConfigGridviewAdapter adapter;
	String s = "";
	/**
	 * Same order and length as texts; both hold 33 entries, matching the loop bound in
	 * addGridView.
	 */
	private int[] images = { R.drawable.esps, R.drawable.silundiesha,
			R.drawable.taiyajiance, R.drawable.duogongnengfangxiangpan,
			R.drawable.dingsuxunhang, R.drawable.zidongboche,
			R.drawable.wuyaoshiqidong, R.drawable.ertongzuoyijiekou,
			R.drawable.zidongkongtiao, R.drawable.daocheyingxiang,
			R.drawable.ertongsuo, R.drawable.kongqijinghua, R.drawable.gpss,
			R.drawable.zhenpizuoyi, R.drawable.zhongyangchasusuo,
			R.drawable.tianchuang, R.drawable.xianqidadeng,
			R.drawable.wolunzengya, R.drawable.zhongkongdaping,
			R.drawable.silunqudong, R.drawable.lvhejinlungu,
			R.drawable.huandangbopian, R.drawable.houpaiyingji,
			R.drawable.ganyingyushua, R.drawable.engineeletricfangdao,
			R.drawable.ebdfeipei, R.drawable.electricweimen, R.drawable.dianximen,
			R.drawable.electriczuoyi, R.drawable.bingxianfuzhu,
			R.drawable.tcs, R.drawable.hud, R.drawable.abss };
	private String[] texts = { "ESP", "四轮碟刹", "胎压监测", "多功能方向盘", "定速巡航",
			"自动泊车", "无钥匙启动", "儿童座椅接口", "自动空调", "倒车影像", "儿童锁", "空气净化器",
			"GPS导航", "真皮座椅", "中央差速锁", "天窗", "氙气大灯", "涡轮增压", "中控大屏",
			"四轮驱动", "铝合金轮毂", "换挡拨片", "后排影像", "感应雨刷", "发动机电子防盗",
			"EBD制动力分配", "电动尾门", "电吸门", "电动座椅", "并线辅助", "TCS牵引力控制",
			"HUD抬头显示", "ABS防抱死" };
	private int m = 0;
	private String s1 = "";

	/**
	 * A list kept on the application object wins even when an extra is present, so reopening the
	 * screen restores the last confirmed ticks.
	 */
	private void addGridView() {
		if (app.getLightConfigList() != null
				&& app.getLightConfigList().size() > 0) {
			lightConfigList = app.getLightConfigList();
			adapter = new LightConfigGridviewAdapter(this, lightConfigList);
			gridView.setAdapter(adapter);
		} else if (stringExtra != null && !stringExtra.equals("")) {
			List<String> list = null;
			// For example "天窗,ESP" gives [天窗, ESP], and the loop below then ticks entries 0 and
			// 15. Matching is exact, so a name with surrounding spaces ticks nothing.
			if (stringExtra != null && stringExtra.indexOf(",") == -1) {
				list = new ArrayList<String>();
				list.add(stringExtra);
			} else {
				String[] strings = stringExtra.split(",");
				list = new ArrayList<String>();
				for (String string : strings) {
					list.add(string);
				}
			}
			lightConfigList = new ArrayList<LightConfigEntity>();
			for (int i = 0; i < 33; i++) {
				LightConfigEntity configEntity = new LightConfigEntity();
				configEntity.setImageurl(images[i]);
				configEntity.setText(texts[i]);
				if (list.contains(texts[i])) {
					configEntity.setState(true);
				}
				lightConfigList.add(configEntity);
			}
			adapter = new LightConfigGridviewAdapter(this, lightConfigList);
			gridView.setAdapter(adapter);
		} else {
			lightConfigList = new ArrayList<LightConfigEntity>();
			for (int i = 0; i < 33; i++) {
				entity = new LightConfigEntity();
				entity.setImageurl(images[i]);
				entity.setText(texts[i]);
				lightConfigList.add(entity);
			}
			adapter = new LightConfigGridviewAdapter(this, lightConfigList);
			gridView.setAdapter(adapter);
		}
	}

	private void initTopbar() {
		titleTextView.setText("亮点配置");
	}

	@Override
	protected int getContentViewId() {
		return R.layout.select_ligntconfig;
	}

	@Override
	protected void initVariable() {

	}

	@Override
	protected void initView() {
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		backTextView = (TextView) findViewById(R.id.erji_back_text);
		titleTextView = (TextView) findViewById(R.id.erji_title_text);
		gridView = (CustomGridView) findViewById(R.id.lightconfig_grid);
		okButton = (Button) findViewById(R.id.light_config_button);
	}

	@Override
	protected void initGetData() {
		// The extra must be read before addGridView, which uses it to choose among its three
		// sources.
		stringExtra = getIntent().getStringExtra("s");
		initTopbar();
		addGridView();
	}

	@Override
	protected void initWidgetListener() {
		backImageView.setOnClickListener(this);
		backTextView.setOnClickListener(this);
		okButton.setOnClickListener(this);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Toggling edits the shared entity in place, so the adapter only needs a refresh.
				if (lightConfigList.get(position).isState()) {
					lightConfigList.get(position).setState(false);
				} else {
					lightConfigList.get(position).setState(true);
				}
				adapter.notifyDataSetChanged();
			}

		});

	}

	@Override
	protected void bindData() {

	}

	@Override
	protected void afterGetBindData(int methodId, Object objectResult) {

	}

	@Override
	protected Activity getAppActivity() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.erji_back_image:
		case R.id.erji_back_text:
			finish();
			break;
		case R.id.light_config_button:
			// k counts ticked entries and s gets their labels joined by commas in grid order; for
			// example ticking ESP and 天窗 gives k = 2 and s = "ESP,天窗".
			int k = 0;
			for (int i = 0; i < lightConfigList.size(); i++) {
				if (lightConfigList.get(i).isState()) {
					k++;
					if (s.equals("")) {
						s = s + lightConfigList.get(i).getText();
					} else {
						s = s + "," + lightConfigList.get(i).getText();
					}
				}
			}
			// Saving the list here is what lets addGridView restore these ticks next time.
			app.setLightConfigList(lightConfigList);
			Intent intent = new Intent();
			// The caller receives the count under result and the names under s.
			intent.putExtra("result", k);
			intent.putExtra("s", s);
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}

	public void addThread() {
	}

}
