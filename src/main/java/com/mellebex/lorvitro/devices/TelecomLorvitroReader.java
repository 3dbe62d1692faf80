/*
 * Opens a secure element through an installed wallet app: open checks the package, initializes
 * OpenMobile with openCallback, binds the SE service and polls asyncResult until it leaves -6,
 * with 0 as success. If the package is missing, open launches an install screen and returns null.
 * APDUs then go through OpenMobile.transceiveAPDU as hex strings, gated on expectedState matching
 * readyState, and getDeviceId reads the SEID from seService. One shared instance receives a fresh
 * context on each getInstance call.
 */
package com.mellebex.lorvitro.devices;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;

import chinatelecom.mwallet.open.service.INFCOpenAbility;

import com.mellebex.lorvitro.bean.OperatorApkInfo;
import com.mellebex.lorvitro.openmobile.OpenMobile;
import com.mellebex.lorvitro.openmobile.OpenMobileCallback;
import com.mellebex.lorvitro.util.ApkManagerUtil;
import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.mellebex.lorvitro.openmobile.DataConvertUtil;
import com.mellebex.lorvitro.util.InstallAppUtil;
import com.lorvitro.se.ConnectCallback;
import com.lorvitro.se.LorvitroReader;
import com.lorvitro.se.LorvitroReader.BindType;

public class TelecomLorvitroReader implements LorvitroReader {
	
	private static TelecomLorvitroReader instance;
	
	private static OpenMobile openMobile;
	
	INFCOpenAbility seService;
	
	/**
	 * -6 means pending; open's loop exits on any other value, and only 0 counts as success.
	 */
	int asyncResult = -6;
	
	/**
	 * exchangeWithData returns null unless this equals readyState (1000); it starts at 1001 and
	 * has package visibility, so other classes in the package can assign it.
	 */
	int expectedState = 1001;
	
	private int readyState = 1000;
	
	String aid = "11";
	
	OpenMobileCallback openCallback = new OpenMobileResultCallback(this);
	private ServiceConnection connection = new TelecomServiceConnection(this);
	static Context appContext;
	
	private TelecomLorvitroReader() {
		
	}

	/**
	 * @description  获取实例
	 */
	public static synchronized TelecomLorvitroReader getInstance(Context context){
		// Each call replaces the static context and OpenMobile reference, even when the instance
		// already exists.
		appContext = context;
		if(instance == null){
			instance = new TelecomLorvitroReader();
		}
		openMobile = OpenMobile.getInstance();
		return instance;
	}
	
	@Override
	public byte[] open(String bluetoothName, long timeout, byte[] seInfo) {
		if(ApkManagerUtil.isPkgInstalled(appContext, "chinatelecom.mwallet.open")){
			//默认执行
			try {
				// A RemoteException from walletInit is only logged; binding still proceeds and
				// open still waits.
				openMobile.walletInit(appContext, 0, openCallback);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			//初始化之后绑定服务
			bindSeService(appContext);
			
			// Blocks the calling thread, logging on each 100 ms poll, until asyncResult changes
			// from -6.
			while(true){
				LorvitroLogUtil.i("TelecomLorvitroReader", "block");
				if(asyncResult != -6){
					break;
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			if(asyncResult == 0){
				LorvitroLogUtil.i("TelecomLorvitroReader", "open success");
				return new byte[3];
			}else{
				LorvitroLogUtil.i("TelecomLorvitroReader", "open fail");
				try {
					// An unbinding failure is logged and does not change the null result.
					appContext.unbindService(connection);
				}catch (Exception e) {
					LorvitroLogUtil.e("TelecomLorvitroReader", "解绑异常:"+e);
				}
				return null;
			}
		}else{
			//提示安装电信钱包
			OperatorApkInfo apkInfo = new OperatorApkInfo();
			// Mode 50 and type 65 are passed as they stand to the install activity inside a Bundle
			// under the key OperatorApkInfo.
			apkInfo.setApkName("CTOpenNFC_2016_08_19_10_00_yuntest.apk");
			apkInfo.setMode(50);
			apkInfo.setType(65);
			apkInfo.setDownloadUrl("");
			Bundle bundle = new Bundle();
			bundle.putSerializable("OperatorApkInfo", apkInfo);
			InstallAppUtil.toInstallAppActivity(appContext,bundle);
		}
		return null;
	}
	

	@Override
	public boolean reopen(long timeout) {
		if(null != open("", timeout, null)){
			return true;
		}
		return false;
	}

	@Override
	public void close() {
	}

	/**
	 * @description 绑定服务
	 */
	private void bindSeService(Context context) {
		Intent service = new Intent();
		service.setAction("chinatelecom.mwallet.open.service.SeOprService");
		service.setPackage("chinatelecom.mwallet.open");
		context.getApplicationContext().bindService(service, connection, Context.BIND_AUTO_CREATE);
	}
	
	@Override
	public byte[] getDeviceId() {
		byte[] SEID;
		try {
			// Needs seService bound by an earlier successful open; a RemoteException returns null.
			SEID = DataConvertUtil.hexStringToBytes(seService.getSeid());
		} catch (RemoteException e) {
			e.printStackTrace();
			SEID = null;
		}
		return SEID;
	}

	@Override
	public boolean bind(BindType type, String macAddress, String keyValue) {
		return false;
	}

	@Override
	public boolean deleteDevice(String b) {
		// Android throws IllegalArgumentException when unbinding a connection that is not bound,
		// so call this only after a successful open.
		appContext.getApplicationContext().unbindService(connection);
		return true;
	}

	@Override
	public String getDeviceVersion() {
		return null;
	}

	@Override
	public String getAPIVersion() {
		return null;
	}

	@SuppressLint("NewApi")
	@Override
	public byte[] exchangeWithData(byte[] apdu, long timeout) {
		String apduStr = DataConvertUtil.bytesToHexString(apdu);
		LorvitroLogUtil.d("TelecomLorvitroReader", "==apdu==>"+apduStr);
		String apduResult;
		try {
			// A state mismatch and any exception from transceiveAPDU both yield null.
			if(expectedState != readyState){
				return null;
			}
			apduResult = OpenMobile.transceiveAPDU(apduStr);
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		LorvitroLogUtil.d("TelecomLorvitroReader", "==rapdu==>"+apduResult);
		return DataConvertUtil.hexStringToBytes(apduResult);
	}

	@Override
	public boolean powerOff() {
		return true;
	}

	@Override
	public boolean isPowerOn() {
		return false;
	}

	@Override
	public byte[] powerOn(long timeout) {
		// Returns status word 9000 without touching the SE; powerOff likewise does nothing and
		// reports true.
		return new byte[]{(byte)0x90,0x00};
	}

	@Override
	public void registerConnectCallback(ConnectCallback connectCallback) {
		
	}
}
