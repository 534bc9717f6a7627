/*
 * Plays a car video from the "carVedio" intent extra while showing an image whose URL is read from
 * the "Images" preference file. getBitmap downloads the image on a worker thread and hands it back
 * to the UI thread. The video starts right after the progress dialog is dismissed. The screen
 * finishes when playback completes or when the root layout is tapped.
 */
package com.lannotix.antusedcar.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.custom.CustomProgressDialog;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class VideoDetailsActivity extends Activity implements View.OnClickListener {

    private ImageView iv_back, iv_fulls;
    private LinearLayout ll_roots;
    private TextView titleTextView;
    private String carVedio;
    private VideoView mVideoView;
    private View mPlayerStatus;

    private boolean isPalying = true;
    /**
     * Created by showDialog and dismissed only when a video path is present. Without a path it
     * stays up, with outside taps disabled.
     */
    private CustomProgressDialog dialog;
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //去除标题栏
        setContentView(R.layout.video_details);
        // Keeps the display awake while the video plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // If the key is absent the default "" is used; new URL throws for it, so getBitmap returns
        // null.
        SharedPreferences preferences = getSharedPreferences("Images", MODE_PRIVATE);
    	final String images = preferences.getString("Images", "");
    	// Must run before the video check below, which calls dialog.dismiss().
    	showDialog();
        iv_fulls=(ImageView) findViewById(R.id.iv_fulls);
        // The image is fetched off the main thread, where Android allows no network access.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap=getBitmap(images);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null bitmap from a failed download clears the image view instead of
                        // failing.
                        iv_fulls.setImageBitmap(bitmap);
                    }
                });
            }
        }).start();
        carVedio = getIntent().getStringExtra("carVedio");
        mVideoView = (VideoView) findViewById(R.id.videoviewss);
        ll_roots = (LinearLayout)findViewById(R.id.roots);
        ll_roots.setOnClickListener(this);
        // Playback is attempted only for a non-null, non-empty path. VideoView begins once the
        // source is prepared, and completion closes the activity.
        if (carVedio != null && !carVedio.equals("")) {
            mVideoView.setVideoPath(carVedio);
            dialog.dismiss();
            mVideoView.start();
            mVideoView
                    .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {
                          finish();
                        }
                    });
        }
    }

    private void showDialog() {
        dialog = new CustomProgressDialog(VideoDetailsActivity.this, R.anim.frame);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 获取图片的bitmap
     *
     * @param picUrl
     * @return
     */
    private Bitmap getBitmap(String picUrl) {
        // Any failure, such as a malformed URL, a non-HTTP URL failing the cast, or a network
        // error, is caught and printed, and null is returned.
        Bitmap bm = null;
        try {

            URL iconUrl = new URL(picUrl);
            URLConnection conn = iconUrl.openConnection();
            HttpURLConnection http = (HttpURLConnection) conn;

            // The content length is read before connect() and used as the buffer size for
            // BufferedInputStream; without one (-1, as in a chunked reply) the default size is used.
            int length = http.getContentLength();

            conn.connect();
            // 获得图像的字节流
            InputStream is = conn.getInputStream();
            BufferedInputStream bis = length > 0 ? new BufferedInputStream(is, length) : new BufferedInputStream(is);
            // decodeStream also returns null when the bytes cannot be decoded as an image.
            bm = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();// 关闭流

        } catch (Exception e) {

            e.printStackTrace();

        }

        return bm;
    }
    @Override
    public void onClick(View v) {
        // Only a tap on the root layout is handled, and it closes the screen even while the video
        // is playing.
        switch (v.getId()) {
            case R.id.roots:
            	finish();
                break;
            default:
                break;
        }
    }
}
