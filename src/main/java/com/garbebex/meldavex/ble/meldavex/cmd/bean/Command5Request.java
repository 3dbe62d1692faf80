/*
 * Request for command 0x05 with an empty body, naming Command5Response as its reply type.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmd;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * cmd 0x05
 * 
 */
public class Command5Request extends MeldavexCmd {
	private static final Logger logger = LoggerFactory.getLogger(Command5Request.class.getSimpleName());

	public Command5Request() {
		// Sets the inherited retryCount field to zero for every instance of this request.
		retryCount = 0;
	}

	@Override
	public byte getCode() {
		return 0x05;
	}

	@Override
	public byte[] getData() {
		return new byte[0];
	}

	@Override
	public Class getRespClass() {
		return Command5Response.class;
	}
}
