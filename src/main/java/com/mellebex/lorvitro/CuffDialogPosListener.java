/*
 * Confirm button of the search result dialog: stops the running scan, then closes the dialog,
 * leaving cachedList and tempList as they are.
 */
package com.mellebex.lorvitro;

import android.view.View;

import com.mellebex.lorvitro.dialog.CustomAlertDialog;

/**
 * 搜索结果框的确定：停止扫描并关闭结果框。
 */
class CuffDialogPosListener implements CustomAlertDialog.OnPosButtonListener {
    final CuffActivity activity;

    CuffDialogPosListener(CuffActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPosButtonClick(View view) {
        activity.bleConnectManager.stopScan();
        activity.dismissAlertDialog();
    }
}
