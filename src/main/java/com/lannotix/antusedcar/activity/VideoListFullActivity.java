/*
 * Plays the video from the "path" extra full screen behind a loading dialog that closes once the
 * player is prepared. Playback completion or a tap on the full layout ends the screen with
 * RESULT_OK and "results" 50, which VideoListActivity takes as the cue to show its preview again.
 * onCreate order matters: the dialog must exist before initData registers the listener that
 * dismisses it, and initView must find the views before initData and initListener use them.
 */
package com.lannotix.antusedcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.custom.CustomProgressDialog;
import com.lannotix.antusedcar.custom.CustomVideoView;

public class VideoListFullActivity extends Activity implements View.OnClickListener{
    private CustomVideoView mVideoVIew;
    /**
     * Stays false in this class, so every tap on the full layout closes the screen.
     */
    private boolean isDian=false;
    private CustomProgressDialog dialog;
    private LinearLayout ll_full;
    private String path;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置布局

        setContentView(R.layout.video_list_full);
        //接收上一界面的数据
        path=getIntent().getStringExtra("path");
        showDialog();
        //初始化
        initView();
        //初始化数据
        initData();
        //初始化侦听
        initListener();
    }

    /**
     * 初始化侦听
     */
    private void initListener() {
        ll_full.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (mVideoVIew!=null&&!mVideoVIew.equals("")) {
            mVideoVIew.setVideoPath(path);//设置播放地址
            // Playback starts right after the path is set; the prepared and completion listeners
            // are attached after start.
            mVideoVIew.start();//播放
            //视频播放的准备侦听
            mVideoVIew.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    dialog.dismiss();//隐藏对话框
                }
            });
            //视频播放完后侦听
            mVideoVIew.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                   //返回上一界面
                    Intent intent=new Intent();
                    // The same 50 is sent on a tap; the caller acts on RESULT_OK with data rather
                    // than on this number.
                    intent.putExtra("results",50);
                    setResult(RESULT_OK,intent);//标识
                    finish();
                }
            });

        }

    }

    private void showDialog() {
        // The loading dialog runs the frame animation and ignores touches outside, so it stays
        // until the player is prepared.
        dialog = new CustomProgressDialog(this, R.anim.frame);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }
    /**
     * 初始化界面
     */
    private void initView() {
        ll_full = (LinearLayout) findViewById(R.id.full);//全屏播放
        mVideoVIew = (CustomVideoView) findViewById(R.id.videoviewss);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.full:
                if (!isDian){
                    Intent intent=new Intent();
                    //将50传给上级界面
                     intent.putExtra("results",50);
                    setResult(RESULT_OK,intent);
                    finish();
                }
                   break;
        }
    }
}
