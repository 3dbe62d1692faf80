/*
 * Holds one int, operationResult, which is 0 until set, and a fixed serialVersionUID of 1;
 * toString shows the value.
 */
package com.mellebex.lorvitro.load.bean;

import java.io.Serializable;

/**
 * 退款等单步业务的应答：操作结果（1000000成功）。
 * 字段名即报文的节点名（XmlParserUtil.parseXml2List按名填入）。
 */
public class BusinessType implements Serializable {

	private static final long serialVersionUID = 1L;

	private int operationResult;

	public int getOperationResult() {
		return operationResult;
	}

	public void setOperationResult(int operationResult) {
		this.operationResult = operationResult;
	}

	@Override
	public String toString() {
		return "BusinessType [" + "operationResult=" + operationResult + "]";
	}
}
