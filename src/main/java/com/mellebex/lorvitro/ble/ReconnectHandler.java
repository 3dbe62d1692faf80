/*
 * Delivers a reconnect result to ScanDeviceUtil's current callback, on the thread whose Looper
 * this Handler uses.
 */
package com.mellebex.lorvitro.ble;

import android.os.Handler;
import android.os.Message;

/**
 * 设备重连结果处理<br>
 * 
 */
class ReconnectHandler extends Handler {
	final ScanDeviceUtil scanDeviceUtil;

	ReconnectHandler(ScanDeviceUtil scanDeviceUtil) {
		this.scanDeviceUtil = scanDeviceUtil;
	}

	@Override
	public void handleMessage(Message msg) {
		scanDeviceUtil.reconnectCallback.onReconnectResult((Boolean)msg.obj);
	}
}
