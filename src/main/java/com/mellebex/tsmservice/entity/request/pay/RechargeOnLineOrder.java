/*
 * Order request whose BaseReqBean is typed with ProductModel, adding seitsmCode, fundsChannel and
 * cpSpId.
 */
package com.mellebex.tsmservice.entity.request.pay;

import com.mellebex.common.entity.BaseReqBean;

/**
 * 网上订单请求
 */
public class RechargeOnLineOrder extends BaseReqBean<ProductModel>{

	private String seitsmCode;
	/**
	 * Starts with a fixed default that setCpSpId replaces, so it is non-null unless set to null.
	 */
	private String cpSpId = "JT0000000FF001";
	/**
	 * Boxed, so null when no channel was given.
	 */
	private Integer fundsChannel;

	public void setCpSpId(String cpSpId) {
		this.cpSpId = cpSpId;
	}

	public String getSeitsmCode() {
		return seitsmCode;
	}

	public void setSeitsmCode(String seitsmCode) {
		this.seitsmCode = seitsmCode;
	}

	public String getCpSpId() {
		return cpSpId;
	}

	public Integer getFundsChannel() {
		return fundsChannel;
	}

	public void setFundsChannel(Integer fundsChannel) {
		this.fundsChannel = fundsChannel;
	}

}
