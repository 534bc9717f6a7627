/*
 * Runs the vehicle-assessment step that covers the two detection groups held at indices 15 and 16
 * of the application-wide list. Each row's choose control opens a dimmed popup of question
 * options. The options are fetched from the server once per entry name and then served from a
 * cache. Picking options writes a joined description and joined IDs back into the shared entry,
 * saves the whole list through FileService, and refreshes the row's adapter. The field `map` is
 * set by the latest row click and is read later by the popup, the save step and the photo-upload
 * callback. A photo can be taken or picked, downsampled, written to external storage and uploaded
 * against the application's VIN. A local broadcast can close the screen.
 */
package com.lannotix.antusedcar.activity.assessment2up;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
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
import com.lannotix.antusedcar.activity.uploadphoto.AlbumActivity;
import com.lannotix.antusedcar.adapter.DetectionListAdapter;
import com.lannotix.antusedcar.adapter.QuestionListAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.custom.CustomListView;
import com.lannotix.antusedcar.custom.CustomProgressDialog;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.downloaddata.MultipartRequest;
import com.lannotix.antusedcar.entity.DetectionTypeListEntity;
import com.lannotix.antusedcar.entity.QuestionEntity;
import com.lannotix.antusedcar.popupwindow.SelectPicPopupWindow;
import com.lannotix.antusedcar.utils.FileService;
import com.lannotix.antusedcar.utils.MyBitmapUtils;
import com.lannotix.antusedcar.utils.ParserJsonDatas;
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

import org.json.JSONObject;

/**
 * 车辆评估---->配置功能页
 */
public class ConfigFunctionOfCar2Up extends BaseActivity implements
        View.OnClickListener {

    private ImageView backImageView;
    private TextView backTextView;
    private TextView titleTextView;
    private CustomListView customListView1, customListView2;
    private Button nextButton;
    /**
     * Holds the configuration adapter at index 0 and the exterior adapter at index 1, so it is
     * indexed by TypeID - 16: TypeID 16 maps to 0 and TypeID 17 maps to 1.
     */
    private List<DetectionListAdapter> adapetrList;
    private DetectionListAdapter peizhiAdapter, waibuAdapter;
    private MainApplication app;
    private View popupWindow_view;
    private PopupWindow popupWindow;
    private ListView listView;
    /**
     * The question options shown in the open popup. It is null while they are still being fetched,
     * which the OK button checks before saving.
     */
    private List<QuestionEntity> listEntity;
    /**
     * Caches the question lists by entry name, so reopening the same entry skips the network and
     * keeps earlier selections.
     */
    private Map<String, List<QuestionEntity>> mapList;
    private Map<String, Integer> map;// 被点击项的 position 与 TypeID
    private CustomProgressDialog dialog1;
    /**
     * Replaced with a fresh Volley queue on every upload.
     */
    private static RequestQueue mSingleQueue;
    private SelectPicPopupWindow menuWindow; // 选择图片的弹出框
    private String filepath = "";// 照片路径

    /**
     * Scratch buffers for PopMiss: the comma-joined properties of the chosen questions and their
     * comma-joined IDs.
     */
    private String string = "";
    private String chooseString = "";
    private BroadcastReceiver mItemViewListClickReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 收到评估完成的广播时关闭本页
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.CART_BROADCAST");
        mItemViewListClickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Closes only when the "state" extra is "assessment" and the "assessment" extra is
                // "true". Any other CART_BROADCAST is ignored.
                if (intent.getStringExtra("state").equals("assessment")
                        && intent.getStringExtra("assessment").equals("true")) {
                    finish();
                }
            }
        };
        broadcastManager.registerReceiver(mItemViewListClickReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so the receiver registered in onCreate does not
        // outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mItemViewListClickReceiver);
        super.onDestroy();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.upconfig_function;
    }

    private void initTopbar() {
        titleTextView.setText("配置功能");
    }

    @Override
    protected void initVariable() {
    }

    @Override
    protected void initView() {
        backImageView = (ImageView) findViewById(R.id.white_back_image);
        backTextView = (TextView) findViewById(R.id.white_back_text);
        titleTextView = (TextView) findViewById(R.id.white_title_text);
        customListView1 = (CustomListView) findViewById(R.id.config_peizhijiance);
        customListView2 = (CustomListView) findViewById(R.id.config_waibuzhaoming);
        nextButton = (Button) findViewById(R.id.nextstep);
    }

    @Override
    protected void initGetData() {
        initTopbar();
        app = (MainApplication) this.getApplication();
        initTopbar();
        // Without the shared list no adapters are created, and Docheck will then keep the next
        // step blocked.
        if (app.getListAll() == null) {
            toastMessage("没有数据");
        } else {
            UpUI();
        }
        mapList = new HashMap<String, List<QuestionEntity>>();
    }

    @Override
    protected void initWidgetListener() {
        backImageView.setOnClickListener(this);
        backTextView.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    protected void bindData() {
    }

    @Override
    protected void afterGetBindData(int flag, Object object) {
    }

    @Override
    protected Activity getAppActivity() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nextstep:
                // Moves on only when every entry in both groups has been answered. See Docheck.
                if (Docheck()) {
                    Intent intent2 = new Intent(ConfigFunctionOfCar2Up.this,
                            EngineStateOfCar2Up.class);
                    startActivity(intent2);
                } else {
                    toastMessage("请选择完所有的检测项目");
                }
                break;
            case R.id.white_back_image:
            case R.id.white_back_text:
                finish();
                break;
            case R.id.choose_layout:
                // The clicked row's tag is expected to be a map with keys "position" and "TypeID".
                // It is kept in the field because the popup, PopMiss and the upload callback read
                // it later.
                map = (Map<String, Integer>) v.getTag();
                getPopupWindow(v);
                break;
            case R.id.photo_btn:
                map = (Map<String, Integer>) v.getTag();
                int position = map.get("position");
                int typeID = map.get("TypeID");
                // TypeID is 1-based, so TypeID 16 selects list 15, the same list the configuration
                // adapter shows.
                String imageStrings = app.getListAll().get(typeID - 1)
                        .get(position).getIamgeStrings();
                // An entry that already has an uploaded image path is not sent to the add-photo
                // screen. Only entries with an empty path are, so the imagePath extra is always
                // empty here.
                if (imageStrings.length() != 0) {
                    toastMessage("问题照片已经上传,请到修改界面修改");
                } else {
                    Intent intent = new Intent(ConfigFunctionOfCar2Up.this,
                            AssessmentAddQuestionPhoto.class);
                    intent.putExtra("imagePath", imageStrings);
                    intent.putExtra("position", position);
                    intent.putExtra("typeID", typeID);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the popup but does not show it; getPopupWindow shows it. It resolves the entry from
     * the tag map, and that entry's name serves as both the cache key and the popup title.
     */
    @SuppressLint("NewApi")
    public void showPopwindow(final Map<String, Integer> map) {
        int position = map.get("position");
        Log.e("zhl", position + "");
        List<DetectionTypeListEntity> listEntities = app.getListAll().get(
                map.get("TypeID") - 1);
        Log.e("zhl", listEntities + "");
        final String keyString = listEntities.get(position).getName();
        Display d = getWindowManager().getDefaultDisplay();

        Point size = new Point();
        d.getSize(size);
        int width = size.x;
        popupWindow_view = getLayoutInflater().inflate(
                R.layout.popupwindow_main, null, false);
        // The popup width is three quarters of the screen width; for example, a 1080-pixel-wide
        // display gives 810. It is focusable so it takes touches and back presses.
        popupWindow = new PopupWindow(popupWindow_view, width * 3 / 4,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        // Every dismiss path clears the field so the next click in getPopupWindow builds a new
        // popup, and restores the window alpha dimmed below.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                popupWindow = null;
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        // Dims the activity window to 0.7 alpha behind the popup. Each close path sets it back to
        // 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);

        // A cached list is shown at once. Otherwise listEntity is cleared and the list is filled
        // asynchronously by getQuestion.
        if (mapList.get(keyString) != null) {

            listEntity = mapList.get(keyString);
            showPopListview(listEntities,position,keyString);
        } else {
            listEntity = null;
            getQuestion(listEntities, position, mapList, keyString);
        }

        TextView textView = (TextView) popupWindow_view
                .findViewById(R.id.pop_title);
        textView.setText(keyString);
        Button btn_no = (Button) popupWindow_view.findViewById(R.id.no_btn);
        btn_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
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
        Button btn_ok = (Button) popupWindow_view.findViewById(R.id.ok_btn);
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Saves through PopMiss in "chosen items" mode only once the options have loaded.
                // Before that it shows a loading toast.
                if(listEntity != null){
                    PopMiss(map.get("position"), true);
                }else{
                    toastMessage("数据加载中...");
                }
            }
        });
    }

    /**
     * 显示或关闭问题选择弹窗
     */
    private void getPopupWindow(View v) {
        // Acts as a toggle: an open popup is dismissed, and the dismiss listener nulls the field.
        // Otherwise a new one is built, which assigns popupWindow, and then shown centred on the
        // clicked view.
        if (popupWindow != null) {
            popupWindow.dismiss();
        } else {
            showPopwindow(map);
            popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        }

    }

    /**
     * Binds listEntity to the popup list. Each tap toggles a question, applies the entry's
     * selection mode, writes the list back into the cache and redraws the list. position1 is the
     * entry's row, and position is the tapped option.
     */
    private void showPopListview(final List<DetectionTypeListEntity> listEntities , final int  position1, final String keyString){

        listView = (ListView) popupWindow_view.findViewById(R.id.choose_list);

        final QuestionListAdapter adapter = new QuestionListAdapter(
                ConfigFunctionOfCar2Up.this, listEntity);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                // Tapping any option other than the first clears the first one, so the first
                // option cannot stay chosen next to the others.
                if (position != 0) {
                    listEntity.get(0).setIsChoose(false);
                }

                if (listEntity.get(position).getIsChoose()) {

                    listEntity.get(position).setIsChoose(false);

                } else {

                    listEntity.get(position).setIsChoose(true);

                }

                // When the entry's isOnly is "1", it is single-choice: only the tapped option
                // stays chosen, whatever the toggle did, and the choice is saved and the popup
                // closed at once.
                if (listEntities.get(position1).getIsOnly().equals("1")) {
                    for (int i = 0; i < listEntity.size(); i++) {
                        if (i == position) {
                            listEntity.get(i).setIsChoose(true);
                        } else {
                            listEntity.get(i).setIsChoose(false);
                        }
                    }
                    PopMiss(position1, true);

                } else {
                    // In multi-choice mode, tapping the first option clears all others and saves
                    // the fixed "正常"/"1" result immediately. Other taps only toggle, and the user
                    // confirms with OK.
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
                // Writes back to the cache even after PopMiss has closed the popup, so the
                // selection is restored next time.
                mapList.put(keyString, listEntity);
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Requests the entry's question options by its propertyNo. On success it parses them, caches
     * them under the entry name and fills the popup.
     */
    private void getQuestion(final List<DetectionTypeListEntity> list,
                             final int position, final Map<String, List<QuestionEntity>> mapList,
                             final String key) {
        RequestParams params = new RequestParams();
        params.put("propertyNo", list.get(position).getPropertyNo());
        DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
        request.getData(UrlUtils.GetQualityList, params,
                new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {

                    @Override
                    public void success(String state, String responseString) {
                        listEntity = ParserJsonDatas.parserQuestionData(responseString);
                        mapList.put(key, listEntity);
                        showPopListview(list,position,key);
                    }

                    @Override
                    public void fail(int arg0, String arg1) {
                        toastMessage("网络超时，稍后再试");
                        // On failure the popup is closed and the window alpha restored, so the
                        // next click starts over and retries the request.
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

    /**
     * 设置问题显示
     *
     * @param position
     */
    public void PopMiss(int position, Boolean state) {
        // When state is true, the result is joined from the chosen options. For example, options
        // with properties A and C and IDs 2 and 5 give "A,C" and "2,5". When state is false, the
        // fixed "正常" with ID "1" is used.
        if (state) {
            string = "";
            for (int i = 0; i < listEntity.size(); i++) {

                if (listEntity.get(i).getIsChoose()) {
                    // The first chosen option starts both strings, and this also resets
                    // chooseString left over from an earlier save. Later options are appended
                    // after a comma.
                    if (string != "") {
                        string += "," + listEntity.get(i).getProperty();
                        chooseString += "," + listEntity.get(i).getID();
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
        // Nothing is saved or closed when no option is chosen; the user is asked to choose one.
        if (string.equals("")) {
            toastMessage("请选择问题项");
        } else {
            // Writes both strings into the shared entry given by the field map's TypeID and the
            // row position passed in. The whole list is then persisted, so the answers survive the
            // activity.
            app.getListAll().get(map.get("TypeID") - 1).get(position)
                    .setTextString(string);
            app.getListAll().get(map.get("TypeID") - 1).get(position)
                    .setChooseString(chooseString);
            FileService fileService = new FileService(this);
            try {
                fileService.save(app.getListAll());
            } catch (Exception e) {
                Log.e("ZHL",e.toString());
                e.printStackTrace();
            }
            // Refreshes only the adapter for the group that was edited, chosen by TypeID - 16.
            adapetrList.get(map.get("TypeID") - 16).notifyDataSetChanged();
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }

        }

    }

    /**
     * Wires list 15 to the configuration view and list 16 to the exterior view. Both adapters
     * receive this activity as their click listener, which routes row clicks to onClick. They are
     * added in the order that the TypeID - 16 lookup relies on.
     */
    public void UpUI() {
        adapetrList = new ArrayList<DetectionListAdapter>();

        peizhiAdapter = new DetectionListAdapter(ConfigFunctionOfCar2Up.this,
                app.getListAll().get(15), ConfigFunctionOfCar2Up.this);
        waibuAdapter = new DetectionListAdapter(ConfigFunctionOfCar2Up.this,
                app.getListAll().get(16), ConfigFunctionOfCar2Up.this);

        customListView1.setAdapter(peizhiAdapter);
        customListView2.setAdapter(waibuAdapter);
        adapetrList.add(peizhiAdapter);
        adapetrList.add(waibuAdapter);
    }

    /**
     * 下一步判断
     *
     * @return TRUE 可以执行下一步
     */
    private Boolean Docheck() {
        // Returns false while any entry in lists 15 and 16 still shows the text "请选择". A null
        // shared list also counts as incomplete.
        if (app.getListAll() == null) {
            return false;
        }
        for(int j=15;j< 17;j++){
            for (int i = 0; i < app.getListAll().get(j).size(); i++) {
                if (app.getListAll().get(j).get(i).getTextString()
                        .equals("请选择")) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Handles the photo-source menu. It closes the menu first, then starts the camera or the album
     * picker. The picker is limited to one image and uses request code 0.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.item_popupwindows_camera: // 拍照
                    goCamera();
                    break;
                case R.id.item_popupwindows_Photo:// 相册选择图片
                    Intent intent = new Intent(
                            ConfigFunctionOfCar2Up.this,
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
     * Hides the soft keyboard, then shows the photo-source menu at the bottom centre of the
     * cflayout root.
     */
    private void ShowAllPhoto() {
        ((InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // 实例化SelectPicPopupWindow
        menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
        // 显示窗口
        menuWindow.showAtLocation((View) findViewById(R.id.cflayout), Gravity.BOTTOM
                | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
    }

    /**
     * The output path is kept in filepath because the camera returns no data when EXTRA_OUTPUT is
     * set. onActivityResult, request code 1, reads the file from that path.
     */
    private void goCamera() {
        filepath = FileUtils.iniFilePath(this);
        File file = new File(filepath);
        Intent cameraint = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraint.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(cameraint, 1);
    }

    private void showDialog() {
        dialog1 = new CustomProgressDialog(this, R.anim.frame);
        dialog1.show();
        dialog1.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 is the camera: it is used only when the result is OK and the file exists and
        // is non-empty. Request 0 is the album: it uses the first image that the picker left in
        // Bimp.tempSelectBitmap.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    File f = new File(filepath);
                    if (f.exists() && f.length() > 0) {
                        showDialog();
                        compressPhoto(filepath);
                    } else {
                        Toast.makeText(this, "无效照片文件 , 请检查储存空间是否已满",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 0:
                if (Bimp.tempSelectBitmap.size() != 0) {
                    showDialog();
                    compressPhoto(Bimp.tempSelectBitmap.get(0).getImagePath());
                }
                break;
        }

    }

    /**
     * Decodes only the bounds first to read the image size, then decodes again with a sample size
     * near 450x600. The result goes through MyBitmapUtils.comp and then to saveBitmapFile. If
     * decoding fails, the progress dialog is closed.
     */
    private void compressPhoto(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, 450, 600);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            dialog1.dismiss();
            toastMessage("图片无效");
        } else {
            Bitmap bitmaptemp = MyBitmapUtils.comp(bitmap);
            saveBitmapFile(bitmaptemp);
        }
    }

    /**
     * Uses the larger of the two rounded ratios so that both sides end near or under the request.
     * For example, 1800x1200 against 450x600 gives a widthRatio of 4 and a heightRatio of 2, so
     * the result is 4. An image already within the bounds keeps 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            if (heightRatio < widthRatio) {
                inSampleSize = widthRatio;
            } else {
                inSampleSize = heightRatio;
            }
        }
        return inSampleSize;
    }

    /**
     * Overwrites the fixed chePhoto.jpg in external storage with a quality-100 JPEG. doUploadImage
     * is reached whether or not the write succeeded, and it checks that the file exists.
     */
    public void saveBitmapFile(Bitmap bitmap) {
        File file = new File(Environment.getExternalStorageDirectory()
                + "/chePhoto.jpg");
        BufferedOutputStream bos;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
            dialog1.dismiss();
        }
        doUploadImage();
    }

    // 压缩后上传

    private void doUploadImage() {
        // Posts the file as the multipart field "f_file[]" to the upload URL with the VIN
        // appended, using an empty parameter map.
        mSingleQueue = Volley.newRequestQueue(this);
        File file = new File(Environment.getExternalStorageDirectory()
                + "/chePhoto.jpg");
        if (!file.exists()) {
            Toast.makeText(this, "图片不存在", Toast.LENGTH_SHORT).show();
            dialog1.dismiss();
        } else {
            List<File> fileList = new ArrayList<File>();
            fileList.add(file);
            String url = UrlUtils.uploadVinimage + app.getVinString();
            Map<String, String> params = new HashMap<String, String>();
            MultipartRequest multipartRequest = new MultipartRequest(url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Clears the album selection so the next pick starts empty. The
                            // server's "message" value is taken as the stored file name.
                            Bimp.tempSelectBitmap.clear();
                            try {
                                dialog1.dismiss();
                                JSONObject object = new JSONObject(response);
                                String msg = object.getString("message");
                                // Stores the path on the entry chosen by the field map. For
                                // example, VIN "V1" and message "a.jpg" give
                                // "/upload/quality/V1/a.jpg". The whole list is then persisted.
                                app.getListAll()
                                        .get(map.get("TypeID") - 1)
                                        .get(map.get("position"))
                                        .setIamgeStrings(
                                                "/upload/quality/"
                                                        + app.getVinString()
                                                        + "/" + msg);
                                FileService fileService = new FileService(
                                        ConfigFunctionOfCar2Up.this);
                                fileService.save(app.getListAll());
                                // Deletes the camera file and the temporary JPEG only after a
                                // successful response. On error, only the dialog is closed and
                                // both files stay.
                                deleteFile(new File(filepath));
                                deleteFile(new File(Environment
                                        .getExternalStorageDirectory()
                                        + "/chePhoto.jpg"));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                dialog1.dismiss();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    dialog1.dismiss();
                }
            }, "f_file[]", file, params);
            mSingleQueue.add(multipartRequest);

        }

    }

    /**
     * Overloads Context.deleteFile(String) with a File argument. It deletes only an existing file
     * and ignores the result of delete.
     */
    public void deleteFile(File file) {
        if (file.exists()) {
            file.delete();
        }
    }

}
