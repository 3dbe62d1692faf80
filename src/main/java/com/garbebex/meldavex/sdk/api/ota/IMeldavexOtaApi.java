package com.garbebex.meldavex.sdk.api.ota;

import com.garbebex.meldavex.sdk.api.ota.bean.OtaDataRes;
import com.garbebex.meldavex.sdk.api.ota.bean.OtaInitRes;
import com.garbebex.meldavex.sdk.api.ota.bean.OtaReqRes;
import com.garbebex.meldavex.sdk.api.ota.bean.OtaUdateRgnRes;

/**
 * SDK OTA类操作接口
 *
 */
public interface IMeldavexOtaApi {
	/**
	 * 该接口用于查询手表当前固件信息
	
	 * @return OtaReqRes 查询固件信息响应数据
	 */
	public OtaReqRes otaReq (); 
	
	/**
	 * 该接口用于OTA升级初始化，并获取终端上一次升级的偏移量
	
	 * @param offset 起始偏移量
	 * @param remLen 剩余数据长度
	 * @param dataFifth 初始化附加数据
	 * @return OtaInitRes OTA初始化响应数据
	 */
	public OtaInitRes otaInit (byte[] offset, byte[] remLen, byte[] dataFifth); 
	
	/**
	 * 该接口用于OTA升级过程中，升级包分包传输数据
	
	 * @param offset 偏移量
	 * @param remLen 剩余数据长度
	 * @param dataFifth 升级包发送的数据
	 * @return OtaDataRes OTA数据回复响应数据
	 */
	public OtaDataRes otaData (byte[] offset, byte[] remLen, byte[] dataFifth); 
	
	/**
	 * 该接口用于OTA升级分区设置信息
	
	 * @param startOne 分区1标志
	 * @param startTwo 分区2标志
	 * @return OtaUdateRgnRes OTA分区设置数据
	 */
	public OtaUdateRgnRes udateRgn (boolean startOne, boolean startTwo); 
}
