/*
 * Shows the one-level regions of an AppearenceNewPingGu detection tree in a grid and tracks which
 * regions are done. The tree is downloaded once and then kept in the application object, which
 * later visits reuse. The static list collects the names of finished regions: readCache fills it
 * from answers already present, and onActivityResult adds a region when its child screen reports
 * completion. Tapping a region picks its two-level and three-level items, sends them as JSON to
 * one of three screens, and waits for a result. Submitting checks that every region is done and
 * posts the answered items with encrypted credentials. A successful post clears the shared
 * assessment state.
 */
package com.lannotix.antusedcar.activity.assessmentNew2up;

import android.app.Activity;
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
import com.lannotix.antusedcar.activity.detectionreport.UploadDetectionReportActivity;
import com.lannotix.antusedcar.adapter.NewAssessmentGridViewAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.custom.CustomProgressDialog;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.downloaddata.ListDataOfAssessmentRequest;
import com.lannotix.antusedcar.entity.AppearenceNewPingGu;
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

public class NewAssessmentActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backBtn;
    private GridView gridView;
    private TextView tijiaoBtn;
    private ImageView qiehuanBtn;
    private NewAssessmentGridViewAdapter mAdapter;
    private Gson gson;
    private AppearenceNewPingGu appearenceNewPingGu;
    private CustomProgressDialog waitDialog;
    /**
     * Static, so it outlives this activity and is shared by every instance of it. Entries are
     * added only when absent, and the list is cleared only after a successful upload, so finished
     * regions persist across visits.
     */
    public static List<String> list=new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_newassessment;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initView() {
        backBtn = (ImageView)findViewById(R.id.assess_back_image);
        qiehuanBtn=(ImageView)findViewById(R.id.qiehuan);
        tijiaoBtn=(TextView) findViewById(R.id.tijiao);
        gridView = (GridView)findViewById(R.id.newassessment_gridview);
        // app is assigned here, before initGetData runs requestData and readCache, which both read
        // from it.
        app = (MainApplication)getApplication();
        gson = new Gson();
    }

    @Override
    protected void initGetData() {
        requestData();
    }


    /**
     * Marks regions that already have answers. For each one-level region it takes the two-level
     * items with the same Rid. Each detection item whose ID equals one of their Qids and whose
     * QuestionID is not empty then adds the region name. A name is added only when it is not
     * already in the list, which is not cleared first.
     */
    private void readCache(){
        // Reads both the detection answers and the tree from the application, so both must be set
        // before this runs.
        List<DetectionListData.ThreeLevelBean> threeLevel = app.getDetectionListData().getThreeLevel();
        AppearenceNewPingGu pingGu = app.getAppearenceNewPingGu();
        List<AppearenceNewPingGu.OneLevelBean> oneLevellist = pingGu.getOneLevel();
        List<AppearenceNewPingGu.TwoLevelBean> twoLevellist = pingGu.getTwoLevel();
        for (int i = 0; i < oneLevellist.size(); i++) {
            int Rid = oneLevellist.get(i).getRid();
            List<AppearenceNewPingGu.TwoLevelBean> selectTwoLevelList = new ArrayList<>();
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
                        if (!threeLevelBean.getQuestionID().equals("")&&!list.contains(oneLevellist.get(i).getRegionName())){
                            list.add(oneLevellist.get(i).getRegionName());
                        }
                    }
                }
            }
        }
        // A non-zero CkId means the car condition grade has been chosen, so that region counts as
        // done even without matching detection items.
        if (app.getCkId()!=0&&!list.contains("车况评级")){
            list.add("车况评级");
            }
    }

    private void requestData() {
        appearenceNewPingGu = app.getAppearenceNewPingGu();
        // The dialog is shown before either branch, and each outcome (cached tree, success,
        // non-true status, failure) dismisses it.
        waitDialog=new CustomProgressDialog(this,R.anim.frame);
        waitDialog.setCanceledOnTouchOutside(false);
        waitDialog.show();
        if (appearenceNewPingGu == null) {
            DownloadStarCarDetailRequest mDownloadStarCarDetailRequest = new DownloadStarCarDetailRequest();
            RequestParams params = new RequestParams();
            params.put("version", "");
                mDownloadStarCarDetailRequest.getData(UrlUtils.NEWASSESSMENT_GET_DETECTION_URL, params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
                @Override
                public void success(String status, String responseString) {
                    // Only the exact string true counts as success. Any other status is handled
                    // like a network failure.
                    if (status.equals("true")) {
                        // The parsed tree is kept in the application, so later visits skip the
                        // download.
                        AppearenceNewPingGu pingGu = gson.fromJson(responseString, AppearenceNewPingGu.class);
                        app.setAppearenceNewPingGu(pingGu);
                        mAdapter = new NewAssessmentGridViewAdapter(NewAssessmentActivity.this,pingGu);
                        gridView.setAdapter(mAdapter);
                        readCache();
                        waitDialog.dismiss();
                    } else {
                        waitDialog.dismiss();
                        toastMessage("请求数据失败,请检查网络");
                    }
                }
                 @Override
                 public void fail(int errorCode, String errorMessage) {
                     waitDialog.dismiss();
                     toastMessage("请求数据失败,请检查网络");
                 }
             });
            }else {
            // With the tree already cached, the grid is built at once and no request is made.
            mAdapter = new NewAssessmentGridViewAdapter(this,appearenceNewPingGu);
            gridView.setAdapter(mAdapter);
            readCache();
            waitDialog.dismiss();
        }
    }

    @Override
    protected void initWidgetListener() {
        backBtn.setOnClickListener(this);
        qiehuanBtn.setOnClickListener(this);
        tijiaoBtn.setOnClickListener(this);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppearenceNewPingGu pingGu = app.getAppearenceNewPingGu();
                List<AppearenceNewPingGu.OneLevelBean> oneLevellist = pingGu.getOneLevel();
                // The position indexes getOneLevel() directly, so the adapter must list regions in
                // that same order.
                int Rid = oneLevellist.get(position).getRid();
                List<AppearenceNewPingGu.TwoLevelBean> twoLevellist = pingGu.getTwoLevel();
                List<AppearenceNewPingGu.TwoLevelBean> selectTwoLevelList = new ArrayList<>();
                // Collects the three-level items of the tapped region in two steps. For example,
                // if the region has Rid 3, two-level items with Rid 3 and Qids 11 and 12 are kept,
                // and then every three-level item whose ID is 11 or 12 is gathered.
                for (int i = 0; i < twoLevellist.size(); i++) {
                    AppearenceNewPingGu.TwoLevelBean twoLevelBean = twoLevellist.get(i);
                    if (Rid == twoLevelBean.getRid()) {
                        selectTwoLevelList.add(twoLevelBean);
                    }
                }
                List<AppearenceNewPingGu.ThreeLevelBean> threeLevel = pingGu.getThreeLevel();
                ArrayList<AppearenceNewPingGu.ThreeLevelBean> selectThreeLevelList = new ArrayList<>();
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
                // The TypeToken supplies the full generic type, ArrayList of ThreeLevelBean, so
                // Gson serializes the list with that element type.
                Type type = new TypeToken<ArrayList<AppearenceNewPingGu.ThreeLevelBean>>() {}.getType();
                String json = gson.toJson(selectThreeLevelList, type);
                String regionName = pingGu.getOneLevel().get(position).getRegionName();
                Intent intent;
                // The region name picks the screen: 车身骨架 opens the frame screen, 车况评级 opens the
                // assessment list, and every other name opens the generic three-level screen. All
                // three receive the same list and regionName extras.
                if ("车身骨架".equals(regionName)){
                    intent = new Intent(getApplicationContext(), NewAssessmentGuJiaActivity.class);
                }else if ("车况评级".equals(regionName)){
                    intent = new Intent(getApplicationContext(), AssessmentListActivity.class);
                }else {
                    intent = new Intent(getApplicationContext(), NewThreeLevelActivity.class);
                }
                intent.putExtra("list", json);
                intent.putExtra("regionName",regionName);
                startActivityForResult(intent,5);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 5 with result code 4 marks a region as done. The child must return
        // regionName, and a name already in the list is not added again, so the list never holds
        // duplicates.
        if (requestCode==5&&resultCode==4){
            String regionName = data.getStringExtra("regionName");
            if (!list.contains(regionName)){
                list.add(regionName);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void afterGetBindData(int requestCode, Object objectResult) {

    }

    @Override
    protected Activity getAppActivity() {
        return NewAssessmentActivity.this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.assess_back_image:
                finish();
                break;
            case R.id.qiehuan:
                // Switches to the detection report upload screen with flag 1 and closes this one.
                Intent intent=new Intent(this, UploadDetectionReportActivity.class);
                intent.putExtra("flag",1);
                startActivity(intent);
                finish();
                break;
            case R.id.tijiao:
                // Completeness is judged by count. For example, with 8 regions and 7 finished
                // names the submit is refused; at 8 names it goes on to upload.
                if (list.size()<app.getAppearenceNewPingGu().getOneLevel().size()){
                    toastMessage("您有尚未完成的检测项");
                }else {
                    uploadDataToNet();
                }
                break;
            default:break;
        }
    }

    private void uploadDataToNet() {
        List<UpJinceEntity> uploadList=new ArrayList<>();
        List<DetectionListData.ThreeLevelBean> threeLevel = app.getDetectionListData().getThreeLevel();
        // Only answered items are sent: those whose QuestionString is non-null, not empty and
        // different from FristProperty. Each value is appended to an empty string, so it is sent
        // in its string form.
        for (int i = 0; i < threeLevel.size(); i++) {
            if ((threeLevel.get(i).getQuestionString()!=null)&&!(threeLevel.get(i).getQuestionString().equals(threeLevel.get(i).getFristProperty()))&&(!(threeLevel.get(i).getQuestionString().equals("")))){
                UpJinceEntity upJinceEntity=new UpJinceEntity();
                upJinceEntity.setTypeid(threeLevel.get(i).getTypeID()+"");
                upJinceEntity.setNumber(threeLevel.get(i).getNumber()+"");
                upJinceEntity.setName(threeLevel.get(i).getName()+"");
                upJinceEntity.setPropertyno(threeLevel.get(i).getQuestionID()+"");
                upJinceEntity.setPropertytext(threeLevel.get(i).getQuestionString()+"");
                upJinceEntity.setIspicture(threeLevel.get(i).getIsPicture()+"");
                upJinceEntity.setImglist(threeLevel.get(i).getImageString()+"");
                uploadList.add(upJinceEntity);
            }
        }
        // ArrayList.toString wraps the entries' own toString output in brackets, separated by
        // commas, and this text is what gets sent as jsonResult.
        String xieruString=uploadList.toString();
        SharedPreferences sp = getSharedPreferences("zhonghaicf", MODE_PRIVATE);
        String passWord = sp.getString("password", "");
        //获取用户名
        String username = (String) SPUserInfoUtil.get(this, "UserName", "");
        String salt = (String) SPUserInfoUtil.get(this, "Salt", "");
        String UID = (String) SPUserInfoUtil.get(this, "Uid", "");
        // The username and password are joined as a query-style string and encrypted with the
        // stored salt. Only the encrypted result is sent, as para, next to the plain uid.
        String rawData="username="+username+"&"+"pwd="+passWord;
        String encriptionString = EncryptionArithmetic.Encrypt(rawData, salt);
        RequestParams params = new RequestParams();
        params.put("uid", UID);
        params.put("para", encriptionString);
        params.put("vin", app.getVinString());
        // The payload is built first, but no request is sent while CkId is 0; the user is told
        // that the condition grade is required.
        if (app.getCkId()==0){
            toastMessage("车况评级为必选项");
        }else {
        params.put("vcid",app.getCkId());
        params.put("jsonResult", xieruString.trim());
        params.put("status","" );
        params.put("remark",app.getRemark());
        params.put("Source",1);
        // stated is 0 when isNotfromZhanTing is true, and 1 otherwise.
        params.put("stated", app.isNotfromZhanTing() ? 0:1);
        ListDataOfAssessmentRequest request = new ListDataOfAssessmentRequest();
        request.getData(UrlUtils.Create_Quality_ReportDetail,params, new ListDataOfAssessmentRequest.ListDataOfAssessmentListener() {
            @Override
            public void success(final String status, final String responseString) {
                try {
                    JSONObject obj=new JSONObject(responseString);
                    // The server message is shown whatever the status. A response without a
                    // message field ends in the JSONException handler, and nothing is reset.
                    String msg=obj.getString("message");
                                toastMessage(msg);
                    if (status.equals("true")){
                        // After a successful upload, the cached answer file, the finished-region
                        // list, the grade id, the detection data and the remark are all reset, so
                        // the next assessment starts empty.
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
            public void fail(int errorCode, final String errorMessage) {
                toastMessage(errorMessage);
            }
        });
        }
    }

    /**
     * Deletes the file only when it exists. A missing file is ignored.
     */
    public void deleteFile(File file) {
        if (file.exists()) {
            file.delete();
        }
    }

}
