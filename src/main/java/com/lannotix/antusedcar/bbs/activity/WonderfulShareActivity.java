/*
 * A two-tab screen that swaps two fragments in a single container. On startup, initGetData sets
 * the title and selects tab 0. Later, taps on either tab layout call setSelect with 0 or 1, and a
 * tap on the back image finishes the activity. setSelect recovers or creates the two fragments,
 * hides both, shows the chosen one in one transaction, and restyles the tab labels and underlines.
 * It uses the views found in initView, so initView has to run before it.
 */
package com.lannotix.antusedcar.bbs.activity;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.bbs.fragment.MyShareFragment;
import com.lannotix.antusedcar.bbs.fragment.ShareMyFragment;

public class WonderfulShareActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleTextView,my_share,share_my;
	private ImageView back_iamge,my_share_line,share_my_line;
	private RelativeLayout rl_my_share,rl_share_my;
	/**
	 * Both fragment fields stay null until their tab is first selected or until the fragment
	 * manager returns one by tag, and hideFragment skips them while they are null.
	 */
	private MyShareFragment myShareFragment;
	private ShareMyFragment shareMyFragment;
	@Override
	protected int getContentViewId() {
		return R.layout.wonderful_share;
	}

	@Override
	protected void initVariable() {

	}

	@Override
	protected void initView() {
		titleTextView = (TextView) findViewById(R.id.erji_title_text);
		my_share = (TextView) findViewById(R.id.my_share);
		share_my = (TextView) findViewById(R.id.share_my_text);
		my_share_line = (ImageView) findViewById(R.id.my_share_line);
		share_my_line = (ImageView) findViewById(R.id.share_my_line);
		back_iamge = (ImageView) findViewById(R.id.erji_back_image);
		rl_my_share = (RelativeLayout) findViewById(R.id.my_share_layout);
		rl_share_my = (RelativeLayout) findViewById(R.id.share_my_layout);
		

	}

	@Override
	protected void initGetData() {
		initTopbar();
		setSelect(0);
	}

	
	/**
	 * 根绝条件选中相对应的RL
	 * @param position
	 */
	private void setSelect(int position) {
		FragmentManager fm = getSupportFragmentManager();
		// When a field is still null, look the fragment up by its tag first. This picks up one the
		// manager already holds, so a second copy is not added under the same tag.
		if (myShareFragment == null) {
			myShareFragment = (MyShareFragment) fm.findFragmentByTag("myShare");
		}
		if (shareMyFragment == null) {
			shareMyFragment = (ShareMyFragment) fm.findFragmentByTag("shareMy");
		}
		FragmentTransaction transaction = fm.beginTransaction();
		// Hiding every existing fragment first means only the chosen one is visible in id_content
		// after the commit.
		hideFragment(transaction);
		// Any position other than 0 or 1 still commits a transaction with both fragments hidden
		// and leaves the tab styling as it was.
		switch (position) {
		case 0:
			if (myShareFragment != null) {
				transaction.show(myShareFragment);
			} else {
				myShareFragment = new MyShareFragment();
				// The tag given here is the one the lookup above searches for on later calls.
				transaction.add(R.id.id_content, myShareFragment, "myShare");
			}
			
			// The selected label takes the topbar color and shows the orange underline, while the
			// other label turns grey and its underline becomes INVISIBLE, so the layout keeps its
			// space.
			my_share.setTextColor(getResources().getColor(R.color.erji_topbar));
			my_share_line.setVisibility(View.VISIBLE);
			my_share_line.setImageDrawable(getResources().getDrawable(R.drawable.orange_line));
			share_my.setTextColor(Color.parseColor("#666666"));
			share_my_line.setVisibility(View.INVISIBLE);

			break;
		case 1:
			if (shareMyFragment !=null) {
				transaction.show(shareMyFragment);
			} else {
				shareMyFragment = new ShareMyFragment();
				transaction.add(R.id.id_content, shareMyFragment, "shareMy");
			}
			
			share_my.setTextColor(getResources().getColor(R.color.erji_topbar));
			share_my_line.setVisibility(View.VISIBLE);
			share_my_line.setImageDrawable(getResources().getDrawable(R.drawable.orange_line));
			my_share.setTextColor(Color.parseColor("#666666"));
			my_share_line.setVisibility(View.INVISIBLE);
	
			break;
			
		default:
			break;
		}

		// Nothing hidden, shown or added above takes effect until this commit.
		transaction.commit();
	}

	private void hideFragment(FragmentTransaction transaction) {
		if (myShareFragment != null) {
			transaction.hide(myShareFragment);
		}
		if (shareMyFragment != null) {
			transaction.hide(shareMyFragment);
		}
	}

	/**
	 * 头部样式
	 */
	private void initTopbar() {
		titleTextView.setText("精彩共享");
	}

	@Override
	protected void initWidgetListener() {
		back_iamge.setOnClickListener(this);
		rl_my_share.setOnClickListener(this);
		rl_share_my.setOnClickListener(this);
	}

	@Override
	protected void bindData() {

	}

	@Override
	protected void afterGetBindData(int resultCode, Object objectResult) {

	}

	@Override
	protected Activity getAppActivity() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/**
		 * 二级页面返回按钮,直接销毁此Activity,返回栈顶界面
		 */
		case R.id.erji_back_image:
			finish();
			break;
		case R.id.my_share_layout:
			setSelect(0);
			break;
		case R.id.share_my_layout:
			setSelect(1);
			break;

		default:
			break;
		}
	}
	
}
