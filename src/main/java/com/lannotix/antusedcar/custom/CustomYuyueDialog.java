/*
 * A DialogTheme-styled dialog inflated from custom_yuyue_dialog, with a title, a phone text, an
 * image, a hideable layout, a positive Button and a LinearLayout acting as the negative control.
 * The constructor caches each child once. Callers get every one of these through View-typed
 * getters to change text, image or visibility. Click handling goes through the two listener
 * setters.
 */
package com.lannotix.antusedcar.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannotix.antusedcar.R;

public class CustomYuyueDialog extends Dialog {
	private Button positionButton;
	private LinearLayout negativeButton;
	private TextView titleTextView;
	private TextView textphone;
	private ImageView imageView;
	private LinearLayout yincangLayout;
	public CustomYuyueDialog(Context context) {
		super(context, R.style.DialogTheme);
		setCustomDialog();
	}
	private void setCustomDialog() {
		View mView = LayoutInflater.from(getContext()).inflate(
				R.layout.custom_yuyue_dialog, null);
		titleTextView = (TextView) mView.findViewById(R.id.dialog_title);
		// The phone text is a plain TextView found under dialog_name, so it displays a value
		// rather than taking input.
		textphone = (TextView) mView.findViewById(R.id.dialog_name);
		positionButton = (Button) mView.findViewById(R.id.positive_button);
		negativeButton = (LinearLayout) mView
				.findViewById(R.id.nagetive_button);
		imageView= (ImageView) mView.findViewById(R.id.dialog_image);
		yincangLayout = (LinearLayout) mView.findViewById(R.id.yincang_layout);
		super.setContentView(mView);
	}
	public View getpositionButton() {
		return positionButton;
	}
	public View getTextphone(){
		return textphone;
	}
	public View getTitle(){
		return titleTextView;
	}
	public View getImage(){
		return imageView;
		
	}
	/**
	 * Returns the same LinearLayout that setOnNegativeListener wires, so changes made through
	 * either act on one view.
	 */
	public View getLayout(){
		return negativeButton;
	}
	/**
	 * Exposed so callers can show or hide this section, for example with setVisibility.
	 */
	public View getYincang(){
		return yincangLayout;
	}
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
	}

	public void setOnPositiveListener(View.OnClickListener listener) {
		positionButton.setOnClickListener(listener);
	}

	public void setOnNegativeListener(View.OnClickListener listener) {
		negativeButton.setOnClickListener(listener);
	}
}
