/*
 * Adds nothing to CustomGridView; both constructors pass straight through, so layouts can inflate
 * it by this name with or without attributes.
 */
package com.lannotix.antusedcar.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lannotix.antusedcar.custom.CustomGridView;

/**
 * The photo grids' name for CustomGridView: a grid that shows all its rows, without scrolling.
 */
public class NoScrollGridView extends CustomGridView {

	public NoScrollGridView(Context context) {
		super(context);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
