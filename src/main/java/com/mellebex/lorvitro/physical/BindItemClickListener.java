/*
 * Handles a tap on a found reader in the bind list. It logs an analytics event with the device's
 * address and name, stops the BLE scan, shows a binding progress dialog and passes the DeviceInfo
 * to the activity's bindDevice. The tapped position indexes pendingDevices directly, which works
 * because DeviceFoundTask appends to it in step with the list the adapter shows.
 */
package com.mellebex.lorvitro.physical;

import android.view.View;
import android.widget.AdapterView;

import com.mellebex.lorvitro.bean.DeviceInfo;
import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定设备，item点击事件监听器.
 */
class BindItemClickListener implements AdapterView.OnItemClickListener {
	final BindDeviceActivity activity;

	BindItemClickListener(BindDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LorvitroLogUtil.i(activity.tag, "bind");
		Map map = new HashMap();
		map.put("BleAddress", activity.pendingDevices.get(position).getAddress());
		map.put("BleName", activity.pendingDevices.get(position).getName());
		MobclickAgent.onEvent(activity, "Direct_Recharge_Card_Ble_BindMac", map);

		activity.bleManager.stopScan();
		activity.showProgressDialog("正在绑定...");
		DeviceInfo infoBean = activity.pendingDevices.get(position);
		LorvitroLogUtil.i(activity.tag, "bind device name:" + infoBean.getName());
		LorvitroLogUtil.i(activity.tag, "bind device address:" + infoBean.getAddress());
		activity.bindDevice(infoBean);
	}
}
