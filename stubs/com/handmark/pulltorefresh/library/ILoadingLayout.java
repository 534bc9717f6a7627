/*
 * Stand-in for ILoadingLayout of Android-PullToRefresh (com.handmark.pulltorefresh.library), which
 * no registry serves: the texts of a pull label (see PullToRefreshBase).
 */
package com.handmark.pulltorefresh.library;

/**
 * Lacks the library's setLoadingDrawable and setTextTypeface.
 */
public interface ILoadingLayout {

    void setLastUpdatedLabel(CharSequence label);

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
