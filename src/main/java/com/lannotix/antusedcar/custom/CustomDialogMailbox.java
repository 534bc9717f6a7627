/*
 * A DialogTheme-styled dialog inflated from custom_dialog_youxiang, with a title, one name-entry
 * field and two Buttons. The constructor caches these children once. Callers read the title, the
 * entry field and the positive button through View-typed getters, and attach click handling with
 * the two listener setters. The negative button is reachable only through its setter. The
 * setContentView overrides just delegate to Dialog.
 */
package com.lannotix.antusedcar.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lannotix.antusedcar.R;

/**
 * 自定义对话框
 */
public class CustomDialogMailbox extends Dialog {

	private Button positionButton;
	private Button negativeButton;
	private TextView titleTextView;
	private EditText editname;

	public CustomDialogMailbox(Context context) {
		super(context, R.style.DialogTheme);
		setCustomDialog();
	}

	/**
	 * Fields are bound to this one inflated tree, so replacing the content later would leave the
	 * getters pointing at views that are no longer shown.
	 */
	private void setCustomDialog() {
		View mView = LayoutInflater.from(getContext()).inflate(
				R.layout.custom_dialog_youxiang, null);
		titleTextView = (TextView) mView.findViewById(R.id.dialog_title);
		editname = (EditText) mView.findViewById(R.id.dialog_name);
		positionButton = (Button) mView.findViewById(R.id.positive_button);
		negativeButton = (Button) mView.findViewById(R.id.nagetive_button);

		super.setContentView(mView);
	}

	public View getTitle() {
		return titleTextView;
	}

	public View getPositiveButton() {
		return positionButton;
	}

	public View getEditname() {
		return editname;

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
	 * Setting a listener again replaces the earlier one, since a view holds a single click
	 * listener.
	 */
	public void setOnPositiveListener(View.OnClickListener listener) {
		positionButton.setOnClickListener(listener);
	}

	public void setOnNegativeListener(View.OnClickListener listener) {
		negativeButton.setOnClickListener(listener);
	}
}
