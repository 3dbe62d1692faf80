/*
 * Order record carrying orderNo, orderInfo, orderTime, merSeq and a result code with its
 * description, all as Strings on top of BaseMessageInfo. Values pass in and out unchanged, with no
 * parsing of the time or the result.
 */
package com.mellebex.lorvitro.bean;

import com.mellebex.lorvitro.tsm.BaseMessageInfo;

public class OrderApply extends BaseMessageInfo {

	private static final long serialVersionUID = 1899776521663800017L;

	private String merSeq;

	private String orderInfo;

	private String orderNo;

	private String orderTime;

	/**
	 * result and resultDesc are independent fields, so nothing here keeps the description in step
	 * with the code.
	 */
	private String result;

	private String resultDesc;

	public String getMerSeq() {
		return merSeq;
	}

	public String getOrderInfo() {
		return orderInfo;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public String getResult() {
		return result;
	}

	public String getResultDesc() {
		return resultDesc;
	}

	public void setMerSeq(String merSeq) {
		this.merSeq = merSeq;
	}

	public void setOrderInfo(String orderInfo) {
		this.orderInfo = orderInfo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}

	@Override
	public String toString() {
		// The printed order differs from the field order: orderNo comes first and merSeq comes
		// last.
		return "OrderApply [orderNo=" + orderNo + ", orderInfo=" + orderInfo
				+ ", orderTime=" + orderTime + ", result=" + result
				+ ", resultDesc=" + resultDesc + ", merSeq=" + merSeq + "]";
	}

}
