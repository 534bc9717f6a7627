/*
 * Shows received and sent likes as two tabs, each a fragment swapped in the R.id.mylike_content
 * container. initGetData always opens the received-likes tab, and the two tab layouts switch
 * between them. setSelect hides both fragments, adds or shows the chosen one, and recolors the
 * labels and underlines. Fragments are found by their tags "receiveLike" and "sendLike" before a
 * new one is created, so one the FragmentManager already holds is reused.
 */
package com.lannotix.antusedcar.bbs.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.bbs.fragment.ReceiveLikeFragment;
import com.lannotix.antusedcar.bbs.fragment.SendLikeFragment;

public class MyLikeActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backImageView; // 返回按钮

	private TextView titleTextView;// 标题

	private RelativeLayout receiveLikeLayout, sendLikeLayout;

	private TextView receiveLikeText, sendLikeText;

	private ImageView receiveLikeline, sendlikeline;

	/**
	 * Each stays null until shown or found by tag; after that it is only hidden or shown.
	 */
	private Fragment receiveLikeFragment, sendLikeFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on initView having set titleTextView during super.onCreate.
		initTopBar();
	}

	private void initTopBar() {
		titleTextView.setText("我的点赞");
	}

	@Override
	protected int getContentViewId() {
		return R.layout.bbs_mylike_list;
	}

	@Override
	protected void initVariable() {

	}

	@Override
	protected void initView() {
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		titleTextView = (TextView) findViewById(R.id.erji_title_text);
		receiveLikeLayout = (RelativeLayout) findViewById(R.id.receivelike_layout);
		sendLikeLayout = (RelativeLayout) findViewById(R.id.sendlike_layout);
		receiveLikeText = (TextView) findViewById(R.id.receivelike_text);
		sendLikeText = (TextView) findViewById(R.id.sendlike_text);
		receiveLikeline = (ImageView) findViewById(R.id.receivelike_baseline);
		sendlikeline = (ImageView) findViewById(R.id.sendlike_baseline);
	}

	@Override
	protected void initGetData() {
		// 初始化时显示的内容设为点赞板块
		setSelect(0);
	}

	@Override
	protected void initWidgetListener() {
		backImageView.setOnClickListener(this);
		receiveLikeLayout.setOnClickListener(this);
		sendLikeLayout.setOnClickListener(this);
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
		// 返回
		case R.id.erji_back_image:
			finish();
			break;
		case R.id.receivelike_layout:
			setSelect(0);
			break;
		case R.id.sendlike_layout:
			setSelect(1);
			break;
		default:
			break;
		}
	}

	private void setSelect(int i) {
		FragmentManager fm = getSupportFragmentManager();
		// The transaction is opened before the tag lookups, but nothing is queued on it until
		// hideFragment, so this order does not change the result.
		FragmentTransaction transaction = fm.beginTransaction();
		if (receiveLikeFragment == null) {
			receiveLikeFragment = fm.findFragmentByTag("receiveLike");
		}
		if (sendLikeFragment == null) {
			sendLikeFragment = fm.findFragmentByTag("sendLike");
		}
		// 隐藏全部fragment后显示选中的fragment
		hideFragment(transaction);
		switch (i) {
		case 0:
			// Index 0 is received likes and 1 is sent likes; the selected label takes erji_topbar
			// with an orange line, and the other takes select with a blue line.
			if (receiveLikeFragment == null) {
				receiveLikeFragment = new ReceiveLikeFragment();
				transaction.add(R.id.mylike_content, receiveLikeFragment, "receiveLike");
			} else {
				transaction.show(receiveLikeFragment);
			}
			receiveLikeText
					.setTextColor(getResources().getColor(R.color.erji_topbar));
			receiveLikeline.setImageDrawable(getResources().getDrawable(
					R.drawable.orange_line));
			sendLikeText.setTextColor(getResources().getColor(R.color.select));
			sendlikeline.setImageDrawable(getResources().getDrawable(
					R.drawable.blue_line));
			break;
		case 1:
			if (sendLikeFragment == null) {
				sendLikeFragment = new SendLikeFragment();
				transaction.add(R.id.mylike_content, sendLikeFragment, "sendLike");
			} else {
				transaction.show(sendLikeFragment);
			}
			sendLikeText
					.setTextColor(getResources().getColor(R.color.erji_topbar));
			sendlikeline.setImageDrawable(getResources().getDrawable(
					R.drawable.orange_line));
			receiveLikeText
					.setTextColor(getResources().getColor(R.color.select));
			receiveLikeline.setImageDrawable(getResources().getDrawable(
					R.drawable.blue_line));
			break;
		// Any other index leaves both fragments hidden and shows neither.
		default:
			break;
		}
		transaction.commit();
	}

	/**
	 * Only fragments that already exist are hidden, so on the first call, with neither created,
	 * nothing is queued here.
	 */
	private void hideFragment(FragmentTransaction transaction) {
		if (receiveLikeFragment != null) {
			transaction.hide(receiveLikeFragment);
		}
		if (sendLikeFragment != null) {
			transaction.hide(sendLikeFragment);
		}
	}
}
