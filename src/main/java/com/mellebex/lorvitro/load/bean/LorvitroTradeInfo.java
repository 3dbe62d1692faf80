/*
 * Seven fields that describe one transaction. Only tradeMoney is numeric; the other fields are
 * strings kept as received and null until set.
 */
package com.mellebex.lorvitro.load.bean;

import java.io.Serializable;

/**
 * 一条交易记录：交易序号、透支限额、金额（分）、类型、终端号、日期与时间。
 */
public class LorvitroTradeInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String tradeNo;
	private String tradeOverdraft;
	/**
	 * An int that is 0 until set, so a missing amount cannot be told apart from a zero amount.
	 */
	private int tradeMoney;
	private String tradeType;
	private String tradeDeviceId;
	/**
	 * Date and time are kept as separate strings; nothing here joins or parses them.
	 */
	private String tradeDate;
	private String tradeTime;

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public String getTradeOverdraft() {
		return tradeOverdraft;
	}

	public void setTradeOverdraft(String tradeOverdraft) {
		this.tradeOverdraft = tradeOverdraft;
	}

	public int getTradeMoney() {
		return tradeMoney;
	}

	public void setTradeMoney(int tradeMoney) {
		this.tradeMoney = tradeMoney;
	}

	public String getTradeType() {
		return tradeType;
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}

	public String getTradeDeviceId() {
		return tradeDeviceId;
	}

	public void setTradeDeviceId(String tradeDeviceId) {
		this.tradeDeviceId = tradeDeviceId;
	}

	public String getTradeDate() {
		return tradeDate;
	}

	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}

	public String getTradeTime() {
		return tradeTime;
	}

	public void setTradeTime(String tradeTime) {
		this.tradeTime = tradeTime;
	}

	@Override
	public String toString() {
		// Leaves out tradeOverdraft and tradeDeviceId, so the printed form shows only five of the
		// seven fields.
		return "LorvitroTradeInfo [tradeNo=" + tradeNo + ", tradeMoney=" + tradeMoney + ", tradeType=" + tradeType
				+ ", tradeDate=" + tradeDate + ", tradeTime=" + tradeTime + "]";
	}
}
