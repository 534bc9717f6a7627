/*
 * Builds the car app's home screen as a fragment: a rotating ad banner, a fixed eight-entry
 * shortcut grid, a brand grid, single-row strips of auction cars and recommended items, a featured
 * activity card and a short list of hot forum threads. initView caches the widgets. initGetData
 * fills the two static grids and fires network requests whose success callbacks bind adapters and
 * click handlers. initWidgetListener wires taps to other screens, so the widget fields must be
 * assigned before either of the other two runs. The host must be MainActivity, whose mark field
 * and radio button the shortcut grid drives, and a local broadcast lets other screens ask for the
 * auction strip to be reloaded.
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
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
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
import com.lannotix.antusedcar.activity.AdvancedScreenActivityNew;
import com.lannotix.antusedcar.activity.AuctionDetailActivity;
import com.lannotix.antusedcar.activity.BaoYangSearchActivity;
import com.lannotix.antusedcar.activity.GuessYouLikeActivity;
import com.lannotix.antusedcar.activity.InsuranceInquiry.InsuranceInquiryActivity;
import com.lannotix.antusedcar.activity.JishouCarActivity;
import com.lannotix.antusedcar.activity.LoginActivity;
import com.lannotix.antusedcar.activity.NewAuctionCarListActivity;
import com.lannotix.antusedcar.activity.ResultASActivity;
import com.lannotix.antusedcar.activity.StarCarActivity;
import com.lannotix.antusedcar.activity.StarCarDetailActivity;
import com.lannotix.antusedcar.activity.ToBannerActivity;
import com.lannotix.antusedcar.adapter.AuctionIndexListAdapter;
import com.lannotix.antusedcar.adapter.JishouCarAdapter;
import com.lannotix.antusedcar.adapter.StarCarAdapter;
import com.lannotix.antusedcar.base.BaseFragment;
import com.lannotix.antusedcar.base.ImageLoaderOptions;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.bbs.activity.BBSDetailActivity;
import com.lannotix.antusedcar.bbs.activity.BBSHomeActivity;
import com.lannotix.antusedcar.bbs.activity.WonderfulActivitiesActivity;
import com.lannotix.antusedcar.bbs.activity.WonderfulActivityDetail;
import com.lannotix.antusedcar.bbs.adapter.GuessYouLikeAdapter;
import com.lannotix.antusedcar.bbs.adapter.ZhuTiListAdapter;
import com.lannotix.antusedcar.bbs.javabean.GuessYouLikeBean;
import com.lannotix.antusedcar.bbs.javabean.WonderfulActivitiesBean;
import com.lannotix.antusedcar.bbs.tools.GetDataRequest;
import com.lannotix.antusedcar.bbs.tools.UrlPath;
import com.lannotix.antusedcar.custom.CustomGridView;
import com.lannotix.antusedcar.custom.CustomListView;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.AuctionCarListEntity;
import com.lannotix.antusedcar.entity.CycleImageEntity;
import com.lannotix.antusedcar.entity.HotBBSRecommendBean;
import com.lannotix.antusedcar.entity.StarCarEntity;
import com.lannotix.antusedcar.fragment.index.rollimage.CycleViewPager;
import com.lannotix.antusedcar.fragment.index.rollimage.ViewFactory;
import com.lannotix.antusedcar.live.LiveListActivity;
import com.lannotix.antusedcar.utils.GetSMSMessage;
import com.lannotix.antusedcar.utils.ParserJsonDatas;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 汽车首页Fragment
 */
public class IndexFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = IndexFragment.class.getSimpleName();
	private CustomGridView customGridView;
	private CustomListView mCustomListView;
	private CustomGridView customGridView2;
	private CustomGridView customGridView3;

	/**
	 * Icons for the shortcut grid, paired by index with texts. addGridView1 reads exactly eight
	 * entries from both arrays, so the two must keep the same length and at least eight items. The
	 * item-click switch in initWidgetListener assumes this order, from position 0 (auctions) to
	 * position 7 (insurance lookup).
	 */
	private int[] images = new int[] { R.drawable.jingpaichang,
			R.drawable.wymc, R.drawable.wymch, R.drawable.zjpg,
			R.drawable.mylt,
			R.drawable.spzb,R.drawable.bycx,R.drawable.bxcx};

	/**
	 * Labels shown under the icons; entry n must describe the screen that case n of the shortcut
	 * click switch opens.
	 */
	private String[] texts = new String[] { "全球拍", "我要买车","我要卖车",
    "座驾评估", "蚂蚁论坛", "直播看车","保养查询","保险查询" };

	/**
	 * Row maps built by addGridView1 and addBrandGridview; their keys must match the from-arrays
	 * handed to each SimpleAdapter.
	 */
	private List<Map<String, Object>> listgrid;
	private List<Map<String, Object>> listbrand;
	private CycleViewPager cycleViewPager;
	/**
	 * Banner state filled by initialize: infos holds one entry per ad, and views holds those
	 * images plus one wrap-around copy at each end. Neither list is cleared, so a second
	 * initialize call would append a duplicate set.
	 */
	private List<ImageView> views = new ArrayList<ImageView>();
	private List<CycleImageEntity> infos = new ArrayList<CycleImageEntity>();
	private TextView hdTextView;
	private CustomGridView customBrandGridView;
	private ImageView mxImageView;
	/* 汽车首页竞拍 */
	private TextView jpTextView;
	private ImageView jpImageView;
	/* 汽车首页明星车 */
	private TextView mxTextView;
	/* 汽车首页即售车 */
	private ImageView jsImageView;
	private TextView jsTextView;
	private TextView liketext2;
	private TextView zttext2;
	private Intent intent;
	private MainApplication app;
	/**
	 * Brand tiles for addBrandGridview, read eight at a time like the shortcut arrays. The brand
	 * click switch repeats these names without the padding spaces as search keywords, and the
	 * blank-labelled last tile maps to position 7, the advanced filter screen.
	 */
	private int[] BrandImages = new int[] { R.drawable.aodi,
			R.drawable.mashaladi, R.drawable.benchi, R.drawable.luhu,
			R.drawable.daz, R.drawable.bsj, R.drawable.bmw,R.drawable.gengduo};
	private String[] BrandTexts = new String[] { "奥  迪", "玛莎拉蒂", "奔  驰",
			"路  虎", "大  众", "保时捷", "宝  马","  " };
	/**
	 * Opens the tapped banner ad. The position is reduced by one before indexing adToUrl and
	 * ExtField1 because initialize puts a copy of the last image in front of the real ones; with
	 * three ads, a reported position of 1 becomes index 0. Taps are ignored unless the pager is in
	 * cycle mode, which initialize turns on.
	 */
	private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
		@Override
		public void onImageClick(CycleImageEntity info, int position,
				View imageView) {
			if (cycleViewPager.isCycle()) {
				position = position - 1;
				Intent intent = new Intent(getActivity(),
						ToBannerActivity.class);
				intent.putExtra("BannerUrl", adToUrl[position]);
				intent.putExtra("ExtField1", ExtField1[position]);
				startActivity(intent);
			}
		}
	};

	/**
	 * Replaced on each brand-grid tap and handed to the application object before the result
	 * screen starts.
	 */
	private RequestParams params;
	private RequestParams params1;

	/**
	 * Parallel arrays from the ad response, all the same length: the image address, target address
	 * and extra field of each ad, indexed together by the banner click listener.
	 */
	private String[] imageUrls;
	private String[] adToUrl;
	private String[] ExtField1;

	/**
	 * Values set by the star-car and for-sale grid clicks just before they are passed as extras.
	 * flag records which tap started the pending bbsIsOpen check: 3 for the shortcut grid, 4 for
	 * the thread header text.
	 */
	private int carPid;
	private int carStoreid;
	private int flag;
	private List<GuessYouLikeBean.MessageBean> likeList;
	private GuessYouLikeAdapter mGuessYouLikeAdapter;
	private GridView auctionGridView;
	private GridView mlikeGrid;
	private MainActivity mMainActivity;
	private List<WonderfulActivitiesBean.MessageBean> jchdList;
	private List<StarCarEntity> starCarEntities;
	private List<StarCarEntity> jishouCarEntities;
	private StarCarAdapter starCarAdapter;
	private JishouCarAdapter jishouCarAdapter;

	private String nameString;
	/**
	 * True when no forum-availability check is in flight. bbsIsOpen clears it and either callback
	 * sets it back, so taps arriving in between are dropped rather than starting a second request
	 * and opening the forum twice.
	 */
	private boolean bbsflag=true;
    /**
     * Kept as one list instance across refreshes, so the adapter built in setGridView keeps seeing
     * the current data after it is cleared and refilled.
     */
    private List<AuctionCarListEntity.MessageBean> auctionList;
    private AuctionIndexListAdapter auctionListAdapter;
    private BroadcastReceiver mItemViewListClickReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers a local-broadcast receiver so another screen can trigger a reload of the
        // auction strip. The unregister in onDestroy is its pair and must stay, or the manager
        // keeps the receiver after this fragment is gone.
        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());// 注册本地动作
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("android.intent.action.CART_BROADCAST");
        // 添加接收者
        mItemViewListClickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only a state extra equal to 刷新 (refresh) triggers the reload. equals is called
                // on the extra directly, so senders must always include it.
                String str = intent.getStringExtra("state");
                if (str.equals("刷新")) {
                    requestAuctionListData();
                }
            }
        };
        mLocalBroadcastManager.registerReceiver(mItemViewListClickReceiver, mFilter);
    }
    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mItemViewListClickReceiver);
        super.onDestroy();
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Because of this cast, only MainActivity can host this fragment; any other activity
        // throws ClassCastException on attach. app is used later for screen density and for
        // passing search parameters to other screens.
        mMainActivity=(MainActivity) activity;
        app=(MainApplication) mMainActivity.getApplication();
    }
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		/** 初始化头部按钮状态 */
		initTopbar();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			/** 初始化头部按钮状态 */
			initTopbar();
		}
	}
    /**
     * Loads the star-car list with no parameters and, on success, binds it to customGridView2.
     * Each tile opens the detail screen with that car's pid, name and store id. Failures are
     * ignored, which leaves the grid empty.
     */
    private void getData1() {
        DownloadStarCarDetailRequest mRequest = new DownloadStarCarDetailRequest();
        mRequest.getData(UrlUtils.STAR_CARLIST,null, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
            @Override
            public void success(String code, String msg) {//这里请求网络成功回调
                starCarEntities = ParserJsonDatas.parserStarCarData(msg);
                starCarAdapter = new StarCarAdapter(getActivity(),
                        starCarEntities);
                customGridView2.setAdapter(starCarAdapter);
                customGridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        carPid = starCarEntities.get(position).getPid();
                        nameString = starCarEntities.get(position).getName();
                        carStoreid = starCarEntities.get(position).getStoreid();
                        Intent intent = new Intent(getActivity(),
                                StarCarDetailActivity.class);
                        intent.putExtra("pid", carPid);
                        intent.putExtra("name", nameString);
                        intent.putExtra("storeid", carStoreid);
                        startActivity(intent);
                    }
                });
            }
            @Override
            public void fail(int code, String msg) {//这里请求网络失败回调
            }
        });
    }
	/**
	 * Requests the ads for position 7. On a "true" code the response is parsed and the banner
	 * built. Any other code, or a failed request, shows the message as a toast.
	 */
	private void getAD() {
		GetSMSMessage mGetSMSMessage = new GetSMSMessage();
		RequestParams mRequestParams = new RequestParams();
		mRequestParams.put("adPosId", 7);
		mGetSMSMessage.getsms(UrlUtils.GetAdvertList, mRequestParams, new GetSMSMessage.GetUserInfoListener() {
                    @Override
                    public void success(String code, String msg) {
                        Log.d("sms", msg);
                        if (code.equals("true")) {
                            // The response is a bare JSON array, so it is wrapped as the value of
                            // a name key for UnparsedData1 to read through JSONObject: [{...}]
                            // becomes {"name":[{...}]}.
                            msg = "{\"name\":" + msg + "}";
                            UnparsedData1(msg);
                        } else {
                            toastMessage( msg);
                        }
                    }
                    @Override
                    public void fail(int code, String msg) {
                        toastMessage( msg);
                    }
                });
    }

	/**
	 * Sizes the three ad arrays to the array length and fills them index by index. Each object
	 * must carry Image, Url and ExtField1, or getString throws and the loop stops. initialize is
	 * called after the try block either way, so it also runs when parsing ended early.
	 */
	private void UnparsedData1(String result) {
		try {
			JSONObject jsonobject = new JSONObject(result);
			JSONArray array = jsonobject.getJSONArray("name");
			imageUrls = new String[array.length()];
			adToUrl = new String[array.length()];
			ExtField1 = new String[array.length()];
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				imageUrls[i] = object.getString("Image");
				adToUrl[i] = object.getString("Url");
				ExtField1[i] = object.getString("ExtField1");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		initialize();
	}

    /**
     * Same flow as getData1, but for the for-sale list in customGridView3. A tile click opens the
     * same detail screen with the same three extras.
     */
    private void getData2() {
        DownloadStarCarDetailRequest mRequest = new DownloadStarCarDetailRequest();
        mRequest.getData(UrlUtils.JISHOU_CARLIST, null,new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
                    @Override
                    public void success(String code, String msg) {
                        jishouCarEntities = ParserJsonDatas.parserJishouCarData(msg);
                        jishouCarAdapter = new JishouCarAdapter(
                                getActivity(), jishouCarEntities);
                        customGridView3.setAdapter(jishouCarAdapter);
                        customGridView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        carPid = jishouCarEntities.get(position).getPid();
                                        carStoreid = jishouCarEntities.get(position).getStoreid();
                                        nameString = jishouCarEntities.get(position).getName();
                                        Intent intent = new Intent(getActivity(),StarCarDetailActivity.class);
                                        intent.putExtra("pid", carPid);
                                        intent.putExtra("name", nameString);
                                        intent.putExtra("storeid", carStoreid);
                                        startActivity(intent);
                                    }
                                });
                    }
                    @Override
                    public void fail(int code, String msg) {//这里请求网络失败回调
                    }
                });
    }

    /**
     * Fetches the first page of six recommendations and hands them to setGridView1; a non-true
     * code or a failed request shows the message as a toast.
     */
    private void getYourLike() {
        GetDataRequest mRequest = new GetDataRequest();
        RequestParams rp = new RequestParams();
        rp.put("pageIndex", 1);
        rp.put("pageSize", 6);
        rp.put("Source", 1);
        mRequest.getData(UrlPath.GuessYouLike, rp, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String code, String msg) {
                if (code.equals("true")) {
                    Log.e("responseString", msg);
                    Gson gson = new Gson();
                    GuessYouLikeBean mGuessYouLikeBean=gson.fromJson(msg, GuessYouLikeBean.class);
                    likeList = mGuessYouLikeBean.getMessage();
                    setGridView1();
                } else {
                    toastMessage( msg);
                }
            }

            @Override
            public void fail(int code, String msg) {
                toastMessage( msg);
            }
        });
    }

    /**
     * Lays the recommendations out as a single row: the grid gets one column per item and an
     * explicit pixel width, so its parent can scroll it sideways. Item width 173 dp plus 1 dp of
     * spacing is scaled by density; with 6 items at density 2 the grid is 6 × 174 × 2 = 2088 px
     * wide and each column is 346 px.
     */
    private void setGridView1() {
        int count = likeList.size();
        float itemWidth = 173;
        float density = app.getMetrics().density;
        int columnWidth = (int) (count * (itemWidth + 1) * density);
        int columnSPWidth = (int) (itemWidth * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(columnWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        mlikeGrid.setLayoutParams(params);
        mlikeGrid.setColumnWidth(columnSPWidth);
        // NO_STRETCH keeps the columns at the set width instead of spreading them across the
        // grid's width.
        mlikeGrid.setStretchMode(GridView.NO_STRETCH);
        mlikeGrid.setNumColumns(count);
        mGuessYouLikeAdapter = new GuessYouLikeAdapter(getActivity(), likeList);
        mlikeGrid.setAdapter(mGuessYouLikeAdapter);
        mlikeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent2 = new Intent(getActivity(), AuctionDetailActivity.class);
                intent2.putExtra("aid", likeList.get(position).getAid());
                startActivity(intent2);
            }
        });
    }

    /**
     * Fetches one activity (page size 1) and fills the featured card from its first entry, so the
     * response must contain at least one item. The card's views are found through the activity
     * rather than this fragment's view, so they must be in the current activity's layout when the
     * response arrives.
     */
    private void getNewActivity() {
        GetDataRequest mRequest = new GetDataRequest();
        RequestParams rp = new RequestParams();
        rp.put("pageIndex", 1);
        rp.put("pageSize", 1);
        rp.put("Source", 1);
        mRequest.getData(UrlPath.WonderfulActivities, rp, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String code, String msg) {
                if (code.equals("true")) {
                    Gson gson = new Gson();
                    WonderfulActivitiesBean mWonderfulActivitiesBean=gson.fromJson(msg, WonderfulActivitiesBean.class);
                    jchdList = mWonderfulActivitiesBean.getMessage();
                    ImageView iv = (ImageView)getActivity().findViewById(R.id.jchd);
                    // Depends on the ImageLoader singleton configured by configImageLoader, which
                    // initGetData calls before this request starts.
                    ImageLoader.getInstance().displayImage(jchdList.get(0).getShowImage(), iv, ImageLoaderOptions.options);
                    TextView tv_time=(TextView) getActivity().findViewById(R.id.text_time);
                    // Drops the first five characters of both times. A value shaped YYYY-MM-DD
                    // hh:mm becomes MM-DD hh:mm, and the two are joined by 至 (to).
                    tv_time.setText(jchdList.get(0).getStartTime().substring(5, jchdList.get(0).getStartTime().length())+"至"+jchdList.get(0).getEndTime().substring(5, jchdList.get(0).getEndTime().length()));
                    TextView tv_number=(TextView) getActivity().findViewById(R.id.text_number);
                    tv_number.setText("加入："+jchdList.get(0).getJoinCount());
                    TextView tv_join=(TextView) getActivity().findViewById(R.id.text_join);
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), WonderfulActivityDetail.class);
                            intent.putExtra("name",jchdList.get(0).getTitle());
                            intent.putExtra("bid",jchdList.get(0).getBid());
                            intent.putExtra("parentID",jchdList.get(0).getParentID());
                            intent.putExtra("repleyCount",jchdList.get(0).getRepleyCount());
                            intent.putExtra("ActivityID",jchdList.get(0).getActivityID());
                            startActivity(intent);
                        }
                    });
                    // Joining needs a logged-in user. An empty stored Uid sends the user to login.
                    // Otherwise a join request is posted for this activity and the server's
                    // message field is shown.
                    tv_join.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String usId = (String) SPUserInfoUtil.get(getActivity(),"Uid", "");
                            if (usId.equals("")){
                                Toast.makeText(app, "请登录", Toast.LENGTH_SHORT).show();
                                intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                            }else {
                                GetDataRequest mRequest = new GetDataRequest();
                                RequestParams rp = new RequestParams();
                                rp.put("ActivityID", jchdList.get(0).getActivityID());
                                rp.put("Uid", usId);
                                rp.put("Source", 1);
                                mRequest.getData(UrlPath.AddActivity, rp, new GetDataRequest.GetDataListener() {
                                    @Override
                                    public void success(String code, String msg) {
                                        if (code.equals("true")) {
                                            try {
                                                JSONObject object = new JSONObject(msg);
                                                toastMessage( object.getString("message"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            toastMessage( msg);
                                        }
                                    }

                                    @Override
                                    public void fail(int code, String msg) {
                                        Toast.makeText(app,msg, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    });
                } else {
                    toastMessage( msg);
                }
            }

            @Override
            public void fail(int code, String msg) {
                toastMessage( msg);
            }
        });
    }

    /**
     * Asks the server whether the forum is open before entering it. The flag value set by the
     * caller decides the follow-up: 3 and 4 both open the forum home, and any other value does
     * nothing. A non-true code shows a maintenance toast, and a failed request only re-enables
     * taps.
     */
    private void bbsIsOpen() {
        bbsflag=false;
        //APP论坛功能开，关接口
        GetDataRequest mRequest = new GetDataRequest();
        RequestParams rp = new RequestParams();
        mRequest.getData(UrlPath.BBS_VISIT, rp, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String code, String msg) {
                bbsflag=true;
                if (code.equals("true")) {
                    switch (flag) {
                        case 3:
                        case 4:
                            Intent intent = new Intent(getActivity(), BBSHomeActivity.class);
                            startActivity(intent);
                            break;
                    }
                } else {
                    toastMessage( "维护中，敬请期待");
                }
            }

            @Override
            public void fail(int code, String msg) {
                bbsflag=true;
            }
        });
    }

    /**
     * Hot threads shown in ztlist; OnItemClickListenerImpl indexes into this list by the tapped
     * position.
     */
    private List<HotBBSRecommendBean.MessageBean> mZhuTiList;
    /**
     * Fetches two hot threads and binds them to ztlist. As with the card views in getNewActivity,
     * ztlist is looked up through MainActivity.
     */
    private void getZhuTi() {
        GetDataRequest mRequest = new GetDataRequest();
        RequestParams rp = new RequestParams();
        rp.put("pageIndex", 1);
        rp.put("pageSize", 2);
        mRequest.getData(UrlPath.HotBBSRecommend, rp, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String code, String msg) {
                if (code.equals("true")) {
                    Gson gson = new Gson();
                    HotBBSRecommendBean hotBBSRecommendBean=gson.fromJson(msg, HotBBSRecommendBean.class);
                    mZhuTiList = hotBBSRecommendBean.getMessage();
                    CustomListView ztlist = (CustomListView) mMainActivity.findViewById(R.id.ztlist);
                    ZhuTiListAdapter mZhuTiListAdapter = new ZhuTiListAdapter(getActivity(), mZhuTiList);
                    ztlist.setAdapter(mZhuTiListAdapter);
                    ztlist.setOnItemClickListener(new OnItemClickListenerImpl());
                } else {
                    toastMessage( msg);
                }
            }

            @Override
            public void fail(int code, String msg) {
                toastMessage( msg);
            }
        });
    }
	private void initTopbar() {


	}

	@Override
	protected int getContentViewId() {
		return R.layout.fragment_index;
	}

	@Override
	protected void initVariable() {

	}

    /**
     * Caches the widgets from the fragment's root view. The other init methods and the network
     * callbacks dereference these fields, so this has to run before them. Lint's CutPasteId check,
     * which flags repeated findViewById-and-cast lines, is suppressed.
     */
    @SuppressLint("CutPasteId")
    @Override
	protected void initView() {
		customGridView = (CustomGridView) view
				.findViewById(R.id.index_gridview1);

		customGridView2 = (CustomGridView) view
				.findViewById(R.id.indexbody_gridview2);
		customGridView3 = (CustomGridView) view
				.findViewById(R.id.indexbody_gridview3);
			mxImageView = (ImageView) view.findViewById(R.id.mximage2);
			mxTextView = (TextView) view.findViewById(R.id.mxtext2);
			jsImageView = (ImageView) view.findViewById(R.id.jsimage2);
			jsTextView = (TextView) view.findViewById(R.id.jstext2);
			jpTextView = (TextView) view.findViewById(R.id.jptext1);
			jpImageView = (ImageView) view.findViewById(R.id.jpimage1);
		customBrandGridView = (CustomGridView) view
				.findViewById(R.id.index_brandgrid);
        auctionGridView = (GridView) view.findViewById(R.id.auction_gridview);
			hdTextView = (TextView) view.findViewById(R.id.hdtext2);
			liketext2 = (TextView) view.findViewById(R.id.liketext2);
		zttext2 = (TextView) view.findViewById(R.id.zttext2);
		mlikeGrid = (GridView) view.findViewById(R.id.indexbody_like_gridview);
	}
    /**
     * Loads the first page of six auction cars; it runs from initGetData and again whenever the
     * refresh broadcast arrives. Sizing happens only in the first setGridView call, so later
     * refreshes keep the column count computed from the first response. Failures are ignored.
     */
    private void requestAuctionListData() {
        DownloadStarCarDetailRequest mRequest = new DownloadStarCarDetailRequest();
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.put("pageIndex", 1);
        mRequestParams.put("pageSize", 6);
        mRequest.getData(UrlUtils.GET_AUCTION_LIST, mRequestParams, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
            @Override
            public void success(String code, String msg) {
                if (code.equals("true")) {
                    if (auctionList == null) {
                        auctionList = new ArrayList<AuctionCarListEntity.MessageBean>();
                    } else {
                        auctionList.clear();
                    }
                    Gson gson = new Gson();
                    AuctionCarListEntity mMessage = gson.fromJson(msg, AuctionCarListEntity.class);
                    List<AuctionCarListEntity.MessageBean> mList = mMessage.getMessage();
                    auctionList.addAll(mList);
                    if (auctionListAdapter == null) {
                        setGridView();
                    } else {
                        auctionListAdapter.notifyDataSetChanged();
                    }
                }
            }
            @Override
            public void fail(int code, String msg) {
            }
        });
    }

    /**
     * Same single-row sizing as setGridView1, applied to the auction strip. With 6 cars at density
     * 3 the grid is 6 × 174 × 3 = 3132 px wide and each column is 519 px.
     */
    private void setGridView() {
        int count = auctionList.size();
        float itemWidth = 173;
        float density = app.getMetrics().density;
        int columnWidth = (int) (count * (itemWidth + 1) * density);
        int columnSPWidth = (int) (itemWidth * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(columnWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        auctionGridView.setLayoutParams(params);
        auctionGridView.setColumnWidth(columnSPWidth);
        auctionGridView.setStretchMode(GridView.NO_STRETCH);
        auctionGridView.setNumColumns(count);
        auctionListAdapter = new AuctionIndexListAdapter(getActivity(), auctionList);
        auctionGridView.setAdapter(auctionListAdapter);
        auctionGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent2 = new Intent(getActivity(), AuctionDetailActivity.class);
                intent2.putExtra("aid",auctionList.get(position).getAid());
                startActivity(intent2);
            }
        });
    }

	/**
	 * ImageLoader is configured before anything that displays remote images. The two local grids
	 * are filled at once. Each request's callback binds only its own section, so the order in
	 * which the responses return doesn't matter.
	 */
	@Override
	protected void initGetData() {
		configImageLoader();
		getAD();
		addGridView1();
		addBrandGridview();
		getYourLike();
        getNewActivity();
        getZhuTi();
        requestAuctionListData();
	}

	@Override
	protected void initWidgetListener() {
//------------------------点击一级列表---------------------------
		customGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// An empty string is the default when no Uid is stored, which the cases
						// below treat as not logged in.
						String usId =(String) SPUserInfoUtil.get(getActivity(), "Uid", "");
						// Position 0 opens auctions and returns early. Positions 1 to 3 set
						// MainActivity.mark to 0, 1 or 2 before the tab switch below, so the host
						// can tell which section was asked for. Position 4 starts a forum check
						// unless one is pending. Positions 5 to 7 open the live, maintenance and
						// insurance screens, or login when no Uid is stored.
						switch (position) {
						/* 官方拍功能 */
							case 0:
								intent = new Intent(getActivity(), NewAuctionCarListActivity.class);
								startActivity(intent);
								return;
						/* 我要买车功能 */
							case 1:
								mMainActivity.mark=0;
								break;
						/* 我要卖车功能 */
							case 2:
								mMainActivity.mark=1;
								break;
							case 3:
								mMainActivity.mark=2;
								break;
                            /* 论坛 */
							case 4:
                                    if (bbsflag) {
                                        flag = 3;
                                        bbsIsOpen();
                                    } else {
                                        return;
                                    }

								break;
							/* 直播*/
							case 5:
								if (usId.equals("")){
									intent = new Intent(app.getContext(), LoginActivity.class);
									startActivity(intent);
								}else {
									intent = new Intent(app.getContext(), LiveListActivity.class);
									startActivity(intent);
								}
								break;
							/* 保养查询*/
							case 6:
								if (usId.equals("")){
									intent = new Intent(app.getContext(), LoginActivity.class);
									startActivity(intent);
								}else {
									intent = new Intent(app.getContext(),BaoYangSearchActivity.class);
									startActivity(intent);
								}
								break;
							/* 保险查询*/
							case 7:
								if (usId.equals("")){
									intent = new Intent(app.getContext(), LoginActivity.class);
									startActivity(intent);
								}else {
									intent = new Intent(app.getContext(),InsuranceInquiryActivity.class);
									startActivity(intent);
								}
								break;
						}
						// Only positions 1 to 3 reach a radio-button change here: position 0 has
						// already returned, and positions 4 to 7 match neither test.
						if (position==1&&mMainActivity.mark==-1){
							mMainActivity.mRadioButton.setChecked(true);
						}else if (position==0||position==2||position==3||position==1){
							mMainActivity.mRadioButton.setChecked(true);
						}
					}
				});
//------------------------点击二级列表---------------------------
		hdTextView.setOnClickListener(this);
		mxImageView.setOnClickListener(this);
			mxTextView.setOnClickListener(this);
			jsImageView.setOnClickListener(this);
			jsTextView.setOnClickListener(this);
			jpTextView.setOnClickListener(this);
			jpImageView.setOnClickListener(this);
			liketext2.setOnClickListener(this);
		zttext2.setOnClickListener(this);
//------------------------点击完善品牌---------------------------
		customBrandGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Positions 0 to 6 search by brand name. A fresh RequestParams with
						// productName is stored on the application object rather than in the
						// intent, before the result screen starts. Position 7 opens the advanced
						// filter instead.
						switch (position) {
							case 0: {
								Intent intent = new Intent(getActivity(),ResultASActivity.class);
								params = new RequestParams();
								params.put("productName", "奥迪");
								app.setParams(params);
								startActivity(intent);
								break;
							}
							case 1: {
								Intent intent = new Intent(getActivity(),ResultASActivity.class);
								params = new RequestParams();
								params.put("productName", "玛莎拉蒂");
								app.setParams(params);
								startActivity(intent);
								break;
							}
							case 2: {
								Intent intent = new Intent(getActivity(),ResultASActivity.class);
								params = new RequestParams();
								params.put("productName", "奔驰");
								app.setParams(params);
								startActivity(intent);
								break;
							}
							case 3: {
								Intent intent = new Intent(getActivity(),ResultASActivity.class);
								params = new RequestParams();
								params.put("productName", "路虎");
								app.setParams(params);
								startActivity(intent);
								break;
							}
							case 4: {
								Intent intent = new Intent(getActivity(),ResultASActivity.class);
								params = new RequestParams();
								params.put("productName", "大众");
								app.setParams(params);
								startActivity(intent);
								break;
							}
							case 5: {
								Intent intent = new Intent(getActivity(),ResultASActivity.class);
								params = new RequestParams();
								params.put("productName", "保时捷");
								app.setParams(params);
								startActivity(intent);
								break;
							}
							case 6: {
								Intent intent = new Intent(getActivity(),ResultASActivity.class);
								params = new RequestParams();
								params.put("productName", "宝马");
								app.setParams(params);
								startActivity(intent);
								break;
							}
							case 7: {
								Intent intent = new Intent(getActivity(), AdvancedScreenActivityNew.class);
								startActivity(intent);
								break;
							}
						}
					}
				});
	}


    /**
     * Login prompt that can't be cancelled by back or an outside touch; only its buttons close it,
     * and confirming opens the login screen.
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("请登录后查看!");
        builder.setCancelable(false);
        builder.setTitle("温馨提示");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(getActivity(),
                                LoginActivity.class);
                        startActivity(intent);
                    }
                });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Notice that can't be cancelled, with a single confirm button that just dismisses it.
     */
    protected void dialog1(String str) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(str);
        builder.setCancelable(false);
        builder.setTitle("温馨提示");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

	@Override
	protected void afterGetBindData(int successCode, Object successObject) {

	}

	@SuppressLint("NewApi")
	private void initialize() {
        // Builds the banner only for 1 to 99 ads; with an empty list the pager is left untouched.
        if(imageUrls.length>99||imageUrls.length==0){
            return;
        }
		// The pager is a child fragment declared in the layout, so it is found through the child
		// fragment manager.
		cycleViewPager = (CycleViewPager) getChildFragmentManager()
				.findFragmentById(R.id.fragment_cycle_viewpager_content);

		for (int i = 0; i < imageUrls.length; i++) {
			CycleImageEntity info = new CycleImageEntity();
			info.setUrl(imageUrls[i]);
			info.setContent("图片-->" + i);
			infos.add(info);
		}
		// 将最后一个ImageView添加进来
		views.add(ViewFactory.getImageView(getActivity(),
				infos.get(infos.size() - 1).getUrl()));
		for (int i = 0; i < infos.size(); i++) {
			views.add(ViewFactory.getImageView(getActivity(),
					infos.get(i).getUrl()));
		}
		// 将第一个ImageView添加进来
		views.add(ViewFactory.getImageView(getActivity(), infos.get(0).getUrl()));

		// 设置循环，在调用setData方法前调用
		cycleViewPager.setCycle(true);

		cycleViewPager.setData(views, infos, mAdCycleViewListener);
		// 设置轮播
		cycleViewPager.setWheel(true);

		// 设置轮播时间
		cycleViewPager.setTime(4000);
		// 设置圆点指示图标组居中显示
		cycleViewPager.setIndicatorCenter();
	}

	/**
	 * Initializes the global ImageLoader singleton that getNewActivity displays through. Stub,
	 * empty-address and failure cases all show the same placeholder, and images are cached in
	 * memory and on disk under MD5-hashed file names. Loader threads run at NORM_PRIORITY − 2 = 3,
	 * and queued loads are served LIFO, so the most recently requested images load first.
	 */
	private void configImageLoader() {
		// 初始化ImageLoader
		@SuppressWarnings("deprecation")
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.dituti)
				.showImageForEmptyUri(R.drawable.dituti) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.dituti) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 是否緩存都內存中
				.cacheOnDisc(true)// 是否緩存到sd卡上
				.build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getActivity())
				.defaultDisplayImageOptions(options)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Builds one map per shortcut with img and text keys, which SimpleAdapter binds to the item's
	 * image and text views in that order. The transparent selector hides the default press
	 * highlight.
	 */
	public void addGridView1() {
		listgrid = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < 8; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("img", images[i]);
			map.put("text", texts[i]);
			listgrid.add(map);
		}
		SimpleAdapter simpleAdapter = new SimpleAdapter(getActivity(),
				listgrid, R.layout.fragment_index_griditem1, new String[] {
						"img", "text" }, new int[] {
						R.id.indexbody_item1_image, R.id.indexbody_item1_text });
		customGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		customGridView.setAdapter(simpleAdapter);
	}

	/**
	 * Same mapping as addGridView1, using brandimg and brandtext keys for the brand tiles.
	 */
	public void addBrandGridview() {
		listbrand = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < 8; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("brandimg", BrandImages[i]);
			map.put("brandtext", BrandTexts[i]);
			listbrand.add(map);
		}
		SimpleAdapter brandsimpleAdapter = new SimpleAdapter(getActivity(),
				listbrand, R.layout.fragment_index_brandgriditem,
				new String[] { "brandimg", "brandtext" }, new int[] {
						R.id.indexbody_branditem_image,
						R.id.indexbody_branditem_text });
		customBrandGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		customBrandGridView.setAdapter(brandsimpleAdapter);
	}
	/** 布局点击事件*/
	@Override
	public void onClick(View v) {
		// Each image and its caption share a destination. The thread header (zttext2) goes through
		// bbsIsOpen with flag 4 and is ignored while a check is pending; unlike the shortcut grid,
		// it doesn't switch tabs.
		switch (v.getId()) {
		case R.id.jpimage1:
		case R.id.jptext1: {
			Intent intent = new Intent(getActivity(), NewAuctionCarListActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.mximage2:
		case R.id.mxtext2: {
			Intent intent = new Intent(getActivity(), StarCarActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.jsimage2:
		case R.id.jstext2: {
			Intent intent = new Intent(getActivity(), JishouCarActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.liketext2: {
			Intent intent = new Intent(getActivity(), GuessYouLikeActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.hdtext2: {
			Intent intent= new Intent(getActivity(),WonderfulActivitiesActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.zttext2:
            if (bbsflag) {
                flag = 4;
                bbsIsOpen();
            }
			break;
	}
	}
    /**
     * Opens a hot thread's detail screen with its title, bid and reply count, reading mZhuTiList
     * as last set by getZhuTi.
     */
    private class OnItemClickListenerImpl implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(getActivity(), BBSDetailActivity.class);
            intent.putExtra("title",mZhuTiList.get(position).getTitle());
            intent.putExtra("bid", mZhuTiList.get(position).getBid());
            intent.putExtra("repleyCount",mZhuTiList.get(position).getRepleyCount());
            startActivity(intent);
        }
    }
}
