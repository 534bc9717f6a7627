/*
 * Shows one forum board as a header with post, reply and featured counts above a paged list of
 * posts that can be pulled down to reload and pulled up to load more. onActivityCreated finds the
 * views, shows a wait dialog and makes sure an emoji phrase-to-URL map exists, either from the
 * application's cached list or from a server request. Only after that does it request the header
 * counts and page 1. The page number lives in addtimes, and getData keeps it, the list and the
 * adapter in step. Row taps and the adapter's comment and like buttons open the post or send a
 * like, with the row's bean carried in the view tag.
 */
package com.lannotix.antusedcar.bbs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.LoginActivity;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.bbs.activity.BBSDetailActivity;
import com.lannotix.antusedcar.bbs.activity.BBSHomeActivity;
import com.lannotix.antusedcar.bbs.adapter.AllTalkAdapter;
import com.lannotix.antusedcar.bbs.javabean.AllTalkBean;
import com.lannotix.antusedcar.bbs.javabean.CheQuanBean;
import com.lannotix.antusedcar.bbs.javabean.EmojyBean;
import com.lannotix.antusedcar.bbs.tools.GetDataRequest;
import com.lannotix.antusedcar.bbs.tools.UrlPath;
import com.lannotix.antusedcar.custom.CustomProgressDialog;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.ToastUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class ChaKanAllTalkFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "ChaKanAllTalkFragment";
    private TextView tv_name;
    private TextView tiezi_num;
    private TextView hot_num;
    private TextView jingpin_num;
    private PullToRefreshListView pull_to_listview;
    private ImageView tou_xiang;
    private AllTalkAdapter adapter;
    /**
     * Rows shown by the adapter; the adapter holds this same instance, so getData edits it in
     * place and then notifies. It stays null until the first successful page arrives.
     */
    private LinkedList<AllTalkBean.MessageBean> list;
    private boolean first;
    private CustomProgressDialog waitDialog;
    //记录刷新
    private int addtimes;
    /**
     * Built on the first successful page and reused afterwards; until then it is null.
     */
    private AllTalkAdapter mAdapter;
    private int newsTime;
    private Gson gson;
    private List<EmojyBean.EmojiBean.EmojiListBean> emojyList;
    /**
     * Maps an emoji phrase to its image URL and is handed to the adapter. It stays null when the
     * emoji request fails or answers non-true, and that null is what the adapter receives.
     */
    private HashMap<String, String> emojiMap;
    private int selectTime;
    private MainApplication app;
    private GetDataRequest request;
    private ListView listView;
    private boolean isNew;

    /**
     * 初始化页面
     */

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chakan_all_talk, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // getView() is only available once onCreateView has returned, which is why view lookup
        // happens here rather than in onCreateView.
        app = (MainApplication) getActivity().getApplication();

        gson = new Gson();
        newsTime = 1;
        selectTime = 1;

        isNew = true;

        initView();
        initData();
        // Must run after initData, because listView is only assigned inside AddRefresh, which
        // initData calls.
        initListener();
    }

    private void initListener() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                // The cast assumes the host is BBSHomeActivity; any scroll state change closes its
                // open animated panel.
                BBSHomeActivity activity = (BBSHomeActivity) getActivity();
                if (activity.isOpen) {
                    activity.closeAnim();
                }

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {


            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The refreshable ListView carries a header row ahead of the posts, so adapter
                // position 1 maps to list index 0.
                AllTalkBean.MessageBean messageBean = list.get(position - 1);
                Intent intent = new Intent(getActivity(), BBSDetailActivity.class);
                intent.putExtra("bid", messageBean.getBid());
                intent.putExtra("title", messageBean.getTitle());
                intent.putExtra("repleyCount", messageBean.getRepleyCount());
                startActivity(intent);
            }
        });
    }

    private void initData() {

        // The dialog is dismissed only by requestTopData's callbacks, whatever happens to the page
        // request.
        waitDialog = new CustomProgressDialog(getActivity(), R.anim.frame);
        waitDialog.setCanceledOnTouchOutside(false);
        waitDialog.show();

        addtimes = 1;

        // Both branches end by requesting the header and page 1. AddRefresh then runs at once,
        // before either response arrives.
        if (app.getEmojyList().size() == 0) {
            getEmojyData();
        } else {
            emojyList = app.getEmojyList();
            emojiMap = new HashMap<String, String>();
            for (int i = 0; i < emojyList.size(); i++) {
                emojiMap.put(emojyList.get(i).getPhrase(), emojyList.get(i).getEmojiUrl());
            }
            requestTopData();
            getData(addtimes);
        }
        // Besides wiring the pull listeners, this assigns listView.
        AddRefresh();
    }

    private void getEmojyData() {
        String uid = (String) SPUserInfoUtil.get(getActivity(), "Uid", "");
        request = new GetDataRequest();
        RequestParams params = new RequestParams();
        params.put("Uid", uid);
        params.put("Version", "");
        params.put("Source", 1);
        // The success, non-true and failure outcomes all go on to load the header and the first
        // page, so a missing emoji list never blocks the posts.
        request.getData(UrlPath.BBS_GET_EMOJY, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String statusCode, String responseString) {
                if (statusCode.equals("true")) {
                    EmojyBean emojyBean = gson.fromJson(responseString, EmojyBean.class);
                    // Only the first emoji group's entries go into the map.
                    emojyList = emojyBean.getEmoji().get(0).getEmojiList();
                    emojiMap = new HashMap<String, String>();
                    for (int i = 0; i < emojyList.size(); i++) {
                        emojiMap.put(emojyList.get(i).getPhrase(), emojyList.get(i).getEmojiUrl());
                    }
                    requestTopData();
                    getData(addtimes);
                } else {
                    ToastUtil.contantShow(getActivity(), responseString);
                    requestTopData();
                    getData(addtimes);
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                ToastUtil.contantShow(getActivity(), "网速有点小慢，请稍后再试");
                requestTopData();
                getData(addtimes);
            }
        });
    }

    private void AddRefresh() {
        // The same refresh label setup is applied again in changeList before each pull-triggered
        // load.
        PulltoRefreshDateLayout.newInstance().initLayoutDateView(pull_to_listview, getActivity());

        pull_to_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                changeList(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                changeList(false);
            }
        });

        // BOTH enables pull down (reload) and pull up (next page).
        pull_to_listview.setMode(PullToRefreshBase.Mode.BOTH);

        listView = pull_to_listview.getRefreshableView();

        listView.setDivider(getResources().getDrawable(R.drawable.xuxian));
    }

    /**
     * A pull down resets to page 1, whose rows replace the list when they arrive. A pull up moves
     * to the next page and appends to them; a page that fails or comes back empty is asked again.
     */
    private void changeList(boolean flag) {

        PulltoRefreshDateLayout.newInstance().initLayoutDateView(pull_to_listview, getActivity());

        // Example: after pages 1 to 3 are loaded, addtimes is 3. A pull down sets it to 1, and
        // page 1 then replaces all 30 rows with 10.
        if (flag) {//刷新
            addtimes = 1;
        } else {
            addtimes++;
        }
        getData(addtimes);
    }

    //填充数据
    private void getData(final int addtimes) {
        // This local request shadows the field of the same name.
        GetDataRequest request = new GetDataRequest();
        RequestParams params = new RequestParams();
        // The list comes from forum 9, ten posts per page, at the page index passed in.
        params.put("ForumID", "9");
        params.put("Type", "");
        params.put("Source", "1");
        params.put("pageIndex", addtimes);
        params.put("pageSize", 10);

        request.getData(UrlPath.BBS_GET_ALL_URL, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String statusCode, String responseString) {

                if (statusCode.equals("true")) {

                    if (list == null) {
                        list = new LinkedList<AllTalkBean.MessageBean>();
                    }

                    Gson gson = new Gson();
                    AllTalkBean allTalkBean = gson.fromJson(responseString, AllTalkBean.class);
                    List<AllTalkBean.MessageBean> mList = allTalkBean.getMessage();

                    // Page 1 clears before appending, so a reload replaces the rows while later
                    // pages add to the end. Example: 20 rows from pages 1 and 2 become 10 after
                    // page 1 is fetched again.
                    if (addtimes == 1) {
                        list.clear();
                    }
                    list.addAll(mList);

                    if (pull_to_listview != null) {
                        pull_to_listview.onRefreshComplete();
                    }
                    // The adapter is bound once over the shared list; later pages only need a
                    // notify.
                    if (mAdapter == null) {
                        mAdapter = new AllTalkAdapter(getActivity(), list, ChaKanAllTalkFragment.this, emojiMap);
                        pull_to_listview.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.contantShow(getActivity(), responseString);
                    // A rejected page after the first rolls the counter back so the next pull up
                    // asks for it again. Example: page 3 fails, addtimes becomes 2, and the next
                    // pull up raises it to 3 again. A rejected page 1 empties the list instead.
                    if (addtimes > 1) {
                        ChaKanAllTalkFragment.this.addtimes = addtimes - 1;
                    } else if (list != null && mAdapter != null) {
                        list.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    if (pull_to_listview != null) {
                        pull_to_listview.onRefreshComplete();
                    }
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                // On a network failure the rows are kept and only the page counter is rolled back;
                // a failed page 1 leaves the list as it was.
                if (addtimes > 1) {
                    ChaKanAllTalkFragment.this.addtimes = addtimes - 1;
                }
                if (pull_to_listview != null) {
                    pull_to_listview.onRefreshComplete();
                }

                ToastUtil.contantShow(getActivity(), statusMsg);

            }
        });
    }

    /**
     * 获取头标
     */
    private void requestTopData() {
        GetDataRequest request = new GetDataRequest();
        RequestParams params = new RequestParams();
        // The header counts use a different forum ID and a parent ID, separate from the list's
        // forum 9.
        params.put("ForumID", 6);
        params.put("ParentID", 2);
        params.put("Source", 1);

        request.getData(UrlPath.BBS_TOP_URL, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String statusCode, String responseString) {
                if (statusCode.equals("true")) {

                    // Only the first entry of the top section list fills the header; tv_name is
                    // set to a fixed label.
                    CheQuanBean cheQuanBean = gson.fromJson(responseString, CheQuanBean.class);
                    List<CheQuanBean.TopSectionDisplayBean> topSectionDisplay = cheQuanBean.getTopSectionDisplay();
                    //填充头标数据
                    tv_name.setText("说 说");
                    tiezi_num.setText(String.valueOf(topSectionDisplay.get(0).getBbsCount()));
                    hot_num.setText(String.valueOf(topSectionDisplay.get(0).getReplyCount()));  //设置头标值
                    jingpin_num.setText(String.valueOf(topSectionDisplay.get(0).getBoutiqueCount()));

                    // Each outcome of this request dismisses the wait dialog, so it closes when
                    // the header finishes, not when the list does.
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                } else {
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                    ToastUtil.contantShow(getActivity(), "没有查询到信息");
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
                ToastUtil.show(getActivity(), "数据请求失败,请检查网络");
            }
        });
    }

    private void initView() {

        tou_xiang = (ImageView) getView().findViewById(R.id.iv_chequan);
        tv_name = (TextView) getView().findViewById(R.id.tv_chequan_name);
        tiezi_num = (TextView) getView().findViewById(R.id.tv_chequan_tizi_count);
        hot_num = (TextView) getView().findViewById(R.id.text_chequan_hot_num);
        jingpin_num = (TextView) getView().findViewById(R.id.tv_chequan_jingpin_num);
        // All views come from the fragment's inflated root, which must contain these IDs.
        pull_to_listview = (PullToRefreshListView) getView().findViewById(R.id.pull_to);

        tou_xiang.setImageResource(R.drawable.talk);
    }


    @Override
    public void onClick(View view) {
        // The adapter receives this fragment as its listener and sets these IDs on each row's
        // comment and like areas, with the row's MessageBean as the tag.
        switch (view.getId()) {
            case R.id.bbs_ll_pinglun:
                AllTalkBean.MessageBean messageBean = (AllTalkBean.MessageBean) view.getTag();
                pinglun(messageBean);
                break;

            case R.id.bbs_ll_dianzan:

                String uid = (String) SPUserInfoUtil.get(getActivity(), "Uid", "");
                final AllTalkBean.MessageBean messageBean1 = (AllTalkBean.MessageBean) view.getTag();
                // An empty stored Uid means nobody is logged in, so the login screen opens instead
                // of sending the like.
                if (uid.equals("")) {
                    ToastUtil.contantShow(getActivity(), "请登录");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    dianzan(messageBean1);
                }

                break;
        }
    }

    /**
     * 点赞
     *
     * @param messageBean
     */
    private void dianzan(final AllTalkBean.MessageBean messageBean) {

        String uid = (String) SPUserInfoUtil.get(getActivity(), "Uid", "");
        DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
        RequestParams params = new RequestParams();
        params.put("Bid", messageBean.getBid());
        params.put("Uid", uid);
        params.put("Source", 1);
        request.getData(UrlPath.ZanPost,
                params,
                new DownloadStarCarDetailRequest.DownloadStarCarDetailListener()

                {
                    @Override
                    public void success(String statusCode, String responseString) {
                        if (statusCode.equals("true")) {

                            // The like count is raised locally on success rather than reloading
                            // the page. A non-true reply is shown as an already-liked message.
                            messageBean.setLikeCount(messageBean.getLikeCount() + 1);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.contantShow(getActivity(), "你已经点过赞啦~");
                        }
                    }

                    @Override
                    public void fail(int statusCode, String statusMsg) {
                        ToastUtil.contantShow(getActivity(), "点赞失败");
                    }
                }

        );
    }

    /**
     * 评论
     *
     * @param messageBean
     */
    private void pinglun(AllTalkBean.MessageBean messageBean) {
        // Sends the same extras as a row tap, so commenting opens the same detail screen.
        Intent intent = new Intent(getActivity(), BBSDetailActivity.class);
        intent.putExtra("bid", messageBean.getBid());
        intent.putExtra("title", messageBean.getTitle());
        intent.putExtra("repleyCount", messageBean.getRepleyCount());
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Asks the VM to collect garbage before the normal teardown; the call is only a hint.
        System.gc();
        super.onDestroy();
    }

}
