/*
 * Starts a bracelet search. The state returned by initDevice chooses between a no-Bluetooth toast,
 * the enable-Bluetooth prompt, or a fresh scan.
 */
package com.mellebex.lorvitro;

import android.view.View;

import com.mellebex.lorvitro.ble.BleManager;
import com.mellebex.lorvitro.constant.AppConstants;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

/**
 * 搜索手环：蓝牙未开时请用户开启，开着时弹出搜索结果框并开始扫描。
 */
class SwitchCuffClickListener implements View.OnClickListener {
    final CuffActivity activity;

    SwitchCuffClickListener(CuffActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int state = activity.bleConnectManager.initDevice(activity.getApplicationContext());
        if (state == BleManager.BLE_NONE) {
            activity.showToast("您的手机不支持蓝牙功能");
        } else if (state == BleManager.BLE_NO_OPEN) {
            activity.showEnableBluetoothDialog();
        } else {
            LorvitroLogUtil.i(activity.logTag, "搜索手环");
            // Both lists are cleared together, so they stay index-aligned and the address check in
            // CuffBleScanCallback starts empty.
            activity.cachedList.clear();
            activity.tempList.clear();
            // The dialog is shown before the scan starts, so devices found early can already
            // update it.
            activity.showBleAlertDialog();
            activity.bleConnectManager.startScan(activity.bleScanCallback, AppConstants.OUTIME);
        }
    }
}
