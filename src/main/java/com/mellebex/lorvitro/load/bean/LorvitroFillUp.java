/*
 * One string field, null until set, holding the original order's state code; no check is made on
 * the value, and toString shows it.
 */
package com.mellebex.lorvitro.load.bean;

import java.io.Serializable;

/**
 * 补登的应答：原订单状态（"03"为已圈存）。
 * 字段名即报文的节点名（XmlParserUtil.parseXml2List按名填入）。
 */
public class LorvitroFillUp implements Serializable {

	private static final long serialVersionUID = 1L;

	private String oriOrderState;

	public String getOriOrderState() {
		return oriOrderState;
	}

	public void setOriOrderState(String oriOrderState) {
		this.oriOrderState = oriOrderState;
	}

	@Override
	public String toString() {
		return "LorvitroFillUp [" + "oriOrderState=" + oriOrderState + "]";
	}
}
