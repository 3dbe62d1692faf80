/*
 * Drives a secure element through a remote wallet service reached by Android service binding. open
 * binds the service and blocks, polling asyncResult, until NubiaServiceConnection or
 * NubiaResultHandler writes a result, and 0 means success. exchangeWithData then sends APDUs
 * through the bound interface, turning SELECT commands into channel reopens. One shared instance
 * holds the context, binding state and result, and unbindWalletService resets them for the next
 * open.
 */
package com.mellebex.lorvitro.devices;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.mellebex.lorvitro.util.AppConfig;
import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.mellebex.lorvitro.openmobile.DataConvertUtil;
import com.lorvitro.se.ConnectCallback;
import com.lorvitro.se.LorvitroReader;
import com.lorvitro.se.LorvitroReader.BindType;
import com.jalmetro.walletservice.CommonData;
import com.jalmetro.walletservice.RemoteZteWalletService;

import java.util.Arrays;

/**
 * @description 中兴SE读写器具体实现类
 */
public class NubiaLorvitroReader implements LorvitroReader {

	/**
	 * Set by registerConnectCallback; open and deleteDevice call it, so it must be registered
	 * before them.
	 */
	private ConnectCallback connectCallback;
	RemoteZteWalletService walletService;
	CommonData commonData;
	private static Context mContext;
	/**
	 * Set true by NubiaServiceConnection when the binder arrives; bindWalletService skips binding
	 * while it is true.
	 */
	boolean serviceBound = false;
	/**
	 * -6 means pending, -5 is written on a null result or a disconnect, and other values are the
	 * service's result code.
	 */
	int asyncResult = - 6;
	private static NubiaLorvitroReader instance;//操作类实例

	/**
	 * 操作Nubia相关结果处理
	 */
	
	Handler handler = new NubiaResultHandler(this, Looper.getMainLooper());

	/**
	 * 服务连接
	 */
	private ServiceConnection con = new NubiaServiceConnection(this);
	
	/**
	 * 构造函数
	 */
	private NubiaLorvitroReader() {

	}

	/**
	 * 获取操作类实例
	 */
	public static synchronized NubiaLorvitroReader getInstance(Context context) {
		// The context is replaced on every call even when the instance exists; unbindWalletService
		// sets mContext to null, so getInstance must be called again before the next open.
		mContext = context;
		if (instance == null)
			instance = new NubiaLorvitroReader();
		return instance;
	}

	/**
	 * 绑定钱包服务并等待结果
	 * 
	 * @param bluetoothName
	 *            无意义
	 * @param timeout
	 *            超时时间
	 * @param seid
	 *            无意义
	 */
	@Override
	public byte[] open(String bluetoothName, long timeout, byte[] seid) {
		LorvitroLogUtil.i("NubiaLorvitroReader", "==========asynResult:"+asyncResult);
		// Binding is asynchronous and open must run off the main thread, because
		// NubiaResultHandler delivers results on the main looper and could not run while this
		// thread sleeps below.
		bindWalletService();
		//如果返回结果为默认值-6则等待
		while(asyncResult == -6){
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		LorvitroLogUtil.i("NubiaLorvitroReader", "===break.-->asynResult:"+asyncResult);
		// On failure the status is reported false and the binding is dropped; unbindWalletService
		// also resets asyncResult to -6 so the next open waits again.
		if(asyncResult == 0){
			connectCallback.setConnectStatus(true);
			return new byte[3];
		}else{
			connectCallback.setConnectStatus(false);
			try {
				LorvitroLogUtil.i("NubiaLorvitroReader", "解绑服务");
				unbindWalletService();
			}catch (Exception ex) {
				LorvitroLogUtil.e("NubiaLorvitroReader", "解绑异常:"+ex);
			}
			return null;
		}
	}

	/**
	 * 绑定钱包服务
	 */
	private void bindWalletService() {
		LorvitroLogUtil.i("NubiaLorvitroReader", "bind service");
		// When already bound no new bind happens, so asyncResult keeps its last value and the wait
		// in open ends at once.
		if (!serviceBound) {
			Intent service = new Intent();
			service.setAction("com.jalmetro.walletservice");
			service.setPackage("com.jalmetro.nubia.walletservice");
			mContext.getApplicationContext().bindService(service, con,
					Context.BIND_AUTO_CREATE);
		}
	}
	
	/**
	 *  解绑服务
	 */
	private void unbindWalletService(){
		// Unbinds only when both the interface and the bound flag are set; the resets below run
		// either way, so a failed open is still cleared.
		if (walletService != null) {
			if(serviceBound){
				mContext.getApplicationContext().unbindService(con);
				walletService = null;
				serviceBound = false;
				Log.i("NubiaLorvitroReader", "==>>unbind nubia service success");
			}
		}
		asyncResult = -6;
		mContext = null;
		commonData = null;
	}

	/**
	 * 删除设备,解绑服务
	 * 
	 * @return true
	 */
	@Override
	public boolean deleteDevice(String b) {
		unbindWalletService();
		//更新通道为关闭
		connectCallback.setConnectStatus(false);
		//已经解绑
		return true;
	}

	/**
	 * 执行具体apdu
	 * 
	 * @param apdu
	 *            具体指令
	 * @param timeout
	 *            超时时间
	 */
	@SuppressLint("NewApi")
	@Override
	public byte[] exchangeWithData(byte[] apdu, long timeout) {
		LorvitroLogUtil.d("NubiaLorvitroReader", "==apdu==>"+DataConvertUtil.bytesToHexString(apdu));
		byte[] apduResult = null;
		try {
			//SELECT指令:关闭当前通道,用AID重新打开
			if(apdu[1] == (byte)0xA4){
				powerOff();
				// The Lc bytes after the 5-byte header are the AID.
				byte[] aid = Arrays.copyOfRange(apdu, 5, 5 + (apdu[4] & 0xFF));
				// For 00 A4 04 00 08 followed by eight AID bytes, Lc is 8 and the AID is bytes 5
				// to 12; the openSEChannel response is returned as the select result.
				apduResult = walletService.openSEChannel(aid);
			}else{
				apduResult = walletService.transiveAPDU(apdu);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		LorvitroLogUtil.d("NubiaLorvitroReader", "==rapdu==>"+DataConvertUtil.bytesToHexString(apduResult));
		return apduResult;
	}

	@Override
	public void close() {
		
	}

	/**
	 * 上电通道
	 */
	@Override
	public byte[] powerOn(long timeout) {
		//直接返回9000
		return new byte[]{(byte)0x90,0x00};
	}

	/**
	 * 断电通道
	 */
	@Override
	public boolean powerOff() {
		// Closes the current channel on the service and reports true even when the remote call
		// throws.
		try {
			walletService.closeSEChannel();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * 通道是否开启
	 * 
	 * @return false
	 */
	@Override
	public boolean isPowerOn() {
		return false;
	}

	/**
	 * 重新连接
	 */
	@Override
	public boolean reopen(long timeout) {
		if (null != open("", timeout, null)) {
			return true;
		}
		return false;
	}
	
	/*
	 * 获取SEID
	 */
	@Override
	public byte[] getDeviceId() {
		// commonData is reused across calls and cleared by unbindWalletService; getCommonData
		// receives it and its fields are read afterwards.
		if(commonData == null){
			commonData = new CommonData();
		}
		try {
			walletService.getCommonData(commonData);
			// Stores cin and iin in AppConfig. UnicomLorvitroReader reads them for its pamid check.
			AppConfig.cin = commonData.getCin();
			AppConfig.iin = commonData.getIin();
			LorvitroLogUtil.i("NubiaLorvitroReader", "nubia.-->cin:"+AppConfig.cin+"-->iin:"+AppConfig.iin);
			LorvitroLogUtil.i("NubiaLorvitroReader", "seid:" + commonData.getSeid());
		} catch (RemoteException e) {
			e.printStackTrace();
			String str = "remoteEx:" + e;
			LorvitroLogUtil.e("NubiaLorvitroReader", str);
			return null;
		}
		LorvitroLogUtil.i("NubiaLorvitroReader", "seid:" + commonData.getSeid());
		// Reached only when getCommonData succeeded; a RemoteException above returns null instead.
		return DataConvertUtil.hexStringToBytes(commonData.getSeid());
	}

	@Override
	public boolean bind(BindType type, String macAddress, String keyValue) {
		return false;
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
	public void registerConnectCallback(ConnectCallback connectCallback) {
		this.connectCallback = connectCallback;
	}
}
