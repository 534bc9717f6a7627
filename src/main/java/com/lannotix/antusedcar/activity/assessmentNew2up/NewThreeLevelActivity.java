/*
 * Shows the third-level assessment questions of one region and records the user's chosen quality
 * options in the DetectionListData held by MainApplication. initGetData parses the question list
 * from the intent and merges it into the app's cached answers, then requestData loads the quality
 * options (from the app cache or over the network). giveThreeLevelBeanQualityList builds a map
 * from question ID to its options before updateUI inflates one row per question, since each row's
 * default text is read from that map. Tapping a row opens a popup whose confirm button writes the
 * joined option IDs and texts back into the app cache and restyles the row. The save button writes
 * the whole DetectionListData to a file and returns result code 4 with the region name.
 */
package com.lannotix.antusedcar.activity.assessmentNew2up;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 三级题目
 */
public class NewThreeLevelActivity extends BaseActivity implements View.OnClickListener {

    private CustomProgressDialog waitDialog;
    private TextView nameTwolevel, tijiao;
    private LinearLayout choose, linearLayout,ll_remark;
    private ListView threelevelItems;
    private ImageView backImg, qiehuan1;
    private PopupWindow popupWindow;
    private View popupWindow_view;
    private Button btnPhoto, saveBtn;
    /**
     * Questions for this region as parsed from the "list" extra; its order sets the order of the
     * rows and of editTextList.
     */
    private List<AppearenceNewPingGu.ThreeLevelBean> list;
    private NewAssessmentQualityList newAssessmentQualityList;
    private String regionName;
    /**
     * Question ID to that question's own copies of its options; the isChoose flags on these copies
     * hold the popup's selection state and are what the confirm button reads.
     */
    private Map<Integer, List<NewAssessmentQualityList.QualityListBean>> map;
    /**
     * Full option list, from the app cache or from the network response, that
     * giveThreeLevelBeanQualityList filters per question.
     */
    private List<NewAssessmentQualityList.QualityListBean> qualityList1;
    private MainApplication app;
    /**
     * The app's shared list of answers; entries are matched to questions by ID and edited in
     * place, so changes show up through app.getDetectionListData() without storing them again.
     */
    private List<DetectionListData.ThreeLevelBean> threeLevelBeanDetectionList;
    /**
     * One description box per question, added in the same order as list, so index i here belongs
     * to list.get(i) when saving.
     */
    private List<WeakReference<EditText>> editTextList = new ArrayList<>();
    private EditText remark;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_newthreelevel;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initView() {
        nameTwolevel = (TextView) findViewById(R.id.name_twolevel);
        tijiao = (TextView) findViewById(R.id.tijiao);
        threelevelItems = (ListView) findViewById(R.id.threelevel_item);
        backImg = (ImageView) findViewById(R.id.assess_back_image);
        qiehuan1 = (ImageView) findViewById(R.id.qiehuan);
        linearLayout = (LinearLayout) findViewById(R.id.ll_newthreelevel);
        saveBtn = (Button) findViewById(R.id.btn_threelevel_save);
        ll_remark = (LinearLayout) findViewById(R.id.ll_remark);
        remark = (EditText) findViewById(R.id.edit_newassessment_remark);

        // The submit text and the switch icon are not used on this screen.
        tijiao.setVisibility(View.GONE);
        qiehuan1.setVisibility(View.GONE);

        app = (MainApplication) getApplication();
        // gson is not declared in this class, so it is a field of BaseActivity; it is set here
        // before initGetData parses the intent JSON.
        gson = new Gson();
    }

    @Override
    protected void initGetData() {
        //上一级页面传来的数据
        Intent intent = getIntent();
        String json = intent.getStringExtra("list");
        // regionName must be present in the intent, because it is compared with equals below and
        // again in the row, popup and save code.
        regionName = intent.getStringExtra("regionName");
        Type type = new TypeToken<ArrayList<AppearenceNewPingGu.ThreeLevelBean>>() {
        }.getType();
        list = gson.fromJson(json, type);

        //综合描述模块显示备注布局，其余模块不显示此布局
        if (regionName.equals("综合描述")) {
            ll_remark.setVisibility(View.VISIBLE);
            //判断APP中是不是有remark，如果有放入EditText（用于回显功能）
            if (!app.getRemark().equals("")) {
                remark.setText(app.getRemark());
            }
        } else {
            ll_remark.setVisibility(View.GONE);
        }

        // The cached list decides the path: empty or null means a fresh assessment, where every
        // passed question is copied in; otherwise only questions whose ID is not cached yet are
        // added.
        threeLevelBeanDetectionList = app.getDetectionListData().getThreeLevel();
        List<DetectionListData.ThreeLevelBean> tempList = new ArrayList<DetectionListData.ThreeLevelBean>();
        //判断是修改还是新增（以APP中是否已缓存三级题目为依据）
        if (threeLevelBeanDetectionList == null || threeLevelBeanDetectionList.size() == 0) {
            //保存数组
            threeLevelBeanDetectionList = new ArrayList<DetectionListData.ThreeLevelBean>();

            //遍历显示的题目数
            for (int i = 0; i < list.size(); i++) {
                DetectionListData.ThreeLevelBean question = new DetectionListData.ThreeLevelBean();

                //把传来的题目转换后添加到缓存列表中
                AppearenceNewPingGu.ThreeLevelBean threeLevelBean = list.get(i);
                question.setID(threeLevelBean.getID());
                question.setTypeID(threeLevelBean.getTypeID());
                question.setNumber(threeLevelBean.getNumber());
                question.setName(threeLevelBean.getName());
                question.setIsPicture(threeLevelBean.getIsPicture());

                threeLevelBeanDetectionList.add(question);
            }
        } else {
            //修改，遍历传递过来的题目
            for (int j = 0; j < list.size(); j++) {
                boolean flag = false;

                //将缓存中的题目与传递过来的list比较
                for (int i = 0; i < threeLevelBeanDetectionList.size(); i++) {
                    DetectionListData.ThreeLevelBean cacheThreeLevelBean = threeLevelBeanDetectionList.get(i);
                    if (cacheThreeLevelBean.getID() == list.get(j).getID()) {
                        flag = true;
                        break;
                    }
                }
                //未找到当前外观(新增外观数据处理)
                if (!flag) {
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

        // On the fresh path tempList is empty, so this loop adds nothing there; the list is then
        // stored back so the app's data and this activity share the same list.
        for (int i = 0; i < tempList.size(); i++) {
            threeLevelBeanDetectionList.add(tempList.get(i));
        }
        app.getDetectionListData().setThreeLevel(threeLevelBeanDetectionList);

        // Runs last because both the map and the rows need list and the merged cache to be ready.
        requestData();

    }

    /**
     * Builds one row per question, in list order, into the vertical layout rather than through an
     * adapter. Each row starts with the first option's text from map, so every question needs a
     * non-empty option list there. A cached non-empty answer then replaces that text and sets the
     * row's look.
     */
    private void updateUI() {
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_new_assessment_threelevel, null);
            btnPhoto = (Button) view.findViewById(R.id.btn_photo);
            choose = (LinearLayout) view.findViewById(R.id.choose);
            TextView itemTypeItemText = (TextView) view.findViewById(R.id.item_type_item_text);
            TextView text = (TextView) view.findViewById(R.id.text);
            Button photoBtn = (Button) view.findViewById(R.id.btn_photo);
            EditText miaoshu = (EditText) view.findViewById(R.id.et_zonghe_miaoshu);
            LinearLayout ll_choose = (LinearLayout) view.findViewById(R.id.choose);

            // A one-pixel dotted divider, added only in front of rows after the first.
            View xian = new View(NewThreeLevelActivity.this);
            LinearLayout.LayoutParams xianParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            xian.setLayoutParams(xianParams);
            xian.setBackgroundResource(R.drawable.dian2);


            final AppearenceNewPingGu.ThreeLevelBean threeLevelBean = list.get(i);
            String threeLevelBeanName = threeLevelBean.getName();
            itemTypeItemText.setText(threeLevelBeanName);
            // Default row text is the first option of the question, which
            // giveThreeLevelBeanQualityList also marks as chosen.
            text.setText(map.get(list.get(i).getID()).get(0).getProperty());

            editTextList.add(new WeakReference<>(miaoshu));

            List<DetectionListData.ThreeLevelBean> threeLevelBeanList = app.getDetectionListData().getThreeLevel();
            for (int j = 0; j < threeLevelBeanList.size(); j++) {
                DetectionListData.ThreeLevelBean threeLevelBean1 = threeLevelBeanList.get(j);
                // Rows with a saved answer show it. For "综合描述" the description box is shown with
                // that text. For other regions an answer other than "正常", "原车" or "无" turns the
                // row orange, and also shows the photo button when the question takes a picture
                // (isPicture 1).
                if (threeLevelBean.getID() == threeLevelBean1.getID() && !threeLevelBean1.getQuestionString().equals("")) {
                    text.setText(threeLevelBean1.getQuestionString());

                    //综合描述显示编辑框
                    if (regionName.equals("综合描述")&&!threeLevelBean1.getQuestionString().equals("")) {
                        miaoshu.setVisibility(View.VISIBLE);
                        miaoshu.setText(threeLevelBean1.getQuestionString());
                    } else if (!threeLevelBean1.getQuestionString().equals("正常") && !threeLevelBean1.getQuestionString().equals("原车") && !threeLevelBean1.getQuestionString().equals("无") && threeLevelBean1.getIsPicture() == 1) {
                        photoBtn.setVisibility(View.VISIBLE);
                        text.setTextColor(getAppActivity().getResources().getColor(R.color.erji_topbar));
                        ll_choose.setBackgroundResource(R.drawable.bg_new_select_orange);
                    } else if (!threeLevelBean1.getQuestionString().equals("正常") && !threeLevelBean1.getQuestionString().equals("原车") && !threeLevelBean1.getQuestionString().equals("无")) {
                        text.setTextColor(getAppActivity().getResources().getColor(R.color.erji_topbar));
                        ll_choose.setBackgroundResource(R.drawable.bg_new_select_orange);
                    }
                }


            }

            if (i == 0) {
                linearLayout.addView(view);
            } else {
                linearLayout.addView(xian);
                linearLayout.addView(view);
            }


            // btnPhoto and choose are fields overwritten on each pass, so each listener reads its
            // question from the view tag rather than from these fields.
            btnPhoto.setTag(threeLevelBean);
            choose.setTag(threeLevelBean);
            choose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Rebuilds the option flags from the saved answer before opening the popup.
                    // The saved questionID such as "12,15" is split at commas, and options 12 and
                    // 15 are set chosen while all others are cleared. With no saved IDs strs stays
                    // null and the flags stay as they are, which at first means only the default
                    // first option is chosen.
                    AppearenceNewPingGu.ThreeLevelBean threeLevelBean = (AppearenceNewPingGu.ThreeLevelBean) v.getTag();

                    List<DetectionListData.ThreeLevelBean> threeLevelBeanDetectionList = app.getDetectionListData().getThreeLevel();

                    //将app中存的threeLevelBeanDetection与传递过来的threeLevelBean比较，找到app中的threeLevelBean并赋值

                    String[] strs = null;
                    for (int t = 0; t < threeLevelBeanDetectionList.size(); t++) {
                        if (threeLevelBeanDetectionList.get(t) != null && !threeLevelBeanDetectionList.get(t).getQuestionID().equals("") && threeLevelBeanDetectionList.get(t).getID() == threeLevelBean.getID()) {
                            strs = threeLevelBeanDetectionList.get(t).getQuestionID().split(",");
                        }
                    }

                    List<NewAssessmentQualityList.QualityListBean> qualityList = map.get(threeLevelBean.getID());
                    for (int i = 0; i < qualityList.size(); i++) {
                        NewAssessmentQualityList.QualityListBean qualityListBean = qualityList.get(i);

                        boolean flag = false;
                        if (strs != null) {
                            for (int j = 0; j < strs.length; j++) {
                                if (strs[j] != null && !strs[j].equals("") &&
                                        qualityListBean.getID() == Integer.parseInt(strs[j])) {
                                    flag = true;
                                }
                            }
                            if (flag) {
                                qualityListBean.setIsChoose(true);
                            } else {
                                qualityListBean.setIsChoose(false);
                            }
                        }
                    }


                    // view here is the row captured from the loop, so the popup's confirm handler
                    // restyles this row.
                    popupSelectQualityItemWindow(view, qualityList, threeLevelBean);
                }
            });

            btnPhoto.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Opens the photo screen for the cached answer with the same ID, passing its
                    // current image string so existing photos can be shown; request code 0 is
                    // handled in onActivityResult.
                    AppearenceNewPingGu.ThreeLevelBean threeLevelBean = (AppearenceNewPingGu.ThreeLevelBean) view.getTag();
                    List<DetectionListData.ThreeLevelBean> threeLevelBeanDetectionList = app.getDetectionListData().getThreeLevel();

                    //将app中存的threeLevelBeanDetection与传递过来的threeLevelBean比较，找到app中的threeLevelBean并赋值
                    DetectionListData.ThreeLevelBean threeLevelBeanDetection = null;
                    for (int t = 0; t < threeLevelBeanDetectionList.size(); t++) {
                        if (threeLevelBeanDetectionList.get(t) != null && threeLevelBeanDetectionList.get(t).getQuestionID() != null && threeLevelBeanDetectionList.get(t).getID() == threeLevelBean.getID()) {
                            threeLevelBeanDetection = threeLevelBeanDetectionList.get(t);
                        }
                    }

                    Intent intent = new Intent(getAppActivity(), AssessmentAddQuestionPhotoActivity.class);

                    intent.putExtra("id", threeLevelBeanDetection.getID());
                    intent.putExtra("name", threeLevelBeanDetection.getName());
                    intent.putExtra("imagePath", threeLevelBeanDetection.getImageString());
                    intent.putExtra("from", 1);
                    startActivityForResult(intent, 0);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 comes from the photo button; the returned "id" picks the cached answer,
        // and the returned "imagestring" replaces its image string.
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    int questionNum = data.getIntExtra("id", -1);
                    List<DetectionListData.ThreeLevelBean> threeLevelBeanDetectionList = app.getDetectionListData().getThreeLevel();
                    DetectionListData.ThreeLevelBean threeLevelBeanDetection = null;
                    for (int t = 0; t < threeLevelBeanDetectionList.size(); t++) {
                        if (threeLevelBeanDetectionList.get(t) != null && threeLevelBeanDetectionList.get(t).getQuestionID() != null && threeLevelBeanDetectionList.get(t).getID() == questionNum) {
                            threeLevelBeanDetection = threeLevelBeanDetectionList.get(t);
                        }
                    }
                    threeLevelBeanDetection.setImageString(data.getStringExtra("imagestring"));

                }
                break;
        }
    }

    /**
     * Acts as a toggle on the popupWindow field: a non-null field is dismissed, otherwise a new
     * popup is built and centred on the row. The confirm button and onBackPressed set the field
     * back to null so the next tap builds a fresh one.
     */
    private void popupSelectQualityItemWindow(View view, List<NewAssessmentQualityList.QualityListBean> qualityList, AppearenceNewPingGu.ThreeLevelBean threeLevelBean) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        } else {
            showPopwindow(qualityList, threeLevelBean, view);
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Creates a full-screen popup with the question's name as title and its option list. The
     * activity window is dimmed to alpha 0.7 while the popup is up, and confirm or back put it
     * back to 1.
     */
    private void showPopwindow(List<NewAssessmentQualityList.QualityListBean> qualityList, AppearenceNewPingGu.ThreeLevelBean threeLevelBean, View hang) {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int x = size.x;
        popupWindow_view = getLayoutInflater().inflate(R.layout.popupwindow_main, null, false);
        LinearLayout layout = (LinearLayout) popupWindow_view.findViewById(R.id.popupwindow_root);
        popupWindow = new PopupWindow(popupWindow_view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, false);

        // 弹窗显示时调暗背景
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
                // Joins the chosen options in list order, for example chosen IDs 3 and 7 with
                // texts A and B give "3,7" and "A,B" once the trailing comma is cut; with nothing
                // chosen both become empty strings.
                String questionId = "", questionString = "";
                for (int i = 0; i < qualityList.size(); i++) {
                    NewAssessmentQualityList.QualityListBean qualityListBean = qualityList.get(i);
                    if (qualityListBean.getIsChoose()) {
                        questionId += qualityListBean.getID() + ",";
                        questionString += qualityListBean.getProperty() + ",";
                    }
                }
                if (!"".equals(questionId)) {
                    questionId = questionId.substring(0, questionId.length() - 1);
                    questionString = questionString.substring(0, questionString.length() - 1);
                } else {
                    questionId = "";
                    questionString = "";
                }

                //存到app里
                List<DetectionListData.ThreeLevelBean> threeLevelDetectionList = app.getDetectionListData().getThreeLevel();
                for (int i = 0; i < threeLevelDetectionList.size(); i++) {
                    if (threeLevelDetectionList.get(i).getID() == threeLevelBean.getID()) {
                        threeLevelDetectionList.get(i).setQuestionID(questionId);
                        threeLevelDetectionList.get(i).setQuestionString(questionString);
                    }
                }

                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 1f;
                    getWindow().setAttributes(params);
                }

                TextView text = (TextView) hang.findViewById(R.id.text);
                Button photoBtn = (Button) hang.findViewById(R.id.btn_photo);
                EditText miaoshu = (EditText) hang.findViewById(R.id.et_zonghe_miaoshu);
                LinearLayout ll_choose = (LinearLayout) hang.findViewById(R.id.choose);

                // Restyling mirrors updateUI. "综合描述" shows the text in the description box. "正常",
                // "无" and "原车" give the normal colour and background and hide the photo button.
                // Other answers turn orange, with the photo button only when isPicture is 1, and
                // an empty answer shows the "请选择" placeholder.
                if (regionName.equals("综合描述")){
                    miaoshu.setVisibility(View.VISIBLE);
                    miaoshu.setText(questionString);
                    text.setText(questionString);
                }else {
                    if (questionString.equals("正常") || questionString.equals("无") || questionString.equals("原车")) {
                        text.setText(questionString);
                        text.setTextColor(getAppActivity().getResources().getColor(R.color.select));
                        ll_choose.setBackgroundResource(R.drawable.bg_new_select);
                        photoBtn.setVisibility(View.GONE);
                    } else {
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
                    }
                }



            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open popup and undims the window without saving the selection; only
        // a second back leaves the screen, and leaving this way skips save().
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

    //排列数据List
    private void showQualityList(final List<NewAssessmentQualityList.QualityListBean> qualityList, final AppearenceNewPingGu.ThreeLevelBean threeLevelBean) {
        ListView list = (ListView) popupWindow_view.findViewById(R.id.choose_list);
        final NewAssessmentQuestionListAdapter adapter = new NewAssessmentQuestionListAdapter(this, qualityList);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                NewAssessmentQualityList.QualityListBean qualityListBean = qualityList.get(position);
                // Single-choice question (isOnly 1): the tapped option becomes chosen and all
                // others are cleared, so tapping the chosen one again keeps it chosen.
                if (threeLevelBean.getIsOnly() == 1) {
                    for (int i = 0; i < qualityList.size(); i++) {
                        qualityListBean.setIsChoose(true);
                        if (i != position) {
                            if (qualityList.get(i).getIsChoose())
                                qualityList.get(i).setIsChoose(false);

                        }
                    }
                } else {
                    // Multi-choice question: option 0 is exclusive. Turning it on clears all
                    // others, and turning on any other option clears option 0. For example with 0
                    // chosen, tapping 2 gives only 2 chosen, and tapping 0 again gives only 0.
                    if (position == 0) {
                        if (qualityListBean.getIsChoose()) {
                            qualityListBean.setIsChoose(false);
                        } else {
                            qualityListBean.setIsChoose(true);
                            for (int i = 0; i < qualityList.size(); i++) {
                                if (i != 0) {
                                    if (qualityList.get(i).getIsChoose())
                                        qualityList.get(i).setIsChoose(false);
                                }
                            }
                        }
                    } else {
                        if (qualityList.get(0).getIsChoose())
                            qualityList.get(0).setIsChoose(false);
                        if (qualityListBean.getIsChoose()) {
                            qualityListBean.setIsChoose(false);
                        } else {
                            qualityListBean.setIsChoose(true);
                        }
                    }
                }
                // Redraws the list so the adapter shows the new flags.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The progress dialog stays up until the options are ready; a failed request or a status other
     * than "true" only shows a toast, so no rows are built and the dialog is closed.
     */
    private void requestData() {
        waitDialog = new CustomProgressDialog(this, R.anim.frame);
        waitDialog.setCanceledOnTouchOutside(false);
        waitDialog.show();

        // The option list is fetched once and then kept in the app, so later entries to this
        // screen skip the request.
        newAssessmentQualityList = app.getNewAssessmentQualityList();
        if (newAssessmentQualityList == null) {
            DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
            RequestParams params = new RequestParams();
            params.put("version", "");
            request.getData(UrlUtils.NEWASSESSMENT_GET_QUALITYLIST_URL, params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
                @Override
                public void success(String statusCode, String responseString) {
                    if (statusCode.equals("true")) {

                        NewAssessmentQualityList newAssessmentQualityList = gson.fromJson(responseString, NewAssessmentQualityList.class);
                        qualityList1 = newAssessmentQualityList.getQualityList();
                        // Cached before building the rows so other questions in this session reuse
                        // it.
                        app.setNewAssessmentQualityList(newAssessmentQualityList);
                        giveThreeLevelBeanQualityList();
                        updateUI();
                        waitDialog.dismiss();
                    } else {
                        waitDialog.dismiss();
                        toastMessage("请求数据失败,请检查网络");
                    }
                }

                @Override
                public void fail(int statusCode, String statusMsg) {
                    waitDialog.dismiss();
                    toastMessage("请求数据失败,请检查网络");
                }
            });
        } else {
            qualityList1 = newAssessmentQualityList.getQualityList();
            giveThreeLevelBeanQualityList();
            updateUI();
            waitDialog.dismiss();
        }
    }

    /**
     * For each question, splits its propertyNo list of option IDs at commas and, in that order,
     * copies each matching option from the full list into a new bean. Copies keep one question's
     * selection apart from another's and from the shared list. IDs with no matching option are
     * skipped.
     */
    private void giveThreeLevelBeanQualityList() {
        map = new HashMap<>();

        // 每道题的第一个选项默认选中
        boolean flag = true;
        for (int i = 0; i < list.size(); i++) {

            List<NewAssessmentQualityList.QualityListBean> newQualityList = new ArrayList<NewAssessmentQualityList.QualityListBean>();

            String[] strings = list.get(i).getPropertyNo().split(",");
            for (int j = 0; j < strings.length; j++) {
                for (int k = 0; k < qualityList1.size(); k++) {
                    NewAssessmentQualityList.QualityListBean qualityListBean = qualityList1.get(k);
                    int id = qualityListBean.getID();
                    if (strings[j].equals(String.valueOf(id))) {
                        NewAssessmentQualityList.QualityListBean bean = new NewAssessmentQualityList.QualityListBean();
                        if (flag) {
                            bean.setIsChoose(true);
                            flag = false;
                        }
                        bean.setID(id);
                        bean.setProperty(qualityListBean.getProperty());
                        bean.setOperationID(qualityListBean.getOperationID());
                        newQualityList.add(bean);

                    }
                }
            }

            map.put(list.get(i).getID(), newQualityList);
            flag = true;
        }


    }

    @Override
    protected void initWidgetListener() {
        // The title shows the region name read from the intent.
        nameTwolevel.setText(regionName);
        backImg.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void afterGetBindData(int code, Object objectResult) {

    }

    /**
     * Lets BaseActivity helpers and the code above use this activity as their context.
     */
    @Override
    protected Activity getAppActivity() {
        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.assess_back_image:
                finish();
                break;

            //三级题目中到二级题目跳转的保存按钮
            case R.id.btn_threelevel_save:

                //如果是综合描述就将每一项的编辑框的值取出放入threeLevelBean="编辑框的值"
                if (regionName.equals("综合描述")) {
                    // editTextList index i matches list index i because updateUI adds one box per
                    // question in list order; the trimmed text is written into the cached answer
                    // with that question's ID.
                    for (int i = 0; i < editTextList.size(); i++) {
                        WeakReference<EditText> editTextWeakReference = editTextList.get(i);
                        EditText editText = editTextWeakReference.get();
                        String text = editText.getText().toString().trim();
                        for (int j = 0; j < app.getDetectionListData().getThreeLevel().size(); j++) {
                            DetectionListData.ThreeLevelBean threeLevelBean = app.getDetectionListData().getThreeLevel().get(j);
                            if (list.get(i).getID() == threeLevelBean.getID()) {
                                threeLevelBean.setQuestionString(text);
                            }
                        }
                    }

                    //取出备注编辑框中文字放入APP中
                    String remarkTxt = remark.getText().toString().trim();
                    // The remark is kept in the app so the remark box is prefilled the next time
                    // this region opens.
                    app.setRemark(remarkTxt);

                }

                Intent data = new Intent();
                data.putExtra("regionName", regionName);
                setResult(4, data);

                save();
                finish();
                break;
        }
    }

    //将数据存本地
    private void save() {
        FileService fileService = new FileService(getAppActivity());
        try {
            fileService.savefile(app.getDetectionListData());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
