/*
 * Lists auction cars from a paged server endpoint and lets the user narrow them by status tab,
 * region, brand and several select options shown in popups. Filter choices are written to a staged
 * set of fields (the ones ending in 1). refreshData copies them into the set that
 * requestAuctionCarList sends through setParams, clears the shared auctionList and requests page
 * 1. Pulling down reloads page 1 and pulling up asks for the next page, with addtimes as the page
 * index and each response appended to one list behind a single adapter. Region and brand data are
 * fetched once at start, and their popups open only once those lists exist; a local broadcast
 * whose state is "miaosha" also reloads page 1.
 */
package com.lannotix.antusedcar.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.NetBroadcastReceiver;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.adapter.AuctionAllBrandAdapter;
import com.lannotix.antusedcar.adapter.AuctionBrandAdapter;
import com.lannotix.antusedcar.adapter.AuctionMoreListAdapter;
import com.lannotix.antusedcar.adapter.CommendBrandAdapter;
import com.lannotix.antusedcar.adapter.RegionAdapter;
import com.lannotix.antusedcar.adapter.SelectAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.bbs.tools.GetDataRequest;
import com.lannotix.antusedcar.custom.CustomGridView;
import com.lannotix.antusedcar.custom.CustomProgressDialog;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.AuctionCarListEntity;
import com.lannotix.antusedcar.entity.RecommendBrandEntity;
import com.lannotix.antusedcar.entity.RegionEntity;
import com.lannotix.antusedcar.entity.SelectBean;
import com.lannotix.antusedcar.entity.detectionreport.AllBrandBean;
import com.lannotix.antusedcar.utils.InternetUtil;
import com.lannotix.antusedcar.utils.UrlUtils;
import com.lannotix.antusedcar.view.SideLetterBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives clicks for the status tabs, the three filter bars and the back button through onClick.
 * It also receives network change callbacks through onNetChange while it sits in
 * NetBroadcastReceiver.mListeners, between onCreate and onDestroy.
 */
public class NewAuctionCarListActivity extends BaseActivity implements
		View.OnClickListener, NetBroadcastReceiver.netEventHandler {
	private ImageView backImage;
	private TextView auctionIng, auctionNoStart, auctionAll;
	/** “不限”地区ID为空 */
	private String regionID = "", regionID1 = "";
	/**品牌id：空      车型：空        车龄：空        里程：空        价格：空  */
	private String brandId = "", carModel = "", carAge = "", mileage = "",
			carPrice = "";
	/** 排放标准：空     排量：空       车色：空        国别：空        状态：空 */
	private String emissionStandard = "", outputVolume = "", carColor = "",
			carCountry = "", state = "";
	private String sortColumn = "", sortDirection = "";// 排序字段： 排序方式：
	/**
	 * Staged copies of the filter fields above. Taps on tabs and in popups write only these
	 * suffixed fields, and setParams copies them to the unsuffixed set that requestAuctionCarList
	 * sends. A choice in the select popup therefore has no effect until a refreshData call applies
	 * it.
	 */
	private String brandId1 = "", carModel1 = "", carAge1 = "", mileage1 = "",
			carPrice1 = "";
	/** 排放标准：空     排量：空       车色：空        国别：空        状态：空 */
	private String emissionStandard1 = "", outputVolume1 = "", carColor1 = "",
			carCountry1 = "", state1 = "";
	private String sortColumn1 = "", sortDirection1 = "";// 排序字段： 排序方式：

	private LinearLayout regionLayout, brandLayout, selectLayout;
	private TextView regionText, brandText, selectText;
	private ImageView regionImage, brandImage, selectImage;

	private PullToRefreshListView listView;
	/**
	 * Content of the popup being built; each popup method inflates into it before showPopupWindow
	 * reads it.
	 */
	private View view;
	private RelativeLayout rl_global;
	private TextView tv_none;
	private LocalBroadcastManager broadcastManager;
	private BroadcastReceiver mItemViewListClickReceiver;

	/**
	 * Rows of every page loaded so far. It is created on the first successful response and
	 * afterwards only cleared and appended in place, because mAdapter keeps this same list object.
	 */
	private List<AuctionCarListEntity.MessageBean> auctionList;
	private List<RecommendBrandEntity.MessageBean> commendBrandList;
	private List<AllBrandBean.MessageBean> allBrandList;
	private CustomGridView commendGridView;
	private List<RegionEntity.MessageBean> regionList;
	/**
	 * Created once, on the first successful page; later pages and clears only notify it.
	 */
	private AuctionMoreListAdapter mAdapter;
	private ListView brandListview;
	private GridView regionGridview;

	private GridView pailiangGrid, guobieGrid, paifangGrid, chelingGrid;
	private List<SelectBean> pailiangList, guobieList, paifangList, chelingList;
	private SelectAdapter pailiangAdapter, guobieAdapter, paifangAdapter,
			chelingAdapter;
	private Button confirmBtn;

	/**
	 * Page index of the most recent list request, starting at 1. Pull-up increments it and every
	 * reload resets it to 1.
	 */
	private int addtimes;
	/**
	 * The popup opened last. A new one is created on each open, and the item and confirm handlers
	 * dismiss this one.
	 */
	private PopupWindow popupWindow;

	/**
	 * Anchor under which every popup drops down.
	 */
	private View flagView;

	private LayoutInflater inflater;
	private AuctionBrandAdapter auctionBrandAdapter;
	private List<Map<String, String>> brandList;
	/**
	 * Initial of the previous row seen by parserBrandListData. It is kept between calls, so a new
	 * call continues the letter grouping from where the last call ended.
	 */
	private String Word = null;
	/**
	 * Stays null if showDialog ran without window focus, which is why every callback checks it
	 * before dismissing.
	 */
	private CustomProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Static listener list; this activity is removed from it again in onDestroy.
		NetBroadcastReceiver.mListeners.add(this);
		broadcastManager = LocalBroadcastManager.getInstance(this);
		// 实例化过滤器并设置要过滤的广播
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.CART_BROADCAST");
		// 广播监听
		mItemViewListClickReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String state = intent.getStringExtra("state");
				// Only the "miaosha" state reloads. The back button of this screen sends the same
				// action with a different state, which this check ignores. The reload starts at
				// page 1 with the filters already applied, without copying the staged ones.
				if (state.equals("miaosha")) {
					if (auctionList != null) {
						auctionList.clear();
						if (mAdapter != null) {
							mAdapter.notifyDataSetChanged();
						}
					}
					addtimes = 1;
					requestAuctionCarList(addtimes);
				}

			}
		};
		// Registered with LocalBroadcastManager, so only broadcasts sent in-process through the
		// same manager reach it; it is unregistered in onDestroy.
		broadcastManager.registerReceiver(mItemViewListClickReceiver,
				intentFilter);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		NetBroadcastReceiver.mListeners.remove(this);
		broadcastManager.unregisterReceiver(mItemViewListClickReceiver);
	}

	/**
	 * 自定义圈圈
	 */
	private void showDialog() {
		// Shows the spinner only while the window has focus. Otherwise no dialog is created and
		// the field keeps its previous value.
		if (hasWindowFocus()) {
			dialog = new CustomProgressDialog(this, R.anim.frame);
			dialog.show();
			dialog.setCanceledOnTouchOutside(false);// 是否点击外面消失
		}
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_newauction;
	}

	/**
	 * 初始化变量
	 */
	@Override
	protected void initVariable() {

	}

	/**
	 * 初始化控件
	 */
	@Override
	protected void initView() {
		backImage = (ImageView) findViewById(R.id.erji_back_image);
		auctionIng = (TextView) findViewById(R.id.auction_ing_text);
		auctionNoStart = (TextView) findViewById(R.id.auction_nostart_text);
		auctionAll = (TextView) findViewById(R.id.auction_all_text);

		regionLayout = (LinearLayout) findViewById(R.id.auction_region_layout);
		brandLayout = (LinearLayout) findViewById(R.id.auction_brand_layout);
		selectLayout = (LinearLayout) findViewById(R.id.auction_select_layout);

		listView = (PullToRefreshListView) findViewById(R.id.pull_newauctionlist);
		flagView = findViewById(R.id.view_flag);

		regionText = (TextView) findViewById(R.id.auction_region_text);
		brandText = (TextView) findViewById(R.id.auction_brand_text);
		selectText = (TextView) findViewById(R.id.auction_select_text);
		regionImage = (ImageView) findViewById(R.id.auction_region_image);
		brandImage = (ImageView) findViewById(R.id.auction_brand_image);
		selectImage = (ImageView) findViewById(R.id.auction_select_image);
		// Sets a 1 pixel divider on the inner ListView held by the pull-to-refresh wrapper.
		listView.getRefreshableView().setDividerHeight(1);
	}

	/**
	 * 初始化请求的数据
	 */
	@Override
	protected void initGetData() {
		// The region and brand requests run independently of the list request. Their results fill
		// regionList, commendBrandList and allBrandList whenever they arrive, which is why onClick
		// checks those lists before opening a popup.
		requestRegionData();
		requestRecommendBrandData();
		requestBrandData();
		addtimes = 1;
		state1 = "";
		requestAuctionCarList(addtimes);
		// listView must already be bound by initView here, since AddRefresh and the list callback
		// both use it.
		AddRefresh();

	}

	/**
	 * 初始化点击事件
	 */
	@Override
	protected void initWidgetListener() {
		backImage.setOnClickListener(this);
		auctionIng.setOnClickListener(this);
		auctionNoStart.setOnClickListener(this);
		auctionAll.setOnClickListener(this);
		regionLayout.setOnClickListener(this);
		brandLayout.setOnClickListener(this);
		selectLayout.setOnClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void bindData() {

	}

	/**
	 * 加载更多后初始化数据
	 */
	@Override
	protected void afterGetBindData(int nRequestCode, Object objectResult) {

	}

	@Override
	protected Activity getAppActivity() {
		return null;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 返回
		case R.id.erji_back_image:
			// Notifies other screens listening on the same local action before leaving. When the
			// "flag" extra is "button", result code 0 is set for the caller before finishing.
			BroadCastOrder();
			String falg=getIntent().getStringExtra("flag");
			if (falg==null) {
				finish();
			} else {
				if (falg.equals("button")) {
					Intent intent=new Intent();
					setResult(0, intent);
					finish();
				}
			}
			break;
		// 所有
		case R.id.auction_all_text:
			tabAll();
			// Status values are staged in state1: empty for all, "1" for in progress, "2" for not
			// started. They reach the request only through setParams inside refreshData.
			state1 = "";
			refreshData();
			break;
		// 正在进行
		case R.id.auction_ing_text:
			tabIng();
			state1 = "1";
			refreshData();
			break;
		// 未开始
		case R.id.auction_nostart_text:
			tabNoStart();
			state1 = "2";
			refreshData();
			break;
		// 区域
		case R.id.auction_region_layout:
			tabRegion();
			// Once the region request has succeeded, the list holds at least the prepended
			// unrestricted entry, so an empty or null list means the data has not arrived yet.
			if (regionList == null || regionList.size() == 0) {
				toastMessage("数据加载中,请稍后再试。。。");
			} else {
				popupRegion();
			}
			break;
		// 品牌
		case R.id.auction_brand_layout:
			tabBrand();
			// Only null is checked, so a recommended list that loaded with no entries still lets
			// the popup open.
			if (commendBrandList == null || allBrandList == null) {
				toastMessage("数据加载中,请稍后再试。。。");
			} else {
				popupBrand();
			}
			break;
		// 筛选
		case R.id.auction_select_layout:
			tabSelect();
			// The select options are built locally, so this popup opens without waiting for any
			// request.
			popupSelect();
			break;
		default:
			break;
		}
	}

	/**
	 * 刷新界面
	 */
	private void refreshData() {
		// Nothing is requested until the first successful response has created auctionList. Staged
		// values chosen before that wait for the next refresh.
		if (auctionList != null) {
			auctionList.clear();
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
			addtimes = 1;
			// Staged filters are applied here, immediately before the page 1 request is built.
			setParams();
			requestAuctionCarList(addtimes);
		}
	}

	/**
	 * 将freg赋值
	 */
	private void setParams() {
		brandId = brandId1;
		carModel = carModel1;
		carAge = carAge1;
		mileage = mileage1;
		carPrice = carPrice1;
		emissionStandard = emissionStandard1;
		outputVolume = outputVolume1;
		carColor = carColor1;
		carCountry = carCountry1;
		regionID = regionID1;
		state = state1;
		sortColumn = sortColumn1;
		sortDirection = sortDirection1;
	}

	/**
	 * 广播
	 */
	private void BroadCastOrder() {
		Intent intent = new Intent("android.intent.action.CART_BROADCAST");
		intent.putExtra("state", "刷新");
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	/**
	 * 下拉加载更多
	 */
	private void AddRefresh() {
		PulltoRefreshDateLayout.newInstance().initLayoutDateView(listView, this);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				changeList(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				changeList(false);
			}
		});
		// BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
		// page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
	}

	/**
	 * Example: starting at page 1, two pull-ups request pages 2 and 3 and append both. A pull-down
	 * clears the rows and requests page 1 again. Neither path calls setParams, so staged filter
	 * choices are not picked up.
	 */
	private void changeList(boolean isRefresh) {
		PulltoRefreshDateLayout.newInstance().initLayoutDateView(listView, this);
		if (isRefresh) {
			addtimes = 1;
			if (auctionList != null) {
				auctionList.clear();
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
			}
		} else {
			addtimes++;
		}
		requestAuctionCarList(addtimes);
	}

	/**
	 * 请求默认数据
	 */
	private void requestAuctionCarList(final int addtimes) {
		showDialog();
		GetDataRequest request = new GetDataRequest();
		RequestParams params = new RequestParams();
		// With the page size below, pageIndex 3 asks for the third block of ten rows. Every filter
		// is sent even when empty, and empty is the value the unrestricted options use.
		params.put("pageIndex", addtimes);
		params.put("pageSize", 10);// 默认为10条
		params.put("brandId", brandId);
		params.put("carModel", carModel);
		params.put("carAge", carAge);
		params.put("mileage", mileage);
		params.put("carPrice", carPrice);
		params.put("emissionStandard", emissionStandard);
		params.put("outputVolume", outputVolume);
		params.put("carColor", carColor);
		params.put("carCountry", carCountry);
		params.put("regionID", regionID);
		params.put("state", state);
		params.put("sortColumn", sortColumn);
		params.put("sortDirection", sortDirection);
		request.getData(UrlUtils.GET_AUCTION_LIST, params,
				new GetDataRequest.GetDataListener() {
					@Override
					public void success(String statusCode, String responseString) {
						if (dialog!=null) {
							dialog.dismiss();
						}
						// The server status arrives as the string "true". Any other status takes
						// the else branch, with the response text used as the message.
						if (statusCode.equals("true")) {
							if (auctionList == null) {
								auctionList = new ArrayList<AuctionCarListEntity.MessageBean>();
							}
							Gson gson = new Gson();
							AuctionCarListEntity carListEntity = gson.fromJson(
									responseString, AuctionCarListEntity.class);
							List<AuctionCarListEntity.MessageBean> mList = carListEntity
									.getMessage();
							// New rows are appended, so after pages 1 and 2 the list holds up to
							// 20 rows in request order.
							auctionList.addAll(mList);

							if (listView != null) {
								// onRefreshComplete ends the pull indicator in every outcome, so
								// the list can be pulled again.
								listView.onRefreshComplete();
							}
							// The adapter and item listener are attached only once, bound to
							// auctionList itself, so later pages need only a notify.
							if (mAdapter == null) {
								mAdapter = new AuctionMoreListAdapter(NewAuctionCarListActivity.this, auctionList);
								listView.setAdapter(mAdapter);
								listView.setOnItemClickListener(new OnItemClickListenerImpl());
							} else {
								mAdapter.notifyDataSetChanged();
							}
						} else {
							if (dialog!=null) {
								dialog.dismiss();
							}
							// A non-true status on page 1 shows the server text. On later pages it
							// is treated as the end of the data and shows the no-more message.
							if (addtimes == 1) {
								toastMessage(responseString);
							} else {
								toastMessage("没有更多了");
							}
							if (listView != null) {
								listView.onRefreshComplete();
							}
							if (mAdapter != null) {
								mAdapter.notifyDataSetChanged();
							}
						}
					}

					@Override
					public void fail(int statusCode, String responseString) {
						if (dialog!=null) {
							dialog.dismiss();
						}
						if (listView != null) {
							listView.onRefreshComplete();
						}
						toastMessage(responseString);
					}
				});
	}

	private class OnItemClickListenerImpl implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(NewAuctionCarListActivity.this,
					AuctionDetailActivity.class);
			// The item position is shifted down by one before indexing auctionList, so position 1
			// opens entry 0.
			intent.putExtra("aid", auctionList.get(position-1).getAid());
			startActivity(intent);
		}

	}

	// 正在进行
	private void tabIng() {
		// Gives the middle tab the accent text color and white background, and the other two white
		// text on transparent backgrounds. The left, middle and right drawables match the all, in
		// progress and not started tabs.
		auctionIng.setTextColor(Color.parseColor("#ef511a"));
		auctionIng.setBackgroundResource(R.drawable.middle_white);
		auctionNoStart.setTextColor(Color.parseColor("#ffffff"));
		auctionNoStart.setBackgroundResource(R.drawable.right_trsp);
		auctionAll.setTextColor(Color.parseColor("#ffffff"));
		auctionAll.setBackgroundResource(R.drawable.left_trsp);
	}

	// 未开始
	private void tabNoStart() {
		auctionIng.setTextColor(Color.parseColor("#ffffff"));
		auctionIng.setBackgroundResource(R.drawable.middle_trsp);
		auctionNoStart.setTextColor(Color.parseColor("#ef511a"));
		auctionNoStart.setBackgroundResource(R.drawable.right_white);
		auctionAll.setTextColor(Color.parseColor("#ffffff"));
		auctionAll.setBackgroundResource(R.drawable.left_trsp);
	}

	// 所有
	private void tabAll() {
		auctionIng.setTextColor(Color.parseColor("#ffffff"));
		auctionIng.setBackgroundResource(R.drawable.middle_trsp);
		auctionNoStart.setTextColor(Color.parseColor("#ffffff"));
		auctionNoStart.setBackgroundResource(R.drawable.right_trsp);
		auctionAll.setTextColor(Color.parseColor("#ef511a"));
		auctionAll.setBackgroundResource(R.drawable.left_white);
	}

	// 区域的图标
	private void tabRegion() {
		// The active bar gets an up icon and visible text. The other two get down icons, and their
		// text is INVISIBLE, so it still takes its space in the layout.
		regionImage.setImageResource(R.drawable.regionup);
		regionText.setVisibility(View.VISIBLE);
		brandImage.setImageResource(R.drawable.branddown);
		brandText.setVisibility(View.INVISIBLE);
		selectImage.setImageResource(R.drawable.selectdown);
		selectText.setVisibility(View.INVISIBLE);
	}

	// 品牌的图标
	private void tabBrand() {
		regionImage.setImageResource(R.drawable.regiondown);
		regionText.setVisibility(View.INVISIBLE);
		brandImage.setImageResource(R.drawable.brandup);
		brandText.setVisibility(View.VISIBLE);
		selectImage.setImageResource(R.drawable.selectdown);
		selectText.setVisibility(View.INVISIBLE);
	}

	// 筛选的图片
	private void tabSelect() {
		regionImage.setImageResource(R.drawable.regiondown);
		regionText.setVisibility(View.INVISIBLE);
		brandImage.setImageResource(R.drawable.branddown);
		brandText.setVisibility(View.INVISIBLE);
		selectImage.setImageResource(R.drawable.selectup);
		selectText.setVisibility(View.VISIBLE);
	}

	/**
	 * 请求品牌数据
	 */
	private void requestBrandData() {
		DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
		RequestParams params = new RequestParams();
		params.put("pageIndex", 1);
		// A page size of 1000 fetches the whole brand list in one page.
		params.put("pageSize", 1000);
		request.getData(UrlUtils.GetPP, params,
				new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
					@Override
					public void success(String statusCode, String responseString) {
						if (statusCode.equals("true")) {
							Gson gson = new Gson();
							AllBrandBean bean = gson.fromJson(responseString,
									AllBrandBean.class);
							allBrandList = bean.getMessage();

							// Prepends an unrestricted entry with initial "#", so after a
							// successful load allBrandList index 0 is that entry. The brand list
							// click handler relies on this when it maps position 1 to an empty
							// brandId1.
							AllBrandBean.MessageBean messageBean=new AllBrandBean.MessageBean();
							messageBean.setName("不限");
							messageBean.setLogo("");
							messageBean.setInitial("#");
							allBrandList.add(0, messageBean);

						}
					}

					@Override
					public void fail(int statusCode, String responseString) {
					}
				});
	}

	/**
	 * 请求推荐品牌
	 */
	private void requestRecommendBrandData() {
		DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
		RequestParams params = new RequestParams();
		params.put("pageIndex", 1);
		// Only the first 8 recommended brands are requested.
		params.put("pageSize", 8);
		request.getData(UrlUtils.AUCTION_RECOMMEND_BRANDS, params,
				new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
					@Override
					public void success(String statusCode, String responseString) {
						if (statusCode.equals("true")) {
							if (commendBrandList == null) {
								commendBrandList = new ArrayList<RecommendBrandEntity.MessageBean>();
							}
							Gson gson = new Gson();
							RecommendBrandEntity commendEntity = gson.fromJson(
									responseString, RecommendBrandEntity.class);
							List<RecommendBrandEntity.MessageBean> mList = commendEntity
									.getMessage();
							commendBrandList.addAll(mList);
						} else {
							toastMessage(responseString);
						}
					}
					@Override
					public void fail(int statusCode, String responseString) {
						toastMessage(responseString);
					}
				});
	}

	/**
	 * 请求热门参地区
	 */
	private void requestRegionData() {
		DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
		// This endpoint is called with no parameters.
		request.getData(UrlUtils.AUCTION_HOT_REGION, null,
						new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
							@Override
							public void success(String statusCode,
									String responseString) {
								if (statusCode.equals("true")) {
									if (regionList == null) {
										regionList = new ArrayList<RegionEntity.MessageBean>();
									}
									Gson gson = new Gson();
									RegionEntity regionEntity = gson.fromJson(
											responseString, RegionEntity.class);
									List<RegionEntity.MessageBean> mList = regionEntity
											.getMessage();
									regionList.addAll(mList);
									// The unrestricted entry is inserted at index 0 already
									// selected, so it is highlighted the first time the region
									// popup opens.
									RegionEntity.MessageBean temp = new RegionEntity.MessageBean();
									temp.setState(true);
									temp.setCityName("不限");
									regionList.add(0, temp);
								} else {
									// On a non-true status the body is parsed as JSON and its
									// "message" field is shown. Text that does not parse is only
									// logged.
									try {
										JSONObject jobject=new JSONObject(responseString);
										toastMessage(jobject.getString("message"));
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}

							@Override
							public void fail(int statusCode, String responseString) {
								toastMessage(responseString);
							}
						});
	}

	/**
	 * 排量
	 */
	private List<SelectBean> addPailiangData() {
		// Built once and kept, so the selection state set by the popup persists across openings.
		// Labels and values pair by index: index 0 sends an empty value, and the open-ended last
		// label is sent as the range "4.0-100".
		if (pailiangList == null) {
			pailiangList = new ArrayList<SelectBean>();
			String[] strings = { "不限", "1.0-2.0", "2.0-3.0", "3.0-4.0",
					"4.0以上" };
			List<String> list = new ArrayList<String>(Arrays.asList(strings));
			for (int i = 0; i < list.size(); i++) {
				SelectBean bean = new SelectBean();
				bean.setText(list.get(i));
				switch (i) {
				case 0:
					bean.setValue("");
					break;
				case 1:
					bean.setValue("1.0-2.0");
					break;
				case 2:
					bean.setValue("2.0-3.0");
					break;
				case 3:
					bean.setValue("3.0-4.0");
					break;
				case 4:
					bean.setValue("4.0-100");
					break;
				default:
					break;
				}
				pailiangList.add(bean);
			}
		}
		return pailiangList;
	}

	/**
	 * 国别
	 */
	private List<SelectBean> addCountryData() {
		// Each value equals its label except at index 0, which sends an empty string.
		if (guobieList == null) {
			guobieList = new ArrayList<SelectBean>();
			String[] strings = { "不限", "国产", "进口" };
			List<String> list = new ArrayList<String>(Arrays.asList(strings));
			for (int i = 0; i < list.size(); i++) {
				SelectBean bean = new SelectBean();
				bean.setText(list.get(i));
				switch (i) {
				case 0:
					bean.setValue("");
					break;
				case 1:
					bean.setValue("国产");
					break;
				case 2:
					bean.setValue("进口");
					break;
				default:
					break;
				}
				guobieList.add(bean);
			}
		}
		return guobieList;
	}

	/**
	 * 排放标准
	 */
	private List<SelectBean> addPaifangData() {
		// As with the other option lists, index 0 sends an empty string and the rest send their
		// label.
		if (paifangList == null) {
			paifangList = new ArrayList<SelectBean>();
			String[] strings = { "不限", "国三", "国四", "国五" };
			List<String> list = new ArrayList<String>(Arrays.asList(strings));
			for (int i = 0; i < list.size(); i++) {
				SelectBean bean = new SelectBean();
				bean.setText(list.get(i));
				switch (i) {
				case 0:
					bean.setValue("");
					break;
				case 1:
					bean.setValue("国三");
					break;
				case 2:
					bean.setValue("国四");
					break;
				case 3:
					bean.setValue("国五");
					break;
				default:
					break;
				}
				paifangList.add(bean);
			}
		}
		return paifangList;
	}

	/**
	 * 车龄
	 */
	private List<SelectBean> addChelingData() {
		// Example: choosing the fourth label sends carAge "3-5". The first age option sends just
		// "1", and the last sends a range ending at 100.
		if (chelingList == null) {
			chelingList = new ArrayList<SelectBean>();
			String[] strings = { "不限", "1年以内", "1-3年", "3-5年", "5-8年", "8年以上" };
			List<String> list = new ArrayList<String>(Arrays.asList(strings));
			for (int i = 0; i < list.size(); i++) {
				SelectBean bean = new SelectBean();
				bean.setText(list.get(i));
				switch (i) {
				case 0:
					bean.setValue("");
					break;
				case 1:
					bean.setValue("1");
					break;
				case 2:
					bean.setValue("1-3");
					break;
				case 3:
					bean.setValue("3-5");
					break;
				case 4:
					bean.setValue("5-8");
					break;
				case 5:
					bean.setValue("8-100");
					break;
				default:
					break;
				}
				chelingList.add(bean);
			}
		}
		return chelingList;
	}

	/**
	 * 顶部筛选
	 */

	private void popupSelect() {
		inflater = LayoutInflater.from(this);
		view = inflater.inflate(R.layout.popwindow_select, null);
		// showPopupWindow shows the popup with whatever view holds now, so view must be inflated
		// first. The grids filled afterwards appear in the popup that is already showing.
		showPopupWindow();
		pailiangGrid = (GridView) view.findViewById(R.id.select_pailiang_grid);
		guobieGrid = (GridView) view.findViewById(R.id.select_guobie_grid);
		paifangGrid = (GridView) view.findViewById(R.id.select_paifang_grid);
		chelingGrid = (GridView) view.findViewById(R.id.select_cheling_grid);
		confirmBtn = (Button) view.findViewById(R.id.select_confirm_btn);

		// Each adapter gets the kept option list, built on first use. The list passed is the same
		// field that the click handlers below index, so handler positions match the grid.
		pailiangAdapter = new SelectAdapter(
				NewAuctionCarListActivity.this,
				pailiangList == null || pailiangList.size() == 0 ? addPailiangData()
						: pailiangList);
		guobieAdapter = new SelectAdapter(NewAuctionCarListActivity.this,
				guobieList == null || guobieList.size() == 0 ? addCountryData()
						: guobieList);
		paifangAdapter = new SelectAdapter(
				NewAuctionCarListActivity.this,
				paifangList == null || paifangList.size() == 0 ? addPaifangData()
						: paifangList);
		chelingAdapter = new SelectAdapter(
				NewAuctionCarListActivity.this,
				chelingList == null || chelingList.size() == 0 ? addChelingData()
						: chelingList);
		pailiangGrid.setAdapter(pailiangAdapter);
		guobieGrid.setAdapter(guobieAdapter);
		paifangGrid.setAdapter(paifangAdapter);
		chelingGrid.setAdapter(chelingAdapter);

		pailiangGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clears every option's state before marking the tapped one, so at most one option
				// per grid is selected. The value goes only to the staged outputVolume1.
				for (int i = 0; i < pailiangList.size(); i++) {
					pailiangList.get(i).setState(false);
				}
				outputVolume1 = pailiangList.get(position).getValue();
				pailiangList.get(position).setState(true);
				pailiangAdapter.notifyDataSetChanged();
			}
		});

		guobieGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				for (int i = 0; i < guobieList.size(); i++) {
					guobieList.get(i).setState(false);
				}
				carCountry1 = guobieList.get(position).getValue();
				guobieList.get(position).setState(true);
				guobieAdapter.notifyDataSetChanged();
			}
		});

		paifangGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				for (int i = 0; i < paifangList.size(); i++) {
					paifangList.get(i).setState(false);
				}
				emissionStandard1 = paifangList.get(position).getValue();
				paifangList.get(position).setState(true);
				paifangAdapter.notifyDataSetChanged();
			}
		});

		chelingGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				for (int i = 0; i < chelingList.size(); i++) {
					chelingList.get(i).setState(false);
				}
				carAge1 = chelingList.get(position).getValue();
				chelingList.get(position).setState(true);
				chelingAdapter.notifyDataSetChanged();
			}
		});

		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses first, then applies all staged choices and reloads page 1.
				popupWindow.dismiss();
				refreshData();
			}
		});
	}

	/**
	 * 顶部筛选
	 */
	private void popupBrand() {
		inflater = LayoutInflater.from(this);
		view = inflater.inflate(R.layout.popwindow_brand, null);
		showPopupWindow();
		brandListview = (ListView) view.findViewById(R.id.allbrand_listview);
		// The header holding the recommended grid is added before setAdapter, which older platform
		// versions require for ListView headers.
		View headView = getLayoutInflater().inflate(R.layout.brand_newheadview, null);
		brandListview.addHeaderView(headView);
		commendGridView = (CustomGridView) headView.findViewById(R.id.remenbrand_gridview);

		// This local mAdapter shadows the field of the same name and serves only the recommended
		// grid.
		CommendBrandAdapter mAdapter = new CommendBrandAdapter(NewAuctionCarListActivity.this, commendBrandList);
		commendGridView.setAdapter(mAdapter);
		commendGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// States in both brand lists are cleared, so one brand is marked across the
				// recommended grid and the full list together.
				for (int i = 0; i < commendBrandList.size(); i++) {
					commendBrandList.get(i).setState(false);
				}
				for (int i = 0; i < allBrandList.size(); i++) {
					allBrandList.get(i).setState(false);
				}
				commendBrandList.get(position).setState(true);
				// The recommended brand's id is stored as text in the staged field; refreshData
				// below applies it.
				brandId1 = String.valueOf(commendBrandList.get(position)
						.getBrandId());
				popupWindow.dismiss();
				refreshData();
			}
		});

		final AuctionAllBrandAdapter auctionAllBrandAdapter=new AuctionAllBrandAdapter(this, allBrandList);
		brandListview.setAdapter(auctionAllBrandAdapter);
		SideLetterBar sideLetterBar = (SideLetterBar) view.findViewById(R.id.side_letter_bar);
		SideLetterBar.OnLetterChangedListener listener=new SideLetterBar.OnLetterChangedListener() {
			@Override
			public void onLetterChanged(String letter) {
				// The adapter turns the touched letter into a position that is passed straight to
				// setSelection.
				int position=auctionAllBrandAdapter.getLetterPosition(letter);
				brandListview.setSelection(position);
			}
		};
		sideLetterBar.setOnLetterChangedListener(listener);
		brandListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				for (int i = 0; i < commendBrandList.size(); i++) {
					commendBrandList.get(i).setState(false);
				}
				for (int i = 0; i < allBrandList.size(); i++) {
					allBrandList.get(i).setState(false);
				}
				// position 0 is the header view, position 1 is the "不限" entry
				if (position>1) {
					// Example: position 5 selects allBrandList index 4.
					allBrandList.get(position-1).setState(true);
					brandId1 = allBrandList.get(position-1).getBrandId()+"";
					popupWindow.dismiss();
					refreshData();
				}else if(position==1){
					allBrandList.get(position-1).setState(true);
					brandId1 = "";
					popupWindow.dismiss();
					refreshData();
				}
			}
		});
	}

	private void popupRegion() {
		inflater = LayoutInflater.from(this);
		view = inflater.inflate(R.layout.popwindow_region, null);
		showPopupWindow();
		regionGridview = (GridView) view.findViewById(R.id.region_gridview);
		RegionAdapter mAdapter = new RegionAdapter(NewAuctionCarListActivity.this, regionList);
		regionGridview.setAdapter(mAdapter);
		regionGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				for (int i = 0; i < regionList.size(); i++) {
					regionList.get(i).setState(false);
				}
				regionList.get(position).setState(true);
                // Index 0 is the prepended unrestricted entry, which has no city id, so it clears
                // regionID1. Other entries send their city id as text.
                if(position==0) {
                    regionID1="";
                }else{
                    regionID1=String.valueOf(regionList.get(position).getCityId());
                }

				popupWindow.dismiss();
				refreshData();
			}
		});
	}

	private void showPopupWindow() {
		// Full-size and focusable, so the popup takes key input and covers the screen below the
		// anchor.
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		// A background drawable is set so that, on older platform versions, touching outside or
		// pressing back dismisses the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(flagView, 0, 0);
	}

	/**
	 * 解析品牌排序的数据
	 * 
	 * @param result
	 * @return
	 */
	public List<Map<String, String>> parserBrandListData(String result) {
		// Rows come out in server order. FirstLetter holds the initial only where it differs from
		// the previous row's, and is empty otherwise: initials A, A, B give "A", "", "B". On a
		// JSON error the rows parsed before it are returned.
		List<Map<String, String>> modelList = new ArrayList<Map<String, String>>();
		try {
			JSONObject js = new JSONObject(result);
			JSONArray jsonArray = js.getJSONArray("message");
			for (int no = 0; no < jsonArray.length(); no++) {
				JSONObject jsonObj = jsonArray.getJSONObject(no);
				Map<String, String> map = new HashMap<String, String>();
				if (Word == null) {
					map.put("FirstLetter", jsonObj.getString("Initial"));
					Word = jsonObj.getString("Initial");
				} else if (jsonObj.getString("Initial") == null) {
				} else if (Word.equals(jsonObj.getString("Initial"))) {
					map.put("FirstLetter", "");
				} else {
					map.put("FirstLetter", jsonObj.getString("Initial"));
					Word = jsonObj.getString("Initial");
				}
				map.put("BrandName", jsonObj.getString("Name"));
				map.put("Brandid", jsonObj.getString("BrandId"));
				if (jsonObj.getString("Logo").length() != 0) {
					map.put("BrandLogo", jsonObj.getString("Logo"));
				} else {
					map.put("BrandLogo", "");
				}
				modelList.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return modelList;
	}

	/**
	 * 网络监听接口
	 */
	@Override
	public void onNetChange() {
		if (InternetUtil.isNetWorkConn(NewAuctionCarListActivity.this)) {

		}
	}
}
