/*
 * Device kinds with integer codes read through getType: a wearable is 1 and a card reader is 2.
 */
package com.mellebex.lorvitro.enums;

/**
 * Device type.
 */
public enum EnumDeviceType {
	/**
	 * 1=穿戴设备
	 */
	DEVICE_WEARABLE(1), 
	/**
	 * 2=读卡器
	 */
	DEVICE_READER(2);
	
	private int type;
	
	private EnumDeviceType(int type){
		this.type = type;
	}
	
	public int getType(){
		return type;
	}
}
