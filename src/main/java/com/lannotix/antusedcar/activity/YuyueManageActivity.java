/*
 * Loads appointments from YUYUE_MANAGE for the StoreId and Uid kept in preferences. The success
 * callback creates the UIHandler, parses the body with ParserJsonDatas and, while first is set,
 * replaces list with that page and posts message 1, which builds a new adapter and wires
 * pull-to-refresh and row clicks. Later pages are appended in place and the adapter is notified at
 * once, with no message. changeList serves both gestures and closes the refresh indicator on a
 * fixed 200 ms timer instead of waiting for the reply. A row tap opens StarCarDetailActivity with
 * lujin, pid and storeid.
 */
package com.lannotix.antusedcar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.adapter.YuyueManageAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.YuyueManageInfo;
import com.lannotix.antusedcar.utils.ParserJsonDatas;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.List;

/**
 * Shows the store's appointments, ten per page. The first page of a load is handed to a new adapter;
 * later pages are appended to the list it shows.
 */
public class YuyueManageActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backImageView;
    private TextView backTextView, titleTextView;
    private DownloadStarCarDetailRequest request;
    private RequestParams params;
    private Handler handler;
    /**
     * Holds the parsed page while first is set, then grows by addAll; it is null until a success
     * arrives.
     */
    private List<YuyueManageInfo> list;
    private PullToRefreshListView listView;
    private YuyueManageAdapter adapter;
    /**
     * Set again by pull-down, so a reload replaces list and builds a fresh adapter instead of
     * appending to the old rows.
     */
    private Boolean first = true;
    private int addtimes;

    @Override
    protected int getContentViewId() {
        return R.layout.yuyuemanage;
    }

    private void initTopbar() {
        titleTextView.setText("预约管理");
    }
    
    /**
     * Pull-down (true) empties the rows, resets to page 1 and marks the next reply as first;
     * pull-up (false) asks for the next page, e.g. from 1 to 2.
     */
    private void changeList(boolean falg) {
        PulltoRefreshDateLayout.newInstance().initLayoutDateView(listView, this);
        if (falg) {
            addtimes = 1;
            list.clear();
            adapter.notifyDataSetChanged();
            first = true;
        } else {
            addtimes++;
        }
        getData(addtimes);
        // Runs 200 ms after the request is sent, not when it returns; a reply that arrives later
        // is shown by the notify in success or by the new adapter from message 1.
        listView.postDelayed(new Runnable() {

            @Override
            public void run() {
                listView.onRefreshComplete();
                adapter.notifyDataSetChanged();
            }
        }, 200);
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initView() {
        backImageView = (ImageView) findViewById(R.id.erji_back_image);
        backTextView = (TextView) findViewById(R.id.erji_back_text);
        titleTextView = (TextView) findViewById(R.id.erji_title_text);
        listView = (PullToRefreshListView) findViewById(R.id.yuyuemanage_listview);

    }

    @Override
    protected void initGetData() {
        initTopbar();
        addtimes = 1;
        getData(addtimes);

    }
    private void getData(int addtimes) {
        String storeId = (String) SPUserInfoUtil.get(YuyueManageActivity.this, "StoreId", "");
        String uid = (String) SPUserInfoUtil.get(YuyueManageActivity.this, "Uid", "");
        request = new DownloadStarCarDetailRequest();
        params = new RequestParams();
        params.put("pageIndex", addtimes);
        params.put("pageSize", 10);
        params.put("storeId", storeId);
        params.put("uid", uid);
        request.getData(UrlUtils.YUYUE_MANAGE, params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {

            @Override
            public void success(String statusCode, String responseString) {
                if (statusCode.equals("true")) {
                    // A new handler on each success, and the first place handler is assigned, so
                    // nothing may post to it before a successful reply.
                    handler = new UIHandler();
                    List<YuyueManageInfo> page = ParserJsonDatas.parserYuyueManageData(responseString);
                    // Replacing on first keeps a pull-down result from mixing with the old rows,
                    // which changeList has just cleared.
                    if (first == true || list == null) {
                        list = page;
                    } else {
                        // Appended pages redraw right here; no handler message is sent for them.
                        list.addAll(page);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    if (first == true) {
                        first = false;
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                } else {
                    // Any status other than "true" only shows a toast; the refresh indicator is
                    // left to the timer in changeList.
                    toastMessage("暂未查询到更多信息");
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                // Failures are only logged, with no toast, and the indicator again relies on the
                // 200 ms timer.
                Log.d("sms", statusMsg);
            }
        });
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

    @SuppressLint("HandlerLeak")
    private class UIHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 1:
                if (list == null) {
                    toastMessage("没有数据");
                } else {
                    // Each first-page reply builds a new adapter over the new list and binds the
                    // listeners again; later addAll calls extend this same list object.
                    adapter = new YuyueManageAdapter(YuyueManageActivity.this, list);
                    listView.setAdapter(adapter);
                    PulltoRefreshDateLayout.newInstance().initLayoutDateView(listView, YuyueManageActivity.this);
                    listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                                @Override
                                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                                    changeList(true);
                                }

                                @Override
                                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                                    changeList(false);

                                }

                            });

                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                View view, int position, long id) {
                             String storeId = (String) SPUserInfoUtil.get(YuyueManageActivity.this, "StoreId", "");
                             Intent intent = new Intent(YuyueManageActivity.this, StarCarDetailActivity.class);
                             // lujin is sent as the int 1, pid as whatever getPid returns, and
                             // storeid as the preference string parsed to int, so an empty or
                             // non-numeric StoreId makes parseInt throw.
                             intent.putExtra("lujin", Integer.parseInt("1"));
                             // position - 1 skips the pull-to-refresh header row, so position 1
                             // reads list.get(0).
                             intent.putExtra("pid", list.get(position-1).getPid());
                             intent.putExtra("storeid", Integer.parseInt(storeId));
                             startActivity(intent);
                       
                        }
                       

                    });
                }
                break;

            default:
                break;
            }
        }
    }
    

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.erji_back_image:
        case R.id.erji_back_text:
            finish();
            break;

        default:
            break;
        }
    }

}
