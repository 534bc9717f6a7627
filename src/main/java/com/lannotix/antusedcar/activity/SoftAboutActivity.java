/*
 * Shows the about screen: a title and the version string from the inherited app object, with the
 * back icon and the back text both closing the page. Setup runs through the BaseActivity hooks,
 * and initView has to find the views before initGetData fills them.
 */
package com.lannotix.antusedcar.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseActivity;

/**
*
* 软件关于
 */
public class SoftAboutActivity extends BaseActivity implements View.OnClickListener{
	private ImageView backImageView;
	private TextView title,backtext,versionnumber;
	@Override
	protected int getContentViewId() {
		return R.layout.soft_about;
	}
	@Override
	protected void initVariable() {

	}
	@Override
	protected void initView() {
		title=(TextView) findViewById(R.id.erji_title_text);
		backImageView=(ImageView) findViewById(R.id.erji_back_image);
		backtext=(TextView) findViewById(R.id.erji_back_text);
		versionnumber=(TextView) findViewById(R.id.versionnumber);
	}
	
	private void initTopbar() {
		title.setText("软件关于");
		// Shows getVersions as it is; SetActivity compares this same stored value against the
		// server version.
		versionnumber.setText(app.getVersions());
	}
	
	@Override
	protected void initGetData() {
		initTopbar();
	}
	@Override
	protected void initWidgetListener() {
		backImageView.setOnClickListener(this);
		backtext.setOnClickListener(this);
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
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.erji_back_image:
		case R.id.erji_back_text:
			finish();
			break;
		}
		
	}
	
	
}
