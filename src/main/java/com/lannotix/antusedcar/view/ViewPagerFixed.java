/*
 * Wraps ViewPager's touch handling so that an IllegalArgumentException thrown while it follows a
 * touch is swallowed instead of crashing the screen.
 */
package com.lannotix.antusedcar.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The photo viewer's ViewPager: a touch that the pager cannot follow (a second finger lifted
 * while zooming throws IllegalArgumentException "pointerIndex out of range") is dropped instead
 * of ending the screen.
 */
public class ViewPagerFixed extends ViewPager {

	public ViewPagerFixed(Context context) {
		super(context);
	}

	public ViewPagerFixed(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			return super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// false reports the event as not handled; the pager keeps working with the touches
			// that follow.
			return false;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
