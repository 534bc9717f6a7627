/*
 * Shows the engine and gearbox check items (group index 17 of the application's shared nested item
 * list) and lets the inspector choose problem options for each item in a popup. Option lists are
 * fetched once per item name and cached. Each choice is written back into the shared list, which
 * is then saved with FileService. Submit checks the VIN length, that every item is answered and
 * that a user is logged in, then posts the non-normal items of every group with an encrypted
 * credential string. A camera or album path compresses the photo, uploads it with Volley and
 * stores the returned path on the item named by the `map` field. onClick sets `map` from the
 * clicked row's tag, and PopMiss and the upload callback both read it later.
 */
package com.lannotix.antusedcar.activity.assessment2up;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.AssessmentManageActivity;
import com.lannotix.antusedcar.activity.uploadphoto.AlbumActivity;
import com.lannotix.antusedcar.adapter.DetectionListAdapter;
import com.lannotix.antusedcar.adapter.QuestionListAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.custom.CustomListView;
import com.lannotix.antusedcar.custom.CustomProgressDialog;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.downloaddata.ListDataOfAssessmentRequest;
import com.lannotix.antusedcar.downloaddata.MultipartRequest;
import com.lannotix.antusedcar.entity.DetectionTypeListEntity;
import com.lannotix.antusedcar.entity.QuestionEntity;
import com.lannotix.antusedcar.entity.UpJinceEntity;
import com.lannotix.antusedcar.popupwindow.SelectPicPopupWindow;
import com.lannotix.antusedcar.utils.EncryptionArithmetic;
import com.lannotix.antusedcar.utils.FileService;
import com.lannotix.antusedcar.utils.MyBitmapUtils;
import com.lannotix.antusedcar.utils.ParserJsonDatas;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;
import com.lannotix.antusedcar.utils.uploadcar.Bimp;
import com.lannotix.antusedcar.utils.uploadcar.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发动机 、 变速器状况选择
 */

public class EngineStateOfCar2Up extends BaseActivity implements View.OnClickListener {
    private ImageView backImageView;
    private TextView backTextView, titleTextView, vinTextView;
    private LinearLayout chooseCKDJ;
    private CustomListView customListView1;
    private Button nextButton;
    private TextView chezhushuomingTextView;
    private DetectionListAdapter engineAdapter;
    private List<UpJinceEntity> updateList;
    private MainApplication app;
    private PopupWindow popupWindow;
    /**
     * Tag of the last clicked row, holding "position" and the 1-based "TypeID". PopMiss and the
     * upload response read this field rather than a copy, so the item they update is the one from
     * the most recent row click.
     */
    private Map<String, Integer> map;
    private View popupWindow_view;
    private ListView listView;
    private CustomProgressDialog dialog1;
    /**
     * Options shown in the open popup. It is null while the option fetch is pending, and the OK
     * button checks for that.
     */
    private List<QuestionEntity> listEntity;
    /**
     * Comma-joined property texts that PopMiss builds; chooseString holds the matching option IDs
     * in the same order.
     */
    private String string = "";
    private String chooseString = "";
    /**
     * Adapters indexed by TypeID - 18. UpUI adds only the adapter for group index 17 (TypeID 18),
     * which lands at index 0.
     */
    private List<DetectionListAdapter> adapetrList;
    /**
     * Option lists cached by item name. The cached lists carry the isChoose flags, so reopening an
     * item's popup shows its earlier selection without a new request.
     */
    private Map<String, List<QuestionEntity>> mapList;
    /**
     * Static, but doUploadImage replaces it with a new queue on every upload.
     */
    private static RequestQueue mSingleQueue;
    private UpJinceEntity upEntity;

    /**
     * Binds group index 17 of the shared list to the list view. The adapter gets this activity as
     * its click listener, so row buttons with ids choose_layout and photo_btn arrive in onClick.
     */
    public void UpUI() {
        adapetrList = new ArrayList<DetectionListAdapter>();

        engineAdapter = new DetectionListAdapter(this, app.getListAll().get(17), this);

        customListView1.setAdapter(engineAdapter);
        adapetrList.add(engineAdapter);
    }


    /**
     * Creates a new progress dialog on each call. The compress, save and upload paths each dismiss
     * dialog1 when they fail or finish.
     */
    private void showDialog() {
        dialog1 = new CustomProgressDialog(this, R.anim.frame);
        dialog1.show();
        dialog1.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initVariable() {
    }

    @Override
    protected int getContentViewId() {
        return R.layout.up_engine_state;
    }

    private void initTopbar() {
        titleTextView.setText("发动机变速箱工况");
        nextButton.setText("提交");
        vinTextView.setText(app.getVinString() + "");
    }

    @Override
    protected void initView() {
        backImageView = (ImageView) findViewById(R.id.white_back_image);
        backTextView = (TextView) findViewById(R.id.white_back_text);
        titleTextView = (TextView) findViewById(R.id.white_title_text);
        customListView1 = (CustomListView) findViewById(R.id.engine_listview);
        nextButton = (Button) findViewById(R.id.nextstep);
        chezhushuomingTextView = (TextView) findViewById(R.id.chezhushuoming);
        vinTextView = (TextView) findViewById(R.id.vin_text);
        chooseCKDJ = (LinearLayout) findViewById(R.id.choose_ckdj);

    }

    /**
     * Runs after initView, so the views initTopbar fills already exist. app must be assigned
     * before UpUI, because UpUI reads the shared list from it.
     */
    @Override
    protected void initGetData() {
        app = (MainApplication) getApplication();
        initTopbar();
        initTopbar();
        // When the shared list is null, UpUI is skipped and adapetrList stays null.
        if (app.getListAll() == null) {
            toastMessage("没有数据");
        } else {
            UpUI();
        }

        // Created here, before any popup can open, because showPopwindow and getQuestion read and
        // write it.
        mapList = new HashMap<>();

    }

    @Override
    protected void initWidgetListener() {
        backImageView.setOnClickListener(this);
        backTextView.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        chooseCKDJ.setOnClickListener(this);
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void afterGetBindData(int flag, Object resultList) {

    }

    @Override
    protected Activity getAppActivity() {
        return null;
    }


    /**
     * Handles the toolbar buttons and the row buttons that DetectionListAdapter forwards. The row
     * views carry a Map tag with "position" and "TypeID".
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nextstep:


                // A VIN must have exactly 17 characters before anything else is checked.
                if (app.getVinString().length() != 17) {
                    toastMessage("请输入正确的车架号");
                    break;
                }
                //----判断是否选择完所有的项目
                if (Docheck() == true) {
                    // Reads the stored Uid. An empty Uid means no logged-in user, so the upload is
                    // stopped.
                    String Uid = (String) SPUserInfoUtil.get(this, "Uid", "");
                    if (Uid.equals("")) {
                        toastMessage("请重新登陆");
                        break;
                    }

                    DoUpdata();
                } else {
                    toastMessage("请选择完所有的检测项目");
                }

                break;
            case R.id.choose_layout:

                // Saves the row tag in the field so PopMiss can later find the item to update.
                map = (Map<String, Integer>) view.getTag();

                // A second click while a popup is open closes it instead of opening another.
                getPopupWindow(view);
                break;

            case R.id.photo_btn:

                map = (Map<String, Integer>) view.getTag();

                // TypeID is 1-based, so the shared list index is TypeID - 1. For example, TypeID
                // 18 and position 2 address getListAll().get(17).get(2).
                int position = map.get("position");
                int typeID = map.get("TypeID");
                String imageStrings = app.getListAll().get(typeID - 1).get(position)
                        .getIamgeStrings();
                // 如果照片 存在 直接弹出 提示框
                if (imageStrings.length() != 0) {
                    toastMessage("问题照片已经上传,请到修改界面修改");

                } else {
                    Intent intent = new Intent(EngineStateOfCar2Up.this,
                            AssessmentAddQuestionPhoto.class);
                    intent.putExtra("imagePath", imageStrings);
                    intent.putExtra("position", position);
                    intent.putExtra("typeID", typeID);
                    startActivity(intent);
                }

                break;
            case R.id.choose_ckdj:
                // Opens the list screen reached from the choose_ckdj row.
                Intent intent3 = new Intent(EngineStateOfCar2Up.this,
                        AssessmentListActivity.class);
                startActivity(intent3);
                break;
            case R.id.white_back_image:
                finish();
                break;
            case R.id.white_back_text:
                finish();
                break;
        }
    }

    /**
     * 显示问题项选择弹窗，并设置屏幕的背景透明度
     */
    @SuppressLint("NewApi")
    public void showPopwindow(final Map<String, Integer> map) {
        final int position = map.get("position");
        final List<DetectionTypeListEntity> listEntities = app.getListAll().get(
                map.get("TypeID") - 1);

        final String keyString = listEntities.get(position).getName();
        Display display = getWindowManager().getDefaultDisplay();
        Point out = new Point();
        display.getSize(out);
        int width = out.x;

        popupWindow_view = getLayoutInflater().inflate(
                R.layout.popupwindow_main, null, false);
        // 创建PopupWindow实例,宽度为屏幕的3/4,高度自适应
        popupWindow = new PopupWindow(popupWindow_view, width * 3 / 4,
                LayoutParams.WRAP_CONTENT, true);
        // Runs on every dismissal, including outside touches. It nulls popupWindow so the next row
        // click in getPopupWindow opens a fresh popup, and it restores full window opacity.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow = null;
                android.view.WindowManager.LayoutParams lp = getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        android.view.WindowManager.LayoutParams params = getWindow()
                .getAttributes();
        params.alpha = 0.7f;
        getWindow().setAttributes(params);

        // Keyed by item name, so items that share a name share one cached option list.
        if (mapList.get(keyString) != null) {
            listEntity = mapList.get(keyString);
            showPopListview(listEntities, position, keyString);
        } else {
            // Clearing listEntity makes the OK button show the loading toast until the fetch fills
            // it.
            listEntity = null;
            getQuestion(listEntities, position, mapList, keyString);
        }

        TextView titleTextView = (TextView) popupWindow_view
                .findViewById(R.id.pop_title);
        titleTextView.setText(keyString);
        Button no = (Button) popupWindow_view.findViewById(R.id.no_btn);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;

                    android.view.WindowManager.LayoutParams params = getWindow()
                            .getAttributes();
                    params.alpha = 1f;
                    getWindow().setAttributes(params);
                }
            }
        });
        // OK collects every checked option through PopMiss(…, true). PopMiss shows a toast and
        // keeps the popup open if none is checked.
        Button yes = (Button) popupWindow_view.findViewById(R.id.ok_btn);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (listEntity != null) {
                    PopMiss(map.get("position"), true);
                } else {
                    toastMessage("数据加载中...");
                }
            }
        });
    }

    /**
     * If a popup exists, it is dismissed, and the dismiss listener nulls it. Otherwise a popup is
     * built from the field map and shown centred over the clicked view.
     */
    private void getPopupWindow(View view) {
        if (null != popupWindow) {
            popupWindow.dismiss();
        } else {
            showPopwindow(map);
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Collects every item in every group whose text differs from the normal value into
     * UpJinceEntity objects. Each field is turned into a string by appending "". It then posts
     * them with the credentials and form fields to Create_Quality_ReportDetail.
     */
    private void DoUpdata() {

        updateList = new ArrayList<UpJinceEntity>();

        for (int i = 0; i < app.getListAll().size(); i++) {
            for (int j = 0; j < app.getListAll().get(i).size(); j++) {
                if (!app.getListAll().get(i).get(j).getTextString()
                        .equals("正常")) {
                    upEntity = new UpJinceEntity();
                    upEntity.setTypeid(app.getListAll().get(i).get(j)
                            .getTypeID()
                            + "");
                    upEntity.setNumber(app.getListAll().get(i).get(j).getNumber()
                            + "");
                    upEntity.setName(app.getListAll().get(i).get(j).getName() + "");
                    upEntity.setPropertyno(app.getListAll().get(i).get(j)
                            .getChooseString()
                            + "");
                    upEntity.setPropertytext(app.getListAll().get(i).get(j)
                            .getTextString()
                            + "");
                    upEntity.setIspicture(app.getListAll().get(i).get(j)
                            .getIsPicture()
                            + "");
                    upEntity.setImglist(app.getListAll().get(i).get(j)
                            .getIamgeStrings()
                            + "");
                    updateList.add(upEntity);
                }
            }
        }

        // jsonResult is this list's toString: the UpJinceEntity toString results joined by ", "
        // inside square brackets.
        List<UpJinceEntity> inToList = new ArrayList<>();
        for (int i = 0; i < updateList.size(); i++) {
            inToList.add(updateList.get(i));
        }

        // The password comes from the "zhonghaicf" preferences, while the user name, salt and Uid
        // come through SPUserInfoUtil. The "username=…&pwd=…" string is encrypted with the salt
        // and sent as para.
        SharedPreferences share = getSharedPreferences("zhonghaicf",
                MODE_PRIVATE);
        String passWord = share.getString("password", "");

        String userName = (String) SPUserInfoUtil.get(this, "UserName", "");
        String salt = (String) SPUserInfoUtil.get(this, "Salt", "");
        String Uid = (String) SPUserInfoUtil.get(this, "Uid", "");

        String rawData = "username=" + userName + "&pwd=" + passWord;
        String encriptionString = EncryptionArithmetic.Encrypt(rawData, salt);


        RequestParams params = new RequestParams();
        params.put("uid", Uid);
        params.put("para", encriptionString);
        params.put("vin", app.getVinString());

        // A ckId of 0 means no selected record, so vcid is sent empty.
        if (app.getCkId() == 0) {
            params.put("vcid", "");
        } else {
            params.put("vcid", app.getCkId());
        }
        String xieruString = inToList.toString();
        Log.e("zhl", xieruString);

        params.put("jsonResult", xieruString.trim());

        params.put("status", "");
        if (chezhushuomingTextView.getText() == "") {
            params.put("remark", "");
        } else {
            params.put("remark", chezhushuomingTextView.getText());
        }
        // Source is always 1. stated is 0 when app.isNotfromZhanTing() returns true, and 1
        // otherwise.
        params.put("Source", 1);
        params.put("stated", app.isNotfromZhanTing() ? 0 : 1);


        ListDataOfAssessmentRequest reportRequest = new ListDataOfAssessmentRequest();
        reportRequest.getData(UrlUtils.Create_Quality_ReportDetail, params,
                new ListDataOfAssessmentRequest.ListDataOfAssessmentListener() {

                    // The server message is always shown. Only when flag is "true" does the code
                    // reset ckId, delete che_examining.txt, open AssessmentManageActivity, send
                    // the local broadcast and finish. A response without "message" ends in the
                    // JSONException handler with no toast.
                    @Override
                    public void success(String flag, String resultData) {
                        try {
                            JSONObject mJsonObject = new JSONObject(resultData);
                            String msg = mJsonObject.getString("message");
                            toastMessage(msg);
                            if (flag.equals("true")) {
                                app.setCkId(0);

                                String inPath = "data/data/com.lannotix.antusedcar/files/"
                                        + "che_examining.txt";
                                File outPath = new File(inPath);
                                deleteFile(outPath);
                                Intent intent = new Intent(
                                        EngineStateOfCar2Up.this,
                                        AssessmentManageActivity.class);
                                startActivity(intent);
                                BroadCastOrder();
                                finish();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void fail(int flag, String msg) {
                        toastMessage(msg);

                    }
                });

    }

    /**
     * Fills the popup list from listEntity. Index 0 is treated as the normal option. isOnly "1"
     * means single choice, and there every tap closes the popup at once. In multi-choice mode,
     * non-zero taps only toggle and the OK button confirms. Tapping index 0 always records normal
     * right away.
     */
    private void showPopListview(final List<DetectionTypeListEntity> listEntities,
                                 final int position1, final String keyString) {

        listView = (ListView) popupWindow_view.findViewById(R.id.choose_list);

        final QuestionListAdapter adapter = new QuestionListAdapter(
                EngineStateOfCar2Up.this, listEntity);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    final int position, long arg3) {

                // Choosing any problem option unchecks the normal option.
                if (position != 0) {
                    // 在下面选择了其他由于正常
                    listEntity.get(0).setIsChoose(false);
                }
                if (listEntity.get(position).getIsChoose() == true) {
                    listEntity.get(position).setIsChoose(false);
                } else {
                    listEntity.get(position).setIsChoose(true);
                }

                // Single choice: the loop overrides the toggle above, so the tapped row always
                // ends up checked. Tapping row 2 leaves only row 2 checked and records it through
                // PopMiss(position1, true); tapping row 0 records normal.
                if (listEntities.get(position1).getIsOnly().equals("1")) {// 只能选择一个,点击其它选择项则 点击正常项
                    // 选中

                    for (int i = 0; i < listEntity.size(); i++) {

                        if (i == position) {
                            listEntity.get(i).setIsChoose(true);
                        } else {
                            listEntity.get(i).setIsChoose(false);
                        }
                    }

                    if (position == 0) {
                        PopMiss(position1, false);
                    } else {
                        PopMiss(position1, true);
                    }

                } else {// 可以选择多个。，点地正常项以下选择项则 正常项为未选中
                    // Multi-choice: tapping row 0 clears every other row and records normal at
                    // once. Tapping other rows just toggles them, for example rows 1 and 3, which
                    // OK then saves as two choices.
                    if (position == 0) {

                        for (int i = 0; i < listEntity.size(); i++) {

                            if (i == 0) {
                                listEntity.get(0).setIsChoose(true);
                            } else {
                                listEntity.get(i).setIsChoose(false);
                            }
                        }

                        PopMiss(position1, false);
                    }
                }

                // Stores the same list object in the cache, so the current check marks are what
                // the next opening of this item shows.
                mapList.put(keyString, listEntity);
                adapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * Fetches an item's options by its propertyNo from GetQualityList, parses them into
     * listEntity, caches them under the item name and fills the popup. The mapList parameter is
     * the field passed in by showPopwindow.
     */
    private void getQuestion(final List<DetectionTypeListEntity> listTypeEntity,
                             final int position, final Map<String, List<QuestionEntity>> mapList,
                             final String key) {

        RequestParams params = new RequestParams();
        params.put("propertyNo", listTypeEntity.get(position).getPropertyNo());
        DownloadStarCarDetailRequest questionRequest = new DownloadStarCarDetailRequest();
        questionRequest.getData(UrlUtils.GetQualityList, params,
                new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {

                    @Override
                    public void success(String flag, String resultData) {
                        listEntity = ParserJsonDatas.parserQuestionData(resultData);
                        mapList.put(key, listEntity);
                        showPopListview(listTypeEntity, position, key);
                    }

                    @Override
                    public void fail(int flag, String msg) {
                        // On failure the popup is closed and the window opacity restored.
                        // Reopening the item retries, because nothing was cached.
                        toastMessage("网络超时，稍后再试");

                        // ------关闭窗口
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            popupWindow = null;

                            android.view.WindowManager.LayoutParams params = EngineStateOfCar2Up.this
                                    .getWindow().getAttributes();
                            params.alpha = 1f;
                            EngineStateOfCar2Up.this.getWindow().setAttributes(
                                    params);
                        }
                    }
                });

    }

    /**
     * Writes the popup's selection to the item at TypeID - 1 / position, taking TypeID from the
     * field map. With isException true, checked options are joined in list order; for example,
     * checked options A (ID 3) and B (ID 5) give "A,B" and "3,5". With false, the fixed normal
     * text and ID "1" are used. The whole shared list is then saved, the adapter refreshed and the
     * popup closed.
     */
    public void PopMiss(int position, Boolean isException) {

        if (isException == true) {
            // string is cleared on each call, and chooseString is overwritten at the first checked
            // option, so stale values from an earlier call are never appended to.
            string = "";
            for (int i = 0; i < listEntity.size(); i++) {
                if (listEntity.get(i).getIsChoose()) {

                    if (string != "") {
                        string = string + "," + listEntity.get(i).getProperty();
                        chooseString = chooseString + ","
                                + listEntity.get(i).getID();
                    } else {
                        string = listEntity.get(i).getProperty();
                        chooseString = "" + listEntity.get(i).getID();
                    }
                }
            }
        } else {
            string = "正常";
            chooseString = "1";
        }

        // Nothing checked leaves string empty. The item is left unchanged and the popup stays
        // open.
        if (string.equals("")) {
            toastMessage("请选择问题项");
        } else {
            app.getListAll().get(map.get("TypeID") - 1).get(position)
                    .setTextString(string);
            app.getListAll().get(map.get("TypeID") - 1).get(position)
                    .setChooseString(chooseString);

            FileService fileService = new FileService(EngineStateOfCar2Up.this);

            try {
                // A failed save is only logged; the in-memory choice stays set.
                fileService.save(app.getListAll());
            } catch (Exception e1) {
                Log.e("ZHL", e1.toString());
                e1.printStackTrace();
            }

            // TypeID 18 gives 18 - 18 = 0, the single adapter that UpUI added.
            adapetrList.get(map.get("TypeID") - 18).notifyDataSetChanged();
            // 添加结束 后 关闭PopupWindow
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;

                android.view.WindowManager.LayoutParams params = getWindow()
                        .getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }

        }
    }

    private String filepath = "";
    private SelectPicPopupWindow menuWindow;

    /**
     * Returns true when the shared list exists and no item in group index 17 still shows the "请选择"
     * placeholder text. An empty group counts as complete.
     */
    private Boolean Docheck() {
        if (app.getListAll() == null) {
            return false;
        }
        for (int j = 0; j < app.getListAll().get(17).size(); j++) {

            if (app.getListAll().get(17).get(j).getTextString()
                    .equals("请选择")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Handles the photo source menu. The camera uses request code 1, and the album uses request
     * code 0 with a limit of one picture; onActivityResult branches on these codes.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            menuWindow.dismiss();

            switch (v.getId()) {
                case R.id.item_popupwindows_camera:
                    // 拍照
                    goCamera();
                    break;
                case R.id.item_popupwindows_Photo:
                    // 相册
                    Intent intent = new Intent(EngineStateOfCar2Up.this,
                            AlbumActivity.class);
                    intent.putExtra("max", 1);
                    startActivityForResult(intent, 0);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 显示选择照片的弹窗
     */
    private void ShowAllPhoto() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);// 隐藏键盘
        menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
        menuWindow.showAtLocation((View) findViewById(R.id.eslayout), Gravity.BOTTOM
                | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * Keeps the target path in filepath so onActivityResult can find the file. The camera writes
     * the picture to the file URI given as EXTRA_OUTPUT.
     */
    private void goCamera() {

        filepath = FileUtils.iniFilePath(this);
        File file = new File(filepath);

        Intent getImageByCamera = new Intent(
                "android.media.action.IMAGE_CAPTURE");
        Uri uri = Uri.fromFile(file);
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        startActivityForResult(getImageByCamera, 1);

    }

    /**
     * Request 0 takes the first picture in Bimp.tempSelectBitmap whatever resultCode is, and does
     * nothing if the selection is empty. Request 1 needs RESULT_OK and a non-empty file at
     * filepath. Both paths open the progress dialog before compressing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 这里的requestCode是之前startActivityForResult中的第二个参数
        // 要和之前传进去的一致
        switch (requestCode) {
            case 0:
                if (Bimp.tempSelectBitmap.size() != 0) {
                    showDialog();
                    compressPhoto(Bimp.tempSelectBitmap.get(0).getImagePath());
                }
                break;

            case 1:

                // 这里就是你拍照之后返回的地方
                if (resultCode == RESULT_OK) { // 判断是否拍照成功
                    File tempFile = new File(filepath);
                    if (tempFile.exists() && tempFile.length() > 0) {

                        showDialog();
                        compressPhoto(filepath);

                    } else {
                        Toast.makeText(this,
                                "无效照片文件 , 请检查储存空间是否已满", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }

    }


    /**
     * Decodes twice. The first pass reads only the size, so the sample size can be chosen before
     * any pixels are loaded. The second pass decodes the reduced bitmap, MyBitmapUtils.comp
     * compresses it further, and the result is saved and uploaded.
     */
    private void compressPhoto(String filePath) {
        final int REQ_WIGHT = 450;// 控制显示图片的宽度
        final int REQ_HEIGHT = 600;// 控制显示图片的大小
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 只是获取图片的大小信息，而不是将整张图片载入在内存中，避免内存溢出
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // 这里一定要将其设置回false，因为之前我们将其设置成了true
        options.inJustDecodeBounds = false;
        // 获取图片的实际宽、高，计算实际的缩放大小
        options.inSampleSize = calculateInSampleSize(options, REQ_WIGHT, REQ_HEIGHT);
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        // An unreadable file gives a null bitmap, so the dialog is closed and nothing is uploaded.
        if (bitmap == null) {
            dialog1.dismiss();
            toastMessage("图片无效");
        } else {
            Bitmap bitmap_post = MyBitmapUtils.comp(bitmap);
            // 上传到服务器
            saveBitmapFile(bitmap_post);
        }
    }

    // 计算实际缩放比例
    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height
                    / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中较大的比率作为inSampleSize的值
            inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
        }
        return inSampleSize;
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to the fixed file chePhoto.jpg in external storage,
     * replacing any earlier one. doUploadImage runs after the try in both outcomes and checks
     * again that the file exists.
     */
    public void saveBitmapFile(Bitmap bitmap) {
        File file = new File(Environment.getExternalStorageDirectory()
                + "/" + "chePhoto.jpg");// 将要保存图片的路径
        try {
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
            dialog1.dismiss();

        }

        doUploadImage();
    }

    /**
     * Sends chePhoto.jpg as the multipart field "f_file[]" to uploadVinimage with the VIN
     * appended. The response's "message" is taken as the stored file name. With VIN X and message
     * a.jpg, the item gets "/upload/quality/X/a.jpg". The shared list is then saved, and both the
     * camera file and chePhoto.jpg are deleted.
     */
    private void doUploadImage() {
        mSingleQueue = Volley.newRequestQueue(this);

        File f1 = new File(Environment.getExternalStorageDirectory() + "/"
                + "chePhoto.jpg");

        if (!f1.exists()) {
            Toast.makeText(this, "图片不存在", Toast.LENGTH_SHORT).show();
            dialog1.dismiss();
        } else {
            List<File> f = new ArrayList<File>();
            f.add(f1);// 这里是文件的地址
            String url = UrlUtils.uploadVinimage + app.getVinString();
            Map<String, String> params = new HashMap<String, String>();

            MultipartRequest request = new MultipartRequest(
                    url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    // Clears the album selection on any response, so the next album result starts
                    // empty.
                    Bimp.tempSelectBitmap.clear();
                    try {
                        dialog1.dismiss();
                        JSONObject mJsonObject = new JSONObject(response);

                        String msg = mJsonObject.getString("message");
                        app.getListAll()
                                .get(map.get("TypeID") - 1)
                                .get(map.get("position"))
                                .setIamgeStrings(
                                        "/upload/quality/" + app.getVinString()
                                                + "/" + msg);

                        FileService fileService = new FileService(
                                EngineStateOfCar2Up.this);

                        fileService.save(app.getListAll());

                        // 删除此次拍摄的图片
                        deleteFile(new File(filepath));
                        deleteFile(new File(Environment
                                .getExternalStorageDirectory()
                                + "/"
                                + "chePhoto.jpg"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        dialog1.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    // On a network error only the dialog is closed. The picture selection and
                    // local files stay as they are.
                    dialog1.dismiss();
                }
            }, "f_file[]", f1, params);
            mSingleQueue.add(request);
        }

    }


    /**
     * Deletes the file only when it exists. The result of delete is not checked.
     */
    public void deleteFile(File file) {
        if (file.exists()) {
            file.delete();
        }

    }

    /**
     * A local broadcast, so only receivers registered with LocalBroadcastManager in this process
     * get the "assessment" state.
     */
    private void BroadCastOrder() {
        Intent intent = new Intent("android.intent.action.CART_BROADCAST");
        intent.putExtra("state", "assessment");
        intent.putExtra("assessment", "true");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }


}
