/*
 * Adapts the dialog's PasswordInputListener to OnPasswordInputListener: onFinish passes the
 * password to com_input and onInputError calls com_nothings.
 */
package com.mellebex.payservice.sppay;

import android.app.Activity;

/**
 * 退款用的支付密码输入框，即 PasswordDialog，回调为 OnPasswordInputListener
 */
public class PayPasswordPopupWindow extends PasswordDialog {

    public PayPasswordPopupWindow(Activity activity) {
        super(activity);
    }

    /**
     * The listener must be non-null; it is dereferenced only when one of the callbacks fires.
     */
    public void setOnInputListener(final OnPasswordInputListener listener) {
        setPasswordInputListener(new PasswordInputListener() {
            @Override
            public void onFinish(String pwdString) {
                listener.com_input(pwdString);
            }

            @Override
            public void onInputError() {
                listener.com_nothings();
            }
        });
    }
}
