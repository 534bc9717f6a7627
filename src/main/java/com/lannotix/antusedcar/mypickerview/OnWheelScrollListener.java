package com.lannotix.antusedcar.mypickerview;

/**
 * Wheel scrolled listener interface.
 * <p>
 * wheel view滚动结束监听接口
 * 开始和结束都有相应的方法
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     *
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     *
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
