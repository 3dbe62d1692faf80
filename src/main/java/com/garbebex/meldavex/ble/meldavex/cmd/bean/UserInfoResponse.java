/*
 * Reply to code 0x26 whose body is ignored; parseBody reads nothing.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmdResp;

public class UserInfoResponse extends MeldavexCmdResp {

	@Override
	public byte getCode() {
		return 0x26;
	}

	@Override
	public void parseBody(byte[] data) {
		//什么都不做
	}

}
