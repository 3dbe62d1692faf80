/*
 * Opens a SIM-based secure element through an SDK created by SpAppUtilFactory. open first asks
 * detectOSA for readiness (1000). If ready, requestAuthCode posts XML to AppConfig.Url for an auth
 * code, running a pamid check first when the server reports the user unregistered, then passes the
 * code to spAppUtil.init, and open blocks until asyncResult leaves -6. Otherwise it launches an
 * install screen. Once open, APDUs go to spAppUtil as upper-case hex strings, with SELECT commands
 * turned into openChannel calls.
 */
package com.mellebex.lorvitro.devices;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sysavex.wallet.sp.SpAppUtil;
import cn.sysavex.wallet.sp.SpAppUtilFactory;

import com.mellebex.lorvitro.base.BaseApplication;
import com.mellebex.lorvitro.bean.OperatorApkInfo;
import com.mellebex.transmitapdubaseservice.utils.ApduCommonUtil;
import com.mellebex.lorvitro.util.AppConfig;
import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.mellebex.lorvitro.openmobile.DataConvertUtil;
import com.mellebex.lorvitro.util.Http4Xml;
import com.mellebex.lorvitro.util.InstallAppUtil;
import com.mellebex.lorvitro.util.SimCardUtil;
import com.mellebex.lorvitro.util.XmlCreateUtil;
import com.lorvitro.se.ConnectCallback;
import com.lorvitro.se.LorvitroReader.BindType;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class UnicomLorvitroReader implements CrbLorvitroReader {

	private static Context appContext;
	/**
	 * Static: every getIntance call rebuilds it from the given context, and all instance methods
	 * share it.
	 */
	private static SpAppUtil spAppUtil;
	private ConnectCallback connectCallback;
	/**
	 * Last value parsed by requestServer: the auth code on a code request, or "success" after a
	 * pamid check; requestAuthCode tests it to decide whether to retry.
	 */
	private String authResult;
	private int successCode = 1000;//osaa初始化成功的返回码
	private String providerCode = "91452"; // sue_pdr
	// 异步调用的结果，默认为-6(回调中的参数)
	int asyncResult = -6;
	// 未注册返回码

	private String notRegisteredCode = "1054012";
	/**
	 * Returned by requestServer for every other non-success outcome; callers compare against it
	 * with equals.
	 */
	private String failureCode = "fail";

	public static UnicomLorvitroReader getIntance(Context context) {
		appContext = context;
		spAppUtil = SpAppUtilFactory.createSpaAppUtil(context);
		// Returns the holder's shared reader; the context and SDK wrapper are replaced on each
		// call.
		return UnicomReaderHolder.reader;
	}

	UnicomLorvitroReader() {
	}

	/**
	 * 
	 * @description 获取联通操作认证码,未注册时校验pamid
	 */
	private void requestAuthCode() {
		// The SIM's ICCID becomes the seid sent in the pamid check.
		AppConfig.seid = SimCardUtil.getICCID(appContext);
		String resultCode = requestServer(0, XmlCreateUtil
				.createUnicomCodeXml(providerCode, appContext.getPackageName(),
										null, null, null));

		if (resultCode.equals(failureCode)) {
			LorvitroLogUtil.i("UnicomLorvitroReader", "------>-5");
			asyncResult = -5;
		} else if (resultCode.equals(notRegisteredCode)) {
			LorvitroLogUtil.i("UnicomLorvitroReader", "未注册,校验pamid");
			// Unregistered path: a successful pamid check leaves authResult as "success", so the
			// method calls itself to fetch the code again; a failed check sets -5 and ends open's
			// wait.
			String pamidCheckResult = requestServer(
					1,
					XmlCreateUtil.createCheckPAMID(BaseApplication
							.getInstance().getUserName(), AppConfig.seid,
							AppConfig.cin, AppConfig.iin));
			if (pamidCheckResult.equals(failureCode)) {
				LorvitroLogUtil.i("UnicomLorvitroReader", "pamid校验失败--->-5(break)");
				asyncResult = -5;
			} else if ("success".equals(authResult)) {
				LorvitroLogUtil.i("UnicomLorvitroReader", "pamid校验成功--->获取验证码");
				requestAuthCode(); // 递归
			}
		} else {
			LorvitroLogUtil.i("UnicomLorvitroReader","验证码获取成功,osaa init");   
			//初始化SDK
			spAppUtil.init(providerCode, resultCode, new UnicomInitCallback(this));


		}
		
	}

	/**
	 * 
	 * @param messageKey
	 *            表示 判断报文类型 为0代表验证码获取报文，为1代表pamid校验报文
	 * @param message
	 *            服务端返回报文
	 */
	private void logServerResult(int messageKey, String message) {
		if (messageKey == 0) {
			StringBuilder sb = new StringBuilder();
			sb.append("【MT】--");
			sb.append("【获取联通操作认证码-02-】");
			sb.append("result:" + message);
			LorvitroLogUtil.i("UnicomLorvitroReader", sb.toString());
		} else if (messageKey == 1) {
			StringBuilder sb = new StringBuilder();
			sb.append("【MT】--");
			sb.append("【校验pamid-31-】");
			sb.append("result:" + message);
			LorvitroLogUtil.i("UnicomLorvitroReader", sb.toString());
		}
	}

	private String requestServer(int messageKey, String param) {
		String result = null;

		result = Http4Xml.doPostSubmit(AppConfig.Url, param);

		logServerResult(messageKey, result);

		// Outcome mapping: operationResult 1000000 with key 0 returns the authCode text; 1054012
		// returns notRegisteredCode for key 0 but failureCode for key 1; anything else, including
		// a missing tag, returns failureCode.
		String operRes = StringUtils.substringBetween(result,
				"<operationResult>", "</operationResult>");
		LorvitroLogUtil.i("UnicomLorvitroReader", "operRes:" + operRes);
		// 判断联通接口返回码是否为交易成功
		if (operRes != null && operRes.equals("1000000")) {
			if (messageKey == 0) {
				LorvitroLogUtil.i("UnicomLorvitroReader", "验证码获取成功");
				// 获取操作的认证码（授权码）
				authResult = StringUtils.substringBetween(result, "<authCode>",
						"</authCode>");
				LorvitroLogUtil.i("UnicomLorvitroReader", "unicomCode:" + authResult);
			} else if (messageKey == 1) {
				LorvitroLogUtil.i("UnicomLorvitroReader", "pamid获取成功");
				// A pamid check yields the marker "success", which requestAuthCode tests before
				// retrying.
				authResult = "success";
			}
			return authResult;
		} else if (operRes != null && operRes.equals("1054012")) {
			LorvitroLogUtil.i("UnicomLorvitroReader", "未注册");
			if (messageKey == 0) {
				result = notRegisteredCode;
				LorvitroLogUtil.i("UnicomLorvitroReader", "获取验证码-->用户未注册");
			} else {
				result = failureCode;
				LorvitroLogUtil.i("UnicomLorvitroReader", "校验pamid-->用户未注册-->失败");
			}
		} else {
			result = failureCode;
		}
		return result;
	}

	@Override
	public boolean bind(BindType type, String macAddress, String keyValue) {
		return false;
	}

	@Override
	public boolean deleteDevice(String b) {
		return false;
	}

	@Override
	public String deviceCompanyName() {
		return "联通SIM卡";
	}

	@Override
	public byte[] open(String bluetoothName, long timeout, byte[] seInfo) {
		// 判断联通apk是否安装
		int resultCode = spAppUtil.detectOSA();
		 // 1000 from detectOSA is the only value that continues; any other code leads to the
		 // install prompt.
		 if(resultCode == successCode){
             requestAuthCode();

             while (asyncResult == -6) {
                       LorvitroLogUtil.i("UnicomLorvitroReader", "block ui");
                       try {
                                 Thread.sleep(100);
                       } catch (InterruptedException e) {
                                 e.printStackTrace();
                       }
             }

             LorvitroLogUtil.i("UnicomLorvitroReader", "break");
             LorvitroLogUtil.i("UnicomLorvitroReader", "asunResult:" + asyncResult);
             // Success requires asyncResult to equal successCode (1000), not 0; connectCallback
             // must already be registered.
             if (asyncResult == successCode) {
                       connectCallback.setConnectStatus(true);
                       return new byte[3];
             } else {
                       // Only the failure path resets asyncResult to -6 before the next open.
                       asyncResult = -6;
                       connectCallback.setConnectStatus(false);
                       return null;
             }
		}else{
			/**
			 * 提示安装联通apk包
			 */
			OperatorApkInfo apkInfo = new OperatorApkInfo();
			// Mode 48 and type 65 go to the install activity as they stand.
			apkInfo.setApkName("UnicomOpenSerciceOSA_20170511_ keystore3.apk");
			apkInfo.setMode(48);
			apkInfo.setType(65);
			apkInfo.setDownloadUrl("");
			Bundle bundle = new Bundle();
			bundle.putSerializable("OperatorApkInfo", apkInfo);
			InstallAppUtil.toInstallAppActivity(appContext,bundle);
			return null;
		}
	}

	@Override
	public boolean reopen(long timeout) {
		if (null != open("", timeout, null)) {
			return true;
		}
		return false;
	}

	@Override
	public void close() {
		//更新通道为关闭
		connectCallback.setConnectStatus(false);
		// connectCallback must be registered first, since it is called before the channel is
		// closed.
		spAppUtil.closeChannel();	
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
	public byte[] getDeviceId() {
		return null;
	}

	@Override
	public byte[] exchangeWithData(byte[] apdu, long timeout) {
		// Upper-casing lets the prefix test see 00A404 for a SELECT by AID whatever case the
		// converter produces.
		String apduStr = DataConvertUtil.bytesToHexString(apdu).toUpperCase(Locale.getDefault());
		LorvitroLogUtil.d("UnicomLorvitroReader", "==apdu==>"+apduStr);
		String apduResult;
		if(TextUtils.isEmpty(apduStr)){
			return null;
		}else if(apduStr.startsWith("00A404")||apduStr.startsWith("00a404")){
			LorvitroLogUtil.i("UnicomLorvitroReader", "open channel");
			powerOff();
			String aid = ApduCommonUtil.apduToAID(apduStr);
			LorvitroLogUtil.i("UnicomLorvitroReader", "open channel aid:"+aid);
			apduResult = spAppUtil.openChannel(aid);
		}else{
			LorvitroLogUtil.i("UnicomLorvitroReader", "----transmit");
			apduResult = spAppUtil.transmit(apduStr);
		}
		LorvitroLogUtil.d("UnicomLorvitroReader", "==rapdu==>"+apduResult);
		// The SDK's hex reply is converted back to bytes for the caller.
		return DataConvertUtil.hexStringToBytes(apduResult);
	}

	@Override
	public boolean powerOff() {
		spAppUtil.closeChannel();
		return true;
	}

	@Override
	public boolean isPowerOn() {
		// Always reports true, unlike the other readers here.
		return true;
	}

	@Override
	public byte[] powerOn(long timeout) {
		return new byte[] { (byte) 0x90, 0x00 };
	}

	@Override
	public String crbTransmitApdu(String apduString) {
		// Sends a hex APDU string straight to the SDK, without the SELECT handling or logging in
		// exchangeWithData.
		return spAppUtil.transmit(apduString);
	}
	
	public SpAppUtil getOsaa() {
		return spAppUtil;
	}

	@Override
	public void registerConnectCallback(ConnectCallback connectCallback) {
		this.connectCallback = connectCallback;
	}
}
