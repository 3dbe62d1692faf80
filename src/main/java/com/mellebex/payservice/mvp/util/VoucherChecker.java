/*
 * Checks a repair voucher number locally before submission, using a single eagerly created
 * instance. A match calls the callback synchronously, and anything else shows a warning dialog on
 * the given activity.
 */
package com.mellebex.payservice.mvp.util;

import android.app.Activity;

import com.mellebex.commonui.SweetAlert.SweetAlertDialog;

import java.util.regex.Pattern;

/**
 * 维修凭证号的本地校验：6 到 32 位字母或数字。不合格时提示并不回调。
 */
public class VoucherChecker {

    private static final VoucherChecker INSTANCE = new VoucherChecker();
    private static final Pattern VOUCHER = Pattern.compile("[A-Za-z0-9]{6,32}");

    public interface VoucherCheckCallback {
        void onVerified();
    }

    private VoucherChecker() {
    }

    public static VoucherChecker getInstance() {
        return INSTANCE;
    }

    public void check(Activity activity, String voucher, VoucherCheckCallback callback) {
        // matches() requires the whole string to fit the pattern. For example, "AB12CD" passes,
        // while "AB12C" (five characters) or "AB-123" shows the dialog.
        if (voucher != null && VOUCHER.matcher(voucher).matches()) {
            callback.onVerified();
        } else {
            new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("提示")
                    .setContentText("凭证号格式不正确，请核对后重新输入")
                    .setConfirmText("确定")
                    .show();
        }
    }
}
