/*
 * Single-method listener stored by LorvitroOperator.doLoad; it receives an int code.
 */
package com.mellebex.lorvitro.load.apdu;

public interface LorvitroOperator$OnLoadCallback{
	void onLoad(int code);
}
