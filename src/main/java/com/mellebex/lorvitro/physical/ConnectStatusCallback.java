/*
 * Logs each connection state reported by the reader and stores it on the BaseApplication
 * singleton, where the flag is shared across activities.
 */
package com.mellebex.lorvitro.physical;

import com.mellebex.lorvitro.base.BaseApplication;
import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.lorvitro.se.ConnectCallback;

/**
 * 设备是否连接状态回调类.
 */
class ConnectStatusCallback implements ConnectCallback {
	final BindDeviceActivity activity;

	ConnectStatusCallback(BindDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void setConnectStatus(boolean connected) {
		LorvitroLogUtil.i(activity.tag, "status:" + connected);
		BaseApplication.getInstance().setConnected(connected);
	}
}
