/*
 * Builds channel commands under code 0x08, and ChannelAckResponse parses the reply. The action
 * sets the timeout and picks the body that getData returns. Open and close send fixed four-byte
 * frames and ignore the payload argument, while SEND_APDU sends the caller's payload as given.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmd;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 通道命令：打开通道、关闭通道、发送APDU
 */
public class ChannelRequest extends MeldavexCmd {

	public static final int OPEN_TIMEOUT = 10000;

	public static final int APDU_TIMEOUT = 5000;

	private static final Logger LOG2 = LoggerFactory.getLogger(ChannelRequest.class.getSimpleName());

	private static byte[] OPEN_PAYLOAD = new byte[] { (byte) 0xFB, (byte) 0xFB, (byte) 0xF5, (byte) 0xF5 };

	private static byte[] CLOSE_PAYLOAD = new byte[] { (byte) 0xFB, (byte) 0xFB, (byte) 0xF5, (byte) 0xF6 };

	private ChannelAction action;

	private byte[] payload;

	public ChannelRequest(ChannelAction action, byte[] payload, boolean pairRequired) {
		// Open and close wait 10000 ms and APDU sends 5000 ms; a null action matches neither, so
		// timeout keeps its inherited value.
		if (ChannelAction.OPEN_CHANNEL.equals(action) || ChannelAction.CLOSE_CHANNEL.equals(action)) {
			this.timeout = OPEN_TIMEOUT;
		} else if (ChannelAction.SEND_APDU.equals(action)) {
			this.timeout = APDU_TIMEOUT;
		}

		this.retryCount = 0;
		this.action = action;
		this.payload = payload;
		this.pairRequired = pairRequired;
	}

	public ChannelAction getDefaultPairId() {
		return action;
	}

	@Override
	public byte getCode() {
		return 0x08;
	}

	@Override
	public byte[] getData() {
		if (ChannelAction.OPEN_CHANNEL.equals(action)) {
			return OPEN_PAYLOAD;
		} else if (ChannelAction.CLOSE_CHANNEL.equals(action)) {
			return CLOSE_PAYLOAD;
		} else if (ChannelAction.SEND_APDU.equals(action)) {
			return payload;
		} else {
			// Reached only for a null action, giving an empty body.
			return new byte[0];
		}
	}

	@Override
	public Class getRespClass() {
		return ChannelAckResponse.class;
	}
}
