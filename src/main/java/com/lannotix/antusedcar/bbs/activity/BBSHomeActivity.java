/*
 * Hosts the community home screen. It places BBSFirstFragment in the bbs_fragment container, runs
 * a three-button floating menu that fans out from a parent button, and sends menu taps to
 * whichever top-level fragment is current. The current fragment's tag is kept in fragmentName,
 * which a "com.lannotix" broadcast overwrites. Scroll-to-top, publish and refresh-after-post all
 * look that fragment up by tag and reach into its child fragments by fixed tags. Fragments pushed
 * by other code into the public list are popped by onBackPressed before the activity finishes, and
 * isOpen and isRunning gate the menu animation.
 */
package com.lannotix.antusedcar.bbs.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.LoginActivity;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.bbs.fragment.BBSFirstFragment;
import com.lannotix.antusedcar.bbs.fragment.ChaKanAllTalkFragment;
import com.lannotix.antusedcar.bbs.fragment.ChakanAllCheFragment;
import com.lannotix.antusedcar.bbs.fragment.CheQuanFirstFragment;
import com.lannotix.antusedcar.bbs.fragment.CheQuanFragment;
import com.lannotix.antusedcar.bbs.fragment.EssenceThemeFragment;
import com.lannotix.antusedcar.bbs.fragment.HotThemeFragment;
import com.lannotix.antusedcar.bbs.fragment.TalkFirstFragment;
import com.lannotix.antusedcar.bbs.fragment.TalkFragment;
import com.lannotix.antusedcar.bbs.tools.DipTools;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;

import java.util.ArrayList;
import java.util.List;

/*
* 社区首页
* */
public class BBSHomeActivity extends FragmentActivity implements View.OnClickListener {
	private Intent homeIntent;
	/**
	 * Distance in pixels each menu button travels from the parent button, set in onCreate from
	 * 100dp.
	 */
	private int radius;
	/**
	 * Angular step between neighbouring menu buttons, computed in onCreate once fabList is filled.
	 */
	private float angle;
	private MainApplication app;
	private FloatingActionButton fabParent;
	private List<FloatingActionButton> fabList = new ArrayList<>();
	/**
	 * Menu state, flipped as soon as an open or close animation is started rather than when it
	 * ends.
	 */
	public boolean isOpen = false;
	/**
	 * Menu button ids; their order here is the index i used in createAnim, so it decides where
	 * each button lands.
	 */
	private int[] res = new int[] {R.id.fab_top, R.id.fab_publish, R.id.fab_mine};
	/**
	 * Cleared by the listener when a menu animation ends; the parent button ignores taps while it
	 * is true.
	 */
	private boolean isRunning = false;
	private String ACTION_NAME = "com.lannotix";
	/**
	 * Tag of the current top-level fragment; every lookup uses it with findFragmentByTag, so it
	 * must match a tag actually registered with the support fragment manager.
	 */
	public String fragmentName = "firstFragment";
	/**
	 * Pushed top-level fragments; onBackPressed removes only element 0 and then clears the whole
	 * list.
	 */
	public List<Fragment> list = new ArrayList<>();
	//广播接收者
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(ACTION_NAME)){
				fragmentName = intent.getStringExtra("fragmentName");
			}
		}
	};
	//评论状态
	public String imageString = "";
	public int isPicture = 0;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bbs_home);
		app = (MainApplication)getApplication();
		radius = DipTools.dip2px(this, 100);
		//判断此Activity是哪里跳来的
		String flag = getIntent().getStringExtra("flag");
		//开启
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		BBSFirstFragment bbsFirstFragment = new BBSFirstFragment();
		// The launching flag is forwarded to BBSFirstFragment as its "fragmentName" argument only
		// when it is non-null and non-empty; otherwise the fragment gets no arguments.
		if (flag != null && flag.length() > 0){
			Bundle bundle = new Bundle();
			bundle.putString("fragmentName",flag);
			bbsFirstFragment.setArguments(bundle);
		}
		// Registered under "firstFragment", the same value fragmentName starts with, so menu
		// lookups find it before any broadcast arrives.
		ft.replace(R.id.bbs_fragment, bbsFirstFragment,"firstFragment");
		ft.commit();

		fabParent = (FloatingActionButton) findViewById(R.id.fab);
		//初始化悬浮菜单
		initFloatingActionButton();
		// Must run after initFloatingActionButton because it uses the list size: with 3 buttons it
		// is PI / ((3 - 1) * 2) = PI/4, so the buttons span a quarter circle.
		angle = (float) Math.PI / ((fabList.size() - 1) * 2);
		//为按钮添加监听器
		fabParent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps during a running animation are dropped; otherwise the tap toggles between
				// opening and closing.
				if(!isRunning) {
					if (isOpen) {
						closeAnim();
					} else {
						startAnim();
					}
				}
			}
		});

		//注册广播
		registerBoradcastReceiver();
	}
	/*
	* 初始化悬浮菜单
	* */
	private void initFloatingActionButton() {
		// Each menu button gets this activity as its click listener and is appended to fabList in
		// res order.
		for(int i = 0; i < res.length; i++) {
			FloatingActionButton fab = (FloatingActionButton) findViewById(res[i]);
			fab.setOnClickListener(this);
			fabList.add(fab);
		}
	}
	//打开悬浮菜单动画
	public void startAnim() {
		// Animates alpha from 0 to 1 and moves the buttons outward.
		createAnim(true, 0f, 1f);
		isOpen = true;
	}
	//关闭悬浮菜单动画
	public void closeAnim() {
		// Animates alpha from 1 to 0 and moves the buttons back to the parent.
		createAnim(false, 1f, 0f);
		isOpen = false;
	}
	/*
	* 悬浮菜单动画
	* startFlag 为true开启动画，false为关闭动画
	* 动画透明度
	* */
	private void createAnim(boolean startFlag, float fromAlpha, float toAlpha){
		// All buttons are made visible first, on close too, so the fade runs on visible views;
		// after closing they stay VISIBLE at alpha 0.
		for (int i = 0; i< fabList.size(); i++){
			fabList.get(i).setVisibility(View.VISIBLE);
		}
		ObjectAnimator animatorX,animatorY,animatorAlpha;
		//创建动画集合，存放所有动画
		List<Animator> list = new ArrayList<>();
		for(int i = 0; i < fabList.size(); i++) {
			FloatingActionButton floatingActionButton = fabList.get(i);
			//获取其X轴移动距离
			float translationX = (float) (radius * Math.sin(angle * i + Math.PI));
			//获取其Y轴移动距离
			float translationY = (float) (radius * Math.cos(angle * i + Math.PI));
			// Opening runs each translation from 0 to its offset, and closing runs it from the
			// offset back to 0, so both directions share the same target points.
			if(startFlag) {
				//打开悬浮菜单按钮
				animatorX = ObjectAnimator.ofFloat(floatingActionButton, "translationX",
						0, translationX);
				animatorY = ObjectAnimator.ofFloat(floatingActionButton, "translationY",
						0, translationY);
			} else {
				//关闭悬浮动画按钮
				animatorX = ObjectAnimator.ofFloat(floatingActionButton, "translationX",
						translationX, 0);
				animatorY = ObjectAnimator.ofFloat(floatingActionButton, "translationY",
						translationY, 0);
			}
			//把动画设置进动画集合
			list.add(animatorX);
			list.add(animatorY);
			//按钮透明度
			animatorAlpha = ObjectAnimator.ofFloat(floatingActionButton, "alpha",fromAlpha, toAlpha);
			list.add(animatorAlpha);
		}
		//将集合添加进动画集合
		AnimatorSet animatorSet = new AnimatorSet();
		// Nine animators (X, Y and alpha for each of the three buttons) play together over the
		// same 300 ms.
		animatorSet.playTogether(list);
		//动画持续时间300毫秒
		animatorSet.setDuration(300);
		// Only opening uses the overshoot interpolator, so the buttons pass their targets and
		// settle back; closing keeps the default interpolator.
		if(startFlag) {
			//打开时使用回弹插值器
			animatorSet.setInterpolator(new OvershootInterpolator());
		}
		animatorSet.start();
		// onAnimationEnd resets isRunning so the parent button accepts taps again; cancel and
		// repeat do nothing.
		animatorSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				isRunning = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				isRunning = false;
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
	}
	//注册广播
	public void registerBoradcastReceiver() {
		// Listens only for ACTION_NAME; this registration is paired with the unregisterReceiver
		// call in onDestroy.
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_NAME);
		//注册广播
		registerReceiver(mBroadcastReceiver,myIntentFilter);
	}
	@Override
	public void onClick(View v) {
		// An empty Uid (the default when none is stored) is treated as logged out, and the publish
		// and my-themes buttons then open LoginActivity instead.
		String uid = (String)SPUserInfoUtil.get(BBSHomeActivity.this,"Uid","");
		switch (v.getId()) {
			case R.id.fab_top://回到顶部
				// Scroll-to-top: the current fragment is found by fragmentName and the view that
				// gets scrolled depends on the fragment and on its child-state flag.
				Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentName);
				View fragmentView = fragment.getView();
				switch (fragmentName){
					case "firstFragment":
						PullToRefreshScrollView pullToRefreshScrollView = (PullToRefreshScrollView)fragmentView.findViewById(R.id.bbs_first_pulltorefresh);
						ScrollView scrollView = pullToRefreshScrollView.getRefreshableView();
						scrollView.fullScroll(ScrollView.FOCUS_UP);
						break;
					case "hotThemeFragment":
						HotThemeFragment hotThemeFragment = (HotThemeFragment)fragment;
						// isEssence picks between the "essenceFragment" and "hotFragment"
						// children; both are EssenceThemeFragment with a my_subject_list list,
						// scrolled smoothly to position 0.
						if (hotThemeFragment.isEssence){
							EssenceThemeFragment essenceFragment = (EssenceThemeFragment)hotThemeFragment.getChildFragmentManager().findFragmentByTag("essenceFragment");
							PullToRefreshListView listview = (PullToRefreshListView)essenceFragment.getView().findViewById(R.id.my_subject_list);
							ListView refreshableView = listview.getRefreshableView();
							refreshableView.smoothScrollToPosition(0);
						}else {
							EssenceThemeFragment hotFragment = (EssenceThemeFragment)hotThemeFragment.getChildFragmentManager().findFragmentByTag("hotFragment");
							PullToRefreshListView listview = (PullToRefreshListView)hotFragment.getView().findViewById(R.id.my_subject_list);
							ListView refreshableView = listview.getRefreshableView();
							refreshableView.smoothScrollToPosition(0);
						}
						break;
					case "cheQuanFragment":
						CheQuanFragment cheQuanFragment = (CheQuanFragment)fragment;
						// isChaKanMore picks the all-items list child (smooth scroll to 0) over
						// the first-page scroll child (fullScroll up).
						if (cheQuanFragment.isChaKanMore){
							ChakanAllCheFragment chakanAllCheFragment = (ChakanAllCheFragment)cheQuanFragment.getChildFragmentManager().findFragmentByTag("chakanAllCheFragment");
							PullToRefreshListView refreshListView = (PullToRefreshListView)chakanAllCheFragment.getView().findViewById(R.id.pull_to);
							ListView refreshableView = refreshListView.getRefreshableView();
							refreshableView.smoothScrollToPosition(0);
						}else {
							CheQuanFirstFragment cheQuanFirstFragment = (CheQuanFirstFragment)cheQuanFragment.getChildFragmentManager().findFragmentByTag("cheQuanFirstFragment");
							PullToRefreshScrollView refreshScrollView = (PullToRefreshScrollView)cheQuanFirstFragment.getView().findViewById(R.id.scroll_pull);
							ScrollView refreshableView = refreshScrollView.getRefreshableView();
							refreshableView.fullScroll(ScrollView.FOCUS_UP);
						}
						break;
					case "talkFragment":
						TalkFragment talkFragment = (TalkFragment)fragment;
						// isMore picks the all-talk list child over the first-page scroll child,
						// in the same way as the car-circle branch.
						if (talkFragment.isMore){
							ChaKanAllTalkFragment chaKanAllTalkFragment = (ChaKanAllTalkFragment)talkFragment.getChildFragmentManager().findFragmentByTag("chaKanAllTalkFragment");
							PullToRefreshListView refreshListView = (PullToRefreshListView)chaKanAllTalkFragment.getView().findViewById(R.id.pull_to);
							ListView refreshableView = refreshListView.getRefreshableView();
							refreshableView.smoothScrollToPosition(0);
						}else {
							TalkFirstFragment talkFirstFragment = (TalkFirstFragment)talkFragment.getChildFragmentManager().findFragmentByTag("talkFirstFragment");
							PullToRefreshScrollView refreshScrollView = (PullToRefreshScrollView)talkFirstFragment.getView().findViewById(R.id.scroll_pull);
							ScrollView refreshableView = refreshScrollView.getRefreshableView();
							refreshableView.fullScroll(ScrollView.FOCUS_UP);
						}
						break;
				}
				break;
			case R.id.fab_publish://发帖
				if (uid.equals("")){
					Intent intent = new Intent(this, LoginActivity.class);
					startActivity(intent);
				}else {
					Intent intent = new Intent(this, AddThemeActivity.class);
					Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(fragmentName);
					// Forum extras depend on the page: the car-circle page passes its own forumID
					// and address, talk passes 6, hot themes passes 999 and the first page passes
					// 888.
					switch (fragmentName){
						case "cheQuanFragment":
							CheQuanFragment cheQuanFragment = (CheQuanFragment)currentFragment;
							intent.putExtra("forumID",cheQuanFragment.forumID);
							intent.putExtra("forumName",cheQuanFragment.address);
							break;
						case "talkFragment":
							intent.putExtra("forumID",6);
							intent.putExtra("forumName","说说");
							break;
						case "hotThemeFragment":
							intent.putExtra("forumName","hotThemeFragment");
							intent.putExtra("forumID",999);
							break;
						case "firstFragment":
							intent.putExtra("forumID",888);
							intent.putExtra("forumName","说说");
							break;
					}
					// Request code 101 is the one onActivityResult checks before refreshing the
					// current page.
					startActivityForResult(intent,101);
				}
				break;
			case R.id.fab_mine://我的主题
				if (uid.equals("")){
					Intent intent = new Intent(this, LoginActivity.class);
					startActivity(intent);
				}else {
					Intent intent = new Intent(this, MyThemeActivity.class);
					startActivity(intent);
				}
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Stays empty when no result data came back, and then the post-refresh branch is skipped.
		String flag = "";
		if (data != null){
			flag = data.getStringExtra("flag");
		}
		Fragment fragment = null;
		if (!"".equals(flag)){
			// The refresh runs only when the request code and result code are both 101 and the
			// returned flag is "OK".
			if (requestCode == 101 && resultCode == 101){
				if (flag.equals("OK")){
					fragment = getSupportFragmentManager().findFragmentByTag(fragmentName);
					switch (fragmentName){
						case "talkFragment":
							TalkFragment talkFragment = (TalkFragment)fragment;
							TalkFirstFragment talkFirstFragment = (TalkFirstFragment)talkFragment.getChildFragmentManager().findFragmentByTag("talkFirstFragment");
							// Calls the child's pull-down refresh listener directly, then resets
							// to 1 whichever counter isNew selects: newsTime when true, selectTime
							// otherwise.
							talkFirstFragment.onRefreshListener.onPullDownToRefresh(talkFirstFragment.refreshScrollView);
							if (talkFirstFragment.isNew){
								talkFirstFragment.newsTime = 1;
							}else {
								talkFirstFragment.selectTime = 1;
							}
							break;
						case "cheQuanFragment":
							CheQuanFragment cheQuanFragment = (CheQuanFragment) fragment;
							CheQuanFirstFragment cheQuanFirstFragment = (CheQuanFirstFragment) cheQuanFragment.getChildFragmentManager().findFragmentByTag("cheQuanFirstFragment");
							cheQuanFirstFragment.onRefreshListener.onPullDownToRefresh(cheQuanFirstFragment.refreshScrollView);
							if (cheQuanFirstFragment.isNew){
								cheQuanFirstFragment.newsTime = 1;
							}else {
								cheQuanFirstFragment.selectTime = 1;
							}
							break;
						case "hotThemeFragment":
							HotThemeFragment hotThemeFragment = (HotThemeFragment)fragment;
							// Refreshes whichever of the essence or hot children isEssence
							// selects, and sets its addtimes back to 1.
							if (hotThemeFragment.isEssence){
								EssenceThemeFragment essenceFragment = (EssenceThemeFragment)hotThemeFragment.getChildFragmentManager().findFragmentByTag("essenceFragment");
								essenceFragment.onRefreshListener.onPullDownToRefresh(essenceFragment.pullToRefreshListView);
								essenceFragment.addtimes = 1;
							}else {
								EssenceThemeFragment hotFragment = (EssenceThemeFragment)hotThemeFragment.getChildFragmentManager().findFragmentByTag("hotFragment");
								hotFragment.onRefreshListener.onPullDownToRefresh(hotFragment.pullToRefreshListView);
								hotFragment.addtimes = 1;
							}
							break;
						case "firstFragment":
							BBSFirstFragment firstFragment = (BBSFirstFragment)fragment;
							firstFragment.onRefreshListener.onPullDownToRefresh(firstFragment.refreshScrollView);
							if (firstFragment.isNew){
								firstFragment.newsTime = 1;
							}else {
								firstFragment.selectTime = 1;
							}
					}
				}	
			}
		}
		//接收返回图片的 路径和图片的数量
		if (requestCode == 1229 && resultCode == RESULT_OK){
			imageString = data.getStringExtra("imageString");
			int imageNumber = data.getIntExtra("imageNumber",0);
			if (imageString.length() == 0){
				isPicture = 0;
			}else {
				isPicture = 1;
			}
			fragment = getSupportFragmentManager().findFragmentByTag(fragmentName);
			TalkFirstFragment talkFirstFragment = (TalkFirstFragment)fragment.getChildFragmentManager().findFragmentByTag("talkFirstFragment");
			//设置图片数量
			talkFirstFragment.imageNumber.setText("( "+imageNumber+")");
		}
	}

	@Override
	protected void onDestroy() {
		// The receiver is unregistered here, matching its registration in onCreate.
		super.onDestroy();
		//取消注册广播
		unregisterReceiver(mBroadcastReceiver);
		//释放资源
		System.gc();
	}

	@Override
	public void onBackPressed() {
		/*
		* list：回退时一个类型的Fragment只会有一个，所以需要主动退出的大Fragment(TalkFragment，CheQuanFragment都包含一个名为list的List集合)
		* */
		//Fragment集合不为空
		if (list.size() != 0){
			//包含Fragment的大Fragment
			Fragment fragment = list.get(0);
			//如果此Fragment是TalkFragment
			if (fragment instanceof TalkFragment){
				TalkFragment talkFragment = (TalkFragment)fragment;
				//TalkFragment 中listFragment集合不为空
				if (talkFragment.list.size() != 0){
					//设置标题
					TextView textView = (TextView)talkFragment.getView().findViewById(R.id.title_text_location);
					textView.setText("说 说");
					//管理大Fragment的管理者
					FragmentTransaction fragmentTransaction = talkFragment.getChildFragmentManager().beginTransaction();
					//退出到上级页面
					fragmentTransaction.remove(talkFragment.list.get(0));
					talkFragment.list.clear();
					fragmentTransaction.commit();
				}else {
					//管理大Fragment的管理者
					FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
					//退出到上级页面
					fragmentTransaction.remove(list.get(0));
					list.clear();
					fragmentTransaction.commit();
				}
				//如果此Fragment为CheQuanFragment
			}else if (fragment instanceof CheQuanFragment){
				CheQuanFragment cheQuanFragment = (CheQuanFragment)fragment;
				//CheQuanFragment 中listFragment集合不为空
				if (cheQuanFragment.list.size() != 0){
					//设置标题为车圈
					TextView textView = (TextView)cheQuanFragment.getView().findViewById(R.id.title_text_location);
					textView.setText("车 圈");
					//管理大Fragment的管理者
					FragmentTransaction fragmentTransaction = cheQuanFragment.getChildFragmentManager().beginTransaction();
					//退出到上级页面
					fragmentTransaction.remove(cheQuanFragment.list.get(0));
					cheQuanFragment.list.clear();
					fragmentTransaction.commit();
				}else {
					//管理大Fragment的管理者
					FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
					//退出到上级页面
					fragmentTransaction.remove(list.get(0));
					list.clear();
					fragmentTransaction.commit();
				}
			}else {//其他
				//管理大Fragment的管理者
				FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
				//退出到上级页面
				fragmentTransaction.remove(list.get(0));
				list.clear();
				fragmentTransaction.commit();
			}
			// Only after the top-level entry is gone is fragmentName reset to "firstFragment" and
			// the home fragment refreshed, with its newsTime or selectTime set to 1 depending on
			// isNew.
			if (list.size() == 0){
				//固定到firstFragment
				fragmentName = "firstFragment";
				//取出bbsFragment并刷新
				BBSFirstFragment bbsFirstFragment = (BBSFirstFragment)getSupportFragmentManager().findFragmentByTag(fragmentName);
				bbsFirstFragment.onRefreshListener.onPullDownToRefresh(bbsFirstFragment.refreshScrollView);
				if (bbsFirstFragment.isNew){
					bbsFirstFragment.newsTime = 1;
				}else {
					bbsFirstFragment.selectTime = 1;
				}
			}
		}else {
			//退出Activity
			finish();
		}
		//关闭悬浮菜单
		if (isOpen){
			closeAnim();
		}
	}
}
