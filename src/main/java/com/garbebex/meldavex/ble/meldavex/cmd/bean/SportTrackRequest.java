/*
 * Asks for track data under code 0x2C; SportTrackResponse parses the reply.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmd;
import com.garbebex.meldavex.util.ByteConv;

import org.apache.commons.lang3.ArrayUtils;

public class SportTrackRequest extends MeldavexCmd {
	private byte[] payload;

	/**
	 * 数据格式：类型(1字节) + 起始时间戳(4字节) + 起始记录点序号(4字节)
	 * 
	 * @param TrackType
	 *            01历史数据，02实时数据
	 * @param time
	 *            表示起始时间戳
	 * @param startCoordNo
	 *            表示起始记录的点序号
	 */
	public SportTrackRequest(byte TrackType, int time, int startCoordNo) {
		byte[] tmp1 = ByteConv.intToBytes(time);
		byte[] tmp2 = ByteConv.intToBytes(startCoordNo);
		// The body is the type byte, then the bytes of time, then those of startCoordNo, each from
		// ByteConv.intToBytes and joined in that order. It is built once, so getData returns the
		// same array on every call.
		this.payload = ArrayUtils.addAll(ArrayUtils.addAll(new byte[] { TrackType }, tmp1), tmp2);
	}

	@Override
	public byte getCode() {
		return 0x2C;
	}

	@Override
	public byte[] getData() {
		return payload;
	}
	
	@Override
	public Class getRespClass() {
		return SportTrackResponse.class;
	}
}
