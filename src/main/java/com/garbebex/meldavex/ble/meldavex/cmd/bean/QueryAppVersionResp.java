package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmdResp;
import com.garbebex.meldavex.util.HexUtil;

public class QueryAppVersionResp extends MeldavexCmdResp {
	private int versionCode;
	private String versionName;
	
	/**
	 * Any value set here is replaced by the next parseBody.
	 */
	public void setVersionCode(int code) {
		this.versionCode = code;
	}
	
	@Override
	public void parseBody(byte[] body) {
		// Needs at least 4 body bytes. Byte 3 is the high byte and byte 2 the low byte. For
		// example, body[2]=0x05 and body[3]=0x01 give "0105", which is 261.
		this.versionName = HexUtil.bytesToHexString(new byte[] { body[3], body[2] });
		this.versionCode = HexUtil.hexStringToInt(this.versionName);
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	/**
	 * The city code the device keeps in the same two bytes, in the order it was set (PairCmd sends
	 * it reversed).
	 */
	public byte[] getCityCode() {
		return HexUtil.hexStringToBytes(versionName);
	}

	@Override
	public byte getCode() {
		return 0x1E;
	}
	
}
