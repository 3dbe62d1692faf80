/*
 * Single-method listener stored by LorvitroOperator.doFillUp; it receives a LorvitroFillUp.
 */
package com.mellebex.lorvitro.load.apdu;

import com.mellebex.lorvitro.load.bean.LorvitroFillUp;

public interface LorvitroOperator$OnFillUpCallback{
	void onFillUp(LorvitroFillUp info);
}
