/*
 * Refund request bean whose only own field is the online transaction number, kept unchanged beside
 * BaseReqBean's fields.
 */
package com.mellebex.tsmservice.entity.request.pay;

import com.mellebex.common.entity.BaseReqBean;

/**
 * 在线支付退款请求
 */
public class OnlineAccountRefund extends BaseReqBean {

	private String onLineTN;	// 银联在线支付返回的online_tn参数

	public String getOnLineTN() {
		return onLineTN;
	}

	public void setOnLineTN(String onLineTN) {
		this.onLineTN = onLineTN;
	}
	
}
