/*
 * A DialogTheme-styled input dialog inflated from custom_storetype_dialog, holding a title, a hint
 * text, one entry field and two Buttons. The constructor binds these once. Only the entry field is
 * exposed, so the title and hint keep whatever text the layout defines. Callers read the typed
 * value after casting and react through the two click setters.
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
public class CustomStoreTypeDialog extends Dialog {

	private Button positionButton;
	private Button negativeButton;
	private TextView titleTextView;
	private TextView textHintTextView;
	private EditText shuruType;

	public CustomStoreTypeDialog(Context context) {
		super(context, R.style.DialogTheme);
		setCustomDialog();
	}

	private void setCustomDialog() {
		View mView = LayoutInflater.from(getContext()).inflate(
				R.layout.custom_storetype_dialog, null);
		titleTextView = (TextView) mView.findViewById(R.id.dialog_title);
		// The entry field is found under the id dialog_num, and the hint text under dialog_name.
		shuruType = (EditText) mView.findViewById(R.id.dialog_num);
		textHintTextView = (TextView) mView.findViewById(R.id.dialog_name);
		positionButton = (Button) mView.findViewById(R.id.positive_button);
		negativeButton = (Button) mView.findViewById(R.id.nagetive_button);

		super.setContentView(mView);
	}

	public View getShuruType() {
		return shuruType;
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
	 * Calling this again replaces the earlier click listener.
	 */
	public void setOnPositiveListener(View.OnClickListener listener) {
		positionButton.setOnClickListener(listener);
	}

	public void setOnNegativeListener(View.OnClickListener listener) {
		negativeButton.setOnClickListener(listener);
	}
}
