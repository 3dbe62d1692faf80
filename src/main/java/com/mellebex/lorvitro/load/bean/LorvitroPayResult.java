/*
 * Wraps a single int status that stays 0 when the reply never sets it, so a missing value reads
 * the same as 0.
 */
package com.mellebex.lorvitro.load.bean;

import java.io.Serializable;

/**
 * 支付结果查询的应答：resultStatus为0表示已支付。
 * 字段名即报文的节点名（XmlParserUtil.parseXml2List按名填入）。
 */
public class LorvitroPayResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private int resultStatus;

	public int getResultStatus() {
		return resultStatus;
	}

	public void setResultStatus(int resultStatus) {
		this.resultStatus = resultStatus;
	}

	@Override
	public String toString() {
		return "LorvitroPayResult [" + "resultStatus=" + resultStatus + "]";
	}
}
