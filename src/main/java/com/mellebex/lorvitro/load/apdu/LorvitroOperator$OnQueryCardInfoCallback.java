/*
 * Single-method listener stored by LorvitroOperator.queryCardInfo; it receives a LorvitroCardInfo.
 */
package com.mellebex.lorvitro.load.apdu;

import com.mellebex.lorvitro.load.bean.LorvitroCardInfo;

/**
 * 获取交通卡信息
 */
public interface LorvitroOperator$OnQueryCardInfoCallback{
	void onQueryCardInfo(LorvitroCardInfo info);
}
