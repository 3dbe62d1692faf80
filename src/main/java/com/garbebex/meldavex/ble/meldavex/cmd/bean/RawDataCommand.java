/*
 * Request for command 0x02 that sends the caller's byte array as its body unchanged and names
 * CommonBoolResp as its reply type.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmd;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 原始数据.
 */
public class RawDataCommand extends MeldavexCmd {
	private static final Logger logger = LoggerFactory.getLogger(RawDataCommand.class.getSimpleName());

	private byte[] data3;

	public RawDataCommand(byte[] data) {
		// The array reference is stored as given, so later changes by the caller alter what
		// getData returns.
		this.data3 = data;
	}

	@Override
	public byte getCode() {
		return 0x02;
	}

	@Override
	public byte[] getData() {
		return this.data3;
	}

	@Override
	public Class getRespClass() {
		return CommonBoolResp.class;
	}
}
