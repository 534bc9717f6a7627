/*
 * Shows a paged, searchable list of detection reports loaded from the server, with per-row buttons
 * to change a report, upload or view its video, and delete it. initGetData starts the first
 * request through getData, and a successful reply goes to UnparsedData. UnparsedData parses the
 * JSON, appends the rows to list and messages UIHandler, which builds the adapter and
 * pull-to-refresh list on the first page and only redraws on later pages. Paging, search and
 * refresh all work through the shared fields addtimes, productName, first and list. The row
 * buttons carry their position as a view tag and send clicks back to onClick here, because the
 * adapter is given this activity as its listener.
 */
package com.lannotix.antusedcar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.NetBroadcastReceiver;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.detectionreport.UploadDetectionReportActivity;
import com.lannotix.antusedcar.activity.detectionreport.UploadDetectionReportChangeActivity;
import com.lannotix.antusedcar.adapter.AssessmentListAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.custom.CustomMiaoshaDialog;
import com.lannotix.antusedcar.custom.CustomProgressDialog;
import com.lannotix.antusedcar.custom.CustomSearchBar;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest.DownloadStarCarDetailListener;
import com.lannotix.antusedcar.entity.AssessmentListEntity;
import com.lannotix.antusedcar.entity.AssessmentListEntityEntity;
import com.lannotix.antusedcar.utils.GetSMSMessage;
import com.lannotix.antusedcar.utils.GetSMSMessage.GetUserInfoListener;
import com.lannotix.antusedcar.utils.InternetUtil;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.ToastUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 检测报告列表
 */
public class AssessmentManageActivity extends BaseActivity implements OnClickListener, NetBroadcastReceiver.netEventHandler {

    // 顶部栏小控件
    private ImageView backImageView;
    private TextView backTextView;
    private TextView titleTextView;
    private CustomSearchBar customSearchBar;
    private ImageView fengxiangImageView;
    /**
     * Panel shown in place of the list while there is no network; onNetChange and the retry text
     * switch it against listView.
     */
    private RelativeLayout rl_global;
    private TextView tv_none;

    /**
     * Looked up only when the first page arrives in UIHandler case 1, so it is null until then;
     * several methods check it before use.
     */
    private PullToRefreshListView listView;
    private AssessmentListAdapter myAdapter;
    /**
     * Rows behind the adapter. It is created by UnparsedData on the first parse and appended to
     * for each page, cleared by a pull-down or a new search, and indexed by the positions stored
     * in row button tags.
     */
    private List<AssessmentListEntity> list;

    /**
     * Replaced by a new UIHandler on every UnparsedData call.
     */
    private Handler handler;
    /**
     * Confirmation dialog for deleting a report; getChangeState1 also dismisses it when the server
     * refuses.
     */
    private CustomMiaoshaDialog dialog;
    /**
     * Page index sent as pageIndex, starting at 1; it goes back to 1 for a pull-down or a search
     * and goes up by one for each pull-up.
     */
    private int addtimes;
    /**
     * While true, the next parsed page builds the list view and adapter (message 1); after that,
     * pages only trigger a redraw (message 2). A search sets it back to true.
     */
    private Boolean first = true;
    /**
     * Search keyword sent as the word parameter; it starts empty and changes only when a search is
     * submitted.
     */
    private String productName = "";
    private DownloadStarCarDetailRequest getSMSMessage;
    /**
     * Shared by getData and Delete, each of which replaces it with a new parameter set.
     */
    private RequestParams params;
    private MainApplication app;
    /**
     * Progress dialog opened once in initGetData; every request callback dismisses it if it
     * exists.
     */
    private CustomProgressDialog showdialog;

    /**
     * Request code used by selectVideo when opening the video picker.
     */
    public static final int VEDIO_KU = 101;

    @SuppressLint("HandlerLeak")
    private class UIHandler extends Handler {

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    if (list == null) {
                        toastMessage("没有数据");
                    } else {
                        listView = (PullToRefreshListView) findViewById(R.id.assessment_listview);
                        // The activity is passed as the click listener, so the change, upload and
                        // delete buttons in each row end up in onClick.
                        myAdapter = new AssessmentListAdapter(AssessmentManageActivity.this, list,
                                AssessmentManageActivity.this);
                        listView.setAdapter(myAdapter);
                        PulltoRefreshDateLayout.newInstance().initLayoutDateView(listView, AssessmentManageActivity.this);
                        listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

                            @Override
                            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                                // Pull-down reloads from page 1 after clearing the rows.
                                changeList(true);

                            }

                            @Override
                            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                                // Pull-up asks for the next page and appends it.
                                changeList(false);
                            }
                        });
                        listView.setMode(PullToRefreshBase.Mode.BOTH);
                        listView.setOnItemClickListener(new OnItemClickListenerImpl());
                    }
                    break;
                // Ends the pull-to-refresh spinner and redraws the appended rows; it then falls
                // into default, which only breaks.
                case 2:
                    if (myAdapter != null) {

                        listView.onRefreshComplete();
                        myAdapter.notifyDataSetChanged();
                    }
                default:
                    break;
            }
        }

    }

    private class OnItemClickListenerImpl implements OnItemClickListener {

        /**
         * Taps on a row itself do nothing; only the buttons inside a row act.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }
    }

    // 顶部栏初始化
    private void initTopbar() {

        titleTextView.setText("检测报告");
        fengxiangImageView.setVisibility(View.VISIBLE);
        fengxiangImageView.setImageResource(R.drawable.add);
        //用来判断是不是展厅上传的
        boolean notfromZhanTing = getIntent().getBooleanExtra("notfromZhanTing", false);
        // The notfromZhanTing extra defaults to false and is stored on the application. getData,
        // getChangeState and getChangeState1 read it back and send stated 0 when it is true and 1
        // otherwise, so this must run before the first getData.
        MainApplication app = (MainApplication) getApplication();
        app.setNotfromZhanTing(notfromZhanTing);
    }

    @Override
    public void onNetChange() {
        if (InternetUtil.isNetWorkConn(this)) {//检查网络
            //有网好
            if (listView != null) {
                listView.setVisibility(View.VISIBLE);
            }
            rl_global.setVisibility(View.GONE);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Requests the current page with an empty word, so a search keyword held in
                    // productName is not sent with this request.
                    getData(addtimes, "");
                }
            });

        } else {
            // Without a network, the list is hidden and the retry panel is shown instead.
            if (listView != null) {
                listView.setVisibility(View.GONE);
            }
            rl_global.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected int getContentViewId() {

        return R.layout.assessment_manage;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initView() {
        backImageView = (ImageView) findViewById(R.id.erji_back_image);
        backTextView = (TextView) findViewById(R.id.erji_back_text);
        titleTextView = (TextView) findViewById(R.id.erji_title_text);
        customSearchBar = (CustomSearchBar) findViewById(R.id.searchbar);
        fengxiangImageView = (ImageView) findViewById(R.id.erji_fenxiangimg);
        rl_global = (RelativeLayout) findViewById(R.id.rl_global);
        tv_none = (TextView) findViewById(R.id.tv_none);

        // The text has 11 characters; the span runs from index 9 to the end, so only the last two
        // characters are drawn red.
        SpannableString sp = new SpannableString("网络连接失败,点击重试");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
        sp.setSpan(foregroundColorSpan, 9, sp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_none.setText(sp);
        tv_none.setTextSize(15);

        tv_none.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry only acts once the network is back; otherwise the tap is ignored and
                // the panel stays visible.
                if (InternetUtil.isNetWorkConn(AssessmentManageActivity.this)) {
                    rl_global.setVisibility(View.GONE);
                    if (listView != null) {
                        listView.setVisibility(View.VISIBLE);
                    }
                    getData(addtimes, "");
                }//无网重试
            }
        });
    }

    @Override
    protected void initGetData() {
        // The order matters: the dialog must exist before any callback tries to dismiss it, app
        // must be set before getData reads it, and initTopbar must store the flag before the
        // request is built.
        showDialog();
        app = (MainApplication) getApplication();
        initTopbar();
        addtimes = 1;
        getData(addtimes, productName);

        // The DELETE_VIDEO receiver and the network listener added here are both removed in
        // onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("DELETE_VIDEO");
        registerReceiver(receiver, intentFilter);
        NetBroadcastReceiver.mListeners.add(this);

    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void afterGetBindData(int index, Object object) {

    }

    @Override
    protected void initWidgetListener() {
        backImageView.setOnClickListener(this);
        backTextView.setOnClickListener(this);
        fengxiangImageView.setOnClickListener(this);
        customSearchBar.setOnClickListener(this);
        // 搜索事件监听器
        customSearchBar.setOnEditorActionListener(new OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search fires on the IME send action or an Enter key event. It clears the rows
                // and resets first and the page, so the reply rebuilds the adapter from page 1.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    if (list != null) {
                        list.clear();
                    }
                    first = true;
                    addtimes = 1;
                    productName = customSearchBar.getText().toString();
                    getData(addtimes, productName);

                }

                // Returning false lets the editor go on with its default handling of the action.
                return false;
            }
        });
    }

    @Override
    protected Activity getAppActivity() {

        return null;
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.erji_back_image: // 顶部栏返回按钮
            case R.id.erji_back_text: // 顶部栏返回文字
                finish();
                break;
            case R.id.change_button: // 变更
                // Passes the row's vin and its own stated value so that getChangeState can forward
                // them to the change screen.
                getChangeState(list.get((Integer) (v.getTag())).getVin(), list.get((Integer) (v.getTag())).getStated());
                break;
            case R.id.shangchuan_button:////上传视频
                // Records the row so that onStart, onActivityResult and the receiver can update
                // its video later.
                tag = (Integer) v.getTag();
                String video = list.get((Integer) (v.getTag())).getVideo();
                String image = list.get((Integer) (v.getTag())).getShowimg();
                String mVin = list.get((Integer) (v.getTag())).getVin();
                // Writes the row's vin under key "vin" in the "vin" preferences file before
                // another screen is opened.
                preferences = getSharedPreferences("vin", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = preferences.edit();
                edit.putString("vin", mVin);
                edit.commit();
                // A null or empty video opens AddVideoActivity and marks isUpload, so that onStart
                // attaches the uploaded name. Otherwise VideoListActivity opens with the video,
                // the image and flag 4.
                if (video == null || video.equals("")) {
                    isUpload = true;

                    Intent intent1 = new Intent(this, AddVideoActivity.class);
                    startActivity(intent1);

                } else {
                    isUpload = false;
                    Intent intent1 = new Intent(this, VideoListActivity.class);
                    intent1.putExtra("Video", video);
                    intent1.putExtra("Image", image);
                    intent1.putExtra("flag", 4);
                    startActivity(intent1);
                }

                break;
            case R.id.delete_button:
                // Builds a centred, wrap-content confirmation dialog. Confirming runs the server
                // check in getChangeState1 for the row in the tag, and tapping outside cancels it.
                dialog = new CustomMiaoshaDialog(AssessmentManageActivity.this);
                Window dialogWindow = dialog.getWindow();
                LayoutParams lp = dialogWindow.getAttributes();
                dialogWindow.setGravity(Gravity.CENTER);
                lp.width = LayoutParams.WRAP_CONTENT;
                lp.height = LayoutParams.WRAP_CONTENT;// 高度
                dialogWindow.setAttributes(lp);
                TextView titleTextView = (TextView) dialog.gettitleTextView();
                TextView textView = (TextView) dialog.gettextView();
                Button button = (Button) dialog.getPositiveButton();
                button.setText("确定");
                titleTextView.setText("温馨提示");
                textView.setText("您是否要删除该检测报告");
                //点击确定要做的事情
                dialog.setOnPositiveListener(new OnClickListener() {

                    @Override
                    public void onClick(View view1) {
                        getChangeState1((Integer) (v.getTag()));
                        dialog.dismiss();
                    }

                });
                dialog.setCanceledOnTouchOutside(true);
                dialog.setOnNegativeListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.erji_fenxiangimg:
                // The add icon opens the upload screen for a new report.
                intent = new Intent(this, UploadDetectionReportActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * File read by submitVedio.
     */
    private String path;
    /**
     * Position of the last row whose upload button was pressed; null until one is pressed.
     */
    private Integer tag;
    private SharedPreferences preferences;
    // 本地删除的时候需要用到该变量
    private boolean isUpload = false;

    @Override
    protected void onStart() {
        super.onStart();

        // 取到视频在服务器上的地址
        if (tag != null && isUpload) {
            // Runs on return from AddVideoActivity. If "Videos" is not empty, the URL is IMAGE_URL
            // + "/upload/videos/" + vin + "/" + name; for example, vin ABC and name v.mp4 give
            // IMAGE_URL/upload/videos/ABC/v.mp4.
            SharedPreferences sp = getSharedPreferences("Videos", Context.MODE_PRIVATE);
            String Videos = sp.getString("Videos", "");
            if (!TextUtils.isEmpty(Videos)) {
                list.get(tag).setVideo(UrlUtils.IMAGE_URL + "/upload/videos/" + list.get(tag).getVin() + "/" + Videos);
                myAdapter.notifyDataSetChanged();
                // Clearing the stored name keeps a later onStart from applying it again.
                sp.edit().putString("Videos", "").commit();
            }
        }
    }

    private void selectVideo() {
        // Opens the system picker for any openable video type and returns with request code
        // VEDIO_KU.
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, VEDIO_KU);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // When request code 415 returns RESULT_OK, the video of the row in tag is cleared and
            // the list redrawn.
            case 415:
                if (resultCode == RESULT_OK) {
                    list.get(tag).setVideo("");
                    myAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    //显示加载圈圈
    private void showDialog() {
        // Frame-animation progress dialog; a touch outside does not close it.
        showdialog = new CustomProgressDialog(this, R.anim.frame);
        showdialog.show();
        showdialog.setCanceledOnTouchOutside(false);
    }

    private void submitVedio() {
        // The handler is bound to the main looper so that the toast posted from the worker thread
        // runs on the UI thread.
        final Handler handler = new Handler(getMainLooper());

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    ToastUtil.contantShow(AssessmentManageActivity.this, "视频上传成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        Thread thread = new Thread() {
            public void run() {
                try {
                    List<ByteArrayInputStream> byteInStreamList;
                    File file = new File(path);
                    FileInputStream inputStream = null;
                    int dataSize = (int) file.length();
                    try {
                        inputStream = new FileInputStream(file);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    byteInStreamList = new ArrayList<ByteArrayInputStream>();

                    // Reads the file in chunks of up to 2,000,000 bytes; a 5,000,000-byte file
                    // takes three reads of 2,000,000, 2,000,000 and 1,000,000 bytes. Each chunk is
                    // wrapped in a stream, then dropped and closed.
                    int bufferSize = 2000000;
                    byte[] buf = new byte[bufferSize];
                    int size = 0;
                    while ((size = inputStream.read(buf)) != -1) {
                        List<ByteArrayInputStream> temp = new ArrayList<ByteArrayInputStream>();
                        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                                buf);
                        temp.add(byteArrayInputStream);

                        // 清掉临时集合信息
                        temp.clear();
                        byteArrayInputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }

                } catch (IOException ex) {
                    System.out.print(ex.toString() + "dujq");
                    String exception = ex + "";
                    ex.printStackTrace();

                }
                // This sits outside the try, so the success toast is posted even after an
                // IOException.
                handler.post(runnable);
            }
        };
        thread.start();
    }

    private Uri geturi(Context context, Intent intent) {
        Uri uri = intent.getData();
        String type = intent.getType();
        if (uri.getScheme().equals("file") && (type.contains("image/"))) {
            String path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(").append(Images.ImageColumns.DATA).append("=")
                        .append("?").append(")");
                Cursor cur = cr.query(Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{Images.ImageColumns._ID}, buff.toString(),
                        new String[]{path}, null);
                int index = 0;
                // index first holds the column index and then the id; after the loop it holds the
                // id of the last matching row.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getColumnIndex(Images.ImageColumns._ID);
                    // set _id value
                    index = cur.getInt(index);
                }
                // An index of 0 means no row matched, so the original URI is kept.
                if (index == 0) {
                    // do nothing
                } else {
                    Uri uri_temp = Uri
                            .parse("content://media/external/images/media/"
                                    + index);
                    if (uri_temp != null) {
                        uri = uri_temp;
                        Log.i("urishi", uri.toString());
                    }
                }
            }
        }
        return uri;
    }

    private String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};

        // Returns the DATA column of the first row for the URI; the query goes through
        // managedQuery, so the activity manages the cursor.
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();

        return cursor.getString(column_index);
    }

    // 删除
    private void getChangeState1(final int position) {
        // UId
        String uid = (String) SPUserInfoUtil.get(this, "Uid", "");
        // The first step of a delete. It asks CheckUpdateQualityReportDetail_2_0 with type 1, and
        // only a "true" status goes on to Delete for the same position.
        GetSMSMessage getSMSMessage = new GetSMSMessage();
        boolean notfromZhanTing = app.isNotfromZhanTing();
        RequestParams params = new RequestParams();
        params.put("vin", list.get(position).getVin());
        params.put("Uid", uid);
        params.put("Source", 1);
        // stated comes from the application flag here, while Delete sends the row's own stated
        // value.
        params.put("stated", notfromZhanTing ? 0 : 1);
        params.put("type", 1);

        getSMSMessage.getsms(UrlUtils.CheckUpdateQualityReportDetail_2_0, params, new GetUserInfoListener() {
            @Override
            public void success(String statusCode, String message) {
                if (statusCode.equals("true")) {
                    if (showdialog != null) {
                        showdialog.dismiss();
                    }


                    Delete(position);


                } else {
                    // If the server refuses, the confirmation dialog is closed and the server's
                    // message is shown.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    toastMessage(message);

                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                if (showdialog != null) {
                    showdialog.dismiss();
                }
                toastMessage(statusMsg);
            }
        });
    }

    private void Delete(final int position) {
        // UId
        String uid = (String) SPUserInfoUtil.get(this, "Uid", "");
        // Sends the delete for the row's vin; on "true" the row at position is removed from list
        // and the list redrawn. The position is the tag read when confirm was tapped.
        GetSMSMessage getSMSMessage = new GetSMSMessage();
        // 请求参数封装
        params = new RequestParams();
        params.put("vin", list.get(position).getVin());
        params.put("Uid", uid);
        params.put("Source", 1);
        params.put("stated", list.get(position).getStated());
        getSMSMessage.getsms(UrlUtils.DelReport, params, new GetUserInfoListener() {
            // 请求后，服务器返回的信息
            @Override
            public void success(String statusCode, String SMSmessage) {
                if (statusCode.equals("true")) {
                    if (showdialog != null) {
                        showdialog.dismiss();
                    }
                    // The toasts here use the application context, not the activity.
                    Toast.makeText(app, "操作成功!", Toast.LENGTH_LONG).show();
                    list.remove(position);
                    myAdapter.notifyDataSetChanged();
                } else {
                    if (showdialog != null) {
                        showdialog.dismiss();
                    }
                    Toast.makeText(app, SMSmessage, Toast.LENGTH_LONG).show();
                }
            }

            // 请求失败
            @Override
            public void fail(int statusCode, String statusMsg) {
                if (showdialog != null) {
                    showdialog.dismiss();
                }
                Log.d("sms", statusMsg);
                Toast.makeText(app, statusMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    // 变更前检查状态
    private void getChangeState(final String vin, final int stated) {
        // UId
        String uid = (String) SPUserInfoUtil.get(this, "Uid", "");
        // Checks whether a report may be changed, using the same endpoint as the delete check but
        // with type 2.
        GetSMSMessage getSMSMessage = new GetSMSMessage();
        RequestParams params = new RequestParams();
        params.put("vin", vin);
        params.put("Uid", uid);
        params.put("Source", 1);
        params.put("stated", app.isNotfromZhanTing() ? 0 : 1);
        params.put("type", 2);
        getSMSMessage.getsms(UrlUtils.CheckUpdateQualityReportDetail_2_0, params, new GetUserInfoListener() {
            @Override
            public void success(String statusCode, String message) {
                if (statusCode.equals("true")) {
                    if (showdialog != null) {
                        showdialog.dismiss();
                    }
                    Intent intent = new Intent(AssessmentManageActivity.this, UploadDetectionReportChangeActivity.class);
                    // The change screen gets notfromZhanTing true when the row's stated is 0, even
                    // though the request above took stated from the application flag.
                    intent.putExtra("notfromZhanTing", stated == 0 ? true : false);
                    intent.putExtra("vin", vin);
                    startActivity(intent);
                } else {
                    if (showdialog != null) {
                        showdialog.dismiss();
                    }
                    toastMessage(message);
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                if (showdialog != null) {
                    showdialog.dismiss();
                } // 请求失败
                toastMessage(statusMsg);
            }
        });
    }

    // 下拉和上拉刷新
    private void changeList(boolean isDown) {
        // Clearing the rows before a pull-down makes the new page 1 replace the old rows instead
        // of being appended to them.
        PulltoRefreshDateLayout.newInstance().initLayoutDateView(listView, AssessmentManageActivity.this);
        if (isDown) {// 下拉
            addtimes = 1;
            list.clear();
        } else {// 上拉
            addtimes++;
        }
        getData(addtimes, productName);
    }

    // net 请求数据
    protected void getData(final int addtimes1, String productName) {

        // UId
        String uid = (String) SPUserInfoUtil.get(this, "Uid", "");
        // Asks for one page of 10 reports with the current keyword. For example, after two
        // pull-ups addtimes is 3, so pageIndex 3 is sent with pageSize 10. The uid comes from
        // preferences and defaults to "".
        getSMSMessage = new DownloadStarCarDetailRequest();
        // 请求参数封装
        params = new RequestParams();
        params.put("uid", uid);
        params.put("pageIndex", addtimes1);
        params.put("word", productName);
        params.put("pageSize", 10);
        params.put("stated", app.isNotfromZhanTing() ? 0 : 1);

        getSMSMessage.getData(UrlUtils.ReportList, params, new DownloadStarCarDetailListener() {

            // 请求成功后，服务器返回的信息
            @Override
            public void success(String statusCode, String SMSmessage) {
                // Only a status of exactly "true" is parsed; any other status ends the refresh and
                // shows a toast.
                if (statusCode.equals("true")) {
                    if (showdialog != null) {
                        showdialog.dismiss();
                    }
                    UnparsedData(SMSmessage);
                } else {
                    if (showdialog != null) {
                        showdialog.dismiss();
                    }
                    // Checking myAdapter also covers listView, because both are assigned together
                    // in UIHandler case 1.
                    if (myAdapter != null) {
                        listView.onRefreshComplete();
                        myAdapter.notifyDataSetChanged();
                    }
                    toastMessage("无更多信息");
                }
            }

            // 请求失败
            @Override
            public void fail(int statusCode, String statusMsg) {
                if (showdialog != null) {
                    showdialog.dismiss();
                }
                // listView is null until the first page has been shown, so a failed first request
                // only dismisses the dialog and shows a toast.
                if (listView != null) {
                    listView.onRefreshComplete();
                }
                toastMessage("网速有点小慢，请稍后再试");
                Log.d("sms", statusMsg);
            }
        });
    }

    // 解析服务器返回的信息
    protected void UnparsedData(String smsMessage) {
        // A fresh UIHandler is created for every parse.
        handler = new UIHandler();
        if (list == null) {
            list = new ArrayList<>();
        }
        Gson gson = new Gson();
        // The reply is decoded into AssessmentListEntityEntity, and its getMessage rows are
        // appended to list, so one page of 10 adds up to 10 rows.
        AssessmentListEntityEntity result2 = gson.fromJson(smsMessage,
                new TypeToken<AssessmentListEntityEntity>() {
                }.getType());
        list.addAll(result2.getMessage());
        // The first page after start or after a search needs the adapter built; later pages only
        // need a redraw.
        if (first == true) {
            first = false;
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 2;
            handler.sendMessage(message);
        }
    }

    /**
     * Receives DELETE_VIDEO and clears the video of the row in tag, which is the row whose upload
     * button was pressed last.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().toString().equals("DELETE_VIDEO")) {// 删除视频
                list.get(tag).setVideo("");
                myAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Undoes the two registrations made in initGetData.
        super.onDestroy();
        unregisterReceiver(receiver);
        NetBroadcastReceiver.mListeners.remove(this);
    }

}
