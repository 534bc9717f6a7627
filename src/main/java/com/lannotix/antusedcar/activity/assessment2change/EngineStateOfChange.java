/*
 * Shows one group of vehicle inspection items for the current VIN and lets the user mark problems
 * on each item, attach a photo and submit the results. Inspection data lives in the shared
 * MainApplication lists. The adapter's item views send clicks here with a tag map of "position"
 * and "TypeID". That map is kept in a field and picks the item that later popup choices and photo
 * uploads write to. Problem options are fetched per item from the server, cached by item name, and
 * written back through PopMiss. DoUpdata then posts every non-normal item with encrypted
 * credentials, broadcasts locally and closes the screen.
 */
package com.lannotix.antusedcar.activity.assessment2change;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.lannotix.antusedcar.activity.assessment2up.AssessmentAddQuestionPhoto;
import com.lannotix.antusedcar.activity.assessment2up.AssessmentListActivity;
import com.lannotix.antusedcar.activity.uploadphoto.AlbumActivity;
import com.lannotix.antusedcar.adapter.DetectionListAdapter;
import com.lannotix.antusedcar.adapter.QuestionListAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.custom.CustomListView;
import com.lannotix.antusedcar.custom.CustomProgressDialog;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest.DownloadStarCarDetailListener;
import com.lannotix.antusedcar.downloaddata.ListDataOfAssessmentRequest;
import com.lannotix.antusedcar.downloaddata.ListDataOfAssessmentRequest.ListDataOfAssessmentListener;
import com.lannotix.antusedcar.downloaddata.MultipartRequest;
import com.lannotix.antusedcar.entity.DetectionTypeListEntity;
import com.lannotix.antusedcar.entity.QuestionEntity;
import com.lannotix.antusedcar.entity.UpJinceEntity;
import com.lannotix.antusedcar.popupwindow.SelectPicPopupWindow;
import com.lannotix.antusedcar.utils.EncryptionArithmetic;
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
 * initGetData reads views that initView finds, so the base class has to run initView before
 * initGetData.
 */
public class EngineStateOfChange extends BaseActivity implements OnClickListener {

    private ListView listView;
    private MainApplication app;
    private PopupWindow popupWindow;
    private View popupWindow_view;
    /**
     * string and chooseString hold the comma-joined problem texts and option IDs built by PopMiss.
     * filepath is the camera output path that goCamera sets and that the result and upload
     * handlers read back.
     */
    private String string = "", chooseString = "", filepath = "";
    // 控件
    private ImageView backImageView;
    private TextView backTextView, titleTextView, chezhushuomingTextView,
            vinTextView;
    private Button nextButton;
    private CustomListView customListView1;

    private LinearLayout chooseCKDJ;

    // 适配器
    private DetectionListAdapter engineAdapter;

    /**
     * Tag of the last clicked item view, with keys "position" and "TypeID". The popup, PopMiss and
     * the upload callback all read it, so a new click changes which item they update.
     */
    private Map<String, Integer> map;
    /**
     * Options shown in the open popup. It is null while they are still loading from the server,
     * and the confirm button checks for that.
     */
    private List<QuestionEntity> listEntity;
    /**
     * Adapters indexed by TypeID minus 18. UpUI adds a single adapter, for group index 17, so
     * TypeID 18 maps to index 0.
     */
    private List<DetectionListAdapter> adapetrList;
    private List<UpJinceEntity> updateList;
    private UpJinceEntity upJinceEntity;
    /**
     * Static, but doUploadImage replaces it with a new queue on every upload.
     */
    private static RequestQueue mSingleQueue;
    private CustomProgressDialog dialog1;

    /**
     * Option lists cached by item name, so reopening an item's popup skips the network. The cached
     * entities also keep their checked flags between openings.
     */
    private Map<String, List<QuestionEntity>> mapList;
    private SelectPicPopupWindow menuWindow; // 弹出框

    // 初始化完成数据
    public void UpUI() {
        // Only group index 17 of the shared list is shown; elsewhere groups are indexed by TypeID
        // - 1, so these items carry TypeID 18. Passing this as the listener sends the adapter's
        // button clicks to onClick.
        adapetrList = new ArrayList<DetectionListAdapter>();
        engineAdapter = new DetectionListAdapter(this,
                app.getListUpdata().get(17), this);
        customListView1.setAdapter(engineAdapter);
        adapetrList.add(engineAdapter);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.up_engine_state;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initView() {
        // findViewById
        backImageView = (ImageView) findViewById(R.id.white_back_image);
        backTextView = (TextView) findViewById(R.id.white_back_text);
        titleTextView = (TextView) findViewById(R.id.white_title_text);
        customListView1 = (CustomListView) findViewById(R.id.engine_listview);
        nextButton = (Button) findViewById(R.id.nextstep);
        chezhushuomingTextView = (TextView) findViewById(R.id.chezhushuoming);
        vinTextView = (TextView) findViewById(R.id.vin_text);
        chooseCKDJ = (LinearLayout) findViewById(R.id.choose_ckdj);

    }

    // 头部标题
    private void initTopbar() {
        titleTextView.setText("配置功能");
        nextButton.setText("提交");
        // Concatenating an empty string turns a null VIN into the text "null" instead of passing
        // null to setText.
        vinTextView.setText(app.getVinString() + "");
    }

    @Override
    protected void initGetData() {
        // app must be set first, because initTopbar and addProblemItem both read it.
        app = (MainApplication) getApplication();
        initTopbar();// 头部

        // Asynchronous: the owner's remark and the VCID arrive after the screen is already
        // showing.
        addProblemItem();

        initTopbar();// 头部
        // With no data no adapter is set, and DoUpdata refuses to submit for the same reason.
        if (app.getListUpdata() == null) {
            toastMessage("没有数据");
        } else {
            UpUI();// 界面渲染
        }

        // Created here, but popups only open on user clicks, so the cache exists before
        // showPopwindow reads it.
        mapList = new HashMap<String, List<QuestionEntity>>();
    }

    // 获取车主说明
    private void addProblemItem() {
        DownloadStarCarDetailRequest detailRequest = new DownloadStarCarDetailRequest();
        RequestParams params = new RequestParams();
        params.put("vin", app.getVinString());
        // stated is 0 when isNotfromZhanTing is true and 1 otherwise; DoUpdata sends the same
        // flag.
        params.put("stated", app.isNotfromZhanTing() ? 0 : 1);
        detailRequest.getData(UrlUtils.GET_DETECTION_DETAIL, params,
                new DownloadStarCarDetailListener() {

                    @Override
                    public void success(String statusCode,
                                        String responseString) {
                        // The listener gets its status as a string, and any value other than
                        // "true" is ignored without a message.
                        if (statusCode.equals("true")) {
                            try {
                                // Only the first element of the "message" array is read. Its
                                // Remark fills the owner note, and its VCID is stored in the
                                // application for DoUpdata to send.
                                JSONObject jo = new JSONObject(responseString)
                                        .getJSONArray("message").getJSONObject(0);
                                chezhushuomingTextView
                                        .setText(jo.getString("Remark"));
                                app.setCkId(jo.getInt("VCID"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void fail(int statusCode, String statusMsg) {
                        toastMessage("网络超时，稍后再试");
                        // On a timeout, an open choice popup is also closed and the window's
                        // dimming undone.
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            popupWindow = null;
                            WindowManager.LayoutParams lp = getWindow()
                                    .getAttributes();
                            lp.alpha = 1f;
                            getWindow().setAttributes(lp);
                        }
                    }
                });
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
    protected void afterGetBindData(int requestCode, Object result) {

    }

    @Override
    protected Activity getAppActivity() {
        return null;
    }

    @Override
    public void onClick(View view) {
        // choose_layout and photo_btn clicks come from the adapter's item views and carry the tag
        // map. The other ids belong to this layout.
        switch (view.getId()) {
            case R.id.nextstep:
                DoUpdata();
                break;
            case R.id.choose_layout:// 选择事件
                map = (Map<String, Integer>) view.getTag();
                getPopupWindow(view);
                break;
            case R.id.photo_btn:// 上传照片
                map = (Map<String, Integer>) view.getTag();
                int position = map.get("position");
                int typeID = map.get("TypeID");
                app = (MainApplication) getApplication();
                // TypeID selects the group with a shift of one. For example, TypeID 18 and
                // position 2 read getListUpdata().get(17).get(2).
                String imageStrings = app.getListUpdata().get((typeID - 1))
                        .get(position).getIamgeStrings();
                Log.e("photo_log", "onClick: " + imageStrings.length() + "---"
                        + imageStrings);
                Intent addQuestionPhoto = new Intent(this,
                        AssessmentAddQuestionPhoto.class);
                // The "from" value of 2, together with position and typeID, lets the photo screen
                // find the same item. The item's current image string is passed along as
                // imagePath.
                addQuestionPhoto.putExtra("from", 2);
                addQuestionPhoto.putExtra("imagePath", imageStrings);
                addQuestionPhoto.putExtra("position", position);
                addQuestionPhoto.putExtra("typeID", typeID);
                startActivity(addQuestionPhoto);
                break;
            case R.id.choose_ckdj:
                Intent intent = new Intent(this, AssessmentListActivity.class);
                startActivity(intent);
                break;
            case R.id.white_back_image:
            case R.id.white_back_text: // 返回键
                finish();
                break;
        }
    }

    /**
     * 待选Popupwindow框
     */
    @SuppressLint("NewApi")
    public void showPopwindow(final Map<String, Integer> map) {
        // Builds the choice popup at three quarters of the screen width and dims the window to
        // 0.7. It fills the list from the cache or from the server. Showing the popup is left to
        // the caller, and getPopupWindow does that right after this returns.
        final int position = map.get("position");
        final List<DetectionTypeListEntity> listEntities = app
                .getListUpdata().get(map.get("TypeID") - 1);
        final String keyString = listEntities.get(position).getName();
        Display m = getWindowManager().getDefaultDisplay();
        // 点出的快捷菜单全屏显示
        Point size = new Point();
        m.getSize(size);
        int width = size.x;
        // 动态设置弹出框
        popupWindow_view = getLayoutInflater().inflate(
                R.layout.popupwindow_main, null, false);
        popupWindow = new PopupWindow(popupWindow_view, width * 3 / 4,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Captured so that, when an older popup is dismissed late, its listener does not clear the
        // field that now points to a newer popup.
        final PopupWindow shownPopup = popupWindow;
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (popupWindow == shownPopup) {
                    popupWindow = null;
                }
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        // 调节背景暗度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);

        // A cache hit fills the list at once. A miss sets listEntity to null, so the confirm
        // button shows a loading toast until getQuestion's reply arrives.
        if (mapList.get(keyString) != null) {
            listEntity = mapList.get(keyString);
            showPopListview(listEntities, position, keyString);
        } else {
            listEntity = null;
            getQuestion(listEntities, position, mapList, keyString);
        }

        TextView title = (TextView) popupWindow_view
                .findViewById(R.id.pop_title);
        title.setText(keyString);
        Button cancel = (Button) popupWindow_view.findViewById(R.id.no_btn);
        Button YES = (Button) popupWindow_view.findViewById(R.id.ok_btn);

        // 取消
        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel clears the field itself. The dismiss listener would also restore the
                // brightness.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                    WindowManager.LayoutParams lp = getWindow()
                            .getAttributes();
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                }
            }
        });

        // 确定
        YES.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listEntity != null) {
                    // Passing true builds the result from whichever options are checked; PopMiss
                    // shows a toast instead if none is checked.
                    PopMiss(map.get("position"), true);
                } else {
                    toastMessage("数据加载中...");
                }

            }
        });
    }

    /**
     * PopupWindow弹出框动画和显示状态
     */
    private void getPopupWindow(View view) {
        // Works as a toggle: if a popup reference still exists, the click only dismisses it and
        // the dismiss listener clears the field. Otherwise a popup is built from the current map
        // and shown centered over the clicked view's window.
        if (null != popupWindow) {
            popupWindow.dismiss();
            return;
        } else {
            showPopwindow(map);
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }

    }

    // 提交检测数据
    private void DoUpdata() {
        // Collects the items of every group whose text is not "正常" into UpJinceEntity records.
        // Each value is turned into a string by concatenation, so null fields are sent as "null".
        updateList = new ArrayList<UpJinceEntity>();
        if (app.getListUpdata() == null) {
            toastMessage("没有数据");
            return;
        }

        for (int i = 0; i < app.getListUpdata().size(); i++) {
            for (int j = 0; j < app.getListUpdata().get(i).size(); j++) {
                // Each item's text must be non-null here, because equals is called on it directly.
                if (!app.getListUpdata().get(i).get(j).getTextString()
                        .equals("正常")) {
                    upJinceEntity = new UpJinceEntity();
                    upJinceEntity.setTypeid(app.getListUpdata().get(i).get(j)
                            .getTypeID()
                            + "");
                    upJinceEntity.setNumber(app.getListUpdata().get(i).get(j)
                            .getNumber()
                            + "");
                    upJinceEntity.setName(app.getListUpdata().get(i).get(j)
                            .getName()
                            + "");
                    upJinceEntity.setPropertyno(app.getListUpdata().get(i)
                            .get(j).getChooseString()
                            + "");
                    upJinceEntity.setPropertytext(app.getListUpdata().get(i)
                            .get(j).getTextString()
                            + "");
                    upJinceEntity.setIspicture(app.getListUpdata().get(i)
                            .get(j).getIsPicture()
                            + "");
                    upJinceEntity.setImglist(app.getListUpdata().get(i).get(j)
                            .getIamgeStrings()
                            + "");
                    updateList.add(upJinceEntity);
                }
            }
        }

        // The server receives this list's toString: the UpJinceEntity strings joined by ", "
        // inside square brackets. The payload format therefore depends on UpJinceEntity.toString.
        List<UpJinceEntity> inToList = new ArrayList<UpJinceEntity>();

        for (int i = 0; i < updateList.size(); i++) {
            inToList.add(updateList.get(i));
        }

        SharedPreferences preferences = getSharedPreferences("zhonghaicf",
                Context.MODE_PRIVATE);
        // The password comes from the "zhonghaicf" preferences. The user name, salt and uid come
        // from SPUserInfoUtil, and empty strings are the defaults when a value is missing.
        String passWord = preferences.getString("password", "");
        String userName = (String) SPUserInfoUtil.get(this, "UserName", "");
        String salt = (String) SPUserInfoUtil.get(this, "Salt", "");
        String uid = (String) SPUserInfoUtil.get(this, "Uid", "");
        String encriptionString = "username=" + userName + "&pwd="
                + passWord;

        // The "username=...&pwd=..." string is encrypted with the stored salt and sent as para
        // along with Uid.
        encriptionString = EncryptionArithmetic.Encrypt(
                encriptionString, salt);

        RequestParams params = new RequestParams();
        params.put("Uid", uid);
        params.put("para", encriptionString);
        params.put("vin", app.getVinString());

        // A VCID of 0 means none was received, or it was reset after an earlier submit, so an
        // empty vcid is sent.
        if (app.getCkId() == 0) {
            params.put("vcid", "");
        } else {
            params.put("vcid", app.getCkId());
        }

        String xieruString = inToList.toString();
        Log.e("upload_log", xieruString);
        params.put("jsonResult", xieruString);
        params.put("status", "");

        // The owner remark shown on screen, filled earlier by addProblemItem, goes along with the
        // submission.
        if (chezhushuomingTextView.getText() == "") {
            params.put("remark", "");
        } else {
            params.put("remark", chezhushuomingTextView.getText());
        }
        params.put("stated", app.isNotfromZhanTing() ? 0 : 1);

        ListDataOfAssessmentRequest dataRequest = new ListDataOfAssessmentRequest();
        dataRequest.getData(UrlUtils.Update_Quality_ReportDetail, params,
                new ListDataOfAssessmentListener() {

                    @Override
                    public void success(String statusCode,
                                        String responseString) {
                        // On success the server's "message" is shown and the VCID is reset to 0,
                        // so the next vehicle does not reuse it. The screen then broadcasts and
                        // closes. If "message" is missing, the error is only logged and the screen
                        // stays open.
                        try {
                            JSONObject jsonObject = new JSONObject(
                                    responseString);
                            String msg = jsonObject.getString("message");
                            toastMessage(msg);
                            app.setCkId(0);
                            BroadCastOrder();
                            finish();// 销毁当前页面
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

    /**
     * Binds listEntity to the popup list, and each tap changes the options' checked flags. Option
     * 0 acts as the normal choice: tapping it clears every other option and closes the popup
     * through PopMiss(false). For an item whose isOnly is "1", only the tapped option stays
     * checked and the popup closes at once. Otherwise options accumulate until confirm. For
     * example, tapping 2 and then 3 leaves both checked and option 0 unchecked.
     */
    private void showPopListview(
            final List<DetectionTypeListEntity> listEntities,
            final int position1, final String keyString) {
        listView = (ListView) popupWindow_view.findViewById(R.id.choose_list);
        final QuestionListAdapter adapter = new QuestionListAdapter(this,
                listEntity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Tapping any option other than 0 unchecks option 0 first, so normal and problem
                // options are never checked together.
                if (position != 0) {
                    listEntity.get(0).setIsChoose(false);
                }
                if (listEntity.get(position).getIsChoose()) {
                    listEntity.get(position).setIsChoose(false);
                } else {
                    listEntity.get(position).setIsChoose(true);
                }

                // 逻辑判断
                if (listEntities.get(position1).getIsOnly().equals("1")) {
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
                } else {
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

                // Writes the list back to the cache after every tap, so the selection is still
                // there when the item is reopened.
                mapList.put(keyString, listEntity);
                adapter.notifyDataSetChanged();
            }
        });

    }

    // 获取问题
    private void getQuestion(final List<DetectionTypeListEntity> listEntities,
                             final int position, final Map<String, List<QuestionEntity>> mapList,
                             final String key) {
        // Fetches the item's options by its propertyNo and always caches the result under the item
        // name. The list is shown only if the same popup is still open, and comparing the captured
        // view is what detects that. A reply that comes after the user has closed the popup or
        // opened another item is therefore only cached. On failure nothing happens, and confirm
        // keeps showing the loading toast.
        RequestParams params = new RequestParams();
        params.put("propertyNo", listEntities.get(position).getPropertyNo());

        final View requestView = popupWindow_view;
        DownloadStarCarDetailRequest detailRequest = new DownloadStarCarDetailRequest();
        detailRequest.getData(UrlUtils.GetQualityList, params,
                new DownloadStarCarDetailListener() {

                    @Override
                    public void success(String statusCode,
                                        String responseString) {

                        List<QuestionEntity> result = ParserJsonDatas
                                .parserQuestionData(responseString);
                        mapList.put(key, result);
                        if (popupWindow != null && requestView == popupWindow_view) {
                            listEntity = result;
                            showPopListview(listEntities, position, key);
                        }

                    }

                    @Override
                    public void fail(int statusCode, String statusMsg) {

                    }
                });
    }

    // 问题点回调
    public void PopMiss(int poition, Boolean Falg) {
        // With Falg true, the properties and IDs of the checked options are joined in list order.
        // For example, checked options with properties A and B and IDs 5 and 7 give "A,B" and
        // "5,7". With false the item becomes "正常" with ID "1". An empty result only shows a toast
        // and leaves the popup open. Otherwise the text and IDs are stored on the item chosen by
        // map's TypeID and poition, the list is refreshed and the popup closed.
        if (Falg) {
            string = "";
            for (int i = 0; i < listEntity.size(); i++) {
                if (listEntity.get(i).getIsChoose()) {
                    if (string != "") {
                        string = string + "," + listEntity.get(i).getProperty();
                        chooseString = chooseString + ","
                                + listEntity.get(i).getID();
                    } else {
                        string = listEntity.get(i).getProperty();
                        chooseString = listEntity.get(i).getID() + "";
                    }
                }
            }
        } else {
            string = "正常";
            chooseString = "1";
        }

        if (string.equals("")) {
            toastMessage("请选择问题项");
        } else {
            app.getListUpdata().get((map.get("TypeID") - 1)).get(poition).setTextString(string);
            app.getListUpdata().get((map.get("TypeID") - 1)).get(poition).setChooseString(chooseString);
            // The adapter index is TypeID minus 18, so TypeID 18 refreshes adapetrList index 0.
            adapetrList.get(map.get("TypeID") - 18).notifyDataSetChanged();
            if ((popupWindow != null) && popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        }
    }

    // 显示弹出的照片选择框
    private void ShowAllPhoto() {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the focused view's window token. It then shows the photo-source
        // menu at the bottom center of the eslayout view.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        // 实例化SelectPicPopupWindow
        menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
        // 显示窗口
        menuWindow
                .showAtLocation((View) findViewById(R.id.eslayout), Gravity.BOTTOM
                        | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
    }

    // 为弹出窗口popwindow实现监听类，选择是拍照还是相册
    private OnClickListener itemsOnClick = new OnClickListener() {

        public void onClick(View v) {
            // The menu closes before either action. The camera uses request code 1, and the album
            // uses code 0 with a limit of one picture.
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.item_popupwindows_camera:
                    goCamera();// 拍照
                    break;
                case R.id.item_popupwindows_Photo: // 选择照片
                    Intent intent = new Intent(EngineStateOfChange.this,
                            AlbumActivity.class);
                    intent.putExtra("max", 1);
                    startActivityForResult(intent, 0);// 回调
                    break;
                default:
                    break;
            }
        }
    };

    // 打开相机拍照
    private void goCamera() {
        // The path is kept in a field because the camera writes the full image to that file.
        // onActivityResult reads the file from the path, not from the returned intent.
        filepath = FileUtils.iniFilePath(this);
        File file = new File(filepath);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, 1);// 回调
    }

    /**
     * A new progress dialog is created on each call and stored in dialog1. The compress and upload
     * steps dismiss it on each of their exit paths.
     */
    private void showDialog() {
        dialog1 = new CustomProgressDialog(this, R.anim.frame); // 加载等待样式
        dialog1.show();
        dialog1.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 0, the album, does not check resultCode; it relies on Bimp.tempSelectBitmap being
        // non-empty and uses only the first picture. Code 1, the camera, needs RESULT_OK and a
        // non-empty output file.
        switch (requestCode) {
            case 0:
                // 跳转到相册界面的回调处理
                if ((Bimp.tempSelectBitmap).size() != 0) {
                    // 选择照片并回传
                    showDialog();
                    // 对图片进行压缩上传
                    compressPhoto(Bimp.tempSelectBitmap.get(0).getImagePath());
                }
                break;
            case 1:
                // 系统相机拍照处理
                if (resultCode == RESULT_OK) {
                    File f = new File(filepath);
                    if (f.exists() && (f.length() > 0)) {
                        showDialog();
                        // 对图片进行压缩上传
                        compressPhoto(filepath);
                    } else {
                        Toast.makeText(this, "无效照片文件 , 请检查储存空间是否已满",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    // 对图片进行压缩
    private void compressPhoto(String filePath) {
        // 只读取图片尺寸
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Two passes: the first decode reads only the image size, so the second decode can load a
        // scaled-down bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // 计算缩放比例
        options.inSampleSize = calculateInSampleSize(options, 450, 600);
        // 完整解析图片返回bitmap
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            dialog1.dismiss();
            toastMessage("图片无效");
        } else {
            bitmap = MyBitmapUtils.comp(bitmap);
            // 创建文件并将bitmap存储
            saveBitmapFile(bitmap);
        }
    }

    /**
     * 计算压缩比例大小
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        // 获取比例大小
        final int height = options.outHeight;
        // Picks the larger of the rounded height and width ratios, so both sides land near or
        // under the target. For example, 3000×4000 (width×height) against 450×600 gives
        // round(6.67)=7 for each, so 7. An image of 1000×600 gives a height ratio of 1 and a width
        // ratio of round(2.22)=2, so 2. Images already within both limits keep 1.
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height
                    / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
        }
        return inSampleSize;
    }

    /**
     * 创建文件并将bitmap存储
     */
    public void saveBitmapFile(Bitmap bitmap) {
        // Writes a JPEG at quality 100 to the fixed chePhoto.jpg in the external storage root,
        // overwriting any earlier file. The upload is attempted even after an IOException, and
        // doUploadImage then checks that the file exists.
        File file = new File(Environment.getExternalStorageDirectory()
                + "/chePhoto.jpg");// 将要保存图片的路径
        try {
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            dialog1.dismiss();
            e.printStackTrace();
        }
        doUploadImage(); // 然后进行上传操作
    }

    /**
     * 上传图片
     */
    private void doUploadImage() {
        // Sends a multipart request to the upload URL plus the VIN, with the file under the field
        // "f_file[]" and no other parameters. The reply's "message" is taken as the stored file
        // name. The path "/upload/quality/<VIN>/<name>" is saved on the item in app.getListAll()
        // chosen by map. The camera source file and the compressed file are then deleted.
        mSingleQueue = Volley.newRequestQueue(this);
        File f1 = new File(Environment.getExternalStorageDirectory()
                + "/chePhoto.jpg");
        if (!f1.exists()) {
            dialog1.dismiss();
            Toast.makeText(this, "图片不存在", Toast.LENGTH_SHORT).show();
            return;
        } else {
            List<File> files = new ArrayList<File>();
            files.add(f1);
            String url = UrlUtils.uploadVinimage + app.getVinString();
            Map<String, String> params = new HashMap<String, String>();
            MultipartRequest multipartRequest = new MultipartRequest(url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The album selection is cleared before parsing, so the next album
                            // pick starts from an empty list.
                            Bimp.tempSelectBitmap.clear();
                            try {
                                dialog1.dismiss();
                                String string = new JSONObject(response)
                                        .getString("message");
                                app.getListAll()
                                        .get((map.get("TypeID") - 1))
                                        .get(map.get("position"))
                                        .setIamgeStrings(
                                                "/upload/quality/"
                                                        + app.getVinString() + "/"
                                                        + string);
                                deleteFile(new File(filepath));// 删除源文件
                                deleteFile(new File(Environment
                                        .getExternalStorageDirectory()
                                        + "/chePhoto.jpg"));// 删除压缩文件
                            } catch (Exception e) {
                                e.printStackTrace();
                                dialog1.dismiss();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    // A network error only closes the progress dialog; no message is shown.
                    dialog1.dismiss();
                }
            }, "f_file[]", f1, params);
            mSingleQueue.add(multipartRequest);
        }

    }

    /**
     * Skips files that do not exist, and ignores the result of delete.
     */
    public void deleteFile(File file) {
        if (file.exists()) {
            file.delete();
        }
    }

    // 广播通知
    private void BroadCastOrder() {
        // A local broadcast, so only receivers registered with LocalBroadcastManager in this
        // process receive it. The extras state="assessment" and assessment="true" identify the
        // completed submission.
        Intent intent = new Intent("android.intent.action.CART_BROADCAST");
        intent.putExtra("state", "assessment");
        intent.putExtra("assessment", "true");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

}
