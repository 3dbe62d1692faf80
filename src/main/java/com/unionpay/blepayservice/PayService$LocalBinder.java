/*
 * Serves IBLEService inside PayService by forwarding each call to the service's WdBleFunc, which
 * the constructor creates and links to a ChannelBinder so both work through the same object. Each
 * method falls back to a fixed value when that field is null: "0000" for status, -1 for init and
 * close, null for the rest. getBTCInfo and getCPLCInfo first look in a per-device cache in
 * SeInfoStore keyed by the device MAC and ask the device only on a miss.
 */
package com.unionpay.blepayservice;

import org.apache.commons.lang3.StringUtils;

class PayService$LocalBinder extends IBLEService$Stub {
	final PayService payService;

	PayService$LocalBinder(PayService payService) {
		super();
		this.payService = payService;
		// Creating the binder replaces any WdBleFunc the service held with a new one, and
		// setCmdTrans hands it the ChannelBinder that wraps it.
		payService.wdBleFunc = new WdBleFunc();
		ChannelBinder cmdTrans = new ChannelBinder(payService.wdBleFunc);
		payService.wdBleFunc.setCmdTrans(cmdTrans);
	}

	@Override
	public String bleSEStatus() {
		PayService.LOGGER.info(PayService.TAG + " - LocalBinder, bleSEStatus: enter");
		String ret;
		if (payService.wdBleFunc != null) {
			ret = payService.wdBleFunc.local_bleSEStatus();
		} else {
			PayService.LOGGER.warn(PayService.TAG + " - LocalBinder, failed to get svr!");
			ret = "0000";
		}

		return ret;
	}

	@Override
	public int closeLogicChannel(int channelID) {
		PayService.LOGGER.info(PayService.TAG + " - LocalBinder, closeLogicChannel: enter");
		int ret;
		if (payService.wdBleFunc != null) {
			ret = payService.wdBleFunc.local_closeLogicChannel(channelID);
		} else {
			PayService.LOGGER.warn(PayService.TAG + " - LocalBinder, failed to get svr!");
			ret = -1;
		}

		return ret;
	}

	@Override
	public String getBTCInfo() {
		PayService.LOGGER.info(PayService.TAG + " - LocalBinder, getBTCInfo: enter");
		String btcInfo = null;
		if (payService.wdBleFunc != null) {
			String mac = payService.wdBleFunc.getDevMac();
			// A blank MAC leaves nothing to key the cache with, so the result is an empty string
			// rather than null.
			if (StringUtils.isNotBlank(mac)) {
				btcInfo = SeInfoStore.getInstance().getBtcInfo(mac);
				if (StringUtils.isNotBlank(btcInfo))
					PayService.LOGGER.debug("getBTCInfo from sp!");
				else {
					btcInfo = payService.wdBleFunc.local_getBTCInfo();
					// A blank device answer is returned as empty and not cached; a non-blank one
					// is saved for the MAC, and a failed save is only logged while the value is
					// still returned.
					if (StringUtils.isBlank(btcInfo)) {
						btcInfo = "";
					} else if (SeInfoStore.getInstance().saveBtcInfo(mac, btcInfo))
						PayService.LOGGER.debug("save btcInfo info succ!");
					else
						PayService.LOGGER.warn("save btcInfo info error!");
				}
			} else {
				PayService.LOGGER.warn("btcInfo not conn dev!");
				btcInfo = "";
			}
		} else {
			PayService.LOGGER.warn(PayService.TAG + " - LocalBinder, Failed to get svr!");
			btcInfo = null;
		}

		return btcInfo;
	}

	@Override
	public String getCPLCInfo() {
		PayService.LOGGER.info(PayService.TAG + " - LocalBinder, getCPLCInfo: enter");
		String cplcInfo = null;
		if (payService.wdBleFunc != null) {
			String Mac = payService.wdBleFunc.getDevMac();
			if (StringUtils.isNotBlank(Mac)) {
				cplcInfo = SeInfoStore.getInstance().getCplc(Mac);
				if (StringUtils.isNotBlank(cplcInfo)) {
					PayService.LOGGER.debug("get cplc info from sp!");
				} else {
					cplcInfo = payService.wdBleFunc.local_getCPLCInfo();
					// Same rule as getBTCInfo: blank becomes empty and is not cached, and the save
					// result only changes the log line.
					if (StringUtils.isBlank(cplcInfo)) {
						cplcInfo = "";
					} else if (StringUtils.isNotBlank(Mac)) {
						if (SeInfoStore.getInstance().saveCplc(Mac, cplcInfo))
							PayService.LOGGER.debug("save cplc info succ!");
						else
							PayService.LOGGER.warn("save cplc info error!");
					}
				}
			} else {
				PayService.LOGGER.warn("get cplc info not conn dev!");
				cplcInfo = "";
			}
		} else {
			PayService.LOGGER.warn(PayService.TAG + " - LocalBinder, failed to get svr!");
			cplcInfo = null;
		}

		return cplcInfo;
	}

	@Override
	public int init() {
		PayService.LOGGER.info(PayService.TAG + " - LocalBinder, init: enter");
		int ret;
		if (payService.wdBleFunc != null) {
			ret = payService.wdBleFunc.local_init();
		} else {
			PayService.LOGGER.warn(PayService.TAG + " - LocalBinder, failed to get svr!");
			ret = -1;
		}

		return ret;
	}

	@Override
	public Channel openLogicChannel(byte[] aid) {
		PayService.LOGGER.info(PayService.TAG + " - LocalBinder, openLogicalChannel: enter");
		Channel channel = null;
		if (payService.wdBleFunc != null) {
			channel = payService.wdBleFunc.local_openLogicChannel(aid);
		} else {
			PayService.LOGGER.warn(PayService.TAG + " - LocalBinder, failed to get svr!");
			channel = null;
		}

		return channel;
	}
}
