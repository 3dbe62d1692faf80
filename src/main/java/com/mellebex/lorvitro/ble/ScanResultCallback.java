/*
 * API 21 scan callback for BleManager. It reports each named device once per scan to the manager's
 * scanCallback, deduplicated by the manager's foundAddresses, and passes the raw advertising bytes
 * as the scan record. Batch results and scan failures are only logged.
 */
package com.mellebex.lorvitro.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.text.TextUtils;
import android.util.Log;

import com.mellebex.lorvitro.bean.DeviceInfo;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

import java.util.List;

class ScanResultCallback extends ScanCallback {
	final BleManager manager;

	ScanResultCallback(BleManager manager) {
		this.manager = manager;
	}

	@Override
	public void onBatchScanResults(List results) {
		super.onBatchScanResults(results);
		LorvitroLogUtil.i(manager.tag, "onBatchScanResults");
	}

	@Override
	public void onScanFailed(int errorCode) {
		super.onScanFailed(errorCode);
		LorvitroLogUtil.e(manager.tag, "errorCode:" + errorCode);
	}

	@Override
	public void onScanResult(int callbackType, ScanResult result) {
		super.onScanResult(callbackType, result);
		LorvitroLogUtil.i(manager.tag, "onScanResult:" + result.getRssi());
		BluetoothDevice device = result.getDevice();
		if (device != null) {
			Log.i(manager.tag, "==onLeScan:device:-->name:" + device.getName() + "-->address:"
					+ device.getAddress() + "-->scanRecord is null:" + result.getScanRecord());
			if (!TextUtils.isEmpty(device.getName())) {
				LorvitroLogUtil.d(manager.tag, "name is-->" + device.getName());
				// 过滤重复
				if (null != manager.foundAddresses && !manager.foundAddresses.contains(device.getAddress())) {
					manager.foundAddresses.add(device.getAddress());
					DeviceInfo di = new DeviceInfo();
					di.setAddress(device.getAddress());
					// getBytes gives the raw advertisement, matching the byte[] the legacy
					// callback passes.
					di.setScanRecord(result.getScanRecord().getBytes());
					di.setChecked(false);
					di.setName(device.getName());
					di.setPamId(null);
					manager.scanCallback.foundDevice(di);
				}
			}
		}
	}

}
