/*
 * Callback that receives each incoming byte array.
 */
package com.garbebex.meldavex.ble.interf;

public interface IBLEReceiver {
	
	public void receive(byte[] receiver);
}
