/*
 * Describes an operator APK job by its file name, download URL, a mode int and a type int, next to
 * the MODE_ and TYPE_ constants that name values for those two ints. The class is Serializable
 * with a fixed version id.
 */
package com.mellebex.lorvitro.bean;

import java.io.Serializable;

public class OperatorApkInfo implements Serializable{
	private static final long serialVersionUID = -8375096379259704431L;

	private String apkName;
	public static final int MODE_MOBILE = 0x31;	//移动
	public static final int MODE_UNICOM = 0x30;	//联通
	public static final int MODE_TELECOM = 0x32;//电信

	public static final int TYPE_DOWNLOAD = 0x40;  //下载 
	public static final int TYPE_INSTALL  = 0x41;  //安装
	public static final int TYPE_UPDATE  = 0x42;  //更新 

	/**
	 * The mode defaults to 0, which matches none of the MODE_ constants, and setMode stores any
	 * int without checking it.
	 */
	private int mode;		// 运营商：移动、电信、联通
	private int type;		//	操作类型：下载、安装、更新
	private String downloadUrl;

	public String getApkName() {
		return apkName;
	}
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public int getMode() {
		return mode;
	}
	public int getType() {
		return type;
	}
	public void setApkName(String apkName) {
		this.apkName = apkName;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}
	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// mode and type print as decimal ints, so MODE_MOBILE shows as 49 and TYPE_DOWNLOAD as 64.
		return "OperatorApkInfo [apkName=" + apkName + ", mode=" + mode
				+ ", type=" + type + ", downloadUrl=" + downloadUrl + "]";
	}
	
}
