/*
 * Shows a grid of top-level inspection regions, lets the user open each region's questions, and
 * then submits the collected answers. requestNewData takes the region tree from the application
 * cache, or fetches it from the server when the cache is empty. It then builds the grid adapter
 * and calls readCache, which marks regions that already hold answers in the static list. Tapping a
 * region filters the second and third levels by Rid and Qid, serializes the matching third-level
 * entries to JSON and starts a child activity with request code 5. Submitting builds upload
 * entries from the application's detection data, posts them, and clears the shared state on
 * success.
 */
package com.lannotix.antusedcar.activity.assessmentNew2up;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.assessment2up.AssessmentListActivity;
import com.lannotix.antusedcar.activity.detectionreport.UploadDetectionReportChangeActivity;
import com.lannotix.antusedcar.adapter.NewAssessmentGridViewAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.custom.CustomProgressDialog;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.downloaddata.ListDataOfAssessmentRequest;
import com.lannotix.antusedcar.entity.AppearenceNewPingGu;
import com.lannotix.antusedcar.entity.DetectionDetailJsonResultEntity;
import com.lannotix.antusedcar.entity.UpJinceEntity;
import com.lannotix.antusedcar.entity.detectionreport.DetectionListData;
import com.lannotix.antusedcar.utils.EncryptionArithmetic;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewAssessmentUpdateActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backBtn;
    private ImageView qiehuanBtn;
	/**
	 * Static, so it outlives this activity and is shared by every instance. It holds the names of
	 * regions marked as answered. readCache and onActivityResult add to it; only a successful
	 * upload clears it.
	 */
	public static List<String> list = new ArrayList<String>();
    private GridView gridView;
    private NewAssessmentGridViewAdapter mAdapter;
    /**
     * A new dialog is created on every showDialog call, and requestNewData dismisses it on each
     * path, so showDialog must run before any of those dismiss calls.
     */
    private CustomProgressDialog dialog1;
    private TextView tijiaoBtn;
    private AppearenceNewPingGu appearenceNewPingGu;
    private Gson gson;
    private String vin;
    private String remark;
    private List<DetectionDetailJsonResultEntity> jsonList;
    private List<DetectionListData.ThreeLevelBean> tempList;

    @Override
    protected int getContentViewId() {
		return R.layout.activity_newassessment;
    }

    @Override
    protected void initVariable() {

    }


    @Override
    protected void initView() {
		backBtn = (ImageView) findViewById(R.id.assess_back_image);
        qiehuanBtn = (ImageView) findViewById(R.id.qiehuan);
        tijiaoBtn = (TextView) findViewById(R.id.tijiao);
        gridView = (GridView) findViewById(R.id.newassessment_gridview);
        // requestNewData and the click handlers read app, so they depend on this assignment having
        // run first.
        app = (MainApplication) getApplication();
        gson = new Gson();
    }

    @Override
    protected void initGetData() {
        requestNewData();
    }

    /**
     * Every path ends by dismissing dialog1. Only a successful load sets the adapter and calls
     * readCache.
     */
    private void requestNewData() {
        appearenceNewPingGu = app.getAppearenceNewPingGu();
        showDialog();
        if (appearenceNewPingGu == null) {
            final DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
            RequestParams params = new RequestParams();
            params.put("version", "");
            request.getData(UrlUtils.NEWASSESSMENT_GET_DETECTION_URL, params,
                    new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
                        @Override
                        public void success(String statusCode, String responseString) {
                            // statusCode is a string, and only the exact value "true" counts as
                            // success. Any other value shows the same network-failure toast as
                            // fail and leaves the grid without an adapter.
                            if (statusCode.equals("true")) {
                                AppearenceNewPingGu newPingGu = gson.fromJson(responseString, AppearenceNewPingGu.class);
                                // Stores the parsed tree in the application, because readCache and
                                // the item click handler read it from app rather than from this
                                // local.
                                app.setAppearenceNewPingGu(newPingGu);
                                mAdapter = new NewAssessmentGridViewAdapter(NewAssessmentUpdateActivity.this, newPingGu);
                                gridView.setAdapter(mAdapter);
                                // readCache reads app.getDetectionListData().getThreeLevel(), so
                                // detection data must already be set in the application.
                                readCache();
                                dialog1.dismiss();
                            } else {
                                dialog1.dismiss();
                                toastMessage("请求数据失败,请检查网络");
                            }
                        }

                        @Override
                        public void fail(int statusCode, String statusMsg) {
                            dialog1.dismiss();
                            toastMessage("请求数据失败,请检查网络");
                        }
                    });
        } else {
            mAdapter = new NewAssessmentGridViewAdapter(this, appearenceNewPingGu);
            gridView.setAdapter(mAdapter);
            readCache();
            dialog1.dismiss();
        }
    }

    private void showDialog() {
        dialog1 = new CustomProgressDialog(this, R.anim.frame);
        dialog1.show();
        dialog1.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initWidgetListener() {
		backBtn.setOnClickListener(this);
        qiehuanBtn.setOnClickListener(this);
        tijiaoBtn.setOnClickListener(this);
        // position indexes getOneLevel directly, so the grid order must match the oneLevel order.
        // Example: tapping position 2 takes oneLevel[2].Rid, say 7. Every twoLevel entry with Rid
        // 7 is kept, then every threeLevel entry whose ID equals one of those Qids is collected,
        // in twoLevel order.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppearenceNewPingGu pingGu = app.getAppearenceNewPingGu();
                List<AppearenceNewPingGu.OneLevelBean> oneLevellist = pingGu.getOneLevel();
                // 得到一级对应的RID
                int Rid = oneLevellist.get(position).getRid();
                // 得到二级
                List<AppearenceNewPingGu.TwoLevelBean> twoLevellist = pingGu.getTwoLevel();
                List<AppearenceNewPingGu.TwoLevelBean> selectTwoLevelList = new ArrayList<>();
                for (int i = 0; i < twoLevellist.size(); i++) {
                    AppearenceNewPingGu.TwoLevelBean twoLevelBean = twoLevellist.get(i);
                    if (Rid == twoLevelBean.getRid()) {
                        selectTwoLevelList.add(twoLevelBean);
                    }
                }
                // 得到三级
                List<AppearenceNewPingGu.ThreeLevelBean> threeLevel = pingGu.getThreeLevel();
                List<AppearenceNewPingGu.ThreeLevelBean> selectThreeLevelList = new ArrayList<>();
                for (int i = 0; i < selectTwoLevelList.size(); i++) {
                    AppearenceNewPingGu.TwoLevelBean twoLevelBean = selectTwoLevelList.get(i);
                    int qid = twoLevelBean.getQid();
                    for (int j = 0; j < threeLevel.size(); j++) {
                        AppearenceNewPingGu.ThreeLevelBean threeLevelBean = threeLevel.get(j);
                        if (threeLevelBean.getID() == qid) {
                            selectThreeLevelList.add(threeLevelBean);
                        }
                    }
                }
                //得到的上传的3级标题
                Type type2 = new TypeToken<ArrayList<AppearenceNewPingGu.ThreeLevelBean>>() {
                }.getType();
                String json = gson.toJson(selectThreeLevelList, type2);
                String regionName = pingGu.getOneLevel().get(position).getRegionName();
                // The target is chosen by exact region name: "车身骨架" opens
                // NewAssessmentGuJiaActivity, "车况评级" opens AssessmentListActivity, and all others
                // open NewThreeLevelActivity. All three get the same extras and request code 5,
                // which onActivityResult checks.
                if ("车身骨架".equals(regionName)) {
                    Intent intent = new Intent(getApplicationContext(), NewAssessmentGuJiaActivity.class);
                    intent.putExtra("list", json);
                    intent.putExtra("regionName", regionName);
                    startActivityForResult(intent,5);
                }else if("车况评级".equals(regionName)){
                    Intent intent = new Intent(getApplicationContext(), AssessmentListActivity.class);
                    intent.putExtra("list", json);
                    intent.putExtra("regionName",regionName);
                    startActivityForResult(intent,5);
                }else{
                    Intent intent = new Intent(getApplicationContext(), NewThreeLevelActivity.class);
                    intent.putExtra("list", json);
                    intent.putExtra("regionName", regionName);
                    startActivityForResult(intent, 5);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 5 with result 4 counts. data is used without a null check, so a child
        // returning 4 must supply an Intent carrying regionName. The contains check stops this
        // path from adding a name twice.
        if(resultCode == 4 && requestCode == 5){
            String regionName = data.getStringExtra("regionName");
            if(!list.contains(regionName)){
                list.add(regionName);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    //标记已有检测数据的一级标题
    private void readCache() {
        //遍历数据库数据，然后在读取标题
        List<DetectionListData.ThreeLevelBean> threeLevel = app.getDetectionListData().getThreeLevel();
        AppearenceNewPingGu pingGu = app.getAppearenceNewPingGu();
        List<AppearenceNewPingGu.OneLevelBean> oneLevellist = pingGu.getOneLevel();
        List<AppearenceNewPingGu.TwoLevelBean> twoLevellist = pingGu.getTwoLevel();
        for (int i = 0; i < oneLevellist.size(); i++) {
        // 得到一级对应的RID
            int Rid = oneLevellist.get(i).getRid();
            List<AppearenceNewPingGu.TwoLevelBean> selectTwoLevelList = new ArrayList<>();
            //得到二级
            for (int j = 0; j < twoLevellist.size(); j++) {
                AppearenceNewPingGu.TwoLevelBean twoLevelBean = twoLevellist.get(j);
                if (Rid == twoLevelBean.getRid()) {
                    selectTwoLevelList.add(twoLevelBean);
                }
            }

            for (int k = 0; k < selectTwoLevelList.size(); k++) {
                AppearenceNewPingGu.TwoLevelBean twoLevelBean = selectTwoLevelList.get(k);
                int qid = twoLevelBean.getQid();
                for (int l = 0; l < threeLevel.size(); l++) {
                    DetectionListData.ThreeLevelBean threeLevelBean = threeLevel.get(l);
                    if (threeLevelBean.getID() == qid) {
                        // An empty QuestionID marks an unanswered entry. getQuestionID is
                        // dereferenced, so it must not be null.
                        if(!threeLevelBean.getQuestionID().equals("")){
                            list.add(oneLevellist.get(i).getRegionName());
                        }
                    }

                }
            }

        }
        // The condition rating is marked from ckId instead of from the three-level scan. A ckId of
        // 0 means no rating has been chosen.
        if(app.getCkId() != 0){
            list.add("车况评级");
        }
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void afterGetBindData(int code, Object objectResult) {

    }

    @Override
    protected Activity getAppActivity() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
			case R.id.assess_back_image:
				finish();
				break;
            // Opens UploadDetectionReportChangeActivity with flag 1 and finishes, so pressing back
            // there does not return here.
            case R.id.qiehuan://切换
                Intent intent = new Intent(this, UploadDetectionReportChangeActivity.class);
                intent.putExtra("flag",1);
                startActivity(intent);
                finish();
                break;
            case R.id.tijiao:
                //上传成功后删除本地数据库数据
                uploadDataToNet();
                break;
		}
    }

    /**
     * 上传到服务器
     */
    private void uploadDataToNet() {

        List<UpJinceEntity>  uploadList = new ArrayList<>();
        List<DetectionListData.ThreeLevelBean> threeLevel = app.getDetectionListData().getThreeLevel();
        // An entry is skipped when its QuestionString is null, empty or equal to its
        // FristProperty. Only changed answers are uploaded.
        for(int i = 0; i< threeLevel.size(); i ++){
            if(!(threeLevel.get(i).getQuestionString()==null||threeLevel.get(i).getQuestionString().equals(threeLevel.get(i).getFristProperty())||threeLevel.get(i).getQuestionString().equals("")
            )){
                UpJinceEntity upJinceEntity1 = new UpJinceEntity();
                // Each field is turned into text with + "", so a null field becomes the text
                // "null" in the upload.
                upJinceEntity1.setTypeid(threeLevel.get(i).getTypeID() + "");
                upJinceEntity1.setNumber(threeLevel.get(i).getNumber() + "");
                upJinceEntity1.setName(threeLevel.get(i).getName() + "");
                upJinceEntity1.setPropertyno(threeLevel.get(i).getQuestionID() + "");//此处PropertyNo项中上传id号
                upJinceEntity1.setPropertytext(threeLevel.get(i).getQuestionString() + "");
                upJinceEntity1.setIspicture(threeLevel.get(i).getIsPicture() + "");
                upJinceEntity1.setImglist(threeLevel.get(i).getImageString() + "");
                uploadList.add(upJinceEntity1);
            }
        }
        // The list's toString output, not Gson, is sent as jsonResult, so its format depends on
        // UpJinceEntity.toString.
        String xieruString = uploadList.toString();
        SharedPreferences preferences = getSharedPreferences("zhonghaicf", Context.MODE_PRIVATE);
        String passWord = preferences.getString("password", "");
        String userName = (String) SPUserInfoUtil.get(this, "UserName", "");
        String salt = (String) SPUserInfoUtil.get(this, "Salt", "");
        String uid = (String) SPUserInfoUtil.get(this, "Uid", "");
        // The username and the password from the "zhonghaicf" preferences are joined into a
        // query-style string. That string is encrypted with the stored Salt and sent as para next
        // to the plain uid.
        String rawData = "username=" + userName + "&pwd=" + passWord;
        String encriptionString = EncryptionArithmetic.Encrypt(rawData, salt);
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("para", encriptionString);
        params.put("vin", app.getVinString());
        // A ckId of 0 blocks the upload with a toast, and the parameters built above are dropped.
        if(app.getCkId() == 0){
            toastMessage("车况评级为必选项");
        }else{
            params.put("vcid",app.getCkId());
            params.put("jsonResult", xieruString.trim());
            params.put("status", "");
            params.put("remark", app.getRemark());
            // stated is 0 when isNotfromZhanTing is true, otherwise 1.
            params.put("stated", app.isNotfromZhanTing()? 0 : 1);
            final ListDataOfAssessmentRequest request = new ListDataOfAssessmentRequest();
            request.getData(UrlUtils.Update_Quality_ReportDetail, params, new ListDataOfAssessmentRequest.ListDataOfAssessmentListener() {
                @Override
                public void success(String statusCode, String responseString) {
                    // The server message is shown whatever the status. A JSONException, for
                    // example when there is no message key, only prints a stack trace: no toast,
                    // and nothing is cleared.
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        String msg = jsonObject.getString("message");
                        toastMessage(msg);
                        if(statusCode.equals("true")) {
                            // On success, removes the local file, clears the marks and resets
                            // ckId, detection data and remark in the application before finishing,
                            // so the next opening starts unmarked.
                            deleteFile(new File("data/data/com.lannotix.antusedcar/files/new_che_examining.txt"));
                            list.clear();
                            app.setCkId(0);
                            app.setDetectionListData(null);
                            app.setRemark("");
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(int statusCode, String statusMsg) {
                    toastMessage(statusMsg);
                }
            });
        }


    }
    /**
     * Does nothing when the file is absent, and the result of delete is ignored. It takes a File,
     * unlike Context.deleteFile, which takes a name.
     */
    public void deleteFile(File file) { //删除指定的文件
        if (file.exists()) {    // 判断文件是否存在
                file.delete();  // 删除
        }
    }
}
