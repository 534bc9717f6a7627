/*
 * Places one button at the bottom-left of a FrameLayout. Clicks toggle the NEVideoView between
 * pause and start, and updatePausePlay relabels the button from the player's current state.
 */
package com.lannotix.antusedcar.live;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * 点播的控制条：一个暂停/播放按钮，控制 NEVideoView。
 */
public class NEMediaController extends FrameLayout {
    private NEVideoView mPlayer;
    private Button mPauseButton;

    public NEMediaController(Context context) {
        super(context);
        mPauseButton = new Button(context);
        mPauseButton.setText("播放");
        mPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mPlayer is set only through setMediaPlayer, which NEVideoView.setMediaController
                // calls, so this wiring must happen before the button can be used.
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                } else {
                    mPlayer.start();
                }
            }
        });
        addView(mPauseButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.LEFT));
    }

    /**
     * Package-private, like updatePausePlay, so only classes in this package can wire or refresh
     * the controller.
     */
    void setMediaPlayer(NEVideoView player) {
        mPlayer = player;
    }

    void updatePausePlay() {
        // Reads 暂停 while playing and 播放 otherwise. NEVideoView calls this after every start,
        // pause, release and prepare, so the label follows each of them.
        mPauseButton.setText(mPlayer.isPlaying() ? "暂停" : "播放");
    }
}
