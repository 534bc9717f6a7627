/*
 * Adds nothing to CustomDialog: its only constructor passes the context straight through.
 */
package com.lannotix.antusedcar.custom;

import android.content.Context;

/**
 * The profile screen's name for CustomDialog, the dialog with a phone number field (getEditphone)
 * and positive / negative controls.
 */
public class CustomDialogPhone extends CustomDialog {

	public CustomDialogPhone(Context context) {
		super(context);
	}
}
