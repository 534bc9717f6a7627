/*
 * Shows the signed-in user's forum activity records as a paged pull-to-refresh list whose items
 * can show emoji images. On setup it shows a loading dialog, fetches the emoji catalogue and wires
 * the refresh listener. Each outcome of the emoji call then requests the first page, so the
 * phrase-to-URL map is filled, or left null, before the adapter is built. Pull-down clears the
 * shared list and reloads page 1, and pull-up asks for the next page. Each page response appends
 * to the same list that the adapter was created with.
 */
package com.lannotix.antusedcar.bbs.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.bbs.adapter.DynamicRecordAdapter;
import com.lannotix.antusedcar.bbs.javabean.DynamicRecordingBean;
import com.lannotix.antusedcar.bbs.javabean.EmojyBean;
import com.lannotix.antusedcar.bbs.tools.GetDataRequest;
import com.lannotix.antusedcar.bbs.tools.UrlPath;
import com.lannotix.antusedcar.custom.CustomProgressDialog;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicRecordingActivity extends BaseActivity implements View.OnClickListener {

    private TextView title;
    private ImageView backImage;
    private PullToRefreshListView pullToRefreshListView;
    private DynamicRecordAdapter mAdapter;

    private GetDataRequest request;

    /**
     * Page index sent as pageIndex: set to 1 on setup and pull-down, and raised by one on each
     * pull-up.
     */
    private int addtimes;
    /**
     * Every loaded page accumulates here; it is created on the first successful response and
     * passed to the adapter when that is built.
     */
    private List<DynamicRecordingBean.MessageBean> list;

    //表情
    private List<EmojyBean.EmojiBean.EmojiListBean> emojyList;
    private Map<String, String> emojiMap;//表情名称与地址

    //加载动画
    private CustomProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // title must already have been looked up by initView, or setText here has no view to write
        // to.
        initTitle();
    }

    /**
     * 显示加载动画
     */
    private void showDialog() {
        dialog = new CustomProgressDialog(this, R.anim.frame);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        title.setText("动态记录");
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dynamic_record_activity;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.erji_title_text);
        backImage = (ImageView) findViewById(R.id.erji_back_image);

        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.dynamic_record_list);

    }

    @Override
    protected void initGetData() {
        // The loading dialog stays up until a page response or failure dismisses it in
        // requestDynamicrecordData.
        showDialog();
        getEmojyData();
        AddRefresh();
        addtimes = 1;
    }

    /**
     * 获取表情数据
     */
    private void getEmojyData() {
        request = new GetDataRequest();
        RequestParams params = new RequestParams();
        params.put("Uid", (String) SPUserInfoUtil.get(this, "Uid", ""));
        params.put("Version", "");
        params.put("Source", 1);
        request.getData(UrlPath.BBS_GET_EMOJY, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String statusCode, String responseString) {
                // Only the string "true" counts as success; any other status shows the response
                // text as a message and still loads the list.
                if (statusCode.equals("true")) {
                    Gson gson = new Gson();
                    EmojyBean emojyBean = gson.fromJson(responseString, EmojyBean.class);

                    // The map is built from the first emoji group only, keyed by phrase; with no
                    // groups it stays null and the adapter receives null.
                    if (emojyBean.getEmoji() != null && emojyBean.getEmoji().size() > 0) {
                        emojyList = emojyBean.getEmoji().get(0).getEmojiList();

                        emojiMap = new HashMap<String, String>();
                        for (int i = 0; i < emojyList.size(); i++) {
                            emojiMap.put(emojyList.get(i).getPhrase(), emojyList.get(i).getEmojiUrl());
                        }
                    }
                    // Each of the success, error and failure paths calls this, so the list always
                    // loads whether or not emojis arrived.
                    requestDynamicrecordData(addtimes);
                } else {
                    toastMessage(responseString);
                    requestDynamicrecordData(addtimes);
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                toastMessage("网速有点小慢，请稍后再试");
                requestDynamicrecordData(addtimes);
            }
        });
    }

    @Override
    protected void initWidgetListener() {
        backImage.setOnClickListener(this);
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.erji_back_image:
                finish();
                break;
        }
    }

    /**
     * 下拉刷新,上翻加载数据
     */
    private void AddRefresh() {
        // Reapplied before every refresh as well (see changeList), so the header text is refreshed
        // each time.
        PulltoRefreshDateLayout.newInstance().initLayoutDateView(pullToRefreshListView, this);

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                changeList(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                changeList(false);
            }
        });
        // BOTH enables pull-down (refresh) and pull-up (next page) on the same list.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    /**
     * 改变列表的数据
     *
     * @param refresh true为刷新数据，false为加载数据
     */
    private void changeList(boolean refresh) {
        // The same layout setup is repeated here so the pull header is current for this refresh.
        PulltoRefreshDateLayout.newInstance().initLayoutDateView(pullToRefreshListView, this);
        if (refresh) {
            addtimes = 1;
            // Clearing the list and notifying first makes the old items vanish at once, and page 1
            // then fills an empty list instead of adding duplicates.
            if (list != null) {
                list.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // Example: after the first page, two pull-ups request pageIndex 2 and then 3.
            addtimes++;
        }
        requestDynamicrecordData(addtimes);
    }

    /**
     * 获取动态数据
     *
     * @param addtimes 页码
     */

    private void requestDynamicrecordData(int addtimes) {
        GetDataRequest request = new GetDataRequest();
        RequestParams params = new RequestParams();
        params.put("Uid", (String) SPUserInfoUtil.get(this, "Uid", ""));
        params.put("pageIndex", addtimes);
        // Fixed page size of 10 items per request.
        params.put("pageSize", 10);
        params.put("Source", 1);
        request.getData(UrlPath.BBS_GETDYNAMIC_RECORDING, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String statusCode, String responseString) {

                // Dismissed on every response, since the dialog is only shown once at setup and
                // later requests reuse this path.
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (statusCode.equals("true")) {
                    if (list == null) {
                        list = new ArrayList<DynamicRecordingBean.MessageBean>();
                    }

                    Gson gson = new Gson();
                    DynamicRecordingBean dynamicRecordingBean = gson.fromJson(responseString, DynamicRecordingBean.class);
                    List<DynamicRecordingBean.MessageBean> mList = dynamicRecordingBean.getMessage();
                    // New items are appended, so page 2 follows page 1; a pull-down cleared the
                    // list beforehand.
                    list.addAll(mList);

                    if (pullToRefreshListView != null) {
                        // Stops the pull header or footer animation on every path, including
                        // errors and failures.
                        pullToRefreshListView.onRefreshComplete();
                    }
                    // The first successful response creates the adapter and attaches it; later
                    // responses only tell it the data changed.
                    if (mAdapter == null) {
                        mAdapter = new DynamicRecordAdapter(list, DynamicRecordingActivity.this, emojiMap);
                        pullToRefreshListView.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // A non-success answer on page 1 shows the server text; on a later page it is
                    // read as "no more items".
                    if (addtimes == 1) {
                        toastMessage(responseString);
                    } else {
                        toastMessage("没有更多了");
                    }
                    if (pullToRefreshListView != null) {
                        pullToRefreshListView.onRefreshComplete();
                    }
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                // The network-failure path also dismisses the dialog and ends the refresh
                // animation, so the list does not stay stuck in a loading state.
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (pullToRefreshListView != null) {
                    pullToRefreshListView.onRefreshComplete();
                }
                toastMessage(statusMsg);
            }
        });
    }

}
