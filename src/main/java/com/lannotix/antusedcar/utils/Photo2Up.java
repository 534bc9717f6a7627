/*
 * Lets the user pick or take one photo, then compresses it and uploads it as a multipart request.
 * ShowAllPhoto opens a popup whose click handler either starts the camera with request code 1,
 * writing to the path kept in filepath, or opens AlbumActivity with request code 0. The hosting
 * code must pass the result to onActivityResult. That method takes the first entry of the shared
 * Bimp.tempSelectBitmap list, compresses it, writes it to chePhoto.jpg on external storage and
 * posts that file with Volley. Choice and upload share state through Bimp.tempSelectBitmap,
 * filepath and that fixed file.
 */
package com.lannotix.antusedcar.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.uploadphoto.AlbumActivity;
import com.lannotix.antusedcar.downloaddata.MultipartRequest;
import com.lannotix.antusedcar.entity.ImageBean;
import com.lannotix.antusedcar.popupwindow.SelectPicPopupWindow;
import com.lannotix.antusedcar.utils.uploadcar.Bimp;
import com.lannotix.antusedcar.utils.uploadcar.BitmapUtils;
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

public class Photo2Up {
    /* 拍照的照片存储位置 */
    private String filepath;
    /* 用来标识请求照相功能的activity */
    private Activity activity;
    private SelectPicPopupWindow menuWindow;
    /**
     * The activity stored here is used for the camera and album intents, the popup click handler
     * and the upload queue and toast.
     */
    public Photo2Up(Activity activity) {
        this.activity = activity;
    }
    /**
     * The popup is anchored to the view with id llImage, so the activity passed in must have that
     * view in its current layout.
     */
    public void ShowAllPhoto(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus != null) {
            imm.hideSoftInputFromWindow(currentFocus
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        menuWindow = new SelectPicPopupWindow(activity, itemsOnClick);
        // 显示窗口

        menuWindow.showAtLocation((View) activity.findViewById(R.id.llImage),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
    }
    // 为弹出窗口实现监听类
    private OnClickListener itemsOnClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup closes for every click; ids other than camera and album do nothing more.
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.item_popupwindows_camera:
                    goCamera();
                    break;
                case R.id.item_popupwindows_Photo:
                    // Request code 0 is what onActivityResult treats as the album path.
                    Intent intent2 = new Intent(activity, AlbumActivity.class);
                    intent2.putExtra("max", 1);
                    activity.startActivityForResult(intent2, 0);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 开启相机拍照
     */
    private void goCamera() {
        // filepath must be set before the camera starts, because the camera result in
        // onActivityResult loads the image from it.
        filepath = FileUtils.iniFilePath(activity);
        File file = new File(filepath);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, 1);
    }
    /**
     * This is a plain method, not an Activity callback, so the owning code must pass results here;
     * codes 0 and 1 match the album and camera launches above.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 相册选择图片
            case 0:
                // The album result ignores resultCode and reads the first entry of
                // Bimp.tempSelectBitmap only when that list is not empty.
                if (!Bimp.tempSelectBitmap.isEmpty())
                    Photo2Up();
                break;
            // 拍照
            case 1:
                // If the shared list already holds more than one image, the camera result is
                // dropped without processing.
                if (Bimp.tempSelectBitmap.size() > 1)
                    return;
                if (resultCode == Activity.RESULT_OK) {
                    // The current time in milliseconds serves as the file name for the copy saved
                    // by FileUtils.saveBitmap.
                    String filename = String.valueOf(System.currentTimeMillis());
                    Bitmap bm = BitmapUtils.getCompressedBitmap(activity, filepath);
                    FileUtils.saveBitmap(bm, filename);
                    ImageBean takePhoto = new ImageBean();
                    takePhoto.setBitmap(bm);
                    takePhoto.setImagePath(filepath);
                    // Clearing first leaves the new photo at index 0, which is the entry
                    // Photo2Up() reads.
                    Bimp.tempSelectBitmap.clear();
                    Bimp.tempSelectBitmap.add(takePhoto);
                    Photo2Up();
                }
                break;
        }
    }
    /**
     * Always uses the first image in the shared list; both result paths ensure the list is
     * non-empty before calling.
     */
    private void Photo2Up() {
        String address = Bimp.tempSelectBitmap.get(0).getImagePath();
        compressPhoto(address);
    }
    private void compressPhoto(String address) {
        // Decodes the full-size file from disk, then MyBitmapUtils.comp produces the smaller
        // bitmap that is written out.
        Bitmap bitmap = BitmapFactory.decodeFile(address);
        //调用压缩
        Bitmap photo = MyBitmapUtils.comp(bitmap);
        //保存压缩后图片
        saveBitmapFile(photo);
    }
    /**
     * 保存压缩后的图片
     * @param bitmap
     */
    public void saveBitmapFile(Bitmap bitmap) {
        // Every upload reuses this one file name on external storage, overwriting the previous
        // photo.
        File file = new File(Environment.getExternalStorageDirectory() + "/chePhoto.jpg");// 将要保存图片的路径
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            // Quality 100 writes the JPEG at its highest setting, so the size reduction comes from
            // comp rather than from this step.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            // A write failure is only logged and the upload still starts; doUploadImage then shows
            // a toast if the file does not exist.
            e.printStackTrace();
        }
        doUploadImage();
    }
    private static RequestQueue mSingleQueue;
    private void doUploadImage() {
        // A new Volley queue is created for each upload and stored in the static field.
        mSingleQueue = Volley.newRequestQueue(activity);
        File f1 = new File(Environment.getExternalStorageDirectory() + "/chePhoto.jpg");
        if (!f1.exists()) {
            Toast.makeText(activity, "图片不存在", Toast.LENGTH_SHORT).show();
        } else {
            List<File> f = new ArrayList<File>();
            f.add(f1);
            String url = UrlUtils.uploadproductimage;
            Map<String, String> params = new HashMap<String, String>();
            // The file goes to the uploadproductimage URL under the form field f_file[], with an
            // empty map of extra parameters.
            MultipartRequest multipartRequest = new MultipartRequest(url, new Response.Listener<String>() {

                @Override
                public void onResponse(String s) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String message = jsonObject.getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }
            }, "f_file[]", f1, params);
            mSingleQueue.add(multipartRequest);
        }
    }
}
