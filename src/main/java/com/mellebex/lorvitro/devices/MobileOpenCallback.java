/*
 * Logs the result code delivered through OpenMobileCallback and stores it in the sdkVersion field
 * of the reader fixed at construction.
 */
package com.mellebex.lorvitro.devices;

import com.mellebex.lorvitro.openmobile.OpenMobileCallback;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

class MobileOpenCallback implements OpenMobileCallback{
	
	final MobileLorvitroReader reader;

	MobileOpenCallback(MobileLorvitroReader reader){
		this.reader = reader;
	}
	
	@Override
	public void result(int resultCode) {
		LorvitroLogUtil.i(MobileLorvitroReader.logTag, "OpenMobileCallback:result-->" + resultCode);
		reader.sdkVersion = resultCode;
	}
}
