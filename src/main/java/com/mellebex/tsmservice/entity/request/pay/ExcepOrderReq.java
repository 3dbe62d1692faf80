/*
 * Request bean adding a card display number, a security domain ID and an int card-opening method
 * to BaseReqBean's fields, with no validation.
 */
package com.mellebex.tsmservice.entity.request.pay;

import com.mellebex.common.entity.BaseReqBean;

/**
 * 异常订单请求
 */
public class ExcepOrderReq extends BaseReqBean {
	private String cardNum; // 卡片显示号
	private String seId; // 安全域ID
	/**
	 * Primitive int, so it reads 0 when never set.
	 */
	private int payType; // 开卡方式

	public String getCardNum() {
		return cardNum;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	public String getSeId() {
		return seId;
	}

	public void setSeId(String seId) {
		this.seId = seId;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

}
