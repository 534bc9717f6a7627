/*
 * Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library), which no registry
 * serves as a jar or AAR. A vertical LinearLayout, inflatable from a layout, that wraps the real
 * scrolling view (getRefreshableView()) between a pull-down label at the top and a pull-up label
 * at the bottom. Dragging down while the inner view is at its top, or up while it is at its bottom
 * (mode BOTH), further than a threshold and letting go shows the refreshing label and calls the
 * OnRefreshListener2; onRefreshComplete() hides the labels again. Views given inside it in a layout
 * go into the inner view. Written from the app's callers.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Only two of the library's modes; the library also has DISABLED, PULL_FROM_END and
     * MANUAL_REFRESH_ONLY.
     */
    public enum Mode {
        /** Pull down at the top only (the default). */
        PULL_FROM_START,
        /** Pull down at the top and pull up at the bottom. */
        BOTH
    }

    /**
     * The library also offers the one-callback OnRefreshListener; here only this two-callback
     * listener can be set.
     */
    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final LoadingLayout mHeader;
    private final LoadingLayout mFooter;
    private final int mTouchSlop;
    private final int mThreshold;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mListener;
    private LoadingLayout mPulling;
    private boolean mRefreshing;
    private float mDownY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (64 * getResources().getDisplayMetrics().density);
        mHeader = new LoadingLayout(context, "下拉刷新", "释放刷新", "正在刷新中...");
        mFooter = new LoadingLayout(context, "上拉加载", "释放加载", "正在加载中...");
        // The inner view takes the layout's attributes (divider, columns...), but not its id.
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableView.setId(NO_ID);
        mRefreshableView.setVisibility(VISIBLE);
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addHeader(mHeader);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Puts the pull-down label above the inner view.
     */
    protected void addHeader(View header) {
        super.addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) mRefreshableView).addView(child, index, params);
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    /**
     * Hides the labels at once, whereas the library scrolls the header or footer back out of view.
     */
    public void onRefreshComplete() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
    }

    /**
     * The labels of the top (includeStart) and/or the bottom (includeEnd) loading layout.
     */
    public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        final List<LoadingLayout> layouts = new ArrayList<LoadingLayout>();
        if (includeStart) {
            layouts.add(mHeader);
        }
        if (includeEnd) {
            layouts.add(mFooter);
        }
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                for (LoadingLayout layout : layouts) layout.mLastUpdatedLabel = label;
            }

            @Override
            public void setPullLabel(CharSequence pullLabel) {
                for (LoadingLayout layout : layouts) layout.mPullLabel = pullLabel;
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                for (LoadingLayout layout : layouts) layout.mRefreshingLabel = refreshingLabel;
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                for (LoadingLayout layout : layouts) layout.mReleaseLabel = releaseLabel;
            }
        };
    }

    /**
     * Notes where a gesture began and whether it has become a pull: past the touch slop, down at
     * the inner view's top or, in mode BOTH, up at its bottom.
     */
    private boolean track(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPulling = null;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mPulling == null && !mRefreshing) {
            float dy = ev.getY() - mDownY;
            if (dy > mTouchSlop && !mRefreshableView.canScrollVertically(-1)) {
                mPulling = mHeader;
            } else if (dy < -mTouchSlop && mMode == Mode.BOTH && !mRefreshableView.canScrollVertically(1)) {
                mPulling = mFooter;
            }
        }
        return mPulling != null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!track(ev)) {
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        }
        // The inner view stays where it is and only the label appears, whereas the library moves
        // the whole content with the finger.
        float pulled = mPulling == mHeader ? ev.getY() - mDownY : mDownY - ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mPulling.show(pulled > mThreshold ? mPulling.mReleaseLabel : mPulling.mPullLabel);
                break;
            case MotionEvent.ACTION_UP:
                if (pulled > mThreshold) {
                    mRefreshing = true;
                    mPulling.show(mPulling.mRefreshingLabel);
                    if (mListener != null && mPulling == mHeader) {
                        mListener.onPullDownToRefresh(this);
                    } else if (mListener != null) {
                        mListener.onPullUpToRefresh(this);
                    }
                } else {
                    mPulling.setVisibility(GONE);
                }
                mPulling = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                mPulling.setVisibility(GONE);
                mPulling = null;
                break;
        }
        return true;
    }

    /**
     * A pull label: hidden until a pull, then the current text and the last-updated line.
     */
    private static class LoadingLayout extends TextView {
        CharSequence mPullLabel;
        CharSequence mReleaseLabel;
        CharSequence mRefreshingLabel;
        CharSequence mLastUpdatedLabel;

        LoadingLayout(Context context, CharSequence pullLabel, CharSequence releaseLabel,
                      CharSequence refreshingLabel) {
            super(context);
            mPullLabel = pullLabel;
            mReleaseLabel = releaseLabel;
            mRefreshingLabel = refreshingLabel;
            setGravity(Gravity.CENTER);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            setPadding(0, padding, 0, padding);
            setVisibility(GONE);
        }

        void show(CharSequence label) {
            setText(mLastUpdatedLabel == null ? label : label + "\n" + mLastUpdatedLabel);
            setVisibility(VISIBLE);
        }
    }
}
