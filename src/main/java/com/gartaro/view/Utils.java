/*
 * Converts dp to pixels with the display density, rounding half up.
 */
package com.gartaro.view;

import android.content.Context;

public class Utils {
    /**
     * dp 转像素，四舍五入。
     */
    public static int dipToPx(Context c, float dipValue) {
        return (int) (dipValue * c.getResources().getDisplayMetrics().density + 0.5f);
    }
}
