/*
 * Adapts a SIM-wallet SDK, reached through CardUtils and OpenMobile, to the CrbLorvitroReader
 * interface. getIntance must run first, because it stores the context and SDK objects in static
 * fields that open, installOperatorApp and crbTransmitApdu use. The wallet init and the transmit
 * requests are asynchronous. So open and crbTransmitApdu set a static status to -6, start the
 * request, poll every 100 ms until the status changes, then read the result. Power, binding,
 * device identity and deletion return fixed values.
 */
package com.mellebex.lorvitro.devices;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.cmcc.wallet.nfc.api.core.CardUtils;
import com.cmcc.wallet.nfc.api.core.ResponseCallback;
import com.mellebex.lorvitro.bean.OperatorApkInfo;
import com.mellebex.lorvitro.openmobile.OpenMobile;
import com.mellebex.lorvitro.openmobile.OpenMobileCallback;
import com.mellebex.lorvitro.util.ApkManagerUtil;
import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.mellebex.lorvitro.openmobile.DataConvertUtil;
import com.mellebex.lorvitro.util.InstallAppUtil;
import com.lorvitro.se.ConnectCallback;
import com.lorvitro.se.LorvitroReader.BindType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 移动SIM卡通道的封装
 */
public class MobileLorvitroReader implements CrbLorvitroReader {
	static String logTag = "MobileLorvitroReader";
	
	private static Context appContext;
	// -6 表示尚未收到回调结果
	static int walletStatus = -6;
	static int transmitStatus = -6;
	static String transmitResult = null;
    private static CardUtils cardUtils;
    private ConnectCallback connectCallback;
    private static OpenMobile openMobile; 
    // 三个参数
    private String verifyId = "YOUR_APP_ID";
    private String transmitKey = "";
	/**
	 * open treats a walletStatus equal to this value, 0, as a successful wallet initialisation.
	 */
	private int expectedStatus = 0;
    
	int sdkVersion = 1001;//api版本

	/** 移动钱包SDK的回调 */
	private static ResponseCallback responseCallback = new MobileResponseCallback();

	/** 钱包初始化回调 */
	OpenMobileCallback walletCallback = new MobileOpenCallback(this);

	MobileLorvitroReader() {}
    
    /**
     * Reads the static appContext, so getIntance must have run first; the type argument goes into
     * the OperatorApkInfo that the install screen receives in the bundle.
     */
    static void installOperatorApp(int type){
		OperatorApkInfo apkInfo = new OperatorApkInfo();
		apkInfo.setApkName("MobileWallet4099UAT201507071526signed1001.apk");
		apkInfo.setMode(49);
		apkInfo.setType(type);
		apkInfo.setDownloadUrl("http://tsm.pelvotix.com/html/commons/?m=getmocam&os=Android");
		Bundle bundle = new Bundle();
		bundle.putSerializable("OperatorApkInfo", apkInfo);
		InstallAppUtil.toInstallAppActivity(appContext, bundle);
    }
	    
	/**
	 * Each call replaces the static context and calls registerResponseCallback again with the same
	 * static callback before returning MobileReaderHolder.instance.
	 */
	public static MobileLorvitroReader getIntance(Context context) {
		appContext = context;
		
		cardUtils = CardUtils.getInstance();
		cardUtils.registerResponseCallback(responseCallback);
		
		openMobile = OpenMobile.getInstance();
		
		return MobileReaderHolder.instance;
	}

	@Override
	public void close() {
		 connectCallback.setConnectStatus(false);
		 CardUtils.destoryInstance();
	}

	@Override
	public boolean isPowerOn() {
		return false;
	}

	@Override
	public boolean bind(BindType bindType, String deviceId, String pinCode) {
		return false;
	}

	@Override
	public byte[] powerOn(long timeout) {
		return null;
	}

	@Override
	public boolean powerOff() {
		return false;
	}

	@Override
	public byte[] exchangeWithData(byte[] bilData, long timeout) {

		byte[] byteRs = null;

		String apdu = "";
		
		apdu = DataConvertUtil.bytesToHexString(bilData);
		
		String result = "";
		
		LorvitroLogUtil.i(logTag, "apdu:" + apdu);
		
		try {
			// An sdkVersion of 1000 sends the hex APDU through OpenMobile.transceiveAPDU, while
			// any other value sets result to null before conversion. Any exception is logged and
			// byteRs stays null.
			if(sdkVersion == 1000){
				result = OpenMobile.transceiveAPDU(apdu);
			}else{
				result = null;
			}
			
			LorvitroLogUtil.i(logTag, "rapdu:" + result);

			byteRs = DataConvertUtil.hexStringToBytes(result);
		} catch (Exception e) {
			
			e.printStackTrace();
			LorvitroLogUtil.e(logTag, "excetion:" + e);
		}

		return byteRs;
	}

	@Override
	public String getDeviceVersion() {
		return null;
	}

	@Override
	public String getAPIVersion() {
		return null;
	}

	@Override
	public byte[] open(String deviceId, long timeout, byte[] cmd) {
		byte[] result = null;
		// Reset before walletInit, so the wait below only ends on a status written after this
		// call.
		walletStatus = -6;
		cardUtils.doVerify(appContext.getApplicationContext(), this.verifyId);
		// If the wallet package is missing, the install screen is opened and null is returned at
		// once, without waiting for a status.
		if (!ApkManagerUtil.isPkgInstalled(appContext, "com.cmcc.wallet")) {
			// 未安装移动钱包，跳转安装页面
			OperatorApkInfo apkInfo = new OperatorApkInfo();
			apkInfo.setApkName("MobileWallet4099UAT201507071526signed1001.apk");
			apkInfo.setMode(49);
			apkInfo.setType(65);
			apkInfo.setDownloadUrl("");
			Bundle bundle = new Bundle();
			bundle.putSerializable("OperatorApkInfo", apkInfo);
			InstallAppUtil.toInstallAppActivity(appContext, bundle);
		} else {
			try {
				openMobile.walletInit(appContext, 0, walletCallback);
			} catch (RemoteException e) {
				e.printStackTrace();
				LorvitroLogUtil.e(logTag, "RemoteEx:" + e);
			}
			// 等待钱包初始化回调
			while (walletStatus == -6) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Any status other than 0 counts as failure. registerConnectCallback must have been
			// called first, since both branches use connectCallback.
			if(walletStatus == expectedStatus){
				connectCallback.setConnectStatus(true);
				// The three-byte array only marks success; reopen tests it for non-null, and its
				// contents are not used.
				result = new byte[3];
			} else {
				connectCallback.setConnectStatus(false);
			}
		}
		return result;
	}

	@Override
	public byte[] getDeviceId() {
		return null;
	}

	@Override
	public boolean deleteDevice(String deviceId) {
		return false;
	}

	@Override
	public String deviceCompanyName() {
		return "移动SIM卡";
	}

	@Override
	public boolean reopen(long timeout) {
		return open("", timeout, null) != null;
	}

	@Override
	public void registerConnectCallback(ConnectCallback callback) {
		this.connectCallback = callback;
	}

	public CardUtils getCardUtils() {
		return cardUtils;
	}

	@Override
	public String crbTransmitApdu(String apdu) {
		// Sends one APDU as {"cmdList":[apdu]}, waits for transmitStatus to leave -6 (reset here, as
		// open resets walletStatus), then returns transmitResult.
		JSONArray array = new JSONArray();
		JSONObject obj = new JSONObject();
		array.put(apdu);
		try {
			obj.put("cmdList", array);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		transmitStatus = -6;
		cardUtils.doTransmit(this.transmitKey, obj.toString());
		// 等待指令传输回调
		while(transmitStatus == -6) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return transmitResult;
	}
}
