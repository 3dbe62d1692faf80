/*
 * Pay-status query bean; its property is onlineTN, spelled unlike onLineTN in CrbPay, so
 * name-based mapping differs.
 */
package com.mellebex.tsmservice.entity.request.pay;

import com.mellebex.common.entity.BaseReqBean;

public class QueryPayStatus extends BaseReqBean {
	/**
	 * 银联返回的onlineTN
	 */
	private String onlineTN;

	public String getOnlineTN() {
		return onlineTN;
	}

	public void setOnlineTN(String onlineTN) {
		this.onlineTN = onlineTN;
	}

}
