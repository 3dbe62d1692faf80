/*
 * Holds one shared MobileLorvitroReader, created once at class initialization.
 */
package com.mellebex.lorvitro.devices;

class MobileReaderHolder {
	static final MobileLorvitroReader instance = new MobileLorvitroReader();
}
