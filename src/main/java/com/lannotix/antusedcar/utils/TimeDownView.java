/*
 * Adds nothing to TimeTextView; it lets layouts use the count-down under this name with or without
 * attributes.
 */
package com.lannotix.antusedcar.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The auction lists' name for the count-down TimeTextView.
 */
public class TimeDownView extends TimeTextView {

	public TimeDownView(Context context) {
		super(context);
	}

	public TimeDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
