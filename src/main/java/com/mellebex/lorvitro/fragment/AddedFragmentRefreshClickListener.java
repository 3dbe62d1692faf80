/*
 * Reloads the added-applets list by calling fragment.loadAddedApplets whenever the refresh view is
 * clicked.
 */
package com.mellebex.lorvitro.fragment;

import android.view.View;

/**
 * 已添加界面刷新点击事件监听。
 */
class AddedFragmentRefreshClickListener implements View.OnClickListener {

    final AddedFragment fragment;

    AddedFragmentRefreshClickListener(AddedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadAddedApplets();
    }
}
