/*
 * A DialogTheme-styled two-button dialog inflated from custom_miaosha_dialog, with a title and a
 * message view and no entry field. The constructor caches the children once. Callers can reach the
 * title, the message and the positive button directly. The negative button is reached only through
 * its listener setter. The setContentView overrides just delegate to Dialog.
 */
package com.lannotix.antusedcar.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lannotix.antusedcar.R;

public class CustomMiaoshaDialog extends Dialog {

	private TextView textView;
	private Button positionButton;
	private Button negativeButton;
	private TextView titleTextView;

	public CustomMiaoshaDialog (Context context) {
		super(context, R.style.DialogTheme);
		setCustomDialog();
	}

	/**
	 * The tree is inflated without a parent and set as content through super, so the cached fields
	 * match what the dialog shows.
	 */
	private void setCustomDialog() {
		View mView = LayoutInflater.from(getContext()).inflate(
				R.layout.custom_miaosha_dialog, null);
		titleTextView = (TextView) mView.findViewById(R.id.dialog_title);
		positionButton = (Button) mView.findViewById(R.id.positive_button);
		negativeButton = (Button) mView.findViewById(R.id.nagetive_button);
		textView = (TextView) mView.findViewById(R.id.dialog_text);
		super.setContentView(mView);
	}

	public View gettextView() {
		return textView;
	}

	public View gettitleTextView() {
		return titleTextView;
	}
	/**
	 * Returned as View so callers can change its text or visibility after casting.
	 */
	public View getPositiveButton() {
		return positionButton;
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
