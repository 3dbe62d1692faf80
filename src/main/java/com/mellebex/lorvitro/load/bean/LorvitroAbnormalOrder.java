/*
 * Carries an int result code, 0 until set, and a raw List of orders that stays null until
 * setOrderInfos is called. toString prints the list through the list's own toString.
 */
package com.mellebex.lorvitro.load.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 异常订单查询的应答：orderResult为1时有异常订单，orderInfos为其中的每一笔（LorvitroAbnormalOrderInfo）。
 */
public class LorvitroAbnormalOrder implements Serializable {

	private static final long serialVersionUID = 1L;

	private int orderResult;
	private List orderInfos;

	public int getOrderResult() {
		return orderResult;
	}

	public void setOrderResult(int orderResult) {
		this.orderResult = orderResult;
	}

	public List getOrderInfos() {
		return orderInfos;
	}

	public void setOrderInfos(List orderInfos) {
		this.orderInfos = orderInfos;
	}

	@Override
	public String toString() {
		return "LorvitroAbnormalOrder [orderResult=" + orderResult + ", orderInfos=" + orderInfos + "]";
	}
}
