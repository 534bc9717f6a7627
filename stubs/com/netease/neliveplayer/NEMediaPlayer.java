/*
 * Stand-in for NEMediaPlayer of the NetEase live player SDK (com.netease.neliveplayer), a vendor
 * library no registry serves. A renderer is not rebuilt: it decodes and draws nothing and writes no
 * log, so log level and buffer strategy change nothing. It keeps the player's state (source,
 * prepared, playing, released) so that live.NEVideoView runs: prepareAsync reports prepared on the
 * caller's looper, start and pause switch playing.
 */
package com.netease.neliveplayer;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

public class NEMediaPlayer {

    public interface OnPreparedListener {
        void onPrepared(NEMediaPlayer player);
    }

    private String dataSource;
    private boolean prepared;
    private boolean playing;
    private boolean released;
    private OnPreparedListener onPreparedListener;

    public void setLogLevel(int level) {
    }

    public void setBufferStrategy(int strategy) {
    }

    public void setDataSource(String path) {
        dataSource = path;
    }

    /** The surface the real player draws on; this stand-in draws nothing. */
    public void setDisplay(SurfaceHolder holder) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    /** Reports prepared on the calling thread's looper, unless released before. */
    public void prepareAsync() {
        if (dataSource == null) {
            throw new IllegalStateException("no data source");
        }
        new Handler(Looper.myLooper()).post(() -> {
            if (!released) {
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(this);
                }
            }
        });
    }

    public void start() {
        playing = prepared && !released;
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void release() {
        released = true;
        playing = false;
    }
}
