/*
 * Holds settings shared across the process as statics: result status codes, the server endpoint
 * choices with the mutable STREAMURL, and the business-type and finish-flag codes that
 * LorvitroManager switches on. getInstance creates a single instance lazily with double-checked
 * locking. init must then be called with a Context to record it, read the app's versionName and
 * store the device model. Device and subscriber fields stay protected statics holding their
 * defaults until something assigns them.
 */
package com.mellebex.lorvitro.load.apdu;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.mellebex.lorvitro.load.enums.EnumOperatorType;
import com.mellebex.lorvitro.load.util.LogUtilLoad;

/**
 * 交通通用行业配置
 */
public class LorvitroBaseConfig {

	
	/** 接口数据返回，处理成功 */
	public static final int STATUS_SUCCESS = 0;
	/** 服务器端返回 操作结果值为1000000：业务处理成功 */
	public static final int STATUS_BUS_SUCCESS = 1000000;

	/** 设备连接失败 */
	public static final int STATUS_DEVICE_CONNFIAL = 150;
	/** 设备供电失败:设备没电 */
	public static final int STATUS_DEVICE_POWER_FAIL = 148;
	/** 设备超时处理 */
	public static final int STATUS_DEVICE_TIMEOUT = 149;
	/** APDU指令执行失败 */
	public static final int STATUS_APDU_FAIL = 151;
	/** 数据解析失败 */
	public static final int STATUS_DATA_PARSE_FAILURE = 152;
	/** 网络开小差了 */
	public static final int STATUS_REQUEST_FAILURE = 153;

	/**
	 * 测试地址
	 */
	public static final String STREAMURL_DEV = "http://203.0.113.10:16009/apkp/TSMServer/applicationBusiness.action";
	/**
	 * 测试新地址
	 */
	public static final String STREAMURL_CBX_DEV = "http://203.0.113.11:16019/cbx_apkp/TSMServer/applicationBusiness.action";
	/**
	 * 测试新地址
	 */
	public static final String STREAMURL_CBX_YS = "http://203.0.113.12:16009/cbx_apkp/TSMServer/applicationBusiness.action";
	/**
	 * 正式外网地址
	 */
	public static final String STREAMURL_PRO = "https://www.tsm.example:9000/apkp/TSMServer/applicationBusiness.action";
	/**
	 * 正式新外网地址
	 */
	public static final String STREAMURL_CBX_PRO = "http://203.0.113.13:16019/cbx_apkp/TSMServer/applicationBusiness.action";
	/**
	 * Beta地址
	 */
	public static final String STREAMURL_BETA = "http://203.0.113.10:16009/apkp/TSMServer/applicationBusiness.action";
	/**
	 * 本地地址
	 */
	public static final String STREAMURL_LOC = "http://192.168.8.27:8080/apkp/TSMServer/applicationBusiness.action";
	
	/**
	 * 请求URL
	 */
	public static String STREAMURL = "";
	/**
	 * 标识圈存业务
	 */
	protected static final int BUSINESS_TYPE_LOAD = 0x01;
	/**
	 * 标识退款业务
	 */
	protected static final int BUSINESS_TYPE_REFUND = 0x02;
	/**
	 * 标识补登业务
	 */
	protected static final int BUSINESS_TYPE_FILLUP = 0x04;
	/**
	 * 标识异常单查询
	 */
	protected static final int BUSINESS_TYPE_ABNORMAL = 0x05;
	/**
	 * 标识支付结果查询
	 */
	protected static final int BUSINESS_TYPE_PAYRESULT = 0x06;

	/**
	 * 已执行结束
	 */
	protected static final int FINISHFLAG_FINISH = 0x0;
	/**
	 * 未执行结束
	 */
	protected static final int FINISHFLAG_UNFINISH = 0x1;

	/**
	 * init sets none of msisdn, seType, seId, imei or imsi, so they keep these defaults (empty
	 * strings, or null for seType) until assigned.
	 */
	protected static String msisdn = "";
	protected static EnumOperatorType seType = null;
	protected static String seId = "";
	protected static String version = "1.0";
	/**
	 * Null until init runs, and it stays null if the package lookup fails.
	 */
	protected static String appVersion = null;

	protected static String imei = "";
	protected static String imsi = "";

	protected static String phoneModel = null;

	/**
	 * Overwritten by every call to init, so the last Context passed wins.
	 */
	private static Context appContext;
	/**
	 * volatile is needed so that a thread passing the unsynchronized null check in getInstance
	 * sees a fully constructed object.
	 */
	private static volatile LorvitroBaseConfig instance;
	/**
	 * Guards only the creation step in getInstance.
	 */
	private static Object lock = new Object();

	/**
	 * Private, so getInstance is the only way to obtain an instance.
	 */
	private LorvitroBaseConfig() {
	}

	/**
	 * Reads versionName of the app's own package; a NameNotFoundException is swallowed, leaving
	 * appVersion at its previous value.
	 */
	private void loadAppVersion(Context context) {
		try {
			appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			/* appVersion may be null */
		}
	}

	/**
	 * The first null check skips locking once the instance exists. The second check, inside the
	 * lock, stops two racing threads from each creating one.
	 */
	protected static LorvitroBaseConfig getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new LorvitroBaseConfig();
				}
			}
		}
		return instance;
	}

	/**
	 * Not guarded against repeat calls; each call replaces appContext, appVersion and phoneModel.
	 */
	protected void init(Context context) {
		LogUtilLoad.d("init");
		appContext = context;
		loadAppVersion(context);
		phoneModel = Build.MODEL;
	}
}
