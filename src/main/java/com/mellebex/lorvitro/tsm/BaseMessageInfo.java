/*
 * A serializable bean with the result code and description that are common to server replies.
 */
package com.mellebex.lorvitro.tsm;

import java.io.Serializable;

/**
 * 报文公共部分：TSM服务端每个业务应答都带的操作结果码与描述（1000000为成功）。
 */
public class BaseMessageInfo implements Serializable {

	/**
	 * A fixed id keeps serialized instances compatible across builds that do not change the
	 * fields.
	 */
	private static final long serialVersionUID = 1L;

	private int operationResult;
	private String operationDes;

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
}
