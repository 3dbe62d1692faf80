/*
 * Stand-in for AndroidUtilCode's SizeUtils.
 */
package com.blankj.utilcode.util;

public final class SizeUtils {

    public static int dp2px(float dpValue) {
        float scale = Utils.getApp().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
