/*
 * Shows the likes the current user has given as a paged pull-to-refresh list, requested with Type
 * 2 and 10 rows per page. Setup opens a progress dialog, attaches the refresh listener and sets
 * page 1. It then fills the emoji map from the app cache or a fetch before the first page is
 * requested. changeList either restarts from page 1 or advances the page, and requestMyLikeData's
 * callbacks append rows, bind the adapter once and undo a failed page step.
 */
package com.lannotix.antusedcar.bbs.fragment;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseFragment;
import com.lannotix.antusedcar.bbs.adapter.SendLikeAdapter;
import com.lannotix.antusedcar.bbs.javabean.EmojyBean;
import com.lannotix.antusedcar.bbs.javabean.SendLikeBean;
import com.lannotix.antusedcar.bbs.tools.GetDataRequest;
import com.lannotix.antusedcar.bbs.tools.UrlPath;
import com.lannotix.antusedcar.custom.CustomProgressDialog;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我发出去的赞的fragment
 */
public class SendLikeFragment extends BaseFragment {


    private PullToRefreshListView pullToRefreshListView;
    /**
     * Accumulates rows across pages and is shared by reference with the adapter, which is told to
     * redraw after every change.
     */
    private List<SendLikeBean.MessageBean> list;
    private SendLikeAdapter mAdapter;
    /**
     * The page number most recently requested, starting at 1.
     */
    private int addtimes;
    private CustomProgressDialog dialog;
    //回复内容的表情图
    private Map<String, String> emojiMap;
    private List<EmojyBean.EmojiBean.EmojiListBean> emojyList;
    /**
     * Creates a new dialog on each call, and a touch outside it will not close it.
     */
    private void showDialog() {
        dialog =new CustomProgressDialog(getActivity(), R.anim.frame);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.mylike_sendlike;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initView() {
        pullToRefreshListView= (PullToRefreshListView) view.findViewById(R.id.sendlike_list);
    }

    @Override
    protected void initGetData() {
        showDialog();
        AddRefresh();
        addtimes=1;
        // Loading the likes waits until the emoji map is ready, so the adapter built on the first
        // success receives it.
        if (app.getEmojyList().size() == 0) {
            getEmojyData();
        } else {
            emojyList = app.getEmojyList();
            emojiMap = new HashMap<String, String>();
            for (int i = 0; i < emojyList.size(); i++) {
                emojiMap.put(emojyList.get(i).getPhrase(), emojyList.get(i).getEmojiUrl());
            }
            requestMyLikeData(addtimes);
        }
    }
    @Override
    protected void initWidgetListener() {

    }

    @Override
    protected void afterGetBindData(int code, Object objectResult) {

    }
    /**
     * 这里对ListView进行列表操作
     */
    private void AddRefresh() {
        PulltoRefreshDateLayout.newInstance().initLayoutDateView(pullToRefreshListView, getActivity());//更新刷新时间
        // Routes pull-down to a reset and pull-up to the next page; Mode.BOTH enables both
        // directions.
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
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
    }
    /**
     * 下拉刷新、上拉加载时，判断操作
     *
     * @param change true为下拉刷新，false为上拉加载
     */
    private void changeList(boolean change) {
        PulltoRefreshDateLayout.newInstance().initLayoutDateView(pullToRefreshListView, getActivity());
        // A reset clears the existing rows and redraws before the request; without the clear, the
        // appending callback would duplicate page 1.
        if (change) {
            addtimes = 1;

            if (list != null) {
                list.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

        } else {
            // Advances the page, so a pull-up after page 1 asks for page 2.
            addtimes = addtimes + 1;
        }
        requestMyLikeData(addtimes);
    }
    /**
     * 获取表情数据
     */
    private void getEmojyData() {
        String uid = (String) SPUserInfoUtil.get(getActivity(), "Uid", "");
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
                    // Takes only the first emoji group's entries; with no groups, the map is not
                    // built.
                    if (emojyBean.getEmoji() != null && emojyBean.getEmoji().size() > 0) {
                        emojyList = emojyBean.getEmoji().get(0).getEmojiList();
                        emojiMap = new HashMap<String, String>();
                        for (int i = 0; i < emojyList.size(); i++) {
                            emojiMap.put(emojyList.get(i).getPhrase(), emojyList.get(i).getEmojiUrl());
                        }
                    }
                    // The list is requested whether the emoji fetch succeeds, reports an error or
                    // fails outright.
                    requestMyLikeData(addtimes);
                } else {
                    toastMessage(responseString);
                    requestMyLikeData(addtimes);
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                toastMessage("网速有点小慢，请稍后再试");
                requestMyLikeData(addtimes);
            }
        });

    }
    /**
     * 请求我赞过的数据
     */
    private void requestMyLikeData(final int addtimes) {
        String uid= (String) SPUserInfoUtil.get(getActivity(),"Uid","");
        GetDataRequest request=new GetDataRequest();
        RequestParams params=new RequestParams();
        params.put("Uid", uid);
        params.put("Type",2);
        params.put("pageIndex",addtimes);
        params.put("pageSize", 10);
        params.put("Source",1);
       request.getData(UrlPath.BBS_MYLIKELIST, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String statusCode, String responseString) {
                if(dialog!=null){
                    dialog.dismiss();
                }
                if (statusCode.equals("true")) {
                    // Created on the first successful response and reused afterwards.
                    if(list==null){
                        list=new ArrayList<SendLikeBean.MessageBean>();
                    }
                    Gson gson=new Gson();
                    SendLikeBean myLikeBean=gson.fromJson(responseString,SendLikeBean.class);
                    list.addAll(myLikeBean.getMessage());
                    if (pullToRefreshListView != null) {
                        pullToRefreshListView.onRefreshComplete();
                    }
                    // The adapter is bound only once, on the first success; later loads call
                    // notifyDataSetChanged on the same list instead.
                    if(mAdapter==null){
                        mAdapter=new SendLikeAdapter(list,getActivity(),emojiMap);
                        pullToRefreshListView.setAdapter(mAdapter);
                    }else {
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    if(dialog!=null){
                        dialog.dismiss();
                    }
                    // The server's message is shown for page 1, and a no-information notice for
                    // later pages.
                    if (addtimes == 1) {
                        toastMessage(responseString);
                    } else {
                        toastMessage("没有查询到信息");
                    }
                    // Rolls the page back by one only if the field still equals the failed page
                    // and that page is above 1. A pull-up to page 4 that fails leaves the field at
                    // 3, so the next pull-up retries page 4.
                    if (addtimes > 1 && SendLikeFragment.this.addtimes == addtimes) {
                        SendLikeFragment.this.addtimes--;
                    }
                    if(pullToRefreshListView!=null){
                        pullToRefreshListView.onRefreshComplete();
                    }
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                if(dialog!=null){
                    dialog.dismiss();
                }
                if (pullToRefreshListView != null) {
                    pullToRefreshListView.onRefreshComplete();
                }
                toastMessage(statusMsg);
                // The same rollback runs after a network failure, after the dialog and the refresh
                // spinner have been stopped.
                if (addtimes > 1 && SendLikeFragment.this.addtimes == addtimes) {
                    SendLikeFragment.this.addtimes--;
                }
            }
        });
    }
}
