/*
 * Wraps one NEMediaPlayer at a time and reflects its state in an optional controller and an
 * optional buffering view. setVideoPath discards any old player, builds a new one with the stored
 * buffer strategy and this view's surface, shows the indicator and starts preparing
 * asynchronously. onPrepared hides the indicator and begins playback only if start was called and
 * not undone by pause or release. start and pause record the wish in mStartWhenPrepared and act on
 * the player if one exists.
 */
package com.lannotix.antusedcar.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.netease.neliveplayer.NEMediaPlayer;

/**
 * 网易播放器的视频视图：setVideoPath 建一个 NEMediaPlayer 并异步准备，准备好之前显示缓冲提示，
 * 准备好后若已调用 start 则开始播放。直播用策略0/"livestream"，点播用策略2/"videoondemand"并带控制条。
 */
public class NEVideoView extends SurfaceView {
    private NEMediaPlayer mMediaPlayer;
    /**
     * Applied only inside setVideoPath, so it must be set before that call to have any effect.
     */
    private int mBufferStrategy;
    private String mMediaType;
    private boolean mHardwareDecoder;
    private boolean mPauseInBackground;
    private NEMediaController mMediaController;
    private View mBufferingIndicator;
    /**
     * Set by start, cleared by pause and release_resource; onPrepared reads it to decide whether
     * to begin playing.
     */
    private boolean mStartWhenPrepared;
    /**
     * Records only calls to start and pause, not the player's own state; isPlaying asks the player
     * instead.
     */
    private boolean mPaused;

    public NEVideoView(Context context) {
        super(context);
    }

    public NEVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBufferStrategy(int bufferStrategy) {
        mBufferStrategy = bufferStrategy;
    }

    public void setMediaType(String mediaType) {
        mMediaType = mediaType;
    }

    public void setHardwareDecoder(boolean hardwareDecoder) {
        mHardwareDecoder = hardwareDecoder;
    }

    public void setPauseInBackground(boolean pauseInBackground) {
        mPauseInBackground = pauseInBackground;
    }

    /** 控制条放在视频视图的父布局里 */
    public void setMediaController(NEMediaController controller) {
        mMediaController = controller;
        // The controller is added to the parent only if this view already has one, so call this
        // after the view is placed in a layout.
        controller.setMediaPlayer(this);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).addView(controller);
        }
    }

    public void setBufferingIndicator(View bufferingIndicator) {
        mBufferingIndicator = bufferingIndicator;
    }

    public void setVideoPath(String path) {
        // Releasing the old player also clears mStartWhenPrepared, so start must be called again
        // after each new path.
        release_resource();
        mMediaPlayer = new NEMediaPlayer();
        mMediaPlayer.setBufferStrategy(mBufferStrategy);
        mMediaPlayer.setDataSource(path);
        mMediaPlayer.setDisplay(getHolder());
        mMediaPlayer.setOnPreparedListener(new NEMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(NEMediaPlayer player) {
                if (mBufferingIndicator != null) {
                    mBufferingIndicator.setVisibility(View.GONE);
                }
                if (mStartWhenPrepared) {
                    player.start();
                }
                // Refreshes the label after a possible start so it reads 暂停.
                updateController();
            }
        });
        // Shown before prepareAsync so that it covers the whole preparation; onPrepared hides it
        // again.
        if (mBufferingIndicator != null) {
            mBufferingIndicator.setVisibility(View.VISIBLE);
        }
        mMediaPlayer.prepareAsync();
    }

    public void start() {
        mPaused = false;
        mStartWhenPrepared = true;
        if (mMediaPlayer != null) {
            // With no player yet, only the flag is set, and playback begins later in onPrepared.
            mMediaPlayer.start();
        }
        updateController();
    }

    public void pause() {
        mPaused = true;
        mStartWhenPrepared = false;
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
        updateController();
    }

    public boolean isPaused() {
        return mPaused;
    }

    public boolean isPlaying() {
        // Returns false when no player exists, for example before setVideoPath or after
        // release_resource.
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    /** 释放播放器 */
    public void release_resource() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mStartWhenPrepared = false;
        // With the player gone, isPlaying is false, so the controller reads 播放.
        updateController();
    }

    private void updateController() {
        if (mMediaController != null) {
            mMediaController.updatePausePlay();
        }
    }
}
