/*
 * Shows the platform operation rules as plain text. initGetData opens the raw resource xieyi,
 * turns the stream into a String with TxtReader.getString and puts the result in the text view.
 * Both the back image and the back text close the screen.
 */
package com.lannotix.antusedcar.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.utils.TxtReader;

import java.io.InputStream;

public class AntcheXieyiActivity extends BaseActivity implements View.OnClickListener{

	
	private TextView textView;
	private ImageView backImageView;
	private TextView backTextView;
	private TextView titleTextView;
	@Override
	protected int getContentViewId() {
		return R.layout.antche_xieyi;
	}

	@Override
	protected void initVariable() {
	}

	@Override
	protected void initView() {
		textView = (TextView) findViewById(R.id.xieyi_text);
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		backTextView = (TextView) findViewById(R.id.erji_back_text);
		titleTextView = (TextView) findViewById(R.id.erji_title_text);
	}

	private void initTopbar() {
		titleTextView.setText("非凡蚂蚁平台运营管理规范");
	}
	@Override
	protected void initGetData() {
		// titleTextView and textView are looked up in initView, so that hook must already have run
		// or these calls hit null fields.
		initTopbar();
		InputStream insputStream = getResources().openRawResource(R.raw.xieyi);
		// The whole resource becomes one String before it is shown, so the text view receives the
		// full text in a single setText.
		String str = TxtReader.getString(insputStream);
		textView.setText(str);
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
	public void onClick(View v) {
		switch (v.getId()) {
			// The image and the text back controls share one case, and both get this listener in
			// initWidgetListener.
			case R.id.erji_back_image:
			case R.id.erji_back_text:
				finish();
				break;

			default:
				break;
		}
	}

}
