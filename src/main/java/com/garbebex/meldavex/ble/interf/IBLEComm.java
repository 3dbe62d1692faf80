/*
 * Abstracts a BLE link: connect and disconnect it, register a receiver for incoming bytes, send
 * command bytes with a boolean result, and read a status code from the four constants.
 */
package com.garbebex.meldavex.ble.interf;

/**
 * ble底层通信接口
 *
 */
public interface IBLEComm {
	
	public static final int NO_CONNECT = 0;
	public static final int CONNECTING = 1;
	public static final int CONNECTED_BLE = 2;
	public static final int CONNECTED_DEV = 3;
	
	public void connect();
	
	public void disConnect();
	
	public void setBLEReceiver(IBLEReceiver receiver);
	
	public boolean sendCmd(byte[] cmd,int resentTimes);
	
	public int getConnStatus();
	
}
