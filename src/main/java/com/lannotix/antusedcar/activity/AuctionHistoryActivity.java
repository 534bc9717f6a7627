/*
 * Shows the signed-in user's auction history as a paged list: pull-down reloads from page 1 and
 * pull-up appends the next page. Both gestures go through changeList, which moves the page counter
 * addtimes and calls requestAuctionHistoryData. That method's callback merges the reply into the
 * shared list and either binds a new AuctionDynamicAdapter or refreshes the existing one. When a
 * later page fails, the counter is stepped back, so the next pull-up asks for the same page again.
 */
package com.lannotix.antusedcar.activity;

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
import com.lannotix.antusedcar.adapter.AuctionDynamicAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.bbs.tools.GetDataRequest;
import com.lannotix.antusedcar.bbs.tools.UrlPath;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.entity.AuctionDynamicEntity;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞拍-- 历史拍卖
 */

public class AuctionHistoryActivity extends BaseActivity implements View.OnClickListener {

    private TextView title;
    private ImageView backImage;
    /**
     * Backing rows for the adapter. It is created on the first successful reply and afterwards
     * only changed in place (clear/addAll), because the adapter keeps this same list object.
     */
    private List<AuctionDynamicEntity.MessageBean> list;
    private AuctionDynamicAdapter mAdapter;
    private PullToRefreshListView pullToRefreshListView;
    /**
     * 1-based index of the last page requested; the page size is fixed at 10 in
     * requestAuctionHistoryData.
     */
    private int addtimes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // title is only assigned in initView, so this relies on super.onCreate having run initView
        // first; otherwise setText throws NullPointerException.
        initTitle();
    }

    private void initTitle() {
        title.setText("竞拍历史");
    }

    @Override
    protected int getContentViewId() {
        return R.layout.auction_history_activity;
    }

    @Override
    protected void initVariable() {
    }

    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.erji_title_text);
        backImage = (ImageView) findViewById(R.id.erji_back_image);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.auction_history_list);
    }

    @Override
    protected void initGetData() {
        AddRefresh();
        // Starting at page 1 makes the first reply replace the rows rather than append to them.
        addtimes = 1;
        requestAuctionHistoryData(addtimes);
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
     * 添加下拉刷新
     */
    private void AddRefresh() {
        PulltoRefreshDateLayout.newInstance().initLayoutDateView(pullToRefreshListView, AuctionHistoryActivity.this);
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

        // BOTH turns on pull-down and pull-up, which is what lets onPullUpToRefresh page forward.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    /**
     * true means pull-down: restart at page 1 and drop the rows already shown. false means
     * pull-up: fetch the next page and append it. Clearing happens when the page 1 reply arrives.
     */
    private void changeList(boolean flag) {
        PulltoRefreshDateLayout.newInstance().initLayoutDateView(pullToRefreshListView, AuctionHistoryActivity.this);
        if (flag) {
            addtimes = 1;
        } else {
            addtimes++;
        }
        requestAuctionHistoryData(addtimes);
    }

    /**
     * The callback captures the page number passed in, so each reply is judged by the page it was
     * requested for even if the field has moved since. Writes to the counter go through
     * AuctionHistoryActivity.this.addtimes.
     */
    private void requestAuctionHistoryData(final int addtimes) {
        // Uid comes from the stored user info and defaults to an empty string when none is saved.
        String uid = (String) SPUserInfoUtil.get(this, "Uid", "");
        GetDataRequest request = new GetDataRequest();
        RequestParams params = new RequestParams();
        params.put("Uid", uid);
        params.put("pageIndex", addtimes);
        params.put("pageSize", 10);
        params.put("Source",1);
        request.getData(UrlPath.BBS_AUCTION_HISTORY, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String statusCode, String responseString) {
                // Success is reported as the string "true"; any other value means responseString
                // is an error text, which is shown as a toast.
                if (statusCode.equals("true")) {
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    Gson gson = new Gson();
                    AuctionDynamicEntity dynamicRecordingBean = gson.fromJson(responseString, AuctionDynamicEntity.class);
                    List<AuctionDynamicEntity.MessageBean> mList = dynamicRecordingBean.getMessage();
                    // Only a page 1 reply clears the rows, so the old rows stay on screen until
                    // fresh data arrives.
                    if (addtimes == 1) {
                        list.clear();
                    }
                    list.addAll(mList);
                    // Every branch ends the refresh so the pull indicator stops.
                    if (pullToRefreshListView != null) {
                        pullToRefreshListView.onRefreshComplete();
                    }
                    if (mAdapter == null) {
                        mAdapter = new AuctionDynamicAdapter(list, AuctionHistoryActivity.this);
                        pullToRefreshListView.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    toastMessage(responseString);
                    // Roll the counter back after a failed later page. At page 3 a pull-up asks
                    // for page 4; if that fails, addtimes returns to 3 and the next pull-up asks
                    // for 4 again.
                    if (addtimes > 1) {
                        AuctionHistoryActivity.this.addtimes = addtimes - 1;
                    } else if (list != null && mAdapter != null) {
                        list.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    if (pullToRefreshListView != null) {
                        pullToRefreshListView.onRefreshComplete();
                    }
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                // Same rollback as the error branch, but a failed page 1 here keeps the rows
                // already shown.
                if (addtimes > 1) {
                    AuctionHistoryActivity.this.addtimes = addtimes - 1;
                }
                if (pullToRefreshListView != null) {
                    pullToRefreshListView.onRefreshComplete();
                }
                toastMessage(statusMsg);
            }
        });
    }
}
