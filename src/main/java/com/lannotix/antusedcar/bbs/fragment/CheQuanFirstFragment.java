/*
 * Shows one forum's page: a header with the forum name and post, reply and featured counts, a list
 * of pinned posts, and two pager tabs of posts (newest is type 1, hot is type 3), all inside a
 * pull-to-refresh scroll view. onActivityCreated reads ForumID and ParentID from the arguments,
 * may look up the forum for the located province and offer to switch to it, builds the views, and
 * shows a wait dialog. It then makes sure an emoji phrase-to-URL map exists, from the application
 * cache or from the server, before requesting the header data and page 1 of both lists. bindData
 * creates the two list adapters once per load, after the first page-1 hot reply; until then
 * replies only fill newList and hotList. The fields isNew, newsTime and selectTime decide which
 * tab a refresh, click or reply acts on and which page comes next. A broadcast with ACTION_NAME
 * resets all of this and reloads another forum.
 */
package com.lannotix.antusedcar.bbs.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.LoginActivity;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.bbs.activity.BBSDetailActivity;
import com.lannotix.antusedcar.bbs.activity.BBSHomeActivity;
import com.lannotix.antusedcar.bbs.adapter.BBSTalkPagerAdapter;
import com.lannotix.antusedcar.bbs.adapter.HotJingHuaAdapter;
import com.lannotix.antusedcar.bbs.adapter.LastedPublishedAdapter;
import com.lannotix.antusedcar.bbs.adapter.ZhiDingAdapter;
import com.lannotix.antusedcar.bbs.javabean.CheQuanBean;
import com.lannotix.antusedcar.bbs.javabean.EmojyBean;
import com.lannotix.antusedcar.bbs.javabean.ForumDetailBean;
import com.lannotix.antusedcar.bbs.javabean.HotJingHuaBean;
import com.lannotix.antusedcar.bbs.javabean.LastedPublishedBean;
import com.lannotix.antusedcar.bbs.tools.GetDataRequest;
import com.lannotix.antusedcar.bbs.tools.UrlPath;
import com.lannotix.antusedcar.custom.CustomHeightViewPager;
import com.lannotix.antusedcar.custom.CustomListView;
import com.lannotix.antusedcar.custom.CustomProgressDialog;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description :车圈二级页面车圈界面
 */
public class CheQuanFirstFragment extends Fragment implements View.OnClickListener {
    /**
     * Saved in onAttach so the asynchronous request callbacks have a Context for their toasts.
     */
    private Context context;
    private CustomHeightViewPager vp;
    private RelativeLayout rl_zuixin;
    private RelativeLayout rl_hot;
    /**
     * Created and attached to refreshScrollView in initListener. It is public so other classes can
     * reach it.
     */
    public OnRefreshListener onRefreshListener;
    private TextView text_cheqan;    // 车圈名称
    private TextView tizi_number;    // 帖子数量
    private TextView hot_number;    // 热门数量
    private TextView jingpin_number;    // 精品数量
    public PullToRefreshScrollView refreshScrollView;
    /**
     * True means the newest tab (pager page 0) and false means the hot tab (page 1). Tab clicks,
     * page swipes and the broadcast set it. Refresh callbacks, request replies, onClick, pinglun
     * and dianzan read it to choose a list or to cast a view tag.
     */
    public boolean isNew;    // 判断当前界面是最新或者是热门
    private ScrollView scrollView;
    /**
     * Both counters start at 1 and go back to 1 on a pull-down or a broadcast. A pull-up raises
     * the counter for the visible tab by one.
     */
    public int newsTime;    // 最新接口中重新加载接口调用的POSTpageIndex值
    public int selectTime;    // 热门接口中重新加载接口调用的POSTpageIndex值
    /**
     * Each list is inflated on its own in initView and placed into the pager as a page.
     */
    private CustomListView listview_new;    // 最新中的listview
    private CustomListView listview_hot;    // 热门中的listview
    private ImageView iv_xin;
    private ImageView iv_hot;
    private TextView text_zuixin;
    private TextView text_hot;
    private CustomProgressDialog waitDialog;    // 等待框

    private GetDataRequest request;
    private ArrayList<ListView> pagerArray;

    private LastedPublishedAdapter adapter;
    private HotJingHuaAdapter hotjingHuaAdapter;
    /**
     * While true, the first page-1 hot reply, whether it succeeds or fails, calls bindData and
     * then clears the flag. The broadcast sets it again so a new forum gets fresh adapters. A
     * pull-down does not touch it, so the existing adapters are kept.
     */
    Boolean isFirst = true;
    /**
     * These two lists are the same objects that bindData hands to the adapters. They are only
     * changed in place with clear and addAll, followed by notifyDataSetChanged, and never
     * replaced.
     */
    private ArrayList<LastedPublishedBean.MessageBean> newList;
    private ArrayList<HotJingHuaBean.MessageBean> hotList;
    /**
     * Each builder is created once and reused. Its title, message and buttons are set again before
     * every show.
     */
    private AlertDialog.Builder builder;
    private AlertDialog.Builder builder2;

    /**
     * The enclosing CheQuanFragment. Its address, forumID and tv_provinces fields are read and
     * written here.
     */
    private CheQuanFragment parentFragment;

    private String provinceName;    // 省份名称
    private String shortProvinceName;

    /**
     * Starts from the arguments. The broadcast and the confirmed province switch replace it, and
     * it is read when each request is built.
     */
    private int forumID;    // 车圈ID
    private int parentID;    // 车圈父ID
    /**
     * These hold the province lookup result. They only become the active forumID and parentID when
     * the user confirms the switch dialog.
     */
    private int provinceForumID;    // 省份的车圈ID
    private int provinceParentID;    // 省份车圈父ID
    private String provinceForumName;    // 省份的车圈名称
    private Gson gson;
    /**
     * Maps each emoji phrase to its URL and is passed to both adapters in bindData. It stays null
     * when the emoji request fails or returns no groups.
     */
    private HashMap<String, String> emojiMap;
    private List<EmojyBean.EmojiBean.EmojiListBean> emojyList;
    private LinearLayout publish;    // "发布帖子"的按钮，点击进入发布帖子的界面
    private CustomListView listView_zhiding;
    private MainApplication app;
    private ImageView logo_image;    // 车圈图片
    private ChaKanAllTalkFragment chaKanAllTalkFragment;    // 点击查看更多帖子跳到的Fragment
    private LinearLayout chakan_more;

    /**
     * Keeps the attached Context for later toasts.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Only inflates fragment_talk. The views are looked up later through getView() in initView,
     * which is why setup waits for onActivityCreated.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_talk, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both IDs come from the arguments. Bundle.getInt gives 0 when a key is absent.
        Bundle bundle = getArguments();

        forumID = bundle.getInt("ForumID");

        parentID = bundle.getInt("ParentID");

        app = (MainApplication) getActivity().getApplication();

        gson = new Gson();

        // Initial state: page 1 for both lists, with the newest tab showing.
        newsTime = 1;
        selectTime = 1;
        isNew = true;

        newList = new ArrayList<>();
        hotList = new ArrayList<>();

        // The cast requires this fragment to be nested inside a CheQuanFragment.
        parentFragment = (CheQuanFragment) getParentFragment();

        provinceName = app.getProvinceName();

        // The lookup is skipped when the application has no province name (null or empty). For
        // example, "广东省" becomes "广东" before it is compared.
        if (!(provinceName == null || provinceName.equals(""))) {
            shortProvinceName = provinceName;
            if (provinceName.contains("省")) {
                shortProvinceName = provinceName.replace("省", "");
            }

            // The province lookup only runs when the located province, with "省" removed, differs
            // from the parent's current address. shortProvinceName is the located name, with "省"
            // removed when present, and showChangeAddressDialog later shows shortProvinceName as the
            // new province.
            if (!parentFragment.address.equals(shortProvinceName)) {
                getForumDetail(shortProvinceName);    // 获取省份信息
            }
        }

        // initView must run before the requests and listeners below, because their callbacks use
        // the views it looks up.
        initView();    // 初始化控件
        // The dialog stays up until one of the request callbacks dismisses it. It cannot be
        // dismissed by touching outside.
        waitDialog = new CustomProgressDialog(getActivity(), R.anim.frame);    // 等待框
        waitDialog.setCanceledOnTouchOutside(false);
        waitDialog.show();

        // When the application has no cached emoji list, the loads start only from the emoji
        // reply. Either way the map is ready before bindData passes it to the adapters.
        if (app.getEmojyList().size() == 0) {
            getEmojyData();
        } else {
            emojyList = app.getEmojyList();

            emojiMap = new HashMap<>();

            // Duplicate phrases keep the URL of the last entry, because HashMap.put overwrites.
            for (int i = 0; i < emojyList.size(); i++) {
                emojiMap.put(emojyList.get(i).getPhrase(), emojyList.get(i).getEmojiUrl());
            }
            getTopData(forumID, parentID);

            getNewListData(1);

            getHotListData(1);
        }

        // Listeners are attached after initView, because they reference refreshScrollView, the
        // tabs and the pager.
        initListener();

        registerBoradcastReceiver();
    }

    /**
     * 获取省份的车圈信息
     */
    private void getForumDetail(String provinceName) {
        // Asks for the forum by name. On a "true" reply it keeps the first entry and opens the
        // switch dialog. On a failure it only shows a toast, so no dialog appears.
        GetDataRequest request = new GetDataRequest();
        RequestParams params = new RequestParams();

        params.put("ForumName", provinceName);
        params.put("Source", 1);
        request.getData(UrlPath.GetForumDetail, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String statusCode, String responseString) {
                if (statusCode.equals("true")) {
                    ForumDetailBean forumDetailBean = gson.fromJson(responseString, ForumDetailBean.class);
                    // Only element 0 of the message list is used, even when the reply holds
                    // several forums.
                    provinceForumID = forumDetailBean.getMessage().get(0).getForumID();
                    provinceParentID = forumDetailBean.getMessage().get(0).getParentID();
                    provinceForumName = forumDetailBean.getMessage().get(0).getForumName();

                    showChangeAddressDialog();    // 弹出警示框是否切换地址
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                ToastUtil.contantShow(context, "网速有点小慢，请稍后再试");
            }
        });
    }

    /**
     * 广播接收者：切换车圈后重新加载数据
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(ACTION_NAME)) {
                forumID = intent.getIntExtra("ForumID", -1);

                parentID = intent.getIntExtra("ParentID", -1);

                isNew = true;

                isFirst = true;
                newsTime = 1;
                selectTime = 1;

                newList.clear();
                hotList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (hotjingHuaAdapter != null) {
                    hotjingHuaAdapter.notifyDataSetChanged();
                }

                // The same wait dialog is shown again. The new requests dismiss it when they
                // reply.
                waitDialog.show();

                // Forces the newest tab. The header colors and underline images are also set here
                // so they match page 0.
                vp.setCurrentItem(0);

                text_zuixin.setTextColor(getResources().getColor(R.color.erji_topbar));
                iv_xin.setImageDrawable(getResources().getDrawable(R.drawable.orange_line));

                text_hot.setTextColor(getResources().getColor(R.color.select));
                iv_hot.setImageDrawable(getResources().getDrawable(R.drawable.blue_line));

                getTopData(forumID, parentID);    // 获取置顶帖子数据 和车圈主要信息

                getNewListData(1);    // 第一次请求最新数据
                getHotListData(1);    // 第一次请求精华数据
            }
        }
    };

    /**
     * The action the receiver filters on. Senders supply ForumID and ParentID as int extras.
     */
    private static final String ACTION_NAME = "com.lannotix.location";

    /*
     * 注册广播接受者
	 */
    public void registerBoradcastReceiver() {
        // The receiver is registered on the host activity. onDestroy unregisters it from that same
        // activity, so the two calls must stay paired.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ACTION_NAME);
        // 注册广播
        getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * 获取表情的地址和名字
     */
    private void getEmojyData() {
        // The stored Uid is empty when nobody is logged in. An empty Version is sent as given.
        String uid = (String) SPUserInfoUtil.get(getActivity(), "Uid", "");

        request = new GetDataRequest();
        RequestParams params = new RequestParams();

        params.put("Uid", uid);
        params.put("Version", "");
        params.put("Source", 1);

        request.getData(UrlPath.BBS_GET_EMOJY, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String statusCode, String responseString) {
                // On a "true" reply with at least one group, only the first group's emoji list is
                // used. A non-"true" reply shows the raw response text.
                if (statusCode.equals("true")) {
                    EmojyBean bean = gson.fromJson(responseString, EmojyBean.class);

                    if (bean.getEmoji().size() != 0) {
                        emojyList = bean.getEmoji().get(0).getEmojiList();

                        emojiMap = new HashMap<>();

                        for (int i = 0; i < emojyList.size(); i++) {
                            emojiMap.put(emojyList.get(i).getPhrase(), emojyList.get(i).getEmojiUrl());
                        }
                    }
                } else {
                    ToastUtil.contantShow(context, responseString);
                }

                // The header and list loads run on every outcome, success, non-"true" or failure,
                // so the page still loads without emojis.
                getTopData(forumID, parentID);

                getNewListData(1);

                getHotListData(1);
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                ToastUtil.contantShow(context, "网速有点小慢，请稍后再试");

                getTopData(forumID, parentID);

                getNewListData(1);

                getHotListData(1);
            }
        });
    }

    private void initListener() {

        // Sets up the header layout of the pull-to-refresh view before the refresh listener is
        // attached.
        PulltoRefreshDateLayout.newInstance().initLayoutDateView(refreshScrollView, getActivity());

        onRefreshListener = new OnRefreshListener();
        refreshScrollView.setOnRefreshListener(onRefreshListener);

        // Starts with the newest tab focusable in touch mode, to match the initial isNew of true.
        rl_zuixin.setFocusableInTouchMode(true);

        // A click on the newest tab sets isNew, the focus, the colors and the underline images,
        // then moves to page 0. onPageSelected repeats the same state when the page actually
        // changes.
        rl_zuixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isNew = true;
                rl_zuixin.setFocusableInTouchMode(true);
                rl_hot.setFocusableInTouchMode(false);

                text_zuixin.setTextColor(getResources().getColor(R.color.erji_topbar));
                iv_xin.setImageDrawable(getResources().getDrawable(R.drawable.orange_line));

                text_hot.setTextColor(getResources().getColor(R.color.select));
                iv_hot.setImageDrawable(getResources().getDrawable(R.drawable.blue_line));

                vp.setCurrentItem(0);
            }
        });

        // The mirror of the newest tab click: isNew becomes false, the hot styling is applied, and
        // the pager moves to page 1.
        rl_hot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isNew = false;

                rl_zuixin.setFocusableInTouchMode(false);
                rl_hot.setFocusableInTouchMode(true);

                text_zuixin.setTextColor(getResources().getColor(R.color.select));
                iv_xin.setImageDrawable(getResources().getDrawable(R.drawable.blue_line));

                text_hot.setTextColor(getResources().getColor(R.color.erji_topbar));
                iv_hot.setImageDrawable(getResources().getDrawable(R.drawable.orange_line));

                vp.setCurrentItem(1);
            }
        });

        // Handles swipes as well as tab clicks, so isNew and the header always follow the page
        // that is showing.
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    isNew = true;
                    rl_zuixin.setFocusableInTouchMode(true);
                    rl_hot.setFocusableInTouchMode(false);

                    text_zuixin.setTextColor(getResources().getColor(R.color.erji_topbar));
                    iv_xin.setImageDrawable(getResources().getDrawable(R.drawable.orange_line));

                    text_hot.setTextColor(getResources().getColor(R.color.select));
                    iv_hot.setImageDrawable(getResources().getDrawable(R.drawable.blue_line));
                } else {
                    isNew = false;
                    rl_zuixin.setFocusableInTouchMode(false);
                    rl_hot.setFocusableInTouchMode(true);

                    text_zuixin.setTextColor(getResources().getColor(R.color.select));
                    iv_xin.setImageDrawable(getResources().getDrawable(R.drawable.blue_line));

                    text_hot.setTextColor(getResources().getColor(R.color.erji_topbar));
                    iv_hot.setImageDrawable(getResources().getDrawable(R.drawable.orange_line));
                }

                // resetHeight is given the selected position. The pager was told in initView,
                // through setObjectForPosition, which list belongs to each position.
                vp.setCurrentItem(position);
                vp.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Requires the host to be a BBSHomeActivity. On ACTION_MOVE it calls the host's closeAnim
        // while the host's isOpen flag is set. It returns false so the scroll view and
        // pull-to-refresh still receive the event.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                BBSHomeActivity activity = (BBSHomeActivity) getActivity();

                float moveY = -1;

                switch (motionEvent.getAction()) {

                    case MotionEvent.ACTION_MOVE:
                        if (Math.abs(motionEvent.getY() - moveY) > 0) {
                            if (activity.isOpen) {
                                activity.closeAnim();
                            }
                        }
                        break;

                    case MotionEvent.ACTION_DOWN:
                        moveY = motionEvent.getY();
                        break;
                }

                return false;
            }
        });
    }

    /**
     * When isPullDown is true, it is a pull-down. The visible tab's list is emptied and reloaded
     * from page 1 together with the top data. When false, it is a pull-up and fetches the next
     * page of the visible tab only. With a page size of 10, a third pull-up sends pageIndex 4 and
     * asks for items 31–40.
     */
    public void upDataListView(boolean isPullDown) {
        // 上拉和下拉回调函数
        if (isPullDown) {
            // The newest list must be cleared here, because getNewListData only appends, even for
            // page 1. Without this clear, a pull-down would show duplicates.
            if (isNew) {
                newList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                newsTime = 1;    // 下拉刷新从第一页重新请求

                // A pull-down also refreshes the header counts and the pinned posts.
                getTopData(forumID, parentID);

                getNewListData(1);
            } else {
                // getHotListData also clears on page 1. Clearing here first empties the visible
                // list right away, while the request is still running.
                hotList.clear();
                if (hotjingHuaAdapter != null) {
                    hotjingHuaAdapter.notifyDataSetChanged();
                }
                selectTime = 1;

                getTopData(forumID, parentID);

                getHotListData(1);
            }

        } else {
            if (isNew) {
                // The counter is raised before the request and lowered again when that page's
                // reply fails or is not "true", so no page is skipped on the next pull-up.
                newsTime++;

                getNewListData(newsTime);
            } else {
                selectTime++;

                getHotListData(selectTime);
            }
        }
    }

    /**
     * 上拉和下拉刷新的回调函数
     */
    public class OnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            if (isNew) {
                listview_new.setEnabled(false);
            } else {
                listview_hot.setEnabled(false);
            }

            // 下拉刷新
            upDataListView(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            if (isNew) {
                listview_new.setEnabled(false);
            } else {
                listview_hot.setEnabled(false);
            }

            // 上拉刷新
            upDataListView(false);
        }
    }

    /**
     * 获取车圈信息和置顶帖子数据
     */
    private void getTopData(int forumID, int parentID) {
        // Fills the header from the first TopSectionDisplay entry and builds a new ZhiDingAdapter
        // for the pinned posts on each call. On a non-"true" reply, the header shows the parent's
        // address plus "车圈" with zero counts. The "true" path leaves the wait dialog to the list
        // requests.
        GetDataRequest request = new GetDataRequest();

        RequestParams params = new RequestParams();

        params.put("ForumID", forumID);
        params.put("ParentID", parentID);
        params.put("Source", 1);

        request.getData(UrlPath.BBS_TOP_URL, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String statusCode, String responseString) {
                if (statusCode.equals("true")) {
                    CheQuanBean bean = gson.fromJson(responseString, CheQuanBean.class);

                    // 车圈名称
                    List<CheQuanBean.TopSectionDisplayBean> topSectionDisplay = bean.getTopSectionDisplay();

                    // When the list is null or empty, the header keeps whatever it showed before.
                    if (!(topSectionDisplay == null || topSectionDisplay.size() == 0)) {
                        text_cheqan.setText(topSectionDisplay.get(0).getForumName());

                        tizi_number.setText(topSectionDisplay.get(0).getBbsCount() + "");

                        hot_number.setText(topSectionDisplay.get(0).getReplyCount() + "");

                        jingpin_number.setText(topSectionDisplay.get(0).getBoutiqueCount() + "");
                    }

                    // 置顶帖子数据
                    List<CheQuanBean.TopPlateBean> topPlate = bean.getTopPlate();

                    ZhiDingAdapter adapter = new ZhiDingAdapter(getActivity(), topPlate);

                    listView_zhiding.setAdapter(adapter);

                    // The click listener captures this reply's topPlate, so position i indexes the
                    // same list the adapter shows.
                    listView_zhiding.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            Intent intent = new Intent(getActivity(), BBSDetailActivity.class);

                            intent.putExtra("bid", topPlate.get(i).getBid());
                            intent.putExtra("title", topPlate.get(i).getTitle());
                            // The key is spelled "repleyCount" at every place that starts
                            // BBSDetailActivity in this class, so it must not change in only one
                            // of them.
                            intent.putExtra("repleyCount", topPlate.get(i).getReplyCount());

                            startActivity(intent);
                        }
                    });
                } else {
                    // Dismisses the wait dialog on a non-"true" reply, since the list requests may
                    // still be pending.
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }

                    CheQuanFragment fragment = (CheQuanFragment) getParentFragment();
                    text_cheqan.setText(fragment.address + "车圈");

                    tizi_number.setText("0");

                    hot_number.setText("0");

                    jingpin_number.setText("0");
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
                ToastUtil.contantShow(context, "请求数据失败,请检查网络");
            }
        });
    }

    /**
     * 最新标题中的数据
     */
    private void getNewListData(final int i) {
        // Requests one page of the newest list: type 1, with 10 posts per page, for the current
        // forumID. A "true" reply is appended to newList, because this method never clears the
        // list. Callers that reload page 1 clear it first.
        GetDataRequest request = new GetDataRequest();

        RequestParams params = new RequestParams();

        params.put("ForumID", forumID);
        params.put("type", 1);
        params.put("pageIndex", i);
        params.put("pageSize", 10);
        params.put("Source", 1);

        request.getData(UrlPath.BBS_GET_ALL_URL, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String statusCode, String responseString) {
                if (statusCode.equals("true")) {
                    LastedPublishedBean bean = gson.fromJson(responseString, LastedPublishedBean.class);

                    List<LastedPublishedBean.MessageBean> messageBeanList = bean.getMessage();

                    // An empty message list shows the raw response as a toast. The addAll below
                    // then adds nothing.
                    if (!(messageBeanList.size() == 0 || messageBeanList == null)) {
                    } else {
                        ToastUtil.show(getActivity(), responseString);
                    }

                    newList.addAll(messageBeanList);

                    // Ends the pull-to-refresh indicator. Every reply path calls it, so the view
                    // never stays in the refreshing state.
                    refreshScrollView.onRefreshComplete();

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                    if (isNew) {
                        listview_new.setEnabled(true);
                    } else {
                        listview_hot.setEnabled(true);
                    }

                } else {
                    refreshScrollView.onRefreshComplete();

                    if (isNew) {
                        listview_new.setEnabled(true);
                    } else {
                        listview_hot.setEnabled(true);
                    }

                    ToastUtil.contantShow(context, responseString);

                    // The counter is only lowered when the failed page is still the latest one
                    // requested. For example, if newsTime is 3 and page 3 fails, it drops to 2 and
                    // the next pull-up asks for page 3 again. A page-1 reply never changes it.
                    if (i > 1 && newsTime == i) {
                        newsTime--;
                    }
                }

                // Whichever list reply comes back dismisses the wait dialog.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }

                refreshScrollView.onRefreshComplete();

                if (isNew) {
                    listview_new.setEnabled(true);
                } else {
                    listview_hot.setEnabled(true);
                }

                ToastUtil.contantShow(context, "请求数据失败,请检查网络");

                if (i > 1 && newsTime == i) {
                    newsTime--;
                }
            }
        });
    }

    /**
     * 热门标题中的数据获取
     */
    private void getHotListData(final int i) {
        // Requests one page of the hot list: type 3, with 10 posts per page. Unlike the newest
        // list, a page-1 reply itself clears hotList before appending, so a reload replaces the
        // list.
        GetDataRequest request = new GetDataRequest();

        RequestParams params = new RequestParams();

        params.put("ForumID", forumID);
        params.put("type", 3);
        params.put("pageIndex", i);
        params.put("pageSize", 10);
        params.put("Source", 1);

        request.getData(UrlPath.BBS_GET_ALL_URL, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String statusCode, String responseString) {
                if (statusCode.equals("true")) {
                    HotJingHuaBean bean = gson.fromJson(responseString, HotJingHuaBean.class);

                    List<HotJingHuaBean.MessageBean> beanList = bean.getMessage();

                    if (!(beanList.size() == 0 || beanList == null)) {
                    } else {
                        ToastUtil.contantShow(context, responseString);
                    }

                    if (i == 1) {
                        hotList.clear();
                    }

                    hotList.addAll(beanList);

                    refreshScrollView.onRefreshComplete();

                    if (hotjingHuaAdapter != null) {
                        hotjingHuaAdapter.notifyDataSetChanged();
                    }

                    if (isNew) {
                        listview_new.setEnabled(true);
                    } else {
                        listview_hot.setEnabled(true);
                    }
                } else {
                    refreshScrollView.onRefreshComplete();

                    if (isNew) {
                        listview_new.setEnabled(true);
                    } else {
                        listview_hot.setEnabled(true);
                    }

                    // The "no information found" toast appears only while the hot tab is showing.
                    if (!isNew) {
                        ToastUtil.contantShow(context, "没有查询到信息");
                    }

                    // Same rollback rule as newsTime. If selectTime is 2 and page 2 fails, it
                    // returns to 1, and the next pull-up asks for page 2 again.
                    if (i > 1 && selectTime == i) {
                        selectTime--;
                    }
                }

                // bindData is tied to the first page-1 hot reply. Any newest posts that arrived
                // earlier already sit in newList and show up once the adapter wraps that list.
                if (i == 1 && isFirst) {    // 进入程序第一次刷新数据
                    bindData();

                    isFirst = false;
                }

                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }

                // The adapters are also bound when the first hot request fails, so the lists exist
                // even without data.
                if (i == 1 && isFirst) {
                    bindData();

                    isFirst = false;
                }

                refreshScrollView.onRefreshComplete();

                if (isNew) {
                    listview_new.setEnabled(true);
                } else {
                    listview_hot.setEnabled(true);
                }

                ToastUtil.contantShow(context, "请求数据失败,请检查网络");

                if (i > 1 && selectTime == i) {
                    selectTime--;
                }
            }
        });
    }

    /**
     * Creates both list adapters over the shared newList and hotList, with the emoji map and this
     * fragment as their View.OnClickListener. It runs once per load, as controlled by isFirst.
     */
    private void bindData() {
        adapter = new LastedPublishedAdapter(getActivity(), newList, this, emojiMap);

        listview_new.setAdapter(adapter);

        // Position i indexes newList directly and opens the post detail with the same three extras
        // as pinglun.
        listview_new.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Intent intent = new Intent(getActivity(), BBSDetailActivity.class);
                intent.putExtra("bid", newList.get(i).getBid());

                intent.putExtra("title", newList.get(i).getTitle());

                intent.putExtra("repleyCount", newList.get(i).getRepleyCount());

                startActivity(intent);
            }
        });

        hotjingHuaAdapter = new HotJingHuaAdapter(getActivity(), hotList, this, emojiMap);
        listview_hot.setAdapter(hotjingHuaAdapter);

        // The same detail launch for the hot list, indexed into hotList.
        listview_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Intent intent = new Intent(getActivity(), BBSDetailActivity.class);
                intent.putExtra("bid", hotList.get(i).getBid());

                intent.putExtra("title", hotList.get(i).getTitle());

                intent.putExtra("repleyCount", hotList.get(i).getRepleyCount());

                startActivity(intent);
            }
        });
    }

    /**
     * Looks up the header, tabs, pager and pull-to-refresh views. It inflates bbs_home_listview
     * twice to get two separate list views for pages 0 and 1. Mode BOTH enables pull-down and
     * pull-up.
     */
    private void initView() {
        text_cheqan = (TextView) getView().findViewById(R.id.tv_chequan_name);

        logo_image = (ImageView) getView().findViewById(R.id.iv_chequan);

        tizi_number = (TextView) getView().findViewById(R.id.tv_chequan_tizi_count);

        hot_number = (TextView) getView().findViewById(R.id.text_chequan_hot_num);

        jingpin_number = (TextView) getView().findViewById(R.id.tv_chequan_jingpin_num);

        listView_zhiding = (CustomListView) getView().findViewById(R.id.list_ding);

        publish = (LinearLayout) getView().findViewById(R.id.fragmet_talk_pubulish);    // 发帖子
        // The publish button in this layout is always hidden here.
        publish.setVisibility(View.GONE);
        // 最新控件
        rl_zuixin = (RelativeLayout) getView().findViewById(R.id.bbs_home_rl_new);

        // 精华控件
        rl_hot = (RelativeLayout) getView().findViewById(R.id.bbs_home_rl_hot);

        text_zuixin = (TextView) getView().findViewById(R.id.tv_bbs_zuixin);

        text_hot = (TextView) getView().findViewById(R.id.tv_bbs_jinghua);

        iv_xin = (ImageView) getView().findViewById(R.id.bbs_home_xin_baseline);

        iv_hot = (ImageView) getView().findViewById(R.id.bbs_home_hot_baseline);

        vp = (CustomHeightViewPager) getView().findViewById(R.id.bbs_home_viewpager);

        refreshScrollView = (PullToRefreshScrollView) getView().findViewById(R.id.scroll_pull);

        refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);

        // The inner ScrollView is kept so initListener can attach a touch listener to it.
        scrollView = refreshScrollView.getRefreshableView();    // 获取到scrollview控件

        pagerArray = new ArrayList<>();

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.bbs_home_listview, null);

        listview_new = (CustomListView) view.findViewById(R.id.bbs_home_listview);

        pagerArray.add(listview_new);

        View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.bbs_home_listview, null);
        listview_hot = (CustomListView) view2.findViewById(R.id.bbs_home_listview);

        pagerArray.add(listview_hot);

        // Registers each list with its page position so the pager's resetHeight can use it.
        vp.setObjectForPosition(listview_new, 0);
        vp.setObjectForPosition(listview_hot, 1);

        BBSTalkPagerAdapter myAdapter = new BBSTalkPagerAdapter(pagerArray);
        vp.setAdapter(myAdapter);

        // When called from onActivityCreated, isNew is already true, so page 0 is selected.
        if (isNew) {
            vp.setCurrentItem(0);
        } else {
            vp.setCurrentItem(1);
        }
    }

    /**
     * Handles the comment and like buttons in the list rows. The view's tag is cast to a bean type
     * chosen by isNew, so the tag must belong to the tab that is showing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bbs_ll_pinglun:    // 点击"评论"按钮跳转到主贴详情界面
                if (isNew) {
                    LastedPublishedBean.MessageBean zbean = (LastedPublishedBean.MessageBean) view.getTag();
                    pinglun(zbean);
                } else {
                    HotJingHuaBean.MessageBean hBean = (HotJingHuaBean.MessageBean) view.getTag();
                    pinglun(hBean);
                }
                break;

            case R.id.bbs_ll_dianzan:    // 点击"点赞"按钮
                String uid = (String) SPUserInfoUtil.get(getActivity(), "Uid", "");

                // A like needs a stored Uid. When the Uid is empty, the login prompt opens and no
                // request is sent.
                if (uid.equals("")) {    // 判断是否登录
                    showDialog();
                } else {
                    if (isNew) {
                        LastedPublishedBean.MessageBean bean = (LastedPublishedBean.MessageBean) view.getTag();

                        dianzan(bean);
                    } else {
                        HotJingHuaBean.MessageBean bean1 = (HotJingHuaBean.MessageBean) view.getTag();

                        dianzan(bean1);
                    }
                }
                break;
        }
    }

    // 进入主贴详情界面
    private void pinglun(Object object) {
        Intent intent = new Intent(getActivity(), BBSDetailActivity.class);

        if (isNew) {
            LastedPublishedBean.MessageBean bean = (LastedPublishedBean.MessageBean) object;

            intent.putExtra("bid", bean.getBid());
            intent.putExtra("title", bean.getTitle());
            intent.putExtra("repleyCount", bean.getRepleyCount());
        } else {
            HotJingHuaBean.MessageBean bean1 = (HotJingHuaBean.MessageBean) object;

            intent.putExtra("bid", bean1.getBid());
            intent.putExtra("title", bean1.getTitle());
            intent.putExtra("repleyCount", bean1.getRepleyCount());
        }
        startActivity(intent);
    }

    // 点赞操作
    private void dianzan(final Object object) {
        final int bid;

        String uid = (String) SPUserInfoUtil.get(getActivity(), "Uid", "");

        if (isNew) {
            LastedPublishedBean.MessageBean bean = (LastedPublishedBean.MessageBean) object;
            bid = bean.getBid();
        } else {
            HotJingHuaBean.MessageBean hotbean = (HotJingHuaBean.MessageBean) object;
            bid = hotbean.getBid();
        }

        GetDataRequest request = new GetDataRequest();

        RequestParams params = new RequestParams();

        params.put("Bid", bid);
        params.put("Uid", uid);
        params.put("Source", 1);

        request.getData(UrlPath.ZanPost, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String statusCode, String responseString) {
                if (statusCode.equals("true")) {    // 当点赞成功的时候，点赞按钮下的字加1
                    // The adapter to notify is chosen by the object's actual type, not by isNew,
                    // so switching tabs before the reply still updates the right list.
                    if (object instanceof LastedPublishedBean.MessageBean) {
                        LastedPublishedBean.MessageBean bean = (LastedPublishedBean.MessageBean) object;

                        int likeCount = bean.getLikeCount() + 1;

                        bean.setLikeCount(likeCount);

                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        HotJingHuaBean.MessageBean bean = (HotJingHuaBean.MessageBean) object;

                        int likeCount = bean.getLikeCount() + 1;

                        bean.setLikeCount(likeCount);

                        if (hotjingHuaAdapter != null) {
                            hotjingHuaAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    ToastUtil.contantShow(context, responseString);
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                ToastUtil.contantShow(context, "点赞失败");
            }
        });
    }

    /**
     * 弹出提示登录的警示框
     */
    private void showDialog() {
        if (builder == null) {
            builder = new AlertDialog.Builder(getActivity());
        }
        builder.setTitle("系统提示");
        builder.setMessage("请先登录");

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 弹出警示框是否切换地址
     */
    private void showChangeAddressDialog() {
        if (builder2 == null) {
            builder2 = new AlertDialog.Builder(getActivity());
        }

        builder2.setTitle("系统提示");

        builder2.setMessage("当前定位为" + provinceName + ",是否切换?");

        builder2.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        builder2.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The parent's label gets the short name, for example "广东".
                parentFragment.tv_provinces.setText(shortProvinceName);    // 设置顶部省份名称

                // Lists are cleared and their adapters notified before the reload, so posts from
                // the old forum are not mixed with the new ones. isFirst is not reset, so adapters
                // that are already bound are reused.
                newList.clear();    // 最新数据
                hotList.clear();    // 热门数据
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (hotjingHuaAdapter != null) {
                    hotjingHuaAdapter.notifyDataSetChanged();
                }

                forumID = provinceForumID;    // 切换车圈ID
                parentID = provinceParentID;    // 切换车圈父ID
                // The host's publish button reads the region from the parent, as a chosen region sets it.
                parentFragment.forumID = forumID;
                // The parent's address becomes the forum name from the lookup, which is what the
                // next comparison in onActivityCreated checks against.
                parentFragment.address = provinceForumName;

                getTopData(forumID, parentID);

                getNewListData(1);

                getHotListData(1);

                // Saves the new forumID, parentID and address in the "name" preferences file.
                // commit writes them synchronously.
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("name", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();

                edit.putInt("forumID", forumID);
                edit.putInt("parentID", parentID);
                edit.putString("address", provinceForumName);
                edit.commit();
            }
        });
        builder2.show();
    }

    /**
     * Unregisters the receiver from the same activity it was registered on in onActivityCreated,
     * then asks the VM for a garbage collection.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // 注销广播
        getActivity().unregisterReceiver(mBroadcastReceiver);

        System.gc();
    }
}
