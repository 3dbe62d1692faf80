/*
 * Request for command 0x27 that asks for heart-rate samples between two times; the constructor
 * builds the body once, and HeartRateResponse decodes the reply.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmd;
import com.garbebex.meldavex.util.ByteConv;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 心率请求命令.
 */
public class HeartRateCommand extends MeldavexCmd {
	private static final Logger logger = LoggerFactory.getLogger(HeartRateCommand.class.getSimpleName());

	private byte[] data4;

	public HeartRateCommand(int startTime, int endTime) {
		logger.debug("向设备请求心率开始时间为："+startTime+"结束时间为："+endTime);
		// The body is startTime's bytes followed by endTime's bytes, as produced by
		// ByteConv.intToBytes, so it is twice as long as one converted int.
		this.data4 = ArrayUtils.addAll(ByteConv.intToBytes(startTime), ByteConv.intToBytes(endTime));
	}

	@Override
	public byte getCode() {
		return 0x27;
	}

	@Override
	public byte[] getData() {
		return this.data4;
	}

	@Override
	public Class getRespClass() {
		return HeartRateResponse.class;
	}
}
