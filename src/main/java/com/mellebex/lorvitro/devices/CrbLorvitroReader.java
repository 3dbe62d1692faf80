package com.mellebex.lorvitro.devices;

import com.lorvitro.se.LorvitroReader;

/**
 * 自定义CtticReader接口 主要适用于硬件切换 以及定制接口
 */
public interface CrbLorvitroReader extends LorvitroReader {
	/* 设备 */
	int CRBNFC = 0;
	/**
	 * These codes must match the index of each name in ScanDeviceUtil.lorvitroWatchName.
	 * CrbLorvitroReaderImp turns the matched index into one of these codes.
	 */
	int WQ_WATCH = 1;
	int CALVOTRO = 2;	// 华大
	int LINK_LOVING = 3;	// 数码视讯
	
	/* 运营商及手机 */
	int SIM_UNICOM = 4;  //联通
	int SIM_MOBILE = 5;  //移动
	int SIM_TELECOM = 6; //电信
	int NUBIA_PHONE= 7; //努比亚
	
	/** 上电及APDU交互的超时时间（毫秒） */
	long LE_OUT_TIME = 20000;
	
	/**
	 * 获取设备商名字
	 * @return
	 */
	String deviceCompanyName();
	
	/**
	 * 发送十六进制APDU指令，返回十六进制响应
	 * @param apdu
	 * @return
	 */
	String crbTransmitApdu(String apdu);
	
}
