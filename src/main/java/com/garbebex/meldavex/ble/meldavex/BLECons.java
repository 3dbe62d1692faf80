/*
 * Shared constants for BLE pairing types, a default protocol version string and a descriptor UUID.
 */
package com.garbebex.meldavex.ble.meldavex;

public class BLECons {

	/**
	 * Standard Client Characteristic Configuration descriptor UUID, written to enable
	 * notifications.
	 */
	public static final String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";
	public static final int PAIR_TYPE_NUMCODE = 0;
	public static final int PAIR_TYPE_CLICK = 1;
	
	public static final int SAFE_PAIR_TYPE_YN = 0;
	public static final int SAFE_PAIR_TYPE_CLICK = 1;

	public static final String BL_PROROCOL_VER_DEFAUT = "0.01";
	
}
