/*
 * Shows grouped engine inspection items in a list and lets the user attach a question selection or
 * a photo to each item. Item views send their clicks here with a tag holding a 1-based position
 * counted across all groups, and onClick and getQuestionList turn that position into a group index
 * j and an in-group position. The chosen group and position stay in fields from the moment the
 * photo screen or popup opens until the result is committed in onActivityResult or PopMiss. Each
 * commit updates the item, then, when app.getChange() is false, Save copies the item values into
 * the app's detection data and writes that data to a file.
 */
package com.lannotix.antusedcar.fragment.detectreport;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Point;
import android.support.annotation.RequiresApi;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.assessment2up.AssessmentListActivity;
import com.lannotix.antusedcar.activity.detectionreport.AssessmentAddQuestionPhotoActivity;
import com.lannotix.antusedcar.adapter.NewAssessmentQuestionListAdapter;
import com.lannotix.antusedcar.adapter.detectionreport.AppearanceItemAdapter;
import com.lannotix.antusedcar.base.BaseFragment;
import com.lannotix.antusedcar.custom.CustomListView;
import com.lannotix.antusedcar.entity.NewAssessmentQualityList;
import com.lannotix.antusedcar.entity.QuestionListBean;
import com.lannotix.antusedcar.entity.detectionreport.DetectionListData;
import com.lannotix.antusedcar.entity.detectionreport.Type;
import com.lannotix.antusedcar.utils.FileService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 详细检测Engine
 */
public class EngineStateFragment extends BaseFragment implements View.OnClickListener{

    private Intent intent;
    private AppearanceItemAdapter mAdapter;
    private NewAssessmentQuestionListAdapter mAdapter1;
    private List<Type> engineList;
    private View popupWindowView;
    private TextView popTitle;
    private ListView popListview;
    private Button okButton;

    private List<QuestionListBean> questionList;
    private List<NewAssessmentQualityList.QualityListBean> qualityList;
    private CustomListView engineListview;
    private LinearLayout rankLayout;

    /**
     * j is the group index and position2 the 1-based in-group position of the item whose photo is
     * being taken, and onActivityResult reads both back; i is loop state used while mapping a
     * position.
     */
    private int i, j, position2;
    /**
     * Selection mode of the item whose popup is open, set by getQuestionList: 1 means a single
     * choice that is committed as soon as it is tapped.
     */
    private int isOnly;
    private String propertyName, propertyNo;
    /**
     * questionString and chooseID are rebuilt by PopMiss as the comma-joined properties and IDs of
     * the chosen entries.
     */
    private String questionString;
    private String chooseID;
    /**
     * 1-based in-group position of the item whose popup is open, set by getQuestionList and used
     * by PopMiss together with j.
     */
    private int pos;

    private Map<String, List<NewAssessmentQualityList.QualityListBean>> mapList;


    /**
     * Starts with an empty list so the adapter has something to bind when no groups are passed.
     */
    public EngineStateFragment() {
        this.engineList = new ArrayList<>();
    }

    /**
     * Keeps a reference to the caller's list, so edits made here change the same list and item
     * objects.
     */
    public EngineStateFragment(List<Type> engineList) {
        this.engineList = engineList;

    }

    @Override
    protected int getContentViewId() {
        return R.layout.engine_state;
    }

    @Override
    protected void initVariable() {
    }

    @Override
    protected void initView() {
        engineListview = (CustomListView) view.findViewById(R.id.engine_listview);
        rankLayout = (LinearLayout) view.findViewById(R.id.rank_chekuang);
        // Passes this fragment as the click listener, so clicks inside list rows arrive in
        // onClick.
        mAdapter = new AppearanceItemAdapter(getActivity(),engineList,this);
        engineListview.setAdapter(mAdapter);
    }


    @Override
    protected void initGetData() {
    }

    @Override
    protected void initWidgetListener() {
        rankLayout.setOnClickListener(this);

    }

    @Override
    protected void afterGetBindData(int tag, Object obj) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_out_layout:
            case R.id.choose_layout:
                getPopupWindow(v);
                break;
            case R.id.photo_btn:
                // Maps the global 1-based tag to a group by subtracting each group's size until
                // the remainder fits. Example with group sizes 3 and 4 and tag 5: 5 > 3, so j
                // becomes 1 and position2 becomes 2; then 2 <= 4 stops the loop, giving mList
                // index 1 of group 1.
                position2 = Integer.parseInt(v.getTag().toString());
                j=0;
                i=0;
                while(i<engineList.size()){
                    int a = engineList.get(i).size();
                    if(position2 <= a){
                        break;
                    }else {
                        j++;
                        position2 = position2 - a;
                    }
                    i++;
                }
                // position2 is 1-based, hence the -1. The item's name and current image string go
                // to the photo screen, and request code 0 is the code onActivityResult checks.
                String imagePath = engineList.get(j).getmList().get(position2-1).getImageString();
                intent = new Intent(getActivity(), AssessmentAddQuestionPhotoActivity.class);
                intent.putExtra("name",engineList.get(j).getmList().get(position2-1).getName());
                intent.putExtra("imagePath", imagePath);
                startActivityForResult(intent,0);
                break;
            case R.id.rank_chekuang:
                intent = new Intent(getActivity(), AssessmentListActivity.class);
                startActivity(intent);
                break;

        }
    }

    /**
     * 返回一个包含所选图片信息的intent
     *
     * @param requestCode 选择图片的请求码
     * @param resultCode 获取图片的结果码
     * @param data 选择图片的信息
     **/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stores the returned image on the item located by j and position2, so both must still
        // hold the values set by the photo click.
        if (requestCode == 0) {
            if (getActivity().RESULT_OK == resultCode) {
                String image = data.getStringExtra("imagestring");
                engineList.get(j).getmList().get(position2-1).setImageString(image);
                // The change is written through to the file right away only when app.getChange()
                // is false.
                if(!app.getChange()){
                    Save();
                }
            }
        }
    }

    /**
     * Copies the question text, question IDs and image of each item into every third-level entry
     * of the app's detection data that has the same ID, then saves that whole object through
     * FileService; a save failure is only printed. The inner loop runs j from 1 to size()-1 and
     * reads mList at j-1, so it visits the first size()-1 entries of each group.
     */
    private void Save() {
        for (int i = 0; i < engineList.size(); i++) {
            for (int j = 1; j < engineList.get(i).size(); j++) {
                int b = engineList.get(i).getmList().get(j - 1).getID();
                for (int k = 0; k < app.getDetectionListData().getThreeLevel().size(); k++) {
                    int c = app.getDetectionListData().getThreeLevel().get(k).getID();
                    if (b == c){
                        app.getDetectionListData().getThreeLevel().get(k).setQuestionString(engineList.get(i).getmList().get(j - 1).getQuestionString());
                        app.getDetectionListData().getThreeLevel().get(k).setQuestionID(engineList.get(i).getmList().get(j - 1).getQuestionID());
                        app.getDetectionListData().getThreeLevel().get(k).setImageString(engineList.get(i).getmList().get(j - 1).getImageString());
                    }
                }
            }
        }
        FileService fileService=new FileService(getActivity());
        try {
            fileService.savefile(app.getDetectionListData());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示一个popupwindow
     */
    private void getPopupWindow(View v) {
        // A tap while a popup exists only dismisses it; a new popup is built only when popupWindow
        // is null, which PopMiss sets after a commit.
        if (popupWindow != null) {
            popupWindow.dismiss();
        } else {
            final int position = Integer.parseInt(v.getTag().toString());
            showPopwindow(position);
            popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        }
    }

    public PopupWindow popupWindow;

    @TargetApi(13)
    public void showPopwindow(final int position1) {
        getQuestionList(position1);
        setPopWindowStyle();
        mAdapter1 = new NewAssessmentQuestionListAdapter(getActivity(), qualityList);
        popListview.setAdapter(mAdapter1);
        popListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on any entry other than the first clears the first, so entry 0 cannot stay
                // chosen together with others; then the tapped entry toggles.
                if (position != 0){
                    qualityList.get(0).setIsChoose(false);
                }
                if (qualityList.get(position).getIsChoose()){
                    qualityList.get(position).setIsChoose(false);
                }else{
                    qualityList.get(position).setIsChoose(true);
                }
                // Single-choice items keep only the tapped entry chosen and commit at once, which
                // closes the popup.
                if (isOnly == 1){
                    for (int i = 0; i < qualityList.size(); i++) {
                        if (i == position) {
                            qualityList.get(i).setIsChoose(true);
                        } else {
                            qualityList.get(i).setIsChoose(false);
                        }
                    }
                    PopMiss(position1,true);
                }else{
                    // In multi-choice mode, tapping entry 0 makes it the only choice and commits
                    // through PopMiss's false path; other taps wait for the OK button.
                    if (position == 0){
                        for (int i = 0; i < qualityList.size(); i++) {
                            if (i == 0) {
                                qualityList.get(0).setIsChoose(true);
                            } else {
                                qualityList.get(i).setIsChoose(false);
                            }
                        }
                        PopMiss(position1,false);
                    }
                }
                mAdapter1.notifyDataSetChanged();
            }
        });
        popTitle.setText(propertyName);
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (qualityList != null) {
                    PopMiss(position1,true);
                }else{
                    toastMessage("数据加载中...");
                }
            }


        });

    }

    /**
     * When state is true, the chosen entries are joined in list order; when false, only entry 0's
     * property is used, with chooseID "1". Example: chosen entries with IDs 3 and 7 and properties
     * A and B give questionString "A,B" and chooseID "3,7".
     */
    public void PopMiss(int position,Boolean state) {
        if (state){
            questionString = "";
            for (int i = 0; i < qualityList.size(); i++) {
                if (qualityList.get(i).getIsChoose()) {
                    // questionString was just set to the "" literal, so the first chosen entry
                    // takes the else branch and starts both strings, and later entries append
                    // after a comma.
                    if (questionString != ""){
                        questionString = questionString + "," + qualityList.get(i).getProperty();
                        chooseID = chooseID + "," + qualityList.get(i).getID();
                    }else{
                        questionString = qualityList.get(i).getProperty();
                        chooseID = qualityList.get(i).getID() + "";
                    }
                }
            }
        }else{
            questionString = qualityList.get(0).getProperty();
            chooseID = "1";
        }
        // With nothing chosen, the item is left unchanged and the popup stays open.
        if (questionString.equals("")) {
            toastMessage("请选择问题项");
        } else {
            engineList.get(j).getmList().get(pos-1).setQuestionString(questionString);
            engineList.get(j).getmList().get(pos-1).setQuestionID(chooseID);
            mAdapter.notifyDataSetChanged();
            if(!app.getChange()){
                Save();
            }
            // Setting popupWindow to null lets the next tap build a fresh popup, and alpha 1
            // undoes the dimming from setPopWindowStyle.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            }
        }
    }

    /**
     * Uses the same group mapping as the photo click, then reads the item's allowed question IDs
     * (propertyNo) and its currently chosen IDs (questionID), both comma-separated.
     */
    private List<NewAssessmentQualityList.QualityListBean> getQuestionList(int position1) {
        j = 0;
        i = 0;
        while(i<engineList.size()){
            int a = engineList.get(i).size();
            if(position1<=a){
                break;
            }else {
                j++;
                position1 = position1 - a;
            }
            i++;
        }
        pos = position1;
        isOnly = engineList.get(j).getmList().get(position1-1).getIsOnly();
        propertyName = engineList.get(j).getmList().get(position1-1).getName();
        propertyNo = engineList.get(j).getmList().get(position1-1).getPropertyNo();
        String[] mID = engineList.get(j).getmList().get(position1-1).getQuestionID().split(",");

        String[] questions = propertyNo.split(",");
        // Beans are taken from the app-wide list and added as the same objects, so setIsChoose
        // here and in the click handler also changes them there. The result follows propertyNo
        // order: IDs missing from the app list are skipped, and a repeated ID adds its bean twice.
        List<NewAssessmentQualityList.QualityListBean> qualityList1 = app.getNewAssessmentQualityList().getQualityList();
        qualityList = new ArrayList<>();
        qualityList.clear();
        int sizes = qualityList1.size();     //问题项list的大小

        for (int i = 0; i < questions.length; i++) {
            for (int j = 0; j < sizes; j++) {
                NewAssessmentQualityList.QualityListBean qualityListBean = qualityList1.get(j);
                int id = qualityListBean.getID();         //问题ID
                if (questions[i].equals("" + id)) {      //若该ID在问题list中
                    // Each non-matching ID sets false, and a match sets true and breaks, so a bean
                    // ends up chosen exactly when its ID appears in mID. Example: propertyNo "2,5"
                    // and questionID "5" give bean 2 not chosen and bean 5 chosen.
                    for (int k = 0; k < mID.length; k++) {
                        if(mID[k].equals("" + id)){ //有问题
                            qualityListBean.setIsChoose(true);
                            break;                  //退出循环，避免多给一个false
                        }
                        qualityListBean.setIsChoose(false);
                    }
                    qualityList.add(qualityListBean);
                }
            }
        }
        return qualityList;
    }

    @RequiresApi(api = 13)
    private void setPopWindowStyle() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int x = size.x;
        popupWindowView = getActivity().getLayoutInflater().inflate(R.layout.popupwindow_main, null, false);
        popupWindow = new PopupWindow(popupWindowView,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                false);

        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.7f;
        getActivity().getWindow().setAttributes(params);

        popTitle = (TextView) popupWindowView.findViewById(R.id.pop_title);
        popListview = (ListView) popupWindowView.findViewById(R.id.choose_list);
        okButton = (Button) popupWindowView.findViewById(R.id.ok_btn);
    }
}
