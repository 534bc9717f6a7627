/*
 * Shows a list of inspection items grouped by type and lets the user set each item's selected
 * problem options and photo. A chooser tap maps the view's tag, a flat 1-based position across all
 * groups, to a group and an item index, then builds a popup of options drawn from the app-wide
 * quality list. Confirming a choice, or getting a photo back from the photo activity, writes into
 * that item and, when app.getChange() is false, copies the edits into the app's detection data and
 * writes it to a file. The group and item indexes are kept in fields between the tap and the later
 * callback, so each handler relies on them having been set by the matching tap first.
 */
package com.lannotix.antusedcar.fragment.detectreport;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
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
 * Handles clicks on the views that AppearanceItemAdapter is given this listener for.
 */
public class ConfigFunctionFragment extends BaseFragment implements View.OnClickListener {

    private CustomListView configListview;
    private AppearanceItemAdapter mAdapter;
    /**
     * Groups of items shown in the list; items are edited in place, so the caller's Type objects
     * see every change.
     */
    private  List<Type> configList;
    private  List<QuestionListBean> questionList;
    private NewAssessmentQuestionListAdapter mAdapter1;
    public PopupWindow popupWindow;
    private View popupWindowView;
    private Map<String, List<NewAssessmentQualityList.QualityListBean>> mapList;
    private List<NewAssessmentQualityList.QualityListBean> qualityList;
    private TextView popTitle;
    private ListView popListview;
    private Button okButton;
    private int isOnly;
    private String propertyName;
    private String propertyNo;
    /**
     * 1-based item index inside group childIndex, set by getQuestionList and read by PopMiss when
     * writing the chosen options.
     */
    private int pos;
    private String questionString;
    private String chooseID;
    /**
     * Both end the mapping loop with the same value; childIndex is the one used to pick the group.
     */
    private int groupIndex, childIndex;
    /**
     * 1-based item index for the photo flow, kept until onActivityResult writes the returned image
     * into the same item.
     */
    private int position2;


    public ConfigFunctionFragment() {
        this.configList = new ArrayList<>();
    }

    public ConfigFunctionFragment(List<Type> typeList) {
        // Keeps the given list itself rather than a copy, so edits made here reach the caller's
        // objects.
        this.configList =typeList;

    }
    @Override
    protected int getContentViewId() {
        return R.layout.config_function;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initView() {
        configListview = (CustomListView) view.findViewById(R.id.config_listview);
        // The fragment is passed as the click listener, which is how chooser and photo button
        // clicks reach onClick.
        mAdapter = new AppearanceItemAdapter(getActivity() , configList,this);
        configListview.setAdapter(mAdapter);
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void initWidgetListener() {

    }

    @Override
    protected void afterGetBindData(int taskId, Object result) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.choose_out_layout:
            case R.id.choose_layout:
                getPopupWindow(view);
                break;
            case R.id.photo_btn:
                // The tag is a flat 1-based position across all groups. With group sizes 3 and 4,
                // tag 5 is larger than 3, so childIndex becomes 1 and position2 becomes 2, which
                // is item index 1 of the second group.
                position2 = Integer.parseInt(view.getTag().toString());
                groupIndex=0;childIndex=0;
                for (groupIndex = 0; groupIndex < configList.size(); groupIndex++) {
                    int count = configList.get(groupIndex).size();
                    if (position2<=count) {
                       break;
                    } else {
                        childIndex++;;
                        position2-=count;
                    }
                }
                String imageStrings = configList.get(childIndex).getmList().get(position2 - 1).getImageString();
                Intent intent = new Intent(getActivity(), AssessmentAddQuestionPhotoActivity.class);
                intent.putExtra("name",configList.get(childIndex).getmList().get(position2 - 1).getName());
                intent.putExtra("imagePath", imageStrings);
                // Request code 0 is the one onActivityResult checks for.
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 0) {
            if(resultCode == getActivity().RESULT_OK) {
                // The photo activity returns its result under the "imagestring" key, which is
                // stored on the item chosen in the photo_btn branch.
                String image = data.getStringExtra("imagestring");
                configList.get(childIndex).getmList().get(position2 - 1).setImageString(image);
                if(!app.getChange()) {
                    Save();
                }
            }
        }
    }
    /**
     * For each group, reads items 0 through size()-2 and copies their question text, question IDs
     * and image onto every three-level entry with the same ID. The whole detection data is then
     * written out, and any save failure is only printed.
     */
    private void Save() {
        for(int j = 0; j< configList.size(); j++){
            for(int i = 1; i< configList.get(j).size(); i++) {
                int questionID = configList.get(j).getmList().get(i - 1).getID();
                for(int k = 0; k< app.getDetectionListData().getThreeLevel().size(); k++){
                    int id = app.getDetectionListData().getThreeLevel().get(k).getID();
                    if(questionID == id){
                        app.getDetectionListData().getThreeLevel().get(k).setQuestionString(configList.get(j).getmList().get(i - 1).getQuestionString());
                        app.getDetectionListData().getThreeLevel().get(k).setQuestionID(configList.get(j).getmList().get(i - 1).getQuestionID());
                        app.getDetectionListData().getThreeLevel().get(k).setImageString(configList.get(j).getmList().get(i - 1).getImageString());
                    }
                }
            }
        }
        FileService fileService = new FileService(getActivity());
        try {
            fileService.savefile(app.getDetectionListData());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void getPopupWindow(View view) {
        // A second tap while the field still holds a popup only dismisses it; PopMiss is what
        // clears the field so that a later tap can build a new one.
        if (popupWindow != null) {
            popupWindow.dismiss();
        } else {
            final int position1 = Integer.parseInt(view.getTag().toString());
            showPopwindow(position1);
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    @TargetApi(13)
    public void showPopwindow(final int position1) {

        // Must run before the adapter is made: it fills qualityList, isOnly, propertyName, pos and
        // childIndex for this item.
        getQuestionList(position1);
        // 创建PopupWindow
        setPopWindowStyle();
        mAdapter1 = new NewAssessmentQuestionListAdapter(getActivity(),qualityList);
        popListview.setAdapter(mAdapter1);
        popListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Choosing any option other than the first clears the first, so the first cannot
                // stay selected alongside others.
                if (position!=0) {
                    qualityList.get(0).setIsChoose(false);
                }
                if (qualityList.get(position).getIsChoose()) {
                    qualityList.get(position).setIsChoose(false);
                } else {
                    qualityList.get(position).setIsChoose(true);
                }
                // When isOnly is 1 the list is single-choice: only the tapped option stays
                // selected and the result is applied at once.
                if (isOnly==1) {
                    for (int i=0;i<qualityList.size();i++) {
                        if (i==position) {
                            qualityList.get(i).setIsChoose(true);
                        } else {
                            qualityList.get(i).setIsChoose(false);
                        }
                    }
                    PopMiss(position1,true);
                } else if (position==0){
                    for (int i=0;i<qualityList.size();i++) {
                        if (i==0) {
                            qualityList.get(0).setIsChoose(true);
                        } else {
                            qualityList.get(i).setIsChoose(false);
                        }
                    }
                    PopMiss(position1,false);
                }
                mAdapter1.notifyDataSetChanged();
            }
        });
        popTitle.setText(propertyName);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null list falls back to a loading message instead of applying the choice.
                if (qualityList != null) {
                    PopMiss(position1, true);
                } else {
                    toastMessage("数据加载中...");
                }
            }
        });

    }
    /**
     * With state true, joins the selected options' properties and IDs in list order. For example,
     * selected options A (ID 4) and C (ID 7) give "A,C" and "4,7". With state false, it takes the
     * first option's property with the fixed ID "1". An empty result shows a message and leaves
     * the popup open.
     */
    public void PopMiss(int position, Boolean state) {
        if(state) {
            questionString = "";
            for (int i = 0; i < qualityList.size(); i++) {
                if (qualityList.get(i).getIsChoose()) {
                    if (questionString != "") {
                        questionString += "," + qualityList.get(i).getProperty();
                        chooseID += "," + qualityList.get(i).getID();
                    } else {
                        questionString = qualityList.get(i).getProperty();
                        chooseID = qualityList.get(i).getID()+"";
                    }
                }
            }
        } else {
            questionString = qualityList.get(0).getProperty();
            chooseID = "1";
        }
        if (questionString.equals("")) {
            toastMessage("请选择问题项");
        } else {

            // Writes to the item found by the last getQuestionList call, using childIndex and pos.
            configList.get(childIndex).getmList().get(pos - 1).setQuestionString(questionString);
            configList.get(childIndex).getmList().get(pos - 1).setQuestionID(chooseID);

            mAdapter.notifyDataSetChanged();
            if (!app.getChange()) {
                Save();
            }
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                // Puts back full opacity after the 0.7 dimming applied in setPopWindowStyle.
                params.alpha = 1.0f;
                getActivity().getWindow().setAttributes(params);
            }
        }
    }

    /**
     * Uses the same flat-position mapping as the photo branch, then builds the option list from
     * the item's comma-separated propertyNo in that order. Each ID is matched against the app-wide
     * quality list, and an option is marked chosen if its ID is in the item's questionID list. For
     * example, propertyNo "2,5" with questionID "5" gives [option 2 unselected, option 5
     * selected].
     */
    private List<NewAssessmentQualityList.QualityListBean> getQuestionList(int position) {
        groupIndex=0;childIndex=0;
        for (groupIndex = 0; groupIndex < configList.size(); groupIndex++) {
            int count = configList.get(groupIndex).size();
            if (position<=count) {
                break;
            } else {
                childIndex++;;
                position-=count;
            }
        }
        pos = position;
        isOnly = configList.get(childIndex).getmList().get(position - 1).getIsOnly();
        propertyName = configList.get(childIndex).getmList().get(position - 1).getName();
        propertyNo = configList.get(childIndex).getmList().get(position - 1).getPropertyNo();
        String[] mID = configList.get(childIndex).getmList().get(position - 1).getQuestionID().split(",");
        String[] questions = propertyNo.split(",");
        List<NewAssessmentQualityList.QualityListBean> qualityList1 = app.getNewAssessmentQualityList().getQualityList();
        qualityList = new ArrayList<>();
        qualityList.clear();
        int sizes = qualityList1.size();
        for (int i = 0; i < questions.length; i++) {
            for (int k = 0; k < sizes; k++) {
                // The beans are the app-wide objects, not copies, so the selection flags set here
                // change the shared list as well.
                NewAssessmentQualityList.QualityListBean qualityListBean = qualityList1.get(k);
                int id = qualityListBean.getID();
                if (questions[i].equals("" + id)) {
                    for (int j = 0;j<mID.length;j++) {
                        if (mID[j].equals(""+id)) {
                            qualityListBean.setIsChoose(true);
                            break;
                        } else {
                            qualityListBean.setIsChoose(false);
                        }
                    }
                    qualityList.add(qualityListBean);
                }
            }
        }
        return qualityList;
    }

    /**
     * 设置popupWindow的样式
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB_MR2)
    private void setPopWindowStyle() {

        //获取屏幕宽度
        Display ds = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        ds.getSize(size);
        int width = size.x;
        // 加载布局
        popupWindowView = getActivity().getLayoutInflater().inflate(R.layout.popupwindow_main,null,false);
        // 设置popupWindow显示样式
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        // 调暗背景窗口
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        // Dims the activity window behind the popup; PopMiss restores it when the popup is closed.
        params.alpha = 0.7f;
        getActivity().getWindow().setAttributes(params);
        popTitle = (TextView) popupWindowView.findViewById(R.id.pop_title);
        popListview = (ListView) popupWindowView.findViewById(R.id.choose_list);
        okButton = (Button) popupWindowView.findViewById(R.id.ok_btn);

    }
}
