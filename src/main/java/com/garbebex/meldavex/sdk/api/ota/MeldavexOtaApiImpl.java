/*
 * Exposes the over-the-air update steps through a lazily created singleton. otaReq, otaInit and
 * otaData each build one command object, call its send() and turn the reply into a result bean.
 * udateRgn only packs two flags into bytes and sends nothing. Each of the three sending methods
 * maps a null reply to result code -1002, and a non-null reply to 0 plus the reply's fields. The
 * class keeps no state besides the shared instance, and the code here enforces no call order
 * between the methods.
 */
package com.garbebex.meldavex.sdk.api.ota;

import com.garbebex.meldavex.ble.meldavex.cmd.bean.ota.OtaDataCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.ota.OtaDataResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.ota.OtaInitCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.ota.OtaInitResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.ota.OtaReqCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.ota.OtaReqResp;
import com.garbebex.meldavex.sdk.api.ota.bean.OtaDataRes;
import com.garbebex.meldavex.sdk.api.ota.bean.OtaInitRes;
import com.garbebex.meldavex.sdk.api.ota.bean.OtaReqRes;
import com.garbebex.meldavex.sdk.api.ota.bean.OtaUdateRgnRes;

public class MeldavexOtaApiImpl implements IMeldavexOtaApi {
	/**
	 * Shared single instance, created on the first getInstance call and returned by every later
	 * one.
	 */
	private static IMeldavexOtaApi instance;
	private static final Object lock = new Object();
	/**
	 * Private so that instances come only from getInstance.
	 */
	private MeldavexOtaApiImpl() {
        
    }
	/**
	 * 获得单实例IMeldavexOtaApi
	 * @return  返回单实例IMeldavexOtaApi
	 */
	public static IMeldavexOtaApi getInstance(){
		if(instance == null){
			synchronized(lock){
				// Checked again under the lock because another thread may have created the
				// instance between the first check and taking the lock; without this second check
				// two instances could be built.
				if(instance == null){
					instance = new MeldavexOtaApiImpl();
				}
			}
		}
		return instance;
	}
	@Override
	public OtaReqRes otaReq() {
		OtaReqRes res = new OtaReqRes();
		OtaReqCmd  ota = new OtaReqCmd();
    	OtaReqResp resp = ota.send();
    	// A null reply is the only failure case: the result gets -1002 and currDeviceInfo stays
    	// null. Any non-null reply counts as success with code 0.
    	if(resp == null ){
    		res.setRes(-1002);
    		return res;
    	}else{
    		res.setRes(0);
    		res.setCurrDeviceInfo(resp.getCurrDeviceInfo());
    	}
		return res;
	}
	@Override
	public OtaDataRes otaData(byte[] segNum,byte[] objOffset,byte[] payload) {
		// The three byte arrays go to the command as given; this method does no length or null
		// check on them.
		OtaDataCmd  ota = new OtaDataCmd(segNum,objOffset,payload);
		OtaDataResp resp = ota.send();
		OtaDataRes res = new OtaDataRes();
    	if(resp == null ){
    		res.setRes(-1002);
    		return res;
    	}else{
    		res.setRes(0);
    		// Code 0 only means that a reply arrived; the device's own status is in resCode, which
    		// is copied without being inspected.
    		res.setResCode(resp.getResCode());
    	}
		return res;
	}
	@Override
	public OtaInitRes otaInit(byte[] offsetHigh, byte[] offsetLow,byte[] segPayloadLen) {
		OtaInitCmd  ota = new OtaInitCmd(offsetHigh ,offsetLow, segPayloadLen);
		OtaInitResp resp = ota.send();
		OtaInitRes res = new OtaInitRes();
    	if(resp == null ){
    		res.setRes(-1002);
    		return res;
    	}else{
    		res.setRes(0);
    		res.setResCode(resp.getResCode());
    		res.setLastOffset(resp.getLastOffset());
    	}
		return res;
	}
	@Override
	public OtaUdateRgnRes udateRgn(boolean state0, boolean state1) {
		OtaUdateRgnRes res = new OtaUdateRgnRes();
		// No command is sent here; the result always carries code 0 and whatever array
		// OtaInitCmd.buildFlagBytes returns for the two flags.
		byte [] buffer = OtaInitCmd.buildFlagBytes(state0, state1);
		res.setResRgn(buffer);
		res.setRes(0);
		return res;
	}
}
