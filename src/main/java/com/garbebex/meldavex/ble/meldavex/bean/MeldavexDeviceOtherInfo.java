/*
 * Holds extra per-device readings, namely city code, battery value and battery percentage, as a
 * serializable bean. The instance initializer runs before the empty constructor, so each new
 * instance starts with cityCode -1 and battery at BAT_VAL_NOT_SUPPORT (-2), while elecPercent
 * stays 0.
 */
package com.garbebex.meldavex.ble.meldavex.bean;

import java.io.Serializable;

public class MeldavexDeviceOtherInfo implements Serializable {
	private static final long serialVersionUID = -8224409592067616358L;
	/** 电池电量未获取 */
	public static final int BAT_VAL_NOT_GET = -1;
	/** 电池电量值表示不支持 */
	public static final int BAT_VAL_NOT_SUPPORT = -2;
	/** 城市编码，-1 表示未获取 */
	private int cityCode;
	/** 电池电量 */
	private int battery;
	/** 电量百分比 */
	private int elecPercent;
	{
		this.cityCode = -1;
		// MeldavexDevice.setType may switch this to BAT_VAL_NOT_GET afterwards.
		this.battery = BAT_VAL_NOT_SUPPORT;
	}

	public MeldavexDeviceOtherInfo() {

	}

	public int getCityCode() {
		return cityCode;
	}

	public void setCityCode(int cityCode) {
		this.cityCode = cityCode;
	}

	public int getBattery() {
		return battery;
	}

	public void setBattery(int battery) {
		this.battery = battery;
	}

	public int getElecPercent() {
		return elecPercent;
	}

	public void setElecPercent(int elecPercent) {
		this.elecPercent = elecPercent;
	}

}
