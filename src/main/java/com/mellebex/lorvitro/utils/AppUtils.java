/*
 * Extends the common AppUtils so callers reach its amount helpers through this class. It adds
 * package-manager checks, a password rule and a soft-keyboard helper.
 */
package com.mellebex.lorvitro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * App 相关工具类：金额换算沿用 common 的 AppUtils，另加应用安装、调试包、密码规则和软键盘
 */
public class AppUtils extends com.mellebex.common.utils.AppUtils {

    /**
     * 检查某应用是否已安装
     */
    public static boolean checkAppInstalled(Context context, String pkgName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, so
            // the exception is the answer.
            context.getPackageManager().getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 检查微信是否已安装
     */
    public static boolean checkWeiXinInstalled(Context context) {
        // Uses the same lookup with a fixed package name.
        return checkAppInstalled(context, "com.tencent.mm");
    }

    /**
     * 是否为 debug 包
     */
    public static boolean isApkInDebug(Context context) {
        // Reads the debuggable bit from the running app's manifest flags, not from build
        // constants.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 登录密码规则：6-16 位，须同时含字母和数字
     */
    public static boolean isPassword(String pwd) {
        // The lookaheads require at least one digit and one letter; the character class limits the
        // whole string to 6 to 16 ASCII letters and digits. For example, "abc123" passes, while
        // "abcdef" and "123456" fail.
        return pwd != null && pwd.matches("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,16}$");
    }

    /**
     * 让输入框获得焦点并弹出软键盘
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        // Focusability is forced first so that requestFocus can succeed on a field that was not
        // focusable.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // The window mode asks for the keyboard when the window gains focus; showSoftInput asks
        // for it on the field that already has focus.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null; then only the window mode applies.
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
