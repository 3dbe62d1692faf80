/*
 * Decodes the 0x0a reply into a version string and an optional MAC text, kept in protocolVersion
 * and mac.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmdResp;
import com.garbebex.meldavex.util.VersionUtils;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 查询手环协议版本.
 * 
 */
public class ProtocolVersionResponse extends MeldavexCmdResp {
	private static final Logger logger = LoggerFactory.getLogger(ProtocolVersionResponse.class.getSimpleName());

	/**
	 * These defaults remain when the body is null or empty, so getProtocolVersion then returns
	 * 0.01.
	 */
	private String protocolVersion = "0.01";
	
	private String mac = "";

	@Override
	public byte getCode() {
		return 0x0a;
	}

	@Override
	public void parseBody(byte[] data) {
		if (data == null || data.length == 0) {
			logger.info("Not support blProtocolVer!");
			return;
		}

		// 截掉第一个0字节及其后的数据
		int index = ArrayUtils.indexOf(data, (byte) 0);
		if (index >= 0) {
			// Everything from the first zero byte on is cut, so bytes 31 2E 32 00 FF keep only 31
			// 2E 32; without a zero byte the whole body is used.
			data = ArrayUtils.subarray(data, 0, index);
		} else {
			logger.info("blProtocolVer not end 00!");
		}

		this.protocolVersion = VersionUtils.bytesToString(data);
		// The check is indexOf > 0, so a semicolon at position 0 causes no split. Text like
		// 1.2;AB:CD becomes 1.2 and AB:CD, and anything after a second semicolon is dropped.
		if(protocolVersion.indexOf(";")>0){
			String[] protocolVersionArr = protocolVersion.split(";");
			this.protocolVersion = protocolVersionArr[0];
			this.mac = protocolVersionArr[1];
			logger.info("mac is {}", this.mac);
		}
		logger.info("blProtocolVer is {}", this.protocolVersion);
	}

	public String getProtocolVersion() {
		return this.protocolVersion;
	}

}
