/*
 * Payment outcome message holding payResult, result, resultDesc, interval and retryTime as Strings
 * on top of BaseMessageInfo. It declares no toString, so printing uses whatever the superclass
 * chain provides.
 */
package com.mellebex.lorvitro.bean;

import com.mellebex.lorvitro.tsm.BaseMessageInfo;

public class PayResult extends BaseMessageInfo {

	private static final long serialVersionUID = 2291080437644284628L;

	/**
	 * interval and retryTime are text, so any timing use must parse them first and handle null.
	 */
	private String interval;

	private String payResult;

	private String result;

	private String resultDesc;

	private String retryTime;

	public String getInterval() {
		return interval;
	}

	public String getPayResult() {
		return payResult;
	}

	public String getResult() {
		return result;
	}

	public String getResultDesc() {
		return resultDesc;
	}

	public String getRetryTime() {
		return retryTime;
	}

	public void setInterval(String interval) {
		this.interval = interval;
	}

	public void setPayResult(String payResult) {
		this.payResult = payResult;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}

	public void setRetryTime(String retryTime) {
		this.retryTime = retryTime;
	}

}
