/*
 * Shows a pull-to-refresh car list loaded from the server, ten items per page, sortable by add
 * time, price or popularity. Pull-down, pull-up and sort taps set the page number in addtimes and
 * call getData. Its callback passes the response to UnparsedData, which appends to the shared list
 * and posts message 1 to UIHandler; UIHandler then ends the refresh and builds or notifies the
 * adapter. The sort bar ll_r hides while scrolling down and reappears on scrolling up. Tapping a
 * row opens StarCarDetailActivity with that car's name, pid and storeid.
 */
package com.lannotix.antusedcar.fragment.cheshi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.StarCarDetailActivity;
import com.lannotix.antusedcar.adapter.BuyCarListAdapter;
import com.lannotix.antusedcar.base.BaseFragment;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.detectionreport.CarPFInfo1;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * 市场车片界面
 */
@SuppressLint("HandlerLeak")
public class BuyCarFragment extends BaseFragment implements View.OnClickListener {
    private static final String  TAG = "BuyCarFragment";
    private PullToRefreshListView pullToRefreshListView;
    private BuyCarListAdapter mAdapter;
    /**
     * Starts at 1 in initGetData. Pull-up raises it, pull-down and sort taps reset it to 1, and
     * getData lowers it by one when a later page fails or comes back empty.
     */
    private int addtimes; //第几页
    /**
     * Null until the first response; after that it is the list given to BuyCarListAdapter, and
     * every change to it is followed by notifyDataSetChanged.
     */
    private LinkedList<CarPFInfo1.MessageBean> list;
    private RequestParams params;
    private DownloadStarCarDetailRequest request;
    private UIHandler handler;
    /**
     * Sent as the sort parameter; because it starts at addTimeDesc, the first tap on the time
     * button switches to addTimeAsc.
     */
    private String sort = "addTimeDesc";
    private ImageView shijian, jiage, renqi;
    private View vHead;
    private String carStoreid;
    private Boolean first = true;
    private int height, height1;

    private boolean isFiling;

    /**
     * ListView滑动的旧位置
     */
    private int oldVisibleItem;

    private int oldPos;

    private float mDownY;

    /**
     * 悬停的view(排序LinearLayout)
     **/
    private LinearLayout ll_r;
    /**
     * Read once by the global layout listener in initWidgetListener.
     */
    private int ll_rHeight;


    /**
     * 刷新数据
     */
    private void changeList(boolean isReset) {
        PulltoRefreshDateLayout.newInstance().initLayoutDateView(pullToRefreshListView, getActivity());
        // A reset empties the list and notifies the adapter before requesting, so stale rows
        // disappear at once rather than when page 1 arrives; with no list yet, it only sets page
        // 1.
        if (isReset) {
            addtimes = 1;
            if (list != null) {
                list.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // Pull-up asks for the next page; getData undoes this step if that page fails or comes
            // back empty.
            addtimes++;
        }
        getData(sort, addtimes);
    }

    // 解析数据
    public void UnparsedData(String SMSmessage) {
        // Created on the first response, which is why UIHandler always has a list to give the
        // adapter.
        if (list == null) {
            list = new LinkedList<>();
        }
        Gson gson = new Gson();
        CarPFInfo1 messageBean = gson.fromJson(SMSmessage, CarPFInfo1.class);
        List<CarPFInfo1.MessageBean> beanList = messageBean.getMessage();
        // Appends, so pages accumulate; starting over depends on changeList or onClick having
        // cleared the list first.
        list.addAll(beanList);

        first = false;
        //发送消息
        Message msg = new Message();
        msg.what = 1;
        // Adapter and refresh work is left to UIHandler.
        handler.sendMessage(msg);
    }


    /**
     * 从服务器获取数据
     */
    protected void getData(String Sort, int addtimes) {
        request = new DownloadStarCarDetailRequest();
        params = new RequestParams();
        // pageIndex counts from 1 and pageSize fixes ten rows per page; stated and sort go with
        // every request.
        params.put("pageIndex", addtimes);
        params.put("pageSize", 10);
        params.put("stated", 1);
        params.put("sort", Sort);
        // Inside this callback, addtimes means the page this request asked for, while
        // BuyCarFragment.this.addtimes is the current page, which a reset or a newer request may
        // have changed.
        request.getData(UrlUtils.GETProductss, params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
            @Override
            public void success(String statusCode, String responseString) {
                // Only the exact string true is parsed; any other status is treated as no more
                // data.
                if (statusCode.equals("true")) {
                    UnparsedData(responseString);
                } else {
                    toastMessage("暂无更多信息");
                    // Rolls back only if the current page is still the one requested, so a later
                    // reset is not undone. For example, if page 3 returns nothing while addtimes
                    // is 3, it becomes 2 and the next pull-up asks for 3 again. Page 1 is never
                    // rolled back.
                    if (addtimes > 1 && BuyCarFragment.this.addtimes == addtimes) {
                        BuyCarFragment.this.addtimes = addtimes - 1;
                    }
                    if (pullToRefreshListView != null) {
                        // The refresh must be ended here, since UIHandler is not reached on this
                        // path.
                        pullToRefreshListView.onRefreshComplete();
                    }
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                // Same rollback rule as the no-data branch above.
                if (addtimes > 1 && BuyCarFragment.this.addtimes == addtimes) {
                    BuyCarFragment.this.addtimes = addtimes - 1;
                }
                if (pullToRefreshListView != null) {
                    pullToRefreshListView.onRefreshComplete();
                }
                toastMessage("网速有点小慢，请稍后再试");
            }
        });
    }


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_buycar;
    }


    @Override
    protected void initVariable() {

    }


    @Override
    protected void initView() {

        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pullsc);
        pullToRefreshListView.getRefreshableView().setDividerHeight(1);

        ll_r = (LinearLayout) view.findViewById(R.id.R);
        shijian = (ImageView) view.findViewById(R.id.px_shijian);
        jiage = (ImageView) view.findViewById(R.id.px_jiage);
        renqi = (ImageView) view.findViewById(R.id.px_renqi);


    }

    @Override
    protected void initGetData() {


        // The refresh listener and the handler are set up before the first request, because a
        // response calls UnparsedData, which sends to handler.
        AddRefresh();
        handler = new UIHandler();

        addtimes = 1;
        getData(sort, addtimes);


    }


    @Override
    protected void initWidgetListener() {

        shijian.setOnClickListener(this);
        jiage.setOnClickListener(this);
        renqi.setOnClickListener(this);
        pullToRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Scrolling down hides the sort bar and scrolling up shows it; an unchanged first
                // visible row leaves it as it is.
                if (firstVisibleItem > oldVisibleItem) {
                    ll_r.setVisibility(View.GONE);
                }
                if (firstVisibleItem < oldVisibleItem) {
                    ll_r.setVisibility(View.VISIBLE);
                }
                oldVisibleItem = firstVisibleItem;
            }
        });
        ViewTreeObserver observer = ll_r.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removed on its first call so the height is read once, after ll_r has been laid
                // out; read earlier, getHeight would give 0.
                ll_r.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                ll_rHeight = ll_r.getHeight();
                Log.e(TAG,"ll_r..................."+ll_rHeight);
            }
        });
    }

    // 添加刷新
    private void AddRefresh() {
        PulltoRefreshDateLayout.newInstance().initLayoutDateView(pullToRefreshListView, getActivity());
        // 设置监听刷新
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

        // 设置下拉刷新和翻页加载模式
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
    }


    @Override
    protected void afterGetBindData(int code, Object objectResult) {
    }


    @Override
    public void onClick(View v) {
        // Every sort tap drops the loaded rows and goes back to page 1 before the new sort is
        // requested.
        if (list != null) {
            list.clear();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
        addtimes = 1;
        // Tapping the active criterion flips its direction, while tapping a different one starts
        // it ascending. All three icons are set again on each tap.
        switch (v.getId()) {
            case R.id.px_shijian:

                // From the initial addTimeDesc, taps on this button give addTimeAsc, then
                // addTimeDesc, then addTimeAsc again.
                if (sort.equals("addTimeAsc")) {
                    sort = "addTimeDesc";
                    shijian.setImageResource(R.drawable.sj3);
                    jiage.setImageResource(R.drawable.jg1);
                    renqi.setImageResource(R.drawable.rq1);

                } else if (sort.equals("addTimeDesc")) {
                    sort = "addTimeAsc";
                    shijian.setImageResource(R.drawable.sj2);
                    jiage.setImageResource(R.drawable.jg1);
                    renqi.setImageResource(R.drawable.rq1);

                } else {
                    sort = "addTimeAsc";
                    shijian.setImageResource(R.drawable.sj2);
                    jiage.setImageResource(R.drawable.jg1);
                    renqi.setImageResource(R.drawable.rq1);
                }
                getData(sort, addtimes);


                break;
            case R.id.px_jiage:
                // Same toggle for price: the first tap gives priceAsc, the next priceDesc, and so
                // on.
                if (sort.equals("priceAsc")) {
                    shijian.setImageResource(R.drawable.sj1);
                    jiage.setImageResource(R.drawable.jg3);
                    renqi.setImageResource(R.drawable.rq1);
                    sort = "priceDesc";
                } else if (sort.equals("priceDesc")) {
                    shijian.setImageResource(R.drawable.sj1);
                    jiage.setImageResource(R.drawable.jg2);
                    renqi.setImageResource(R.drawable.rq1);
                    sort = "priceAsc";
                } else {
                    sort = "priceAsc";
                    shijian.setImageResource(R.drawable.sj1);
                    jiage.setImageResource(R.drawable.jg2);
                    renqi.setImageResource(R.drawable.rq1);
                }
                getData(sort, addtimes);
                break;
            case R.id.px_renqi:

                if (sort.equals("popularityAsc")) {
                    shijian.setImageResource(R.drawable.sj1);
                    jiage.setImageResource(R.drawable.jg1);
                    renqi.setImageResource(R.drawable.rq3);
                    sort = "popularityDesc";
                } else if (sort.equals("popularityDesc")) {
                    shijian.setImageResource(R.drawable.sj1);
                    jiage.setImageResource(R.drawable.jg1);
                    renqi.setImageResource(R.drawable.rq2);
                    sort = "popularityAsc";
                } else {
                    sort = "popularityAsc";
                    shijian.setImageResource(R.drawable.sj1);
                    jiage.setImageResource(R.drawable.jg1);
                    renqi.setImageResource(R.drawable.rq2);
                }
                getData(sort, addtimes);
                break;
            default:
                break;
        }
    }

    // Item的监听事件
    private class OnItemClickListenerImpl implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (list != null) {
                // position - 1 turns the tapped row into a list index, which assumes one row sits
                // ahead of the data; row 1 reads list.get(0).
                String Pid = String.valueOf(list.get(position - 1).getPid());
                carStoreid = String.valueOf(list.get(position - 1).getStoreid());
                Intent intent = new Intent(getActivity(), StarCarDetailActivity.class);
                intent.putExtra("name", list.get(position - 1).getName());
                intent.putExtra("pid", Integer.parseInt(Pid));
                intent.putExtra("storeid", Integer.parseInt(carStoreid));
                startActivity(intent);
            }

        }
    }

    @SuppressLint("HandlerLeak")
    private class UIHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 1, sent by UnparsedData, is the only one handled.
                case 1: {
                    if (list == null) {
                        toastMessage("没有数据");
                        return;
                    }
                    if (pullToRefreshListView != null) {
                        pullToRefreshListView.onRefreshComplete();
                    }
                    // The adapter is built once, from list, on the first data, and the item
                    // listener is attached at the same time; later pages, resets and sort changes
                    // only call notifyDataSetChanged.
                    if (mAdapter == null) {
                        mAdapter = new BuyCarListAdapter(getActivity(), list);
                        pullToRefreshListView.setAdapter(mAdapter);
                        pullToRefreshListView.setOnItemClickListener(new OnItemClickListenerImpl());

                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    }
}
