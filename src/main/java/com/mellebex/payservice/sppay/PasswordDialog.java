/*
 * Wraps a PasswordView in a full-width, content-height, focusable popup. The setters forward to
 * that view: the amount text, the fee tip and the finish listener all go there, and clearInput
 * resets the entered digits.
 */
package com.mellebex.payservice.sppay;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 底部弹出的支付密码输入框：金额、服务费提示和六位密码键盘
 */
public class PasswordDialog extends PopupWindow {

    private final PasswordView passwordView;

    public PasswordDialog(Activity activity) {
        super(activity);
        passwordView = new PasswordView(activity);
        setContentView(passwordView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes input focus; PopupWindow dismisses on outside touch or back
        // only when a background drawable is also set, as the next line does.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        // The tip row starts hidden; in this class only setFeeTip shows it.
        passwordView.showTip(false, "");
        // The cancel icon only dismisses the popup and sends no listener callback.
        passwordView.getImgCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setAmount(String amount) {
        passwordView.getTvAmount().setText(amount);
    }

    public void setFeeTip(String tip) {
        passwordView.showTip(true, tip);
    }

    public void setPasswordInputListener(PasswordInputListener listener) {
        passwordView.setOnFinishInput(listener);
    }

    public void clearInput() {
        passwordView.clearInput();
    }
}
