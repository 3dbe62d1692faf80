/*
 * Holds the single result code string returned by the service API, with constants naming known
 * server codes.
 */
package com.garbebex.meldavex.sdk.api.ser.bean;

/**
 * 服务Api响应对象
 */
public class SerRes {
	/** 成功*/
	public static final String DEAL_SUCCESS = "0000";
	/** 失败*/
	public static final String DEAL_FAIL = "0001";
	/** 请求未通过*/
	public static final String ERROR_REQ_NOPASS 	= "0035";
	/** 用户id对应设备不存在*/
	public static final String ERROR_USERID_DEVICE_NOTEXISTS 	= "0030";
	/** sdk请求认证失败*/
	public static final String ERROR_SDK_AUTH_FAIL 	= "0039";
	/** 设备编号对应设备不存在*/
	public static final String ERROR_DEVICE_NOTEXISTS 	= "0022";
	/** 绑定非法*/
	public static final String ERROR_BLINDED_ILLEGAL 	= "0018";
	/** sdk配置错误*/
	public static final String ERROR_SDKCONF_FAIL 	= "0039";
	
	/**
	 * Starts at "0001" so a request that fails before setRes reads as failure; setRes accepts any
	 * server code, including ones not listed above.
	 */
	private String res = DEAL_FAIL;

	public String getRes() {
		return res;
	}

	public void setRes(String res) {
		this.res = res;
	}
}
