/*
 * Plays a recorded video from its link in an NEVideoView, with the session's creator name and
 * start date shown over it. onCreate reads the extras LiveListActivity set, binds the views, and
 * configures the view for the "videoondemand" media type with buffer strategy 2, a loading
 * indicator and an NEMediaController for playback controls. It then sets the path and starts
 * playback. onPause and onResume pause and restart playback around the activity leaving the
 * screen, and the exit button and onDestroy release the player.
 */
package com.lannotix.antusedcar.live;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.neliveplayer.NEMediaPlayer;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.custom.CircleImageView;

public class LivePlayActivity extends Activity implements View.OnClickListener{
    private String mVideoPath;
    private boolean mHardware = false;
    private boolean pauseInBackgroud = true;
    private NEMediaPlayer mMediaPlayer = new NEMediaPlayer();
    public static final int NELP_LOG_SILENT = 8;
    public NEVideoView mVideoView;
    private CircleImageView avatar;
    private TextView nickname;
    private ImageView exit;
    private ImageView share;
    private TextView roomNumber;
    private TextView liveDate;
    private TextView tips;
    private String createPerson;
    private String startTime;
    private String state;
    /**
     * controller mVideoView control bar.
     */
    private NEMediaController mMediaController;
    private View mLoadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_play);

        // Extras must be read before initView, which puts createPerson and startTime into the text
        // views.
        mVideoPath = getIntent().getStringExtra("videoPath");
        createPerson = getIntent().getStringExtra("createPerson");
        startTime = getIntent().getStringExtra("startTime");
        state = getIntent().getStringExtra("state");

        initView();


        mVideoView.setBufferStrategy(2);
        mVideoView.setMediaType("videoondemand");

        // Unlike the live player, this one attaches a media controller, created with this activity
        // and handed to the video view before the path is set.
        mMediaController = new NEMediaController(this);
        mVideoView.setMediaController(mMediaController);
        // The buffering view is handed to the video view, which shows it while the video loads.
        mVideoView.setBufferingIndicator(mLoadingView);
        // apply extra configs
        mVideoView.setHardwareDecoder(mHardware);
        mVideoView.setPauseInBackground(pauseInBackgroud);
        // set the video path
        mVideoView.setVideoPath(mVideoPath);

        mMediaPlayer.setLogLevel(NELP_LOG_SILENT);

        mVideoView.requestFocus();
        mVideoView.start();
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
     */
    public int sp2px(float spValue) {
        // Multiplies by scaledDensity, which includes the user's font scale, and adds 0.5 before
        // truncating so the result rounds to nearest: 14 sp at 2.0 gives 28 + 0.5 = 28.5, which
        // truncates to 28 px.
        final float fontScale =getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue *fontScale +0.5f);
    }

    private void initView() {
        mVideoView = (NEVideoView) findViewById(R.id.videoview_activity_live_play);
        avatar = (CircleImageView) findViewById(R.id.image_live_item_avatar);
        nickname = (TextView) findViewById(R.id.text_live_item_nickname);
        exit = (ImageView) findViewById(R.id.imageview_live_play_exit);
        share = (ImageView) findViewById(R.id.imageview_live_play_share);
        roomNumber = (TextView) findViewById(R.id.textview_live_play_roomnumber);
        liveDate = (TextView) findViewById(R.id.textview_live_play_date);
        tips = (TextView) findViewById(R.id.textview_live_play_tips);
        mLoadingView = findViewById(R.id.buffering_prompt);

        nickname.setText(createPerson);

        // Shows only the first ten characters of startTime; a null or shorter value throws here
        // and stops onCreate.
        liveDate.setText(startTime.substring(0,10));

        exit.setOnClickListener(this);
        share.setOnClickListener(this);



    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imageview_live_play_exit:
                // Exit releases the player's resources before the activity finishes.
                mVideoView.release_resource();
                onDestroy();
                this.finish();
                break;

        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        // With pauseInBackgroud set, leaving the screen pauses the video; onResume starts it
        // again.
        if (pauseInBackgroud) {
            mVideoView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the player before the superclass teardown, so no playback outlives the
        // activity.
        mVideoView.release_resource();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        // Calls start on return only when the view's isPaused() is false.
        if (pauseInBackgroud && !mVideoView.isPaused()) {
            mVideoView.start();
        }
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

}
