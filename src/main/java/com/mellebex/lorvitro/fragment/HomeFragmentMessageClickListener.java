/*
 * Opens the message screen when the top-right message icon is tapped, but only for a logged-in
 * user; otherwise it shows login dialog 72 and stops. Clicks on any other view id are ignored.
 */
package com.mellebex.lorvitro.fragment;

import android.view.View;

import com.mellebex.lorvitro.MessageActivity;
import com.mellebex.lorvitro.R;
import com.mellebex.lorvitro.base.BaseApplication;

/**
 * 右上角图标点击事件监听。
 */
class HomeFragmentMessageClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    HomeFragmentMessageClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_message_black:
                if (!BaseApplication.getInstance().isLogin()) {
                    fragment.showAlertDialog(72, "提示", "登录", "取消",
                            "该功能需要登录才能使用,是否登录?");
                    return;
                }
                fragment.toActivity(MessageActivity.class);
                break;
        }
    }
}
