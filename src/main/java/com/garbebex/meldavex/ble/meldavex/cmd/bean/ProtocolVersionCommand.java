/*
 * Request for command 0x0a whose body is a fixed hex string that HexUtil.hexToBytes decodes on
 * every getData call; getFlags returns 1, and ProtocolVersionResponse decodes the reply.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmd;
import com.garbebex.meldavex.util.HexUtil;

/**
 * 查询手环协议版本.
 * 
 */
public class ProtocolVersionCommand extends MeldavexCmd {

	@Override
	public byte getCode() {
		return 0x0a;
	}

	@Override
	public byte[] getData() {
		return HexUtil.hexToBytes("7761746368646174612d74687265736865722d68616e647368616b65");
	}

	@Override
	public Class getRespClass() {
		return ProtocolVersionResponse.class;
	}

	@Override
	public int getFlags() {
		return 1;
	}
}
