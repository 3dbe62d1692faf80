/*
 * Decodes the reply to both 0x16 confirm requests: the first body byte sets confirmed, which
 * isConfirmed returns.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmdResp;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 确认命令响应.
 *
 */
public class ConfirmResponse extends MeldavexCmdResp {
	private static final Logger logger = LoggerFactory.getLogger(ConfirmResponse.class.getSimpleName());

	private boolean confirmed;

	@Override
	public byte getCode() {
		return 0x16;
	}

	@Override
	public void parseBody(byte[] data) {
		// Only data[0] is read. Values other than 0 and 1 leave confirmed unchanged (false by
		// default), and an empty body throws ArrayIndexOutOfBoundsException.
		if (data[0] == 0)
        {
			logger.info("confirm fail!");
			confirmed = false;
        }
        else if (data[0] == 1)
        {
        	logger.info("confirm succ!");
            confirmed = true;
        }
	}

	public boolean isConfirmed() {
		return this.confirmed;
	}
}
