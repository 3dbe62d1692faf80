/*
 * Standalone value holder for one abnormal order; unlike the request classes here it extends
 * nothing, so it has only its own four fields.
 */
package com.mellebex.tsmservice.entity.request.pay;

/**
 * 异常订单
 */
public class ExcepOrder {

	private String orderId; // 充值订单号

	/**
	 * A string flag, not a boolean, so compare it as text; it is null when unset even though
	 * marked required.
	 */
	private String isTopUp; // 是否是充值订单【必填】0-否|1-是

	private String orderTime; // 订单时间【必填】

	private long amount; // 充值金额（分）

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getIsTopUp() {
		return isTopUp;
	}

	public void setIsTopUp(String isTopUp) {
		this.isTopUp = isTopUp;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public long getAmount() {
		return amount;
	}

	public void setAmount(long amount) {
		this.amount = amount;
	}

}
