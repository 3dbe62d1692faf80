/*
 * Single-method listener stored by LorvitroOperator.queryTradeInfo; it receives a
 * LorvitroTradeInfo.
 */
package com.mellebex.lorvitro.load.apdu;

import com.mellebex.lorvitro.load.bean.LorvitroTradeInfo;

/**
 * 获取交易记录
 */
public interface LorvitroOperator$OnQueryTradeInfoCallback{
	void onQueryTradeInfo(LorvitroTradeInfo info);
}
