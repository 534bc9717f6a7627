/*
 * Fragment that builds and drives a home screen. initView binds the widgets and makes the top bar
 * fade in as the page scrolls. initGetData configures the global ImageLoader and then starts seven
 * independent network requests, each of whose callbacks fills a section: the ad carousel, the
 * featured activity, the hot topics, the auction list, the guess-you-like strip, the new-car list
 * and the three brand slots. Those handlers write into widgets bound in initView, so the widgets
 * must exist before any response arrives. Clicks all go through onClick, which opens other
 * screens, switches the shared list between its two tabs, or stores search filters on the
 * application object. A local broadcast can re-request the auction list while the fragment lives.
 */
package com.lannotix.antusedcar.fragment.index;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.lannotix.antusedcar.MainActivity;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.AuctionDetailActivity;
import com.lannotix.antusedcar.activity.BaoYangSearchActivity;
import com.lannotix.antusedcar.activity.GuessYouLikeActivity;
import com.lannotix.antusedcar.activity.InsuranceInquiry.InsuranceInquiryActivity;
import com.lannotix.antusedcar.activity.LoginActivity;
import com.lannotix.antusedcar.activity.MessageCenterActivity;
import com.lannotix.antusedcar.activity.NewAuctionCarListActivity;
import com.lannotix.antusedcar.activity.ResultASActivity;
import com.lannotix.antusedcar.activity.SearchActivity;
import com.lannotix.antusedcar.activity.StarCarDetailActivity;
import com.lannotix.antusedcar.activity.ToBannerActivity;
import com.lannotix.antusedcar.activity.location.LocationCitylistActivity;
import com.lannotix.antusedcar.adapter.AuctionIndexListAdapter;
import com.lannotix.antusedcar.adapter.AuctionMoreList2Adapter;
import com.lannotix.antusedcar.adapter.BuyCarList2Adapter;
import com.lannotix.antusedcar.base.BaseFragment;
import com.lannotix.antusedcar.base.ImageLoaderOptions;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.bbs.activity.BBSDetailActivity;
import com.lannotix.antusedcar.bbs.activity.BBSHomeActivity;
import com.lannotix.antusedcar.bbs.activity.WonderfulActivityDetail;
import com.lannotix.antusedcar.bbs.adapter.GuessYouLikeAdapter;
import com.lannotix.antusedcar.bbs.adapter.ZhuTiList2Adapter;
import com.lannotix.antusedcar.bbs.javabean.GuessYouLikeBean;
import com.lannotix.antusedcar.bbs.javabean.WonderfulActivitiesBean;
import com.lannotix.antusedcar.bbs.tools.GetDataRequest;
import com.lannotix.antusedcar.bbs.tools.UrlPath;
import com.lannotix.antusedcar.custom.CustomListView;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.AuctionCarListEntity;
import com.lannotix.antusedcar.entity.CycleImageEntity;
import com.lannotix.antusedcar.entity.HomeBrandBean;
import com.lannotix.antusedcar.entity.HotBBSRecommendBean;
import com.lannotix.antusedcar.entity.detectionreport.CarPFInfo1;
import com.lannotix.antusedcar.fragment.index.rollimage.CycleViewPager;
import com.lannotix.antusedcar.fragment.index.rollimage.ViewFactory;
import com.lannotix.antusedcar.live.LiveListActivity;
import com.lannotix.antusedcar.utils.GetSMSMessage;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;
import com.lannotix.antusedcar.view.ObserverScrollView2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the home-screen sections; the host activity must be a MainActivity, since onAttach casts
 * to it and several clicks write to its mark and mRadioButton fields.
 */
public class NewIndexFragment extends BaseFragment implements View.OnClickListener {
	public static final String TAG = NewIndexFragment.class.getSimpleName();

	private MainActivity mMainActivity;
	private MainApplication app;

	/**
	 * Written with 3 or 4 just before bbsIsOpen is called; the success callback of that request
	 * reads it to decide whether to open the forum home.
	 */
	private int flag;// 用于区分进入论坛的入口
	/**
	 * Acts as a gate against overlapping forum checks: bbsIsOpen clears it while its request is in
	 * flight, both callbacks set it back, and onClick only starts a new check while it is true.
	 */
	private boolean bbsflag=true;

	/**
	 * Holds the response of getNewActivity; only element 0 is read, both for display and by the
	 * two click listeners set up there.
	 */
	private List<WonderfulActivitiesBean.MessageBean> jchdList;

	private Button btn_seemore;

	// 猜你喜欢
	private GridView gv_haochetuijian;
	private GuessYouLikeAdapter mGuessYouLikeAdapter;
	private List<GuessYouLikeBean.MessageBean> likeList;

	// 首页
	private LinearLayout gn_quanqiupaiche;
	private RelativeLayout gn_woyaomaiche;
	private TextView gn_jisumaiche;
	private TextView gn_pinggu;
	private TextView gn_cheyoubbs;
	private TextView gn_zhiboyanche;
	private TextView gn_weibaochaxun;
	private TextView gn_baoxianchaxun;
	/**
	 * Parallel to imageUrls and adToUrl: index i of each array comes from the same ad object, so
	 * the carousel click can read a title and a target at one shared index.
	 */
	private String[] ExtField1;
	// BBS话题列表
	private TextView gn_bbsmore;
	private List<HotBBSRecommendBean.MessageBean> mZhuTiList;

	// 车市新车&竞拍车辆
	private TextView gn_cheshixinche;
	private TextView gn_jingpaicheliang;
	private CustomListView list_cars;
	private BuyCarList2Adapter mBuyCarListAdapter;
	private View view_cheshixinche;
	private View view_jingpaicheliang;
	private AuctionIndexListAdapter auctionListAdapter;
	private AuctionMoreList2Adapter mAuctionMoreListAdapter;
	/**
	 * Starts non-null and is cleared and refilled in place by requestAuctionListData, so an
	 * adapter built on this instance sees new data after notifyDataSetChanged without being
	 * rebuilt.
	 */
	private List<AuctionCarListEntity.MessageBean> auctionList = new ArrayList<AuctionCarListEntity.MessageBean>();

	private ImageView img_dingwei;
	private ImageView img_message;
	private EditText et_search;
	public TextView txt_dingwei;

	private TextView txt_5wanyinei;
	private TextView txt_5wan_10wan;
	private TextView txt_10wan_20wan;
	private TextView txt_20wan_30wan;
	private TextView txt_suv;

	private TextView txt_all;

	private TextView txt_more_good_car;
	private TextView txt_zhun_xinche;
	private TextView txt_jingpinche;
	private TextView txt_xingjiabigao;
	private LinearLayout ll_brand1;
	private LinearLayout ll_brand2;
	private LinearLayout ll_brand3;
	private ImageView img1_brand;
	private ImageView img2_brand;
	private ImageView img3_brand;
	private TextView txt_name1;
	private TextView txt_name2;
	private TextView txt_name3;

	/**
	 * Brand list from getNo3Car; onClick falls back to fixed names while it is null or has fewer
	 * than three entries, the same bound getNo3Car uses before filling the slots.
	 */
	private List<HomeBrandBean.MessageBean> message;
	/**
	 * Reused by several click paths; each one assigns a new Intent before starting it, so no
	 * extras carry over between clicks.
	 */
	private Intent intent;
	/**
	 * Remembers which tab of list_cars was chosen last; btn_seemore reads it to decide where "see
	 * more" leads.
	 */
	private boolean isJingpai;
	private BroadcastReceiver mItemViewListClickReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered in onCreate and removed in onDestroy, so the receiver stays live across view
		// re-creation and still reaches requestAuctionListData while the fragment exists.
		LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.CART_BROADCAST");
		mItemViewListClickReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Only a state extra equal to the literal "刷新" triggers a reload; any other state
				// value is ignored.
				if (intent.getStringExtra("state").equals("刷新")) {
					requestAuctionListData();
				}
			}
		};
		broadcastManager.registerReceiver(mItemViewListClickReceiver, intentFilter);
	}

	@Override
	public void onDestroy() {
		// Balances the registration in onCreate; leaving it out would keep the receiver, and
		// through it this fragment, registered after destruction.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mItemViewListClickReceiver);
		super.onDestroy();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the fragment is attached to any other activity
		// type; app is derived from the same activity and later supplies the location text, screen
		// metrics and the shared search params.
		mMainActivity = (MainActivity) activity;
		app = (MainApplication) mMainActivity.getApplication();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		initTopbar();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			initTopbar();
		}
	}


	/**
	 * Filled by UnparsedData1 with one entry per ad; initialize reads the lengths to decide
	 * whether a carousel is built at all.
	 */
	private String[] imageUrls;
	private String[] adToUrl;

	private void getAD() {
		GetSMSMessage getSMSMessage = new GetSMSMessage();
		RequestParams params = new RequestParams();
		params.put("adPosId", 7);
		// Requests the ad list for position id 7; a status of "true" means the message is the JSON
		// array of ads, otherwise the message text is shown as a toast.
		getSMSMessage.getsms(UrlUtils.GetAdvertList, params, new GetSMSMessage.GetUserInfoListener() {
			@Override
			public void success(String statusCode, String message) {
				Log.d("sms", message);
				if (statusCode.equals("true")) {
					// The raw array is wrapped as the value of a "name" key because JSONObject
					// cannot parse a bare array; for example "[{...}]" becomes {"name":[{...}]}.
					UnparsedData1("{" + "\"name\":" + message + "}");
				} else {
					toastMessage(message);
				}
			}

			@Override
			public void fail(int statusCode, String statusMsg) {
				toastMessage(statusMsg);
			}
		});
	}

	/**
	 * Parses the wrapped ad array into the three parallel arrays, reading the Image, Url and Title
	 * keys of each element, then hands off to initialize; a missing key raises JSONException,
	 * which is only printed.
	 */
	private void UnparsedData1(String message) {
		try {
			JSONObject obj = new JSONObject(message);
			JSONArray array = obj.getJSONArray("name");
			imageUrls = new String[array.length()];
			adToUrl = new String[array.length()];
			ExtField1 = new String[array.length()];
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				String image = object.getString("Image");
				String adto = object.getString("Url");
				String name1 = object.getString("Title");
				imageUrls[i] = image;
				adToUrl[i] = adto;
				ExtField1[i] = name1;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs after the loop, so the carousel is built only from arrays filled for every index.
		initialize();
	}

	private void getNewActivity() {
		GetDataRequest request = new GetDataRequest();
		RequestParams params = new RequestParams();
		// Page size 1 asks for just the latest activity, matching the code below, which only uses
		// element 0.
		params.put("pageIndex", 1);
		params.put("pageSize", 1);
		params.put("Source", 1);

		request.getData(UrlPath.WonderfulActivities, params, new GetDataRequest.GetDataListener() {
			@Override
			public void fail(int statusCode, String statusMsg) {
				toastMessage(statusMsg);
			}

			@Override
			public void success(String statusCode, String responseString) {
				if (statusCode.equals("true")) {
					Gson gson = new Gson();
					WonderfulActivitiesBean mWonderfulActivitiesBean = gson.fromJson(responseString,
							WonderfulActivitiesBean.class);
					jchdList = mWonderfulActivitiesBean.getMessage();
					// These views are looked up through the activity rather than the fragment's
					// view, so they must be present in the activity's hierarchy when the response
					// arrives.
					ImageView jchdView = (ImageView) getActivity().findViewById(R.id.jchd);
					ImageLoader.getInstance().displayImage(jchdList.get(0).getShowImage(), jchdView, ImageLoaderOptions.options);
					TextView timeView = (TextView) getActivity().findViewById(R.id.text_time);
					// Each time string loses its first five characters before start and end are
					// joined with "至"; a string shorter than five characters would make substring
					// throw.
					timeView.setText(jchdList.get(0).getStartTime().substring(5, jchdList.get(0).getStartTime().length())
							+ "至"
							+ jchdList.get(0).getEndTime().substring(5, jchdList.get(0).getEndTime().length()));

					TextView numberView = (TextView) getActivity().findViewById(R.id.text_number);
					numberView.setText("加入：" + jchdList.get(0).getJoinCount());
					TextView joinView = (TextView) getActivity().findViewById(R.id.text_join);

					jchdView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getActivity(), WonderfulActivityDetail.class);
							intent.putExtra("name", jchdList.get(0).getTitle());
							intent.putExtra("bid", jchdList.get(0).getBid());
							intent.putExtra("parentID", jchdList.get(0).getParentID());
							intent.putExtra("repleyCount", jchdList.get(0).getRepleyCount());
							intent.putExtra("ActivityID", jchdList.get(0).getActivityID());
							startActivity(intent);
						}
					});

					joinView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// An empty stored Uid counts as logged out and leads to the login
							// screen; otherwise the join request is sent with the activity id,
							// that Uid and Source 1.
							String uid = (String) SPUserInfoUtil.get(getActivity(), "Uid", "");
							if (uid.equals("")) {
								Toast.makeText(app, "请登录", Toast.LENGTH_SHORT).show();
								intent = new Intent(getActivity(), LoginActivity.class);
								startActivity(intent);
							} else {
								GetDataRequest request = new GetDataRequest();
								RequestParams params = new RequestParams();

								params.put("ActivityID", jchdList.get(0).getActivityID());
								params.put("Uid", uid);
								params.put("Source", 1);
								request.getData(UrlPath.AddActivity, params, new GetDataRequest.GetDataListener() {
									@Override
									public void fail(int statusCode, String statusMsg) {
										Toast.makeText(app, statusMsg, Toast.LENGTH_SHORT).show();
									}

									@Override
									public void success(String statusCode, String responseString) {
										// On success the reply is parsed for its "message" field,
										// which becomes the toast; any other status shows the raw
										// response instead.
										if (statusCode.equals("true")) {
											try {
												JSONObject obj = new JSONObject(responseString);
												toastMessage(obj.getString("message"));
											} catch (JSONException e) {
												e.printStackTrace();
											}
										} else {
											toastMessage(responseString);
										}
									}
								});
							}
						}
					});

				} else {
					toastMessage(responseString);
				}

			}
		});
	}

	// 判断论坛是否对外开放
	private void bbsIsOpen() {
		// Cleared before the request so repeated taps are ignored until one of the callbacks below
		// sets it back to true.
		bbsflag=false;
		GetDataRequest request = new GetDataRequest();
		RequestParams params = new RequestParams();
		request.getData(UrlPath.BBS_VISIT, params, new GetDataRequest.GetDataListener() {

			@Override
			public void success(String statusCode, String responseString) {
				bbsflag=true;
				if (statusCode.equals("true")) {
					// Entries 3 (forum button) and 4 ("more" on the topic list) both open the
					// forum home; any other flag value does nothing.
					switch (flag) {
						case 3:
							Intent intent2 = new Intent(getActivity(), BBSHomeActivity.class);
							startActivity(intent2);
							break;
						case 4:
							Intent intent3 = new Intent(getActivity(), BBSHomeActivity.class);
							startActivity(intent3);
							break;
						default:
							break;
					}
				} else {
					// A status other than "true" is taken to mean the forum is closed, and a fixed
					// notice is shown instead of navigating.
					toastMessage("维护中，敬请期待");
				}
			}

			@Override
			public void fail(int statusCode, String statusMsg) {
				bbsflag=true;
			}
		});
	}

	private void getZhuTi() {
		GetDataRequest request = new GetDataRequest();
		RequestParams params = new RequestParams();
		params.put("pageIndex", 1);
		// Asks for three topics; the list view is found through mMainActivity and a new
		// ZhuTiList2Adapter is set on every successful response.
		params.put("pageSize", 3);
		request.getData(UrlPath.HotBBSRecommend, params, new GetDataRequest.GetDataListener() {

			@Override
			public void success(String statusCode, String responseString) {
				if (statusCode.equals("true")) {
					Gson gson = new Gson();
					HotBBSRecommendBean hotBBSRecommendBean = gson.fromJson(responseString, HotBBSRecommendBean.class);
					mZhuTiList = hotBBSRecommendBean.getMessage();
					CustomListView mZhuTiListView = (CustomListView) mMainActivity.findViewById(R.id.ztlist);
					ZhuTiList2Adapter mZhuTiListAdapter = new ZhuTiList2Adapter(getActivity(), mZhuTiList);

					mZhuTiListView.setAdapter(mZhuTiListAdapter);
					// The item listener indexes mZhuTiList, which is replaced on each response, so
					// clicks always read the list that the current adapter shows.
					mZhuTiListView.setOnItemClickListener(new OnItemClickListenerImpl());
				} else {

					toastMessage(responseString);
				}
			}

			@Override
			public void fail(int statusCode, String statusMsg) {
				toastMessage(statusMsg);
			}
		});
	}

	private void initTopbar() {
	}

	@Override
	protected int getContentViewId() {

		return R.layout.fragment_index_new;
	}

	@Override
	protected void initVariable() {
	}

	@Override
	protected void initGetData() {
		// 注册图片缓存
		configImageLoader();
		// configImageLoader runs first because several of the following responses call
		// ImageLoader.getInstance().displayImage, which needs the singleton initialised; the
		// requests themselves run independently and may finish in any order.
		getAD();
		getNewActivity();// 首页车主活动
		getZhuTi();// 首页车主活动话题列表
		requestAuctionListData();// 首页拍卖车列表
		getData1();// 猜你喜欢
		getData();
		getNo3Car();
	}

	private void getNo3Car() {
		GetDataRequest request = new GetDataRequest();
		RequestParams params = new RequestParams();
		request.getData(UrlUtils.GETHOMEBRAND, params, new GetDataRequest.GetDataListener() {
			@Override
			public void fail(int statusCode, String statusMsg) {
				toastMessage(statusMsg);
			}

			@Override
			public void success(String statusCode, String responseString) {
				if (statusCode.equals("true")) {
					Gson gson = new Gson();
					HomeBrandBean homeBrandBean = gson.fromJson(responseString, HomeBrandBean.class);
					message = homeBrandBean.getMessage();
					// The three slots are filled only when at least three brands arrive; with
					// fewer, the layout keeps whatever it already showed and onClick uses its
					// fixed fallback names.
					if (message.size() >= 3) {
						txt_name1.setText(message.get(0).getName().trim());
						txt_name2.setText(message.get(1).getName().trim());
						txt_name3.setText(message.get(2).getName().trim());
						ImageLoader.getInstance().displayImage(message.get(0).getLogo().trim(), img1_brand, ImageLoaderOptions.options);
						ImageLoader.getInstance().displayImage(message.get(1).getLogo().trim(), img2_brand, ImageLoaderOptions.options);
						ImageLoader.getInstance().displayImage(message.get(2).getLogo().trim(), img3_brand, ImageLoaderOptions.options);
					}
				} else {
					toastMessage(responseString);
				}
			}
		});
	}

	@SuppressLint("CutPasteId")
	@Override
	protected void initView() {

		// 首页-我要买车
		gn_woyaomaiche = (RelativeLayout) view.findViewById(R.id.woyaomaiche);

		// 首页-全球拍车
		gn_quanqiupaiche = (LinearLayout) view.findViewById(R.id.quanqiupaiche);
		// 首页-极速买车
		gn_jisumaiche = (TextView) view.findViewById(R.id.jisumaiche);
		// 首页-mo评估
		gn_pinggu = (TextView) view.findViewById(R.id.pinggu);
		// 首页-车友BBS
		gn_cheyoubbs = (TextView) view.findViewById(R.id.cheyoubbs);
		// 首页-直播验车
		gn_zhiboyanche = (TextView) view.findViewById(R.id.zhiboyanche);
		// 首页-维保查询
		gn_weibaochaxun = (TextView) view.findViewById(R.id.weibaochaxun);
		// 首页-保险查询
		gn_baoxianchaxun = (TextView) view.findViewById(R.id.baoxianchaxun);
		// 首页-话题列表-更多
		gn_bbsmore = (TextView) view.findViewById(R.id.bbs_more);

		// 首页-车市新车
		list_cars = (CustomListView) view.findViewById(R.id.common_list);
		gn_cheshixinche = (TextView) view.findViewById(R.id.txt_cheshixinche);
		// 首页-竞拍车辆
		gn_jingpaicheliang = (TextView) view.findViewById(R.id.txt_jingpaicheliang);
		view_cheshixinche = view.findViewById(R.id.view_cheshixinche);
		view_jingpaicheliang = view.findViewById(R.id.view_jingpaicheliang);
		gv_haochetuijian = (GridView) view.findViewById(R.id.auction_gridview);
		btn_seemore = (Button) view.findViewById(R.id.btn_seemore);

		img_dingwei = (ImageView) view.findViewById(R.id.img_dingwei);
		img_message = (ImageView) view.findViewById(R.id.img_message);
		et_search = (EditText) view.findViewById(R.id.et_search);
		txt_dingwei = (TextView) view.findViewById(R.id.txt_dingwei);

		txt_5wanyinei = (TextView) view.findViewById(R.id.txt_5wanyinei);
		txt_5wan_10wan = (TextView) view.findViewById(R.id.txt_5wan_10wan);
		txt_10wan_20wan = (TextView) view.findViewById(R.id.txt_10wan_20wan);
		txt_20wan_30wan = (TextView) view.findViewById(R.id.txt_20wan_30wan);
		txt_suv = (TextView) view.findViewById(R.id.txt_suv);

		txt_all = (TextView) view.findViewById(R.id.txt_all);
		txt_more_good_car = (TextView) view.findViewById(R.id.txt_more_good_car);

		txt_zhun_xinche = (TextView) view.findViewById(R.id.txt_zhun_xinche);
		txt_jingpinche = (TextView) view.findViewById(R.id.txt_jingpinche);
		txt_xingjiabigao = (TextView) view.findViewById(R.id.txt_xingjiabigao);


		txt_name1 = (TextView) view.findViewById(R.id.txt_brandname1);
		txt_name2 = (TextView) view.findViewById(R.id.txt_brandname2);
		txt_name3 = (TextView) view.findViewById(R.id.txt_brandname3);
		img1_brand = (ImageView) view.findViewById(R.id.img_brand1);
		img2_brand = (ImageView) view.findViewById(R.id.img_brand2);
		img3_brand = (ImageView) view.findViewById(R.id.img_brand3);
		ll_brand1 = (LinearLayout) view.findViewById(R.id.ll_brand1);
		ll_brand2 = (LinearLayout) view.findViewById(R.id.ll_brand2);
		ll_brand3 = (LinearLayout) view.findViewById(R.id.ll_brand3);

		// The location label starts with the address cached on the application object; the city
		// picker opened from onClick is passed this text.
		txt_dingwei.setText(app.getLocalAddress());

		// TYPE_NULL keeps the soft keyboard from opening on the search box, so a tap only reaches
		// onClick, which opens SearchActivity.
		et_search.setInputType(InputType.TYPE_NULL);

		final RelativeLayout ll;
		final ObserverScrollView2 scroll;

		ll = (RelativeLayout) view.findViewById(R.id.ll_index_new);
		scroll = (ObserverScrollView2) view.findViewById(R.id.scroll_index_new);
		ViewTreeObserver vto = ll.getViewTreeObserver();
		// The top bar's height is 0 until the first layout pass, so the scroll listener is
		// installed only once the layout has been measured.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Removing itself makes the measurement run once; otherwise every later layout
				// pass would install a fresh scroll listener.
				ll.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				// Measured once and captured as the fade range; for a scroll offset y the
				// background alpha is derived from y divided by this height.
				final float topBarHeight = ll.getHeight();
				scroll.setScrollViewListener(new ObserverScrollView2.ScrollViewListener() {
					@Override
					public void onScrollChanged(ObserverScrollView2 scrollView, int x, int y, int oldx, int oldy) {
						// At or above the top the bar is fully transparent with white text and
						// icons. Past topBarHeight it is opaque white with the dark icon set.
						if (y <= 0) {
							ll.setBackgroundColor(Color.argb(0, 255, 255, 255));
							txt_dingwei.setTextColor(Color.argb(255, 255, 255, 255));
							img_dingwei.setImageDrawable(getResources().getDrawable(R.drawable.dingwei2_white));
							img_message.setImageDrawable(getResources().getDrawable(R.drawable.message_white));
						} else if (y > 0 && y <= topBarHeight) {
							// Background alpha grows linearly over the height of the top bar. For
							// topBarHeight 300 and y 150, scale is 0.5 and alpha is 127, since
							// 127.5 is truncated by the cast. Only the background changes in this
							// band; the text and icons keep whichever set the outer branches
							// applied last.
							float scale = (float) y / topBarHeight;
							float alpha = (255 * scale);
							ll.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
						} else {
							ll.setBackgroundColor(Color.argb(255, 255, 255, 255));
							txt_dingwei.setTextColor(getResources().getColor(R.color.erji_topbar));
							img_dingwei.setImageDrawable(getResources().getDrawable(R.drawable.dingwei2));
							img_message.setImageDrawable(getResources().getDrawable(R.drawable.message));
						}
					}
				});

			}
		});

	}

	@Override
	protected void initWidgetListener() {
		// 首页-我要买车
		gn_woyaomaiche.setOnClickListener(this);
		// 首页-全球拍车
		gn_quanqiupaiche.setOnClickListener(this);
		// 首页-极速买车
		gn_jisumaiche.setOnClickListener(this);
		// 首页-mo评估
		gn_pinggu.setOnClickListener(this);
		// 首页-车友BBS
		gn_cheyoubbs.setOnClickListener(this);
		// 首页-直播验车
		gn_zhiboyanche.setOnClickListener(this);
		// 首页-维保查询
		gn_weibaochaxun.setOnClickListener(this);
		// 首页-保险查询
		gn_baoxianchaxun.setOnClickListener(this);
		// 首页-话题列表-更多
		gn_bbsmore.setOnClickListener(this);
		gn_cheshixinche.setOnClickListener(this);
		gn_jingpaicheliang.setOnClickListener(this);

		btn_seemore.setOnClickListener(this);
		img_dingwei.setOnClickListener(this);
		txt_dingwei.setOnClickListener(this);

		et_search.setOnClickListener(this);
		img_message.setOnClickListener(this);

		txt_5wanyinei.setOnClickListener(this);
		txt_5wan_10wan.setOnClickListener(this);
		txt_10wan_20wan.setOnClickListener(this);
		txt_20wan_30wan.setOnClickListener(this);
		txt_suv.setOnClickListener(this);

		txt_all.setOnClickListener(this);

		txt_more_good_car.setOnClickListener(this);
		txt_zhun_xinche.setOnClickListener(this);
		txt_jingpinche.setOnClickListener(this);
		txt_xingjiabigao.setOnClickListener(this);

		ll_brand1.setOnClickListener(this);
		ll_brand2.setOnClickListener(this);
		ll_brand3.setOnClickListener(this);

	}

	private void requestAuctionListData() {
		DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
		RequestParams params = new RequestParams();
		params.put("pageIndex", 1);
		params.put("pageSize", 3);
		request.getData(UrlUtils.GET_AUCTION_LIST, params,
				new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {

					@Override
					public void success(String statusCode, String responseString) {
						if (statusCode.equals("true")) {
							// The null branch re-creates the list, while the normal path clears it
							// in place so any adapter already holding it stays bound.
							if (auctionList == null) {
								auctionList = new ArrayList<AuctionCarListEntity.MessageBean>();
							} else {
								auctionList.clear();
							}
							Gson gson = new Gson();
							AuctionCarListEntity entity = gson.fromJson(responseString, AuctionCarListEntity.class);
							List<AuctionCarListEntity.MessageBean> mList = entity.getMessage();

							// mAuctionMoreListAdapter only exists after the auction tab has been
							// tapped; before that the data is simply stored and shown when the tab
							// creates the adapter.
							auctionList.addAll(mList);
							if (mAuctionMoreListAdapter != null) {
								mAuctionMoreListAdapter.notifyDataSetChanged();
							}

						}
					}

					// Failures are ignored here, so the auction tab keeps its previous contents
					// without any message.
					@Override
					public void fail(int statusCode, String statusMsg) {

					}
				});

	}

	/**
	 * Holds the query of getData; onClick uses its own local params, so the two never share state.
	 */
	private RequestParams params;

	// 车市新车
	protected void getData() {
		DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
		// Requests three products with stated 1, sorted newest first by the "addTimeDesc" key.
		params = new RequestParams();
		params.put("pageIndex", 1);
		params.put("pageSize", 3);
		params.put("stated", 1);
		params.put("sort", "addTimeDesc");
		request.getData(UrlUtils.GETProductss, params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
			@Override
			public void success(String statusCode, String responseString) {
				if (statusCode.equals("true")) {
					UnparsedData(responseString);
				}
			}

			@Override
			public void fail(int statusCode, String statusMsg) {
				toastMessage("网速有点小慢，请稍后再试");
			}
		});
	}

	/**
	 * Backing list of the new-car tab; BuyCarList2Adapter is built on this same instance, so later
	 * additions appear after notifyDataSetChanged.
	 */
	private ArrayList<CarPFInfo1.MessageBean> list = new ArrayList<CarPFInfo1.MessageBean>();

	/**
	 * Converts the product response into CarPFInfo1 beans and appends them to list, then refreshes
	 * the display.
	 */
	public void UnparsedData(String SMSmessage) {

		if (list == null) {
			list = new ArrayList<CarPFInfo1.MessageBean>();
		}
		Gson gson = new Gson();
		CarPFInfo1 messageBean = gson.fromJson(SMSmessage, CarPFInfo1.class);
		List<CarPFInfo1.MessageBean> beanList = messageBean.getMessage();
		// Entries are appended, not replaced; the list is only cleared by re-creating it when
		// null.
		list.addAll(beanList);
		// When auctionListAdapter is null the update goes through setGridView, which either
		// creates BuyCarList2Adapter on list or notifies the existing one.
		if (auctionListAdapter == null) {
			setGridView();
		} else {
			auctionListAdapter.notifyDataSetChanged();
		}
	}

	private void getData1() {
		GetDataRequest request = new GetDataRequest();
		RequestParams params = new RequestParams();
		params.put("pageIndex", 1);
		params.put("pageSize", 6);
		params.put("Source", 1);
		request.getData(UrlPath.GuessYouLike, params, new GetDataRequest.GetDataListener() {
			@Override
			public void fail(int statusCode, String statusMsg) {
				toastMessage(statusMsg);
			}

			@Override
			public void success(String statusCode, String responseString) {
				if (statusCode.equals("true")) {
					Log.e("responseString", responseString);
					Gson gson = new Gson();
					GuessYouLikeBean mGuessYouLikeBean = gson.fromJson(responseString, GuessYouLikeBean.class);
					likeList = mGuessYouLikeBean.getMessage();

					// The strip gets one column per item, so the whole strip scrolls sideways
					// rather than wrapping into rows.
					int size = likeList.size();
					int itemWidthDp = 173;

					float density = app.getMetrics().density;
					// Each column takes 173 dp plus 1 dp of spacing; for 6 items at density 2.0
					// the grid is 6 × 174 × 2 = 2088 px wide and each column is 346 px.
					int gridviewWidth = (int) (size * (173 + 1) * density);
					int itemWidth = (int) (itemWidthDp * density);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
					gv_haochetuijian.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
					gv_haochetuijian.setColumnWidth(itemWidth); // 设置列表项宽
					gv_haochetuijian.setStretchMode(GridView.NO_STRETCH);
					gv_haochetuijian.setNumColumns(size); // 设置列数量=列表集合数

					mGuessYouLikeAdapter = new GuessYouLikeAdapter(getActivity(), likeList);
					gv_haochetuijian.setAdapter(mGuessYouLikeAdapter);

					gv_haochetuijian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							Intent intent = new Intent(getActivity(), AuctionDetailActivity.class);
							// The click position indexes likeList, the same list given to the
							// adapter, and passes its aid to the auction detail screen.
							intent.putExtra("aid", likeList.get(position).getAid());

							startActivity(intent);
						}
					});
				} else {
					toastMessage(responseString);
				}
			}
		});
	}

	private void setGridView() {

		// Builds the adapter and click listener only once; later calls just notify, because the
		// adapter already holds the list instance that was updated.
		if (mBuyCarListAdapter == null) {
			mBuyCarListAdapter = new BuyCarList2Adapter(getActivity(), list);
			list_cars.setAdapter(mBuyCarListAdapter);
			list_cars.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
					if (list != null) {

						// Pid and store id are turned into text and parsed back so they travel as
						// int extras; the detail screen receives name, pid and storeid.
						String Pid = String.valueOf(list.get(i).getPid());
						String carStoreid = String.valueOf(list.get(i).getStoreid());

						Intent intent = new Intent(getActivity(), StarCarDetailActivity.class);

						intent.putExtra("name", list.get(i).getName());
						intent.putExtra("pid", Integer.parseInt(Pid));
						intent.putExtra("storeid", Integer.parseInt(carStoreid));

						startActivity(intent);
					}
				}
			});
		} else {

			mBuyCarListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Modal prompt that cannot be cancelled by back or outside taps; "确定" dismisses it and opens
	 * the login screen, "取消" only dismisses.
	 */
	protected void dialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("请登录后查看!");
		builder.setCancelable(false);
		builder.setTitle("温馨提示");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.create().show();
	}

	/**
	 * Same modal style as dialog but with caller-supplied text and a single dismissing button.
	 */
	protected void dialog1(String message) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setTitle("温馨提示");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.create().show();
	}

	@Override
	protected void afterGetBindData(int code, final Object objectResult) {
	}

	private List<ImageView> views = new ArrayList<ImageView>();
	private List<CycleImageEntity> infos = new ArrayList<CycleImageEntity>();

	@SuppressLint("NewApi")
	private void initialize() {
		// No carousel is built for an empty ad list or for more than 99 ads; in that case the
		// pager fragment is left untouched.
		if (imageUrls.length == 0 || imageUrls.length > 99) {
			return;
		}
		cycleViewPager = (CycleViewPager) getChildFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);

		// Builds one info per URL, then views in the order last, all, first; for URLs A, B, C that
		// gives infos A, B, C and views C, A, B, C, A, with the end copies matching
		// setCycle(true).
		for (int i = 0; i < imageUrls.length; i++) {
			CycleImageEntity info = new CycleImageEntity();
			info.setUrl(imageUrls[i]);
			info.setContent("图片-->" + i);
			infos.add(info);
		}
		// 将最后一个ImageView添加进来
		views.add(ViewFactory.getImageView(getActivity(), infos.get(infos.size() - 1).getUrl()));
		for (int i = 0; i < infos.size(); i++) {
			views.add(ViewFactory.getImageView(getActivity(), infos.get(i).getUrl()));
		}
		// 将第一个ImageView添加进来
		views.add(ViewFactory.getImageView(getActivity(), infos.get(0).getUrl()));

		// 设置循环
		cycleViewPager.setCycle(true);

		// 设置轮播
		cycleViewPager.setData(views, infos, mAdCycleViewListener);
		// 开启自动轮播
		cycleViewPager.setWheel(true);

		// 设置轮播时间
		cycleViewPager.setTime(4000);
		// 设置圆点指示图标组居中显示
		cycleViewPager.setIndicatorCenter();
	}


	// 首页广告位
	private CycleViewPager cycleViewPager;
	/**
	 * Receives carousel taps and opens ToBannerActivity with the target URL and title stored for
	 * that ad.
	 */
	private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

		@Override
		public void onImageClick(CycleImageEntity info, int position, View imageView) {
			if (cycleViewPager.isCycle()) {
				// Lookups subtract one from position, so position 1 reads index 0 of adToUrl and
				// ExtField1; ads whose URL is empty are not clickable.
				if (!adToUrl[position - 1].equals("")) {
					Intent intent = new Intent(getActivity(), ToBannerActivity.class);
					intent.putExtra("BannerUrl", adToUrl[position - 1]);
					intent.putExtra("ExtField1", ExtField1[position - 1]);
					startActivity(intent);
				}
			}

		}
	};

	private void configImageLoader() {
		// Every image shown through the loader falls back to the same drawable while loading, for
		// an empty URI and on failure, and is cached in memory and on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.dituti)
				.showImageForEmptyUri(R.drawable.dituti).showImageOnFail(R.drawable.dituti).cacheInMemory(true)
				.cacheOnDisc(true).build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity())
				.defaultDisplayImageOptions(options).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		// Initialises the process-wide ImageLoader singleton with lowered thread priority,
		// MD5-named disk files and last-in-first-out loading, so the newest requests are served
		// first.
		ImageLoader.getInstance().init(config);
	}

	@Override
	public void onClick(View view) {

		// Each click starts from fresh params, so a filter from an earlier click never leaks into
		// the next search.
		RequestParams params = new RequestParams();
		// Read once per click; an empty value means no stored user, which sends the login-gated
		// entries to LoginActivity.
		String uid = (String) SPUserInfoUtil.get(getActivity(), "Uid", "");
		switch (view.getId()) {

			case R.id.woyaomaiche:// 首页-我要买车
				// The three entries differ only in the mark value 0, 1 or 2 written to
				// MainActivity before the same radio button is checked.
				mMainActivity.mark = 0;
				mMainActivity.mRadioButton.setChecked(true);
				break;
			case R.id.quanqiupaiche:// 首页-全球拍车
				intent = new Intent(getActivity(), NewAuctionCarListActivity.class);
				startActivity(intent);
				break;
			case R.id.jisumaiche:// 首页-极速买车
				mMainActivity.mark = 1;
				mMainActivity.mRadioButton.setChecked(true);
				break;
			case R.id.pinggu:// 首页-mo评估
				mMainActivity.mark = 2;
				mMainActivity.mRadioButton.setChecked(true);
				break;
			case R.id.txt_5wanyinei:// 首页-5万内
				// Price filters are handed over through app.setParams, not the intent; only the
				// display title travels in the intent via getResult.
				params.put("price", "50000");
				app.setParams(params);
				getResult("5万以内");
				break;
			case R.id.txt_5wan_10wan:// 首页-5-10万
				params.put("price", "50000-100000");
				app.setParams(params);
				getResult("5-10万");
				break;
			case R.id.txt_10wan_20wan:// 首页-10-20万
				params.put("price", "100000-200000");
				app.setParams(params);
				getResult("10-20万");
				break;
			case R.id.txt_20wan_30wan:// 首页-20-30万
				params.put("price", "200000-300000");
				app.setParams(params);
				getResult("20-30万");
				break;
			case R.id.txt_suv:
				params.put("carType", "SUV");
				app.setParams(params);
				getResult("SUV");
				break;
			case R.id.txt_zhun_xinche:
				// These three buttons send carstate 1, 2 and 3 respectively, each with its own
				// title.
				params.put("carstate", 1);
				app.setParams(params);
				getResult("准新车");
				break;
			case R.id.txt_jingpinche:
				params.put("carstate", 2);
				app.setParams(params);
				getResult("精品车");
				break;
			case R.id.txt_xingjiabigao:
				params.put("carstate", 3);
				app.setParams(params);
				getResult("性价比高");
				break;
			case R.id.ll_brand1:
				// Uses the server brand at the same index only when all three arrived; otherwise a
				// fixed name is used both as the filter and as the title.
				if (message == null || message.size() < 3) {
					params.put("productName", "大众");
					app.setParams(params);
					getResult("大众");
				} else {
					params.put("productName", message.get(0).getName().trim());
					app.setParams(params);
					getResult(message.get(0).getName().trim());
				}
				break;
			case R.id.ll_brand2:
				if (message == null || message.size() < 3) {
					params.put("productName", "日产");
					app.setParams(params);
					getResult("日产");
				} else {
					params.put("productName", message.get(1).getName().trim());
					app.setParams(params);
					getResult(message.get(1).getName().trim());
				}
				break;
			case R.id.ll_brand3:
				if (message == null || message.size() < 3) {
					params.put("productName", "雪佛兰");
					app.setParams(params);
					getResult("雪佛兰");
				} else {
					params.put("productName", message.get(2).getName().trim());
					app.setParams(params);
					getResult(message.get(2).getName().trim());
				}
				break;
			case R.id.txt_all:
				// Stores the empty params, so the result screen gets no filter and an empty title.
				app.setParams(params);
				getResult("");
				break;
			case R.id.cheyoubbs:// 首页-车友BBS
				// The check is skipped while a previous bbsIsOpen request is still pending.
				if (bbsflag == true) {
					flag = 3;
					bbsIsOpen();
				}

				break;
			case R.id.zhiboyanche:// 首页-直播验车
				// Same login gate as the other guarded entries: an empty uid opens login,
				// otherwise the target screen.
				if (uid.equals("")) {
					intent = new Intent(app.getContext(), LoginActivity.class);
					startActivity(intent);
				} else {
					intent = new Intent(app.getContext(), LiveListActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.weibaochaxun:// 首页-维保查询
				if (uid.equals("")) {
					intent = new Intent(app.getContext(), LoginActivity.class);
					startActivity(intent);
				} else {
					intent = new Intent(app.getContext(), BaoYangSearchActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.baoxianchaxun:// 首页-保险查询
				if (uid.equals("")) {
					intent = new Intent(app.getContext(), LoginActivity.class);
					startActivity(intent);
				} else {
					intent = new Intent(app.getContext(), InsuranceInquiryActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.txt_cheshixinche:// 首页-车市新车
				// Switches list_cars to the new-car data and restyles the two tab labels and
				// underline views; the listener is set again because the other tab replaces it.
				isJingpai = false;

				gn_cheshixinche.setTextColor(getResources().getColor(R.color.topbar));
				view_cheshixinche.setVisibility(View.VISIBLE);

				gn_jingpaicheliang.setTextColor(Color.parseColor("#666666"));
				view_jingpaicheliang.setVisibility(View.INVISIBLE);
				if (mBuyCarListAdapter == null) {
					mBuyCarListAdapter = new BuyCarList2Adapter(getActivity(), list);
				}
				list_cars.setAdapter(mBuyCarListAdapter);

				list_cars.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
						if (list != null) {

							String Pid = String.valueOf(list.get(i).getPid());
							String carStoreid = String.valueOf(list.get(i).getStoreid());

							Intent intent = new Intent(getActivity(), StarCarDetailActivity.class);

							intent.putExtra("name", list.get(i).getName());
							intent.putExtra("pid", Integer.parseInt(Pid));
							intent.putExtra("storeid", Integer.parseInt(carStoreid));

							startActivity(intent);
						}
					}
				});

				break;
			case R.id.txt_jingpaicheliang:// 首页-竞拍车辆
				// Switches list_cars to the auction data; this tab's item clicks index auctionList
				// and open the auction detail by aid.
				isJingpai = true;

				gn_jingpaicheliang.setTextColor(getResources().getColor(R.color.topbar));
				view_jingpaicheliang.setVisibility(View.VISIBLE);

				gn_cheshixinche.setTextColor(Color.parseColor("#666666"));
				view_cheshixinche.setVisibility(View.INVISIBLE);
				if (auctionListAdapter == null) {
					mAuctionMoreListAdapter = new AuctionMoreList2Adapter(getContext(), auctionList);
				}
				list_cars.setAdapter(mAuctionMoreListAdapter);
				list_cars.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent intent = new Intent(getActivity(), AuctionDetailActivity.class);
						intent.putExtra("aid", auctionList.get(position).getAid());
						startActivity(intent);
					}
				});
				break;
			case R.id.btn_seemore:// 首页-查看更多
				// Follows the tab chosen last: auction tab opens the full auction list, otherwise
				// MainActivity is switched with mark 0.
				if (isJingpai) {
					intent = new Intent(getActivity(), NewAuctionCarListActivity.class);
					startActivity(intent);
				} else {
					mMainActivity.mark = 0;
					mMainActivity.mRadioButton.setChecked(true);
				}
				break;
			case R.id.txt_more_good_car:// 首页-猜你喜欢
				startActivity(new Intent(getContext(), GuessYouLikeActivity.class));
				break;
			case R.id.bbs_more:// 首页-话题列表-更多
				//判断论坛是否对外开放
				if (bbsflag == true) {
					flag = 4;
					bbsIsOpen();
				}

				break;
			case R.id.img_dingwei:
			case R.id.txt_dingwei:
				intent = new Intent(getContext(), LocationCitylistActivity.class);
				intent.putExtra("city", txt_dingwei.getText().toString());
				// The current city text is passed along, and the picker is started for a result
				// with request code 1.
				startActivityForResult(intent, 1);
				break;

			case R.id.et_search:
				// Hides any keyboard still attached to this window before opening the search
				// screen.
				NewIndexFragment.hideInput(getContext(), view);

				intent = new Intent(getContext(), SearchActivity.class);
				startActivity(intent);
				break;

			case R.id.img_message:
				if (uid.equals("")) {
					intent = new Intent(app.getContext(), LoginActivity.class);
					startActivity(intent);
				} else {
					intent = new Intent(app.getContext(), MessageCenterActivity.class);
					startActivity(intent);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Opens ResultASActivity carrying only the title; the filters are left on the application
	 * object by the caller just before.
	 */
	private void getResult(String title) {
		Intent intent = new Intent(getActivity(), ResultASActivity.class);
		intent.putExtra("title", title);
		startActivity(intent);
	}

	/**
	 * Opens the topic detail for the tapped row, reading title, bid and reply count from
	 * mZhuTiList at that position.
	 */
	private class OnItemClickListenerImpl implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(getActivity(), BBSDetailActivity.class);
			intent.putExtra("title", mZhuTiList.get(position).getTitle());
			intent.putExtra("bid", mZhuTiList.get(position).getBid());
			intent.putExtra("repleyCount", mZhuTiList.get(position).getRepleyCount());
			startActivity(intent);

		}
	}

	/**
	 * Hides the soft keyboard shown for the window that v belongs to; HIDE_NOT_ALWAYS leaves it
	 * open if it was explicitly forced to show.
	 */
	public static void hideInput(Context ctx, View v) {
		InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
