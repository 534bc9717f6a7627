package com.lannotix.antusedcar.popupwindow;

import android.widget.PopupWindow;

/**
 * The insurance pop-up of MakeMoneyActivity, which declares a field of this type and never
 * creates one.
 */
public class QiangXianPopupWindow extends PopupWindow {
}
