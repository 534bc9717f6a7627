/*
 * Loads a paged list of forum posts from the BBS_FOOTPRINT endpoint for the stored user and shows
 * it in a pull-to-refresh list whose rows open BBSDetailActivity. initGetData shows a progress
 * dialog and wires the refresh and click listeners. It then builds a phrase-to-URL emoji map,
 * either from the app's cached emoji list or by first fetching it from BBS_GET_EMOJY, and requests
 * the first page only after that step. The field addtimes holds the current page index: pull-down
 * resets it to 1 and clears the list, pull-up increments it, and rollbackPage steps it back when a
 * later page fails. Each successful page is appended to list, on which the adapter is built once
 * and then notified.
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
import com.lannotix.antusedcar.bbs.adapter.ScanhisAdapter;
import com.lannotix.antusedcar.bbs.javabean.EmojyBean;
import com.lannotix.antusedcar.bbs.javabean.FootprintBean;
import com.lannotix.antusedcar.bbs.tools.GetDataRequest;
import com.lannotix.antusedcar.bbs.tools.UrlPath;
import com.lannotix.antusedcar.custom.CustomProgressDialog;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FootScanhisFragment extends BaseFragment {
    private PullToRefreshListView pullToRefreshListView;
    /**
     * Rows of every page loaded since the last pull-down; created on the first successful response
     * and afterwards only cleared and appended to.
     */
    private List<FootprintBean.MessageBean> list;
    /**
     * Page index of the newest request, starting at 1; shared by changeList, the response
     * listeners and rollbackPage.
     */
    private int addtimes;
    private ScanhisAdapter mAdapter;
    private Intent intent;
    /**
     * Maps each emoji phrase to its image URL for the adapter; stays null if the emoji fetch fails
     * or returns no emoji group.
     */
    private Map<String, String> emojiMap;
    private CustomProgressDialog dialog;
    private List<EmojyBean.EmojiBean.EmojiListBean> emojyList;


    private void showDialog() {
        dialog = new CustomProgressDialog(getActivity(), R.anim.frame);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.foot_scanhis_fragment;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initView() {
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.foot_scanhis_list);

    }

    @Override
    protected void initGetData() {
        // The dialog stays up until a footprint response, success or failure, dismisses it.
        showDialog();
        AddRefresh();
        addtimes = 1;
        // An empty cached emoji list forces a network fetch, which itself goes on to request page
        // 1; otherwise the map is built from the cache and page 1 is requested directly.
        if (app.getEmojyList().size() == 0) {
            getEmojyData();
        } else {
            emojyList = app.getEmojyList();
            emojiMap = new HashMap<>();
            for (int i = 0; i < emojyList.size(); i++) {
                emojiMap.put(emojyList.get(i).getPhrase(),emojyList.get(i).getEmojiUrl());
            }
            requestFootPrintData(addtimes);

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
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(getActivity(), BBSDetailActivity.class);
                // position is reduced by one before indexing list, so the first row of the view is
                // treated as holding no data; a tap on position 1 opens list element 0.
                intent.putExtra("title", list.get(position - 1).getTitle());
                intent.putExtra("bid", list.get(position - 1).getBid());
                intent.putExtra("repleyCount", list.get(position - 1).getRepleyCount());
                startActivity(intent);
            }
        });

    }

    private void changeList(boolean flag) {
        PulltoRefreshDateLayout.newInstance().initLayoutDateView(pullToRefreshListView, getActivity());
        // Pull-down goes back to page 1 and empties the list before the request, so the reply
        // replaces rather than duplicates rows; pull-up asks for the next page, e.g. from page 2
        // to 3.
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
        requestFootPrintData(addtimes);
    }

    private void getEmojyData() {
        final GetDataRequest request = new GetDataRequest();
        RequestParams params = new RequestParams();
        params.put("Uid", (String) SPUserInfoUtil.get(getActivity(), "Uid", ""));
        params.put("Version", "");
        params.put("Source", 1);
        request.getData(UrlPath.BBS_GET_EMOJY, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String statusCode, String responseString) {
                // The status arrives as a string and only "true" counts as success; every branch,
                // fail included, still requests the footprint page so the list loads even without
                // emoji.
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
                    }
                    requestFootPrintData(addtimes);
                } else {
                    toastMessage(responseString);
                    requestFootPrintData(addtimes);
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                toastMessage("网速有点小慢，请稍后再试");
                requestFootPrintData(addtimes);
            }
        });
    }

    private void requestFootPrintData(final int addtimes) {
        GetDataRequest request = new GetDataRequest();
        RequestParams params = new RequestParams();
        params.put("Uid", (String) SPUserInfoUtil.get(getActivity(), "Uid", ""));
        params.put("Type", 2);
        // pageIndex comes from the captured parameter, not the field, so a later change to the
        // field does not alter this request.
        params.put("pageIndex", addtimes);
        params.put("pageSize", 10);
        params.put("Source", 1);
        request.getData(UrlPath.BBS_FOOTPRINT, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String statusCode, String responseString) {
                if (dialog!=null){
                    dialog.dismiss();
                }
                if (statusCode.equals("true")) {
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    Gson gson = new Gson();
                    FootprintBean footprintBean=gson.fromJson(responseString,FootprintBean.class);
                    List<FootprintBean.MessageBean> mList = footprintBean.getMessage();

                    // New rows are appended; a pull-down has already emptied list before its
                    // request, so page 1 starts fresh.
                    list.addAll(mList);
                    if (pullToRefreshListView != null) {
                        pullToRefreshListView.onRefreshComplete();
                    }
                    // The adapter is created once, on the first successful page; later pages only
                    // notify it that list has grown.
                    if (mAdapter == null) {
                        mAdapter = new ScanhisAdapter(list, getActivity(),emojiMap);
                        pullToRefreshListView.setAdapter(mAdapter);

                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // A failure on page 1 shows the server's message; on a later page it is
                    // reported as the end of the data.
                    if (addtimes == 1) {
                        toastMessage(responseString);
                    } else {
                        toastMessage("没有更多了");
                    }
                    rollbackPage(addtimes);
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
                rollbackPage(addtimes);
                toastMessage(statusMsg);
            }
        });
    }

    /**
     * Undoes the increment made by a pull-up whose page failed, so the next pull-up asks for the
     * same page again: with addtimes 3 and page 3 failing, addtimes returns to 2 and the next
     * pull-up sends 3. Page 1 is never decremented, and nothing changes if addtimes has moved on,
     * such as after a pull-down reset it to 1.
     */
    private void rollbackPage(int sentPage) {
        if (sentPage > 1 && addtimes == sentPage) {
            addtimes--;
        }
    }
}
