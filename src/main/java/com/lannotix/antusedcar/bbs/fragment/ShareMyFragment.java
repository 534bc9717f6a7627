/*
 * Fetches pages of 10 items for the stored user Uid from UrlPath.BBS_Share_Wonderful and shows
 * them in a list that can be pulled both down and up. initGetData shows a progress dialog, wires
 * the refresh listener and asks for page 1. After that, a pull down resets to page 1 and empties
 * the list, a pull up moves to the next page, and both go through getData. Every successful page
 * is appended to one list that the adapter wraps, so the adapter is built once and later pages
 * only notify it. A failed later page rolls the page counter back so the next pull up asks for it
 * again.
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
import com.lannotix.antusedcar.bbs.activity.BBSFeedbackActivity;
import com.lannotix.antusedcar.bbs.activity.WonderfulActivityDetail;
import com.lannotix.antusedcar.bbs.adapter.ShareMyAdapter;
import com.lannotix.antusedcar.bbs.javabean.ShareMyBean;
import com.lannotix.antusedcar.bbs.tools.GetDataRequest;
import com.lannotix.antusedcar.bbs.tools.UrlPath;
import com.lannotix.antusedcar.custom.CustomProgressDialog;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的分享页面
 */
public class ShareMyFragment extends BaseFragment {
    /**
     * Page index last requested, starting at 1. getData gets it as a parameter, and its callbacks
     * compare that copy with this field so that only the newest request can roll the counter back.
     */
    private int addtimes;
    /**
     * Created once by showDialog, and every callback dismisses this same instance.
     */
    private CustomProgressDialog dialog;
    private PullToRefreshListView pullToRefreshListView;
    private ShareMyAdapter shareMyAdapter;
    /**
     * Holds every page loaded since the last pull down. The adapter and the click handler both
     * read this one instance, so it is cleared in place and never replaced.
     */
    private ArrayList<ShareMyBean.MessageBean> list;
    /**
     * Reused for each item click.
     */
    private Intent intent;

    @Override
    protected int getContentViewId() {
        return R.layout.my_share_framnent;
    }

    @Override
    protected void initVariable() {
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.my_share_listview);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initGetData() {
        // The dialog must exist before the request goes out, because the callbacks dismiss it.
        showDialog();
        AddRefresh();
        addtimes = 1;
        getData(addtimes);
    }

    private void getData(final int addtimes) {
        GetDataRequest request=new GetDataRequest();
        final RequestParams params = new RequestParams();
        // Reads the stored "Uid", falling back to the given default when none is stored.
        params.put("uid", (String) SPUserInfoUtil.get(getActivity(),"Uid",""));
        params.put("pageIndex", addtimes);
        params.put("pageSize", 10);
        request.getData(UrlPath.BBS_Share_Wonderful, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String statusCode, String responseString) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The status arrives as a string. Only the exact text "true" counts as success;
                // anything else goes to the else branch.
                if (statusCode.equals("true")) {
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    Gson gson = new Gson();
                    ShareMyBean shareMyBean = gson.fromJson(responseString, ShareMyBean.class);
                    // The message list must not be null, because addAll throws on null. An empty
                    // list simply adds nothing and leaves the rows as they were.
                    List<ShareMyBean.MessageBean> messageBeanList = shareMyBean.getMessage();
                    list.addAll(messageBeanList);
                    if (pullToRefreshListView != null) {
                        pullToRefreshListView.onRefreshComplete();
                    }
                    // The first success builds the adapter and the click handler over list. Later
                    // successes only notify, since the adapter already shares the same list.
                    if (shareMyAdapter == null) {
                        shareMyAdapter = new ShareMyAdapter(getActivity(), list);
                        pullToRefreshListView.setAdapter(shareMyAdapter);
                        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // position is treated as one row ahead of list, so position - 1
                                // indexes list. reserve1 picks the target: "1" opens
                                // WonderfulActivityDetail, "2" opens BBSFeedbackActivity, "3"
                                // opens BBSDetailActivity, and any other value or null does
                                // nothing.
                                String reserve1 = list.get(position - 1).getReserve1();
                                if (reserve1!=null&&reserve1.equals("1")) {
                                    String reserve2 = list.get(position - 1).getReserve2();
                                    if (reserve2!=null&&!reserve2.equals("")){
                                        intent=new Intent(getActivity(),WonderfulActivityDetail.class);
                                       // reserve2 must hold a decimal integer here, because
                                       // Integer.parseInt turns it into the int ActivityID extra.
                                       intent.putExtra("ActivityID",Integer.parseInt(reserve2));
                                       intent.putExtra("bid",list.get(position-1).getBid());
                                       startActivity(intent);
                                    }
                                }else if (reserve1!=null&&reserve1.equals("2")){
                                  intent= new Intent(getActivity(),BBSFeedbackActivity.class);
                                  intent.putExtra("uid", (String) SPUserInfoUtil.get(getActivity(),"Uid",""));
                                  startActivity(intent);
                                }else if (reserve1!=null&&reserve1.equals("3")){
                                   intent=new Intent(getActivity(), BBSDetailActivity.class);
                                   intent.putExtra("bid",list.get(position-1).getBid());
                                   intent.putExtra("title",list.get(position-1).getStitle());
                                   startActivity(intent);
                                }
                            }
                        });
                    } else {
                        shareMyAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // The first page shows the server's own response text, while later pages show
                    // a fixed message instead.
                    if (addtimes == 1) {
                        toastMessage(responseString);
                    } else {
                        toastMessage("没有查询到信息");
                    }
                    // Rolls back only if no newer request has changed the counter. Example: pages
                    // 1 and 2 are loaded, a pull up asks for page 3 and it fails, so the counter
                    // goes from 3 to 2 and the next pull up asks for page 3 again. After a pull
                    // down the counter is 1, which no longer equals 3, so a late failure for page
                    // 3 leaves it alone.
                    if (addtimes > 1 && ShareMyFragment.this.addtimes == addtimes) {
                        ShareMyFragment.this.addtimes--;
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
                // Same rollback rule as the unsuccessful-status branch, applied here to request
                // failures.
                if (addtimes > 1 && ShareMyFragment.this.addtimes == addtimes) {
                    ShareMyFragment.this.addtimes--;
                }

            }
        });


    }

    /**
     * flag is true for a pull down and false for a pull up. A pull down empties list in place and
     * notifies the adapter first, so the old rows disappear before page 1 arrives.
     */
    private void changeList(boolean flag) {
        // Calls PulltoRefreshDateLayout again on every pull, just as AddRefresh does once at
        // start.
        PulltoRefreshDateLayout.newInstance().initLayoutDateView(pullToRefreshListView, getActivity());
        if (flag) {
            addtimes = 1;
            if (list != null) {
                list.clear();
                if (shareMyAdapter != null) {
                    shareMyAdapter.notifyDataSetChanged();
                }
            }
        } else {
            addtimes++;
        }
        getData(addtimes);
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
        // BOTH enables pulling down and up, which map to changeList(true) and changeList(false)
        // above.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    private void showDialog() {
        dialog = new CustomProgressDialog(getActivity(), R.anim.frame);
        dialog.show();
        // Touching outside the dialog does not close it while loading.
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initWidgetListener() {

    }

    @Override
    protected void afterGetBindData(int code, Object objectResult) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();
    }
}
