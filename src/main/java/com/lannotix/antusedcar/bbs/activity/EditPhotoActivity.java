/*
 * Lets the user review and change the shared image selection held in Bimp.tempSelectBitmap, shown
 * as a grid. The grid has one extra add cell at index equal to the list size. Tapping that cell
 * opens a camera-or-album popup, and tapping a photo opens the gallery at that index. A long press
 * on a photo asks for confirmation, then removes it by index. Camera captures are written to a
 * prepared file, then compressed and appended to the shared list. Leaving through the back arrow
 * returns the selected paths as a comma-joined string with a count.
 */
package com.lannotix.antusedcar.bbs.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.uploadphoto.AlbumActivity;
import com.lannotix.antusedcar.activity.uploadphoto.GalleryActivity;
import com.lannotix.antusedcar.adapter.upload.PictureAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.custom.CustomMiaoshaDialog;
import com.lannotix.antusedcar.entity.ImageBean;
import com.lannotix.antusedcar.popupwindow.SelectPicPopupWindow;
import com.lannotix.antusedcar.utils.CompressPhotoUtils;
import com.lannotix.antusedcar.utils.uploadcar.Bimp;
import com.lannotix.antusedcar.utils.uploadcar.FileUtils;
import com.lannotix.antusedcar.view.NoScrollGridView;

import java.io.File;

public class EditPhotoActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = "EditPhotoActivity";
    private TextView titleTextview;
    private ImageView backImage;
    private NoScrollGridView selectScrollView;
    /**
     * Refers to this activity inside anonymous listeners, where this would mean the listener.
     */
    private EditPhotoActivity instence;

    private Button submitBtn;

    //----------------拍照获取图片start----------------
    private static final int TAKE_PICTURE = 0x000000;
    /**
     * Created anew each time the add cell is tapped; itemsOnClick dismisses it before acting.
     */
    private SelectPicPopupWindow menuWindow; // 弹出选择更换
    private PictureAdapter adapter;// 自定义的适配器
    /**
     * Path chosen in goCamera and read back in onActivityResult, so it must survive between the
     * two calls.
     */
    private String filepath;
    //----------------拍照获取图片end----------------

    private int deletePosition = 0;

    private CustomMiaoshaDialog customMiaoshaDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instence = this;
        // initTitle and initSelectImgsEvent use views that initView assigns, so they run only
        // after super.onCreate.
        initTitle();
        initSelectImgsEvent();
    }

    /**
     * 初始化头部titile
     */
    private void initTitle() {
        titleTextview.setText("图片编辑");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the grid each time the screen comes back to the front, so changes to the shared
        // selection made by the album, gallery or camera flow appear.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (customMiaoshaDialog != null) {
            // Dismissing the delete dialog here keeps it from outliving its activity window.
            customMiaoshaDialog.dismiss();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.bbs_edit_photo;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initView() {
        titleTextview = (TextView) findViewById(R.id.erji_title_text);
        backImage = (ImageView) findViewById(R.id.erji_back_image);
        submitBtn = (Button) findViewById(R.id.bbs_submit_btn);
        selectScrollView = (NoScrollGridView) findViewById(R.id.bbs_select_gridview);
        selectScrollView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void initWidgetListener() {
        backImage.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        // The submit button is hidden and onClick only handles the back arrow, so returning the
        // photos happens through savePhotos.
        submitBtn.setVisibility(View.GONE);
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.erji_back_image:
                // savePhotos finishes only when photos exist, but finish follows anyway, so
                // leaving with no photos still closes with an empty string and count 0.
                savePhotos();
                finish();
                break;
        }
    }

    /**
     * 初始化选择的图片，设置监听
     */
    private void initSelectImgsEvent() {
        //--------------选择图片----------------
        adapter = new PictureAdapter(this, 16);
        selectScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                // The cell at position size is the add cell, so with 3 photos, position 3 opens
                // the source picker and positions 0 to 2 open the gallery.
                if (position == Bimp.getTempSelectBitmap().size()) {
                    selectImgs();
                } else {
                    Intent intent = new Intent(instence,
                            GalleryActivity.class);
                    intent.putExtra("ID", position);
                    startActivity(intent);
                }
            }
        });
        selectScrollView.setAdapter(adapter);
        selectScrollView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // 添加图片的格子不能删除
                if (position < Bimp.getTempSelectBitmap().size()) {
                    deletePosition = position;
                    popupDeletePhotoDialog();
                }
                return true;
            }
        });
    }

    /**
     * 选择图片来源
     */
    private void selectImgs() {
        // 隐藏软键盘
        View focusView = instence.getCurrentFocus();
        // The keyboard is hidden first so it does not cover the popup, which is anchored at the
        // bottom centre of llImage.
        if (focusView != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    focusView
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // 实例化SelectPicPopupWindow
        menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
        // 显示窗口
        menuWindow.showAtLocation((View) findViewById(R.id.llImage), Gravity.BOTTOM
                | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
    }

    // 为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                // 拍照
                case R.id.item_popupwindows_camera:
                    // goCamera starts the capture; the album route adds photos to the shared list,
                    // which onResume shows.
                    goCamera();
                    break;
                // 相册
                case R.id.item_popupwindows_Photo:
                    Intent intent = new Intent(instence,
                            AlbumActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 点击拍照后响应动作
     */
    private void goCamera() {
        filepath = FileUtils.iniFilePath(instence);
        File file = new File(filepath);
        Intent intent_start = new Intent("android.media.action.IMAGE_CAPTURE");
        // EXTRA_OUTPUT makes the camera write the full image to filepath instead of returning a
        // thumbnail in the result intent.
        intent_start.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        // TAKE_PICTURE is 0 and is matched in onActivityResult to pick out this capture's result.
        startActivityForResult(intent_start, TAKE_PICTURE);
    }

    // 本地图片路径压缩返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                if (resultCode == RESULT_OK) {
                    // A null filepath means goCamera never prepared a file, so there is nothing to
                    // read back.
                    if (filepath == null) {
                        toastMessage("无效照片文件 , 请检查储存空间是否已满");
                        break;
                    }
                    File savedFile = new File(filepath);
                    // 检测文件是否存在且不为空
                    if (savedFile.exists() && savedFile.length() > 0) {
                        ImageBean takePhoto = new ImageBean();
                        if (CompressPhotoUtils.compressPhoto(getAppActivity(),
                                filepath) != null) {
                            takePhoto.setBitmap(CompressPhotoUtils.compressPhoto(
                                    getAppActivity(), filepath));
                            takePhoto.setImagePath(filepath);
                            // The compressed bitmap and the original path are both kept;
                            // savePhotos later uses only the paths.
                            Bimp.tempSelectBitmap.add(takePhoto);
                        }
                    } else {
                        toastMessage("无效照片文件 , 请检查储存空间是否已满");
                    }
                }
                break;
        }
    }

    // 照片按返回键保存传递过来
    private void savePhotos() {
        String path = "";
        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
            // The first path starts the string and each later one is added after a comma, so a.jpg
            // and b.jpg give "a.jpg,b.jpg" with imageNumber 2.
            if (path.equals("")) {
                path = Bimp.tempSelectBitmap.get(i).getImagePath();
            } else {
                path = path + ","
                        + Bimp.tempSelectBitmap.get(i).getImagePath();
            }
        }
        Intent intent = new Intent();
        intent.putExtra("imageString", path);
        intent.putExtra("imageNumber", Bimp.tempSelectBitmap.size());
        // The result is set before the empty check, so the caller gets RESULT_OK even when the
        // selection is empty.
        setResult(RESULT_OK, intent);
        if (Bimp.tempSelectBitmap.size() == 0) {
            toastMessage("您尚未选择任何图片");
        } else {
            finish();// 返回上一页面
        }
    }

    /**
     * 弹出删除当前照片的确认框
     */
    private void popupDeletePhotoDialog() {
        customMiaoshaDialog = new CustomMiaoshaDialog(this);
        Window dialogWindow = customMiaoshaDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // The dialog window is centred and sized to its content.
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        TextView titleTextView = (TextView) customMiaoshaDialog.gettitleTextView();
        TextView textView = (TextView) customMiaoshaDialog.gettextView();
        Button positiveButton = (Button) customMiaoshaDialog.getPositiveButton();
        titleTextView.setText("温馨提示");
        textView.setText("您确定要删除当前照片吗?");
        positiveButton.setText("确定");
        customMiaoshaDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deletePosition is an int, so this removes by index, not by object.
                Bimp.tempSelectBitmap.remove(deletePosition);
                adapter.notifyDataSetChanged();
                customMiaoshaDialog.dismiss();
            }
        });
        // Tapping outside the dialog closes it without deleting, just as the negative button does.
        customMiaoshaDialog.setCanceledOnTouchOutside(true);
        customMiaoshaDialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customMiaoshaDialog.dismiss();
            }
        });
        customMiaoshaDialog.show();
    }
}
