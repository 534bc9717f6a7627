/*
 * Builds a dialog under the DialogTheme style from the custom_dialog layout, and exposes its
 * title, message and phone-entry views and click hooks for its two controls. The constructor
 * inflates the layout and caches every child before any getter or setter runs. Getters return
 * plain View, so callers cast to the widget type they need. The setContentView overrides only
 * delegate to Dialog.
 */
package com.lannotix.antusedcar.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannotix.antusedcar.R;

public class CustomDialog extends Dialog {

	private TextView textView;
	private Button positionButton;
	private LinearLayout negativeButton;
	private TextView titleTextView;
	private EditText editphone;

	public CustomDialog(Context context) {
		super(context, R.style.DialogTheme);
		setCustomDialog();
	}

	/**
	 * Uses super.setContentView so the cached fields and the shown view come from the same
	 * inflated tree.
	 */
	private void setCustomDialog() {
		View mView = LayoutInflater.from(getContext()).inflate(
				R.layout.custom_dialog, null);
		titleTextView = (TextView) mView.findViewById(R.id.dialog_title);
		editphone = (EditText) mView.findViewById(R.id.dialog_phonenum);
		positionButton = (Button) mView.findViewById(R.id.positive_button);
		// The negative control is a LinearLayout, so a click anywhere on that row fires the
		// negative listener.
		negativeButton = (LinearLayout) mView
				.findViewById(R.id.nagetive_button);
		textView = (TextView) mView.findViewById(R.id.dialog_text);
		super.setContentView(mView);
	}

	public View gettextView() {
		return textView;
	}

	public View gettitleTextView() {
		return titleTextView;
	}

	public View getEditphone() {
		return editphone;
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

	/**
	 * Only attaches the listener; dismissing the dialog is left to the listener itself.
	 */
	public void setOnPositiveListener(View.OnClickListener listener) {
		positionButton.setOnClickListener(listener);
	}

	public void setOnNegativeListener(View.OnClickListener listener) {
		negativeButton.setOnClickListener(listener);
	}
}
