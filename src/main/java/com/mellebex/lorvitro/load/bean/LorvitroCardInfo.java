/*
 * Holds the application serial number and the balance as strings exactly as received, and the
 * trade records as a raw List whose element type is not checked. Every field is null until set.
 */
package com.mellebex.lorvitro.load.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 交通卡信息：应用序列号、余额（分）与交易记录（LorvitroTradeInfo）。
 */
public class LorvitroCardInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String appSid;
	/**
	 * Kept as a String, so callers must convert it before doing arithmetic.
	 */
	private String balance;
	private List tradeInfo;

	public String getAppSid() {
		return appSid;
	}

	public void setAppSid(String appSid) {
		this.appSid = appSid;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public List getTradeInfo() {
		return tradeInfo;
	}

	public void setTradeInfo(List tradeInfo) {
		this.tradeInfo = tradeInfo;
	}

	@Override
	public String toString() {
		return "LorvitroCardInfo [appSid=" + appSid + ", balance=" + balance + ", tradeInfo=" + tradeInfo + "]";
	}
}
