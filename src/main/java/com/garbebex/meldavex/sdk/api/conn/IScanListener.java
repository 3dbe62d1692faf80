package com.garbebex.meldavex.sdk.api.conn;

import com.garbebex.meldavex.sdk.Meldavex;

import java.util.List;

/**
 * BLE设备的扫描接口
 * 
 */
public interface IScanListener {
	
	/** 扫描中 */
	public static final int SCAN_ING_STATUS = 1;
	
	/** 扫描完成 */
	public static final int SCAN_OVER_STATUS = 0;
	
	/**
	 * 扫描到设备
	 * @param meldavex
	 * @param scanStatus 1：正在扫描 ，0：扫描完成
	 */
	void onScan(Meldavex meldavex, int scanStatus);
	
	/**
	 * 会实时按MAC排除这些设备，一般是校验失败的设备
	 * @return
	 */
	List exceptMac();
}
