/*
 * Six fields filled independently: an int result code, 0 until set, and five strings, null until
 * set.
 */
package com.mellebex.lorvitro.load.bean;

import java.io.Serializable;

/**
 * 申请支付订单的应答：操作结果与描述、订单号、下单时间、金额与拉起支付的参数。
 * 字段名即报文的节点名（XmlParserUtil.parseXml2List按名填入）。
 */
public class LorvitroPayOrderInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * An int, so it can be compared with a result code directly, unlike the string fields.
	 */
	private int operationResult;
	private String operationDes;
	private String orderId;
	private String orderTime;
	/**
	 * Kept as text as received; this class enforces no unit or format.
	 */
	private String amount;
	/**
	 * Stored as one string and passed along whole; nothing here splits or parses it.
	 */
	private String resultParams;

	public int getOperationResult() {
		return operationResult;
	}

	public void setOperationResult(int operationResult) {
		this.operationResult = operationResult;
	}

	public String getOperationDes() {
		return operationDes;
	}

	public void setOperationDes(String operationDes) {
		this.operationDes = operationDes;
	}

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

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getResultParams() {
		return resultParams;
	}

	public void setResultParams(String resultParams) {
		this.resultParams = resultParams;
	}

	@Override
	public String toString() {
		return "LorvitroPayOrderInfo [" + "operationResult=" + operationResult + ", " + "operationDes=" + operationDes + ", " + "orderId=" + orderId + ", " + "orderTime=" + orderTime + ", " + "amount=" + amount + ", " + "resultParams=" + resultParams + "]";
	}
}
