/*
 * Builds a full-screen popup from the item_popupwindows_video layout, with a dimmed backdrop, a
 * camera button and a cancel button. The caller's click listener goes only on the camera button,
 * so the caller decides what that button does and whether to dismiss. Cancel dismisses the popup
 * itself. A touch listener on the whole content view closes the popup when a finger is lifted
 * above the ll_popups panel, so tapping the dimmed area closes it.
 */
package com.lannotix.antusedcar.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.lannotix.antusedcar.R;

@SuppressWarnings("deprecation")
public class SelectPVideoPopupWindow extends PopupWindow {
	private Button item_popupwindows_camera, item_popupwindows_cancel;
	private View menuview;

	public SelectPVideoPopupWindow(Activity context, OnClickListener itemsOnclick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		menuview = inflater.inflate(R.layout.item_popupwindows_video, null);
		item_popupwindows_camera = (Button) menuview.findViewById(R.id.item_popupwindows_cameras);
		item_popupwindows_cancel = (Button) menuview.findViewById(R.id.item_popupwindows_cancels);

		// 取消按钮
		item_popupwindows_cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// 销毁弹出框
				dismiss();
			}
		});

		// 设置按钮监听
		item_popupwindows_camera.setOnClickListener(itemsOnclick);

		// 设置SelectPVideoPopupWindow的View
		this.setContentView(menuview);
		// 设置SelectPVideoPopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置SelectPVideoPopupWindow弹出窗体的高
		this.setHeight(LayoutParams.FILL_PARENT);
		// 设置SelectPVideoPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		// 设置SelectPVideoPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		menuview.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// A touch is compared with the top edge of ll_popups. For example, with that edge
				// at 900, lifting at y 400 dismisses the popup, while lifting at y 1000 does not.
				int height = menuview.findViewById(R.id.ll_popups).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every touch, including the down event. Without that, the
				// later up event would not be delivered to this listener.
				return true;
			}
		});

	}

}
