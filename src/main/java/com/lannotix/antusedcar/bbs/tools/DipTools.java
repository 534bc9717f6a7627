/*
 * Converts dp to whole pixels by scaling with the display density and rounding: 11 dp at density
 * 1.5 gives 16.5 plus 0.5, truncated to 17.
 */
package com.lannotix.antusedcar.bbs.tools;

import android.content.Context;

/**
 * dp与像素的换算
 */
public class DipTools {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
