/*
 * Lets the user grade one region's inspection items, which arrive as JSON in the "list" extra, and
 * keeps each item's answer in the detection data held on the application object. initGetData first
 * merges the incoming items into that shared list. requestData then builds the map of options for
 * each item from the quality list, which is cached on the application or downloaded, and updateUI
 * creates one row per item. Tapping a row opens a popup; its OK button writes the chosen option
 * ids and labels back to the shared entry and restyles the row. The photo button starts
 * AssessmentAddQuestionPhotoActivity, and onActivityResult stores the returned image string on the
 * same entry. Save writes the whole detection data to a file and returns "regionName" with result
 * code 4.
 */
package com.lannotix.antusedcar.activity.assessmentNew2up;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.detectionreport.AssessmentAddQuestionPhotoActivity;
import com.lannotix.antusedcar.adapter.NewAssessmentQuestionListAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.custom.CustomProgressDialog;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.AppearenceNewPingGu;
import com.lannotix.antusedcar.entity.NewAssessmentQualityList;
import com.lannotix.antusedcar.entity.detectionreport.DetectionListData;
import com.lannotix.antusedcar.utils.FileService;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewAssessmentGuJiaActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backImg;
    private Button btnPhoto;
    private LinearLayout choose;
    private LinearLayout linearLayout;
    private TextView tijiao;
    private ListView threelevelItems;
    /**
     * Maps item ID to that item's own copies of the quality options. The isChoose flags on these
     * beans are what the popup reads and edits, so they persist between popup openings.
     */
    private Map<Integer, List<NewAssessmentQualityList.QualityListBean>> map;
    /**
     * Items for this region, parsed from the "list" extra. They set the row order in updateUI and
     * the keys of map.
     */
    private List<AppearenceNewPingGu.ThreeLevelBean> list;
    private Button saveBtn;
    private String regionName;
    private ImageView qiehuan1;
    /**
     * Non-null from showPopwindow until the OK button or back press clears it;
     * popupSelectQualityItemWindow treats a non-null value as an open popup.
     */
    private PopupWindow popupWindow;
    private View popupWindow_view;
    private TextView nameTwolevel;
    /**
     * The full quality list from the cache or the server; giveThreeLevelBeanQualityList looks up
     * option labels in it by ID.
     */
    private List<NewAssessmentQualityList.QualityListBean> qualityList1;
    private CustomProgressDialog waitDialog;
    private NewAssessmentQualityList newAssessmentQualityList;
    /**
     * The application's shared list of answer entries, one per item ID, which outlives this
     * activity.
     */
    private List<DetectionListData.ThreeLevelBean> threeLevelBeanDetectionList;
    private ImageView zuoqianzongliang, youqianzongliang;
    private ImageView zuo_a_zhu, zuo_b_zhu, zuo_c_zhu, you_a_zhu, you_b_zhu, you_c_zhu, houbeixiangdiban;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_newassessment_gujia;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initView() {
        tijiao = (TextView) findViewById(R.id.tijiao);
        threelevelItems = (ListView) findViewById(R.id.threelevel_item);
        backImg = (ImageView) findViewById(R.id.assess_back_image);
        qiehuan1 = (ImageView) findViewById(R.id.qiehuan);
        linearLayout = (LinearLayout) findViewById(R.id.ll_gujia_newthreelevel);
        saveBtn = (Button) findViewById(R.id.btn_gujia_save);
        zuoqianzongliang = (ImageView) findViewById(R.id.iv_zuoqianzongliang);
        youqianzongliang = (ImageView) findViewById(R.id.iv_youqianzongliang);
        zuo_a_zhu = (ImageView) findViewById(R.id.iv_zuo_a_zhu);
        zuo_b_zhu = (ImageView) findViewById(R.id.iv_zuo_b_zhu);
        zuo_c_zhu = (ImageView) findViewById(R.id.iv_zuo_c_zhu);
        you_a_zhu = (ImageView) findViewById(R.id.iv_you_a_zhu);
        you_b_zhu = (ImageView) findViewById(R.id.iv_you_b_zhu);
        you_c_zhu = (ImageView) findViewById(R.id.iv_you_c_zhu);
        houbeixiangdiban = (ImageView) findViewById(R.id.iv_houbeixiangdiban);
        // Neither of these controls is used on this screen.
        tijiao.setVisibility(View.GONE);
        qiehuan1.setVisibility(View.GONE);
        // app and gson are assigned here and are used by initGetData, so this method has to run
        // before it.
        app = (MainApplication) getApplication();
        gson = new Gson();
    }

    @Override
    protected void initGetData() {
        Intent intent = getIntent();
        String string = intent.getStringExtra("list");
        regionName = intent.getStringExtra("regionName");
        // A TypeToken keeps the generic element type so Gson builds ThreeLevelBean objects rather
        // than maps.
        Type listType = new TypeToken<ArrayList<AppearenceNewPingGu.ThreeLevelBean>>() {
        }.getType();
        list = gson.fromJson(string, listType);

        threeLevelBeanDetectionList = app.getDetectionListData().getThreeLevel();

        List<DetectionListData.ThreeLevelBean> tempList = new ArrayList<>();

        // With no saved answers yet, the shared list is built with one empty entry per incoming
        // item, copying only ID, TypeID, Number, Name and IsPicture.
        if (threeLevelBeanDetectionList == null || threeLevelBeanDetectionList.size() == 0) {
            threeLevelBeanDetectionList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                DetectionListData.ThreeLevelBean question = new DetectionListData.ThreeLevelBean();
                AppearenceNewPingGu.ThreeLevelBean threeLevelBean = list.get(i);
                question.setID(threeLevelBean.getID());
                question.setTypeID(threeLevelBean.getTypeID());
                question.setNumber(threeLevelBean.getNumber());
                question.setName(threeLevelBean.getName());
                question.setIsPicture(threeLevelBean.getIsPicture());
                threeLevelBeanDetectionList.add(question);
            }

        } else {
            // Otherwise existing entries, with their answers and images, are kept, and only items
            // whose ID is not yet present are added. For example, saved IDs 3,5 with incoming 3,7
            // leave 3 and 5 untouched and append a new entry for 7.
            for (int j = 0; j < list.size(); j++) {
                boolean flag = false;
                for (int i = 0; i < threeLevelBeanDetectionList.size(); i++) {
                    if (threeLevelBeanDetectionList.get(i).getID() == list.get(j).getID()) {
                        flag = true;
                        break;
                    }
                }
                if (flag == false) {
                    DetectionListData.ThreeLevelBean question = new DetectionListData.ThreeLevelBean();
                    AppearenceNewPingGu.ThreeLevelBean threeLevelBean = list.get(j);
                    question.setID(threeLevelBean.getID());
                    question.setTypeID(threeLevelBean.getTypeID());
                    question.setNumber(threeLevelBean.getNumber());
                    question.setName(threeLevelBean.getName());
                    question.setIsPicture(threeLevelBean.getIsPicture());
                    tempList.add(question);
                }

            }


        }
        // tempList is only filled in the else branch, so this appends nothing after a fresh build.
        for (int i = 0; i < tempList.size(); i++) {
            threeLevelBeanDetectionList.add(tempList.get(i));
        }
        app.getDetectionListData().setThreeLevel(threeLevelBeanDetectionList);
        // On the cached path requestData fills map right away, so updateUI runs here. On the
        // network path map is still null at this point, and the success callback calls updateUI
        // instead.
        requestData();
        if (map != null) {
            updateUI();
        }
    }

    /**
     * Adds one inflated row per item to linearLayout, in list order. It assumes every item's
     * option list in map has at least one entry, because the default text is option 0's property.
     */
    private void updateUI() {
        for (int i = 0; i < list.size(); i++) {
            final View view = LayoutInflater.from(this).inflate(R.layout.item_new_assessment_threelevel, null);
            btnPhoto = (Button) view.findViewById(R.id.btn_photo);
            choose = (LinearLayout) view.findViewById(R.id.choose);
            TextView itemTypeItemText = (TextView) view.findViewById(R.id.item_type_item_text);
            final TextView text = (TextView) view.findViewById(R.id.text);
            final Button photoBtn = (Button) view.findViewById(R.id.btn_photo);
            final LinearLayout ll_choose = (LinearLayout) view.findViewById(R.id.choose);
            // A 1-pixel divider is put before every row except the first.
            View xian = new View(this);
            LinearLayout.LayoutParams params_xian = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    1
            );
            xian.setLayoutParams(params_xian);
            xian.setBackgroundResource(R.drawable.dian_new);

            final AppearenceNewPingGu.ThreeLevelBean threeLevelBean = list.get(i);
            String name = threeLevelBean.getName();
            itemTypeItemText.setText(name);
            text.setText(map.get(list.get(i).getID()).get(0).getProperty());
            // A saved non-empty answer replaces the default text. Any answer other than "正常" also
            // shows the photo button, the matching body image and the orange style.
            List<DetectionListData.ThreeLevelBean> threeLevelBeanList = app.getDetectionListData().getThreeLevel();
            for (int j = 0; j < threeLevelBeanList.size(); j++) {
                DetectionListData.ThreeLevelBean threeLevelBean1 = threeLevelBeanList.get(j);
                if (threeLevelBean.getID() == threeLevelBean1.getID()) {
                    if (!threeLevelBean1.getQuestionString().equals("")) {
                        text.setText(threeLevelBean1.getQuestionString());
                        if (!threeLevelBean1.getQuestionString().equals("正常")) {
                            photoBtn.setVisibility(View.VISIBLE);
                            updateCheShenImage(threeLevelBean1.getName());
                            text.setTextColor(getAppActivity().getResources().getColor(R.color.erji_topbar));
                            ll_choose.setBackgroundResource(R.drawable.bg_new_select_orange);
                        }
                    }
                }
            }

            if (i == 0) {
                linearLayout.addView(view);
            } else {
                linearLayout.addView(xian);
                linearLayout.addView(view);
            }
            // The item bean is stored as a tag so the shared click listeners can tell which row
            // was tapped.
            btnPhoto.setTag(threeLevelBean);
            choose.setTag(threeLevelBean);
            choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppearenceNewPingGu.ThreeLevelBean threeLevelBean = (AppearenceNewPingGu.ThreeLevelBean) v.getTag();
                    List<DetectionListData.ThreeLevelBean> threeLevelBeanDetectionList = app.getDetectionListData().getThreeLevel();
                    // strs stays null when the shared entry has an empty QuestionID. In that case
                    // the option flags are left as they are: the preset first option, or whatever
                    // the last popup left.
                    String[] strs = null;
                    for (int t = 0; t < threeLevelBeanDetectionList.size(); t++) {
                        if (threeLevelBeanDetectionList.get(t) != null) {
                            if (!threeLevelBeanDetectionList.get(t).getQuestionID().equals("")) {
                                if (threeLevelBeanDetectionList.get(t).getID() == threeLevelBean.getID()) {
                                    strs = threeLevelBeanDetectionList.get(t).getQuestionID().split(",");
                                }
                            }
                        }
                    }
                    // Syncs each option's isChoose flag with the saved comma-separated ids. For
                    // example, a saved "2,5" marks options 2 and 5 and clears the rest.
                    List<NewAssessmentQualityList.QualityListBean> qualityList = map.get(threeLevelBean.getID());
                    for (int i = 0; i < qualityList.size(); i++) {
                        NewAssessmentQualityList.QualityListBean qualityListBean = qualityList.get(i);
                        boolean flag = false;
                        if (strs != null) {
                            for (int j = 0; j < strs.length; j++) {
                                if (strs[j] != null && !strs[j].equals("")) {
                                    if (qualityListBean.getID() == Integer.parseInt(strs[j])) {
                                        flag = true;
                                    }
                                }
                            }
                            if (flag) {
                                qualityListBean.setIsChoose(true);
                            } else {
                                qualityListBean.setIsChoose(false);
                            }
                        }
                    }
                    // The row view is passed along so the OK handler can restyle this row.
                    popupSelectQualityItemWindow(view, qualityList, threeLevelBean);

                }
            });

            btnPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final AppearenceNewPingGu.ThreeLevelBean threeLevelBean = (AppearenceNewPingGu.ThreeLevelBean) v.getTag();
                    Log.e("zbz", "onClick: " + threeLevelBean.getID());
                    List<DetectionListData.ThreeLevelBean> threeLevelBeanDetectionList = app.getDetectionListData().getThreeLevel();
                    // The matching shared entry is required here: its ID, name and current image
                    // string are passed to the photo screen.
                    DetectionListData.ThreeLevelBean threeLevelBeanDetection = null;
                    for (int t = 0; t < threeLevelBeanDetectionList.size(); t++) {
                        if (threeLevelBeanDetectionList.get(t) != null) {
                            if (threeLevelBeanDetectionList.get(t).getQuestionID() != null) {
                                if (threeLevelBeanDetectionList.get(t).getID() == threeLevelBean.getID()) {
                                    threeLevelBeanDetection = threeLevelBeanDetectionList.get(t);
                                }
                            }
                        }
                    }
                    Intent intent = new Intent(getAppActivity(), AssessmentAddQuestionPhotoActivity.class);
                    intent.putExtra("id", threeLevelBeanDetection.getID());
                    intent.putExtra("name", threeLevelBeanDetection.getName());
                    intent.putExtra("imagePath", threeLevelBeanDetection.getImageString());
                    // Request code 0 is what onActivityResult matches to store the returned image.
                    startActivityForResult(intent, 0);

                }
            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    Log.e("zbz", "onActivityResult: " + data.getStringExtra("imagestring"));
                    // The photo screen returns the entry ID under "id". A missing extra gives -1,
                    // which is expected to match no entry.
                    int questionNum = data.getIntExtra("id", -1);
                    List<DetectionListData.ThreeLevelBean> threeLevelBeanDetectionList = app.getDetectionListData().getThreeLevel();
                    DetectionListData.ThreeLevelBean threeLevelBeanDetection = null;
                    for (int t = 0; t < threeLevelBeanDetectionList.size(); t++) {
                        if (threeLevelBeanDetectionList.get(t) != null) {
                            if (threeLevelBeanDetectionList.get(t).getQuestionID() != null) {
                                if (threeLevelBeanDetectionList.get(t).getID() == questionNum) {
                                    threeLevelBeanDetection = threeLevelBeanDetectionList.get(t);
                                }
                            }
                        }
                    }
                    // Only the image string is updated here; the answer fields are left as they
                    // were.
                    threeLevelBeanDetection.setImageString(data.getStringExtra("imagestring"));

                }
                break;
            default:
                break;
        }
    }

    /**
     * While a popup reference is held, a tap only dismisses it. Otherwise a new popup is built and
     * shown centred over the row.
     */
    private void popupSelectQualityItemWindow(View view, List<NewAssessmentQualityList.QualityListBean> qualityList, AppearenceNewPingGu.ThreeLevelBean threeLevelBean) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        } else {
            showPopwindow(qualityList, threeLevelBean, view);
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    private void showPopwindow(List<NewAssessmentQualityList.QualityListBean> qualityList,
                               AppearenceNewPingGu.ThreeLevelBean threeLevelBean, View hang) {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int x = size.x;
        popupWindow_view = getLayoutInflater().inflate(R.layout.popupwindow_main, null, false);
        // The popup fills the screen and is created non-focusable. The activity window is dimmed
        // to alpha 0.7 until the popup is closed through OK or back.
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.7f;
        getWindow().setAttributes(params);
        if (qualityList != null) {
            showQualityList(qualityList, threeLevelBean);
        }
        TextView popTitle = (TextView) popupWindow_view.findViewById(R.id.pop_title);
        popTitle.setText(threeLevelBean.getName());
        Button cancleBtn = (Button) popupWindow_view.findViewById(R.id.no_btn);
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        Button enterBtn = (Button) popupWindow_view.findViewById(R.id.ok_btn);
        enterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Chosen options are joined in list order with a trailing comma, which is then cut
                // off. For example, chosen ID 2 "A" and ID 5 "B" give "2,5" and "A,B"; with
                // nothing chosen both stay "".
                String questionId = "";
                String questionString = "";

                for (int i = 0; i < qualityList.size(); i++) {
                    NewAssessmentQualityList.QualityListBean qualityListBean = qualityList.get(i);
                    if (qualityListBean.getIsChoose() == true) {
                        questionId = questionId + qualityListBean.getID() + ",";
                        questionString = questionString + qualityListBean.getProperty() + ",";
                    }
                }
                if (!"".equals(questionId)) {
                    questionId = questionId.substring(0, questionId.length() - 1);
                    questionString = questionString.substring(0, questionString.length() - 1);
                    Log.e("zbz", "onClick: " + questionId);
                } else {
                    questionId = "";
                    questionString = "";
                }
                // Every shared entry with this item's ID gets the new ids and labels; earlier
                // values are overwritten, and an empty selection clears them.
                List<DetectionListData.ThreeLevelBean> threeLevelDetectionList = app.getDetectionListData().getThreeLevel();
                for (int i = 0; i < threeLevelDetectionList.size(); i++) {
                    if (threeLevelDetectionList.get(i).getID() == threeLevelBean.getID()) {
                        threeLevelDetectionList.get(i).setQuestionID(questionId);
                        threeLevelDetectionList.get(i).setQuestionString(questionString);
                    }
                }
                // Clearing the reference and restoring alpha 1 lets the next row tap open a fresh
                // popup.
                if (popupWindow != null) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        popupWindow = null;
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        params.alpha = 1f;
                        getWindow().setAttributes(params);
                    }
                }
                final TextView text = (TextView) hang.findViewById(R.id.text);
                final Button photoBtn = (Button) hang.findViewById(R.id.btn_photo);
                LinearLayout ll_choose = (LinearLayout) hang.findViewById(R.id.choose);

                // Only an exact "1", meaning option ID 1 chosen alone, counts as the "正常" state.
                // It hides the photo button and this item's body image.
                if (questionId.equals("1")) {
                    text.setText("正常");
                    text.setTextColor(getAppActivity().getResources().getColor(R.color.select));
                    ll_choose.setBackgroundResource(R.drawable.bg_new_select);
                    photoBtn.setVisibility(View.GONE);
                    if (threeLevelBean.getName().equals("左前纵梁")) {
                        zuoqianzongliang.setVisibility(View.GONE);
                    } else if (threeLevelBean.getName().equals("右前纵梁")) {
                        youqianzongliang.setVisibility(View.GONE);
                    } else if (threeLevelBean.getName().equals("后备箱底板")) {
                        houbeixiangdiban.setVisibility(View.GONE);
                    } else if (threeLevelBean.getName().equals("左A柱")) {
                        zuo_a_zhu.setVisibility(View.GONE);
                    } else if (threeLevelBean.getName().equals("左B柱")) {
                        zuo_b_zhu.setVisibility(View.GONE);
                    } else if (threeLevelBean.getName().equals("左C柱")) {
                        zuo_c_zhu.setVisibility(View.GONE);
                    } else if (threeLevelBean.getName().equals("右A柱")) {
                        you_a_zhu.setVisibility(View.GONE);
                    } else if (threeLevelBean.getName().equals("右B柱")) {
                        you_b_zhu.setVisibility(View.GONE);
                    } else if (threeLevelBean.getName().equals("右C柱")) {
                        you_c_zhu.setVisibility(View.GONE);
                    }

                } else {
                    // Items with IsPicture 1 always show the photo button and the orange style,
                    // even when the selection is empty. Other items show the labels, or "请选择" when
                    // nothing is chosen, and hide the button.
                    if (threeLevelBean.getIsPicture() == 1) {
                        photoBtn.setVisibility(View.VISIBLE);
                        text.setText(questionString);
                        text.setTextColor(getAppActivity().getResources().getColor(R.color.erji_topbar));
                        ll_choose.setBackgroundResource(R.drawable.bg_new_select_orange);
                    } else {
                        if (!"".equals(questionString)) {
                            text.setText(questionString);
                            text.setTextColor(getAppActivity().getResources().getColor(R.color.erji_topbar));
                            ll_choose.setBackgroundResource(R.drawable.bg_new_select_orange);
                        } else {
                            text.setText("请选择");
                        }
                        photoBtn.setVisibility(View.GONE);
                    }
                    // Whenever the answer is not exactly "1", the body image for this item is
                    // shown, even for an empty selection.
                    updateCheShenImage(threeLevelBean.getName());
                }

            }
        });
    }

    /**
     * Back first closes an open popup and undims the window; only a second press finishes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 1f;
            getWindow().setAttributes(params);
        } else {
            finish();
        }
    }

    /**
     * Shows at most one body image, the one whose label equals name. Unknown names change nothing,
     * and this method never hides an image.
     */
    private void updateCheShenImage(String name) {
        if (name.equals("左前纵梁")) {
            zuoqianzongliang.setVisibility(View.VISIBLE);
        } else if (name.equals("右前纵梁")) {
            youqianzongliang.setVisibility(View.VISIBLE);
        } else if (name.equals("后备箱底板")) {
            houbeixiangdiban.setVisibility(View.VISIBLE);
        } else if (name.equals("左A柱")) {
            zuo_a_zhu.setVisibility(View.VISIBLE);
        } else if (name.equals("左B柱")) {
            zuo_b_zhu.setVisibility(View.VISIBLE);
        } else if (name.equals("左C柱")) {
            zuo_c_zhu.setVisibility(View.VISIBLE);
        } else if (name.equals("右A柱")) {
            you_a_zhu.setVisibility(View.VISIBLE);
        } else if (name.equals("右B柱")) {
            you_b_zhu.setVisibility(View.VISIBLE);
        } else if (name.equals("右C柱")) {
            you_c_zhu.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Binds the options to the popup's list. Taps change the beans' isChoose flags in place, so
     * the OK handler in showPopwindow reads the same objects.
     */
    private void showQualityList(final List<NewAssessmentQualityList.QualityListBean> qualityList,
                                 final AppearenceNewPingGu.ThreeLevelBean threeLevelBean) {
        ListView list = (ListView) popupWindow_view.findViewById(R.id.choose_list);
        final NewAssessmentQuestionListAdapter adapter = new NewAssessmentQuestionListAdapter(this, qualityList);
        list.setAdapter(adapter);
        // Single-choice items keep only the tapped option; otherwise the first option excludes all others
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                NewAssessmentQualityList.QualityListBean qualityListBean = qualityList.get(position);
                if (threeLevelBean.getIsOnly() == 1) {
                    for (int i = 0; i < qualityList.size(); i++) {
                        qualityListBean.setIsChoose(true);
                        if (i != position) {
                            if (qualityList.get(i).getIsChoose() == true) {
                                qualityList.get(i).setIsChoose(false);
                            }
                        }
                    }
                } else {
                    // For example, with option 0 chosen, tapping option 2 clears 0 and selects 2.
                    // Tapping 0 afterwards selects 0 and clears 2.
                    if (position == 0) {
                        if (qualityListBean.getIsChoose() == true) {
                            qualityListBean.setIsChoose(false);
                        } else {
                            qualityListBean.setIsChoose(true);
                            for (int i = 0; i < qualityList.size(); i++) {
                                if (i != 0) {
                                    if (qualityList.get(i).getIsChoose() == true) {
                                        qualityList.get(i).setIsChoose(false);
                                    }
                                }
                            }
                        }
                    } else {
                        if (qualityList.get(0).getIsChoose() == true) {
                            qualityList.get(0).setIsChoose(false);
                        }
                        if (qualityListBean.getIsChoose() == true) {
                            qualityListBean.setIsChoose(false);
                        } else {
                            qualityListBean.setIsChoose(true);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initWidgetListener() {
        backImg.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void afterGetBindData(int requestType, Object object) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_gujia_save:
                // The result is set before finish so the caller receives regionName with code 4.
                // Save writes the in-memory answers to a file first.
                Intent data=new Intent();
                data.putExtra("regionName",regionName);
                setResult(4,data );
                save();
                finish();
                break;
            // Leaving by the back image writes no file and sets no result, but answers already
            // stored on the application object stay in memory.
            case R.id.assess_back_image:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected Activity getAppActivity() {
        return this;
    }

    /**
     * Uses the quality list cached on the application when present. Otherwise it fetches it,
     * sending an empty "version", and caches it. The wait dialog cannot be closed by touching
     * outside and is dismissed on the cached path, on every success reply and on fail.
     */
    private void requestData() {
        newAssessmentQualityList = app.getNewAssessmentQualityList();
        waitDialog = new CustomProgressDialog(this, R.anim.frame);
        waitDialog.setCanceledOnTouchOutside(false);
        waitDialog.show();
        if (newAssessmentQualityList == null) {
            DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
            RequestParams params = new RequestParams();
            params.put("version", "");
            request.getData(UrlUtils.NEWASSESSMENT_GET_QUALITYLIST_URL, params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
                @Override
                public void success(String isSucess, String responseMsg) {
                    if (isSucess.equals("true")) {
                        Log.e("zbz", "success: " + responseMsg);
                        // The parsed result is kept in a local variable, so the field
                        // newAssessmentQualityList stays null on this path. Later code reads
                        // qualityList1 and the application cache instead.
                        NewAssessmentQualityList newAssessmentQualityList = gson.fromJson(responseMsg, NewAssessmentQualityList.class);
                        qualityList1 = newAssessmentQualityList.getQualityList();
                        app.setNewAssessmentQualityList(newAssessmentQualityList);
                        // map has to be built before updateUI, which reads an option list for
                        // every item.
                        giveThreeLevelBeanQualityList();
                        updateUI();
                        waitDialog.dismiss();
                    } else {
                        waitDialog.dismiss();
                        toastMessage("请求数据失败,请检查网络");
                    }
                }

                @Override
                public void fail(int statusCode, String errorMsg) {
                    Log.e("zbz", "fail: " + errorMsg);
                    waitDialog.dismiss();
                    toastMessage("请求数据失败,请检查网络");
                }
            });
        } else {
            qualityList1 = newAssessmentQualityList.getQualityList();
            giveThreeLevelBeanQualityList();
            waitDialog.dismiss();
        }
    }

    // Builds each item's option list from its PropertyNo ids; the first matched option starts selected
    private void giveThreeLevelBeanQualityList() {
        // map is rebuilt from scratch, replacing any earlier option beans and their flags.
        map = new HashMap<>();
        boolean flag = true;
        for (int i = 0; i < list.size(); i++) {
            List<NewAssessmentQualityList.QualityListBean> newQualityList = new ArrayList<>();
            // Options follow PropertyNo order, and ids missing from the quality list are skipped.
            // For example, "4,2" with both ids known gives [4 selected, 2].
            String[] strings = list.get(i).getPropertyNo().split(",");
            for (int j = 0; j < strings.length; j++) {
                for (int k = 0; k < qualityList1.size(); k++) {
                    NewAssessmentQualityList.QualityListBean qualityListBean = qualityList1.get(k);
                    int id = qualityListBean.getID();
                    if (strings[j].equals(String.valueOf(id))) {
                        // Each item gets fresh copies of the beans, so selection flags are never
                        // shared between items or with the cached quality list.
                        NewAssessmentQualityList.QualityListBean qualityListBean1 = new NewAssessmentQualityList.QualityListBean();
                        if (flag == true) {
                            qualityListBean1.setIsChoose(true);
                            flag = false;
                        }
                        qualityListBean1.setID(id);
                        qualityListBean1.setProperty(qualityListBean.getProperty());
                        qualityListBean1.setOperationID(qualityListBean.getOperationID());
                        newQualityList.add(qualityListBean1);
                    }
                }
            }
            // A repeated item ID would overwrite the earlier entry's options.
            map.put(list.get(i).getID(),newQualityList);
            flag = true;
        }
    }

    /**
     * Writes the whole detection data from the application object, not just this region.
     */
    private void save() {
        FileService fileService = new FileService(getAppActivity());
        try {
            fileService.savefile(app.getDetectionListData());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
