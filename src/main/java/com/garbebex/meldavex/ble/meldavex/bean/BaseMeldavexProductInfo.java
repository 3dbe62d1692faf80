package com.garbebex.meldavex.ble.meldavex.bean;

import java.io.Serializable;
import java.util.HashSet;
import java.util.UUID;

/**
 * Per-product BLE settings, looked up by type through MeldavexProductSupport. Fields are
 * package-private because MeldavexBleCommInfo.copyFrom reads them directly.
 */
public class BaseMeldavexProductInfo implements Serializable{
	
	/**
	 * Set explicitly, so serialized instances stay readable only while field changes remain
	 * compatible with the serialized form.
	 */
	private static final long serialVersionUID = 3342636779397316867L;
	
	/**
	 * Default limit of 16 with no setter. MeldavexDevice.getNameMaxLen reports it.
	 */
	int devNameLen = 16;
	
	/**内部Type值*/
	int innerType;
	/**服务器Type值*/
	String serverType;
	
	/**蓝牙产品型号名称*/
	String kindName;
	/**广播信息*/
	String broadcastInfo;
	
	/**产品使用的服务UUID*/
	String serviceUuidString;
	/**写数据使用的UUID*/
	UUID writeUuid;
	/**蓝牙数据异步响应UUID*/
	HashSet<UUID> responseUuids;
	/**功能支持*/
	int funcSupport;
	/**手环配对类型*/
	int pairType;
	/**安全配对类型*/
	int safePairType;
	/**手环信息版本号*/
	int infoVer;
	/**手环头像版本号*/
	int picVer;
	/**是否是VR手柄*/
	boolean meldavexVr;
	
	public int getDevNameLen() {
		return devNameLen;
	}

	/**
	 * @return the innerType
	 */
	public int getInnerType() {
		return innerType;
	}
	/**
	 * @param innerType the innerType to set
	 */
	public void setInnerType(int innerType) {
		this.innerType = innerType;
	}
	/**
	 * @return the serverType
	 */
	public String getServerType() {
		return serverType;
	}
	/**
	 * @param serverType the serverType to set
	 */
	public void setServerType(String serverType) {
		this.serverType = serverType;
	}
	/**
	 * @return the kindName
	 */
	public String getKindName() {
		return kindName;
	}
	/**
	 * @param kindName the kindName to set
	 */
	public void setKindName(String kindName) {
		this.kindName = kindName;
	}
	/**
	 * @return the broadcastInfo
	 */
	public String getBroadcastInfo() {
		return broadcastInfo;
	}
	/**
	 * @param broadcastInfo the broadcastInfo to set
	 */
	public void setBroadcastInfo(String broadcastInfo) {
		this.broadcastInfo = broadcastInfo;
	}
	/**
	 * @return the serviceUuidString
	 */
	public String getServiceUuidString() {
		return serviceUuidString;
	}
	/**
	 * @param serviceUuidString the serviceUuidString to set
	 */
	public void setServiceUuidString(String serviceUuidString) {
		this.serviceUuidString = serviceUuidString;
	}
	/**
	 * @return the writeUuid
	 */
	public UUID getWriteUuid() {
		return writeUuid;
	}
	/**
	 * @param writeUuid the writeUuid to set
	 */
	public void setWriteUuid(UUID writeUuid) {
		this.writeUuid = writeUuid;
	}
	/**
	 * @return the responseUuids
	 */
	public HashSet<UUID> getResponseUuids() {
		// Returns the stored set itself. MeldavexBleCommInfo copies hold the same reference, so a
		// change shows in both.
		return responseUuids;
	}
	/**
	 * @param responseUuids the responseUuids to set
	 */
	public void setResponseUuids(HashSet<UUID> responseUuids) {
		this.responseUuids = responseUuids;
	}
	/**
	 * @return the funcSupport
	 */
	public int getFuncSupport() {
		return funcSupport;
	}
	/**
	 * @param funcSupport the funcSupport to set
	 */
	public void setFuncSupport(int funcSupport) {
		this.funcSupport = funcSupport;
	}
	/**
	 * @return the pairType
	 */
	public int getPairType() {
		return pairType;
	}
	/**
	 * @param pairType the pairType to set
	 */
	public void setPairType(int pairType) {
		this.pairType = pairType;
	}
	/**
	 * @return the infoVer
	 */
	public int getInfoVer() {
		return infoVer;
	}
	/**
	 * @param infoVer the infoVer to set
	 */
	public void setInfoVer(int infoVer) {
		this.infoVer = infoVer;
	}
	/**
	 * @return the picVer
	 */
	public int getPicVer() {
		return picVer;
	}
	/**
	 * @param picVer the picVer to set
	 */
	public void setPicVer(int picVer) {
		this.picVer = picVer;
	}
	/**
	 * @return the safePairType
	 */
	public int getSafePairType() {
		return safePairType;
	}
	/**
	 * @param safePairType the safePairType to set
	 */
	public void setSafePairType(int safePairType) {
		this.safePairType = safePairType;
	}
	/**
	 * @return the meldavexVr
	 */
	public boolean isMeldavexVr() {
		// MeldavexBleCommInfo.getSupport stops at the first product where this is true.
		return meldavexVr;
	}
	/**
	 * @param meldavexVr the meldavexVr to set
	 */
	public void setMeldavexVr(boolean meldavexVr) {
		this.meldavexVr = meldavexVr;
	}
	
}
