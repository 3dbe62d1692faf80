package com.garbebex.meldavex.ble.meldavex.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

/**
 * Connection parameters for one product, copied from BaseMeldavexProductInfo.
 */
public class MeldavexBleCommInfo implements Serializable{
	
	private static final long serialVersionUID = 3284928548154039972L;
	
	/**产品类型*/
	private int type;
	/**写数据使用的UUID*/
	private UUID writeUuid;
	/**蓝牙数据异步响应UUID*/
	private HashSet<UUID> responseUuids;
	/**服务描述UUID（应用层启用结果监听使用的UUID）*/
	private String clientCharacteristicConfig;
	/**连接设备的服务UUID*/
	private String devServiceUuid;
	/**蓝牙产品型号名称*/
	private String kindName;
	/**手环配对类型*/
	private int pairType;
	/**广播信息*/
	private String broadcastInfo;
	/** 构造 */
	MeldavexBleCommInfo() {
	}
	
	/**
	 * Fills this instance from the device's product info and returns it. The device must already
	 * hold a product info, which MeldavexDevice.setType assigns before calling here.
	 */
	public MeldavexBleCommInfo getMeldavexBleCommInfo(MeldavexDevice meldavexDevice) {
		copyFrom(meldavexDevice.getProductInfo());
		return this;
	}
	
	/**
	 * Copies field by field. responseUuids ends up as the same set object as in the product info,
	 * not a new one.
	 */
	private MeldavexBleCommInfo copyFrom(BaseMeldavexProductInfo info) {
		this.type = info.innerType;
		this.responseUuids = info.responseUuids;
		// Standard Bluetooth Client Characteristic Configuration descriptor UUID, the same for
		// every product.
		this.clientCharacteristicConfig = "00002902-0000-1000-8000-00805f9b34fb";
		this.writeUuid = info.writeUuid;
		this.devServiceUuid = info.serviceUuidString;
		this.kindName = info.kindName;
		this.pairType = info.pairType;
		this.broadcastInfo = info.broadcastInfo;
		
		return this;
	}
	
	/**
	 * Builds one entry per product in list order. The loop ends at the first VR product, so every
	 * later entry is left out, VR or not.
	 */
	public static List<MeldavexBleCommInfo> getSupport() {
		List<BaseMeldavexProductInfo> productInfoList = MeldavexProductSupport.getAllMeldavexProductInfo();
		List<MeldavexBleCommInfo> bleCommInfoList = new ArrayList<>();
		for(BaseMeldavexProductInfo info : productInfoList) {
			if (info.isMeldavexVr()) {
				break;
			}
			
			bleCommInfoList.add(new MeldavexBleCommInfo().copyFrom(info));
		}
		
		return bleCommInfoList;
	}
	
	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}
	/**
	 * @param type the type to set
	 */
	public void setType(int type) {
		this.type = type;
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
		return responseUuids;
	}
	/**
	 * @param responseUuids the responseUuids to set
	 */
	public void setResponseUuids(HashSet<UUID> responseUuids) {
		this.responseUuids = responseUuids;
	}
	/**
	 * @return the clientCharacteristicConfig
	 */
	public String getClientCharacteristicConfig() {
		return clientCharacteristicConfig;
	}
	/**
	 * @param clientCharacteristicConfig the clientCharacteristicConfig to set
	 */
	public void setClientCharacteristicConfig(String clientCharacteristicConfig) {
		this.clientCharacteristicConfig = clientCharacteristicConfig;
	}
	/**
	 * @return the devServiceUuid
	 */
	public String getDevServiceUuid() {
		return devServiceUuid;
	}
	/**
	 * @param devServiceUuid the devServiceUuid to set
	 */
	public void setDevServiceUuid(String devServiceUuid) {
		this.devServiceUuid = devServiceUuid;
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
}
