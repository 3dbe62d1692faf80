/*
 * Receives each device found by the BLE scan, logs its name and hands it to a DeviceFoundTask on
 * the activity's UI thread, since the list adapter may only be changed there.
 */
package com.mellebex.lorvitro.physical;

import com.mellebex.lorvitro.bean.DeviceInfo;
import com.mellebex.lorvitro.ble.CRBleScanCallback;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

/**
 * 蓝牙设备扫描回调接口实现类
 */
class DeviceScanCallback implements CRBleScanCallback {
	final BindDeviceActivity activity;

	DeviceScanCallback(BindDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void foundDevice(DeviceInfo info) {
		LorvitroLogUtil.e(activity.tag, "==扫描结果");
		LorvitroLogUtil.e(activity.tag, "==new reader:" + info.getName());
		activity.runOnUiThread(new DeviceFoundTask(this, info));
	}
}
