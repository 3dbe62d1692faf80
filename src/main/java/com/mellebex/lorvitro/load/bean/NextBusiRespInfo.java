/*
 * Plain serializable holder for the response header of a TSM flow message. Getters and setters
 * cover the end flag, the result code and the description, and toString prints all three.
 */
package com.mellebex.lorvitro.load.bean;

import java.io.Serializable;

/**
 * TSM流程报文的应答头：是否结束（0结束）、操作结果（1000000成功）与描述。
 * 字段名即报文的节点名（XmlParserUtil.parseXml2List按名填入）。
 */
public class NextBusiRespInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * As an int it defaults to 0, so an instance whose node was never filled reads as finished.
	 */
	private int finishFlag;
	/**
	 * Also defaults to 0 when unset, which is not the success value.
	 */
	private int operationResult;
	private String operationDes;

	public int getFinishFlag() {
		return finishFlag;
	}

	public void setFinishFlag(int finishFlag) {
		this.finishFlag = finishFlag;
	}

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

	@Override
	public String toString() {
		return "NextBusiRespInfo [" + "finishFlag=" + finishFlag + ", " + "operationResult=" + operationResult + ", " + "operationDes=" + operationDes + "]";
	}
}
