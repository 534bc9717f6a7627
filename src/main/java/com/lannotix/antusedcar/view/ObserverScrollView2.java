/*
 * Passes each scroll position change of a ScrollView to one listener, together with the old
 * position, so a screen can fade its title with the distance scrolled.
 */
package com.lannotix.antusedcar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports every change of its scroll position to a listener (title bars that
 * fade in as the page scrolls).
 */
public class ObserverScrollView2 extends ScrollView {

	public interface ScrollViewListener {
		void onScrollChanged(ObserverScrollView2 scrollView, int x, int y, int oldx, int oldy);
	}

	private ScrollViewListener scrollViewListener;

	public ObserverScrollView2(Context context) {
		super(context);
	}

	public ObserverScrollView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		// The super call runs first, so the view's own state is updated before the listener hears
		// of the change; with no listener set, nothing more happens.
		super.onScrollChanged(x, y, oldx, oldy);
		if (scrollViewListener != null) {
			scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
		}
	}
}
