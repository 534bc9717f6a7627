/*
 * Fetches one product's configuration and turns it into a flat column of TextView rows: a heading
 * for each group, then one "label：value" row for each field. Both the group order and the field
 * labels come from string arrays of "key=text" entries, so only keys listed there ever appear.
 */
package com.lannotix.antusedcar.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.utils.UrlUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 更多参数: a car's whole configuration (GetCarPeiZhiInfo), group by group, each row "label：value".
 * Opened from the car detail and the auction detail with "productid" (int) and "title" (the car's name).
 */
public class MoreArgumentsActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backImageView;
	private TextView backTextView;
	private TextView titleTextView;
	private LinearLayout argumentsLayout;

	@Override
	protected int getContentViewId() {
		return R.layout.more_arguments;
	}

	@Override
	protected void initView() {
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		backTextView = (TextView) findViewById(R.id.erji_back_text);
		titleTextView = (TextView) findViewById(R.id.erji_title_text);
		argumentsLayout = (LinearLayout) findViewById(R.id.more_arguments_list);
	}

	@Override
	protected void initVariable() {
	}

	@Override
	protected void initGetData() {
		String title = getIntent().getStringExtra("title");
		titleTextView.setText(title == null || title.equals("") ? "更多参数" : title);
		RequestParams params = new RequestParams();
		// Without the extra, the request asks for product 1.
		params.put("productId", getIntent().getIntExtra("productid", 1));
		new DownloadStarCarDetailRequest().getData(UrlUtils.MORE_ARGUMENTS, params,
				new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
					@Override
					public void success(String statusCode, String responseString) {
						// Any state other than "true" shows the no-configuration toast and adds no
						// rows.
						if (statusCode.equals("true")) {
							showArguments(responseString);
						} else {
							toastMessage("暂无该车配置信息");
						}
					}

					@Override
					public void fail(int statusCode, String statusMsg) {
						toastMessage("网速有点小慢，请稍后再试");
					}
				});
	}

	/** Each group in the order of more_arguments_groups, then its rows, labelled by more_arguments_labels. */
	private void showArguments(String responseString) {
		// Each entry is split at its first '=', so "a=b=c" gives key "a" and label "b=c". Every
		// entry must contain '=', or indexOf returns -1 and substring throws.
		Map<String, String> labels = new HashMap<String, String>();
		for (String item : getResources().getStringArray(R.array.more_arguments_labels)) {
			labels.put(item.substring(0, item.indexOf('=')), item.substring(item.indexOf('=') + 1));
		}
		try {
			JSONObject message = new JSONObject(responseString).getJSONObject("message");
			for (String item : getResources().getStringArray(R.array.more_arguments_groups)) {
				// Groups that the response lacks are skipped without a heading.
				JSONObject group = message.optJSONObject(item.substring(0, item.indexOf('=')));
				if (group == null) {
					continue;
				}
				addRow(item.substring(item.indexOf('=') + 1));
				// Within a group, rows follow the order that keys() yields, not the array's order;
				// keys with no label are dropped.
				for (Iterator<String> keys = group.keys(); keys.hasNext(); ) {
					String key = keys.next();
					if (labels.containsKey(key)) {
						addRow(labels.get(key) + "：" + group.getString(key));
					}
				}
			}
		} catch (JSONException e) {
			// A JSON error stops processing at that point, and rows already added stay on screen.
			e.printStackTrace();
		}
	}

	private void addRow(String text) {
		TextView row = new TextView(this);
		row.setText(text);
		// Rows are only appended, never cleared, so calling showArguments again would duplicate
		// them.
		argumentsLayout.addView(row);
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
	protected void afterGetBindData(int code, Object obj) {
	}

	@Override
	protected Activity getAppActivity() {
		return null;
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
