/*
 * Turns each firmware-update request into a device command, sends it with sendSync and copies the
 * reply into a result bean. A null reply gives result code -1002 and leaves the other fields
 * unset; any reply gives 0 plus its data. One shared instance comes from getInstance. The methods
 * keep no state between calls, so the caller owns the order of query, init and data steps and the
 * offsets passed between them.
 */
package com.garbebex.meldavex.sdk.api.ota;

import com.garbebex.meldavex.ble.meldavex.cmd.bean.ota.OtaCurrInfoCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.ota.OtaCurrInfoCmdRes;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.ota.OtaDataCmdBase;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.ota.OtaDataCmdRes;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.ota.OtaInitCmdBase;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.ota.OtaInitCmdRes;
import com.garbebex.meldavex.sdk.api.ota.bean.OtaDataRes;
import com.garbebex.meldavex.sdk.api.ota.bean.OtaInitRes;
import com.garbebex.meldavex.sdk.api.ota.bean.OtaReqRes;
import com.garbebex.meldavex.sdk.api.ota.bean.OtaUdateRgnRes;

/**
 * SDK OTA类操作接口实现
 *
 */
public class OtaApiImpl implements IMeldavexOtaApi{
	private static IMeldavexOtaApi instance = null;
    private static final Object lock = new Object();
    
	/**
	 * 构造方法，内部实现类
	 */
	private OtaApiImpl() {
		super();
	}

	/**
	 * 获取该类单例
	 * @return 返回IMeldavexOtaApi对象实例
	 */
	public static IMeldavexOtaApi getInstance(){
    	if (instance == null) {
            synchronized (lock) {
                // Checked again under the lock so that two threads which both saw null do not each
                // create an instance.
                if (instance == null) {
                	instance = new OtaApiImpl();
                }
            }
        }
		return instance;
	}
	
	/** 
	 * @see IMeldavexOtaApi#otaReq()
	 */
	@Override
	public OtaReqRes otaReq() {
		OtaReqRes res = new OtaReqRes();
		OtaCurrInfoCmd cmd = new OtaCurrInfoCmd();
		// The cast assumes a non-null reply is this command's own response type; a null reply is
		// handled below.
		OtaCurrInfoCmdRes cmdRes = (OtaCurrInfoCmdRes)cmd.sendSync();
		if (cmdRes == null) {
			// 无响应
			res.setRes(-1002);
		} else {
			res.setRes(0);
			res.setCurrDeviceInfo(cmdRes.getDeviceInfo());
		}
		
		return res;
	}
	
	/** 
	 * @see IMeldavexOtaApi#otaInit(byte[], byte[], byte[])
	 */
	@Override
	public OtaInitRes otaInit (byte[] offset, byte[] remLen, byte[] dataFifth) {
		OtaInitRes res = new OtaInitRes();
		OtaInitCmdBase cmd = new OtaInitCmdBase(offset, remLen, dataFifth);
		OtaInitCmdRes cmdRes = (OtaInitCmdRes)cmd.sendSync();
		if (cmdRes == null) {
			res.setRes(-1002);
		} else {
			res.setRes(0);
			res.setResCode(cmdRes.getInitInfo());
			// Carries the offset the device reports from its last upgrade, which the caller can
			// use to choose where later otaData calls start.
			res.setLastOffset(cmdRes.getLastOffset());
		}
		
		return res;
	}
	

	/** 
	 * @see IMeldavexOtaApi#otaData(byte[], byte[], byte[])
	 */
	@Override
	public OtaDataRes otaData(byte[] lastOffset, byte[] remLen, byte[] curOffset) {
		OtaDataRes res = new OtaDataRes();

		// The three arrays go to the command in the order received, whatever their parameter names
		// here.
		OtaDataCmdBase cmd = new OtaDataCmdBase(lastOffset, remLen, curOffset);
		OtaDataCmdRes cmdRes = (OtaDataCmdRes)cmd.sendSync();
		if (cmdRes == null) {
			res.setRes(-1002);
		} else {
			res.setRes(0);
			// Only the value from getData5 is copied into resCode.
			res.setResCode(cmdRes.getData5());
		}
		
		return res;
	}
	
	/** 
	 * @see IMeldavexOtaApi#udateRgn(boolean, boolean)
	 */
	@Override
	public OtaUdateRgnRes udateRgn (boolean startOne, boolean startTwo) {
		OtaUdateRgnRes res = new OtaUdateRgnRes();
		// No device command is sent; the flag bytes are built locally, so the result code is 0 on
		// every call.
		res.setResRgn(OtaInitCmdBase.buildFlagBytes(startOne, startTwo));
		res.setRes(0);
		
		return res;
	}
}
