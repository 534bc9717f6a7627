/*
 * Shows the current user's paged browsing history of forum posts, using the same pull-to-refresh
 * paging as the post list screens. initGetData shows one progress dialog, then either uses the
 * app's cached emoji list or fetches it. Every outcome of the fetch continues into
 * requestFootPrintData. Results append to a list shared with CollectAdapter. Pull-down clears the
 * list immediately, and pull-up asks for the next page.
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
import com.lannotix.antusedcar.bbs.adapter.CollectAdapter;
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

/**
 * 描述：浏览记录
 */
public class FootCollectFragment extends BaseFragment {

    private PullToRefreshListView pullToRefreshListView;
    /**
     * Current 1-based page. A failed later page rolls it back so the same page can be requested
     * again.
     */
    private int addtimes;
    private CollectAdapter mAdapter;
    private List<FootprintBean.MessageBean> list;
    private Intent intent;
    /**
     * Emoji phrase to image URL, passed to CollectAdapter. It stays unset when the emoji response
     * has no groups.
     */
    private Map<String, String> emojiMap;
    private List<EmojyBean.EmojiBean.EmojiListBean> emojyList;
    private CustomProgressDialog dialog;
    /**
     * Only initGetData calls this. Later refreshes rely on the pull-to-refresh indicator, although
     * the request callbacks still dismiss this same dialog.
     */
    private void showDialog() {
        dialog = new CustomProgressDialog(getActivity(), R.anim.frame);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.foot_collect_fragment;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initView() {
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.foot_collect_list);

    }

    @Override
    protected void initGetData() {
        // The dialog is shown first and dismissed by whichever requestFootPrintData callback runs,
        // including the one reached through getEmojyData.
        showDialog();
        AddRefresh();
        addtimes = 1;
        //获取完表情再显示数据
        if (app.getEmojyList().size() == 0) {
            getEmojyData();
        } else {
            emojyList = app.getEmojyList();
            emojiMap = new HashMap<String, String>();
            for (int i = 0; i < emojyList.size(); i++) {
                emojiMap.put(emojyList.get(i).getPhrase(), emojyList.get(i).getEmojiUrl());
            }
            requestFootPrintData(addtimes);
        }
    }

    @Override
    protected void initWidgetListener() {

    }

    @Override
    protected void afterGetBindData(int code, Object objectResult) {

    }


    // 设置刷新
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
                // Position 1 maps to list index 0, matching the one-row offset the code assumes.
                intent=new Intent(getActivity(), BBSDetailActivity.class);
                intent.putExtra("title",list.get(position-1).getTitle());
                intent.putExtra("bid",list.get(position-1).getBid());
                intent.putExtra("repleyCount",list.get(position-1).getRepleyCount());
                startActivity(intent);
            }
        });
    }

    /**
     * 更换列表
     *
     * @param isChange 下拉刷新为true  上拉加载下一页为false
     */
    private void changeList(boolean isChange) {
        //更新刷新布局
        PulltoRefreshDateLayout.newInstance().initLayoutDateView(pullToRefreshListView, getActivity());
        // 下拉刷新数据重新加载  上拉加载添加数据并加载
        if (isChange) {
            // Unlike a deferred clear, rows vanish as soon as the pull-down starts. New page-1
            // rows are then appended into the emptied list.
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
        //请求浏览记录
        requestFootPrintData(addtimes);
    }
    // 请求数据获取表情列表
    private void getEmojyData() {
        String uid = (String) SPUserInfoUtil.get(getActivity(), "Uid", "");//uid 用户id
        GetDataRequest request = new GetDataRequest();
        RequestParams params=new RequestParams();
        params.put("Uid", uid);//用户id
        params.put("Version", "");
        params.put("Source", 1);//来源  1android
        request.getData(UrlPath.BBS_GET_EMOJY, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String statusCode, String responseString) {
                if (statusCode.equals("true")) {

                    Gson gson = new Gson();

                    EmojyBean emojyBean = gson.fromJson(responseString, EmojyBean.class);
                    // Only the first emoji group is used. An empty or missing group list leaves
                    // emojiMap as it was, and history still loads.
                    if (emojyBean.getEmoji()!=null&&emojyBean.getEmoji().size()>0){
                        emojyList = emojyBean.getEmoji().get(0).getEmojiList();
                        emojiMap = new HashMap<String, String>();
                        for (int i = 0; i < emojyList.size(); i++) {
                            emojiMap.put(emojyList.get(i).getPhrase(), emojyList.get(i).getEmojiUrl());
                        }
                    }
                    //获取表情完成，加载浏览记录
                    requestFootPrintData(addtimes);
                } else {
                    toastMessage(responseString);
                    //表情失败，也要加载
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

    /**
     * The parameter shadows the field, so the field is reached through FootCollectFragment.this.
     * Type 1 selects browsing history, and each page holds 10 rows.
     */
    private void requestFootPrintData(final int addtimes) {
        String uid = (String) SPUserInfoUtil.get(getActivity(), "Uid", "");//uid 用户id
        GetDataRequest request = new GetDataRequest();
        RequestParams params = new RequestParams();
        params.put("Uid", uid); // 用户id
        params.put("Type", 1);  // 1 浏览足迹
        params.put("pageIndex", addtimes);//页码
        params.put("pageSize", 10);//每页的条数
        params.put("Source", 1);//来源  1android
        request.getData(UrlPath.BBS_FOOTPRINT, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String statusCode, String responseString) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (statusCode.equals("true")) {
                    if (list==null){
                        list=new ArrayList<>();
                    }
                    Gson gson=new Gson();
                    FootprintBean footprintBean=gson.fromJson(responseString,FootprintBean.class);
                    List<FootprintBean.MessageBean> mList = footprintBean.getMessage();
                    // Pages always append. Page 1 lands in an empty list only because a pull-down
                    // has already cleared it, or because this is the first load.
                    list.addAll(mList);
                    if (pullToRefreshListView!=null){
                        pullToRefreshListView.onRefreshComplete();
                    }

                    // The adapter is created once, with the list instance and the emojiMap at that
                    // time. Later pages only notify it.
                    if (mAdapter==null){
                        mAdapter=new CollectAdapter(list, getActivity(), emojiMap);
                        pullToRefreshListView.setAdapter(mAdapter);
                    }else{
                        mAdapter.notifyDataSetChanged();
                    }
                }else{
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Page 1 shows the server's message. A later page shows a fixed "no results"
                    // message, since running out of pages is the usual cause there.
                    if (addtimes == 1) {
                        toastMessage(responseString);
                    } else {
                        toastMessage("没有查询到信息");
                    }
                    // Example: addtimes 4, page 4 fails, addtimes returns to 3. A newer pull-down
                    // that reset the field to 1 is left untouched.
                    if (addtimes > 1 && FootCollectFragment.this.addtimes == addtimes) {
                        FootCollectFragment.this.addtimes--;
                    }
                    if (pullToRefreshListView!=null){
                        pullToRefreshListView.onRefreshComplete();
                    }
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (pullToRefreshListView!=null){
                    pullToRefreshListView.onRefreshComplete();
                }
                toastMessage(statusMsg);
                // Same rollback as the error branch, so a failed network request on a later page
                // does not skip that page.
                if (addtimes > 1 && FootCollectFragment.this.addtimes == addtimes) {
                    FootCollectFragment.this.addtimes--;
                }
            }
        });
    }
}
