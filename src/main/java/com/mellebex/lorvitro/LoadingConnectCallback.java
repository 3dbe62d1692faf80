/*
 * Receives BLE connection status on the startup loading screen, logs it and records it in the
 * connected flag of the BaseApplication singleton, like the cuff screen's connect callback.
 */
package com.mellebex.lorvitro;

import com.mellebex.lorvitro.base.BaseApplication;
import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.lorvitro.se.ConnectCallback;

class LoadingConnectCallback implements ConnectCallback {
    final LoadingActivity activity;

    LoadingConnectCallback(LoadingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void setConnectStatus(boolean status) {
        LorvitroLogUtil.i(activity.tag, "启动ConnectStatus:" + status);
        BaseApplication.getInstance().setConnected(status);
    }
}
