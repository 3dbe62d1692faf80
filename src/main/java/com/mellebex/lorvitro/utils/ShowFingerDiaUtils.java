/*
 * Wraps one dialog built from the dialog_show_finger layout, which showDialog and dismiss show and
 * hide. The dialog cannot be cancelled by the user, so the cancel view is the only way out; it
 * closes the dialog and then calls listener.cancel.
 */
package com.mellebex.lorvitro.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.mellebex.lorvitro.launcher.R;

/**
 * 指纹验证提示框：验证进行中显示，点取消关闭并通知调用方取消验证
 */
public class ShowFingerDiaUtils {

    public interface FingerListener {
        void cancel();
    }

    private final Dialog dialog;

    public ShowFingerDiaUtils(Activity activity, final FingerListener listener) {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_show_finger);
        // The back button and outside touches do not close it.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.tv_finger_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs.
                dialog.dismiss();
                listener.cancel();
            }
        });
    }

    public void showDialog() {
        dialog.show();
    }

    public void dismiss() {
        // The isShowing check lets dismiss be called when the dialog is already closed.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
