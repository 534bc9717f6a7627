/*
 * Builds one ImageView that stretches its picture to fill its bounds (FIT_XY), hands the address
 * to the shared ImageLoader to fill it, and returns the view straight away.
 */
package com.lannotix.antusedcar.fragment.index.rollimage;

import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Makes the image views of the banner carousel (CycleViewPager): one for an image address.
 */
public class ViewFactory {

	public static ImageView getImageView(FragmentActivity context, Object url) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// String.valueOf accepts any object, so a null url becomes the text "null".
		ImageLoader.getInstance().displayImage(String.valueOf(url), imageView);
		return imageView;
	}
}
