/*
 * Adds no behaviour to EditText: it only declares the two constructors and passes their arguments
 * straight through.
 */
package com.lannotix.antusedcar.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The search box of the list screens: an EditText whose editor action (send / Enter) starts the
 * search and whose text is the search word.
 */
public class CustomSearchBar extends EditText {

	public CustomSearchBar(Context context) {
		super(context);
	}

	public CustomSearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
