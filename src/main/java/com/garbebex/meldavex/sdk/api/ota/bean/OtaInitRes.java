/*
 * Result of the OTA init command: besides the inherited status, it holds the device's response
 * code and last offset as raw bytes, both null when no reply arrived.
 */
package com.garbebex.meldavex.sdk.api.ota.bean;

import com.garbebex.meldavex.sdk.api.comm.bean.CmdRes;

public class OtaInitRes extends CmdRes {

    private byte[] resCode;
    private byte[] lastOffset;

	public byte[] getResCode() {
		return resCode;
	}
	public void setResCode(byte[] resCode) {
		this.resCode = resCode;
	}
	public byte[] getLastOffset() {
		return lastOffset;
	}
	public void setLastOffset(byte[] lastOffset) {
		this.lastOffset = lastOffset;
	}
}
