/*
 * Process-wide mutable state in public static fields, with no synchronization. Only the server URL
 * and the network flag have initial values; the SE, device and user fields stay null, and isFirst
 * stays false, until assigned.
 */
package com.mellebex.lorvitro.util;

import com.mellebex.lorvitro.load.enums.EnumOperatorType;

/**
 * 全局配置与运行状态：TSM服务地址、当前SE的类型与标识、设备与用户信息、网络状态。
 */
public class AppConfig {

	/** SE的种类 */
	public enum SeType {
		SE_WEARABLE, // 可穿戴设备
		SE_OPERATORS // 三大运营商的SIM卡
	}

	/** TSM服务地址；系统属性lorvitro.tsm.url可指向别处 */
	public static String Url = System.getProperty("lorvitro.tsm.url",
			"https://tsm.example:9000/apkp/TSMServer/applicationBusiness.action");

	/**
	 * SETYPE is the enum kind of SE and is separate from seType, the code string sent in messages;
	 * this class does not keep the two in step.
	 */
	public static SeType SETYPE;
	/** 报文中的SE类型：01联通、02电信、03移动、04努比亚、05握奇、06其它 */
	public static String seType;
	public static EnumOperatorType enumOperatorType;
	public static String seid;
	public static String cin;
	public static String iin;
	/** 安全域 */
	public static String SSD;

	public static String clientVersion;
	public static String imei;
	public static String imsi;
	public static String phone;
	public static String city;
	public static String bindedDeviceId;

	public static boolean isFirst;
	/**
	 * Starts true, so any reader that runs before a network check assumes the network is up.
	 */
	public static boolean isNetwordAvailable = true;
}
