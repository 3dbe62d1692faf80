/*
 * Second confirm request on code 0x16, sending the byte 0x02, with getFlags returning 1 and
 * ConfirmResponse as its reply type.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmd;

/**
 * 确认命令 0x16 第二个.
 * 
 */
public class ConfirmCommandTwo extends MeldavexCmd {

	public ConfirmCommandTwo() {
		// 超时时间设为40S
		timeout=40 * 1000;
		// retryCount is zeroed along with the 40 000 ms timeout.
		retryCount = 0;
	}

	@Override
	public byte getCode() {
		return 0x16;
	}

	@Override
	public byte[] getData() {
		return new byte[] { 0x02 };
	}

	@Override
	public Class getRespClass() {
		return ConfirmResponse.class;
	}

	@Override
	public int getFlags() {
		return 1;
	}

}
