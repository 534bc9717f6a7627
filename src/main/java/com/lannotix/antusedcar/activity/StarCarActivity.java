/*
 * Lists star vehicles in a pull-to-refresh grid, loading them ten per page from the server, and
 * opens a detail screen for a tapped item. initGetData requests page 1. Each successful response
 * is parsed with Gson and appended to one shared LinkedList, and then a message to UIHandler
 * updates the UI. The first message builds the grid, adapter and pull listeners, and later ones
 * only end the refresh and update the adapter. Pulling down resets to page 1 and empties the list,
 * pulling up asks for the next page, and addtimes tracks which page to request.
 */
package com.lannotix.antusedcar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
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
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.StarCarMoreEntity;
import com.lannotix.antusedcar.entity.StartCarMoreEnInfo;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.LinkedList;

/**
 * 明星车辆
 */
public class StarCarActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backImageView;
    private TextView titleTextView, backTextView;

    private PullToRefreshGridView pullToRefreshGridView;
    private StarCarMoreAdapter mAdapter;
    /**
     * Created on the first parsed page and shared with the adapter, so it is changed in place and
     * the adapter is notified rather than given a new list.
     */
    private LinkedList<StarCarMoreEntity> list;

    /**
     * The page to request, starting at 1; a pull-up raises it before the request and a failed
     * request rolls it back.
     */
    private int addtimes;
    private Handler handler;
    /**
     * True until the first successful parse; it chooses message 1, which builds the grid, over
     * message 2, which updates it.
     */
    private Boolean first = true;
    private int carPid;
    private int carStoreid;

    private String nameString;

    @Override
    protected int getContentViewId() {
        return R.layout.mx_car_more;
    }

    @Override
    protected void initVariable() {

    }

    private void initTopbar() {
        titleTextView.setText("明星车辆");
    }

    @Override
    protected void initView() {
        backImageView = (ImageView) findViewById(R.id.erji_back_image);
        titleTextView = (TextView) findViewById(R.id.erji_title_text);
        backTextView = (TextView) findViewById(R.id.erji_back_text);

    }

    /**
     * pageIndex takes the addtimes value and pageSize is fixed at 10.
     */
    protected void getData(int addtimes) {
        DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
        RequestParams params = new RequestParams();

        params.put("pageIndex", addtimes);
        params.put("pageSize", 10);
        request.getData(UrlUtils.STAR_CARLIST_MORE, params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
            @Override
            public void success(String statusCode, String responseString) {
                if (statusCode.equals("true")) {
                    UnparsedData(responseString);
                } else {
                    toastMessage("暂无更多信息");
                    // The grid is null until the first page has been shown, hence the check.
                    if (pullToRefreshGridView != null) {
                        pullToRefreshGridView.onRefreshComplete();
                    }
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                // Undoes the pull-up increment: a failure at page 3 sets it back to 2, so the next
                // pull-up retries page 3. Page 1 is never lowered.
                if (StarCarActivity.this.addtimes > 1) {
                    StarCarActivity.this.addtimes--;
                }
                if (pullToRefreshGridView != null) {
                    pullToRefreshGridView.onRefreshComplete();
                }
                toastMessage("网速有点小慢，请稍后再试");
            }


        });
    }

    @Override
    protected void initGetData() {
        initTopbar();
        // The handler binds to the looper of the thread running initGetData, so the UI work posted
        // from UnparsedData runs there.
        handler = new UIHandler();
        addtimes = 1;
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
        switch (v.getId()) {
            case R.id.erji_back_text:
            case R.id.erji_back_image:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Appends the parsed page rather than replacing the list, because a pull-down has already
     * cleared it. If the JSON cannot be parsed, Gson throws and no message is sent.
     */
    public void UnparsedData(String SMSmessage) {

        if (list == null) {
            list = new LinkedList<StarCarMoreEntity>();
        }
        Gson gson = new Gson();
        StartCarMoreEnInfo info = gson.fromJson(SMSmessage,
                new TypeToken<StartCarMoreEnInfo>() {
                }.getType());
        list.addAll(info.getMessage());
        // The first successful page gets message 1 to build the grid; every later page, including
        // reloads after a pull-down, gets message 2.
        if (first) {
            first = false;
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = 2;
            handler.sendMessage(msg);
        }
    }

    @SuppressLint("HandlerLeak")
    private class UIHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (list == null) {
                        toastMessage("没有数据");
                    } else {
                        if (pullToRefreshGridView != null) {
                            pullToRefreshGridView.onRefreshComplete();
                        }
                        pullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.starcar_freshview);
                        mAdapter = new StarCarMoreAdapter(StarCarActivity.this, list);
                        pullToRefreshGridView.setAdapter(mAdapter);
                        PulltoRefreshDateLayout.newInstance().initLayoutDateView(pullToRefreshGridView, StarCarActivity.this);

                        pullToRefreshGridView
                                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
                                    @Override
                                    public void onPullDownToRefresh(
                                            PullToRefreshBase<GridView> refreshView) {
                                        changeList(true);

                                    }

                                    @Override
                                    public void onPullUpToRefresh(
                                            PullToRefreshBase<GridView> refreshView) {

                                        changeList(false);

                                    }
                                });
                        // BOTH turns on pull-down and pull-up, which go to changeList(true) and
                        // changeList(false).
                        pullToRefreshGridView
                                .setMode(PullToRefreshBase.Mode.BOTH);
                        pullToRefreshGridView
                                .setOnItemClickListener(new OnItemClickListenerImpl());

                    }
                    break;
                case 2:
                    // Relies on message 1 having run, because only then are the grid and adapter
                    // set; the first flag keeps that order.
                    pullToRefreshGridView.onRefreshComplete();
                    mAdapter.notifyDataSetChanged();

                    break;
                default:
                    break;
            }
        }

    }

    private class OnItemClickListenerImpl implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // position indexes the same list the adapter shows, so the tapped item's pid, storeid
            // and name go to the detail screen as extras.
            carPid = list.get(position).getPid();
            carStoreid = list.get(position).getStoreid();
            nameString = list.get(position).getName();
            Intent intent = new Intent(StarCarActivity.this,
                    StarCarDetailActivity.class);
            intent.putExtra("pid", carPid);
            intent.putExtra("name", nameString);
            intent.putExtra("storeid", carStoreid);
            startActivity(intent);
        }


    }

    /**
     * Pull-down (true) resets to page 1 and clears the list, notifying the adapter so the grid
     * empties at once. Pull-up (false) moves to the next page, for example from 2 to 3, and its
     * rows are appended when they arrive.
     */
    private void changeList(boolean change) {
        PulltoRefreshDateLayout.newInstance().initLayoutDateView(
                pullToRefreshGridView, StarCarActivity.this);
        if (change) {
            addtimes = 1;
            list.clear();
            mAdapter.notifyDataSetChanged();
        } else {
            addtimes++;
        }
        getData(addtimes);
    }


}
