/*
 * Shows one year's maintenance records as a paged, pull-to-refresh list. The year comes from the
 * "type" argument that getInstance stores, and initGetData reads it. initGetData then shows a
 * loading dialog, wires the list listeners and requests page 1. Every request goes through
 * requestBaoYangRecordData, whose callback appends the matching year's entries to the shared list
 * and either creates the adapter on the first success or notifies it afterwards. changeList drives
 * paging by resetting or advancing addtimes before each request, and tapping a row opens
 * BaoYangRecordDetailActivity only for records whose state allows it.
 */
package com.lannotix.antusedcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.adapter.BaoYangRecord2017Adapter;
import com.lannotix.antusedcar.base.BaseFragment;
import com.lannotix.antusedcar.bbs.tools.GetDataRequest;
import com.lannotix.antusedcar.custom.CustomProgressDialog;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.entity.BaoYangRecord2Bean;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaoYangFragment2 extends BaseFragment {

    private PullToRefreshListView pullToRefreshListView;

    private Gson gson;
// 这个是用来判断获取的数据是哪个年份2017/2018的；
    private String type;

    /**
     * Page number sent as pageIndex: 1 on the first load and after a pull-down, and one higher
     * after each pull-up.
     */
    private int addtimes;
    private List<BaoYangRecord2Bean.MessageBean.MaintenanListBean> maintenanList;
    /**
     * Rows from every loaded page. It is created on the first successful response and passed to
     * the adapter as the same object, so later addAll calls appear after notifyDataSetChanged.
     */
    private List<BaoYangRecord2Bean.MessageBean.MaintenanListBean> list;
    private BaoYangRecord2017Adapter baoYangRecord2017Adapter;
    private Intent intent;
    private CustomProgressDialog dialog;

    // 创建一个实例，把type放在Bundle()里面传过来

    public static BaoYangFragment2 getInstance(String type){
        BaoYangFragment2 f = new BaoYangFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        f.setArguments(bundle);
        return f;

    }
    @Override
    protected int getContentViewId() {
        return R.layout.baoyang_2017;
    }

    @Override
    protected void initVariable() {

    }
// 绑定控件
    @Override
    protected void initView() {
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.foot_scanhis_list);

        gson = new Gson();
    }
// 请求后台服务器，查询是否有保养信息
    @Override
    protected void initGetData() {
        // Read before the first request, because the response filter compares each group's year
        // against type.
        type = getArguments().getString("type");

        // 展示加载dialog
        showDialog();


        addRefresh();

        addtimes = 1;
        requestBaoYangRecordData(addtimes);

    }
// 上下拉刷新和条目点击
    private void addRefresh() {
        PulltoRefreshDateLayout.newInstance().initLayoutDateView(pullToRefreshListView, getActivity());
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2(){
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                changeList(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                changeList(false);
            }
        });
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which fetches the next
        // page.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the list's header row, so position-1 indexes list. A row with an
                // empty or null state is ignored, and the failed and in-progress states only show
                // a toast.
                String state = list.get(position-1).getState();
                if(state == null || state.equals("")){
                    return;
                }else{
                    if(state.equals("查询失败")){
                        toastMessage("信息查询失败,暂无详细信息");
                    }else if(state.equals("正在查询")){
                        toastMessage("信息正在查询中,请稍候");
                    }else{
                        // Any other state opens the detail screen, passing the row's order id
                        // under the key "id" that the detail activity reads.
                        intent = new Intent(getActivity(), BaoYangRecordDetailActivity.class);
                        intent.putExtra("id", list.get(position-1).getOrder_id());
                        startActivity(intent);
                    }
                }

            }
        });
    }
// 根据上下刷新，改变页码
    private void changeList(boolean isDown) {
        PulltoRefreshDateLayout.newInstance().initLayoutDateView(pullToRefreshListView,
                getActivity());
        // Pull-down clears the rows and refreshes the adapter before requesting, so page 1
        // replaces the list rather than duplicating it. Pull-up keeps the rows and asks for the
        // next page; for example, after two pull-ups the request carries pageIndex 3.
        if(isDown){
            addtimes = 1;
            if(list!=null)
            list.clear();
            if(baoYangRecord2017Adapter!=null)
            baoYangRecord2017Adapter.notifyDataSetChanged();
        }else{
            addtimes++;
        }
        requestBaoYangRecordData(addtimes);
    }
    // 请求数据
    private void requestBaoYangRecordData(int addtimes) {
        // The user id comes from saved preferences, with an empty string when none is stored; each
        // page holds up to 10 records.
        String uid = (String) SPUserInfoUtil.get(getActivity(), "Uid", "");
        // 请求后台数据
        GetDataRequest request = new GetDataRequest();
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("pageIndex", addtimes);
        params.put("pageSize", 10);

        // Inside the callback, addtimes is this method's parameter, the page this request asked
        // for, not the field.
        request.getData(UrlUtils.BaoYangRecord, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String statusCode, String responseString) {
                if(dialog!=null){
                    dialog.dismiss();
                }
                // The server flag arrives as the string "true"; any other value takes the
                // rejection branch.
                if (statusCode.equals("true")) {
                    if(list==null)
                    list = new ArrayList<BaoYangRecord2Bean.MessageBean.MaintenanListBean>();
                    BaoYangRecord2Bean baoYangRecordBean = gson.fromJson(responseString, BaoYangRecord2Bean.class);
                    // The response groups records by year, and only groups whose year equals type
                    // are appended. With groups 2017 and 2018, the 2018 fragment adds only the
                    // second group's entries.
                    for(int i = 0;i<baoYangRecordBean.getMessage().size();i++){

                        // 只添加与type年份相同的数据
                        if(baoYangRecordBean.getMessage().get(i).getYear().equals(type)){

                            list.addAll(baoYangRecordBean.getMessage().get(i).getMaintenanList());
                        }
                    }
                    // The pull animation is ended in both the success and rejection paths so the
                    // list can be pulled again.
                    if(pullToRefreshListView!=null)
                    pullToRefreshListView.onRefreshComplete();
                    // 判断一下，如果为空的话，就设置adapter
                    if(baoYangRecord2017Adapter==null) {
                        baoYangRecord2017Adapter = new BaoYangRecord2017Adapter(getActivity(), list);
                        pullToRefreshListView.setAdapter(baoYangRecord2017Adapter);
                    }else{
                        baoYangRecord2017Adapter.notifyDataSetChanged();
                    }
                } else {
                    if(dialog!=null)
                    dialog.dismiss();
                    // On page 1 the server's own message is shown; later pages show a fixed
                    // no-results toast. A JSON parse failure here is only logged.
                    if(addtimes == 1) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            toastMessage(jsonObject.getString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        toastMessage("没有查询到信息");
                    }
                    if(pullToRefreshListView!=null)
                    pullToRefreshListView.onRefreshComplete();
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                // On network failure the dialog and pull animation are closed and the supplied
                // status text is shown.
                if(dialog!=null)
                dialog.dismiss();
                if(pullToRefreshListView!=null)
                pullToRefreshListView.onRefreshComplete();
                toastMessage(statusMsg);
            }
        });
    }
    //展示加载的dialog
    private void showDialog(){
        // A new dialog is created on each call. It cannot be dismissed by touching outside, so it
        // stays until a response or failure closes it.
        dialog = new CustomProgressDialog(getActivity(), R.anim.frame);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initWidgetListener() {

    }

    @Override
    protected void afterGetBindData(int code, Object objectResult) {

    }


}
