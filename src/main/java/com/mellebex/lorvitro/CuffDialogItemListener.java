/*
 * Handles a tap on a bracelet in the search result dialog: scanning stops, the dialog closes, and
 * the tapped device is bound while a progress dialog shows.
 */
package com.mellebex.lorvitro;

import android.view.View;

import com.mellebex.lorvitro.bean.DeviceInfo;
import com.mellebex.lorvitro.dialog.CustomAlertDialog;

/**
 * 在搜索结果框里选了一个手环：停止扫描，关闭结果框，绑定它。
 */
class CuffDialogItemListener implements CustomAlertDialog.OnItemListener {
    final CuffActivity activity;

    CuffDialogItemListener(CuffActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int which) {
        activity.bleConnectManager.stopScan();
        activity.dismissAlertDialog();
        // which is a row of the tempList shown in the dialog; tempList is filled in step with
        // cachedList, so the same index gives the device.
        activity.selectedDevice = (DeviceInfo) activity.cachedList.get(which);
        activity.showProgressDialog("正在绑定...");
        activity.bindDevice(activity.selectedDevice);
    }
}
