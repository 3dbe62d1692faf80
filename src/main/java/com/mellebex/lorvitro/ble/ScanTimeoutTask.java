/*
 * Timer task scheduled by BleManager.startScanTimeout; it ends the scan on the Timer's own thread
 * once the scan time has elapsed.
 */
package com.mellebex.lorvitro.ble;

import com.mellebex.lorvitro.util.LorvitroLogUtil;

import java.util.TimerTask;

class ScanTimeoutTask extends TimerTask {
	final BleManager manager;

	ScanTimeoutTask(BleManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		LorvitroLogUtil.d(manager.tag, "---------->扫描结束");
		manager.stopScan();
	}
}
