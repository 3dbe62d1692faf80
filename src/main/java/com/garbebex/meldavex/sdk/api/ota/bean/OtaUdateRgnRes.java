/*
 * Result of udateRgn, holding flag bytes built locally from two booleans; no device reply is
 * involved.
 */
package com.garbebex.meldavex.sdk.api.ota.bean;

import com.garbebex.meldavex.sdk.api.comm.bean.CmdRes;

public class OtaUdateRgnRes extends CmdRes {

    private byte[] resRgn;

	public byte[] getResRgn() {
		return resRgn;
	}

	public void setResRgn(byte[] resRgn) {
		this.resRgn = resRgn;
	}

}
