/*
 * Runnable that unpacks a message payload, parsing element 0 as an integer index and taking
 * element 1 as the response APDU string, and hands both to ApduRequestUtil.processRapdu.
 */
package com.mellebex.lorvitro.card;

import com.mellebex.lorvitro.util.LorvitroLogUtil;

class ApduSendTask implements Runnable {
	final ApduMessageHandler handler;
	private final Object[] response;

	ApduSendTask(ApduMessageHandler apduMessageHandler, Object[] response) {
		this.handler = apduMessageHandler;
		this.response = response;
	}

	@Override
	public void run() {
		LorvitroLogUtil.i(handler.util.tag, "handler:apdu:" + response[1].toString());
		int apduIndex = Integer.parseInt(response[0].toString());
		handler.util.processRapdu(apduIndex, response[1].toString());
	}
}
