/*
 * Inflates custom_longclick_dialog once and keeps its delete, cover and cancel buttons; each
 * setter attaches the caller's listener to one button and replaces any listener set before.
 */
package com.lannotix.antusedcar.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.lannotix.antusedcar.R;

/**
 * Dialog from custom_longclick_dialog, shown on a long press of a photo: delete it (positive),
 * make it the cover, or cancel (negative). The dialog closes only when a listener dismisses it.
 */
public class CustomLongClickDialog extends Dialog {
	/**
	 * positionButton is the delete button (longclick_delete); a button without a listener does
	 * nothing when tapped.
	 */
	private Button positionButton;
	private Button coverButton;
	private Button negativeButton;

	public CustomLongClickDialog(Context context) {
		super(context, R.style.DialogTheme);
		View mView = LayoutInflater.from(getContext()).inflate(
				R.layout.custom_longclick_dialog, null);
		positionButton = (Button) mView.findViewById(R.id.longclick_delete);
		coverButton = (Button) mView.findViewById(R.id.longclick_cover);
		negativeButton = (Button) mView.findViewById(R.id.longclick_cancel);
		super.setContentView(mView);
	}

	public void setOnPositiveListener(View.OnClickListener listener) {
		positionButton.setOnClickListener(listener);
	}

	/**
	 * The cover button is wired apart from delete, so a caller may set either or both.
	 */
	public void setOnCoverPositiveListener(View.OnClickListener listener) {
		coverButton.setOnClickListener(listener);
	}

	public void setOnNegativeListener(View.OnClickListener listener) {
		negativeButton.setOnClickListener(listener);
	}
}
