/*
 * Highlights the login field that has focus: the views tied to the focused field take mainColor
 * and revert to hintColor when focus leaves.
 */
package com.mellebex.lorvitro;

import android.view.View;

class LoginFocusChangeListener implements View.OnFocusChangeListener {
    final LoginActivity activity;

    LoginFocusChangeListener(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            // The number field recolors the tipView text and the divider background.
            case R.id.loginNumberEt:
                if (hasFocus) {
                    activity.tipView.setTextColor(activity.mainColor);
                    activity.divider.setBackgroundColor(activity.mainColor);
                } else {
                    activity.tipView.setTextColor(activity.hintColor);
                    activity.divider.setBackgroundColor(activity.hintColor);
                }
                break;

            // The password field recolors the errorView text and the loadingView background in the
            // same way.
            case R.id.loginPasswordEt:
                if (hasFocus) {
                    activity.errorView.setTextColor(activity.mainColor);
                    activity.loadingView.setBackgroundColor(activity.mainColor);
                } else {
                    activity.errorView.setTextColor(activity.hintColor);
                    activity.loadingView.setBackgroundColor(activity.hintColor);
                }
                break;
            // Focus changes on any other view are ignored.
            default:
                break;
        }
    }
}
