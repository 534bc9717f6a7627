/*
 * Hosts a board screen: it inflates a frame, adds CheQuanFirstFragment into it with the board and
 * city IDs, and shows the location label. While the fragment lives, a broadcast on the location
 * action updates forumID and the label; the receiver is registered in onActivityCreated and
 * unregistered in onDestroy. The back button removes the first fragment held in list when there is
 * one. Otherwise it removes this fragment from the activity and makes BBSFirstFragment reload.
 */
package com.lannotix.antusedcar.bbs.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.bbs.activity.BBSHomeActivity;
import com.lannotix.antusedcar.bbs.activity.LocationSelectActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 车圈第一层fragment
 * 
 */
public class CheQuanFragment extends Fragment implements View.OnClickListener {
	public TextView tv_provinces;
	private TextView tv_title;
	private RelativeLayout rl_image_back;
	private AlertDialog.Builder builder;
	/**
	 * Back only removes the first entry of this list, then clears the whole list.
	 */
	public List<Fragment> list = new ArrayList<>();
	private MainApplication app;
	private String provinceName;
	private static final String ACTION_NAME = "com.lannotix.location";
	public String address;
	public int forumID;
	private int parentID;
	private CheQuanFirstFragment cheQuanFirstFragment1;
	public boolean isChaKanMore = false;
	CheQuanFirstFragment cheQuanFirstFragment;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.bbs_chequan, container, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = getArguments();
		// -1 marks a missing ID.
		forumID = bundle.getInt("ForumID",-1); // 板块ID
		parentID = bundle.getInt("ParentID",-1); // 城市ID
		address = bundle.getString("address");
		initView();
		initListener();
		// 添加车圈首页子fragment
		cheQuanFirstFragment = new CheQuanFirstFragment();
		Bundle bundle1 = new Bundle();
		bundle1.putInt("ForumID", forumID);
		bundle1.putInt("ParentID", parentID);
		cheQuanFirstFragment.setArguments(bundle1);
		FragmentTransaction fragmentTransaction = getChildFragmentManager()
				.beginTransaction();
		fragmentTransaction.add(R.id.bbs_chequan_framlayout,
				cheQuanFirstFragment, "cheQuanFirstFragment");
		fragmentTransaction.commit();
		// Registered on the activity, so onDestroy unregisters it through the same activity.
		registerBoradcastReceiver();
	}

	// 注册接收点击切换地址广播
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_NAME);
		// 注册广播
		getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
	
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ACTION_NAME)) {
				// Only forumID and the label change; parentID and the child fragment stay as they
				// are.
				forumID = intent.getIntExtra("ForumID", -1);
				address = intent.getStringExtra("address");
				tv_provinces.setText(address);
			}
		}
	};

	private void initListener() {
		rl_image_back.setOnClickListener(this);
		tv_provinces.setOnClickListener(this);
	}

	private void initView() {
		rl_image_back = (RelativeLayout) getView().findViewById(
				R.id.rl_image_location);
		tv_provinces = (TextView) getView().findViewById(
				R.id.text_location_provinces);
		tv_provinces.setText(address);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_image_location:
			// A non-empty list means a stacked fragment is showing, so it is removed, the title is
			// restored and the view-more flag is cleared.
			if (list.size() != 0){
				TextView textView = (TextView) getView().findViewById(
						R.id.title_text_location);
				textView.setText("车 圈");
				// 显示车圈界面的Fragment
				FragmentTransaction transaction = getChildFragmentManager()
						.beginTransaction();
				transaction.remove(list.get(0));
				list.clear();
				transaction.commit();
				isChaKanMore = false;
			}else{
				FragmentTransaction transaction = getFragmentManager()
						.beginTransaction();
				// This fragment is dropped from the fragment manager and from the activity's own
				// list, and the activity's current name goes back to the first fragment.
				transaction.remove(this);
				BBSHomeActivity activity = (BBSHomeActivity) getActivity();
				activity.list.remove(this);
				transaction.commit();
				activity.fragmentName = "firstFragment";
				BBSFirstFragment bbsFirstFragment = (BBSFirstFragment) activity
						.getSupportFragmentManager().findFragmentByTag("firstFragment");
				// Requires a fragment tagged firstFragment; its refresh listener is called
				// directly to reload, then its active counter (new or selected) is reset to 1.
				bbsFirstFragment.onRefreshListener.onPullDownToRefresh(bbsFirstFragment.refreshScrollView);
				if (bbsFirstFragment.isNew){
					bbsFirstFragment.newsTime = 1;
				}else{
					bbsFirstFragment.selectTime = 1;
				}
			}
			// Both branches close the activity's open panel.
			BBSHomeActivity bbsHomeActivity = (BBSHomeActivity) CheQuanFragment.this.getActivity();
			if(bbsHomeActivity.isOpen){
				bbsHomeActivity.closeAnim();
			}
			break;
		case R.id.text_location_provinces:
			Intent intent = new Intent(getActivity(),
					LocationSelectActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(mBroadcastReceiver);
		System.gc();
	}
}
