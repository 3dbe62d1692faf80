/*
 * Runs on the UI thread for one found BLE device, posted there by DeviceScanCallback. The device
 * name is checked against each prefix in the activity's filterNames. On a match an analytics event
 * is logged, the device is appended to the shown names and to pendingDevices, and the adapter is
 * refreshed.
 */
package com.mellebex.lorvitro.physical;

import com.mellebex.lorvitro.bean.DeviceInfo;
import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 在UI上更新已发现设备列表.
 */
class DeviceFoundTask implements Runnable {
	final DeviceScanCallback scanCallback;
	/**
	 * 扫描到的设备信息
	 */
	private final DeviceInfo deviceInfo;

	DeviceFoundTask(DeviceScanCallback scanCallback, DeviceInfo info) {
		this.scanCallback = scanCallback;
		this.deviceInfo = info;
	}

	@Override
	public void run() {
		LorvitroLogUtil.e(scanCallback.activity.tag, "==========");
		// Both lists are appended together, so a position in the shown list is the index of the
		// same DeviceInfo in pendingDevices; a name matching two prefixes is appended once per
		// match.
		for (String string : scanCallback.activity.filterNames) {
			LorvitroLogUtil.e(scanCallback.activity.tag, "===ctt name:" + deviceInfo.getName());
			if (deviceInfo.getName().startsWith(string)) {
				Map map = new HashMap();

				map.put("BleAddress", deviceInfo.getAddress());
				map.put("BleName", deviceInfo.getName());
				MobclickAgent.onEvent(scanCallback.activity, "Direct_Recharge_Card_Ble_ScanMac",
						map);

				LorvitroLogUtil.e(scanCallback.activity.tag, "==========" + string);
				scanCallback.activity.deviceItems.add(deviceInfo.getName());
				scanCallback.activity.pendingDevices.add(deviceInfo);
				LorvitroLogUtil.e(scanCallback.activity.tag,
						"list:" + scanCallback.activity.deviceItems);
				scanCallback.activity.adapter.notifyDataSetChanged();
				LorvitroLogUtil.e(scanCallback.activity.tag,
						"====list:" + scanCallback.activity.deviceItems);
			}
		}
	}
}
