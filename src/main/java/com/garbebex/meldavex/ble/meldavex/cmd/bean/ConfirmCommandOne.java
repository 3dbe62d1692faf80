/*
 * First of two confirm requests that share command code 0x16: it sends the single byte 0x01,
 * returns 1 from getFlags, and names ConfirmResponse, which decodes the result, as its reply type.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmd;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 确认命令 0x16 第一个.
 * 
 */
public class ConfirmCommandOne extends MeldavexCmd {
	private static final Logger logger = LoggerFactory.getLogger(ConfirmCommandOne.class.getSimpleName());

	@Override
	public byte getCode() {
		return 0x16;
	}

	@Override
	public byte[] getData() {
		return new byte[] { 0x01 };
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
