/*
 * Holds a result string and a raw list of executed orders on top of BaseMessageInfo, and only
 * stores what callers set.
 */
package com.mellebex.lorvitro.bean;

import com.mellebex.lorvitro.tsm.BaseMessageInfo;

import java.util.List;

public class AbnormalOrder extends BaseMessageInfo {

	private static final long serialVersionUID = 8973589012021818679L;

	/**
	 * This is a raw List, so its element type is not checked, and toString prints each element
	 * through that element's own toString.
	 */
	private List exeOrderList;

	private String orderResult;

	public List getExeOrderList() {
		return exeOrderList;
	}

	public String getOrderResult() {
		return orderResult;
	}

	public void setExeOrderList(List exeOrderList) {
		this.exeOrderList = exeOrderList;
	}

	public void setOrderResult(String orderResult) {
		this.orderResult = orderResult;
	}

	@Override
	public String toString() {
		return "AbnormalOrder [orderResult=" + orderResult + ", exeOrderList="
				+ exeOrderList + "]";
	}
	
}
