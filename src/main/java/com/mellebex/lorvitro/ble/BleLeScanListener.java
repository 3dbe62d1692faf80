/*
 * Turns legacy LE scan callbacks into DeviceInfo entries for the owning BleManager. It reads and
 * updates that manager's foundAddresses list and forwards each new device to its scanCallback,
 * which startScan sets before scanning begins.
 */
package com.mellebex.lorvitro.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.util.Log;

import com.mellebex.lorvitro.bean.DeviceInfo;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

class BleLeScanListener implements BluetoothAdapter.LeScanCallback {
	final BleManager manager;

	BleLeScanListener(BleManager manager) {
		this.manager = manager;
	}

	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		if (device != null) {
			Log.i(manager.tag,
					"==onLeScan:device:-->name:" + device.getName() + "-->address:" + device.getAddress() + "-->scanRecord is null:"+(scanRecord == null));
			// Devices without a name are never reported.
			if (!TextUtils.isEmpty(device.getName())) {
				LorvitroLogUtil.d(manager.tag, "name is-->" + device.getName());
				// 过滤重复
				if (null != manager.foundAddresses && !manager.foundAddresses.contains(device.getAddress())) {
					manager.foundAddresses.add(device.getAddress());
					DeviceInfo di = new DeviceInfo();
                    di.setAddress(device.getAddress());
                    di.setScanRecord(scanRecord);
                    di.setChecked(false);
                    di.setName(device.getName());
                    di.setPamId(null);
                    manager.scanCallback.foundDevice(di);
				}
			}
		}
	}
}
