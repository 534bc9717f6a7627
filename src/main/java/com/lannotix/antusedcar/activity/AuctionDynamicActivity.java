/*
 * Lists auction activity in a pull-to-refresh list, loading it from UrlPath.BBS_AUCTION_DYNAMIC
 * ten items per page. Setup attaches the refresh listeners and requests page 1. Pulling down
 * resets addtimes to 1 and clears the shared list before requesting; pulling up increments
 * addtimes and requests the next page. Each successful response is parsed with Gson and appended
 * to that same list, which the adapter created on the first success displays. Success, a refusal
 * from the server and a failure all end the refresh animation.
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

import java.util.ArrayList;
import java.util.List;

public class AuctionDynamicActivity extends BaseActivity implements View.OnClickListener {
    private PullToRefreshListView pullToRefreshListView;
    private TextView title;
    private ImageView backImage;
    private AuctionDynamicAdapter mAdapter;
    /**
     * Shared rows: created on the first successful response, appended to by every page and cleared
     * on pull-down. The adapter holds this same instance, so the list must be cleared and
     * refilled, never replaced.
     */
    private List<AuctionDynamicEntity.MessageBean> list;
    private int addtimes; //请求的页数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // title is only bound once the base onCreate has run initView, so initTitle has to come
        // after this call.
        super.onCreate(savedInstanceState);
        //进行头部的初始化的内容
        initTitle();
    }

    private void initTitle() {
        title.setText("竞拍动态");
    }

    @Override
    protected int getContentViewId() {
        return R.layout.auction_dynamic_activity;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.erji_title_text);
        backImage = (ImageView) findViewById(R.id.erji_back_image);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.auction_dynamic_list);
    }

    @Override
    protected void initGetData() {
        AddRefresh();
        // Pages count from 1, and the first load asks for page 1.
        addtimes = 1;
        requestAuctionDynamicData(addtimes);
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.erji_back_image:
                finish();
                break;
        }
    }

    /**
     * 刷新布局
     */
    private void AddRefresh() {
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
        // BOTH enables the pull-down gesture (reload from page 1) and the pull-up gesture (append
        // the next page).
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    /**
     * 根据刷新的类型来改变页面及进行数据的请求
     */
    private void changeList(boolean b) {
        PulltoRefreshDateLayout.newInstance().initLayoutDateView(pullToRefreshListView, this);
        // Pull-down: go back to page 1 and empty the list now, so the reload does not append onto
        // old rows; the adapter is told at once so it does not keep showing rows that are gone.
        if (b) {
            addtimes = 1;
            if (list != null) {
                list.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // Pull-up: after pages 1 and 2 have loaded, addtimes becomes 3 and page 3 is
            // requested.
            addtimes++;
        }
        requestAuctionDynamicData(addtimes);
    }

    /**
     * 请求竞拍动态
     * @param i 页数
     */
    private void requestAuctionDynamicData(int i) {
        GetDataRequest request = new GetDataRequest();
        RequestParams params = new RequestParams();
        params.put("pageIndex", i);
        // pageSize stays 10 on every request; only pageIndex changes between calls.
        params.put("pageSize", 10);
        params.put("Source", 1);
        request.getData(UrlPath.BBS_AUCTION_DYNAMIC, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String status, String content) {
                // status arrives as a string, and only the exact value "true" counts as success;
                // anything else is treated as a refusal, with content shown as the message.
                if (status.equals("true")) {
                    // Created lazily, so it stays null until a first successful response.
                    if (list == null) {
                        list = new ArrayList<AuctionDynamicEntity.MessageBean>();
                    }
                    Gson gson = new Gson();
                    // content is parsed as a whole AuctionDynamicEntity, and its message list
                    // holds this page's rows, which are appended after any earlier pages.
                    AuctionDynamicEntity dynamicRecordingBean = gson.fromJson(content, AuctionDynamicEntity.class);
                    List<AuctionDynamicEntity.MessageBean> mList = dynamicRecordingBean.getMessage();
                    list.addAll(mList);
                    if (pullToRefreshListView != null) {
                        // Every branch, including the fail callback, ends the refresh state so the
                        // pull indicator does not keep spinning.
                        pullToRefreshListView.onRefreshComplete();
                    }
                    // The adapter is built once around the shared list on the first success; later
                    // pages only notify, because the adapter already holds the grown list.
                    if (mAdapter == null) {
                        mAdapter = new AuctionDynamicAdapter(list, AuctionDynamicActivity.this);
                        pullToRefreshListView.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    toastMessage(content);
                    if (pullToRefreshListView != null) {
                        pullToRefreshListView.onRefreshComplete();
                    }
                }
            }
            @Override
            public void fail(int status, String errorMsg) {
                // On failure no rows change and addtimes keeps its value; only the refresh state
                // ends and the error is shown.
                if (pullToRefreshListView != null) {
                    pullToRefreshListView.onRefreshComplete();
                }
                toastMessage(errorMsg);
            }
        });
    }
}
