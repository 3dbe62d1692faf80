/*
 * Positive button of the enable-Bluetooth prompt: asks the system to turn Bluetooth on.
 */
package com.mellebex.lorvitro;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.mellebex.lorvitro.dialog.DialogUtil;

/**
 * 请系统开启蓝牙。
 */
class EnableBluetoothListener implements DialogUtil.onPositiveClickListener {
    final CuffActivity activity;

    EnableBluetoothListener(CuffActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPositiveButton() {
        // It is started with startActivity, so the user's choice is not reported back to this
        // activity.
        activity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
    }
}
