/*
 * Receives BLE connection status changes for the cuff screen, logs them and records them in the
 * connected flag of the BaseApplication singleton.
 */
package com.mellebex.lorvitro;

import com.mellebex.lorvitro.base.BaseApplication;
import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.lorvitro.se.ConnectCallback;

class ConnectStatusCallback implements ConnectCallback {
    final CuffActivity activity;

    ConnectStatusCallback(CuffActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void setConnectStatus(boolean status) {
        LorvitroLogUtil.i(activity.logTag, "status:" + status);
        BaseApplication.getInstance().setConnected(status);
    }
}
