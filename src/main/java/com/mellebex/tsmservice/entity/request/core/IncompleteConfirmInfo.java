/*
 * Request holder for confirming an offline purchase trade; it carries only the card trade number.
 */
package com.mellebex.tsmservice.entity.request.core;

/**
 * 离线签购数据交易确认请求封装类
 */
public class IncompleteConfirmInfo {
	
	/**
	 * The field is public, so code can read or write it directly as well as through the accessors.
	 */
	public String cardTradeNo;

	public String getCardTradeNo() {
		return cardTradeNo;
	}

	public void setCardTradeNo(String cardTradeNo) {
		this.cardTradeNo = cardTradeNo;
	}
	
	
}
