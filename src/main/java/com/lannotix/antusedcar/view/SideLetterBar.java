/*
 * Lets the brand list listen to SideBar's letter touches through its own listener type, which
 * receives the touched letter unchanged.
 */
package com.lannotix.antusedcar.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lannotix.antusedcar.activity.location.SideBar;

/**
 * The auction brand list's name for SideBar: the A-Z index, here with its letter listener
 * called OnLetterChangedListener.
 */
public class SideLetterBar extends SideBar {

	public interface OnLetterChangedListener {
		void onLetterChanged(String letter);
	}

	public SideLetterBar(Context context) {
		super(context);
	}

	public SideLetterBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The listener must not be null, because the wrapper calls it on every letter touched; each
	 * call sets a new wrapper on the SideBar.
	 */
	public void setOnLetterChangedListener(final OnLetterChangedListener listener) {
		setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String letter) {
				listener.onLetterChanged(letter);
			}
		});
	}
}
