/*
 * Single-method listener stored by LorvitroOperator.applyRefund; it receives an int code.
 */
package com.mellebex.lorvitro.load.apdu;

public interface LorvitroOperator$OnApplyRefundCallback{
	void onApplyRefund(int code);
}
