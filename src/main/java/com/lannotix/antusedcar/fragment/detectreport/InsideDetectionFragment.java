/*
 * Shows inside-inspection items, grouped into Type lists, and lets the user attach problem choices
 * and a photo to each item. The adapter sends row clicks to onClick with a tag holding a 1-based
 * position counted across all groups. Both the photo path and the popup path turn that position
 * into a group index j and a position inside that group before touching an item. Popup choices and
 * photo paths returned by the photo activity are written into the item. They are then copied into
 * the app-wide detection data and written to a file, unless app.getChange() is true.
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

public class InsideDetectionFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Groups of items shown by the list; every popup choice and photo path is written into these
     * item objects.
     */
    private List<Type> insideList;
    private CustomListView insideListview;
    /**
     * A value of 1 makes the popup single-select and commit on the first tap; any other value
     * allows several choices, confirmed with the OK button.
     */
    private int isOnly;
    private String propertyName;
    private String propertyNo;
    private List<QuestionListBean> questionList;
    private List<NewAssessmentQualityList.QualityListBean> qualityList;
    public PopupWindow popupWindow;
    private View popupWindowView;
    private TextView popTitle;
    private ListView popListview;
    private Button okButton;
    /**
     * Comma-joined IDs of the chosen quality rows, built alongside questionString in PopMiss.
     */
    private String chooseID;
    private Map<String,List<NewAssessmentQualityList.QualityListBean>> mapList ;
    private String questionString;
    /**
     * Group index found from the last clicked position; the photo result and PopMiss both read it,
     * so whichever click ran last decides which group gets written.
     */
    private int j;
    private int i;
    /**
     * 1-based position inside group j for the photo flow; onActivityResult reads it later.
     */
    private int position2;
    /**
     * 1-based position inside group j for the popup flow, used by PopMiss.
     */
    private int pos;

    public InsideDetectionFragment() {
        this.insideList=new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so changes made here are visible to
     * whoever passed it.
     */
    public InsideDetectionFragment(List<Type> insideList) {
        this.insideList=insideList;
    }
    @Override
    protected int getContentViewId() {
        return R.layout.inside_dection;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initView() {
        insideListview=view.findViewById(R.id.inside_listview);
        // The fragment itself is handed to the adapter as click listener, which is how row buttons
        // reach onClick.
        mAdapter=new AppearanceItemAdapter(getActivity(), insideList,this);
        insideListview.setAdapter(mAdapter);



    }

    @Override
    protected void initGetData() {
    }

    @Override
    protected void initWidgetListener() {
    }

    @Override
    protected void afterGetBindData(int taskid, Object data) {

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose_layout:
            case R.id.choose_out_layout:
                getPopupWindow(view);
                break;
            case R.id.photo_btn:
                //照片上传
                position2 = Integer.parseInt(view.getTag().toString());
                // Walks the groups, subtracting each group's size() until the position fits; e.g.
                // sizes 3 and 4 with tag 5 give j=1 and position2=2, while tag 3 stays in group 0
                // at position 3.
                j = 0;
                for (i = 0; i < insideList.size(); i++) {
                    int size = insideList.get(i).size();
                    if (position2 > size) {
                        j++;
                        position2 = position2 - size;
                    } else {
                        break;
                    }
                }
                // position2 is 1-based, hence the -1 when reading getmList().
                String imageString = insideList.get(j).getmList().get(position2-1).getImageString();
                Intent intent = new Intent(getActivity(), AssessmentAddQuestionPhotoActivity.class);
                intent.putExtra("name", insideList.get(j).getmList().get(position2-1).getName());
                intent.putExtra("imagePath",imageString);
                // Request code 0 is the one onActivityResult checks for.
                startActivityForResult(intent, 0);


                break;

        }
    }

    private NewAssessmentQuestionListAdapter mAdapter1;
    private AppearanceItemAdapter mAdapter;

    /**
     * 获取传回的照片路径
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relies on j and position2 still holding the values set by the photo click that started
        // this request.
        if (requestCode == 0 && resultCode == getActivity().RESULT_OK) {
            String imagestring = data.getStringExtra("imagestring");
            //保存
            insideList.get(j).getmList().get(position2 - 1).setImageString(imagestring);
            // When app.getChange() is true the new path stays only in memory; otherwise it is
            // saved right away.
            if (!app.getChange()) {
                Save();
            }
        }
    }
    /**
     * Copies question text, question IDs and image path from each item into the app-wide
     * three-level entries with the same ID, then writes the whole detection data through
     * FileService. For each group the inner loop starts at 1 and reads index j-1, so it covers
     * getmList() entries 0 through size()-2. A failed save is only printed, not reported to the
     * user.
     */
    private void Save() {
        for (int i = 0; i < insideList.size(); i++) {
            for (int j = 1; j < insideList.get(i).size(); j++) {
                int id = insideList.get(i).getmList().get(j-1).getID();
                for (int k = 0; k < app.getDetectionListData().getThreeLevel().size(); k++) {
                    int ID1 = app.getDetectionListData().getThreeLevel().get(k).getID();
                    if (id == ID1) {
                        app.getDetectionListData().getThreeLevel().get(k).setQuestionString(insideList.get(i).getmList().get(j-1).getQuestionString());
                        app.getDetectionListData().getThreeLevel().get(k).setQuestionID(insideList.get(i).getmList().get(j-1).getQuestionID());
                        app.getDetectionListData().getThreeLevel().get(k).setImageString(insideList.get(i).getmList().get(j-1).getImageString());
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
        /**
         * A click while a popup reference exists only dismisses it; otherwise the popup is built
         * for the clicked position and shown centred on screen.
         */
        private void getPopupWindow(View view) {
        if (null != popupWindow) {
            popupWindow.dismiss();
            return;
        } else {
            showPopwindow(Integer.parseInt(view.getTag().toString()));
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public void showPopwindow(final int position1) {
        // Must run first, because it sets j, pos, isOnly and propertyName for this item, which the
        // click handler, the title and PopMiss use.
        qualityList = getQuestionList(position1);
        setPopWindowStyle();
        mAdapter1=new NewAssessmentQuestionListAdapter(getActivity(),qualityList);
        popListview.setAdapter(mAdapter1);
        popListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i1, long l) {
                // Picking any row other than the first clears the first row, so the first row
                // cannot stay chosen alongside others.
                if (i1 != 0) {
                    qualityList.get(0).setIsChoose(false);
                }

                if (qualityList.get(i1).getIsChoose()) {
                    qualityList.get(i1).setIsChoose(false);
                } else {
                    qualityList.get(i1).setIsChoose(true);
                }

                // In single-select mode only the tapped row ends up chosen, whatever the toggle
                // above did, and the choice is committed at once.
                if (isOnly==1) {
                    //唯一，单选
                    for (int i = 0; i < qualityList.size(); i++) {
                        if (i == i1) {
                            qualityList.get(i).setIsChoose(true);
                        } else {
                            qualityList.get(i).setIsChoose(false);
                        }
                    }
                    PopMiss(position1, true);
                } else {
                    //不唯一，多选
                    if (i1 == 0) {
                        for (int i = 0; i < qualityList.size(); i++) {
                            if (i == 0) {
                                qualityList.get(0).setIsChoose(true);
                            } else {
                                qualityList.get(i).setIsChoose(false);
                            }
                        }
                        PopMiss(position1, false);
                    }
                }


                mAdapter1.notifyDataSetChanged();
            }
        });

        popTitle.setText(propertyName);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //确定
                if (qualityList != null) {
                    // Commits with the rows currently marked as chosen.
                    PopMiss(position1, true);
                } else {
                    toastMessage("数据加载中...");
                }
            }
        });


    }
    /**
     * With flag true, joins the property text and ID of every chosen row with commas; e.g. chosen
     * IDs 3 and 7 with texts A and B give questionString "A,B" and chooseID "3,7". With flag
     * false, only the first row's text is used and chooseID is set to "1".
     */
    public void PopMiss(int position, Boolean flag) {
        if (flag) {
            questionString = "";
            for (int i = 0; i < qualityList.size(); i++) {
                if (qualityList.get(i).getIsChoose()) {
                    if (questionString != "") {
                        questionString = questionString + "," + qualityList.get(i).getProperty();
                        chooseID = chooseID + "," + qualityList.get(i).getID();
                    } else {
                        questionString = qualityList.get(i).getProperty();
                        chooseID = qualityList.get(i).getID() + "";
                    }
                }
            }

        } else {
            questionString = qualityList.get(0).getProperty();
            chooseID = "1";
        }
        // If nothing is chosen, the popup stays open with a prompt and nothing is written.
        if (questionString.equals("")) {
            toastMessage("请选择问题项");
        } else {
            insideList.get(j).getmList().get(pos-1).setQuestionString(questionString);
            insideList.get(j).getmList().get(pos-1).setQuestionID(chooseID);
            mAdapter.notifyDataSetChanged();
            if (!app.getChange()) {
                Save();
            }
            // Dismissing also nulls the reference and restores the alpha that setPopWindowStyle
            // lowered to 0.7, so the next click builds a fresh popup.
            if ((popupWindow != null && popupWindow.isShowing())) {
                popupWindow.dismiss();
                popupWindow = null;
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            }
        }
    }
    /**
     * Maps the flat position as onClick does, then builds the popup rows from the app's master
     * quality list. propertyNo lists the allowed quality IDs and questionID the already chosen
     * ones, both comma-separated.
     */
    private List<NewAssessmentQualityList.QualityListBean> getQuestionList(int position1) {
        j = 0;
        for (i = 0; i < insideList.size(); i++) {
            int size = insideList.get(i).size();
            if (position1 > size) {
                j++;
                position1 = position1 - size;
            } else {
                break;
            }
        }
        pos=position1;
         isOnly = insideList.get(j).getmList().get(position1 - 1).getIsOnly();
        propertyName = insideList.get(j).getmList().get(position1 - 1).getName();
         propertyNo = insideList.get(j).getmList().get(position1 - 1).getPropertyNo();
        String questionIDString = insideList.get(j).getmList().get(position1 - 1).getQuestionID();
        String[] split = questionIDString.split(",");
        String[] split1 = propertyNo.split(",");
        List<NewAssessmentQualityList.QualityListBean> qualityList1 = app.getNewAssessmentQualityList().getQualityList();
        qualityList = new ArrayList<>();
        qualityList.clear();
        int size1 = qualityList1.size();
        // Rows follow the order of propertyNo; IDs missing from the master list are skipped, and a
        // repeated ID yields a repeated row. The local i and j here shadow the fields, so field j
        // keeps the group index.
        for (int i = 0; i < split1.length; i++) {
            for (int j = 0; j < size1; j++) {
                // The master list's own bean objects are added and flagged, so their isChoose
                // state is shared with that list.
                NewAssessmentQualityList.QualityListBean qualityListBean = qualityList1.get(j);
                int id = qualityListBean.getID();
                if (split1[i].equals(id + "")) {
                    // A bean is marked chosen if its ID appears anywhere in questionID; the break
                    // stops a later mismatch from clearing the flag again.
                    for (int k = 0; k < split.length; k++) {
                        if (split[k].equals(id + "")) {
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
     * Inflates a full-screen, non-focusable popup and dims the activity window to alpha 0.7;
     * PopMiss restores it to 1 when it closes the popup.
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB_MR2)
    private void setPopWindowStyle() {

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width = point.x;
        popupWindowView =getActivity().getLayoutInflater().inflate(R.layout.popupwindow_main, null, false);
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);

        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.7f;
        getActivity().getWindow().setAttributes(params);

        popTitle = popupWindowView.findViewById(R.id.pop_title);
        popListview = popupWindowView.findViewById(R.id.choose_list);
        okButton = popupWindowView.findViewById(R.id.ok_btn);
    }


}
