/*
 * Lists the current user's forum replies from the MyReply endpoint in a pull-to-refresh list, ten
 * per page, where tapping a row opens BBSDetailActivity for that post. initGetData shows a
 * progress dialog, sets up refresh, and builds a phrase-to-URL emoji map from the app cache or
 * fetches it first, and only then loads page 1 through getData. addtimes tracks the page:
 * pull-down resets it to 1 and clears list, pull-up increments it, and a failed later page steps
 * it back. Results accumulate in list, on which the adapter and its click listener are set up
 * once.
 */
package com.lannotix.antusedcar.bbs.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseFragment;
import com.lannotix.antusedcar.bbs.activity.BBSDetailActivity;
import com.lannotix.antusedcar.bbs.adapter.MyReplyAdapter;
import com.lannotix.antusedcar.bbs.javabean.EmojyBean;
import com.lannotix.antusedcar.bbs.javabean.MyReplyBean;
import com.lannotix.antusedcar.bbs.tools.GetDataRequest;
import com.lannotix.antusedcar.bbs.tools.UrlPath;
import com.lannotix.antusedcar.custom.CustomProgressDialog;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的回复
 */
public class MyReplyFragment extends BaseFragment {
    private PullToRefreshListView pullToRefreshListView;
    /**
     * All replies loaded since the last pull-down; created on the first successful page and then
     * only cleared and appended to.
     */
    private List<MyReplyBean.MessageBean> list;
    /**
     * Reassigned by both getData and getEmojyData on each call, so it holds only the newest
     * request object.
     */
    private GetDataRequest request;
    /**
     * Current page index, starting at 1; changed by changeList and rolled back by the response
     * listeners.
     */
    private int addtimes;
    private MyReplyAdapter mAdapter;
    private Intent intent;
    /**
     * Phrase-to-URL emoji lookup passed to the adapter; null if the emoji fetch failed or returned
     * no group.
     */
    private HashMap<String, String> emojiMap;
    private CustomProgressDialog dialog;
    private List<EmojyBean.EmojiBean.EmojiListBean> emojyList;

    private void showDialog() {
        dialog = new CustomProgressDialog(getActivity(), R.anim.frame);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.my_reply_fragment;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initView() {
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.my_reply_list);
    }

    @Override
    protected void initGetData() {
        // The dialog is dismissed by the reply-page responses, whichever way they end.
        showDialog();
        AddRefresh();
        addtimes = 1;
        // With no cached emoji the fetch runs first and calls getData itself; with cached emoji
        // the map is built here and page 1 is requested at once.
        if (app.getEmojyList().size()==0) {
            getEmojyData();
        } else {
            emojyList = app.getEmojyList();
            emojiMap = new HashMap<>();
            for (int i = 0; i < emojyList.size(); i++) {
                emojiMap.put(emojyList.get(i).getPhrase(),emojyList.get(i).getEmojiUrl());
            }
            getData(addtimes);
        }
    }

    @Override
    protected void initWidgetListener() {

    }

    @Override
    protected void afterGetBindData(int requestCode, Object result) {

    }
    private void AddRefresh() {
        PulltoRefreshDateLayout.newInstance().initLayoutDateView(pullToRefreshListView, getActivity());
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

    private void changeList(boolean flag) {
        PulltoRefreshDateLayout.newInstance().initLayoutDateView(pullToRefreshListView, getActivity());
        // Pull-down clears list and returns to page 1 so the reply replaces the old rows; pull-up
        // moves on, e.g. from page 2 to 3.
        if (flag) {
            addtimes = 1;
            if (list != null) {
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

    /**
     * 获取回复数据
     */
    private void getData(final int addtimes) {
        request = new GetDataRequest();
        RequestParams params = new RequestParams();
        // The user id is sent under the lowercase key uid, though it is read from preferences
        // under Uid.
        params.put("uid", (String) SPUserInfoUtil.get(getActivity(), "Uid", ""));
        // Uses the parameter, which shadows the field, so this request keeps the page it was
        // started with.
        params.put("pageIndex", addtimes);
        params.put("pageSize", 10);
        params.put("Source", 1);
        request.getData(UrlPath.MyReply, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String statusCode, String responseString) {
                if (null!=dialog){
                    dialog.dismiss();
                }
                // Only the string "true" counts as success.
                if (statusCode.equals("true")) {
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    Gson gson = new Gson();
                    MyReplyBean myReplyBean = gson.fromJson(responseString, MyReplyBean.class);
                    List<MyReplyBean.MessageBean> mList = myReplyBean.getMessage();
                    list.addAll(mList);
                    if (pullToRefreshListView != null) {
                        pullToRefreshListView.onRefreshComplete();
                    }
                    // The adapter and item click listener are set up only once, on the first
                    // successful page; later pages just notify the adapter.
                    if (mAdapter == null) {
                        mAdapter = new MyReplyAdapter(getActivity(), list,emojiMap);
                        pullToRefreshListView.setAdapter(mAdapter);
                        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                intent = new Intent(getActivity(), BBSDetailActivity.class);
                                // position is reduced by one before indexing list, so view row 1
                                // maps to list element 0 and the first view row is treated as
                                // holding no data.
                                intent.putExtra("title", list.get(position - 1).getTitle());
                                intent.putExtra("bid", list.get(position - 1).getBid());
                                intent.putExtra("repleyCount", list.get(position - 1).getReplyCount());
                                startActivity(intent);
                            }
                        });
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // An error on page 1 shows the server's message; on later pages it is shown as
                    // having no more data.
                    if (addtimes == 1) {
                        toastMessage(responseString);
                    } else {
                        toastMessage("没有更多了");
                    }
                    // Undoes a failed pull-up so the next one asks for the same page again: if
                    // page 3 fails while the field is 3, it drops to 2 and the next pull-up sends
                    // 3 again. Page 1 is never rolled back, and nothing changes if the field has
                    // moved on, e.g. after a pull-down reset it to 1.
                    if (addtimes > 1 && MyReplyFragment.this.addtimes == addtimes) {
                        MyReplyFragment.this.addtimes--;
                    }
                    if (pullToRefreshListView != null) {
                        pullToRefreshListView.onRefreshComplete();
                    }

                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (pullToRefreshListView != null) {
                    pullToRefreshListView.onRefreshComplete();
                }
                toastMessage(statusMsg);
                // Same rollback as the error branch, so a network failure also leaves the page to
                // be requested again.
                if (addtimes > 1 && MyReplyFragment.this.addtimes == addtimes) {
                    MyReplyFragment.this.addtimes--;
                }
            }
        });
    }

    /**
     * 获取表情
     */
    private void getEmojyData() {
        request = new GetDataRequest();
        RequestParams params = new RequestParams();
        params.put("Uid", (String) SPUserInfoUtil.get(getActivity(), "Uid", ""));
        params.put("Version", "");
        params.put("Source", 1);
        // Failures and non-"true" statuses still go on to getData, so replies load without emoji.
        // A "true" response with no emoji group also goes on to getData without emoji.
        request.getData(UrlPath.BBS_GET_EMOJY, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String statusCode, String responseString) {
                if (statusCode.equals("true")) {
                    Gson gson = new Gson();
                    EmojyBean emojyBean = gson.fromJson(responseString, EmojyBean.class);
                    if (emojyBean.getEmoji() != null && emojyBean.getEmoji().size() > 0) {
                        // Only the first emoji group is used; any later groups are ignored.
                        emojyList = emojyBean.getEmoji().get(0).getEmojiList();
                        emojiMap = new HashMap<>();
                        for (int i = 0; i < emojyList.size(); i++) {
                            emojiMap.put(emojyList.get(i).getPhrase(), emojyList.get(i).getEmojiUrl());
                        }
                        getData(addtimes);
                    } else {
                        getData(addtimes);
                    }
                } else {
                    toastMessage(responseString);
                    getData(addtimes);
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                toastMessage("网速有点小慢，请稍后再试");
                getData(addtimes);
            }
        });
    }

}
