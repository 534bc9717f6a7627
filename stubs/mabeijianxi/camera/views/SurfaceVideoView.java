/*
 * Stand-in for SurfaceVideoView of the small-video recorder library (mabeijianxi.camera), which no
 * registry serves: Android's own VideoView (the renderer, not rebuilt), inflatable from a layout,
 * that tells an OnPlayStateListener when it starts or pauses, can be released and opened again
 * on its last video.
 */
package mabeijianxi.camera.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.VideoView;

/**
 * Built on VideoView here, while the library's view is a SurfaceView that drives its own
 * MediaPlayer.
 */
public class SurfaceVideoView extends VideoView {

    public interface OnPlayStateListener {

        void onStateChanged(boolean isPlaying);
    }

    private OnPlayStateListener mListener;
    private String mPath;
    private boolean mReleased;

    public SurfaceVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPlayStateListener(OnPlayStateListener listener) {
        mListener = listener;
    }

    @Override
    public void setVideoPath(String path) {
        mPath = path;
        mReleased = false;
        super.setVideoPath(path);
    }

    @Override
    public void start() {
        super.start();
        if (mListener != null) {
            mListener.onStateChanged(true);
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (mListener != null) {
            mListener.onStateChanged(false);
        }
    }

    public void release() {
        stopPlayback();
        mReleased = true;
    }

    public boolean isRelease() {
        return mReleased;
    }

    /**
     * Opens the last video again and plays it.
     */
    public void reOpen() {
        setVideoPath(mPath);
        start();
    }

    /**
     * The renderer stand-in handles no keys (the activity's own handling turns the volume).
     */
    public boolean dispatchKeyEvent(Context context, KeyEvent event) {
        return false;
    }
}
