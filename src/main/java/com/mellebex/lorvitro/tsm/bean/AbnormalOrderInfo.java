package com.mellebex.lorvitro.tsm.bean;

import java.io.Serializable;

/**
 * 开卡支付异常订单查询(78)应答里的一笔订单（节点exeOrder）：订单号与下单时间。
 * 字段名即报文的节点名（XmlParserUtil.parseXml2List按名填入）。
 */
public class AbnormalOrderInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderId;
	private String orderTime;

	public String getOrderId() {
		return orderId;
	}

	public String getOrderTime() {
		return orderTime;
	}

	@Override
	public String toString() {
		return "AbnormalOrderInfo [orderId=" + orderId + ", orderTime=" + orderTime + "]";
	}
}
