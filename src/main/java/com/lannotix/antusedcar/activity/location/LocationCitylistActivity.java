/*
 * Builds an A-Z city picker. Each city in the location_citys array gets its pinyin initial, and
 * the list is sorted by that letter and shown through SortBrandAdapter. SideBar letters scroll the
 * list to their section. Tapping a city or the locate text ends the screen with a "result" extra,
 * while the back arrow ends it with no result.
 */
package com.lannotix.antusedcar.activity.location;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.adapter.SortBrandAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.entity.SortBrandModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择城市: the cities A-Z with the letter bar beside them; the city the top bar shows (extra
 * "city") heads the screen. Gives back "result": the city tapped, or "findCity" to locate again.
 */
public class LocationCitylistActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backImageView;
	private TextView titleTextView, cityTextView, locateTextView, dialogText;
	private ListView cityListView;
	private SideBar sideBar;
	private SortBrandAdapter adapter;
	/**
	 * Kept in the sorted order the adapter shows, so a list position indexes straight into it.
	 */
	private List<SortBrandModel> cityList = new ArrayList<SortBrandModel>();

	@Override
	protected int getContentViewId() {
		return R.layout.activity_location_citylist;
	}

	@Override
	protected void initView() {
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		titleTextView = (TextView) findViewById(R.id.erji_title_text);
		cityTextView = (TextView) findViewById(R.id.location_city_now);
		locateTextView = (TextView) findViewById(R.id.location_city_find);
		cityListView = (ListView) findViewById(R.id.location_city_listview);
		sideBar = (SideBar) findViewById(R.id.location_city_sidebar);
		dialogText = (TextView) findViewById(R.id.location_city_dialog);
	}

	@Override
	protected void initVariable() {
	}

	@Override
	protected void initGetData() {
		titleTextView.setText("选择城市");
		cityTextView.setText(getIntent().getStringExtra("city"));
		CharacterParser characterParser = CharacterParser.getInstance();
		for (String city : getResources().getStringArray(R.array.location_citys)) {
			// The first character of the pinyin, upper-cased; e.g. "上海" gives "shanghai", so the
			// letter is "S".
			String letter = characterParser.getSelling(city).substring(0, 1).toUpperCase();
			SortBrandModel model = new SortBrandModel();
			// the adapter shows the name after its first character, the letter
			model.setName(letter + city);
			// Anything outside A-Z, such as a digit or a character pinyin4j leaves unchanged,
			// files under "#", which the comparator puts last.
			model.setSortLetters(letter.matches("[A-Z]") ? letter : "#");
			cityList.add(model);
		}
		// The click handler indexes cityList by list position, so the list must be sorted before
		// the adapter is given it.
		Collections.sort(cityList, new PinyinBrandComparator());
		adapter = new SortBrandAdapter(this, cityList);
		cityListView.setAdapter(adapter);
		// Lets SideBar show the touched letter large in dialogText.
		sideBar.setTextView(dialogText);
	}

	@Override
	protected void initWidgetListener() {
		backImageView.setOnClickListener(this);
		locateTextView.setOnClickListener(this);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// A position of -1 is ignored, leaving the list where it is.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					cityListView.setSelection(position);
				}
			}
		});
		cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Drops the letter that was put in front of the name, so the caller gets "上海" back
				// rather than "S上海".
				back(cityList.get(position).getName().substring(1));
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.erji_back_image:
			finish();
			break;
		case R.id.location_city_find:
			// findCity travels in the same "result" extra as a city name, so the caller can tell
			// the two apart only by value.
			back("findCity");
			break;
		default:
			break;
		}
	}

	/**
	 * Every result this screen gives, city or findCity, comes with RESULT_OK.
	 */
	private void back(String result) {
		Intent intent = new Intent();
		intent.putExtra("result", result);
		setResult(RESULT_OK, intent);
		finish();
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
}
