/*
 * Sets its layout and puts the given animation as the image's background in the constructor, then
 * starts the animation when the window gains focus and stops it when focus goes.
 */
package com.lannotix.antusedcar.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.lannotix.antusedcar.R;

/**
 * Waiting dialog under DialogTheme: custom_progress_dialog with the given frame animation
 * (R.anim.frame) running while it is shown.
 */
public class CustomProgressDialog extends Dialog {

	private final ImageView loadingImageView;

	public CustomProgressDialog(Context context, int animResId) {
		super(context, R.style.DialogTheme);
		setContentView(R.layout.custom_progress_dialog);
		loadingImageView = (ImageView) findViewById(R.id.loadingImageView);
		// animResId must name an animation-list drawable, because onWindowFocusChanged casts the
		// background to AnimationDrawable and would throw otherwise.
		loadingImageView.setBackgroundResource(animResId);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		AnimationDrawable animation = (AnimationDrawable) loadingImageView.getBackground();
		if (hasFocus) {
			animation.start();
		} else {
			animation.stop();
		}
	}
}
