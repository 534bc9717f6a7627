/*
 * Lets the user attach up to five photos to one inspection item. The item comes from the
 * application's nested lists, chosen by typeID and position. Its already-saved image paths arrive
 * as a string extra, are split into list and shown in questionPhoto. New photos from the camera or
 * album go into the shared static tempSelectBitmap list and are shown in noScrollGridView. On
 * save, pending photos are uploaded one at a time in a callback-driven loop (doUpPhoto →
 * saveBitmapFile → doUploadImage → Volley callback → doUpPhoto) that shares the uptimes, itimes
 * and ImageString fields. SetImageUrl then merges the new paths with list, writes them onto the
 * entity, persists through FileService and finishes.
 */
package com.lannotix.antusedcar.activity.assessment2up;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.uploadphoto.AlbumActivity;
import com.lannotix.antusedcar.activity.uploadphoto.GalleryActivity;
import com.lannotix.antusedcar.adapter.QuestionPhoto2ShowAdapter;
import com.lannotix.antusedcar.adapter.upload.PictureAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.custom.CustomConfirmDialog;
import com.lannotix.antusedcar.custom.CustomLongClickDialog;
import com.lannotix.antusedcar.downloaddata.MultipartRequest;
import com.lannotix.antusedcar.entity.DetectionTypeListEntity;
import com.lannotix.antusedcar.entity.ImageBean;
import com.lannotix.antusedcar.popupwindow.SelectPicPopupWindow;
import com.lannotix.antusedcar.utils.CompressPhotoUtils;
import com.lannotix.antusedcar.utils.FileService;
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

import static com.lannotix.antusedcar.utils.uploadcar.Bimp.tempSelectBitmap;

public class AssessmentAddQuestionPhoto extends BaseActivity implements View.OnClickListener{

    //照片添加
    private ImageView back;
    private TextView textTitle;
    private NoScrollGridView noScrollGridView;
    private PictureAdapter adapter;
    private Button saveButton;
    private Button addphoto;
    /**
     * Request code passed to the camera intent and matched in onActivityResult.
     */
    private static final int TAKE_PICTURE = 1;
    /**
     * Target file for the camera capture; set by goCamera, read when the result returns, and
     * deleted after a save.
     */
    private String filepath;
    /**
     * Value 2 selects the item from getListUpdata; any other value, including the -1 default,
     * selects it from getListAll.
     */
    private int from;
    private MainApplication app;
    private DetectionTypeListEntity detectionTypeListEntity;
    private String imageStrings;
    private String[] stringArr;
    /**
     * Previously saved image paths with quote characters stripped; displayed in questionPhoto and
     * appended after the new uploads when saving.
     */
    private List<String> list;
    private int photoCount;
    private int position;
    /**
     * Used as a 1-based index: typeID 1 reads element 0 of the outer list.
     */
    private int typeID;
    private TextView textView;
    /**
     * Index into tempSelectBitmap of the image being uploaded; every success, skip or given-up
     * failure increments it, and each step of the loop passes it back to doUpPhoto.
     */
    private int uptimes;
    private RequestQueue mSingleQueue;
    /**
     * Accumulates uploaded server paths joined by the quote-comma-quote separator; reset to empty
     * before each save run.
     */
    private String ImageString;
    private CustomConfirmDialog dialog1;
    /**
     * Retry marker for the current upload: set to 1 after a success and to 2 after a failure, so a
     * second failure of the same image skips it. It starts at 0, so a failure before any success
     * skips the image immediately.
     */
    private int itimes;
    private TextView newPhoto;
    /**
     * Index chosen by the last long press; shared by both grids and read by whichever delete
     * dialog that press opened.
     */
    private int location;
    private CustomLongClickDialog customLongClickDialog;
    private NoScrollGridView questionPhoto;//已经拍好的照片
    private QuestionPhoto2ShowAdapter questionPhoto2ShowAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_assessment_add_question_photo;
    }
    @Override
    protected void initVariable() {

    }
    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.erji_back_image);
        textTitle = (TextView) findViewById(R.id.erji_title_text);
        noScrollGridView = (NoScrollGridView) findViewById(R.id.noScrollgridview);
        saveButton = (Button) findViewById(R.id.save);
        questionPhoto = (NoScrollGridView) findViewById(R.id.question_gridview);
        newPhoto = (TextView) findViewById(R.id.add_question_photo);
        Intent intent = getIntent();
        position = intent.getIntExtra("position", -1);
        typeID = intent.getIntExtra("typeID", -1);
        imageStrings = intent.getStringExtra("imagePath");
        Log.e("upload","imageStrings: "+imageStrings);
        from = intent.getIntExtra("from", -1);
        app = (MainApplication) getApplication();
        // An empty extra leaves stringArr null, so initGetData builds an empty list. For a stored
        // value a","b, splitting on commas gives a" and "b; initGetData removes the quotes.
        if (imageStrings.length() != 0) {
            stringArr = imageStrings.split(",");
        }
        // initView must run before initGetData, because initGetData reads detectionTypeListEntity
        // and stringArr set here.
        if (from == 2) {
            detectionTypeListEntity = app.getListUpdata().get(typeID - 1).get(position);
        } else {
            detectionTypeListEntity = app.getListAll().get(typeID - 1).get(position);
        }


        // A fully transparent selector removes the default highlight on tapped grid cells.
        noScrollGridView.setSelector(new ColorDrawable(0x00000000));
        adapter = new PictureAdapter(this, 5);//定义长度
        noScrollGridView.setAdapter(adapter);
        noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The cell whose index equals the pending-photo count is treated as the add cell
                // and opens the picker. Any other cell opens GalleryActivity with its index under
                // "ID".
                if (i == Bimp.getTempSelectBitmap().size()) {
                    selectImgs();
                } else {
                    Intent intent = new Intent(getApplicationContext(),
                            GalleryActivity.class);
                    intent.putExtra("ID", i);
                    startActivity(intent);
                }
            }
        });
        //长按控件
        noScrollGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false for the add cell (or beyond) leaves the event unconsumed and
                // shows no dialog, so only real pending photos can be deleted here.
                if (position >= tempSelectBitmap.size()) {
                    return false;
                }
                location = position;
                showDeleteDialog();
                return true;
            }
        });

        questionPhoto.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                location = position;
                showDeleteDialog2();
                return true;
            }
        });


    }

    /**
     * The popup is dismissed before acting. Both choices count saved plus pending photos against
     * five: for example, 2 saved and 3 pending gives 5, so only the "limit reached" toast is
     * shown.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.item_popupwindows_camera:
                    photoCount = list.size() + tempSelectBitmap.size();
                    if (photoCount < 5) {
                        goCamera();
                    } else {
                        toastMessage("已到最大张数");
                    }
                    break;
                case R.id.item_popupwindows_Photo:
                    photoCount = list.size() + tempSelectBitmap.size();
                    if (photoCount < 5) {
                        Intent intent = new Intent(getAppActivity(), AlbumActivity.class);
                        // The album is told how many it may return, based only on the saved count:
                        // with 2 saved it receives max 3.
                        intent.putExtra("max", 5 - list.size());
                        startActivity(intent);
                    } else {
                        toastMessage("已到最大张数");
                    }


                    break;
                default:
                    break;
            }
        }
    };
    private SelectPicPopupWindow menuWindow;


    /**
     * The soft keyboard is hidden first, then the picker popup is anchored to the bottom centre of
     * the root layout.
     */
    private void selectImgs() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
        menuWindow.showAtLocation((View) findViewById(R.id.activity_assessment_add_question_photo),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    @Override
    protected void initGetData() {
        // The list is rebuilt from stringArr on each call, so it always starts from the extra
        // passed in.
        list = new ArrayList<String>();
        if (stringArr != null && stringArr.length != 0) {

            for (int i = 0; i < stringArr.length; i++) {
                Log.e("upload1", "initGetData: " + stringArr[i]);
                list.add(stringArr[i].replace("\"", ""));
            }
        }
        // The saved-photo grid gets its adapter only when list has entries. The second delete
        // dialog, which uses that adapter, is reachable only by long-pressing that grid.
        if (list.size() != 0) {
            questionPhoto.setVisibility(View.VISIBLE);
            questionPhoto2ShowAdapter = new QuestionPhoto2ShowAdapter(this, list);
            questionPhoto.setAdapter(questionPhoto2ShowAdapter);
        }
        textTitle.setText(detectionTypeListEntity.getName());

    }

    /**
     * 调用系统相机拍照
     */
    private void goCamera() {
        // The path comes from FileUtils. Passing it as EXTRA_OUTPUT makes the camera write the
        // full image to that file, which is why the returned data intent is never read.
        filepath = FileUtils.iniFilePath(this);
        //调用系统自带相机
        File tempFile = new File(filepath);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        startActivityForResult(intent, TAKE_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                // Cancelled, missing or empty captures are ignored.
                if (resultCode == RESULT_OK) {
                    if (filepath == null) {
                        toastMessage("无效照片文件 , 请检查储存空间是否已满");
                    } else {
                        File file = new File(filepath);
                        // A missing or zero-length file after RESULT_OK is dropped silently.
                        if (!file.exists() || file.length() <= 0) {

                        } else {
                            ImageBean imageBean = new ImageBean();
                            // The compressed bitmap feeds the grid thumbnail. The path is kept so
                            // doUpPhoto can recompress from the file at upload time. A null
                            // compression result means the photo is not added.
                            if (CompressPhotoUtils.compressPhoto(getAppActivity(), filepath) != null) {
                                imageBean.setBitmap(CompressPhotoUtils.compressPhoto(getAppActivity(), filepath));
                                imageBean.setImagePath(filepath);
                                tempSelectBitmap.add(imageBean);
                            }

                        }

                    }

                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume picks up changes to tempSelectBitmap made while another
        // screen was in front, and shows the newPhoto label only while pending photos exist.
        adapter.notifyDataSetChanged();
        if (tempSelectBitmap.size() > 0) {
            newPhoto.setVisibility(View.VISIBLE);
        } else {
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
                // There are three outcomes: nothing to save; only saved photos (their possibly
                // trimmed list is written back directly); or pending photos that must be uploaded
                // first.
                if (tempSelectBitmap.size() == 0 && list.size() == 0) {
                    toastMessage("照片为空哦");
                } else if (tempSelectBitmap.size() == 0 && list.size() != 0) {//素材没有添，从已有图片中选择就ok了
                    // The entries are joined with a quote-comma-quote separator: [a, b] becomes
                    // a","b, the same form initView splits apart.
                    String msg = "";
                    detectionTypeListEntity.clearImageStrings();
                    if (list != null && list.size() != 0) {
                        for (int i = 0; i < list.size(); i++) {
                            if (msg == "") {
                                msg = list.get(i);
                            } else {
                                msg = msg + "\",\"" + list.get(i);
                            }
                        }

                    }
                    detectionTypeListEntity.setIamgeStrings(msg);
                    FileService fileService = new FileService(this);
                    try {
                        // The whole getListAll structure is persisted. A failure is only printed,
                        // and the activity still finishes.
                        fileService.save(app.getListAll());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The camera's output file is no longer needed once the entity holds the
                    // paths.
                    if (filepath != null) {
                        deleteFile(new File(filepath));
                    }
                    finish();
                } else {
                    showDialog();
                    // The upload loop starts at index 0 with an empty accumulator; the progress
                    // dialog must exist first because doUpPhoto updates and dismisses it.
                    uptimes = 0;
                    ImageString = "";
                    doUpPhoto(uptimes);
                }
                break;
            case R.id.erji_back_image:
                // Clearing the shared static list on back discards pending photos so they do not
                // reappear next time. Saved-photo deletions are also discarded, because the entity
                // is left unchanged.
                boolean empty = tempSelectBitmap.isEmpty();
                if (!empty) {
                    tempSelectBitmap.clear();
                }
                finish();
                break;
        }
    }

    /**
     * The modal progress dialog has its button hidden. Its message view is kept in textView so
     * doUpPhoto can show per-image progress.
     */
    private void showDialog() {

        dialog1 = new CustomConfirmDialog(this);
        Window dialogWindow = dialog1.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);//设置弹出位置
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
        textView = (TextView) dialog1.getMessage();
        textView.setText("正在上传");

        Button button = (Button) dialog1.getbutton();
        button.setVisibility(View.GONE);
        dialog1.show();
    }

    /**
     * One step of the upload loop. It either finishes, when the index passes the end of
     * tempSelectBitmap, or starts work on image i, whose completion calls back here with the
     * advanced uptimes. With 3 pending photos the text reads 1/3, 2/3, then 3/3, and the fourth
     * call saves and finishes.
     */
    private void doUpPhoto(int i) {
        final int j = i + 1;
        if (i >= tempSelectBitmap.size()) {
            Log.e("upload","ImageStringlater: "+ImageString);
            SetImageUrl(ImageString);
            // The dialog is dismissed and the pending list cleared only after SetImageUrl has
            // written the accumulated paths.
            dialog1.dismiss();
            boolean empty = tempSelectBitmap.isEmpty();
            if (!empty) {
                tempSelectBitmap.clear();
            }
        } else {
            int size = tempSelectBitmap.size();
            textView.setText("正在上传第" + j + "/" + size + "张图片");

            if (tempSelectBitmap.get(i).getImagePath() != null) {
                Bitmap bitmap = CompressPhotoUtils.compressPhoto(this, tempSelectBitmap.get(i).getImagePath());
                // A photo that no longer decodes is skipped rather than stopping the loop.
                if (bitmap==null) {
                    uptimes++;
                    doUpPhoto(uptimes);
                } else {
                    saveBitmapFile(bitmap);
                }
            } else {
                // Entries without a path are skipped by advancing uptimes. The later callbacks
                // pick up from uptimes again.
                uptimes++;
                doUpPhoto(uptimes);
            }
        }
    }
    /**
     * 保存手机中
     *
     * @param bitmap
     */
    private void saveBitmapFile(Bitmap bitmap) {
        // Every image is staged in the same fixed file on external storage, overwritten for each
        // upload and deleted in SetImageUrl. It is written as JPEG at quality 100, and the bitmap
        // is recycled because it is no longer needed.
        File file = new File(Environment.getExternalStorageDirectory() + "/chePhoto.jpg");//将要保存图片的路径
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The upload is attempted even after an IOException; doUploadImage checks that the staging
        // file exists.
        doUploadImage();
    }

    private void doUploadImage() {
        // The queue is created once and reused for every image in the run.
        if (mSingleQueue == null) {
            mSingleQueue = Volley.newRequestQueue(getApplicationContext());
        }
        File file1 = new File(Environment.getExternalStorageDirectory() + "/chePhoto.jpg");
        // If the staging file is missing, a toast is shown and the loop moves on to the next
        // image.
        if (!file1.exists()) {
            dialog1.dismiss();
            Toast.makeText(getApplicationContext(), "图片不存在", Toast.LENGTH_SHORT).show();
            uptimes++;
            doUpPhoto(uptimes);
        } else {
            List<File> uploadFile = new ArrayList<File>();
            uploadFile.add(file1);
            // The upload URL is the base upload address followed by the application's VIN string;
            // the same VIN forms the stored server path.
            String uploadUrl = UrlUtils.uploadVinimage + app.getVinString();
            Map<String, String> params = new HashMap<String, String>();
            MultipartRequest multipartRequest = new MultipartRequest(
                    uploadUrl,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject json = new JSONObject(response);
                                // The server's "message" field is taken as the stored file name.
                                // With VIN V1 and message x.jpg, the first path becomes
                                // /upload/quality/V1/x.jpg, and later ones are appended after the
                                // separator.
                                String message = json.getString("message");
                                if (ImageString == "") {
                                    ImageString = "/upload/quality/" + app.getVinString() + "/" + message;
                                } else {
                                    ImageString = ImageString + "\",\"/upload/quality/" + app.getVinString() + "/" + message;
                                }
                                // After a success the retry marker is reset, so the next image
                                // gets one retry.
                                itimes = 1;
                                uptimes++;
                                doUpPhoto(uptimes);
                            } catch (JSONException e) {
                                toastMessage(e + "");
                                e.printStackTrace();
                                // A response without "message" is handled like a network error:
                                // retried once if the marker is 1, otherwise skipped with a toast
                                // naming the image number.
                                if (itimes == 1) {
                                    itimes = 2;
                                } else {
                                    uptimes++;
                                    itimes = 1;
                                    Toast.makeText(getAppActivity(), "网络状态不好," + "第" + uptimes + "张图片上传失败", Toast.LENGTH_SHORT).show();
                                }
                                doUpPhoto(uptimes);
                            }
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (itimes == 1) {
                                itimes = 2;
                            } else {
                                uptimes++;
                                itimes = 1;
                                Toast.makeText(getAppActivity(), "网络状态不好," + "第" + uptimes + "张图片上传失败", Toast.LENGTH_SHORT).show();
                            }
                            doUpPhoto(uptimes);
                        }
                    }, "f_file[]", file1, params);
            mSingleQueue.add(multipartRequest);
        }
    }

    /**
     * The new uploads come first and the remaining saved paths follow, using the same separator.
     * For example, ImageString n1 with list [o1] gives n1","o1.
     */
    protected void SetImageUrl(String messageString) {

        String msg = messageString;
        detectionTypeListEntity.clearImageStrings();
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                msg = msg + "\",\"" + list.get(i);
            }
        }

        Log.e("upload", "SetImageUrl: "+msg );
        detectionTypeListEntity.setIamgeStrings(msg);
        FileService fileService = new FileService(this);
        try {
            fileService.save(app.getListAll());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (filepath != null) {
            deleteFile(new File(filepath));
        }
        // The fixed staging file is removed together with the camera file before leaving.
        deleteFile(new File(Environment.getExternalStorageDirectory() + "/chePhoto.jpg"));
        finish();
    }

    /**
     * Checking existence first avoids logging a deletion for a file that was never created.
     */
    public void deleteFile(File file) {
        if (file.exists()) {
            file.delete();
            Log.e("upload", "删除成功");
        }
    }

    /**
     * Removes the pending photo at location from tempSelectBitmap and refreshes the new-photo
     * grid.
     */
    public void showDeleteDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("提示:");
        dialog.setMessage("是否删除此照片?");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int which) {
                tempSelectBitmap.remove(location);
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Removes a saved path from list only. The server and the entity are unaffected until Save
     * writes the joined string.
     */
    private void showDeleteDialog2() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("提示:");
        dialog.setMessage("是否删除此照片?");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int which) {
                list.remove(location);
                questionPhoto2ShowAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
