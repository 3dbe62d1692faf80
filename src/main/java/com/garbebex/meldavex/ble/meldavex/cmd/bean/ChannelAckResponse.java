/*
 * Parses the reply to channel code 0x8 by rendering the body as hex and comparing it, ignoring
 * case, with EXPECTED_RESPONSE; a match sets success.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmdResp;
import com.garbebex.meldavex.util.HexUtil;

import org.apache.commons.lang3.StringUtils;

public class ChannelAckResponse extends MeldavexCmdResp {

	public static String EXPECTED_RESPONSE = "fbfbf5ff";

	protected boolean success;

	@Override
	public byte getCode() {
		return 0x8;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	@Override
	public void parseBody(byte[] data) {
		// A mismatch never clears success, which keeps false or an earlier setSuccess value.
		if (StringUtils.equalsIgnoreCase(HexUtil.bytesToHex(data), EXPECTED_RESPONSE)) {
			this.success = true;
		}
	}

	public boolean getSuccess() {
		return this.success;
	}

}
