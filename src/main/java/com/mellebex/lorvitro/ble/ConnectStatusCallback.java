/*
 * Receives connection state changes from the reader and copies each into BaseApplication's
 * connected flag. ReconnectTask checks that flag to decide whether a reopen is needed.
 */
package com.mellebex.lorvitro.ble;

import com.mellebex.lorvitro.base.BaseApplication;
import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.lorvitro.se.ConnectCallback;

/**
 * 设置连接状态
 * 
 */
class ConnectStatusCallback implements ConnectCallback {
	final ReconnectTask reconnectTask;

	ConnectStatusCallback(ReconnectTask reconnectTask) {
		this.reconnectTask = reconnectTask;
	}

	@Override
	public void setConnectStatus(boolean isConnected) {
		LorvitroLogUtil.i(ScanDeviceUtil.TAG, "ScanDeviceUtil--实时检测蓝牙连接状态" + isConnected);
		BaseApplication.getInstance().setConnected(isConnected);
	}
}
