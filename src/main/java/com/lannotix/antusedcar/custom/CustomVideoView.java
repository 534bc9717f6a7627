/*
 * Ignores the video's own size when measuring and takes whatever size the parent's specs allow.
 */
package com.lannotix.antusedcar.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that fills all the room its parent gives it (the full-screen player), whatever the
 * video's own size.
 */
public class CustomVideoView extends VideoView {

	public CustomVideoView(Context context) {
		super(context);
	}

	public CustomVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize(0, spec) gives the spec's size under AT_MOST or EXACTLY and 0 under
		// UNSPECIFIED, so an unbounded parent leaves the view with zero size.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
	}
}
