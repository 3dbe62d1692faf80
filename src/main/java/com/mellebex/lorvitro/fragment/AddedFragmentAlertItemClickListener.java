/*
 * Routes taps on the centre-bar popup list by the id of the tapped entry in the fragment's
 * alertList. Id 0 opens the login screen with a "user" flag in the bundle, id 1 opens CuffActivity
 * only when the user is logged in, and any other id does nothing.
 */
package com.mellebex.lorvitro.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.mellebex.lorvitro.CuffActivity;
import com.mellebex.lorvitro.LoginActivity;
import com.mellebex.lorvitro.base.BaseApplication;

/**
 * 中心栏弹框的item点击事件监听。
 */
class AddedFragmentAlertItemClickListener implements AdapterView.OnItemClickListener {

    final AddedFragment fragment;

    AddedFragmentAlertItemClickListener(AddedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The branch depends on the entry's id, not its position, so reordering alertList does not
        // change which screen opens.
        if (fragment.alertList.get(position).getId() == 0) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("user", true);
            fragment.setBundle(bundle);
            fragment.toActivity(LoginActivity.class);
        } else if (fragment.alertList.get(position).getId() == 1) {
            if (!BaseApplication.getInstance().isLogin()) {
                fragment.showToast("请先登录");
            } else {
                fragment.toActivity(CuffActivity.class);
            }
        }
    }
}
