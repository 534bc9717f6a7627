/*
 * Shows a recorded video's screenshot before it is posted and lets the user leave or move on to
 * the video list. The caller passes the video and screenshot paths as intent extras. initView
 * finds the views, initData reads the extras and shows the screenshot, and initEvent attaches the
 * click listener, in that order, since each step uses what the one before it set. Back and the
 * delete icon both open a confirm-exit dialog. The play icon opens VideoListActivity for a result,
 * and an OK result closes this screen too.
 */
package com.lannotix.antusedcar.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannotix.antusedcar.R;

/**
 * 发布视频页面
 */
public class SendVideoActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Built on the first call to hesitate and reused after that, so repeated back presses show the
     * same exit dialog.
     */
    private AlertDialog dialog;
    private ImageView iv_video_screenshot;
    private ImageView iv_pau;
    private ImageView back;

    private EditText et_send_content;

    private ImageView iv_del;
    private TextView tv_cancel;
    private TextView tv_send;

    private String videoUri;
    private String videoScreenshot;

    private boolean isDian = false;

    /**
     * Marks the VideoListActivity launch in onActivityResult; a result with any other code is
     * ignored.
     */
    private static final int REQUEST_CODE = 100;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sendvideo);

        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        iv_video_screenshot.setOnClickListener(this);
        back.setOnClickListener(this);
        iv_pau.setOnClickListener(this);
        iv_del.setOnClickListener(this);
    }

    /**
     * If decodeFile cannot read the screenshot path it returns null, and the preview is left with
     * no image.
     */
    private void initData() {
        Intent intent = getIntent();
        videoUri = intent.getStringExtra("video_uri");
        videoScreenshot = intent.getStringExtra("video_screenshot");

        //解析视频截图
        Bitmap bitmap = BitmapFactory.decodeFile(videoScreenshot);
        iv_video_screenshot.setImageBitmap(bitmap);
    }

    private void initView() {
        iv_video_screenshot = (ImageView) findViewById(R.id.iv_pic);
        back = (ImageView) findViewById(R.id.erji_back_image);
        iv_pau = (ImageView) findViewById(R.id.iv_pau);
        iv_del = (ImageView) findViewById(R.id.iv_del);
    }

    /**
     * The screenshot view also has this listener but no case here, so a tap on it falls to default
     * and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.erji_back_image:
                finish();
                break;
            case R.id.iv_del:
                hesitate();
                break;
            case R.id.iv_pau:
                Intent intent = new Intent(SendVideoActivity.this, VideoListActivity.class);
                intent.putExtra("path", videoUri);
                // Launched for a result so that a successful return from the list can close this
                // screen as well.
                startActivityForResult(intent, REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    /**
     * Back does not close the screen directly; it asks through the same dialog as the delete icon.
     */
    @Override
    public void onBackPressed() {
        hesitate();
    }

    /**
     * The dialog cannot be cancelled, so it closes only through a button: the negative button
     * finishes the activity, and the positive one, with a null listener, only dismisses it.
     */
    private void hesitate() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.hint)
                    .setMessage(R.string.record_camera_exit_dialog_message)
                    .setNegativeButton(R.string.record_camera_cancel_dialog_yes,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).setPositiveButton(R.string.record_camera_cancel_dialog_no, null).setCancelable(false).show();
        } else {
            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three must hold: non-null data, this request code and RESULT_OK. For example, a
        // RESULT_CANCELED return from the list leaves this screen open.
        if (data != null && requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            finish();
        }
    }
}
