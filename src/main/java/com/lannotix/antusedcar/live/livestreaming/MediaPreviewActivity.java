/*
 * Opens the camera when the preview surface is created and releases it when the surface is
 * destroyed, so the camera is held only while the surface exists. The close button and Back both
 * go through stopLive, which sends the user's Uid and the room number from the intent to
 * STOP_LIVE. Only the state "true" releases the camera and finishes the activity; otherwise the
 * message or a network error is shown and the screen stays open.
 */
package com.lannotix.antusedcar.live.livestreaming;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.bbs.tools.GetDataRequest;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.ToastUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

/**
 * 主播的直播画面：摄像头预览和房间号（room）。关闭时通知服务器结束直播（STOP_LIVE），成功后退出。
 */
public class MediaPreviewActivity extends Activity implements View.OnClickListener, SurfaceHolder.Callback {
    private Camera mCamera;
    private int room;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_preview);
        // Defaults to 0 when the intent has no room extra; the same value is shown on screen and
        // sent to STOP_LIVE.
        room = getIntent().getIntExtra("room", 0);
        SurfaceView preview = (SurfaceView) findViewById(R.id.surfaceview_media_preview);
        preview.getHolder().addCallback(this);
        ((TextView) findViewById(R.id.textview_media_preview_room)).setText("房间号：" + room);
        findViewById(R.id.button_media_preview_close).setOnClickListener(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() with no id takes the first back-facing camera. Any failure in these
            // three steps is caught and only reported by a toast.
            mCamera = Camera.open();
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            ToastUtil.contantShow(this, "无法打开摄像头");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Frees the camera whenever the surface goes away, for example when the screen is left.
        releaseCamera();
    }

    /**
     * The null check lets this run twice, from stopLive's success and then from surfaceDestroyed,
     * without touching a camera that is already released.
     */
    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Only the close button registers this listener, so every click means stop.
     */
    @Override
    public void onClick(View v) {
        stopLive();
    }

    @Override
    public void onBackPressed() {
        // Back does not call super, so the activity closes only when the server confirms the stop.
        stopLive();
    }

    //结束直播
    private void stopLive() {
        GetDataRequest request = new GetDataRequest();
        RequestParams params = new RequestParams();
        // Reads Uid from SPUserInfoUtil with an empty-string default; the cast expects it to be
        // stored as a String.
        params.put("uid", (String) SPUserInfoUtil.get(this, "Uid", ""));
        params.put("room", room);
        request.getData(UrlUtils.STOP_LIVE, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String state, String message) {
                // Only the exact text true counts as success; any other state shows the server's
                // message.
                if (state.equals("true")) {
                    releaseCamera();
                    finish();
                } else {
                    ToastUtil.contantShow(MediaPreviewActivity.this, message);
                }
            }

            @Override
            public void fail(int code, String errorMessage) {
                ToastUtil.contantShow(MediaPreviewActivity.this, "请求数据失败,请检查网络");
            }
        });
    }
}
