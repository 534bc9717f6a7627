/*
 * Adds nothing to TimeTextView; it lets layouts use the count-down under this name with or without
 * attributes.
 */
package com.lannotix.antusedcar.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The home page auction list's name for the count-down TimeTextView.
 */
public class IndexTimeDownView extends TimeTextView {

	public IndexTimeDownView(Context context) {
		super(context);
	}

	public IndexTimeDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
