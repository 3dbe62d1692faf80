/*
 * Shows the given message as a short Android toast in the given context.
 */
package com.mellebex.lorvitro.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示工具类
 */
public class ToastUtils {

    public static void showShort1(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
