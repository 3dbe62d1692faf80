/*
 * Single-method listener stored by LorvitroOperator.applyPayOrder; it receives a
 * LorvitroPayOrderInfo.
 */
package com.mellebex.lorvitro.load.apdu;

import com.mellebex.lorvitro.load.bean.LorvitroPayOrderInfo;

public interface LorvitroOperator$OnApplyOrderCallback{
	void onApplyOrder(LorvitroPayOrderInfo order);
}
