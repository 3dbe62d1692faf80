/*
 * Opens the login screen when the header's login text is tapped; clicks on other view ids are
 * ignored.
 */
package com.mellebex.lorvitro.fragment;

import android.view.View;

import com.mellebex.lorvitro.LoginActivity;
import com.mellebex.lorvitro.R;

/**
 * 头部栏登录文本点击事件监听。
 */
class PersonalFragmentClickListener implements View.OnClickListener {

    final PersonalFragment fragment;

    PersonalFragmentClickListener(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txLogin:
                /**跳转至登录页*/
                fragment.toActivity(LoginActivity.class);
                break;
        }
    }
}
