/*
 * A DialogTheme-styled dialog inflated from customs_dialog, with title, message text, a
 * phone-entry field and two Buttons. The constructor binds each child once, before any getter or
 * listener setter can be called. Callers cast the View-typed getters to reach the widgets, and
 * attach handlers for the two buttons through the setters. The setContentView overrides only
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
import android.widget.TextView;

import com.lannotix.antusedcar.R;

/**
 * 自定义对话框
 */
public class CustomDialogs extends Dialog {

	private TextView textView;
	private Button positionButton;
	private Button negativeButton;
	private TextView titleTextView;
	private EditText editphone;

	public CustomDialogs(Context context) {
		super(context, R.style.DialogTheme);
		setCustomDialogs();
	}

	/**
	 * Every id looked up here must exist in customs_dialog, or the field stays null and later
	 * calls on it fail.
	 */
	private void setCustomDialogs() {
		View mView = LayoutInflater.from(getContext()).inflate(
				R.layout.customs_dialog, null);
		titleTextView = (TextView) mView.findViewById(R.id.dialog_title);
		editphone = (EditText) mView.findViewById(R.id.dialog_phonenum);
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
	 * Only wires the click; the listener decides whether to dismiss.
	 */
	public void setOnPositiveListener(View.OnClickListener listener) {
		positionButton.setOnClickListener(listener);
	}

	public void setOnNegativeListener(View.OnClickListener listener) {
		negativeButton.setOnClickListener(listener);
	}
}
