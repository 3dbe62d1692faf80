/*
 * Rapdu plus a result string; ApduRequestUtil reads a non-null result as the end of the flow.
 */
package com.mellebex.lorvitro.card;

/**
 * 服务端下发的一条指令及其期望状态字；流程结束时只带执行结果（"00"成功，"01"失败）。
 */
public class Apdu extends Rapdu {

	private String result;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
