/*
 * Validates the password reset form on a button click. When the phone number, the new password and
 * the confirmation all pass, it moves to the verify-code screen with them in a bundle.
 */
package com.mellebex.lorvitro;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mellebex.lorvitro.util.CommonUtil;

class PasswordResetClickListener implements View.OnClickListener {
    final PasswordResetActivity activity;

    PasswordResetClickListener(PasswordResetActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // All three inputs are read on every click, before the id check, and mdn and password are
        // stored on the activity.
        activity.mdn = activity.mdnInput.getText().toString();
        activity.password = activity.passwordInput.getText().toString();
        String confirmPassword = activity.confirmPasswordInput.getText().toString();
        switch (v.getId()) {
            case R.id.btn_reset_password:
                // 重置密码
                if (!TextUtils.isEmpty(activity.mdn) && CommonUtil.isMobileNO(activity.mdn)) {
                    if (!TextUtils.isEmpty(activity.password)
                            && CommonUtil.isPwdNO(activity.password)) {
                        // The confirmation must be non-empty and exactly equal to the password,
                        // with case and whitespace counting.
                        if (!TextUtils.isEmpty(confirmPassword)
                                && confirmPassword.equals(activity.password)) {
                            // 跳转到验证码页面
                            bundle.putString("phoneNo", activity.mdn);
                            bundle.putString("password", activity.password);
                            // The bundle carries type 2 to VerifyCodeActivity along with phoneNo
                            // and password.
                            bundle.putInt("type", 2);
                            activity.setBundle(bundle);
                            activity.toActivity(VerifyCodeActivity.class);
                            activity.finish();
                        } else {
                            activity.showToast("两次密码输入不一致,请重新输入");
                        }
                    } else {
                        activity.showToast("密码要求为6-16位数字和字母");
                    }
                } else {
                    activity.showToast("请输入正确的手机号");
                }
                break;
            // Clicks from other views still read the inputs but do nothing else.
            default:
                break;
        }
    }
}
