package com.garbebex.meldavex.sdk.api.conn;

/**
 * sharkey设备扫描接口
 * 
 */
public interface IMeldavexScanApi {

	/**
	 * 扫描设备
	 * @param scanListener
	 */
	void scan(IScanListener scanListener);

	/**
	 * 扫描设备
	 * @param scanListener
	 * @param timeout 指定扫描的超时时间，小于等于0为默认的时间
	 */
	void scan(IScanListener scanListener, int timeout);

	/** 
	 * 停止扫描 
	 */
	void stopScan();

}
