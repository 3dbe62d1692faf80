/*
 * Serializable record of one BLE device, used as a scan result, as the cached current device and
 * as a row in DeviceInfoDao's table, where deviceMac is the primary key. connectState holds one of
 * the three constants below, and isConnect is true only for the fully connected state. The full
 * constructor takes its arguments in the column order that DeviceInfoDao.readEntity reads.
 */
package com.mellebex.blereadservice.dao;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 设备信息实体类
 */
public class DeviceInfo implements Serializable {

	/**
	 * A fixed serialVersionUID lets objects written to the disk cache be read back after the class
	 * changes, as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Stored in the ID column, which is NOT NULL but not the key; it stays 0 unless set.
	 */
	private long id;
	/**
	 * Raw advertisement bytes from the scan callback, stored as a BLOB.
	 */
	private byte[] scanRecord;
	// 设备电量
	private String dumpEnergy;
	// 设备ID
	private String deviceId;
	// 设备名称
	private String deviceName;
	// 当前连接的蓝牙设备的MAC地址
	private String deviceMac;
	// 设备类型
	private String deviceModel;
	// 安全区剩余空间
	private long freeSpace;
	// 设备固件版本号
	private String deviceFirmwareVersion;
	// 设备COS版本号
	private String deviceCosVersion;

	//连接状态 0：未连接，1：连接中，2：已连接
	public static final int CONNECT_STATE_NO =0;
	public static final int CONNECT_STATE_ONGOING =1;
	public static final int CONNECT_STATE_YES =2;
	/**
	 * A new object starts at 0, CONNECT_STATE_NO.
	 */
	private int connectState;
	//配对方式
	private int pairType;

	public int getConnectState() {
		return connectState;
	}

	public void setConnectState(int connectState) {
		this.connectState = connectState;
	}

	/**
	 * The argument order matches the column indexes 0 to 11 of DeviceInfoDao.
	 */
	public DeviceInfo(long id, byte[] scanRecord, String dumpEnergy, String deviceId,
			String deviceName, String deviceMac, String deviceModel, long freeSpace,
			String deviceFirmwareVersion, String deviceCosVersion, int connectState,
			int pairType) {
		this.id = id;
		this.scanRecord = scanRecord;
		this.dumpEnergy = dumpEnergy;
		this.deviceId = deviceId;
		this.deviceName = deviceName;
		this.deviceMac = deviceMac;
		this.deviceModel = deviceModel;
		this.freeSpace = freeSpace;
		this.deviceFirmwareVersion = deviceFirmwareVersion;
		this.deviceCosVersion = deviceCosVersion;
		this.connectState = connectState;
		this.pairType = pairType;
	}

	/**
	 * Used by the scanner, which then fills only the MAC, name, scan record and state; the other
	 * references stay null and the numbers stay 0.
	 */
	public DeviceInfo() {
	}

	/**
	 * Returns the stored array itself, so changes made through it change this object.
	 */
	public byte[] getScanRecord() {
		return scanRecord;
	}

	public void setScanRecord(byte[] scanRecord) {
		this.scanRecord = scanRecord;
	}

	public String getDumpEnergy() {
		return dumpEnergy;
	}

	public void setDumpEnergy(String dumpEnergy) {
		this.dumpEnergy = dumpEnergy;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getDeviceMac() {
		return deviceMac;
	}

	public void setDeviceMac(String deviceMac) {
		this.deviceMac = deviceMac;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public long getFreeSpace() {
		return freeSpace;
	}

	public void setFreeSpace(long freeSpace) {
		this.freeSpace = freeSpace;
	}

	public String getDeviceFirmwareVersion() {
		return deviceFirmwareVersion;
	}

	public void setDeviceFirmwareVersion(String deviceFirmwareVersion) {
		this.deviceFirmwareVersion = deviceFirmwareVersion;
	}

	public String getDeviceCosVersion() {
		return deviceCosVersion;
	}

	public void setDeviceCosVersion(String deviceCosVersion) {
		this.deviceCosVersion = deviceCosVersion;
	}

	public int getPairType() {
		return this.pairType;
	}

	public void setPairType(int pairType) {
		this.pairType = pairType;
	}
	/**
	 * 设备状态是否已连接
	 */
	public boolean	isConnect(){
		// CONNECT_STATE_ONGOING counts as not connected.
		return connectState == CONNECT_STATE_YES;
	}

	@Override
	public String toString() {
		// Arrays.toString prints the scan record as a list of signed decimal bytes.
		return "DeviceInfo{" +
				"id=" + id +
				", scanRecord=" + Arrays.toString(scanRecord) +
				", dumpEnergy='" + dumpEnergy + '\'' +
				", deviceId='" + deviceId + '\'' +
				", deviceName='" + deviceName + '\'' +
				", deviceMac='" + deviceMac + '\'' +
				", deviceModel='" + deviceModel + '\'' +
				", freeSpace=" + freeSpace +
				", deviceFirmwareVersion='" + deviceFirmwareVersion + '\'' +
				", deviceCosVersion='" + deviceCosVersion + '\'' +
				", connectState=" + connectState +
				", pairType=" + pairType +
				'}';
	}

	public long getId() {
		return this.id;
	}

	public void setId(long id) {
		this.id = id;
	}
}
