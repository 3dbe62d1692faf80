/*
 * Holds the two keys a delete call sends beyond BaseReqBean; both are plain strings, left null
 * when never set, since nothing here validates them.
 */
package com.mellebex.tsmservice.entity.request.pay;

import com.mellebex.common.entity.BaseReqBean;

/**
 * 删除订单请求参数
 */
public class DeleteCardOrderReq extends BaseReqBean {
	private String cardNum; // 卡面显示号码
	private String seId; //	安全域ID

	public String getCardNum() {
		return cardNum;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	public String getSeId() {
		return seId;
	}

	public void setSeId(String seId) {
		this.seId = seId;
	}

}
