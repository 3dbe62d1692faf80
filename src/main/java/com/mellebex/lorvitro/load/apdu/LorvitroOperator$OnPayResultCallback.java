/*
 * Single-method listener stored by LorvitroOperator.queryPayResult; it receives a
 * LorvitroPayResult.
 */
package com.mellebex.lorvitro.load.apdu;

import com.mellebex.lorvitro.load.bean.LorvitroPayResult;

/**
 * 查询支付结果
 */
public interface LorvitroOperator$OnPayResultCallback{
	void onPayResult(LorvitroPayResult result);
}
