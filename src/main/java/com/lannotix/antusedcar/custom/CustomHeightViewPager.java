/*
 * Keeps page views in a SparseArray keyed by position and, when measured, sizes itself to the page
 * at the last position passed to resetHeight, starting at 0; a page counts only once it is
 * registered.
 */
package com.lannotix.antusedcar.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

/**
 * A ViewPager as tall as the page shown: each page's view is registered with its position, and
 * resetHeight(position) re-measures the pager to that page's full height.
 */
public class CustomHeightViewPager extends ViewPager {

	private final SparseArray<View> pages = new SparseArray<View>();
	private int current;

	public CustomHeightViewPager(Context context) {
		super(context);
	}

	public CustomHeightViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setObjectForPosition(View view, int position) {
		pages.put(position, view);
	}

	public void resetHeight(int position) {
		current = position;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		View page = pages.get(current);
		// With no view registered for current, the parent's own height spec is used unchanged.
		if (page != null) {
			// Measuring with no height limit gives the page's full content height, which then
			// becomes the pager's exact height.
			page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(page.getMeasuredHeight(), MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
