/*
 * A DialogTheme-styled password-entry dialog inflated from custom_dialog_password, exposing its
 * title, message text and entry field and hooks for two controls. The constructor caches each
 * child once, so getters and setters always act on that first tree. The entry field is found under
 * the id dialog_phonenum in this layout, so the layout must define that id for getEditpwd to
 * return a view. Getters return plain View, so callers must cast.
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

public class CustomDialogPassWord extends Dialog {

	private TextView textView;
	private Button positionButton;
	private LinearLayout negativeButton;
	private TextView titleTextView;
	private EditText editpwd;

	public CustomDialogPassWord(Context context) {
		super(context, R.style.DialogTheme);
		setCustomDialog();
	}

	private void setCustomDialog() {
		View mView = LayoutInflater.from(getContext()).inflate(
				R.layout.custom_dialog_password, null);
		titleTextView = (TextView) mView.findViewById(R.id.dialog_title);
		// The lookup id is dialog_phonenum even though the field holds the password entry; the
		// layout must use the same id.
		editpwd = (EditText) mView.findViewById(R.id.dialog_phonenum);
		positionButton = (Button) mView.findViewById(R.id.positive_button);
		// A LinearLayout acts as the negative control, so its whole area is clickable.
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

	public View getEditpwd() {
		return editpwd;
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

	/**
	 * Replaces any listener set earlier on the negative row.
	 */
	public void setOnNegativeListener(View.OnClickListener listener) {
		negativeButton.setOnClickListener(listener);
	}
}
