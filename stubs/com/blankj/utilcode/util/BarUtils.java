/*
 * Stand-in for AndroidUtilCode's BarUtils.
 */
package com.blankj.utilcode.util;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

public final class BarUtils {

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : res.getDimensionPixelSize(id);
    }

    /**
     * Moves the view down by the status bar's height (once).
     */
    public static void addMarginTopEqualStatusBarHeight(View view) {
        Object tag = view.getTag(-123);
        if (Boolean.TRUE.equals(tag)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin += getStatusBarHeight();
        view.setLayoutParams(params);
        view.setTag(-123, true);
    }
}
