/*
 * Shows the forum home page: header counts and pinned posts above a two-page ViewPager of "new"
 * (type 1) and "hot" (type 3) post lists, loaded 10 at a time with pull-to-refresh in both
 * directions. Start-up loads the emoji phrase-to-URL map from the application cache or the
 * network, then requests the top data and page 1 of each list; the first page-1 hot response
 * builds both list adapters and the pager. The fields isNew, newsTime and selectTime are shared
 * state: isNew decides which list a refresh, row tap or like acts on, and the counters hold the
 * last page requested. Publishing opens a popup; with images selected, each one is compressed to a
 * fixed file and uploaded in a chain (doUploadPhoto, compressPhoto, saveBitmapFile, doUploadImage,
 * back to doUploadPhoto) that collects the returned names, and submitData then posts the text.
 */
package com.lannotix.antusedcar.bbs.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.LoginActivity;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.bbs.activity.BBSDetailActivity;
import com.lannotix.antusedcar.bbs.activity.BBSHomeActivity;
import com.lannotix.antusedcar.bbs.activity.EditPhotoActivity;
import com.lannotix.antusedcar.bbs.adapter.BBSTalkPagerAdapter;
import com.lannotix.antusedcar.bbs.adapter.FaceGVAdapter;
import com.lannotix.antusedcar.bbs.adapter.TalkHotAdapter;
import com.lannotix.antusedcar.bbs.adapter.TalkNewAdapter;
import com.lannotix.antusedcar.bbs.adapter.ZhiDingAdapter;
import com.lannotix.antusedcar.bbs.javabean.CheQuanBean;
import com.lannotix.antusedcar.bbs.javabean.EmojyBean;
import com.lannotix.antusedcar.bbs.javabean.TalkHotBean;
import com.lannotix.antusedcar.bbs.javabean.TalkNewBean;
import com.lannotix.antusedcar.bbs.tools.CommonReplyUtils;
import com.lannotix.antusedcar.bbs.tools.GetDataRequest;
import com.lannotix.antusedcar.bbs.tools.GetIPAddressUtils;
import com.lannotix.antusedcar.bbs.tools.UrlPath;
import com.lannotix.antusedcar.custom.CustomConfirmDialog;
import com.lannotix.antusedcar.custom.CustomHeightViewPager;
import com.lannotix.antusedcar.custom.CustomListView;
import com.lannotix.antusedcar.custom.CustomProgressDialog;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.downloaddata.MultipartRequest;
import com.lannotix.antusedcar.utils.MyBitmapUtils;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.ToastUtil;
import com.lannotix.antusedcar.utils.uploadcar.Bimp;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * bbs主页
 */
public class TalkFirstFragment extends Fragment implements View.OnClickListener {


    private static final String TAG = "TalkFirstFragment";
    private Context context;
    private TextView text_cheqan;
    private TextView tizi_number;
    private TextView hot_number;
    private TextView jingpin_number;
    private RelativeLayout rl_zuixin;
    private RelativeLayout rl_hot;
    private TextView text_zuixin;
    private ImageView iv_xin;
    private TextView text_hot;
    private ImageView iv_hot;
    /**
     * Page 0 holds the new list and page 1 the hot list. Each list is registered with
     * setObjectForPosition in bindData, and onPageSelected calls resetHeight for the page that
     * becomes current.
     */
    private CustomHeightViewPager vp;
    private String ip;
    /**
     * Outer pull-to-refresh container. initView sets it to Mode.BOTH, so pulling down and pulling
     * up each reach OnRefreshListener, and every list callback calls onRefreshComplete to end the
     * indicator.
     */
    public PullToRefreshScrollView refreshScrollView;
    private ScrollView scrollView;
    private CustomListView listView_zhiding;
    /**
     * Holds the two pager pages in a fixed order: index 0 is listVie_new and index 1 is
     * listVie_hot. setCurrentItem(0/1), setObjectForPosition and onPageSelected all assume this
     * order.
     */
    private ArrayList<ListView> pagerArray;
    private CustomListView listVie_new;
    private CustomListView listVie_hot;
    private Gson gson;
    private TextView tv_shuru;
    private LinearLayout fabu;

    private MainApplication app;

    private List<CheQuanBean.TopPlateBean> topPlate;

    /**
     * Tab clicks and onPageSelected write it. upDataListView, the enable/disable calls, onClick,
     * pinglun and dianzan read it to choose the list and the bean type to cast to.
     */
    public boolean isNew;       //判断viewpager里是新的还是热门

    /**
     * 1-based index of the last page requested for the new list. Load-more increments it before
     * the request, a refresh resets it to 1, and a failed load-more steps it back.
     */
    public int newsTime;
    /**
     * Same as newsTime, but for the hot list and getHotListData.
     */
    public int selectTime;
    private TalkNewAdapter talkNewAdapter;
    private TalkHotAdapter talkHotAdapter;
    /**
     * The adapter gets this list object, so it is only changed in place (clear, addAll). The row
     * click listener indexes it by position, which keeps rows and beans aligned.
     */
    private List<TalkNewBean.MessageBean> newList;
    private List<TalkHotBean.MessageBean> hotList;
    private LinearLayout chakan_more;
    private ImageView logo_image;
    private BBSHomeActivity bbsHomeActivity;
    /**
     * Set to false right after bindData, so the adapters and the pager adapter are built at most
     * once per fragment instance.
     */
    private boolean isFirst = true;     //是否第一次加载数据
    private CustomConfirmDialog progressDialog;
    private TextView progressDialogTip;
    private String content;
    private String title;
    private int isPicture;
    /**
     * Tracks whether the emoji grid in the publish popup is showing. The face button toggles it.
     */
    private boolean faceListIsShow = false;
    private GridView gridView;
    private String faceString;
    private String imageString = "";
    private ImageView faceImage;
    private AlertDialog.Builder builder;
    public OnRefreshListener onRefreshListener;
    private EditText titleView;
    private TextView cancelView;
    private TextView nameView;
    private TextView publishView;
    private EditText contentView;
    private ImageView xuxianImage;
    private ImageView selectImage;
    public TextView imageNumber;
    /**
     * A new popup is built on each showPubulishWindow call, and the view fields below are rebound
     * to it. submitData dismisses it after a successful post.
     */
    public CommonReplyUtils replyWindow;
    /**
     * Also the 0-based index in Bimp.tempSelectBitmap of the image being uploaded. It moves
     * forward after a success, an undecodable file, a missing file or a second failed attempt, and
     * returns to 0 only after a successful submit.
     */
    private int uptimes = 0;   //上传图片的个数
    /**
     * Attempt counter for the current image: 1 means first try and 2 means retry. After the second
     * failure it goes back to 1 and uptimes moves to the next image.
     */
    private int itimes = 1;
    private int photoNumbers;   //选择的图片的计数
    /**
     * Gathers the image names returned by the upload endpoint, each followed by a comma, e.g.
     * "a.jpg,b.jpg,". submitData removes the last comma, and a successful submit resets it to "".
     */
    private String imageNameString = "";

    private List<EmojyBean.EmojiBean.EmojiListBean> emojyList;
    /**
     * Maps each emoji phrase to its URL and is handed to both list adapters. It is filled before
     * the list requests run, but it stays null if the emoji fetch fails or returns no sets.
     */
    private HashMap<String, String> emojiMap;
    /**
     * Static, so every instance of the fragment shares one Volley queue. doUploadImage creates it
     * lazily with the application context.
     */
    public static RequestQueue mSingleQueue;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_talk, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initView reads getView(), which the lifecycle guarantees is non-null here because
        // onCreateView has already returned.
        super.onActivityCreated(savedInstanceState);
        // Bimp.tempSelectBitmap is a class-level list shared with the photo picker, so it is
        // emptied to drop any selection left from earlier use.
        clearPhoto();       //将照片取消
        bbsHomeActivity = (BBSHomeActivity) (getActivity());
        app = (MainApplication) getActivity().getApplication();
        ip = GetIPAddressUtils.getIPAddress(getActivity());  //IP地址
        gson = new Gson();
        newsTime = 1;
        selectTime = 1;
        isNew = true;
        newList = new ArrayList<>();
        hotList = new ArrayList<>();

        // Views must be bound before the requests below start, because every callback writes to
        // them.
        initView();
        //等待圈

        waitDialog = new CustomProgressDialog(getActivity(), R.anim.frame);
        waitDialog.setCanceledOnTouchOutside(false);
        waitDialog.show();

        // An empty application cache means the emoji set is fetched first, and getEmojyData starts
        // the three loads from its own callbacks. With a cached set, the map is built here and the
        // loads start at once. Either way, emojiMap is ready before bindData runs.
        if (app.getEmojyList().size() == 0) {

            getEmojyData();
        } else {

            emojyList = app.getEmojyList();
            emojiMap = new HashMap<>();
            for (int i = 0; i < emojyList.size(); i++) {

                // If a phrase appears twice, the later URL replaces the earlier one.
                emojiMap.put(emojyList.get(i).getPhrase(), emojyList.get(i).getEmojiUrl());
            }

            // 置顶帖子
            getTopData();

            // 最新
            getNewListData(1);

            // 热门
            getHotListData(1);
        }

        initListener();

    }

    /**
     * 获取表情包
     */
    private void getEmojyData() {

        // Returns "" when no user is stored, and the request is still sent with that value.
        String uid = (String) SPUserInfoUtil.get(getActivity(), "Uid", "");

        GetDataRequest request = new GetDataRequest();
        RequestParams params = new RequestParams();

        params.put("Uid", uid);
        params.put("Version", "");
        params.put("Source", 1);

        request.getData(UrlPath.BBS_GET_EMOJY, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String status, String message) {

                if (status.equals("true")) {

                    Gson gson = new Gson();
                    EmojyBean emojyBean = gson.fromJson(message, EmojyBean.class);
                    // Only the first emoji set in the response is used.
                    if (emojyBean.getEmoji().size() != 0) {

                        EmojyBean.EmojiBean emojiBean = emojyBean.getEmoji().get(0);
                        emojyList = emojiBean.getEmojiList();

                        emojiMap = new HashMap<>();
                        for (int i = 0; i < emojyList.size(); i++) {

                            emojiMap.put(emojyList.get(i).getPhrase(), emojyList.get(i).getEmojiUrl());
                        }
                    }
                } else {
                    ToastUtil.contantShow(context, message);
                }

                // The loads run whatever the status, so the lists still appear without emoji data.
                getTopData();
                getNewListData(1);
                getHotListData(1);

            }

            @Override
            public void fail(int status, String msg) {
                ToastUtil.contantShow(context, "网速有点小慢，请稍后再试");

                getTopData();
                getNewListData(1);
                getHotListData(1);
            }
        });
    }

    /**
     * 获取首页数据
     *
     * @param num
     */
    private void getNewListData(int num) {
        //默认返回10条数据
        GetDataRequest request = new GetDataRequest();
        RequestParams params = new RequestParams();
        // Type 1 selects the list shown on page 0; getHotListData sends type 3 to the same
        // endpoint.
        params.put("type", 1);
        params.put("pageIndex", num);
        params.put("pageSize", 10);
        params.put("Source", 1);
        request.getData(UrlPath.BBS_TALK, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String status, String message) {

                if (status.equals("true")) {

                    TalkNewBean talkNewBean = gson.fromJson(message, TalkNewBean.class);
                    List<TalkNewBean.MessageBean> beanList = talkNewBean.getMessage();
                    if (beanList.size() == 0 || beanList == null) {
                        ToastUtil.show(getActivity(), message);
                    }
                    // Appends without clearing even for page 1. A refresh clears newList in
                    // upDataListView before requesting page 1, and on start-up the list is still
                    // empty.
                    newList.addAll(beanList);
                    refreshScrollView.onRefreshComplete();
                    if (talkNewAdapter != null) {
                        talkNewAdapter.notifyDataSetChanged();
                    }
                    // 是新的列表还是热门列表,和解决刷新抖动问题
                    if (isNew) {
                        // Undoes the setEnabled(false) that OnRefreshListener applies before each
                        // refresh, on every success, error and failure path.
                        listVie_new.setEnabled(true);
                    } else {
                        listVie_hot.setEnabled(true);
                    }
                } else {

                    refreshScrollView.onRefreshComplete();
                    ToastUtil.contantShow(context, message);
                    // Rolls back a failed load-more. For example, pulling up from page 2 sets
                    // newsTime to 3; if page 3 fails, it returns to 2 so the next pull asks for
                    // page 3 again. The equality check stops a late response for an older page
                    // from moving the counter, and page 1 is never rolled back.
                    if (num > 1 && newsTime == num) {
                        newsTime--;
                    }
                    // 是新的列表还是热门列表,和解决刷新抖动问题
                    if (isNew) {
                        listVie_new.setEnabled(true);
                    } else {
                        listVie_hot.setEnabled(true);
                    }
                }
                //消失圈
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }

            }

            @Override
            public void fail(int status, String msg) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }

                refreshScrollView.onRefreshComplete();
                ToastUtil.contantShow(context, "请求数据失败,请检查网络");
                if (num > 1 && newsTime == num) {
                    newsTime--;
                }
                // 是新的列表还是热门列表,和解决刷新抖动问题
                if (isNew) {
                    listVie_new.setEnabled(true);
                } else {
                    listVie_hot.setEnabled(true);
                }
            }
        });
    }

    /**
     * 获取热转
     *
     * @param num
     */
    private void getHotListData(int num) {
        //默认返回10条数据
        GetDataRequest request = new GetDataRequest();
        RequestParams params = new RequestParams();
        // Type 3 for the hot list, same endpoint and page size as getNewListData.
        params.put("type", 3);
        params.put("pageIndex", num);
        params.put("pageSize", 10);
        params.put("Source", 1);
        request.getData(UrlPath.BBS_TALK, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String status, String message) {

                if (status.equals("true")) {

                    TalkHotBean talkHotBean = gson.fromJson(message, TalkHotBean.class);
                    List<TalkHotBean.MessageBean> messageBeanList = talkHotBean.getMessage();
                    if (messageBeanList.size() == 0 || messageBeanList == null) {
                        ToastUtil.contantShow(context, message);
                    }
                    // Unlike the new list, the hot list clears itself when page 1 arrives, so a
                    // refresh does not depend only on upDataListView having cleared it.
                    if (num == 1) {
                        hotList.clear();
                    }
                    hotList.addAll(messageBeanList);
                    refreshScrollView.onRefreshComplete();
                    if (talkHotAdapter != null) {
                        talkHotAdapter.notifyDataSetChanged();
                    }
                    // 是新的列表还是热门列表,和解决刷新抖动问题
                    if (isNew) {
                        listVie_new.setEnabled(true);
                    } else {
                        listVie_hot.setEnabled(true);
                    }
                } else {

                    refreshScrollView.onRefreshComplete();
                    // The server's error message is toasted only while the hot tab is current.
                    if (!isNew) {
                        ToastUtil.contantShow(context, message);
                    }
                    if (num > 1 && selectTime == num) {
                        selectTime--;
                    }
                    // 是新的列表还是热门列表,和解决刷新抖动问题
                    if (isNew) {
                        listVie_new.setEnabled(true);
                    } else {
                        listVie_hot.setEnabled(true);
                    }
                }
                // 第一次加载时将适配器赋值一次
                if (num == 1 && isFirst) {

                    // Both adapters and the pager are built once, from the first page-1 hot
                    // response. This happens on success, on a server-side error or on a
                    // network failure. Until then talkNewAdapter and talkHotAdapter are null,
                    // hence the null checks before notifyDataSetChanged.
                    bindData();

                    isFirst = false;
                }
                //消失圈
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }

            }

            @Override
            public void fail(int status, String msg) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
                // The failure path builds the adapters too, so the pager exists even when the
                // first hot request fails.
                if (num == 1 && isFirst) {
                    bindData();
                    isFirst = false;
                }


                refreshScrollView.onRefreshComplete();
                ToastUtil.contantShow(context, "请求数据失败,请检查网络");
                if (num > 1 && selectTime == num) {
                    selectTime--;
                }
                // 是新的列表还是热门列表,和解决刷新抖动问题
                if (isNew) {
                    listVie_new.setEnabled(true);
                } else {
                    listVie_hot.setEnabled(true);
                }
            }
        });
    }

    private CustomProgressDialog waitDialog;

    /**
     * 绑定新的和热门适配器
     */
    private void bindData() {

        //第一页
        talkNewAdapter = new TalkNewAdapter(getActivity(), newList, this, emojiMap);
        // The fragment is passed in, and onClick below reads the row bean from the tag of views
        // with ids bbs_ll_pinglun and bbs_ll_dianzan.
        listVie_new.setAdapter(talkNewAdapter);
        //listView的点击事件
        listVie_new.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), BBSDetailActivity.class);
                // The position indexes newList directly, which works because the adapter is backed
                // by the same list.
                intent.putExtra("bid", newList.get(position).getBid());
                intent.putExtra("title", newList.get(position).getTitle());
                intent.putExtra("repleyCount", newList.get(position).getRepleyCount());
                startActivity(intent);

            }
        });

        // Registers the new list as page 0; onPageSelected later passes the page index to
        // resetHeight.
        vp.setObjectForPosition(listVie_new, 0);

        //第二页热转
        talkHotAdapter = new TalkHotAdapter(getActivity(), this, hotList, emojiMap);
        listVie_hot.setAdapter(talkHotAdapter);
        listVie_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), BBSDetailActivity.class);
                intent.putExtra("bid", hotList.get(position).getBid());
                intent.putExtra("title", hotList.get(position).getTitle());
                intent.putExtra("repleyCount", hotList.get(position).getRepleyCount());
                startActivity(intent);
            }
        });

        vp.setObjectForPosition(listVie_hot, 1);

        // 两个界面的适配器
        BBSTalkPagerAdapter pagerAdapter = new BBSTalkPagerAdapter(pagerArray);
        // Tab taps can change isNew before the first hot response arrives, so the pager opens on
        // whichever tab is selected at that moment.
        vp.setAdapter(pagerAdapter);
        if (isNew) {
            vp.setCurrentItem(0);
        } else {
            // 显示热门的viewpaper
            vp.setCurrentItem(1);
        }


    }

    /**
     * 获取车圈的置顶帖和头部数据
     */
    private void getTopData() {

        GetDataRequest request = new GetDataRequest();
        RequestParams params = new RequestParams();
        // ForumID 6 is the same forum that submitData posts to.
        params.put("ForumID", 6);
        params.put("ParentID", 2);
        params.put("Source", 1);
        request.getData(UrlPath.BBS_TOP_URL, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String status, String message) {
                if (status.equals("true")) {
                    CheQuanBean cheQuanBean = gson.fromJson(message, CheQuanBean.class);
                    List<CheQuanBean.TopSectionDisplayBean> topSectionDisplay = cheQuanBean.getTopSectionDisplay();
                    text_cheqan.setText("说 说");
                    // Every count is read from the first element of topSectionDisplay, so a
                    // successful response needs at least one entry.
                    tizi_number.setText(topSectionDisplay.get(0).getBbsCount() + "");
                    hot_number.setText(topSectionDisplay.get(0).getReplyCount() + "");
                    jingpin_number.setText(topSectionDisplay.get(0).getBoutiqueCount() + "");

                    topPlate = cheQuanBean.getTopPlate();
                    // A new adapter is built on each refresh. The click listener reads the
                    // topPlate field, which is replaced each time, so taps always use the latest
                    // pinned list.
                    final ZhiDingAdapter zhiDingAdapter = new ZhiDingAdapter(getActivity(), topPlate);
                    listView_zhiding.setAdapter(zhiDingAdapter);
                    listView_zhiding.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            Intent intent = new Intent(getActivity(), BBSDetailActivity.class);
                            intent.putExtra("bid", topPlate.get(position).getBid());
                            intent.putExtra("title", topPlate.get(position).getTitle());
                            intent.putExtra("repleyCount", topPlate.get(position).getReplyCount()); //回复数
                            startActivity(intent);
                        }
                    });

                } else {
                    // Only the error path dismisses the wait dialog here; on success the list
                    // callbacks dismiss it.
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }

                    ToastUtil.contantShow(context, message);
                }
            }

            @Override
            public void fail(int status, String msg) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
                ToastUtil.contantShow(context, "请求数据失败,请检查网络");
            }
        });
    }

    /**
     * 初始化事件点击
     */
    private void initListener() {
        // Both publish entry points share one case in onClick.
        fabu.setOnClickListener(this);
        tv_shuru.setOnClickListener(this);

        //获取刷新列表
        PulltoRefreshDateLayout.newInstance().initLayoutDateView(refreshScrollView, getActivity());
        //利用回调刷新木块监听
        onRefreshListener = new OnRefreshListener();
        refreshScrollView.setOnRefreshListener(onRefreshListener);

        rl_zuixin.setFocusableInTouchMode(true);
        // Sets isNew and restyles the tabs, then setCurrentItem(0), which also triggers
        // onPageSelected when the page changes; onPageSelected applies the same styling and resets
        // the pager height.
        rl_zuixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isNew = true;
                rl_zuixin.setFocusableInTouchMode(true);    //新的特效显示
                rl_hot.setFocusableInTouchMode(false);
                text_zuixin.setTextColor(getResources().getColor(R.color.erji_topbar));
                iv_xin.setImageDrawable(getResources().getDrawable(R.drawable.orange_line));
                text_hot.setTextColor(getResources().getColor(R.color.select));
                iv_hot.setImageDrawable(getResources().getDrawable(R.drawable.blue_line));
                vp.setCurrentItem(0);

            }
        });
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

        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is the new list, and any other position is treated as hot.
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
                vp.setCurrentItem(position);
                vp.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Whenever a move event arrives while BBSHomeActivity reports isOpen, closeAnim is called.
        // Returning false leaves the touch to the scroll view, so scrolling still works.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                BBSHomeActivity bbsHomeActivity = (BBSHomeActivity) (getActivity());
                float downY = -1.0F;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = event.getY();
                        break;

                    case MotionEvent.ACTION_MOVE:

                        if (Math.abs(event.getY() - downY) > 0 && bbsHomeActivity.isOpen) {
                            bbsHomeActivity.closeAnim();
                        }
                        break;

                    default:
                        break;
                }
                return false;
            }
        });

    }

    // 上下滑动刷新的回调函数
    public class OnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            // 在滑动时禁止Listview的点击事件，防止抖动
            if (isNew) {
                listVie_new.setEnabled(false);
            } else {
                listVie_hot.setEnabled(false);
            }
            upDataListView(true);

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            if (isNew) {
                listVie_new.setEnabled(false);
            } else {
                listVie_hot.setEnabled(false);
            }
            upDataListView(false);
        }

    }

    /**
     * 列表更新
     *
     * @param isRefresh
     */
    public void upDataListView(boolean isRefresh) {
        // A refresh empties the current tab's list and notifies the adapter before the request, so
        // old rows vanish at once. It then reloads the header and page 1. A load-more raises the
        // counter first: with newsTime at 2, a pull-up requests page 3.
        if (isRefresh) {
            if (isNew) {
                newList.clear();
                if (talkNewAdapter != null) {
                    talkNewAdapter.notifyDataSetChanged();
                }
                newsTime = 1;
                getTopData();
                getNewListData(newsTime);
            } else {
                hotList.clear();
                if (talkHotAdapter != null) {
                    talkHotAdapter.notifyDataSetChanged();
                }
                selectTime = 1;
                getTopData();
                getHotListData(selectTime);
            }
        } else {
            if (isNew) {
                newsTime++;
                getNewListData(newsTime);
            } else {
                selectTime++;
                getHotListData(selectTime);
            }
        }
    }

    private void initView() {
        // Uses getView(), so it must only run after onCreateView has returned.
        text_cheqan = (TextView) getView().findViewById(R.id.tv_chequan_name);
        logo_image = (ImageView) getView().findViewById(R.id.iv_chequan);
        logo_image.setImageResource(R.drawable.talk);
        tizi_number = (TextView) getView().findViewById(R.id.tv_chequan_tizi_count);
        hot_number = (TextView) getView().findViewById(R.id.text_chequan_hot_num);
        jingpin_number = (TextView) getView().findViewById(R.id.tv_chequan_jingpin_num);
        listView_zhiding = (CustomListView) getView().findViewById(R.id.list_ding);
        rl_zuixin = (RelativeLayout) getView().findViewById(R.id.bbs_home_rl_new);
        rl_hot = (RelativeLayout) getView().findViewById(R.id.bbs_home_rl_hot);
        text_zuixin = (TextView) getView().findViewById(R.id.tv_bbs_zuixin);
        text_hot = (TextView) getView().findViewById(R.id.tv_bbs_jinghua);
        iv_xin = (ImageView) getView().findViewById(R.id.bbs_home_xin_baseline);
        iv_hot = (ImageView) getView().findViewById(R.id.bbs_home_hot_baseline);
        vp = (CustomHeightViewPager) getView().findViewById(R.id.bbs_home_viewpager);

        refreshScrollView = (PullToRefreshScrollView) getView().findViewById(R.id.scroll_pull);
        // BOTH turns on onPullDownToRefresh and onPullUpToRefresh.
        refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView = refreshScrollView.getRefreshableView();

        tv_shuru = (TextView) getView().findViewById(R.id.bbs_tv_shuru);
        fabu = (LinearLayout) getView().findViewById(R.id.bbs_fabu);


        pagerArray = new ArrayList<>();
        // Each page is inflated on its own from the same layout. The same id therefore finds a
        // different list view in each tree.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.bbs_home_listview, null);
        listVie_new = (CustomListView) view.findViewById(R.id.bbs_home_listview);
        pagerArray.add(listVie_new);
        View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.bbs_home_listview, null);
        listVie_hot = (CustomListView) view2.findViewById(R.id.bbs_home_listview);
        pagerArray.add(listVie_hot);
    }


    @Override
    public void onClick(View v) {
        // One handler serves the publish buttons and the comment and like views inside list rows.
        switch (v.getId()) {
            case R.id.bbs_tv_shuru:
            case R.id.bbs_fabu:
                String uid = (String) SPUserInfoUtil.get(getActivity(), "Uid", "");
                // An empty uid means no user is logged in: publishing shows a toast and opens
                // LoginActivity, while a like shows showTipDialog. Opening comments needs no
                // login.
                if (uid.equals("")) {
                    ToastUtil.contantShow(context, "请登录");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    showPubulishWindow();
                }

                break;

            case R.id.bbs_ll_pinglun:
                if (isNew) {
                    // The tag is cast to the bean type of the current tab, so the tapped row must
                    // belong to the list that isNew points to.
                    TalkNewBean.MessageBean messageBean = (TalkNewBean.MessageBean) v.getTag();
                    pinglun(messageBean);
                } else {
                    TalkHotBean.MessageBean messageBean = (TalkHotBean.MessageBean) v.getTag();
                    pinglun(messageBean);
                }
                break;

            case R.id.bbs_ll_dianzan:
                String uid1 = (String) SPUserInfoUtil.get(getActivity(), "Uid", "");
                if (uid1.equals("")) {

                    showTipDialog();
                } else {
                    if (isNew) {
                        TalkNewBean.MessageBean messageBean = (TalkNewBean.MessageBean) v.getTag();
                        dianzan(messageBean);
                    } else {
                        TalkHotBean.MessageBean messageBean = (TalkHotBean.MessageBean) v.getTag();
                        dianzan(messageBean);
                    }

                }

                break;

            default:
                break;
        }
    }

    /**
     * 发表说说对话框
     */
    private void showPubulishWindow() {

        // A new popup is built each time, and the view fields are rebound to it before the
        // listeners are attached.
        replyWindow = new CommonReplyUtils(getActivity());

        //点击后在软键盘上方显示

        replyWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        cancelView = replyWindow.getCancelView();
        nameView = replyWindow.getNameView();
        nameView.setText("说说");
        publishView = replyWindow.getPublishView();
        titleView = replyWindow.getTitleView();
        titleView.setVisibility(View.VISIBLE);
        xuxianImage = replyWindow.getXuxianImage();
        xuxianImage.setVisibility(View.VISIBLE);
        contentView = replyWindow.getCommentView();
        contentView.setHint("我来说两句...（最多1000字）");
        faceImage = replyWindow.getFaceImage();
        selectImage = replyWindow.getSelectImage();
        selectImage.setVisibility(View.VISIBLE);
        gridView = replyWindow.getGridView();

        // 添加图片的个数
        imageNumber = replyWindow.getImageNumber();
        imageNumber.setVisibility(View.VISIBLE);

        // 监听
        setOnclickListener();

        replyWindow.showPopupWindow(getActivity().getWindow().getDecorView());
    }

    /**
     * 发表说说的事件监听
     */
    private void setOnclickListener() {

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the selected photos, so cancelling the post also drops the chosen images.
                clearPhoto();  //清除照片的临时路径
                replyWindow.dismiss();
            }
        });

        publishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // isPublishing blocks repeat taps while a publish is pending. It is set in
                // submitData and cleared when the response arrives.
                if (!isPublishing) {
                    content = contentView.getText().toString().trim();
                    title = titleView.getText().toString().trim();

                    // Checks run in order: a title over 30 characters, empty content, then content
                    // over 1000 characters. An empty title passes, and a 31-character title is
                    // refused even when the content is valid.
                    if (title != null && title.length() > 30) {
                        ToastUtil.contantShow(context, "标题内容最多30字");
                    } else if (content == null || content.equals("")) {
                        ToastUtil.contantShow(context, "内容不能为空");

                    } else if (content.length() > 1000) {
                        ToastUtil.contantShow(context, "内容最多1000字");

                    } else if (bbsHomeActivity.imageString == null || bbsHomeActivity.imageString.length() == 0) {

                        submitData();
                    } else {

                        // 提交的是图片信息
                        showDialog();
                        doUploadPhoto(uptimes);
                    }
                }

            }
        });

        faceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Showing the grid first hides the soft keyboard so the two do not overlap.
                // Tapping again only hides the grid.
                if (faceListIsShow) {
                    gridView.setVisibility(View.GONE);
                    faceListIsShow = false;
                } else {
                    hideSoftInputView(faceImage);
                    popChatfaceView();
                    faceListIsShow = true;
                }
            }
        });

        // 添加图片
        selectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(bbsHomeActivity, EditPhotoActivity.class);
                // The activity starts the picker, so result 1229 is delivered to BBSHomeActivity
                // rather than to this fragment.
                bbsHomeActivity.startActivityForResult(intent, 1229);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private boolean isPublishing = false;

    /**
     * 发表说说的接口
     */
    private void submitData() {

        String uid = (String) SPUserInfoUtil.get(getActivity(), "Uid", "");
        // Set before the request, and every callback path clears it again.
        isPublishing = true;


        GetDataRequest request = new GetDataRequest();
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("ForumID", 6);
        params.put("Title", title);
        params.put("Content", content);
        // IsPicture comes from the host activity. Values 0 and 1 each send an image field, and any
        // other value sends none.
        params.put("IsPicture", bbsHomeActivity.isPicture);
        if (bbsHomeActivity.isPicture == 0) {
            params.put("iamges", "");
        }
        if (bbsHomeActivity.isPicture == 1) {
            // Drops the trailing comma, so "n1,n2," becomes "n1,n2". An empty string is sent
            // as it is.
            params.put("iamges", imageNameString.length() == 0 ? "" : imageNameString.substring(0, imageNameString.length() - 1));
        }
        // The IP address is read once in onActivityCreated and reused for every post.
        params.put("IP", ip);
        params.put("IsShowAddress", 0);
        params.put("Location", "");
        params.put("Remark", "");
        params.put("Source", 1);
        request.getData(UrlPath.BBS_ADDTHEME_SUBMITINFO, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String status, String message) {
                if (status.equals("true")) {

                    // On success the popup closes, the current tab reloads from page 1, and the
                    // image state is reset (activity imageString and isPicture, imageNameString,
                    // uptimes) for the next post.
                    replyWindow.dismiss();
                    // 刷新页面
                    upDataListView(true);
                    ToastUtil.contantShow(context, "发布成功");
                    isPublishing = false;
                    bbsHomeActivity.imageString = "";
                    bbsHomeActivity.isPicture = 0;
                    imageNameString = "";
                    uptimes = 0;
                } else {
                    isPublishing = false;
                    ToastUtil.contantShow(context, "发布失败");
                }
            }

            @Override
            public void fail(int status, String msg) {

                isPublishing = false;
                ToastUtil.contantShow(context, "网速有点小慢，请稍后再试");
            }
        });


    }


    /**
     * 弹出等待上传框
     */
    private void showDialog() {
        // The dialog is centred and full width, with its button hidden. doUploadPhoto writes
        // progress into progressDialogTip and dismisses the dialog when the chain ends.
        progressDialog = new CustomConfirmDialog(getActivity());
        Window dialogWindow = progressDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        progressDialogTip = (TextView) progressDialog.getMessage();
        progressDialogTip.setText("开始上传...");

        ((Button) progressDialog.getbutton()).setVisibility(View.GONE);
        progressDialog.show();
    }

    /**
     * 上传照片
     *
     * @param times
     */
    private void doUploadPhoto(int times) {


        // times is the 0-based index into Bimp.tempSelectBitmap and times + 1 the 1-based number for
        // the tip. For example, times 0 with 3 images shows "1/3".
        if (times < Bimp.tempSelectBitmap.size()) {

            progressDialogTip.setText("正在上传第" + (times + 1) + "/" + Bimp.tempSelectBitmap.size() + "张图片");
            //计算图片的大小，利用Android压缩图片的方法

            if (Bimp.tempSelectBitmap.get(times).getImagePath() != null) {

                compressPhoto(Bimp.tempSelectBitmap.get(times).getImagePath());

            } else {

                doUploadPhoto(times + 1);
            }


        } else {
            // Runs once times reaches the list size; with three images, indexes 0, 1 and 2 upload
            // and index 3 ends up here. The collected names are in imageNameString, so clearing
            // the selection before submitData does not lose them.
            deleteFile(new File(Environment.getExternalStorageDirectory()
                    + "/addTheme.jpg"));     //删除sd卡上面已经压缩过的照片
            progressDialog.dismiss();
            ToastUtil.contantShow(context, "上传完成");
            clearPhoto();

            //跳转到最后那个方法
            submitData();
        }

    }

    /**
     * 删除照片
     *
     * @param file
     */
    public void deleteFile(File file) {
        // A missing file is left alone, and the result of delete is ignored.
        if (file.exists()) { // 判断文件是否存在
            file.delete();
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInputView(ImageView faceImage) {
        InputMethodManager manager = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        // The keyboard is hidden only when the window's soft input mode is not already the hidden
        // state.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {

            manager.hideSoftInputFromWindow(faceImage.getWindowToken(), 0);
        }
    }

    /**
     * 弹出面板
     */
    private void popChatfaceView() {
        gridView.setVisibility(View.VISIBLE);

        // The grid shows app.getBitmaps(), but a tap reads the phrase from app.getEmojyList() at
        // the same position, so the two lists must share one order.
        FaceGVAdapter faceGVAdapter = new FaceGVAdapter(app.getBitmaps(), getActivity());
        gridView.setAdapter(faceGVAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The phrase text is inserted, not an image; the list adapters later use emojiMap
                // to turn phrases into pictures.
                faceString = app.getEmojyList().get(position).getPhrase();
                insertFace2EditView(contentView);
            }
        });
    }

    /**
     * 插入表情到editview当中
     *
     * @param editText
     */
    private void insertFace2EditView(EditText editText) {
        // The phrase goes in at the selection start. Selected text is kept, and the phrase is
        // placed before it.
        int index = editText.getSelectionStart();//获取光标所在位置
        Editable editable = editText.getText();
        editable.insert(index, faceString);//将选中表情的文字插入到光标所在位置

    }

    /**
     * 跳转到评论的界面
     *
     * @param object
     */
    private void pinglun(Object object) {
        Intent intent = new Intent(getActivity(), BBSDetailActivity.class);
        if (isNew) {
            TalkNewBean.MessageBean messageBean = (TalkNewBean.MessageBean) object;
            intent.putExtra("bid", messageBean.getBid());
            intent.putExtra("title", messageBean.getTitle());
            intent.putExtra("repleyCount", messageBean.getRepleyCount());
        } else {
            TalkHotBean.MessageBean messageBean = (TalkHotBean.MessageBean) object;
            intent.putExtra("bid", messageBean.getBid());
            intent.putExtra("title", messageBean.getTitle());
            intent.putExtra("repleyCount", messageBean.getRepleyCount());
        }
        startActivity(intent);
    }

    /**
     * 点赞接口
     */
    private void dianzan(Object obj) {
        // The bean is cast by isNew to read its bid, while the success callback checks the real
        // type with instanceof to update the right bean and adapter.
        int bid;
        if (isNew){
            TalkNewBean.MessageBean messageBean = (TalkNewBean.MessageBean) obj;
            bid = messageBean.getBid();
        }else {
            TalkHotBean.MessageBean messageBean = (TalkHotBean.MessageBean) obj;
            bid = messageBean.getBid();
        }
        String uid = (String) SPUserInfoUtil.get(getActivity(), "Uid", "");
        GetDataRequest request = new GetDataRequest();
        RequestParams params = new RequestParams();
        params.put("Bid", bid);
        params.put("Uid", uid);
        params.put("Source", 1);
        request.getData(UrlPath.ZanPost, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String status, String message) {

                if (status.equals("true")) {

                    // The count is raised locally instead of reloading the list: a bean at 4 likes
                    // shows 5 after a successful call.
                    if (obj instanceof TalkNewBean.MessageBean) {
                        TalkNewBean.MessageBean messageBean = (TalkNewBean.MessageBean) obj;
                        int likeCount = messageBean.getLikeCount();
                        likeCount++;
                        messageBean.setLikeCount(likeCount);
                        if (talkNewAdapter != null) {
                            talkNewAdapter.notifyDataSetChanged();
                        }
                    } else {
                        TalkHotBean.MessageBean messageBean = (TalkHotBean.MessageBean) obj;
                        int likeCount = messageBean.getLikeCount();
                        likeCount++;
                        messageBean.setLikeCount(likeCount);
                        if (talkHotAdapter != null) {
                            talkHotAdapter.notifyDataSetChanged();
                        }
                    }


                } else {
                    ToastUtil.contantShow(context, message);
                }
            }

            @Override
            public void fail(int status, String msg) {
                ToastUtil.contantShow(context, "请求数据失败,请检查网络");
            }
        });
    }

    /**
     * 提交图片接口
     */
    private void doUploadImage() {

        // The queue is created once, on the first upload, and reused after that.
        if (mSingleQueue == null) {
            mSingleQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        // The same fixed path that saveBitmapFile writes, so only one image is handled at a time
        // and each compression overwrites the previous one.
        final File pictureFile = new File(Environment.getExternalStorageDirectory() + "/addTheme.jpg");

        // A missing file counts as skipped: the chain moves to the next index without retrying.
        if (!pictureFile.exists()) {

            progressDialog.dismiss();
            ToastUtil.contantShow(context, "图片不存在");

            uptimes++;
            doUploadPhoto(uptimes);

        } else {
            List<File> files = new ArrayList<File>();
            files.add(pictureFile);
            String url = UrlPath.BBS_ADDTHEME_UPLOADPHOTO;
            Map<String, String> params = new HashMap<String, String>();
            // Sends the file as a multipart part named "f_file[]" with no extra form fields.
            MultipartRequest multipartRequest = new MultipartRequest(url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // response 解析json
                            try {
                                JSONObject json = new JSONObject(response);
                                // The "message" field of the response holds the stored image name,
                                // which is appended with a trailing comma.
                                String imageName = json.getString("message");

                                imageNameString = imageNameString + imageName + ",";

                                uptimes++;
                                doUploadPhoto(uptimes);


                            } catch (JSONException e) {
                                ToastUtil.contantShow(context, "" + e);
                                e.printStackTrace();

                                // A bad response gets one retry: itimes goes from 1 to 2 and the
                                // same index runs again, recompressing the image. A second failure
                                // raises uptimes, so for index 0 the toast reports image 1, and
                                // then the chain moves on.
                                if (itimes == 1) {

                                    itimes = 2;     //最多上传两次的机会

                                } else {

                                    uptimes++;      //改变上传的图片张数
                                    itimes = 1;     //改回上传图片的条数

                                    ToastUtil.contantShow(context, "网络状态不好,第" + uptimes + "张图片上传失败");

                                }
                                //执行下一个方法
                                doUploadPhoto(uptimes);  //改变上传图片张数

                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // Network errors follow the same rule: one retry on the same index, then skip
                    // to the next image with a toast giving its 1-based number.
                    if (itimes == 1) {

                        itimes = 2;     //最多上传两次的机会

                    } else {

                        uptimes++;      //改变上传的图片张数
                        itimes = 1;     //改回上传图片的条数

                        ToastUtil.contantShow(context, "网络状态不好,第" + uptimes + "张图片上传失败");

                    }
                    //执行下一个方法
                    doUploadPhoto(uptimes);  //改变上传图片张数

                }
            }, "f_file[]", pictureFile, params);
            mSingleQueue.add(multipartRequest);
        }

    }

    /**
     * 计算图片的大小，并将图片保存
     */
    private void compressPhoto(String picturePath) {

        // 压缩图片
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // This first decode reads only the image size into opts and allocates no pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picturePath, opts);

        // 计算inSampleSize
        opts.inSampleSize = calculateInSampleSize(opts, 300, 200);

        opts.inJustDecodeBounds = false;
        Bitmap bm = BitmapFactory.decodeFile(picturePath, opts);
        // A file that cannot be decoded is skipped, and the chain goes on with the next index.
        if (bm == null) {

            uptimes++;
            doUploadPhoto(uptimes);
            return;
        }
        // 再进行质量压缩
        Bitmap bitmap = MyBitmapUtils.comp(bm);

        saveBitmapFile(bitmap);

    }

    /**
     * 将照片保存
     *
     * @param bitmap
     */
    public void saveBitmapFile(Bitmap bitmap) {

        // The bitmap is written as JPEG at quality 100 and then recycled. doUploadImage runs after
        // the try block even when writing failed, and it checks whether the file exists.
        File file = new File(Environment.getExternalStorageDirectory()
                + "/addTheme.jpg");
        try {
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        doUploadImage(); //触发绑定图片的接口

    }

    /**
     * 图片缩放
     *
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // The larger of the two rounded ratios wins. For a 1200 by 800 image both ratios are 4, so
        // the factor is 4. For 3000 by 1000 the width ratio 10 beats the height ratio 5. Because
        // of rounding, a 400-wide image gives 1 (1.33) and a 450-wide image gives 2 (1.5).
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
        }
        return inSampleSize;
    }

    /**
     * 清除照片的路径
     */
    private void clearPhoto() {
        // Removes from the front until the list is empty, clearing the shared selection in place.
        while (Bimp.tempSelectBitmap.size() != 0) {
            Bimp.tempSelectBitmap.remove(0);
        }
    }

    /**
     * 提示
     */
    private void showTipDialog() {
        // One builder is kept and reused; the title, message and both buttons are set again on
        // every call before show.
        if (builder == null) {

            builder = new AlertDialog.Builder(getActivity());
        }
        builder.setTitle("系统提示");
        builder.setMessage("请先登录");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared selection, so photos picked for an unsent post do not outlive the
        // fragment.
        clearPhoto();
        System.gc();
    }
}
