/*
 * Shows three grids of selectable locations loaded from one server request, then hands the tapped
 * location to the rest of the app. initView opens a wait dialog, and initGetData opens the "name"
 * preferences and starts the request. The response callback parses the JSON into a
 * LocationSelectBean, keeps its three lists, binds one adapter per grid and closes the dialog.
 * Item taps reach onClick with the list position in the view tag. The chosen ForumID, ParentID and
 * name are broadcast with action "com.lannotix.location", written to preferences, and the screen
 * finishes.
 */
package com.lannotix.antusedcar.bbs.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.bbs.adapter.GrideView1Adapter;
import com.lannotix.antusedcar.bbs.adapter.GrideView2Adapter;
import com.lannotix.antusedcar.bbs.adapter.GrideView3Adapter;
import com.lannotix.antusedcar.bbs.javabean.LocationSelectBean;
import com.lannotix.antusedcar.bbs.tools.GetDataRequest;
import com.lannotix.antusedcar.bbs.tools.UrlPath;
import com.lannotix.antusedcar.custom.CustomProgressDialog;
import com.lannotix.antusedcar.utils.ToastUtil;

import java.util.List;

public class LocationSelectActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_back_image;

    private GridView grideView1, grideView2, grideView3;

    private SharedPreferences sharedPreferences;

    private GrideView1Adapter grideView1Adapter;

    private GrideView2Adapter grideView2Adapter;

    private GrideView3Adapter grideView3Adapter;

    private LocationSelectBean locationSelectBean;

    private Gson gson;

    /**
     * The three lists are filled only by a successful response; onClick indexes them by the tapped
     * view's tag, so item taps assume the data has already arrived.
     */
    private List<LocationSelectBean.RmdqBean> rmdqList;
    private List<LocationSelectBean.QbdqBean> qbdqList;
    private List<LocationSelectBean.LldqBean> lldqList;

    /**
     * Shown from initView and dismissed in the success branch, the no-data branch and the failure
     * callback, so a reply of any kind releases the screen.
     */
    private CustomProgressDialog waitDialog;
    /**
     * Created in initGetData; onClick stages values on it and commits once after its switch, so it
     * must exist before the first click.
     */
    private SharedPreferences.Editor editor;

    @Override
    protected int getContentViewId() {
        return R.layout.locationselect;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initView() {
        grideView1 = (GridView) findViewById(R.id.location_grideview1);
        grideView2 = (GridView) findViewById(R.id.location_grideview2);
        grideView3 = (GridView) findViewById(R.id.location_grideview3);
        rl_back_image = (RelativeLayout) findViewById(R.id.rl_image_location);

        //创建Gson解析json
        gson = new Gson();

        // Touches outside do not cancel the dialog, so it stays up until one of the request
        // callbacks dismisses it.
        waitDialog = new CustomProgressDialog(this, R.anim.frame);
        waitDialog.setCanceledOnTouchOutside(false);
        waitDialog.show();
    }

    @Override
    protected void initGetData() {
        // Private preferences file "name"; the keys forumID, parentID and address written in
        // onClick are stored here.
        sharedPreferences = getSharedPreferences("name", Activity.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        requestData();
    }

    private void requestData() {
        GetDataRequest request = new GetDataRequest();
        RequestParams params = new RequestParams();
        params.put("Source", "");
        request.getData(UrlPath.BBS_GET_LOCATION_CAR, params,
                new GetDataRequest.GetDataListener() {
                    @Override
                    public void success(String statusCode, String responseString) {
                        // The status arrives as a string, and only the exact text "true" counts as
                        // success; anything else takes the "no information found" branch.
                        if (statusCode.equals("true")) {
                            // Gson maps the whole response body onto LocationSelectBean; the three
                            // lists taken from it are what onClick later reads by position.
                            locationSelectBean = gson.fromJson(responseString,
                                    LocationSelectBean.class);
                            lldqList = locationSelectBean.getLldq();
                            qbdqList = locationSelectBean.getQbdq();
                            rmdqList = locationSelectBean.getRmdq();
                            //设置适配器
                            grideView1Adapter = new GrideView1Adapter(locationSelectBean,
                                    LocationSelectActivity.this, LocationSelectActivity.this);
                            grideView1.setAdapter(grideView1Adapter);
                            //设置适配器
                            grideView2Adapter = new GrideView2Adapter(LocationSelectActivity.this,
                                    locationSelectBean, LocationSelectActivity.this);
                            grideView2.setAdapter(grideView2Adapter);
                            //设置适配器
                            grideView3Adapter = new GrideView3Adapter(locationSelectBean,
                                    LocationSelectActivity.this, LocationSelectActivity.this);
                            grideView3.setAdapter(grideView3Adapter);

                            if (waitDialog != null && waitDialog.isShowing()) {
                                waitDialog.dismiss();
                            }
                        } else {
                            if (waitDialog != null && waitDialog.isShowing()) {
                                waitDialog.dismiss();
                            }
                            ToastUtil.contantShow(LocationSelectActivity.this, "没有查询到信息");
                        }
                    }

                    @Override
                    public void fail(int statusCode, String statusMsg) {
                        if (waitDialog != null && waitDialog.isShowing()) {
                            waitDialog.dismiss();
                        }
                        ToastUtil.show(LocationSelectActivity.this, "请求数据失败,请检查网络");
                    }
                });
    }

    @Override
    protected void initWidgetListener() {
        rl_back_image.setOnClickListener(this);
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void afterGetBindData(int code, Object objectResult) {

    }

    @Override
    protected Activity getAppActivity() {
        return null;
    }

    @Override
    public void onClick(View view) {
        // One handler serves the back button and the three kinds of grid item; each item case does
        // the same steps on a different list.
        switch (view.getId()) {
            //返回
            case R.id.rl_image_location:
                finish();
                break;
            //选择定位
            case R.id.item_location1:
                // The tag holds the item's position as an Integer, and item_location1 reads from
                // lldqList; for example, a tag of 3 picks lldqList.get(3), whose ForumID, ParentID
                // and ForumName are then sent and saved.
                int position = (Integer) view.getTag();
                int forumID = lldqList.get(position).getForumID();
                int parentID = lldqList.get(position).getParentID();
                String forumName = lldqList.get(position).getForumName();
                Intent intent = new Intent();
                // Receivers registered for this action get ForumID, ParentID and address as
                // extras; the same three values also go to preferences so they outlast this
                // screen.
                intent.setAction("com.lannotix.location");
                intent.putExtra("ForumID", forumID);
                intent.putExtra("ParentID", parentID);
                intent.putExtra("address", forumName);
                sendBroadcast(intent);
                editor.putInt("forumID", forumID);
                editor.putInt("parentID", parentID);
                editor.putString("address", forumName);
                // finish only asks the activity to close, so the commit after the switch still
                // runs in this same call.
                finish();
                break;
            case R.id.item_location2:
                // item_location2 reads from rmdqList, reusing the locals declared in the first
                // case.
                position = (Integer) view.getTag();
                forumID = rmdqList.get(position).getForumID();
                parentID = rmdqList.get(position).getParentID();
                forumName = rmdqList.get(position).getForumName();
                intent = new Intent();
                intent.setAction("com.lannotix.location");
                intent.putExtra("ForumID", forumID);
                intent.putExtra("ParentID", parentID);
                intent.putExtra("address", forumName);
                sendBroadcast(intent);
                editor.putInt("forumID", forumID);
                editor.putInt("parentID", parentID);
                editor.putString("address", forumName);
                finish();
                break;
            case R.id.item_location3:
                // item_location3 reads from qbdqList.
                position = (Integer) view.getTag();
                forumID = qbdqList.get(position).getForumID();
                parentID = qbdqList.get(position).getParentID();
                forumName = qbdqList.get(position).getForumName();
                intent = new Intent();
                intent.setAction("com.lannotix.location");
                intent.putExtra("ForumID", forumID);
                intent.putExtra("ParentID", parentID);
                intent.putExtra("address", forumName);
                sendBroadcast(intent);
                editor.putInt("forumID", forumID);
                editor.putInt("parentID", parentID);
                editor.putString("address", forumName);
                finish();
                break;
            default:
                break;
        }
        // Commits whatever the item cases staged; after the back button or an unknown id nothing
        // new is staged, so no values change.
        editor.commit();
    }
}
