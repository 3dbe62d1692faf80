/*
 * Callbacks for link connected, device connected and disconnected.
 */
package com.garbebex.meldavex.ble.interf;

public interface IBLECommRes {

	/**
	 * 连接成功回调
	 */
	public void onConnSucc();
	/**
	 *设备连接成功回调(ble链路通成功才回调)
	 */
	public void onDevConnOk();
	
	/**
	 * 
	 * Description 断开回调
	 */
	public void onDisConn();
	
}
