/*
 * Parses a status reply under code 0 from its first byte into one of the STATE_ constants.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmdResp;

public class DeviceStatusCmd extends MeldavexCmdResp {

	public static final int STATE_ENABLED = 1;

	public static final int STATE_ACTIVE = 2;

	public static final int STATE_DISABLED = 0;

	public static final int STATE_UNKNOWN = -1;
	
	private int status = STATE_UNKNOWN;

	@Override
	public byte getCode() {
		return 0;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public void parseBody(byte[] data) {
		// A null or empty body leaves status untouched, STATE_UNKNOWN unless setStatus ran.
		if (data == null || data.length < 1) {
			return;
		}

		byte b = data[0];
		if (2 == b) {
			status = STATE_ACTIVE;
		} else if (1 == b) {
			status = STATE_ENABLED;
		} else if (b == STATE_DISABLED) {
			status = STATE_DISABLED;
		} else {
			// Any other byte, such as 3 or 0xFF, maps to STATE_UNKNOWN; bytes after the first are
			// ignored.
			status = STATE_UNKNOWN;
		}
	}

	public int getStatus() {
		return status;
	}
}
