/*
 * Shows a store's cars on sale in a grid that can be pulled down to refresh and pulled up for
 * more, fetched ten at a time for the store id passed in the intent. initGetData creates the
 * handler and asks for page 1. Each successful reply goes through UnparsedData into the shared
 * list and then messages the handler: the first reply (what 1) builds the grid, adapter and
 * listeners, and later replies (what 2) only end the refresh and redraw. Pull gestures call
 * changeList, which moves addtimes and fetches again, failed replies step addtimes back, and
 * tapping a car opens its detail screen.
 */
package com.lannotix.antusedcar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.adapter.StarCarMoreAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.custom.CustomGridView;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.StarCarMoreEntity;
import com.lannotix.antusedcar.entity.StartCarMoreEnInfo;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.LinkedList;

/**
 * 商家详情-在售车辆
 */
public class StoreZaishouCarActivity extends BaseActivity implements View.OnClickListener{
   /**
    * Looked up only when the first parsed reply is handled, so it is null until then; later uses
    * either test for null or run after that set-up message.
    */
   private PullToRefreshGridView pullToRefreshGridView;
   /**
    * Rows behind the adapter; created on the first parsed reply and then reused, so the adapter
    * and the item click handler always read this same instance.
    */
   private LinkedList<StarCarMoreEntity> list;
   private StarCarMoreAdapter adapter;
   /**
    * addtimes is the 1-based page index last requested; carPid and carStoreid hold the values of
    * the last tapped car.
    */
   private int addtimes,carPid,carStoreid;
   private String nameString;
   private TextView titleTextView,backTextView;
   private ImageView 	backImageView;
   private CustomGridView customGridView;
   /**
    * Stays true until the first reply is parsed, and picks which handler message is sent: 1 for
    * the one-time set-up, 2 for a plain redraw.
    */
   private Boolean first = true;
   private Handler handler;
   private int storeid;

    @Override
    protected int getContentViewId() {
        return R.layout.mx_car_more;
    }

    @Override
    protected void initVariable() {

    }

    private void initTopbar() {
        titleTextView.setText("全部在售车辆");
    }

    @Override
    protected void initView() {
        backImageView = (ImageView) findViewById(R.id.erji_back_image);
        titleTextView = (TextView) findViewById(R.id.erji_title_text);
        backTextView = (TextView) findViewById(R.id.erji_back_text);
    }

    @Override
    protected void initGetData() {
        initTopbar();
        // The handler must exist before the first request goes out, because UnparsedData posts to
        // it as soon as a reply is parsed.
        handler=new UIHandler();
        addtimes=1;
        getData(addtimes);
    }

    @Override
    protected void initWidgetListener() {
        backImageView.setOnClickListener(this);
        backTextView.setOnClickListener(this);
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
        switch (v.getId()){
            case R.id.erji_back_image:
            case R.id.erji_back_text:
                finish();
                break;
        }
    }


    /**
     * 初始化商家在售车辆
     */
    @SuppressLint("HandlerLeak")
    private class UIHandler extends Handler {

        /**
         * Message 1 builds the grid around list once; message 2 relies on that having happened and
         * only stops the refresh spinner and redraws from the updated list.
         */
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (null==list){
                        toastMessage("没有数据");
                    }else {
                        // On the first message the grid has not been looked up yet, so there is no
                        // refresh to end.
                        if (pullToRefreshGridView != null) {
                            pullToRefreshGridView.onRefreshComplete();
                        }
                        pullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.starcar_freshview);
                        // The adapter is handed the list itself, so later addAll and clear calls
                        // show up after notifyDataSetChanged without a new adapter.
                        adapter = new StarCarMoreAdapter(StoreZaishouCarActivity.this, list);
                        // 加载数据
                        pullToRefreshGridView.setAdapter(adapter);
                        PulltoRefreshDateLayout.newInstance().initLayoutDateView(pullToRefreshGridView, StoreZaishouCarActivity.this);
                        pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

                            // 下拉刷新
                            @Override
                            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                                changeList(true);
                            }

                            // 上拉加载更多
                            @Override
                            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                                changeList(false);
                            }
                        });
                        // BOTH enables pull-down and pull-up, so both callbacks above can fire.
                        pullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
                        pullToRefreshGridView.setOnItemClickListener(new OnItemClickListenerImpl());
                    }

                    break;
                case 2:
                    pullToRefreshGridView.onRefreshComplete();
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }




    /**
     * 刷新和拉取更多数据的实现
     *
     * @param paramBoolean
     *            刷新方式
     *            true：下拉刷新
     *            false: 上拉加载更多
     */
    private void changeList(boolean paramBoolean) {
        // 刷新之前，显示“正在加载中...”
        PulltoRefreshDateLayout.newInstance().initLayoutDateView(pullToRefreshGridView, this);
        // Pull-down goes back to page 1, and the list is cleared once that page arrives, so the
        // fresh page replaces the old rows. Pull-up asks for the next page and appends it. For
        // example, after two pull-ups addtimes is 3, which requests items 21 to 30.
        if (paramBoolean) {
            addtimes=1;
        } else {
            addtimes=addtimes+1;
        }
        getData(addtimes);
    }



    /**
     * 解析数据
     */
    public void UnparsedData(String SMSmessage) {
        // Created lazily here, so list stays null until the first successful reply, and the
        // failure paths test for that.
        if(list==null){
            list = new LinkedList<StarCarMoreEntity>();
        }
        Gson gson=new Gson();
        // The JSON is read as StartCarMoreEnInfo, whose message field holds this page's cars.
        StartCarMoreEnInfo result=gson.fromJson(SMSmessage, new TypeToken<StartCarMoreEnInfo>() {
        }.getType());
        // Pages build up in the list; page 1 replaces whatever was there.
        if (addtimes == 1) {
            list.clear();
        }
        // Page 2 and later are appended after the rows already shown; for example, 10 rows plus a
        // full page of 10 gives 20.
        list.addAll(result.getMessage());
        if(first){
            first=false;
            Message msg=new Message();
            msg.what=1;
            handler.sendMessage(msg);
        } else{
            Message msg=new Message();
            msg.what=2;
            handler.sendMessage(msg);
        }
    }
    /**
     * 条目监听
     *
     */
    private class OnItemClickListenerImpl implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View paramView, int positon,
                                long id) {
            // position is used directly as an index into list; the car's pid, storeid and name go
            // to StarCarDetailActivity under the extra keys shown.
            carPid = list.get(positon).getPid();
            carStoreid = list.get(positon).getStoreid();
            nameString = list.get(positon).getName(); // 车辆名称
            Intent intent = new Intent(StoreZaishouCarActivity.this,
                    StarCarDetailActivity.class);
            intent.putExtra("pid", carPid);
            intent.putExtra("name", nameString);
            intent.putExtra("storeid", carStoreid);
            StoreZaishouCarActivity.this.startActivity(intent);
        }
    }

    /**
     * 获取全部的车辆信息
     *
     */
    protected void getData(int addtimes) {

        DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
        RequestParams params=new RequestParams();
        // pageIndex is the 1-based page and pageSize fixes 10 cars per page.
        params.put("pageIndex",addtimes);
        params.put("pageSize",10);
        // The store page sends its id: this store's cars on sale, as the store page's own grid asks for them.
        params.put("storeId", getIntent().getIntExtra("storeid", 1));
        request.getData(UrlUtils.GETProduct,params,
                new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
                    @Override
                    public void success(String statusCode, String SMSmessage) {
                        // Only the status string "true" is parsed; any other status ends the refresh,
                        // and an empty page 1 empties the list.
                        if (statusCode.equals("true")) {
                            UnparsedData(SMSmessage); // 接口调用成功后调用来获取里面的数据
                        } else {
                            // A rejected later page steps addtimes back so the next pull-up asks
                            // for the same page again: at 3 it returns to 2, and pulling up
                            // requests 3 once more.
                            if (StoreZaishouCarActivity.this.addtimes > 1) {
                                StoreZaishouCarActivity.this.addtimes--;
                            } else if (list != null && adapter != null) {
                                list.clear();
                                adapter.notifyDataSetChanged();
                            }
                            if (pullToRefreshGridView != null) {
                                pullToRefreshGridView.onRefreshComplete();
                            }
                        }

                    }

                    @Override
                    public void fail(int statusCode, String statusMsg) {
                        // Every transport failure shows the same toast, on page 1 as well as later
                        // pages.
                        toastMessage("无更多车辆信息");
                        // Same step-back as for a rejected reply, so a failed pull-up does not
                        // skip a page.
                        if (StoreZaishouCarActivity.this.addtimes > 1) {
                            StoreZaishouCarActivity.this.addtimes--;
                        }
                        if (pullToRefreshGridView != null) {
                            pullToRefreshGridView.onRefreshComplete();
                        }
                    }
                });
    }
}
