/*
 * Sends a single mode byte under code 0x20 and expects a StatusResp reply.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmd;
import com.garbebex.meldavex.util.HexUtil;

public class ModeRequest extends MeldavexCmd {
	private byte mode;

	public static byte MODE_OFF = 0;

	public static byte MODE_ON = 1;

	/**
	 * Produced by HexUtil.intToByte(255); the constructor accepts any byte, not only these three.
	 */
	public static byte MODE_INVALID = HexUtil.intToByte(255);

	public ModeRequest(byte mode) {
		this.mode = mode;
	}

	@Override
	public byte getCode() {
		return 0x20;
	}

	@Override
	public byte[] getData() {
		return new byte[] { this.mode };
	}

	@Override
	public Class getRespClass() {
		return StatusResp.class;
	}
}
