/*
 * Lists activities from the server in a pull-to-refresh list that loads 10 items per page. Pulling
 * down clears the list and reloads from page 1, pulling up requests the next page, and each
 * response is appended to one list that the adapter displays. Tapping a row opens
 * WonderfulActivityDetail with that row's fields. Tapping a join control sends a join request for
 * the stored Uid, or opens LoginActivity when no user is stored.
 */
package com.lannotix.antusedcar.bbs.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.LoginActivity;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.bbs.adapter.WonderfulActivitiesListAdapter;
import com.lannotix.antusedcar.bbs.javabean.WonderfulActivitiesBean;
import com.lannotix.antusedcar.bbs.tools.GetDataRequest;
import com.lannotix.antusedcar.bbs.tools.UrlPath;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/// 精彩活动
public class WonderfulActivitiesActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backImageView;
    private TextView titleTextView;
    private WonderfulActivitiesListAdapter mAdapter;
    private PullToRefreshListView pullToRefreshListView;
    /**
     * Created on the first successful response and afterwards only changed in place (appended to
     * or cleared), never reassigned.
     */
    private List<WonderfulActivitiesBean.MessageBean> list;
    /**
     * Page number of the most recent request; it starts at 1.
     */
    private int addtimes;

    @Override
    protected int getContentViewId() {
        return R.layout.wonderful_activities;
    }

    private void initTopbar() {
        titleTextView.setText("精彩活动");
    }

    @Override
    protected void initVariable() {


    }

    @Override
    protected void initView() {
        backImageView = (ImageView) findViewById(R.id.erji_back_image);
        titleTextView = (TextView) findViewById(R.id.erji_title_text);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.wonderful_activities_list);


    }


    /**
     * Mode BOTH enables both pull directions: pulling down calls changeList(true) and pulling up
     * calls changeList(false).
     */
    private void AddRefresh() {
        PulltoRefreshDateLayout.newInstance().initLayoutDateView(pullToRefreshListView, WonderfulActivitiesActivity.this);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                changeList(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                changeList(false);
            }

        });
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(WonderfulActivitiesActivity.this, WonderfulActivityDetail.class);
                // Each field is read at position - 1, which matches one leading row ahead of the
                // data in the list view; for example, position 1 reads list.get(0).
                intent.putExtra("name", list.get(position - 1).getTitle());
                intent.putExtra("bid", list.get(position - 1).getBid());
                intent.putExtra("repleyCount", list.get(position - 1).getRepleyCount());
                intent.putExtra("ActivityID", list.get(position - 1).getActivityID());
                intent.putExtra("parentID", list.get(position - 1).getParentID());
                startActivity(intent);
            }

        });
    }


    @Override
    protected void initGetData() {
        initTopbar();
        AddRefresh();
        // Page 1 is requested once at startup; later pages come only from pull gestures.
        addtimes = 1;
        getData(addtimes);

    }

    /**
     * Requests page i with pageSize 10, so i = 3 asks for the third block of ten. On success the
     * page is appended to list. The refresh indicator is closed on success, on an error status and
     * on failure alike.
     */
    private void getData(int i) {
        GetDataRequest request = new GetDataRequest();
        RequestParams params = new RequestParams();
        params.put("pageIndex", i);
        params.put("pageSize", 10);

        params.put("Source", 1);
        request.getData(UrlPath.WonderfulActivities, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String statusCode, String responseString) {
                if (statusCode.equals("true")) {
                    if (list == null) {
                        list = new ArrayList<WonderfulActivitiesBean.MessageBean>();
                    }
                    Gson gson = new Gson();
                    WonderfulActivitiesBean mWonderfulActivitiesBean = gson.fromJson(responseString, WonderfulActivitiesBean.class);
                    List<WonderfulActivitiesBean.MessageBean> jchdList = mWonderfulActivitiesBean.getMessage();
                    // New items are always appended. For a pull-down, changeList has already
                    // emptied the list before this request was sent.
                    list.addAll(jchdList);
                    if (pullToRefreshListView != null)
                        pullToRefreshListView.onRefreshComplete();


                    // The adapter is built from the first successful response; later pages only
                    // need notifyDataSetChanged because the same list object is changed in place.
                    if (mAdapter == null) {
                        mAdapter = new WonderfulActivitiesListAdapter(WonderfulActivitiesActivity.this, list, WonderfulActivitiesActivity.this);
                        pullToRefreshListView.setAdapter(mAdapter);

                    } else {
                        mAdapter.notifyDataSetChanged();
                    }


                } else {
                    toastMessage(responseString);
                    if (pullToRefreshListView != null)
                        pullToRefreshListView.onRefreshComplete();
                }

            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                if (pullToRefreshListView != null)
                    pullToRefreshListView.onRefreshComplete();
                toastMessage(statusMsg);
            }
        });

    }

    /**
     * true restarts at page 1 and clears the current items before reloading. false advances
     * addtimes, for example from 2 to 3, and fetches that page.
     */
    private void changeList(boolean flag) {
        PulltoRefreshDateLayout.newInstance().initLayoutDateView(pullToRefreshListView, WonderfulActivitiesActivity.this);
        if (flag) {
            addtimes = 1;
            if (list != null) {

                // Clearing and notifying right away empties the visible list while page 1 is being
                // fetched.
                list.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        } else {
            addtimes++;
        }
        getData(addtimes);
    }

    @Override
    protected void initWidgetListener() {
        backImageView.setOnClickListener(this);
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
            case R.id.erji_back_text:
                finish();
                break;

            case R.id.text_join: //参加

                // The clicked view's tag must hold an Integer index into list. It is used as is,
                // without the position - 1 shift that row clicks need.
                final int position = (Integer) v.getTag();
                String uid = (String) SPUserInfoUtil.get(this, "Uid", "");
                // When the stored Uid equals the default returned for a missing key, no request is
                // sent; the user is told to log in and LoginActivity is started.
                if (uid.equals("")) {
                    toastMessage("请登录");
                    Intent intent = new Intent(WonderfulActivitiesActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    GetDataRequest request = new GetDataRequest();
                    RequestParams params = new RequestParams();
                    params.put("ActivityID", list.get(position).getActivityID());
                    params.put("Uid", uid);
                    params.put("Source", 1);
                    request.getData(UrlPath.AddActivity, params, new GetDataRequest.GetDataListener() {
                        @Override
                        public void success(String statusCode, String responseString) {
                            if (statusCode.equals("true")) {
                                JSONObject object;
                                try {
                                    object = new JSONObject(responseString);
                                    // On success the server's message field is shown; a body
                                    // without that field is only logged.
                                    Toast.makeText(app, object.getString("message"), Toast.LENGTH_SHORT).show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                toastMessage(responseString);
                            }

                        }

                        @Override
                        public void fail(int statusCode, String statusMsg) {
                            Toast.makeText(app, statusMsg, Toast.LENGTH_SHORT).show();
                        }
                    });

                }
                break;

            default:
                break;
        }
    }


}
