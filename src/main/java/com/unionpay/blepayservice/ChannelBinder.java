/*
 * Serves the channel-command Binder interface by passing each call to the WdBleFunc given at
 * construction, logging entry and, for transmit, the APDU as hex.
 */
package com.unionpay.blepayservice;

import com.garbebex.meldavex.util.HexUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChannelBinder extends IBLETransCMDService$Stub {
	private static final Logger LOGGER = LoggerFactory.getLogger(ChannelBinder.class.getSimpleName());
	private WdBleFunc wdBleFunc;

	public ChannelBinder(WdBleFunc wdBleFunc) {
		this.wdBleFunc = wdBleFunc;
	}

	@Override
	public int close() {
		LOGGER.info("ChannelBinder close: enter");
		// close always targets channel 0, whichever channel was opened.
		return wdBleFunc.local_closeLogicChannel(0);
	}

	@Override
	public boolean isClosed() {
		LOGGER.info("ChannelBinder isClosed: enter");
		return wdBleFunc.local_transmit_Close();
	}

	@Override
	public byte[] transmit(byte[] cmd) {
		LOGGER.info("ChannelBinder transmit: enter APDU:{}", HexUtil.toHexString(cmd));
		return wdBleFunc.local_transmit(cmd);
	}

}
