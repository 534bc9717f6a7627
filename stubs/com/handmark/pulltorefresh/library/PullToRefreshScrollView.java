/*
 * Stand-in for PullToRefreshScrollView of Android-PullToRefresh (com.handmark.pulltorefresh.library),
 * which no registry serves: PullToRefreshBase around a real ScrollView, which holds the view given
 * inside it in the layout.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context, attrs);
    }
}
