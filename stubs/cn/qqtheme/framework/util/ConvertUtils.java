/*
 * Stand-in for AndroidPicker's ConvertUtils.
 */
package cn.qqtheme.framework.util;

import android.content.Context;

public class ConvertUtils {

    /**
     * dp as pixels.
     */
    public static int toPx(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
