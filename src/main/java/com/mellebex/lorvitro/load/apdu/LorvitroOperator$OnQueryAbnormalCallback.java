/*
 * Single-method listener stored by LorvitroOperator.queryAbnormalOrders; it receives a
 * LorvitroAbnormalOrder.
 */
package com.mellebex.lorvitro.load.apdu;

import com.mellebex.lorvitro.load.bean.LorvitroAbnormalOrder;

/**
 * 获取异常订单
 */
public interface LorvitroOperator$OnQueryAbnormalCallback{
	void onQueryAbnormal(LorvitroAbnormalOrder order);
}
