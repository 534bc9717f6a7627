/*
 * Watches its own text and, after every change, calls the listener when the text is exactly LENGTH
 * characters long.
 */
package com.lannotix.antusedcar.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A password field that tells its listener the password once all its digits are typed.
 */
public class CustomEdittext extends EditText {

	/** Digits of a password. */
	private static final int LENGTH = 6;

	public interface OnInputFinishListener {
		void onInputFinish(String password);
	}

	public CustomEdittext(Context context) {
		super(context);
	}

	public CustomEdittext(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Each call adds another watcher instead of replacing one, so every listener set this way
	 * keeps being told.
	 */
	public void setOnInputFinishListener(final OnInputFinishListener listener) {
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only an exact length fires: typing the sixth character fires once, a seventh
				// does not, and deleting back to six fires again.
				if (s.length() == LENGTH) {
					listener.onInputFinish(s.toString());
				}
			}
		});
	}
}
