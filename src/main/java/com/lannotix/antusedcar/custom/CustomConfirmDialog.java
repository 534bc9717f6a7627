/*
 * Inflates custom_confirm_dialog once in the constructor, keeps its message text and button, and
 * hands them out typed as plain Views, so callers cast them to set text or visibility.
 */
package com.lannotix.antusedcar.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lannotix.antusedcar.R;

/**
 * Dialog from custom_confirm_dialog: a message and one confirm button. Callers set the message,
 * and hide the button while the dialog stands for an upload in progress.
 */
public class CustomConfirmDialog extends Dialog {
	private TextView messageTextView;
	private Button positionButton;

	public CustomConfirmDialog(Context context) {
		super(context, R.style.DialogTheme);
		View mView = LayoutInflater.from(getContext()).inflate(
				R.layout.custom_confirm_dialog, null);
		messageTextView = (TextView) mView.findViewById(R.id.confirm_dialog_message);
		positionButton = (Button) mView.findViewById(R.id.confirm_dialog_button);
		super.setContentView(mView);
	}

	public View getMessage() {
		return messageTextView;
	}

	public View getbutton() {
		return positionButton;
	}

	/**
	 * The button has no click handler until this is called, and nothing here dismisses the dialog,
	 * so the listener must close it; a later call replaces the earlier listener.
	 */
	public void setOnPositiveListener(View.OnClickListener listener) {
		positionButton.setOnClickListener(listener);
	}
}
