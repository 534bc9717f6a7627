/*
 * Drives the screen for writing a forum post: title and body fields, emoji insertion into the
 * body, a location toggle, an optional section picker and a grid of attached photos. Photos picked
 * in AlbumActivity or taken with the camera land in the static list Bimp.tempSelectBitmap.
 * onResume then starts a chain that takes them one index at a time: it downsamples each into a
 * shared addTheme.jpg on external storage and uploads it with Volley. On success it appends the
 * returned link to images and copies the entry into Bimp1.tempSelectBitmap, which backs the grid.
 * The chain advances through the uptimes field from callback to callback, so one upload is in
 * flight at a time, and it ends by emptying Bimp and closing the progress dialog. Publishing goes
 * through a confirm dialog and then submitThemeData, which posts the text, forumId, location and
 * link list; forumId comes from the intent or from the section list fetched at start-up, and
 * changes when a section is picked from the popup.
 */
package com.lannotix.antusedcar.bbs.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.LoginActivity;
import com.lannotix.antusedcar.activity.uploadphoto.AlbumActivity;
import com.lannotix.antusedcar.activity.uploadphoto.GalleryActivity;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.bbs.adapter.BankuaiListAdapter;
import com.lannotix.antusedcar.bbs.adapter.FaceGVAdapter;
import com.lannotix.antusedcar.bbs.adapter.PictureChooseAdapter;
import com.lannotix.antusedcar.bbs.javabean.AllBankuaiBean;
import com.lannotix.antusedcar.bbs.javabean.EmojyBean;
import com.lannotix.antusedcar.bbs.tools.Bimp1;
import com.lannotix.antusedcar.bbs.tools.GetDataRequest;
import com.lannotix.antusedcar.bbs.tools.GetIPAddressUtils;
import com.lannotix.antusedcar.bbs.tools.UrlPath;
import com.lannotix.antusedcar.custom.CustomConfirmDialog;
import com.lannotix.antusedcar.custom.CustomMiaoshaDialog;
import com.lannotix.antusedcar.custom.CustomProgressDialog;
import com.lannotix.antusedcar.downloaddata.MultipartRequest;
import com.lannotix.antusedcar.entity.ImageBean;
import com.lannotix.antusedcar.popupwindow.SelectPicPopupWindow;
import com.lannotix.antusedcar.utils.CompressPhotoUtils;
import com.lannotix.antusedcar.utils.MyBitmapUtils;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.uploadcar.Bimp;
import com.lannotix.antusedcar.utils.uploadcar.FileUtils;
import com.lannotix.antusedcar.view.NoScrollGridView;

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
 * Two static lists shape the screen: Bimp holds photos waiting to be uploaded and Bimp1 holds the
 * uploaded ones shown in the grid. Both are emptied when the screen opens, so a new post starts
 * without photos.
 */
public class AddThemeActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = "AddThemeActivity";
    /**
     * Kept so onDestroy can unregister the same receiver that getBroadcast registered.
     */
    private LocalBroadcastManager broadcastManager;
    /**
     * 展示所选图片的GridView
     **/
    private NoScrollGridView selectScrollView;
    private EditText title;//标题
    private EditText content;//内容
    private ImageView backImage;
    private ImageView faceImage;//表情控制
    private ImageView locationImage;//:位置控制
    private TextView titleText;//标题
    private TextView submitText;//提交
    private TextView locationText;//:位置内容
    private TextView bankuaiText;//选择板块
    /**
     * Set in onCreate and used as the Context for intents built inside listeners.
     */
    private AddThemeActivity instence;//当前上下文
    private LinearLayout linearLayout, bankuaiLayout;//主界面LinearLayout
    private ImageView bkline, faceline;

    /**
     * Holds the launching intent, which is re-read in several places for forumID and forumName;
     * the login branch of onClick reuses the field for the login intent.
     */
    private Intent intent;
    private SelectPicPopupWindow menuWindow;//选择图片popupwindow
    /**
     * state and isLocation move together, true with 1 and false with 0; isLocation is the value
     * that gets sent.
     */
    private boolean state;//使用定位的状态：开启／关闭
    /**
     * Set to 0 or 1 in the publish dialog from whether Bimp1 holds any uploaded photos;
     * submitThemeData sends the link list only when it is 1.
     */
    private int isPicture;//是否有图片
    private String ip;
    private int isLocation;//是否使用定位
    private PictureChooseAdapter adapter;
    private LayoutInflater inflater;
    private PopupWindow popupWindow;
    private View view;
    /**
     * allBKList holds every section with a non-zero parent id, hotThemeList only those whose
     * parent id is 4. Both stay null until the section request succeeds, and onClick uses that
     * null as its loading check.
     */
    private List<AllBankuaiBean.MessageBean> allBKList, hotThemeList;
    private ListView popBKListview;
    private BankuaiListAdapter popBKAdapter;
    private BroadcastReceiver mReceiver;
    private AllBankuaiBean allBankuaiBean;
    private GridView popGridView;
    /**
     * Grid position of the last long-pressed photo, read by the delete dialog to remove the same
     * index from Bimp1 and from images.
     */
    private int deletePosition = 0;
    private FaceGVAdapter faceGVAdapter;
    /**
     * Phrase of the last tapped emoji, inserted at the cursor of the body field.
     */
    private String faceString = "";//插入EditText的表情emoji
    /**
     * forumId is the section the post is sent to, 6 until the section list or a popup pick
     * replaces it. forumsId is the raw forumID extra, -1 when absent, where 999 and 888 select the
     * two modes that have a section picker.
     */
    private int forumId = 6, forumsId;
    /**
     * Index into Bimp.tempSelectBitmap of the photo being uploaded; the upload callbacks advance
     * it and pass it back to doUploadPhoto.
     */
    private int uptimes = 0;//循环请求上传图片接口的变量
    private String filepath;//当前拍摄照片的路径
    /**
     * Static, so one Volley queue is created lazily and reused across uploads and across instances
     * of this screen.
     */
    private static RequestQueue mSingleQueue;
    /**
     * Request code matched in onActivityResult for the camera result.
     */
    private static final int TAKE_PICTURE = 0;
    /**
     * Attempt counter for the current photo: 1 on the first try, 2 on the retry; after a second
     * failure it resets to 1 and the photo is skipped.
     */
    private int itimes = 1;//判断网络请求失败第一次和第二次的变量
    private CustomConfirmDialog dialog1;
    private TextView textView;
    private CustomConfirmDialog confirmDialog;//确认dialog
    private String forumName;
    /**
     * Uploaded links, each followed by a comma, e.g. "u1,u2,". submitThemeData drops the last
     * character before sending, and the delete dialog rebuilds the string in the same form.
     */
    private String images = "";//多张照片链接
    private CustomProgressDialog dialog;
    private CustomMiaoshaDialog customMiaoshaDialog;
    private CustomMiaoshaDialog submitDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.bbs_addtheme;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initView() {
        // The transparent selector hides the default press highlight on grid cells.
        selectScrollView = (NoScrollGridView) findViewById(R.id.bbs_select_gridview);
        selectScrollView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        title = (EditText) findViewById(R.id.bbs_theme_title);
        content = (EditText) findViewById(R.id.bbs_theme_content);
        backImage = (ImageView) findViewById(R.id.post_back_image);
        faceImage = (ImageView) findViewById(R.id.bbs_face_image);
        locationImage = (ImageView) findViewById(R.id.bbs_location_img);
        titleText = (TextView) findViewById(R.id.post_title_text);
        submitText = (TextView) findViewById(R.id.post_button);
        locationText = (TextView) findViewById(R.id.bbs_location_text);
        bankuaiText = (TextView) findViewById(R.id.bbs_select_bankuai);
        linearLayout = (LinearLayout) findViewById(R.id.addtheme_layout);
        bankuaiLayout = (LinearLayout) findViewById(R.id.bankuai_layout);
        bkline = (ImageView) findViewById(R.id.bk_line);
        faceline = (ImageView) findViewById(R.id.face_line);
    }

    @Override
    protected void initGetData() {
        // Starts the section-list request that fills the picker lists and sets the default
        // forumId.
        requestAllSectionListData();
    }

    @Override
    protected void initWidgetListener() {
        backImage.setOnClickListener(this);
        faceImage.setOnClickListener(this);
        locationImage.setOnClickListener(this);
        content.setOnClickListener(this);
        locationText.setOnClickListener(this);
        bankuaiLayout.setOnClickListener(this);
        submitText.setOnClickListener(this);
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void afterGetBindData(int code, Object objectResult) {

    }

    @Override
    protected Activity getAppActivity() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view fields used below have to be bound by the time super.onCreate returns,
        // otherwise the calls after it reach null views.
        super.onCreate(savedInstanceState);
        instence = AddThemeActivity.this;
        intent = getIntent();
        forumsId = intent.getIntExtra("forumID", -1);
        forumName = intent.getStringExtra("forumName");
        // Only forumID 999 with hotThemeFragment and 888 with 说说 keep the section picker. The id
        // is tested first, so forumName is read only when the id matches; any other entry hides
        // the picker and posts straight to the given forumID.
        if (forumsId == 999 && forumName.equals("hotThemeFragment")) {
        } else if (forumsId == 888 && forumName.equals("说说")) {
        } else {
            bankuaiLayout.setVisibility(View.GONE);//选择板块布局
            bkline.setVisibility(View.GONE);//板块view
        }
        initTitle();
        initLocationAddress();
        // Must come before clearPhoto, which calls notifyDataSetChanged on the adapter created
        // here.
        initSelectImgsEvent();
        clearPhoto();
        getBroadcast();

        // Empties the uploaded-photo list so the grid starts with only the add and camera cells.
        while (Bimp1.tempSelectBitmap.size() != 0) {
            Bimp1.tempSelectBitmap.remove(0);
        }
    }

    //进度条
    private void showProgressDialog() {
        // Shown while the upload chain runs; doUploadPhoto dismisses it once every queued index
        // has been passed.
        dialog = new CustomProgressDialog(this, R.anim.frame);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the grid after returning from the viewer or picker, where the shared lists may
        // have changed.
        adapter.notifyDataSetChanged();
        // Bimp is non-empty here only after AlbumActivity or the camera has added new picks.
        // onActivityResult runs before onResume, so a camera shot is already in the list. The
        // chain restarts at index 0 because Bimp is emptied before each pick and at the end of
        // each chain.
        if (Bimp.tempSelectBitmap.size() != 0) {
            showProgressDialog();
            uptimes = 0;
            doUploadPhoto(uptimes);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver from getBroadcast and clears the uploaded-photo list, so the
        // next post starts empty.
        broadcastManager.unregisterReceiver(mReceiver);
        if (confirmDialog != null)
            confirmDialog.dismiss();
        Bimp1.tempSelectBitmap.clear();
    }

    //清除选择图片和原始照片
    private void clearPhoto() {
        while (Bimp.tempSelectBitmap.size() != 0) {
            Bimp.tempSelectBitmap.remove(0);
        }
        adapter.notifyDataSetChanged();
    }

    private void initTitle() {
        titleText.setText("发布");
        // The device IP is read once here and sent with the post as the IP field.
        ip = GetIPAddressUtils.getIPAddress(this);
    }

    private void initLocationAddress() {
        // Location starts switched on, showing the address the application object already holds.
        state = true;
        isLocation = 1;
        locationImage.setImageResource(R.drawable.bbs_locimg_true);
        locationText.setText(app.getLocAddress());
    }

    private void getBroadcast() {
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.CART_BROADCAST");
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only broadcasts whose state extra is setMap change the shown address, which is
                // taken from the MapAddr extra.
                if (intent.getStringExtra("state").equals("setMap")) {
                    locationText.setText(intent.getStringExtra("MapAddr"));
                }
            }
        };
        //注册本地广播监听器
        broadcastManager.registerReceiver(mReceiver, intentFilter);
    }

    /**
     * Builds the post from the current fields: forumId picks the section, Source is always 1, and
     * the link list and location are filled only when their flags are 1. With images "u1,u2," the
     * iamges value becomes "u1,u2".
     */
    private void submitThemeData() {
        GetDataRequest request = new GetDataRequest();
        RequestParams params = new RequestParams();
        params.put("uid", (String) SPUserInfoUtil.get(AddThemeActivity.this, "Uid", ""));
        params.put("ForumID", forumId);
        params.put("Title", title.getText().toString());
        params.put("Content", content.getText().toString());
        params.put("IsPicture", isPicture);
        if (isPicture == 0)
            params.put("iamges", "");
        else if (isPicture == 1)
            params.put("iamges", images.substring(0, images.length() - 1));
        params.put("IP", ip);
        params.put("IsShowAddress", isLocation);
        if (isLocation == 0)
            params.put("Location", "");
        else if (isLocation == 1)
            params.put("Location", locationText.getText().toString());
        params.put("Remark", "");
        params.put("Source", 1);
        request.getData(UrlPath.BBS_ADDTHEME_SUBMITINFO, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String statusCode, String responseString) {
                // A status of the string true shows the server message, sets result code 101 with
                // flag OK for the caller and closes the screen. Any other status shows the raw
                // response and leaves the screen open.
                if (statusCode.equals("true")) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        toastMessage(jsonObject.getString("message"));
                        Intent intent = new Intent();
                        intent.putExtra("flag", "OK");
                        setResult(101, intent); //ResultCode为回传的标记
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    submitDialog.dismiss();
                    toastMessage(responseString);
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                toastMessage("网速有点小慢，请稍后再试");
            }
        });
    }

    /**
     * Asks for confirmation before publishing; cancel or a tap outside only closes the dialog.
     */
    private void popupSubmitDialog() {
        submitDialog = new CustomMiaoshaDialog(this);
        Window dialogWindow = submitDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);  //此处可以设置dialog显示的位置
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;  //设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;  //设置高度
        dialogWindow.setAttributes(lp);
        TextView titleTextView = (TextView) submitDialog.gettitleTextView();
        TextView textView = (TextView) submitDialog.gettextView();
        Button positiveButton = (Button) submitDialog.getPositiveButton();
        titleTextView.setText("温馨提示");
        textView.setText("                        您确认是否发布                                      ");
        positiveButton.setText("确定");
        //点击确定回调接口
        submitDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitDialog.dismiss();
                // Bimp1 gains entries only after a successful upload, so its size decides whether
                // the link list is sent.
                if (Bimp1.tempSelectBitmap.size() == 0) {
                    isPicture = 0;
                    submitThemeData();
                } else {
                    isPicture = 1;
                    submitThemeData();
                }
            }
        });
        submitDialog.setCanceledOnTouchOutside(true);//设置点击Dialog外部任意区域关闭Dialog
        //点击取消回调接口
        submitDialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitDialog.dismiss();
            }
        });
        submitDialog.show();
    }

    //隐藏软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a finger-down is checked, and the event is always passed on, so taps still reach
        // their views after the keyboard is hidden.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isHideInput(v, ev)) {
                HideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when an EditText has focus and the touch falls outside its rectangle in
     * window coordinates. Example: a field at left 20, top 100, 300 wide and 50 tall covers x 20
     * to 320 and y 100 to 150, so a touch at (200, 120) keeps the keyboard and one at (200, 200)
     * hides it. The strict comparisons count the exact border as outside.
     */
    private boolean isHideInput(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top
                    && ev.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void HideSoftInput(IBinder token) {
        // A null token is skipped.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.post_back_image:
                finish();
                break;
            case R.id.bbs_face_image:
                HideSoftInput(getCurrentFocus().getWindowToken());//隐藏软键盘
                popChatfaceView();
                break;
            case R.id.bbs_location_img:
                // Toggles location. On shows the address and sends it; off hides the text with
                // INVISIBLE, which keeps its space in the layout, and sends an empty Location.
                if (!state) {
                    locationImage.setImageResource(R.drawable.bbs_locimg_true);
                    state = true;
                    isLocation = 1;//是否定位
                    locationText.setVisibility(View.VISIBLE);
                } else if (state) {
                    locationImage.setImageResource(R.drawable.bbs_locimg_false);
                    state = false;
                    isLocation = 0;//是否定位
                    locationText.setVisibility(View.INVISIBLE);
                }
                break;
            //选择版块
            case R.id.bankuai_layout:
                HideSoftInput(getCurrentFocus().getWindowToken());//隐藏软键盘
                // Hot-topic mode offers only the children of parent 4, and 说说 mode offers every
                // section with a non-zero parent id. A null list means the section request has not
                // succeeded yet. In other modes the layout is hidden, so nothing happens.
                if (forumsId == 999 && forumName.equals("hotThemeFragment")) {
                    bankuaiLayout.setClickable(true);
                    if (hotThemeList != null) {
                        popBankuaiData(hotThemeList);
                    } else
                        toastMessage("数据加载中。。。");
                } else if (forumsId == 888 && forumName.equals("说说")) {
                    bankuaiLayout.setClickable(true);
                    if (allBKList != null) {
                        popBankuaiData(allBKList);
                    } else
                        toastMessage("数据加载中。。。");
                }
                break;
            //发布
            case R.id.post_button:
                // An empty Uid means the user is not logged in, so the login screen opens instead
                // of publishing. The post is refused only when title and body are both empty;
                // either one alone is enough.
                if (((String) SPUserInfoUtil.get(AddThemeActivity.this, "Uid", "")).equals("")) {
                    toastMessage("对不起,请您先登录");
                    intent = new Intent(AddThemeActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    if (title.getText().toString().length() == 0 &&
                            content.getText().toString().length() == 0) {
                        toastMessage("输入内容都为空");
                    } else {
                        popupSubmitDialog();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * 初始化选择图片GridView及监听事件
     **/
    private void initSelectImgsEvent() {
        // 16 is the photo limit; it is also used below to tell the album how many more photos may
        // be picked.
        adapter = new PictureChooseAdapter(this, 16);
        selectScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                    long id) {
                // Cells 0 to n-1 are uploaded photos from Bimp1, cell n opens the album and cell
                // n+1 the camera. With 3 photos, cell 3 opens AlbumActivity with max 13, cell 4
                // the camera, and cells 0 to 2 the viewer at that index. Bimp is emptied first, so
                // onResume uploads only the new picks.
                if (position == Bimp1.getTempSelectBitmap().size()) {//加号位设置
                    while (Bimp.tempSelectBitmap.size() != 0) {
                        Bimp.tempSelectBitmap.remove(0);
                    }
                    Intent intent = new Intent(instence, AlbumActivity.class);
                    intent.putExtra("max", 16 - Bimp1.tempSelectBitmap.size());
                    startActivity(intent);
                } else if (position == Bimp1.getTempSelectBitmap().size() + 1) {//照相机位设置
                    while (Bimp.tempSelectBitmap.size() != 0) {
                        Bimp.tempSelectBitmap.remove(0);
                    }
                    goCamera();

                } else {
                    Intent intent = new Intent(instence,
                            GalleryActivity.class);
                    intent.putExtra("ID", position);
                    intent.putExtra("fromBBS", true);
                    startActivity(intent);
                }
            }
        });
        selectScrollView.setAdapter(adapter);
        selectScrollView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Only photo cells can be deleted; long presses on the add and camera cells are
                // consumed without action.
                if (position < Bimp1.tempSelectBitmap.size()) {
                    deletePosition = position;
                    popupDeletePhotoDialog();
                }
                return true;
            }
        });
    }

    /**
     * 选择图片popupwindow
     */
    private void selectImgs() {
        // Hides the keyboard before showing the camera-or-album popup at the bottom of llImage.
        InputMethodManager imm1 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm1.hideSoftInputFromWindow(instence
                        .getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
        menuWindow.showAtLocation((View) AddThemeActivity.this.findViewById(R.id.llImage),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void goCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Launches only when some app can handle image capture. The file is created first and its
        // path kept in filepath, because the camera writes the full image to the EXTRA_OUTPUT URI
        // and onActivityResult reads it back from that path. If file creation fails, nothing is
        // launched.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = FileUtils.createImageFile(this);
                filepath = photoFile.getAbsolutePath();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            if (photoFile != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                startActivityForResult(takePictureIntent, TAKE_PICTURE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                // Canceled captures add nothing. A good shot is added to Bimp with a compressed
                // bitmap and its path, and onResume then uploads it from the path.
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        ImageBean takephoto = new ImageBean();
                        takephoto.setBitmap(CompressPhotoUtils.compressPhoto(getAppActivity(), filepath));
                        takephoto.setImagePath(filepath);
                        Bimp.tempSelectBitmap.add(takephoto);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * 为弹出窗口实现监听类
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Closes the popup first. Either choice empties Bimp before picking, so the coming
            // onResume uploads only the new selection.
            menuWindow.dismiss();
            switch (v.getId()) {
                // 拍照
                case R.id.item_popupwindows_camera:
                    while (Bimp.tempSelectBitmap.size() != 0) {
                        Bimp.tempSelectBitmap.remove(0);
                    }
                    goCamera();
                    break;
                // 相册
                case R.id.item_popupwindows_Photo:
                    while (Bimp.tempSelectBitmap.size() != 0) {
                        Bimp.tempSelectBitmap.remove(0);
                    }
                    Intent intent = new Intent(instence, AlbumActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Opened by a long press. Confirm removes the photo at deletePosition from both the grid list
     * and the link list; cancel or a tap outside just closes the dialog.
     */
    private void popupDeletePhotoDialog() {
        customMiaoshaDialog = new CustomMiaoshaDialog(this);
        Window dialogWindow = customMiaoshaDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);  //此处可以设置dialog显示的位置
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;  //设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;  //设置高度
        dialogWindow.setAttributes(lp);
        TextView titleTextView = (TextView) customMiaoshaDialog.gettitleTextView();
        TextView textView = (TextView) customMiaoshaDialog.gettextView();
        Button positiveButton = (Button) customMiaoshaDialog.getPositiveButton();
        titleTextView.setText("温馨提示");
        textView.setText("您确定要删除当前照片吗?");
        positiveButton.setText("确定");
        //点击确定回调接口
        customMiaoshaDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deletePosition is the long-pressed grid position. The same index is removed from
                // Bimp1 and from the comma list in images, which keeps the two aligned. The list is
                // rebuilt with a trailing comma, for example "a,b,c," becomes "a,c,".
                Bimp1.tempSelectBitmap.remove(deletePosition);
                // split drops trailing empty strings, so "a,b,c," yields three entries and no
                // empty last one.
                String[] path = images.split(",");
                List<String> list = new ArrayList<>();
                int i = 0;
                for (; i < path.length; i++) {
                    list.add(path[i]);
                }
                list.remove(deletePosition);
                images = "";
                for (i = 0; i < list.size(); i++) {
                    images += list.get(i) + ",";
                }
                adapter.notifyDataSetChanged();
                customMiaoshaDialog.dismiss();
            }
        });
        customMiaoshaDialog.setCanceledOnTouchOutside(true);//设置点击Dialog外部任意区域关闭Dialog
        //点击取消回调接口
        customMiaoshaDialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customMiaoshaDialog.dismiss();
            }
        });
        customMiaoshaDialog.show();
    }

    //实例化表情包
    @SuppressLint("InflateParams")
    private void popChatfaceView() {
        // The inflated view goes into the shared view field before showFacePopup runs, because the
        // popup is built from that field.
        inflater = LayoutInflater.from(this);
        view = inflater.inflate(R.layout.chat_face_container, null);
        showFacePopup();
        popGridView = (GridView) view.findViewById(R.id.chart_face_gv);

        faceGVAdapter = new FaceGVAdapter(app.getBitmaps(), this);
        popGridView.setAdapter(faceGVAdapter);
        popGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes the application's emoji list, so that list has to be
                // in the same order as the bitmaps given to the adapter. The phrase is inserted
                // only while the body has focus and the title does not.
                faceString = app.getEmojyList().get(position).getPhrase();
                if (!title.hasFocus() && (content.hasFocus())) {
                    insertFace2EditView(content);
                }
            }
        });
    }

    //插入选中的表情到EditView
    private void insertFace2EditView(EditText contentEditText) {
        // Inserts at the selection start; when text is selected, the phrase goes before it and
        // nothing is replaced.
        int index = contentEditText.getSelectionStart();
        Editable editable = contentEditText.getText();
        editable.insert(index, faceString);

    }


    /**
     * Loads every section once and splits it into the two picker lists. The success handler also
     * settles the default forumId for the mode the screen was opened in.
     */
    private void requestAllSectionListData() {

        GetDataRequest request = new GetDataRequest();
        RequestParams params = new RequestParams();
        params.put("Source", 1);

        request.getData(UrlPath.BBS_ALLSECTIONLIST, params,
                new GetDataRequest.GetDataListener() {
                    @Override
                    public void success(String statusCode,
                                        String responseString) {
                        if (statusCode.equals("true")) {
                            Gson gson = new Gson();
                            allBankuaiBean = gson.fromJson(responseString, AllBankuaiBean.class);
                            //全部板块
                            allBKList = new ArrayList<>();
                            // Entries with parent id 0 are left out of the full list.
                            for (int i = 0; i < allBankuaiBean.getMessage().size(); i++) {
                                if (allBankuaiBean.getMessage().get(i).getParentID() != 0)
                                    allBKList.add(allBankuaiBean.getMessage().get(i));
                            }
                            hotThemeList = new ArrayList<>();
                            //遍历板块信息，取父板块ID为4的板块
                            for (int i = 0; i < allBankuaiBean.getMessage().size(); i++) {
                                if (allBankuaiBean.getMessage().get(i).getParentID() == 4) {
                                    hotThemeList.add(allBankuaiBean.getMessage().get(i));
                                }
                            }

                            //热门推荐加载数据
                            intent = getIntent();
                            forumsId = intent.getIntExtra("forumID", -1);
                            forumName = intent.getStringExtra("forumName");
                            // Hot-topic mode defaults to the first child of parent 4 when one
                            // exists. 说说 mode only shows its name, so forumId stays 6 until a
                            // pick. Any other mode posts to the forumID extra, e.g. 12 gives
                            // forumId 12.
                            if (forumsId == 999 && forumName.equals("hotThemeFragment")) {
                                //默认第一个板块
                                if (hotThemeList.size() != 0) {
                                    bankuaiText.setText(hotThemeList.get(0).getForumName());
                                    forumId = hotThemeList.get(0).getForumID();
                                }
                            } else if (forumsId == 888 && forumName.equals("说说")) {
                                //默认说说板块
                                bankuaiText.setText(forumName);
                            } else
                                forumId = forumsId;//获取板块ID
                        } else {
                            toastMessage(responseString);
                        }
                    }

                    @Override
                    public void fail(int statusCode, String statusMsg) {
                        toastMessage("网速有点小慢，请稍后再试");
                    }
                });
    }

    /**
     * The list is final so the item listener reads the same list the adapter shows; a pick sets
     * both the label and forumId.
     */
    private void popBankuaiData(final List<AllBankuaiBean.MessageBean> list) {
        inflater = LayoutInflater.from(this);
        view = inflater.inflate(R.layout.bbs_addtheme_bankuai_popwindow, null);
        showSectionPopup();

        popBKListview = (ListView) view.findViewById(R.id.pop_listview);
        popBKAdapter = new BankuaiListAdapter(list, this);
        popBKListview.setAdapter(popBKAdapter);
        popBKListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                bankuaiText.setText(list.get(position).getForumName());
                forumId = list.get(position).getForumID();
                popupWindow.dismiss();
            }
        });
    }

    /**
     * A focusable popup, full width and a quarter of the screen tall, e.g. 480 pixels on a
     * 1920-pixel-high screen.
     */
    private void showFacePopup() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height * 1 / 4, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        intent = getIntent();
        forumsId = intent.getIntExtra("forumID", -1);
        forumName = intent.getStringExtra("forumName");
        // In the two picker modes it drops below the section divider bkline. Elsewhere bkline is
        // GONE, so it drops below faceline.
        if (forumsId == 999 && forumName.equals("hotThemeFragment")) {
            popupWindow.showAsDropDown(bkline, 0, 0);
        } else if (forumsId == 888 && forumName.equals("说说")) {
            popupWindow.showAsDropDown(bkline, 0, 0);
        } else
            popupWindow.showAsDropDown(faceline, 0, 0);
    }

    private void showSectionPopup() {
        //获取屏幕的高、宽
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        // Two-thirds of the screen wide and full height, e.g. 720 pixels on a 1080-pixel-wide
        // screen, shown at the right edge.
        popupWindow = new PopupWindow(view, width * 2 / 3, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //点击空白区域PopupWindow消失,这里必须要设置背景才有效
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //点击PopupWindow外其他地方关闭PopupWindow
        popupWindow.setOutsideTouchable(true);

        //产生背景变暗效果
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.8f;//0.0-1.0
        getWindow().setAttributes(lp);
        // Restores alpha to 1, so every way of closing the popup undims the window.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        //从右侧弹出popupwindow
        popupWindow.showAtLocation(inflater.inflate(R.layout.bbs_addtheme, null), Gravity.RIGHT, 0, 0);
    }

    /**
     * 弹出确认dialog，确定后提交帖子
     */
    public void popupConfirmDialog(Context context) {
        // dialog1 is created by showDialog, which has to run before this. Confirm posts with the
        // current fields.
        dialog1.dismiss();
        confirmDialog = new CustomConfirmDialog(this);
        Window dialogWindow = confirmDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);  //此处可以设置dialog显示的位置
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;  //设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;  //设置高度
        dialogWindow.setAttributes(lp);
        confirmDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitThemeData();
            }
        });
        confirmDialog.show();
    }

    private void showDialog() {
        // A notice reading 开始上传... with its button hidden.
        dialog1 = new CustomConfirmDialog(this);
        Window dialogWindow = dialog1.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);  //此处可以设置dialog显示的位置
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;  //设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;  //设置高度
        dialogWindow.setAttributes(lp);
        textView = (TextView) dialog1.getMessage();
        textView.setText("开始上传...");
        Button button = (Button) dialog1.getbutton();
        button.setVisibility(View.GONE);
        dialog1.show();
    }

    //循环上传图片
    private void doUploadPhoto(final int times) {
        int time = times + 1;
        // One step of the upload chain. In range with a path, it starts compressPhoto, which saves
        // and uploads, and the upload callbacks call back here with the next index; a photo with
        // no path is passed over. Past the end it deletes the temp JPEG, empties Bimp and closes
        // the dialog from showProgressDialog. Example with two photos: index 0 uploads and uptimes
        // becomes 1, index 1 uploads and uptimes becomes 2, and 2 is past the end.
        if (times < Bimp.tempSelectBitmap.size()) {

            int index = Bimp.tempSelectBitmap.size();
            if (Bimp.tempSelectBitmap.get(times).getImagePath() != null) {
                compressPhoto(Bimp.tempSelectBitmap.get(times).getImagePath());
                Log.e(TAG, "doUploadPhoto: " + Bimp.tempSelectBitmap.get(times).getImagePath());
            } else {
                doUploadPhoto(times + 1);
            }

        } else {
            deleteFile(new File(Environment.getExternalStorageDirectory() + "/addTheme.jpg"));
            while (Bimp.tempSelectBitmap.size() != 0) {
                Bimp.tempSelectBitmap.remove(0);
            }
            dialog.dismiss();
        }
    }

    //删除压缩图
    public void deleteFile(File filePath) {
        // Deletes only a file that exists, so a call with no temp file present does nothing.
        if (filePath.exists()) {
            filePath.delete();
        }
    }

    //图片上传
    private void doUploadImage() {
        // The queue is created once and kept in the static field.
        if (mSingleQueue == null) {
            mSingleQueue = Volley.newRequestQueue(getApplicationContext());
        }
        File file = new File(Environment.getExternalStorageDirectory() + "/addTheme.jpg");
        // A missing temp file skips this photo and moves the chain on.
        if (!file.exists()) {
            if (dialog1 != null)
                dialog1.dismiss();
            toastMessage("图片不存在");
            uptimes = uptimes + 1;
            doUploadPhoto(uptimes);
            return;
        } else {
            List<File> f = new ArrayList<>();
            f.add(file);
            String url = UrlPath.BBS_ADDTHEME_UPLOADPHOTO;
            Map<String, String> params = new HashMap<>();
            MultipartRequest request = new MultipartRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String msg = jsonObject.getString("message");
                        Log.e(TAG, "onResponse: " + msg);
                        // The message field is taken as the uploaded link. The Bimp entry at
                        // uptimes is copied into Bimp1 in the same step, so the grid order and the
                        // link order match for the delete dialog.
                        images = images + msg + ",";
                        Bimp1.tempSelectBitmap.add(Bimp.tempSelectBitmap.get(uptimes));
                        adapter.notifyDataSetChanged();
                        uptimes = uptimes + 1;
                        doUploadPhoto(uptimes);
                    } catch (JSONException e) {
                        toastMessage("" + e);
                        e.printStackTrace();
                        // An unreadable reply counts as a failed attempt and follows the same
                        // retry rule as a network error.
                        if (itimes == 1) {
                            itimes = 2;
                        } else {
                            uptimes = uptimes + 1;
                            itimes = 1;
                            toastMessage("网络状态不好,第" + uptimes + "张图片上传失败");
                        }
                        doUploadPhoto(uptimes);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A first failure retries the same photo. A second failure skips it and
                    // reports it 1-based, e.g. the photo at index 0 is reported as 第1张.
                    if (itimes == 1) {
                        itimes = 2;
                    } else {
                        uptimes = uptimes + 1;
                        itimes = 1;
                        toastMessage("网络状态不好,第" + uptimes + "张图片上传失败");
                    }
                    doUploadPhoto(uptimes);
                }
            }, "f_file[]", file, params
            );
            mSingleQueue.add(request);
        }

    }

    //保存压缩后的照片
    public void saveBitmapFile(Bitmap bitmap) {
        // Every photo overwrites the same addTheme.jpg at full JPEG quality. The upload that
        // follows sends this fixed path, and the end of the chain deletes it.
        File file = new File(Environment.getExternalStorageDirectory() + "/addTheme.jpg");
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            if (bitmap.isRecycled())
                bitmap.recycle();

        } catch (IOException e) {
            e.printStackTrace();
        }

        //上传图片
        doUploadImage();
    }


    /**
     * 以最省内存的方式读取本地资源的图片
     *
     * @param filePath
     */
    private void compressPhoto(String filePath) {


        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels;
        // calculateInSampleSize needs both.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // 调用上面定义的方法计算inSampleSize值

        options.inSampleSize = calculateInSampleSize(options, 600, 400);

        // 使用获取到的inSampleSize值再次解析图片

        options.inJustDecodeBounds = false;
        // The second pass decodes the reduced bitmap. A file that cannot be decoded returns null
        // and is skipped; otherwise the bitmap goes through MyBitmapUtils.comp and on to saving
        // and upload.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            uptimes = uptimes + 1;
            doUploadPhoto(uptimes);
        } else {

            bitmap = MyBitmapUtils.comp(bitmap);
            saveBitmapFile(bitmap);
        }

    }


    /**
     * Returns the downsampling factor for a target of reqWidth by reqHeight, or 1 when the image
     * already fits. Example: a 3000 by 4000 photo against 600 by 400 gives a width ratio of 5 and
     * a height ratio of 10, so 10 is used, and the decoder lowers that to the power of two 8. A
     * 500 by 300 image returns 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        // 源图片的高度和宽度

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中较大的比率作为inSampleSize的值
            inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
        }
        return inSampleSize;
    }


}
