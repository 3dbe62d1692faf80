/*
 * Scan callback that gets each found device, then one end call whose reason is a code below.
 */
package com.garbebex.meldavex.ble.interf;

import com.garbebex.meldavex.ble.meldavex.bean.MeldavexDevice;

public interface IScanResListener {
	public static final int OVER_NO_DEV_FOUND = 1;
	public static final int OVER_DEV_FOUND = 2;
	public static final int OVER_INTERRUPT = 3;
	
	public void onScanDevice(MeldavexDevice device);
	public void onScanOver(int reason);
}
