/*
 * Command with code 0x1E that sends 7F 01 and has its reply parsed by QueryAppVersionResp;
 * QueryAppSupportCmd uses the same code but sends 7F 02.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmd;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QueryAppVersionCmd extends MeldavexCmd {
	private static final Logger LOG = LoggerFactory.getLogger(QueryAppVersionCmd.class.getSimpleName());

	@Override
	public byte[] getData() {
		return new byte[] { 0x7F, 0x01 };
	}

	@Override
	public byte getCode() {
		return 0x1E;
	}

	@Override
	public Class getRespClass() {
		return QueryAppVersionResp.class;
	}
}
