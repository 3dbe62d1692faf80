/*
 * Result of sending one OTA data segment: the status set through setRes plus the device's raw
 * response code, which is null when no reply arrived.
 */
package com.garbebex.meldavex.sdk.api.ota.bean;

import com.garbebex.meldavex.sdk.api.comm.bean.CmdRes;

public class OtaDataRes extends CmdRes{

	
    private byte[] resCode;

	public byte[] getResCode() {
		return resCode;
	}

	public void setResCode(byte[] resCode) {
		this.resCode = resCode;
	}

}
