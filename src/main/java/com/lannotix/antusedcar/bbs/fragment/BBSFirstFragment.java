/*
 * Drives the forum home screen: a banner slider, five entry buttons and two paged post lists
 * ("new" and "selected") shown as the two pages of a content pager inside a pull-to-refresh scroll
 * view. On start it makes sure the emoji phrase-to-URL map exists, from the application cache or a
 * network call, and only then loads the banner and page 1 of both lists, because each list adapter
 * takes the map when it is built. Pull-down and pull-up act only on the tab that isNew points to,
 * using the per-tab page counters newsTime and selectTime. A Handler message loop advances the
 * banner every 5000 ms until the fragment is destroyed.
 */
package com.lannotix.antusedcar.bbs.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.LoginActivity;
import com.lannotix.antusedcar.activity.ToBannerActivity;
import com.lannotix.antusedcar.base.ImageLoaderOptions;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.bbs.activity.BBSDetailActivity;
import com.lannotix.antusedcar.bbs.activity.BBSFeedbackActivity;
import com.lannotix.antusedcar.bbs.activity.BBSHomeActivity;
import com.lannotix.antusedcar.bbs.activity.WonderfulActivitiesActivity;
import com.lannotix.antusedcar.bbs.adapter.BBSBannerPagerAdapter;
import com.lannotix.antusedcar.bbs.adapter.BBSHomeContentAdapter;
import com.lannotix.antusedcar.bbs.adapter.BBSHomePagerAdapter;
import com.lannotix.antusedcar.bbs.javabean.BBSBannerBean;
import com.lannotix.antusedcar.bbs.javabean.BBSHomeListBean;
import com.lannotix.antusedcar.bbs.javabean.EmojyBean;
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
 * Serves as the click listener for its own buttons and for the like and comment views of list
 * rows, since it passes itself to each list adapter.
 */
public class BBSFirstFragment extends Fragment implements View.OnClickListener {

    /**
     * Saved in onAttach so the network callbacks can show toasts without calling getActivity().
     */
    private Context context;

    private ImageView btnBack;
    private ImageView bannerImg;
    /**
     * Public because code outside this class may drive or read the refresh view.
     */
    public PullToRefreshScrollView refreshScrollView;
    private ScrollView scrollView;
    private CustomListView listViewNew;
    private CustomListView listViewSelect;
    private ArrayList<ListView> pagesArrayList;
    private RelativeLayout rl_new, rl_select;
    private ImageView new_baseline, select_baseline;
    private TextView textZuiXin, textJingXuan;

    private RelativeLayout btnCheQuan, btnShuoShuo, btnHuodong, btnZhuTi, btnFanKui;

    private ViewPager vpBanner;
    private CustomHeightViewPager vpContent;
    private TextView bannerDesc;

    private Gson gson;
    private List<BBSBannerBean.MessageBean> messages;
    private BBSHomeContentAdapter newAdapter;
    private BBSHomeContentAdapter selectAdapter;
    private List<BBSHomeListBean.MessageBean> newList;
    private List<BBSHomeListBean.MessageBean> selectList;
    /**
     * True while the "new" page (index 0) is shown; it picks which list a refresh or page load
     * acts on and which adapter a like refreshes.
     */
    public boolean isNew;
    private MainApplication app;
    /**
     * Only filled from the cache or the first emoji group of the server reply; it stays null if
     * neither gives data.
     */
    private List<EmojyBean.EmojiBean.EmojiListBean> emojyList;
    /**
     * Maps each emoji phrase to its image URL; it stays null when no emoji data is obtained.
     */
    private HashMap<String, String> emojiMap;
    private AlertDialog.Builder builder;

    public OnRefreshListener onRefreshListener;
    private CustomProgressDialog waitDialog;
    /**
     * Last page number requested for the "new" list, starting at 1; pull-up raises it and a failed
     * request rolls it back.
     */
    public int newsTime;
    /**
     * Same counter for the "selected" list.
     */
    public int selectTime;

    private BBSHomeActivity bbsHomeActivity;   //fragment的管理者

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment. Message
     * what 0 is the only one handled and triggers the next banner step.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showNextPic();
                    break;
            }
        }
    };
    /**
     * Makes the "new" adapter get built only on the first successful page-1 load; later loads
     * reuse it through notifyDataSetChanged.
     */
    private boolean isFirst = true;
    /**
     * Same guard for the "selected" adapter.
     */
    private boolean isFirst2 = true;

    /**
     * Moves the banner one page forward and reposts itself, so one message keeps the slide show
     * going until onDestroy clears the queue.
     */
    private void showNextPic() {
        // 获取当前的位置，将位置变为 + 1，重新设置
        int currentItem = vpBanner.getCurrentItem();
        // The page index only grows; onPageSelected maps it back onto the message list with
        // modulo.
        vpBanner.setCurrentItem(currentItem + 1);
        /**
         * 再次发送消息，形成循环，进而实现ViewPager自动播放
         */
        handler.sendEmptyMessageDelayed(0, 5000);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the root view's layout params from the XML are not applied.
        return inflater.inflate(R.layout.fragment_bbs_first, null);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a BBSHomeActivity; any other activity makes this cast throw
        // ClassCastException.
        bbsHomeActivity = (BBSHomeActivity) getActivity();

        // The arguments may ask to open the hot-theme fragment on top. It is added to the host's
        // list, and a "com.lannotix" broadcast names it. The transaction is committed only when
        // a name was given.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String fragmentName = bundle.getString("fragmentName");
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

            if (fragmentName != null && fragmentName.length() > 0) {
                if (fragmentName.equals("hotThemeFragment")) {
                    HotThemeFragment hotThemeFragment = new HotThemeFragment();
                    transaction.add(R.id.bbs_fragment, hotThemeFragment, "hotThemeFragment");
                    bbsHomeActivity.list.add(hotThemeFragment);
                    Intent intent = new Intent();
                    intent.setAction("com.lannotix");
                    intent.putExtra("fragmentName", "hotThemeFragment");
                    getActivity().sendBroadcast(intent);
                }
                transaction.commit();
            }
        }


        // These defaults must be set before initView, which reads isNew to pick the first content
        // page.
        gson = new Gson();
        newsTime = 1;
        selectTime = 1;
        isNew = true;

        // The application object holds the emoji list so that it is fetched from the network only
        // once per process.
        app = ((MainApplication) getActivity().getApplication());

        newList = new ArrayList<>();
        selectList = new ArrayList<>();

        initView();
        addClickAndListener();

        // The dialog stays up until a list request finishes; banner success does not dismiss it.
        waitDialog = new CustomProgressDialog(getActivity(), R.anim.frame);
        waitDialog.setCanceledOnTouchOutside(false);
        waitDialog.show();
        /**
         * 表情包为空时才联网加载，已有表情包时直接使用
         */
        if (app.getEmojyList().size() == 0) {
            getEmojyData();
        } else {
            // Builds the phrase-to-URL map from the cache; if a phrase occurs twice, the later
            // entry's URL wins.
            emojyList = app.getEmojyList();
            emojiMap = new HashMap<>();
            for (int i = 0; i < emojyList.size(); i++) {
                emojiMap.put(emojyList.get(i).getPhrase(), emojyList.get(i).getEmojiUrl());
            }
            // The three loads run only after emojiMap is ready, here or in getEmojyData's
            // callbacks.
            getBannerData();
            getNewListData(1);
            getSelectListData(1);
        }

        /**
         * 发送一个空消息到消息队列
         */
        handler.sendEmptyMessageDelayed(0, 5000);

    }

    /**
     * Requests the banner list and picks between a single static image and the sliding pager
     * depending on the count.
     */
    private void getBannerData() {
        GetDataRequest request = new GetDataRequest();
        RequestParams params = new RequestParams();
        params.put("Source", 1);
        request.getData(UrlPath.BBSBanner, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String statusCode, String responseString) {
                // GetDataRequest reports success as the string "true"; any other value leaves the
                // banner unchanged and shows nothing.
                if (statusCode.equals("true")) {
                    BBSBannerBean bbsBannerBean = gson.fromJson(responseString, BBSBannerBean.class);
                    messages = bbsBannerBean.getMessage();
                    // With exactly one message the static image is used and no pager adapter is
                    // set, so the pager shows no pages.
                    if (messages.size() == 1) {
                        bannerImg.setVisibility(View.VISIBLE);
                        bannerDesc.setText(messages.get(0).getAbbreviationTitle());
                        ImageLoader.getInstance().displayImage(messages.get(0).getAppImage(), bannerImg, ImageLoaderOptions.options);
                        bannerImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String remark = messages.get(0).getRemark();
                                Intent intent;
                                // A non-empty remark is treated as a page URL for
                                // ToBannerActivity; otherwise the banner opens the post by its
                                // bid.
                                if (remark != null && !remark.equals("")) {
                                    intent = new Intent(getActivity(), ToBannerActivity.class);
                                    intent.putExtra("BannerUrl", remark);
                                    intent.putExtra("ExtField1", messages.get(0).getAbbreviationTitle());
                                } else {
                                    intent = new Intent(getActivity(), BBSDetailActivity.class);
                                    intent.putExtra("title", messages.get(0).getAbbreviationTitle());
                                    intent.putExtra("bid", messages.get(0).getBid());
                                }
                                startActivity(intent);
                            }
                        });
                    } else {
                        bindBannerData();
                    }
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                // Dismisses the wait dialog so a failed banner request does not leave it on
                // screen.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
                ToastUtil.contantShow(context, "请求数据失败,请检查网络");
            }
        });
    }

    /**
     * Called only when there are zero or two or more banner messages.
     */
    private void bindBannerData() {
        BBSBannerPagerAdapter bannerAdapter = new BBSBannerPagerAdapter(getActivity(), messages);
        vpBanner.setAdapter(bannerAdapter);
        // Starts in the middle of the adapter's count so the user can swipe both ways; for example
        // with a count of 1000 the first page is 500.
        vpBanner.setCurrentItem(vpBanner.getAdapter().getCount() / 2);
    }

    /**
     * Loads one page of 10 posts with type 2 into newList. The parameter shadows the field of the
     * same name, so the callbacks compare the page they asked for with the current counter.
     */
    private void getNewListData(final int newsTime) {
        GetDataRequest request = new GetDataRequest();
        RequestParams params = new RequestParams();
        params.put("type", 2);
        params.put("pageIndex", newsTime);
        params.put("pageSize", 10);
        params.put("Source", 1);
        request.getData(UrlPath.BBSHomeList, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String statusCode, String responseString) {
                if (statusCode.equals("true")) {
                    BBSHomeListBean bbsListBean = gson.fromJson(responseString, BBSHomeListBean.class);
                    List<BBSHomeListBean.MessageBean> messageBeen = bbsListBean.getMessage();
                    if (messageBeen.size() == 0 || messageBeen == null) {
                        ToastUtil.contantShow(context, responseString);
                    }
                    // Pages are appended in order; after a pull-down, newList was cleared, so page
                    // 1 fills an empty list.
                    newList.addAll(messageBeen);
                    // The first page-1 success builds the adapter and its click handler, taking
                    // emojiMap as it is at that moment.
                    if (newsTime == 1 && isFirst) {
                        bindNewData();
                        isFirst = false;
                    }
                    // Ends the pull animation on every outcome, since either direction may have
                    // started this request.
                    refreshScrollView.onRefreshComplete();
                    if (newAdapter != null) {
                        newAdapter.notifyDataSetChanged();
                    }
                    // Re-enables the list that onRefreshListener disabled when the pull began.
                    if (isNew) {
                        listViewNew.setEnabled(true);
                    } else {
                        listViewSelect.setEnabled(true);
                    }
                } else {
                    refreshScrollView.onRefreshComplete();
                    if (isNew) {
                        listViewNew.setEnabled(true);
                    } else {
                        listViewSelect.setEnabled(true);
                    }
                    ToastUtil.contantShow(context, responseString);
                    // Rolls back a failed pull-up page. For example, the counter goes 2 to 3 and
                    // page 3 fails, so it returns to 2 and the next pull-up asks for 3 again. If a
                    // pull-down reset the counter to 1 in the meantime, the equality check leaves
                    // it alone.
                    if (newsTime > 1 && BBSFirstFragment.this.newsTime == newsTime) {
                        BBSFirstFragment.this.newsTime--;
                    }
                }
                //对数据加载dialog的关闭工作
                if (waitDialog != null && waitDialog.isShowing()) {
                    // Either list's reply closes the dialog, so whichever of the two first-page
                    // requests ends first hides it.
                    waitDialog.dismiss();
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                // Mirrors the non-success branch so a network failure also stops the pull
                // animation and re-enables the list.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
                refreshScrollView.onRefreshComplete();
                if (isNew) {
                    listViewNew.setEnabled(true);
                } else {
                    listViewSelect.setEnabled(true);
                }
                ToastUtil.contantShow(context, "请求数据失败,请检查网络");
                // Same rollback as for a non-"true" reply, so a failed page is retried on the next
                // pull-up.
                if (newsTime > 1 && BBSFirstFragment.this.newsTime == newsTime) {
                    BBSFirstFragment.this.newsTime--;
                }
            }
        });
    }

    /**
     * Same flow as getNewListData, but with type 1 it fills selectList, uses isFirst2 and rolls
     * back selectTime.
     */
    private void getSelectListData(final int selectTime) {
        GetDataRequest request = new GetDataRequest();
        RequestParams params = new RequestParams();
        params.put("type", 1);
        params.put("pageIndex", selectTime);
        params.put("pageSize", 10);
        params.put("Source", 1);
        request.getData(UrlPath.BBSHomeList, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String statusCode, String responseString) {
                if (statusCode.equals("true")) {
                    BBSHomeListBean bbsListBean = gson.fromJson(responseString, BBSHomeListBean.class);
                    List<BBSHomeListBean.MessageBean> messageBeen = bbsListBean.getMessage();
                    if (messageBeen.size() == 0 || messageBeen == null) {
                        ToastUtil.contantShow(context, responseString);
                    }
                    selectList.addAll(messageBeen);
                    // Builds the "selected" adapter only on its first page-1 success.
                    if (selectTime == 1 && isFirst2) {
                        bindSelectData();
                        isFirst2 = false;
                    }
                    refreshScrollView.onRefreshComplete();
                    if (selectAdapter != null) {
                        selectAdapter.notifyDataSetChanged();
                    }
                    if (isNew) {
                        listViewNew.setEnabled(true);
                    } else {
                        listViewSelect.setEnabled(true);
                    }
                } else {
                    refreshScrollView.onRefreshComplete();
                    if (isNew) {
                        listViewNew.setEnabled(true);
                    } else {
                        listViewSelect.setEnabled(true);
                    }
                    ToastUtil.contantShow(context, responseString);
                    // For example, with the counter at 4 a failing page 4 sets it back to 3; a
                    // failure for page 1 is never rolled back.
                    if (selectTime > 1 && BBSFirstFragment.this.selectTime == selectTime) {
                        BBSFirstFragment.this.selectTime--;
                    }
                }
                //对数据加载dialog的关闭工作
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
                    listViewNew.setEnabled(true);
                } else {
                    listViewSelect.setEnabled(true);
                }
                ToastUtil.contantShow(context, "请求数据失败,请检查网络");
                if (selectTime > 1 && BBSFirstFragment.this.selectTime == selectTime) {
                    BBSFirstFragment.this.selectTime--;
                }
            }
        });
    }

    /**
     * Binds newList to the first content page; the adapter keeps the same list object, so clear
     * and addAll show up on notifyDataSetChanged.
     */
    private void bindNewData() {
        newAdapter = new BBSHomeContentAdapter(getActivity(), newList, this, emojiMap);
        listViewNew.setAdapter(newAdapter);
        listViewNew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), BBSDetailActivity.class);
                // The clicked position indexes newList directly; the detail screen gets the post's
                // bid, title and reply count.
                intent.putExtra("bid", newList.get(i).getBid());
                intent.putExtra("title", newList.get(i).getTitle());
                intent.putExtra("repleyCount", newList.get(i).getRepleyCount());
                startActivity(intent);
            }
        });
    }

    private void bindSelectData() {
        // Same binding for selectList on the second content page.
        selectAdapter = new BBSHomeContentAdapter(getActivity(), selectList, this, emojiMap);
        listViewSelect.setAdapter(selectAdapter);
        listViewSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), BBSDetailActivity.class);
                intent.putExtra("bid", selectList.get(i).getBid());
                intent.putExtra("title", selectList.get(i).getTitle());
                intent.putExtra("repleyCount", selectList.get(i).getRepleyCount());
                startActivity(intent);
            }
        });
    }


    /**
     * Looks up all views. It must run after onCreateView, and before addClickAndListener, which
     * attaches listeners to these fields.
     */
    private void initView() {
        btnBack = (ImageView) getView().findViewById(R.id.bbs_back);
        bannerImg = (ImageView) getView().findViewById(R.id.bbs_home_banner_one);
        refreshScrollView = (PullToRefreshScrollView) getView().findViewById(R.id.bbs_first_pulltorefresh);
        // The inner ScrollView gets the touch listener that closes the host's menu.
        scrollView = refreshScrollView.getRefreshableView();
        // BOTH lets a pull-down reload page 1 and a pull-up load the next page.
        refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);   //双向刷新
        vpBanner = (ViewPager) getView().findViewById(R.id.bbs_home_banner);
        vpContent = (CustomHeightViewPager) getView().findViewById(R.id.bbs_home_viewpager);
        rl_new = (RelativeLayout) getView().findViewById(R.id.bbs_home_rl_new);
        rl_select = (RelativeLayout) getView().findViewById(R.id.bbs_home_rl_select);
        new_baseline = (ImageView) getView().findViewById(R.id.bbs_home_new_baseline);
        select_baseline = (ImageView) getView().findViewById(R.id.bbs_home_select_baseline);
        textZuiXin = (TextView) getView().findViewById(R.id.tv_bbs_zuixin);
        textJingXuan = (TextView) getView().findViewById(R.id.tv_bbs_jingxuan);
        bannerDesc = (TextView) getView().findViewById(R.id.bbs_home_banner_desc);

        btnCheQuan = (RelativeLayout) getView().findViewById(R.id.rl_gedichequan);
        btnShuoShuo = (RelativeLayout) getView().findViewById(R.id.rl_shuoshuo);
        btnHuodong = (RelativeLayout) getView().findViewById(R.id.rl_jingcaihuodong);
        btnZhuTi = (RelativeLayout) getView().findViewById(R.id.rl_remenzhuti);
        btnFanKui = (RelativeLayout) getView().findViewById(R.id.rl_wentifankui);

        pagesArrayList = new ArrayList<ListView>();
        // Each list is inflated from its own copy of the layout, so the two CustomListView
        // instances are separate views.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.bbs_home_listview, null);
        listViewNew = (CustomListView) view.findViewById(R.id.bbs_home_listview);
        pagesArrayList.add(listViewNew);

        View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.bbs_home_listview, null);
        listViewSelect = (CustomListView) view2.findViewById(R.id.bbs_home_listview);
        pagesArrayList.add(listViewSelect);

        BBSHomePagerAdapter pagerAdapter = new BBSHomePagerAdapter(pagesArrayList);
        vpContent.setAdapter(pagerAdapter);
        // Registers each list with its page index on the custom pager, which resetHeight later
        // uses per position.
        vpContent.setObjectForPosition(listViewNew, 0);
        vpContent.setObjectForPosition(listViewSelect, 1);

        // isNew is always true on first entry, so this opens the "new" page unless the field was
        // changed before initView.
        if (isNew) {
            vpContent.setCurrentItem(0);
        } else {
            vpContent.setCurrentItem(1);
        }
    }


    /**
     * Wires the refresh listener, both pagers, the tab headers, the scroll touch handler and the
     * entry buttons; it needs initView to have run first.
     */
    private void addClickAndListener() {

        //上拉刷新和下拉加载的界面初始化
        PulltoRefreshDateLayout.newInstance().initLayoutDateView(refreshScrollView, getActivity());
        onRefreshListener = new OnRefreshListener();
        refreshScrollView.setOnRefreshListener(onRefreshListener);

        vpBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                /**
                 * 循环播放时position会超过数据数量，取余得到实际下标
                 */
                int i = position % messages.size();
                bannerDesc.setText(messages.get(i).getAbbreviationTitle());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Initial focus state matches isNew being true at start.
        rl_new.setFocusableInTouchMode(true);
        // A tab tap updates isNew and the tab colors, then moves the pager; onPageSelected repeats
        // the same state change.
        rl_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isNew = true;
                rl_new.setFocusableInTouchMode(true);
                rl_select.setFocusableInTouchMode(false);
                setNewOrSelectTextColor(isNew);
                vpContent.setCurrentItem(0);
            }
        });

        rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isNew = false;
                rl_select.setFocusableInTouchMode(true);
                rl_new.setFocusableInTouchMode(false);
                setNewOrSelectTextColor(isNew);
                vpContent.setCurrentItem(1);
            }
        });

        // Keeps isNew and the tab look in step when the user swipes between pages instead of
        // tapping a tab.
        vpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    isNew = true;
                    rl_new.setFocusableInTouchMode(true);
                    rl_select.setFocusableInTouchMode(false);
                    setNewOrSelectTextColor(isNew);
                } else {
                    isNew = false;
                    rl_select.setFocusableInTouchMode(true);
                    rl_new.setFocusableInTouchMode(false);
                    setNewOrSelectTextColor(isNew);
                }
                vpContent.setCurrentItem(position);
                // Passes the selected index to the custom pager so it can adjust its height to
                // that page's list.
                vpContent.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A finger move in the scroll area closes the host's slide menu when it is open.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // y is a local reset on every event, so the DOWN value is not carried over to a
                // later MOVE.
                float y = -1;
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        y = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (Math.abs(motionEvent.getY() - y) > 0
                                && bbsHomeActivity.isOpen) {
                            bbsHomeActivity.closeAnim();
                        }
                        break;
                }
                // Returning false lets the ScrollView still handle the touch and scroll.
                return false;
            }
        });

        btnCheQuan.setOnClickListener(this);
        btnShuoShuo.setOnClickListener(this);
        btnHuodong.setOnClickListener(this);
        btnZhuTi.setOnClickListener(this);
        btnFanKui.setOnClickListener(this);
        btnBack.setOnClickListener(this);

    }

    /**
     * The active tab gets the erji_topbar color and orange line; the other gets the select color
     * and blue line.
     */
    private void setNewOrSelectTextColor(boolean isNew) {
        if (isNew) {
            textZuiXin.setTextColor(getResources().getColor(R.color.erji_topbar));
            new_baseline.setImageDrawable(getResources().getDrawable(R.drawable.orange_line));
            textJingXuan.setTextColor(getResources().getColor(R.color.select));
            select_baseline.setImageDrawable(getResources().getDrawable(R.drawable.blue_line));
        } else {
            textZuiXin.setTextColor(getResources().getColor(R.color.select));
            new_baseline.setImageDrawable(getResources().getDrawable(R.drawable.blue_line));
            textJingXuan.setTextColor(getResources().getColor(R.color.erji_topbar));
            select_baseline.setImageDrawable(getResources().getDrawable(R.drawable.orange_line));
        }
    }

    /**
     * 下拉刷新上拉加载
     *
     * @param action true为下拉刷新，false为上拉加载下一页
     */
    public void updataListView(boolean action) {
        // Shown again for each pull; a list callback dismisses it.
        waitDialog.show();// 显示数据加载dialog
        if (action) { // 下拉刷新的执行
            if (isNew) {
                // Clearing and notifying right away empties the visible list before page 1 comes
                // back.
                newList.clear();  //清除当前页面数据
                if (newAdapter != null) {
                    newAdapter.notifyDataSetChanged();
                }
                newsTime = 1;    //初始化页码
                getNewListData(newsTime);
            } else {
                selectList.clear(); //清除当前页面数据
                if (selectAdapter != null) {
                    selectAdapter.notifyDataSetChanged();
                }
                selectTime = 1;  //初始化页码
                getSelectListData(selectTime);
            }
        } else {
            if (isNew) {
                // Pre-increments the counter so the request asks for the next page; a failure
                // rolls it back in the callback.
                ++newsTime;
                getNewListData(newsTime);
            } else {
                ++selectTime;
                getSelectListData(selectTime);
            }
        }
    }

    /**
     * ScrollView下拉刷新类
     */
    public class OnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

        /**
         * Both pull callbacks disable the current list, so it cannot be tapped while a request is
         * running, then delegate to updataListView.
         */
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            if (isNew) {
                listViewNew.setEnabled(false);
            } else {
                listViewSelect.setEnabled(false);
            }
            updataListView(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            if (isNew) {
                listViewNew.setEnabled(false);
            } else {
                listViewSelect.setEnabled(false);
            }
            updataListView(false);
        }
    }

    /**
     * Handles the entry buttons and the row actions. A single transaction is opened up front and
     * committed after the switch, so the fragment-opening cases only add to it.
     */
    @Override
    public void onClick(View view) {
        // An empty Uid, the default when none is stored, means the user is not logged in.
        String uid = (String) SPUserInfoUtil.get(getActivity(), "Uid", "");
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        switch (view.getId()) {
            case R.id.bbs_back:
                getActivity().finish();
                break;
            case R.id.rl_gedichequan:
                // Reads the last chosen forum from the "name" preferences, with defaults 9, 1 and
                // a fixed region name when nothing is stored.
                SharedPreferences sp = getActivity().getSharedPreferences("name", Context.MODE_PRIVATE);
                int forumID = sp.getInt("forumID", 9);
                int parentID = sp.getInt("parentID", 1);
                String address = sp.getString("address", "山东");
                Bundle bundle = new Bundle();
                bundle.putInt("ForumID", forumID);
                bundle.putInt("ParentID", parentID);
                bundle.putString("address", address);
                CheQuanFragment cheQuanFragment = new CheQuanFragment();
                cheQuanFragment.setArguments(bundle);
                transaction.add(R.id.bbs_fragment, cheQuanFragment, "cheQuanFragment");
                // The host's list and the broadcast are updated along with the transaction, the
                // same way the hot-theme case does it in onActivityCreated.
                bbsHomeActivity.list.add(cheQuanFragment);
                Intent intent = new Intent();
                intent.setAction("com.lannotix");
                intent.putExtra("fragmentName", "cheQuanFragment");
                getActivity().sendBroadcast(intent);
                break;
            case R.id.rl_shuoshuo:
                TalkFragment talkFragment = new TalkFragment();
                transaction.add(R.id.bbs_fragment, talkFragment, "talkFragment");
                bbsHomeActivity.list.add(talkFragment);
                Intent intent2 = new Intent();
                intent2.setAction("com.lannotix");
                intent2.putExtra("fragmentName", "talkFragment");
                getActivity().sendBroadcast(intent2);
                break;
            case R.id.rl_jingcaihuodong:
                Intent intent5 = new Intent(getActivity(), WonderfulActivitiesActivity.class);
                startActivity(intent5);
                break;
            case R.id.rl_remenzhuti:
                HotThemeFragment hotThemeFragment = new HotThemeFragment();
                transaction.add(R.id.bbs_fragment, hotThemeFragment, "hotThemeFragment");
                bbsHomeActivity.list.add(hotThemeFragment);
                Intent intent3 = new Intent();
                intent3.setAction("com.lannotix");
                intent3.putExtra("fragmentName", "hotThemeFragment");
                getActivity().sendBroadcast(intent3);
                break;
            case R.id.rl_wentifankui:
                if (uid.equals("")) {
                    ToastUtil.contantShow(context, "请登录");
                    Intent intent4 = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent4);
                    // This early return skips the commit and the menu closing below.
                    return;
                } else {
                    Intent intent4 = new Intent(getActivity(), BBSFeedbackActivity.class);
                    intent4.putExtra("uid", uid);
                    startActivity(intent4);
                }
                break;
            case R.id.bbs_ll_pinglun:
                // The clicked view's tag must hold the row's MessageBean, or this cast fails.
                BBSHomeListBean.MessageBean messageBean1 = (BBSHomeListBean.MessageBean) view.getTag();
                pinglun(messageBean1);
                break;
            case R.id.bbs_ll_dianzan:
                final BBSHomeListBean.MessageBean messageBean2 = (BBSHomeListBean.MessageBean) view.getTag();
                // A like needs a login; without one a dialog offers to open the login screen.
                if (uid.equals("")) {
                    showDialog();
                } else {
                    dianzan(messageBean2);
                }
                break;
        }
        // Committed for every case except the early return, even when nothing was added.
        transaction.commit();
        // Closes the host's slide menu after any handled click.
        if (bbsHomeActivity.isOpen) {
            bbsHomeActivity.closeAnim();
        }
    }


    /**
     * Opens the detail screen for the row's post, with the same extras as a list item click.
     */
    private void pinglun(BBSHomeListBean.MessageBean messageBean) {
        Intent intent = new Intent(getActivity(), BBSDetailActivity.class);
        intent.putExtra("bid", messageBean.getBid());
        intent.putExtra("title", messageBean.getTitle());
        intent.putExtra("repleyCount", messageBean.getRepleyCount());
        startActivity(intent);
    }

    /**
     * Sends a like for the post. On success it adds 1 to the local like count instead of
     * reloading, then refreshes the adapter of the tab now shown.
     */
    private void dianzan(final BBSHomeListBean.MessageBean messageBean) {
        String uid = (String) SPUserInfoUtil.get(getActivity(), "Uid", "");
        GetDataRequest request = new GetDataRequest();
        RequestParams params = new RequestParams();
        params.put("Bid", messageBean.getBid());
        params.put("Uid", uid);
        params.put("Source", 1);
        request.getData(UrlPath.ZanPost, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String statusCode, String responseString) {
                if (statusCode.equals("true")) {
                    // For example, a count of 12 becomes 13 right away; the server's count is not
                    // read back.
                    messageBean.setLikeCount(messageBean.getLikeCount() + 1);
                    if (isNew) {
                        if (newAdapter != null) {
                            newAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (selectAdapter != null) {
                            selectAdapter.notifyDataSetChanged();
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

    //只取emoji下第一个元素（下标为0）的emojiList
    private void getEmojyData() {
        //Version参数传空
        String uid = (String) SPUserInfoUtil.get(getActivity(), "Uid", "");
        // Whatever the outcome, success, a non-"true" reply or a network failure, the banner and
        // both first pages are then loaded, so the screen fills even without emoji data.
        GetDataRequest request = new GetDataRequest();
        RequestParams params = new RequestParams();
        params.put("Uid", uid);
        params.put("Version", "");
        params.put("Source", 1);
        request.getData(UrlPath.BBS_GET_EMOJY, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String statusCode, String responseString) {
                if (statusCode.equals("true")) {
                    Gson gson = new Gson();
                    EmojyBean emojyBean = gson.fromJson(responseString, EmojyBean.class);
                    // With an empty emoji array, emojyList and emojiMap stay null and the adapters
                    // get a null map.
                    if (emojyBean.getEmoji().size() != 0) {
                        emojyList = emojyBean.getEmoji().get(0).getEmojiList();
                        emojiMap = new HashMap<String, String>();
                        for (int i = 0; i < emojyList.size(); i++) {
                            emojiMap.put(emojyList.get(i).getPhrase(), emojyList.get(i).getEmojiUrl());
                        }
                    }
                    // Loading starts only here, after the map is built, so the adapters created on
                    // the first page-1 success see it.
                    getBannerData();
                    getNewListData(1);
                    getSelectListData(1);
                } else {
                    ToastUtil.contantShow(context, responseString);
                    getBannerData();
                    getNewListData(1);
                    getSelectListData(1);
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                ToastUtil.contantShow(context, "网速有点小慢，请稍后再试");
                getBannerData();
                getNewListData(1);
                getSelectListData(1);
            }
        });
    }

    /**
     * The builder is created once and reused; its title, message and buttons are set again on each
     * call before showing.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending banner message so the five-second loop stops and does not touch the
        // pager after the fragment is gone.
        handler.removeCallbacksAndMessages(null);
    }

}
