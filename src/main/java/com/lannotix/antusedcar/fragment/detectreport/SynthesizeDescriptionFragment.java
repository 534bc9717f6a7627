/*
 * A fragment that shows the inspection items in `synthesizeList` as one flat list and lets the
 * user attach a photo or choose problem options for each item. Row clicks come back to `onClick`
 * through the adapter. A photo button opens the photo activity, and `onActivityResult` stores the
 * returned image. A choose area opens a popup that lists the candidate problems. `getQuestionList`
 * and `PopMiss` share the index fields (`childIndex`, `pos`, `position2`) to find the item being
 * edited. After each edit, `Save` copies the item values into the app's detection data and writes
 * that data to a file, unless `app.getChange()` is true.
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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

public class SynthesizeDescriptionFragment extends BaseFragment implements View.OnClickListener {
    private ListView popListview;
    private TextView popTitle;
    private Button okButton;
    private List<NewAssessmentQualityList.QualityListBean> qualityList;
    private String questionString;
    private String chooseID;
    private CustomListView synthesizeListview;
    /**
     * `childIndex` selects the group and `pos` the 1-based row inside it for the popup flow;
     * `position2` plays the same role for the photo flow, and `isOnly` equal to 1 switches the
     * popup to single choice.
     */
    private int groupIndex, childIndex, isOnly, pos;
    private String propertyName;
    private String propertyNo;
    /**
     * Holds the open popup; `PopMiss` sets it back to null after dismissing, and `getPopupWindow`
     * reads null as "no popup open".
     */
    public PopupWindow popupWindow;
    private View popupWindowView;
    private int position2;
    private List<Type> synthesizeList;
    private AppearanceItemAdapter mAdapter;
    private EditText remark;
    private NewAssessmentQuestionListAdapter mAdapter1;
    private List<QuestionListBean> questionList;
    private Map<String, List<NewAssessmentQualityList.QualityListBean>> mapList;

    public SynthesizeDescriptionFragment() {
        this.synthesizeList = new ArrayList<Type>();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so edits made here are visible to the
     * caller through the same list.
     */
    public SynthesizeDescriptionFragment(List<Type> mList) {
        this.synthesizeList = mList;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.synthesize_description;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initView() {
        remark = (EditText) view.findViewById(R.id.edit_remark);

        synthesizeListview = (CustomListView) view.findViewById(R.id.synthesize_listview);

        // Passing `this` as the listener routes the adapter's row button clicks to `onClick`.
        mAdapter = new AppearanceItemAdapter(getActivity(), synthesizeList, this);
        synthesizeListview.setAdapter(mAdapter);

        remark.setText(app.getRemark());
    }

    @Override
    protected void initGetData() {
    }

    @Override
    protected void initWidgetListener() {

    }

    @Override
    protected void afterGetBindData(int requestCode, Object resultModel) {

    }

    /**
     * Both choose areas open the popup, and the photo button opens the photo page; each view's tag
     * carries its 1-based position in the flattened list.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose_layout:
            case R.id.choose_out_layout:
                getPopupWindow(view);
                break;
            case R.id.photo_btn:
                //拍照按钮的位置
                position2 = Integer.parseInt(view.getTag().toString());
                //循环判断选择的问题项
                groupIndex = 0;
                childIndex = 0;
                // Maps the flat position to a group and a row by subtracting each group's `size()`
                // until the position fits; for example, with group sizes 3 and 4 a tag of 5 gives
                // `childIndex` 1 and `position2` 2, so it becomes the row at index 1 of group 1.
                for (int i = 0; i < synthesizeList.size(); i++) {
                    int value = synthesizeList.get(i).size();
                    if (position2 <= value) {
                        groupIndex = i;
                        break;
                    } else {
                        childIndex++;
                        position2 = position2 - value;
                    }
                }
                String imageStrings = synthesizeList.get(childIndex).getmList().get(position2 - 1).getImageString();
                Intent intent = new Intent(getActivity(), AssessmentAddQuestionPhotoActivity.class);
                intent.putExtra("name", synthesizeList.get(childIndex).getmList().get(position2 - 1).getName());
                intent.putExtra("imagePath", imageStrings);
                // Request code 0 is the code `onActivityResult` checks for.
                startActivityForResult(intent, 0);
                break;
        }
    }

    /**
     * 接收拍照页面返回的图片
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (resultCode == getActivity().RESULT_OK) {
                String image = data.getStringExtra("imagestring");

                // Relies on `childIndex` and `position2` left by the last photo click;
                // `getQuestionList` also writes `childIndex`, so opening a popup in between
                // changes which group receives the image.
                synthesizeList.get(childIndex).getmList().get(position2 - 1).setImageString(image);
                //保存数据
                if (!app.getChange()) {
                    Save();
                }
            }
        }
    }

    /**
     * For each group, copies the question text, question IDs and image of the first `size()-1`
     * entries of `getmList()` into every three-level record with the same ID, then persists the
     * whole detection data; a failed write is only printed.
     */
    private void Save() {
        for (int i = 0; i < synthesizeList.size(); i++) {
            for (int j = 1; j < synthesizeList.get(i).size(); j++) {
                int ID = synthesizeList.get(i).getmList().get(j - 1).getID();
                for (int k = 0; k < app.getDetectionListData().getThreeLevel().size(); k++) {
                    int ID2 = app.getDetectionListData().getThreeLevel().get(k).getID();
                    if (ID == ID2) {
                        app.getDetectionListData().getThreeLevel().get(k).setQuestionString(synthesizeList.get(i).getmList().get(j - 1).getQuestionString());
                        app.getDetectionListData().getThreeLevel().get(k).setQuestionID(synthesizeList.get(i).getmList().get(j - 1).getQuestionID());
                        app.getDetectionListData().getThreeLevel().get(k).setImageString(synthesizeList.get(i).getmList().get(j - 1).getImageString());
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
        if (null != popupWindow) {
            popupWindow.dismiss();
        } else {
            // Fills the list first, then `showPopwindow` builds the popup, which must exist before
            // `showAtLocation` is called.
            showPopwindow(Integer.parseInt(view.getTag().toString()));
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public void showPopwindow(final int position1) {
        getQuestionList(position1);
        setPopWindowStyle();

        mAdapter1 = new NewAssessmentQuestionListAdapter(getActivity(), qualityList);
        popListview.setAdapter(mAdapter1);

        //设置listview的点击事件
        popListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first option excludes all the others, so choosing any other row clears it.
                if (position != 0) {
                    qualityList.get(0).setIsChoose(false);
                }
                if (qualityList.get(position).getIsChoose()) {
                    qualityList.get(position).setIsChoose(false);
                } else {
                    qualityList.get(position).setIsChoose(true);
                }
                //此问题项只能选一个
                if (isOnly == 1) {
                    // In single-choice mode, the tapped row ends up as the only chosen one
                    // whatever its earlier state, and the choice is committed and the popup closed
                    // at once.
                    for (int j = 0; j < qualityList.size(); j++) {
                        if (j == position) {
                            qualityList.get(j).setIsChoose(true);
                        } else {
                            qualityList.get(j).setIsChoose(false);
                        }
                    }
                    PopMiss(position1, true);
                } else {
                    if (position == 0) {
                        //选中第一项时取消其余选项
                        for (int j = 0; j < qualityList.size(); j++) {
                            if (j == 0) {
                                qualityList.get(0).setIsChoose(true);
                            } else {
                                qualityList.get(j).setIsChoose(false);
                            }
                        }
                        // In multi-choice mode, tapping the first option selects it alone and
                        // commits it right away; other taps only toggle until OK is pressed.
                        PopMiss(position1, false);
                    }
                }

                mAdapter1.notifyDataSetChanged();
            }
        });

        popTitle.setText(propertyName);
        // OK commits whatever rows are chosen; an empty choice keeps the popup open with a prompt.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (qualityList != null) {
                    PopMiss(position1, true);
                } else {
                    toastMessage("数据加载中...");
                }
            }
        });
    }

    /**
     * 将选中的问题项写回并关闭弹窗
     */
    public void PopMiss(int position, Boolean state) {
        // With `state` true, the chosen rows are joined in list order; for example, chosen
        // properties A and B with IDs 3 and 7 give "A,B" and "3,7". With `state` false, only the
        // first option is written, with ID "1".
        if (state) {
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
        // An empty selection writes nothing and leaves the popup open.
        if (questionString.equals("")) {
            toastMessage("请选择问题项");
        } else {
            // Writes to the row that `getQuestionList` recorded in `childIndex` and `pos`; the
            // `position` argument is not used for this.
            synthesizeList.get(childIndex).getmList().get(pos - 1).setQuestionString(questionString);

            synthesizeList.get(childIndex).getmList().get(pos - 1).setQuestionID(chooseID);

            mAdapter.notifyDataSetChanged();

            if (!app.getChange()) {
                Save();
            }

            // Besides dismissing, this resets the reference and restores the full window alpha
            // lowered in `setPopWindowStyle`, so the next choose click opens a new popup.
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
     * Uses the same flat-position mapping as the photo button, then builds the options for that
     * row. It keeps the beans of the app's master quality list whose ID appears in the row's
     * `propertyNo`, in `propertyNo` order. Each bean is marked chosen when its ID is in the row's
     * stored question IDs. For example, `propertyNo` "2,5" with question IDs "5" gives bean 2
     * unchosen and bean 5 chosen.
     */
    private List<NewAssessmentQualityList.QualityListBean> getQuestionList(int position1) {
        groupIndex = 0;
        childIndex = 0;
        //保证获取的一定是三级项
        for (int i = 0; i < synthesizeList.size(); i++) {
            int value = synthesizeList.get(i).size();
            if (position1 <= value) {
                groupIndex = i;
                break;
            } else {
                childIndex++;
                position1 = position1 - value;
            }
        }
        // Stores the row within its group for `PopMiss`, which writes to `getmList().get(pos -
        // 1)`.
        pos = position1;
        isOnly = synthesizeList.get(childIndex).getmList().get(position1 - 1).getIsOnly();
        propertyName = synthesizeList.get(childIndex).getmList().get(position1 - 1).getName();
        propertyNo = synthesizeList.get(childIndex).getmList().get(position1 - 1).getPropertyNo();
        String[] mID = synthesizeList.get(childIndex).getmList().get(position1 - 1).getQuestionID().split(",");
        String[] questions = propertyNo.split(",");

        List<NewAssessmentQualityList.QualityListBean> qualityList1 = app.getNewAssessmentQualityList().getQualityList();
        qualityList = new ArrayList<NewAssessmentQualityList.QualityListBean>();
        qualityList.clear();
        int sizes = qualityList1.size();
        //首先根据propertyno将数据筛选一下
        for (int i = 0; i < questions.length; i++) {
            for (int k = 0; k < sizes; k++) {
                NewAssessmentQualityList.QualityListBean qualityListBean = qualityList1.get(k);
                int id = qualityListBean.getID();
                // IDs are compared as strings, so an entry such as " 5" with a space would not
                // match ID 5.
                if (questions[i].equals("" + id)) {
                    for (int m = 0; m < mID.length; m++) {
                        if (mID[m].equals("" + id)) {
                            qualityListBean.setIsChoose(true);
                            break;
                        } else {
                            qualityListBean.setIsChoose(false);
                        }
                    }
                    // The bean added here is the same object as in the app's master list, so
                    // `setIsChoose` calls made here or in the popup also change that shared list.
                    qualityList.add(qualityListBean);
                }
            }
        }
        return qualityList;
    }

    /**
     * Inflates the popup layout and looks up the title, list and OK button that `showPopwindow`
     * uses; it must run before those fields are read.
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB_MR2)
    private void setPopWindowStyle() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int x = size.x;// 获取屏幕的宽
        /*获取头布局文件和底部的按钮*/
        popupWindowView = getActivity().getLayoutInflater().inflate(R.layout.popupwindow_main, null, false);
        // The popup fills the screen and is created with focusable set to false.
        popupWindow = new PopupWindow(popupWindowView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, false);
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        // Dims the activity while the popup is shown; `PopMiss` restores the alpha to 1 when it
        // closes the popup.
        params.alpha = 0.7f;
        getActivity().getWindow().setAttributes(params);

        popTitle = (TextView) popupWindowView.findViewById(R.id.pop_title);
        popListview = (ListView) popupWindowView.findViewById(R.id.choose_list);
        okButton = (Button) popupWindowView.findViewById(R.id.ok_btn);
    }
}
