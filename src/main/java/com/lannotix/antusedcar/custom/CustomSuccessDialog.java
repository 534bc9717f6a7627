/*
 * A plain Dialog subclass whose constructors pass straight through, with the default or a given
 * theme.
 */
package com.lannotix.antusedcar.custom;

import android.app.Dialog;
import android.content.Context;

public class CustomSuccessDialog extends Dialog {

	public CustomSuccessDialog(Context context) {
		super(context);
	}

	public CustomSuccessDialog(Context context, int theme) {
		super(context, theme);
	}

}
