/*
 * Three strings, each null until set: order id, order time and the isTopUp state code. The time is
 * stored as received, with no parsing or format check. toString prints all three.
 */
package com.mellebex.lorvitro.load.bean;

import java.io.Serializable;

/**
 * 一笔异常订单（exeOrder）：订单号、下单时间与是否已圈存（"03"为已圈存）。
 * 字段名即报文的节点名（XmlParserUtil.parseXml2List按名填入）。
 */
public class LorvitroAbnormalOrderInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderId;
	private String orderTime;
	private String isTopUp;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getIsTopUp() {
		return isTopUp;
	}

	public void setIsTopUp(String isTopUp) {
		this.isTopUp = isTopUp;
	}

	@Override
	public String toString() {
		return "LorvitroAbnormalOrderInfo [" + "orderId=" + orderId + ", orderTime=" + orderTime + ", " + "isTopUp=" + isTopUp + "]";
	}
}
