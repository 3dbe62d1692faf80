/*
 * Response for code 0x02 that records whether the body was null and, when it was not, keeps the
 * body array itself as data4.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmdResp;

public class CommonBoolResp extends MeldavexCmdResp {
	private boolean flag; // 响应是否为空
	private byte[] data4; // 返回的数据

	@Override
	public byte getCode() {
		return 0x02;
	}

	@Override
    public void parseBody(byte[] body) {
		flag = body == null;
		if (!flag) {
            data4 = body;
        }
	}

	public boolean isFlagSet() {
		return flag;
	}

	public byte[] getData4() {
		return data4;
	}
}
