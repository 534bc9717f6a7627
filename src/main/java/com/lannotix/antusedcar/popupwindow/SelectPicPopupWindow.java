/*
 * Shows a full-screen dimmed menu for taking or choosing a photo. The camera and album rows call
 * the caller's listener directly, which then decides whether to dismiss; cancel and a tap on the
 * dimmed area above the menu close the window here.
 */
package com.lannotix.antusedcar.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.lannotix.antusedcar.R;

/**
 * The photo source menu from item_popupwindows: camera (item_popupwindows_camera) and album
 * (item_popupwindows_Photo) go to the caller's listener, cancel or a touch above the menu closes it.
 */
public class SelectPicPopupWindow extends PopupWindow {

	public SelectPicPopupWindow(Activity context, OnClickListener itemsOnclick) {
		super(context);
		final View menuView = LayoutInflater.from(context).inflate(R.layout.item_popupwindows, null);
		menuView.findViewById(R.id.item_popupwindows_camera).setOnClickListener(itemsOnclick);
		menuView.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(itemsOnclick);
		menuView.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		// Returning true consumes every touch on the backdrop, so nothing behind the window gets
		// it; only a finger lifted above the menu's top edge closes it.
		menuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP
						&& event.getY() < menuView.findViewById(R.id.ll_popup).getTop()) {
					dismiss();
				}
				return true;
			}
		});
		setContentView(menuView);
		setWidth(LayoutParams.MATCH_PARENT);
		// Full height makes the dim background cover the screen, so taps above the menu land on
		// menuView.
		setHeight(LayoutParams.MATCH_PARENT);
		// Focusable lets the window take touches and the back key.
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0xB0000000));
	}
}
