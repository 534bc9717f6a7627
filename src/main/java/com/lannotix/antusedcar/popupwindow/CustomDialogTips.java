/*
 * Builds a one-button notice dialog: Builder collects the title and message, and create() inflates
 * a fresh view, fills it and returns a new dialog that is not yet shown.
 */
package com.lannotix.antusedcar.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lannotix.antusedcar.R;

/**
 * A notice dialog from custom_dialog_tips: a title, a message and a button that closes it. Made
 * through Builder: new Builder(context).setTitle(..).setMessage(..).create().show().
 */
public class CustomDialogTips extends Dialog {

	public CustomDialogTips(Context context) {
		// The window look comes from the DialogTheme style.
		super(context, R.style.DialogTheme);
	}

	public static class Builder {
		private final Context context;
		private String title;
		private String message;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Each call makes a new dialog and view from the values set so far; a title or message
		 * never set gives an empty TextView.
		 */
		public CustomDialogTips create() {
			final CustomDialogTips dialog = new CustomDialogTips(context);
			View view = LayoutInflater.from(context).inflate(R.layout.custom_dialog_tips, null);
			((TextView) view.findViewById(R.id.tips_title)).setText(title);
			((TextView) view.findViewById(R.id.tips_message)).setText(message);
			view.findViewById(R.id.tips_button).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The button closes the very dialog this call returned.
					dialog.dismiss();
				}
			});
			dialog.setContentView(view);
			return dialog;
		}
	}
}
