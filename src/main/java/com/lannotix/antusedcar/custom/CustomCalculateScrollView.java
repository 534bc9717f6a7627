/*
 * A ScrollView that reports its vertical offset to one listener during touches and while it keeps
 * moving after the finger lifts. Each touch event reports the offset at once. On ACTION_UP a
 * delayed message starts a loop that re-posts itself every 5 ms while the offset keeps changing.
 * lastScrollY is the state shared by the touch path and the polling loop.
 */
package com.lannotix.antusedcar.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomCalculateScrollView extends ScrollView {

	private int lastScrollY;
	private OnScrollListener onScrollListener;

	public interface OnScrollListener {
		public void onScroll(int scrollY);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	public CustomCalculateScrollView(Context context) {
		super(context, null);
	}

	public CustomCalculateScrollView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public CustomCalculateScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	// Keeps polling the scroll position until it stops changing, reporting each value
	@SuppressLint("HandlerLeak") private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int scrollY = CustomCalculateScrollView.this.getScrollY();
			// Each pass reports, including the one where the offset has stopped: from 300, reads
			// of 340 then 340 re-post once, report 340 twice, then end the loop.
			if (lastScrollY != scrollY) {
				lastScrollY = scrollY;
				handler.sendMessageDelayed(handler.obtainMessage(), 5);
			}
			if (onScrollListener != null) {
				onScrollListener.onScroll(scrollY);
			}
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (onScrollListener != null) {
			lastScrollY = this.getScrollY();
			onScrollListener.onScroll(lastScrollY);
		}
		switch (ev.getAction()) {

		case MotionEvent.ACTION_UP:
			// Polling starts 20 ms after lift-off; its first read compares against lastScrollY,
			// which the block above refreshed only when a listener is set.
			handler.sendMessageDelayed(handler.obtainMessage(), 20);
			break;
		}
		return super.onTouchEvent(ev);
	}

}
