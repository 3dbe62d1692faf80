/*
 * Result of the OTA request command, carrying the device information string from the reply, or
 * null when no reply came.
 */
package com.garbebex.meldavex.sdk.api.ota.bean;

import com.garbebex.meldavex.sdk.api.comm.bean.CmdRes;

public class OtaReqRes extends CmdRes {

    private String currDeviceInfo;

	public String getCurrDeviceInfo() {
		return currDeviceInfo;
	}

	public void setCurrDeviceInfo(String currDeviceInfo) {
		this.currDeviceInfo = currDeviceInfo;
	}

}
