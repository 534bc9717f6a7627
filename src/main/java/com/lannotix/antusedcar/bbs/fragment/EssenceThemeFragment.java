/*
 * Shows a paged, pull-to-refresh list of forum posts, either the featured ones or all of them,
 * depending on the "type" argument. Emoji data is needed before the first page: initGetData uses
 * the app's cached emoji list if it has one, otherwise it fetches it, and every outcome of that
 * fetch then calls getData. Page results accumulate in one list that the adapter shares. The
 * adapter routes comment and like taps back to onClick through view tags. A like request is sent
 * only when a stored Uid exists; otherwise a login prompt is shown.
 */
package com.lannotix.antusedcar.bbs.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.LoginActivity;
import com.lannotix.antusedcar.base.BaseFragment;
import com.lannotix.antusedcar.bbs.activity.BBSDetailActivity;
import com.lannotix.antusedcar.bbs.activity.BBSHomeActivity;
import com.lannotix.antusedcar.bbs.adapter.EssenceThemeAdapter;
import com.lannotix.antusedcar.bbs.javabean.EmojyBean;
import com.lannotix.antusedcar.bbs.javabean.HotTopicsBean;
import com.lannotix.antusedcar.bbs.tools.GetDataRequest;
import com.lannotix.antusedcar.bbs.tools.UrlPath;
import com.lannotix.antusedcar.custom.CustomProgressDialog;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：精华帖子   全部帖子
 */
public class EssenceThemeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Chosen in newInstance and read back in initVariable. Any value other than 2 is sent to the
     * server as-is; 2 is sent as an empty string.
     */
    private int type; //1 精华  2 全部帖子
    private Gson gson;
    public PullToRefreshListView pullToRefreshListView;
    /**
     * Created on the first successful page and handed to the adapter. Later pages mutate this
     * instance so the adapter sees them.
     */
    private ArrayList<HotTopicsBean.MessageBean> list;
    public OnRefreshListener onRefreshListener;
    /**
     * Current 1-based page index. getData callbacks compare their own page against it before
     * rolling it back.
     */
    public int addtimes;
    private EssenceThemeAdapter mAdapter;
    private ListView listView;
    private CustomProgressDialog dialog;
    /**
     * Maps emoji phrase to image URL for the adapter. It stays unset if the fetched emoji response
     * has no groups.
     */
    private HashMap<String, String> emojiMap;
    private List<EmojyBean.EmojiBean.EmojiListBean> emojyList;
    private GetDataRequest request;
    private AlertDialog.Builder builder;
    /**
     * Kept from onAttach so network callbacks can show toasts without calling getActivity.
     */
    private Context context;

    public EssenceThemeFragment() {
    }

    /**
     * The type travels in the arguments Bundle, so initVariable can read it back whenever the
     * fragment is created.
     */
    public static EssenceThemeFragment newInstance(int type){
        EssenceThemeFragment fragment=new EssenceThemeFragment();
        Bundle bundle =new Bundle();
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.my_subject_fragment;
    }

    @Override
    protected void initVariable() {
        type = getArguments().getInt("type");
    }

    @Override
    protected void initView() {
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.my_subject_list);
        listView = pullToRefreshListView.getRefreshableView();
        listView.setDivider(getResources().getDrawable(R.drawable.dian2));// 设置分隔线
        // The scroll listener casts the host to BBSHomeActivity, so this fragment must be hosted
        // by that activity. Any change of scroll state closes its open animation.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                BBSHomeActivity bbsHomeActivity = (BBSHomeActivity) getActivity();
                if (bbsHomeActivity.isOpen) {
                    bbsHomeActivity.closeAnim();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    protected void afterGetBindData(int code, Object objectResult) {

    }

    @Override
    protected void initGetData() {
        // Created before getEmojyData, because that method's success callback parses with this
        // field.
        gson=new Gson();
        AddRefresh();
        addtimes=1;
        //获取完表情再显示数据
        if (app.getEmojyList().size()==0){
            getEmojyData();
        }else{
            emojyList=app.getEmojyList();
            emojiMap = new HashMap<String, String>();
            // Builds the same phrase-to-URL map that getEmojyData builds, from the cached list.
            for (int i=0;i<emojyList.size();i++){
                emojiMap.put(emojyList.get(i).getPhrase(),emojyList.get(i).getEmojiUrl());
            }
            getData(addtimes);
        }
    }

    // 请求数据获取表情列表
    private void getEmojyData() {
        // Only the first emoji group's list is used. Success, a server error and a network failure
        // all go on to load page addtimes, so posts still appear without emoji.
        request = new GetDataRequest();
        String uid = (String) SPUserInfoUtil.get(getActivity(), "Uid", "");//uid 用户id
        RequestParams params=new RequestParams();
        params.put("Uid", uid);
        params.put("Version", "");//版本号
        params.put("Source", 1);//来源  1android
        request.getData(UrlPath.BBS_GET_EMOJY, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String statusCode, String responseString) {
                if (statusCode.equals("true")) {
                    EmojyBean emojyBean = gson.fromJson(responseString, EmojyBean.class);
                    if (emojyBean.getEmoji().size()!=0){
                        emojyList = emojyBean.getEmoji().get(0).getEmojiList();
                        emojiMap = new HashMap<String, String>();
                        for (int i=0;i<emojyList.size();i++){
                            emojiMap.put(emojyList.get(i).getPhrase(),emojyList.get(i).getEmojiUrl());
                        }
                    }
                    //获取完表情接口   获取数据接口
                    getData(addtimes);
                }else{
                    ToastUtil.contantShow(context,responseString);//表情包获取数据失败
                    getData(addtimes);
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                ToastUtil.contantShow(context, "网速有点小慢，请稍后再试");
                getData(addtimes);
            }
        });
    }

    // 设置刷新
    private void AddRefresh() {
        // Mode BOTH enables pull-down (reload from page 1) and pull-up (next page). Both are
        // routed through changeList.
        PulltoRefreshDateLayout.newInstance().initLayoutDateView(pullToRefreshListView, getActivity());
        onRefreshListener = new OnRefreshListener();
        pullToRefreshListView.setOnRefreshListener(onRefreshListener);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
    }


    public class OnRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            changeList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            changeList(false);
        }

    }

    //下拉刷新  上滑加载
    public void changeList(boolean isChange) {
        // Example: on page 3, a pull-up requests page 4, while a pull-down requests page 1. Rows
        // are only replaced once the new page 1 succeeds.
        if (isChange) {
            addtimes=1;
            // Pull-down always restarts at page 1. The list is cleared when that page arrives.
        } else {
            addtimes++;
        }
        getData(addtimes);
    }
    // 获取精华帖子 全部帖子信息
    private void  getData(int page) {
        // A new progress dialog is shown for every request, and every callback path dismisses it.
        showWaitDialog();
        GetDataRequest request=new GetDataRequest();
        RequestParams params=new RequestParams();
        // Example: type 1 sends Type=1, and type 2 sends Type="". Pages hold 10 rows each.
        params.put("Type", type==2?"":type);//帖子类型  1精华  全部帖子传空
        params.put("pageIndex", page);//页码
        params.put("pageSize", 10);//每页的条数
        params.put("Source", 1);//来源  1android
        request.getData(UrlPath.BBS_THEME, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String statusCode, String responseString) {
                if (statusCode.equals("true")) {
                    if (list==null){
                        list=new ArrayList<>();
                    }
                    Gson gson=new Gson();
                    HotTopicsBean hotTopics=gson.fromJson(responseString,HotTopicsBean.class);
                    List<HotTopicsBean.MessageBean> mList = hotTopics.getMessage();
                    // Appends. The list is cleared first for page 1, so page 1 replaces the
                    // contents. An empty page adds nothing. The list is cleared instead of
                    // reassigned because the adapter was built with this same list instance.
                    if (page==1){
                        list.clear();
                    }
                    list.addAll(mList);
                    if (pullToRefreshListView!=null){
                        pullToRefreshListView.onRefreshComplete();
                    }
                    // The adapter is built on the first successful page, with whatever emojiMap
                    // holds at that moment. Later pages only notify it.
                    if (mAdapter==null){
                        mAdapter=new EssenceThemeAdapter(getActivity(),list,EssenceThemeFragment.this,emojiMap);
                        listView.setAdapter(mAdapter);
                    }else{
                        mAdapter.notifyDataSetChanged();
                    }
                }else{
                    ToastUtil.contantShow(context,responseString);
                    // Rolls back a failed next-page request so the next pull-up asks for the same
                    // page again. Example: addtimes 3, page 3 fails, addtimes becomes 2. If a
                    // pull-down has since reset addtimes to 1, the values differ and nothing
                    // changes.
                    if (page>1&&EssenceThemeFragment.this.addtimes==page){
                        EssenceThemeFragment.this.addtimes--;
                    }else if (page==1&&list!=null&&mAdapter!=null){
                        list.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    if (pullToRefreshListView!=null){
                        pullToRefreshListView.onRefreshComplete();
                    }
                }
                if (dialog!=null&&dialog.isShowing()){
                    dialog.dismiss();
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                if (dialog!=null&&dialog.isShowing()){
                    dialog.dismiss();
                }
                if (pullToRefreshListView!=null){
                    pullToRefreshListView.onRefreshComplete();
                }
                // Same rollback rule as the error branch, so a network failure on a later page
                // does not skip that page.
                if (page>1&&EssenceThemeFragment.this.addtimes==page){
                    EssenceThemeFragment.this.addtimes--;
                }
                ToastUtil.contantShow(context,statusMsg);
            }
        });
    }
    //进度条显示
    private void showWaitDialog() {
        dialog = new CustomProgressDialog(getActivity(), R.anim.frame);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initWidgetListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicked positions are shifted by one against the list, so position 1 maps to
                // list index 0.
                HotTopicsBean.MessageBean messageBean=list.get(position-1);
                pinglun(messageBean);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The adapter attaches the row's MessageBean as the tag of these views. Both cases depend
        // on that tag.
        switch (v.getId()) {
            case R.id.bbs_ll_pinglun://评论
                HotTopicsBean.MessageBean messageBean = (HotTopicsBean.MessageBean)v.getTag();
                pinglun(messageBean);
                break;
            case R.id.bbs_ll_dianzan://点赞
                String uid = (String) SPUserInfoUtil.get(getActivity(), "Uid", "");
                HotTopicsBean.MessageBean bean= (HotTopicsBean.MessageBean)v.getTag();
                // An empty stored Uid counts as not logged in, so the login prompt is shown
                // instead of sending a like.
                if (uid.equals("")){
                    showDialog();
                }else{
                    dianzan(bean);
                }
                break;
        }
    }
    /**
     * 点赞
     */
    private void dianzan(final HotTopicsBean.MessageBean messageBean) {
        // The Uid is read again here instead of being passed in from onClick.
        String uid = (String) SPUserInfoUtil.get(getActivity(), "Uid", "");//uid 用户id
        GetDataRequest request=new GetDataRequest();
        RequestParams params=new RequestParams();
        params.put("Bid", messageBean.getBid());//帖子id
        params.put("Uid", uid);//用户id
        params.put("Source", 1);//来源  1android
        request.getData(UrlPath.ZanPost, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String statusCode, String responseString) {
                if (statusCode.equals("true")) {
                    // On success the count is raised by one locally. The bean is the same object
                    // held in list, so notifying the adapter redraws that row.
                    messageBean.setLikeCount(messageBean.getLikeCount()+1);
                    if (mAdapter!=null){
                        mAdapter.notifyDataSetChanged();
                    }
                }else{
                    ToastUtil.contantShow(context,responseString);//点赞失败
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                ToastUtil.contantShow(context,"点赞失败");
            }
        });
    }
    /**
     * 评论
     */
    private void pinglun(HotTopicsBean.MessageBean messageBean) {
        // Opens the detail screen with the post id, title and reply count. This is used both for
        // row clicks and for the comment button.
        Intent intent=new Intent(getActivity(),BBSDetailActivity.class);
        intent.putExtra("bid",messageBean.getBid());//帖子id
        intent.putExtra("title",messageBean.getTitle());//帖子标题
        intent.putExtra("repleyCount",messageBean.getRepleyCount());//评论数
        startActivity(intent);
    }
    private void showDialog(){
        // The builder is reused, but its title, message and both buttons are set again on every
        // call. The positive button opens LoginActivity.
        if (builder==null){
            builder=new AlertDialog.Builder(getActivity());
        }
        builder.setTitle("系统提示");
        builder.setMessage("请先登录");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();
    }
}
