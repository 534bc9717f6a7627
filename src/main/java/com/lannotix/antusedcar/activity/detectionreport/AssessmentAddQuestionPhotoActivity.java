/*
 * Lets the user attach up to five photos to one assessment item and hands the resulting path
 * string back to the caller. Existing server paths arrive in the "imagePath" extra, are split and
 * unquoted into list, and are shown in questionPhoto; new photos from the camera or AlbumActivity
 * go into the static Bimp.tempSelectBitmap and are shown in noScrollGridView. On save, new photos
 * are uploaded strictly one at a time through the chain doUpPhoto → saveBitmapFile → doUploadImage
 * → Volley callback → doUpPhoto(next). The fields uptimes, itimes and ImageString and the single
 * temp file chePhoto.jpg carry state between these steps. When the chain runs past the last photo,
 * SetImageUrl appends the existing paths, sets the result and finishes.
 */
package com.lannotix.antusedcar.activity.detectionreport;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.lannotix.antusedcar.MyService;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.assessmentNew2up.NewThreeLevelActivity;
import com.lannotix.antusedcar.activity.uploadphoto.AlbumActivity;
import com.lannotix.antusedcar.activity.uploadphoto.GalleryActivity;
import com.lannotix.antusedcar.adapter.QuestionPhoto2ShowAdapter;
import com.lannotix.antusedcar.adapter.upload.PictureAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.custom.CustomConfirmDialog;
import com.lannotix.antusedcar.custom.CustomLongClickDialog;
import com.lannotix.antusedcar.downloaddata.MultipartRequest;
import com.lannotix.antusedcar.entity.ImageBean;
import com.lannotix.antusedcar.popupwindow.SelectPicPopupWindow;
import com.lannotix.antusedcar.utils.CompressPhotoUtils;
import com.lannotix.antusedcar.utils.UrlUtils;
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

public class AssessmentAddQuestionPhotoActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Request code for the camera intent, matched in onActivityResult.
     */
    private static final int TAKE_PICTURE = 0x000001;
    /**
     * Stays null when the imagePath extra is empty, which is why initGetData checks for null
     * before copying it into list.
     */
    private String[] stringArr;

    private ImageView back;                                // 返回按钮
    private TextView textTitle;                            // 标题文字
    private RequestQueue mSingleQueue;
    /**
     * Retry flag for the current upload. On a failure, a value of 1 becomes 2 and the same photo
     * is retried; any other value skips the photo, resets the flag to 1 and shows a failure toast.
     * Because it starts at 0, the first photo gets no retry. After a success it is 1, so the next
     * photo gets exactly one retry.
     */
    private int itimes;
    private int uptimes;// 添加一个int工用于记录上传次数,如果已上传数量和tempselect数量相等则直接退出本activity,并附带传递图片字符串
    /**
     * Server paths of the photos uploaded so far, joined with "," (quote, comma, quote) between
     * entries and no outer quotes.
     */
    private String ImageString;
    private MainApplication app;
    private CustomConfirmDialog dialog1;                // 上传时提示框
    private CustomLongClickDialog customLongClickDialog;
    private TextView textView;                            // 上传文字
    private File file;
    private Button saveButton;
    private NoScrollGridView noScrollGridView;
    private NoScrollGridView questionPhoto;
    private TextView newPhoto;

    private PictureAdapter adapter;
    private QuestionPhoto2ShowAdapter questionPhoto2ShowAdapter;

    private String keyString;

    /**
     * Copied unchanged into every result intent so the caller can tell which item the photos
     * belong to.
     */
    private int id;
    private int from;                                        // 用于判断从何处来
    private Intent intent;
    private String imageStrings;

    /**
     * Path of the latest camera capture only. It is written before the camera starts and deleted
     * in SetImageUrl.
     */
    private String filepath;                                // 照片的路径
    /**
     * Grid position saved by a long-click; the delete dialogs remove this index from their own
     * list.
     */
    private int location;
    /**
     * Server paths that already exist for this item, with quotes removed. They are kept separate
     * from the new, not yet uploaded photos.
     */
    private List<String> list;
    private SelectPicPopupWindow menuWindow;                // 添加照片的窗口
    private int photoCount;                                // 已有与新添加的照片总数
    private int position;
    private Intent serviceIntent;

    private Button addphoto;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_assessment_add_question_photo;
    }

    @Override
    protected void initVariable() {
        // Started here and stopped in onDestroy, so the service's lifetime matches this screen.
        serviceIntent = new Intent(this, MyService.class);
        startService(serviceIntent);
    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.erji_back_image);
        textTitle = (TextView) findViewById(R.id.erji_title_text);
        noScrollGridView = (NoScrollGridView) findViewById(R.id.noScrollgridview);
        saveButton = (Button) findViewById(R.id.save);
        questionPhoto = (NoScrollGridView) findViewById(R.id.question_gridview);
        newPhoto = (TextView) findViewById(R.id.add_question_photo);

        Intent intent2 = getIntent();
        position = intent2.getIntExtra("position", -1);
        keyString = intent2.getStringExtra("name");
        id = intent2.getIntExtra("id", -1);
        from = intent2.getIntExtra("from", -1);
        imageStrings = intent2.getStringExtra("imagePath");

        app = (MainApplication) getApplication();
        // An empty extra leaves stringArr null. A value such as "a","b" splits into the quoted
        // pieces "a" and "b".
        if (imageStrings.length() != 0) {
            stringArr = imageStrings.split(",");
        }
        noScrollGridView.setSelector(new ColorDrawable(0));
        adapter = new PictureAdapter(this, 5);
        noScrollGridView.setAdapter(adapter);
        noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // The cell at index equal to the current selection count is the add cell that
                // follows the last photo, and tapping it opens the picker menu. Any other cell
                // opens GalleryActivity at that index.
                if (arg2 == Bimp.getTempSelectBitmap().size() ) {
                    selectImgs();
                } else {
                    Intent intent = new Intent(getApplicationContext(),GalleryActivity.class);
                    intent.putExtra("ID", arg2);
                    startActivity(intent);
                }
            }
        });
        noScrollGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Long-presses on the add cell or beyond are consumed without action, so only real
                // photos can be deleted.
                if (position >= Bimp.getTempSelectBitmap().size()) {
                    return true;
                }
                location = position;
                showDeleteDialog();
                return true;
            }
        });
        questionPhoto.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions in questionPhoto map one-to-one onto list, because its adapter is
                // built from that list.
                location = position;
                showDeleteDialog2();
                return true;
            }
        });
    }

    /**
     * 选择添加图片的方法
     */
    private void selectImgs() {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // 实例化SelectPicPopupWindow
        menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
        // 显示窗口
        menuWindow.showAtLocation((View) findViewById(R.id.activity_assessment_add_question_photo),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
    }

    @Override
    protected void initGetData() {
        // Quotes are stripped, so a piece "\"/upload/a.jpg\"" is stored as /upload/a.jpg.
        list = new ArrayList<>();
        if (stringArr != null && stringArr.length != 0) {
            for (int i = 0; i < stringArr.length; i++) {
                list.add(stringArr[i].replace("\"", ""));
            }
        }

        // questionPhoto gets an adapter only when there are existing paths. With none,
        // showDeleteDialog2 is never reached.
        if (list.size() != 0) {
            questionPhoto.setVisibility(View.VISIBLE);
            questionPhoto2ShowAdapter = new QuestionPhoto2ShowAdapter(this, list);
            questionPhoto.setAdapter(questionPhoto2ShowAdapter);
        }

        textTitle.setText(keyString);
    }
    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                // 拍照
                case R.id.item_popupwindows_camera:
                    // The limit of five counts existing and new photos together. For example, 3
                    // existing plus 1 new gives 4, so one more capture is allowed; at 5 a toast is
                    // shown instead.
                    photoCount=list.size()+Bimp.tempSelectBitmap.size();
                    if (photoCount<5) {
                        goCamera();
                    }
                    else {
                        toastMessage("已到最大张数");
                    }
                    break;
                // 相册选择图片
                case R.id.item_popupwindows_Photo:
                    photoCount=list.size()+Bimp.tempSelectBitmap.size();
                    if (photoCount<5) {
                        Intent intent = new Intent(getAppActivity(),AlbumActivity.class);
                        // The album's max is 5 minus the existing count only. With 2 existing
                        // photos, max is 3.
                        intent.putExtra("max",5-list.size());
                        startActivity(intent);
                    }
                    else {
                        toastMessage("已到最大张数");
                    }
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * 照相获取图片
     */
    private void goCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (intent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = FileUtils.createImageFile(this);
                // The path must be kept here because the photo is written to EXTRA_OUTPUT, so
                // onActivityResult reads it from filepath rather than from the returned intent.
                filepath = photoFile.getAbsolutePath();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                startActivityForResult(intent, TAKE_PICTURE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        ImageBean takephoto=new ImageBean();
                        // The compressed bitmap is stored with its path for display; the upload
                        // later recompresses from the path. Any exception is logged and the photo
                        // is simply not added.
                        takephoto.setBitmap(CompressPhotoUtils.compressPhoto(getAppActivity(), filepath));
                        takephoto.setImagePath(filepath);
                        Bimp.tempSelectBitmap.add(takephoto);
                    } catch (Exception e) {
                        Log.e("AddQuestionPhoto", "onActivityResult: " + e.toString());
                    }
                }

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
            // Refreshes on every return from the camera, album or gallery, since those screens
            // change the shared selection. The newPhoto label is visible only while new photos
            // exist.
            adapter.notifyDataSetChanged();
        if (Bimp.tempSelectBitmap.size() > 0) {
            newPhoto.setVisibility(View.VISIBLE);
        }else {
            newPhoto.setVisibility(View.GONE);
        }
    }
    @Override
    protected void initWidgetListener() {
        back.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void afterGetBindData(int code, Object objectResult) {

    }

    @Override
    protected Activity getAppActivity() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                // Three outcomes. With no photos at all, an empty string is returned. With new
                // photos, the upload chain starts. With only existing photos, their paths are
                // rejoined and returned without any network call.
                if (Bimp.tempSelectBitmap.size() == 0 && list.size()==0) {
                    if (from == 1) {
                        intent = new Intent(this, NewThreeLevelActivity.class);
                    } else {
                        intent = new Intent(this, UploadDetectionReportActivity.class);
                    }
                    intent.putExtra("imagestring", "");
                    intent.putExtra("id", id);
                    setResult(Activity.RESULT_OK, intent);
                    finish();

                }else if (Bimp.tempSelectBitmap.size()!=0) {
                    // Must run before doUpPhoto, because doUpPhoto writes progress text into the
                    // textView that showDialog assigns.
                    showDialog();
                    // Resets the photo index and accumulated paths so a second save starts from
                    // the first photo.
                    uptimes=0;
                    ImageString="";
                    doUpPhoto(uptimes);
                }else{
                    String photoPaths="";
                    if (list != null && list.size() != 0) {
                        for (int i = 0; i < list.size(); i++) {
                            // Joins paths with "," between them. For example, [a, b] becomes
                            // a","b, the same shape as the upload result.
                            if (photoPaths=="") {
                                photoPaths=   list.get(i);
                            }else{
                                photoPaths  = photoPaths+"\",\""+list.get(i);
                            }
                        }
                    }
                    intent = null;
                    if (from == 1) {
                        intent = new Intent(this, NewThreeLevelActivity.class);
                    } else {
                        intent = new Intent(this, UploadDetectionReportActivity.class);
                    }
                    intent.putExtra("imagestring", photoPaths);
                    intent.putExtra("id", id);
                    setResult(Activity.RESULT_OK, intent);
                    finish();

                }
                break;
            //返回按钮
            case R.id.erji_back_image:
                // The selection is a static list, so it is cleared here or the same photos would
                // reappear the next time this screen opens.
                if (!Bimp.tempSelectBitmap.isEmpty()) {
                    Bimp.tempSelectBitmap.clear();
                }
                finish();
                break;
        }
    }

    /**
     * Builds a centered, full-width progress dialog with its confirm button hidden, so the user
     * cannot close it during the upload; textView is kept for progress text.
     */
    private void showDialog(){
        dialog1 = new CustomConfirmDialog(this);
        Window dialogWindow = dialog1.getWindow();    //得到窗口
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);    //设置窗口位置
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;// 高度自适应  当你设置高度大于内容自身高度时该设置才有效  否则永远为内容自身高度 WRAP_CONTENT就有效
        dialogWindow.setAttributes(lp);
        textView = (TextView) dialog1.getMessage();
        textView.setText("正在上传");
        Button confirm=(Button) dialog1.getbutton();
        confirm.setVisibility(View.GONE);
        dialog1.show();
    }

    /**
     * Handles one photo per call, and each next call comes from a callback or a skip, not a loop.
     * Once index reaches the selection size, the result is built and the selection cleared.
     * Example: with 2 photos, calls run 0, 1, then 2 finishes.
     */
    private void doUpPhoto(final int index) {
        int photoNumber = index + 1;
        if (index<Bimp.tempSelectBitmap.size()) {
            int  count = Bimp.tempSelectBitmap.size();
            textView.setText("正在上传第" + photoNumber +"/"+count+"张图片");

            if (Bimp.tempSelectBitmap.get(index).getImagePath()!=null) {
                Bitmap bitmap = CompressPhotoUtils.compressPhoto(this,Bimp.tempSelectBitmap.get(index).getImagePath());
                // A photo that cannot be decoded is skipped by advancing uptimes without any
                // upload.
                if (bitmap == null) {
                    uptimes++;
                    doUpPhoto(uptimes);
                }else {
                    saveBitmapFile(bitmap);
                }
            }else{
                // An entry without a path is skipped by moving to the next index directly.
                doUpPhoto(index+1);
            }
        } else {
            SetImageUrl(ImageString);
            dialog1.dismiss();
            if (!Bimp.tempSelectBitmap.isEmpty()) {
                Bimp.tempSelectBitmap.clear();
            }
        }
    }
    private void saveBitmapFile(Bitmap bitmap) {
        // Every photo reuses this one file. That works only because the next photo is written
        // after the previous upload's callback has fired.
        File file = new File(Environment.getExternalStorageDirectory() + "/chePhoto.jpg");// 将要保存图片的路径
        try {
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(file));
            // Re-encodes as JPEG at quality 100, then recycles the bitmap to free its memory right
            // away.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Called whatever the write outcome; doUploadImage decides by checking whether the file
        // exists.
        doUploadImage();
    }

    /**
     * 点击完成后上传图片
     *
     */
    private void doUploadImage() {
        // Created once, lazily, and reused for all uploads on this screen.
        if (mSingleQueue == null) {
            mSingleQueue = Volley.newRequestQueue(getApplicationContext());
        }

        // 得到要上传的图片
        File f1 = new File(Environment.getExternalStorageDirectory()
                + "/chePhoto.jpg");
        // A missing file dismisses the dialog, shows a toast and moves on to the next photo.
        if (f1.exists() == false) {
            dialog1.dismiss();
            Toast.makeText(getApplicationContext(), "图片不存在",
                    Toast.LENGTH_SHORT).show();
            uptimes++;
            doUpPhoto(uptimes);
        } else {
            List<File> files = new ArrayList<File>();
            files.add(f1);
            // The upload URL is the base uploadVinimage plus the vehicle's VIN string from the
            // application.
            String url = UrlUtils.uploadVinimage+app.getVinString();
            Map<String, String> params = new HashMap<String, String>();
            MultipartRequest request = new MultipartRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    String msg = "";
                    try {
                        JSONObject json = new JSONObject(response);
                        // The response's message is taken as the stored file name. With VIN V and
                        // message x.jpg, the path is /upload/quality/V/x.jpg; a second upload
                        // y.jpg gives /upload/quality/V/x.jpg","/upload/quality/V/y.jpg.
                        msg = json.getString("message");
                        if (ImageString == "") {

                            ImageString = "/upload/quality/" + app.getVinString()
                                    + "/" + msg;
                        } else {
                            ImageString = ImageString + "\",\"" + "/upload/quality/" +  app.getVinString()  + "/" + msg;
                        }
                        // A success grants the next photo one retry, as described for itimes.
                        itimes = 1;
                        uptimes++;
                        doUpPhoto(uptimes);

                    } catch (JSONException e) {
                        toastMessage(""+e);
                        e.printStackTrace();
                        // A response that is not valid JSON counts as a failure, with the same
                        // retry-or-skip rule as a network error.
                        if (itimes==1) {
                            itimes=2;
                        }else{
                            uptimes++;
                            itimes=1;
                            Toast.makeText(getAppActivity(), "网络状态不好,第"+uptimes+"张图片上传失败",
                                    Toast.LENGTH_SHORT).show();
                        }
                        doUpPhoto(uptimes);
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // Example: after a success itimes is 1. The first error sets it to 2 and
                    // retries the same photo. A second error advances uptimes, resets it to 1 and
                    // shows the failure toast.
                    if (itimes==1) {
                        itimes=2;
                    }else{
                        uptimes++;
                        itimes=1;
                        Toast.makeText(getAppActivity(), "网络状态不好,第"+uptimes+"张图片上传失败",
                                Toast.LENGTH_SHORT).show();
                    }
                    doUpPhoto(uptimes);
                }
            }, "f_file[]", f1, params);
            mSingleQueue.add(request);
        }
    }


    /**
     * 在上传完照片之后，加入已有的那些照片字符串，删除临时图片并返回结果
     *
     * @param photoPaths
     *            返回的照片字符串
     */
    @SuppressWarnings("static-access")
    protected void SetImageUrl(String photoPaths) {
        // Existing paths are appended after the newly uploaded ones. New [n] plus existing [a]
        // gives n","a.
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                photoPaths = photoPaths  + "\",\""+ list.get(i);
            }
        }
        // Removes the latest camera file and the shared upload temp file; earlier captures are not
        // tracked here.
        if (filepath != null) {
            deleteFile(new File(filepath));
        }
        deleteFile(new File(Environment.getExternalStorageDirectory()
                + "/chePhoto.jpg"));
        Intent intent;
        if (from == 1) {
            intent = new Intent(this, NewThreeLevelActivity.class);
        } else {
            // app.getChange() chooses between the report activity and its change variant when this
            // screen was not opened from the three-level screen.
            if (app.getChange() == false) {
                intent = new Intent(this, UploadDetectionReportActivity.class);
            } else {
                intent = new Intent(this, UploadDetectionReportChangeActivity.class);
            }
        }
        intent.putExtra("imagestring", photoPaths);
        intent.putExtra("id", id);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Deletes the file if it exists; the result of delete is not checked.
     */
    public void deleteFile(File file) {
        if (file.exists()) {
            file.delete();
        }
    }
    /**
     * 显示提醒用户是否删除照片对话框
     */
    public void showDeleteDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示:").setMessage("是否删除此照片?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes by index from the new-photo selection, then refreshes its grid.
                        Bimp.tempSelectBitmap.remove(location);
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).show();
    }

    private void showDeleteDialog2() {
        new AlertDialog.Builder(this)
                .setTitle("提示:").setMessage("是否删除此照片?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes by index from the existing server paths, so the removed path is
                        // left out of the returned string.
                        list.remove(location);
                        questionPhoto2ShowAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).show();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the service started in initVariable and dismisses the upload dialog if the screen
        // is destroyed while it is still showing.
        stopService(serviceIntent);
        if (dialog1 != null) {
            dialog1.dismiss();
        }
    }
}
