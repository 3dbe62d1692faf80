/*
 * Holds the single BleManager, created once when this class initializes.
 */
package com.mellebex.lorvitro.ble;

class BleManagerHolder {
		
		static final BleManager instance = new BleManager();
}
