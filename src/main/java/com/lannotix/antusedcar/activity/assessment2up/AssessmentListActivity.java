/*
 * Fetches vehicle-condition grades from the server, shows them as a single-choice list and hands
 * the chosen grade ID back to the calling screen. On creation the previously chosen ID is read
 * from the app object. initGetData then stores the incoming region name and starts the request.
 * The success callback parses the JSON, keeps type-0 entries, pre-marks the current ID and binds
 * an adapter whose item clicks move the mark. The confirm button writes the ID back to the app
 * object, and to SharedPreferences when app.getChange() is false, then finishes with result code
 * 4.
 */
package com.lannotix.antusedcar.activity.assessment2up;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.adapter.ChekangListAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.custom.CustomListView;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.CarVehicleEntity;
import com.lannotix.antusedcar.entity.CarVehicleInfo;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 车况等级
 */
public class AssessmentListActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backImageView;// 返回按钮
    private TextView titleTextView;// 标题
    private CustomListView listview;// listview
    private ChekangListAdapter mAdapter;// 车况等级
    /**
     * Created on the first parse and appended to by each parse; it holds all parsed entries before
     * they are filtered by type.
     */
    private LinkedList<CarVehicleEntity> list;// 车况数组
    private DownloadStarCarDetailRequest getSMSMessage;
    private RequestParams params;
    /**
     * Selected grade ID; 0 means no grade is chosen, and confirming is refused while it stays 0.
     */
    private int CkID = 0;
    private TextView okTextView;
    private String regionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the earlier selection so the list can show it as already checked when the data
        // arrives.
        CkID = app.getCkId();
        // Needs titleTextView to be set already, which happens only in initView; if initView has
        // not run, this throws.
        initTitle();
    }

    /**
     * 用于初始化标题
     */
    private void initTitle() {
        titleTextView.setText("车况等级");
    }

    /**
     * 返回页面布局
     *
     * @return：布局ID
     */
    @Override
    protected int getContentViewId() {
        return R.layout.assessmen_list_activity;
    }

    /**
     * 初始化全局变量
     */
    @Override
    protected void initVariable() {

    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {
        backImageView = (ImageView) findViewById(R.id.erji_back_image);
        titleTextView = (TextView) findViewById(R.id.erji_title_text);
        listview = (CustomListView) findViewById(R.id.chekuang_list);
        okTextView = (TextView) findViewById(R.id.ok_textview);
    }

    /**
     * 用于获取上个Activity传过来的值
     */
    @Override
    protected void initGetData() {
        regionName = getIntent().getStringExtra("regionName");
        GetData();
    }

    /**
     * 控件事件监听
     */
    @Override
    protected void initWidgetListener() {
        backImageView.setOnClickListener(this);
        okTextView.setOnClickListener(this);
    }

    /**
     * 数据绑定
     */
    @Override
    protected void bindData() {

    }

    /**
     * 动态绑定数据
     */
    @Override
    protected void afterGetBindData(int requestCode, Object result) {

    }

    /**
     * 用来连接当前活动窗口,如果不需要使用，直接返回null就行
     *
     * @return：Activity
     */
    @Override
    protected Activity getAppActivity() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回按钮
            case R.id.erji_back_image:
                finish();
                break;
            case R.id.ok_textview:
                // For example, opening with no saved grade and tapping confirm without picking a
                // row leaves CkID at 0 and only shows the prompt toast.
                if (CkID != 0) {
                    app.setCkId(CkID);
                    // The ID is persisted under key "CkID" only when getChange() is false;
                    // otherwise only the in-memory app value changes.
                    if (!app.getChange()) {
                        SharedPreferences sp = this.getSharedPreferences("zhonghaicf", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("CkID", CkID + "");
                        editor.commit();
                    }
                    Intent intent = new Intent();
                    intent.putExtra("regionName", regionName);
                    // Result code 4 carries back the region name received in initGetData
                    // unchanged.
                    setResult(4, intent);
                    finish();
                } else {
                    toastMessage("请选择等级");
                }
                break;
        }

    }

    /**
     * Sends the request with empty parameters; the response arrives through the listener below.
     */
    private void GetData() {
        getSMSMessage = new DownloadStarCarDetailRequest();
        params = new RequestParams();
        getSMSMessage.getData(UrlUtils.GetVehicleCondition_2_0, params,
                new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
                    @Override
                    public void success(String statusCode, String SMSmessage) {
                        // The status arrives as a string and only the exact value "true" counts as
                        // success; anything else shows the no-data toast.
                        if (statusCode.equals("true")) {
                            UnparsedData(SMSmessage);
                            if (list != null) {
                                final List<CarVehicleEntity> list1 = new ArrayList<CarVehicleEntity>();
                                final List<CarVehicleEntity> list2 = new ArrayList<CarVehicleEntity>();
                                // Only type-0 entries go into the displayed list1; type-1 entries
                                // are gathered into list2, and entries of any other type are
                                // dropped.
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getType() == 1) {
                                        list2.add(list.get(i));
                                    } else if (list.get(i).getType() == 0) {
                                        list1.add(list.get(i));
                                    }

                                }
                                // Pre-marks the saved grade, e.g. with CkID 3 and entries whose
                                // IDs are 1, 2, 3, only the third entry gets station true.
                                if (CkID != 0) {
                                    for (int j = 0; j < list1.size(); j++) {
                                        if (CkID == list1.get(j).getID()) {
                                            list1.get(j).setStation(true);
                                        }
                                    }
                                }
                                // When no type-0 entry exists, no adapter or click listener is
                                // set, so the list shows nothing.
                                if (list1.size() != 0) {
                                    mAdapter = new ChekangListAdapter(AssessmentListActivity.this, list1);
                                    listview.setAdapter(mAdapter);
                                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view,
                                                                int position, long id) {
                                            // Clears every mark before setting the tapped one, so
                                            // at most one row is selected; CkID changes here but
                                            // is saved only on confirm.
                                            for (int i = 0; i < list1.size(); i++) {
                                                list1.get(i).setStation(false);
                                            }
                                            CkID = list1.get(position).getID();
                                            list1.get(position).setStation(true);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                            }

                        } else {
                            toastMessage("暂无更多信息");
                        }
                    }

                    @Override
                    public void fail(int statusCode, String statusMsg) {
                        // Any network failure just shows a retry toast and leaves the list as it
                        // was.
                        toastMessage("网速有点小慢，请稍后再试");
                    }
                });
    }

    /**
     * Deserializes the whole response into CarVehicleInfo with Gson and appends its message
     * entries to the shared list.
     */
    protected void UnparsedData(String SMSmessage) {
        if (list == null)
            list = new LinkedList<CarVehicleEntity>();
        Gson gson = new Gson();
        java.lang.reflect.Type type_dancun = new TypeToken<CarVehicleInfo>() {
        }.getType();
        CarVehicleInfo info = gson.fromJson(SMSmessage, type_dancun);
        list.addAll(info.getMessage());

    }

}
