/*
 * Shows a pull-to-refresh list of live and recorded video sessions and opens the matching player
 * when a row is tapped. onCreate builds the views, creates the wait dialog and calls getListData.
 * getListData fetches UrlUtils.VIDEOLIST, parses the reply with Gson into the shared message list
 * and hands that list to a LiveListAdapter. A pull-down clears the shown list and calls
 * getListData again. A row tap reads the message at position minus one and, from its state and
 * player address, opens LivePlay2Activity, opens LivePlayActivity or shows a not-started toast.
 */
package com.lannotix.antusedcar.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.bbs.tools.GetDataRequest;
import com.lannotix.antusedcar.custom.CustomProgressDialog;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.utils.ToastUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.List;

public class LiveListActivity extends Activity implements View.OnClickListener{
    /**
     * The adapter is given this same list object, so clearing it in place and calling
     * notifyDataSetChanged empties the visible rows.
     */
    private List<LiveVideoListBean.MessageBean> message;     //返回数据的汇总集合
    private ImageView backBtn;
    private TextView titleTxt;
    private TextView livetimeTxt;
    private TextView cartypeTxt;
    private ListView livelist;
    private MainApplication app;
    private PullToRefreshListView refreshListview;
    private CustomProgressDialog waitDialog;
    private LiveListAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_list);
        app = (MainApplication) getApplication();
        initView();

        // The dialog must exist before getListData runs, because getListData shows it at once;
        // touching outside does not cancel it, so it stays up until a callback dismisses it.
        waitDialog = new CustomProgressDialog(this, R.anim.frame);
        waitDialog.setCanceledOnTouchOutside(false);

        getListData();
    }

    /**
     * Both the success and fail callbacks dismiss the wait dialog and end the pull-to-refresh
     * animation, so neither outcome leaves a pull spinning.
     */
    private void getListData(){
        waitDialog.show();
        GetDataRequest request = new GetDataRequest();
        RequestParams params = new RequestParams();
        request.getData(UrlUtils.VIDEOLIST, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String statusCode, String responseString) {
                // The request reports success as the string "true"; any other value is treated as
                // an error and responseString is shown as the message.
                if(statusCode.equals("true")){
                    Gson gson = new Gson();
                    LiveVideoListBean liveVideoListBean =  gson.fromJson(responseString, LiveVideoListBean.class);

                    // The field is replaced by the newly parsed list rather than filled, so later
                    // taps and pulls see this load's data.
                    message = liveVideoListBean.getMessage();



                    LiveVideoListBean.TrailerBean trailerBean = liveVideoListBean.getTrailer();
                    if(trailerBean != null) {
                        livetimeTxt.setText(trailerBean.getYgDateTime());
                        cartypeTxt.setText(trailerBean.getYg());
                    }

                    // A new adapter is set only when the load returned at least one item; on an
                    // empty or missing list the previous adapter stays attached, still showing the
                    // list the pull cleared.
                    if(message != null && message.size() > 0){
                        listAdapter = new LiveListAdapter(app, message);
                        livelist.setAdapter(listAdapter);
                    }
                }else{
                    ToastUtil.contantShow(LiveListActivity.this, responseString);
                }
                waitDialog.dismiss();
                if(refreshListview != null){
                    refreshListview.onRefreshComplete();
                }
            }

            @Override
            public void fail(int errorNo, String strMsg) {
                if(refreshListview != null){
                    refreshListview.onRefreshComplete();
                }
                waitDialog.dismiss();
                ToastUtil.contantShow(LiveListActivity.this, "请求数据失败,请检查网络");
            }
        });
    }

    private void initView(){
        backBtn = (ImageView) findViewById(R.id.erji_back_image);
        titleTxt = (TextView) findViewById(R.id.erji_title_text);

        livetimeTxt = (TextView) findViewById(R.id.text_live_activity_time);
        cartypeTxt = (TextView) findViewById(R.id.text_live_activity_car_type);
        refreshListview = (PullToRefreshListView) findViewById(R.id.listview_live);
        livelist = refreshListview.getRefreshableView();

        titleTxt.setText("直播列表");
        backBtn.setOnClickListener(this);

        PulltoRefreshDateLayout.newInstance().initLayoutDateView(refreshListview, this);
        refreshListview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The size check also keeps listAdapter from being used before a first non-empty
                // load has created it.
                if(message != null && message.size() > 0){
                    message.clear();
                    listAdapter.notifyDataSetChanged();
                }
                getListData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

        livelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(message != null && message.size() > 0){
                    // position counts one row ahead of the message list, so tapped row 1 reads
                    // message 0.
                    String createPerson = message.get(position - 1).getCreatePerson();
                    String startTime = message.get(position - 1).getStartTime();
                    String state = message.get(position - 1).getState();

                    String videoPath = message.get(position - 1).getVideoLink();
                    String playerUrl = message.get(position - 1).getLaAaddress();
                    Intent intent = null;
                    int id1 = message.get(position - 1).getId();
                    // A non-empty player address with state "正在直播" opens LivePlay2Activity with
                    // that address and the id; otherwise state "已结束" opens LivePlayActivity with
                    // the video link, and any other state shows "尚未开始" and returns. For example,
                    // "正在直播" with an empty address ends in the toast.
                    if("".equals(playerUrl) || !state.equals("正在直播")){
                        if(state.equals("已结束")){
                            intent = new Intent(LiveListActivity.this, LivePlayActivity.class);
                            intent.putExtra("videoPath", videoPath);
                        }else {
                            ToastUtil.contantShow(LiveListActivity.this, "尚未开始");
                            return;
                        }

                    }else{
                        intent = new Intent(LiveListActivity.this, LivePlay2Activity.class);
                        intent.putExtra("videoPath", playerUrl);
                        intent.putExtra("id", id1);
                    }

                    // Both players read these three extras and cut startTime to its first ten
                    // characters, so it must be at least that long.
                    intent.putExtra("createPerson", createPerson);
                    intent.putExtra("startTime", startTime);
                    intent.putExtra("state", state);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.erji_back_image:
                finish();
                break;
        }
    }
}
