/*
 * Client for the OSA service app. It binds to that app's service by action and package name, then
 * sends each operation as a JSON request from CreateJson tagged with a two-digit business code,
 * and turns the JSON reply into an int or a string through ParserJson. getInstance must run first,
 * because it sets the shared context and helpers the other methods use. init finishes
 * asynchronously through InitServiceCallback. The synchronous operations check the connected flag,
 * which OsaServiceConnection sets and release clears.
 */
package cn.sysavex.wallet.sp;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;

import cn.sysavex.wallet.sp.callback.InitCallback;
import cn.sysavex.wallet.sp.callback.RegisterCallback;
import cn.sysavex.wallet.sp.json.CreateJson;
import cn.sysavex.wallet.sp.json.ParserJson;
import cn.sysavex.wallet.sp.util.AppInformation;
import cn.sysavex.wallet.sp.util.OsaaLogUtil;
import cn.sysavex.wallet.sp.util.ResponseCode;
import cn.sysavex.wallet.sp.util.SDCardUtil;
import cn.sysavex.wallet.sp.util.SpInformation;

import com.mellebex.lorvitro.dialog.ProgressCallback;
import com.mellebex.lorvitro.util.APKDownloaderUtil;
import com.unicom.open.service.IOSAService;
import com.unicom.open.service.IOSAServiceCallback;

public class SpAppOSAA implements SpAppUtil {

	/**
	 * Shared with the callback and connection classes so that all log lines use one tag.
	 */
	static String tag = "SpAppOSAA";

	private SpAppOSAA() {

	}

	/**
	 * 保存上下文对象
	 */
	private static Context appContext;

	private static SpAppOSAA instance = null;

	static CreateJson jsonCreator = null;

	static AppInformation appInfo = null;

	static ParserJson jsonParser = null;

	/**
	 * Set in onServiceConnected; calls through it are guarded by connected, except in
	 * closeChannel.
	 */
	IOSAService osaService;

	/**
	 * Replaced on each init call; both InitServiceCallback and OsaServiceConnection report to it.
	 */
	InitCallback initCallback;

	boolean connected = false;

	// APDU指令 业务代码
	private String checkDeviceCode = "01";
	private String openChannelCode = "02";
	private String transmitCode = "03";
	private String closeChannelCode = "04";
	private String installSsdCode = "05";
	private String deleteSsdCode = "06";
	private String installAppCode = "07";
	private String deleteAppCode = "08";
	private String detectAppCode = "09";
	private String setDefaultCode = "10";
	/**
	 * Package-visible because OsaServiceConnection needs it to build the init request after
	 * binding.
	 */
	String initCode = "11";
	private String registerCode = "12";

	// OSA服务端APP包名
	private String osaPackageName = "com.unicom.open.service";

	String osaServiceAction = "com.unicom.open.service.UnicomOpenMobileService";

	// OSA下载地址
	private String osaDownloadUrl = "https://test1.wallet.example/shoujiqianbao/mwpay_osp_apkp/TSMServer/downloadosa.action?MOBILE=";

	/**
	 * Built with this instance so connection events write back into its fields; release passes
	 * this same object to unbindService.
	 */
	private ServiceConnection serviceConnection = new OsaServiceConnection(
			this);

	/**
	 * 单例模式
	 */
	private static synchronized void createInstance() {
		// Rechecked under the lock because the check in getInstance is not synchronized.
		if (instance == null) {
			instance = new SpAppOSAA();
		}
	}

	/**
	 * 单例模式，每次调用都会更新上下文对象
	 */
	public static SpAppOSAA getInstance(Context context) {
		OsaaLogUtil.d(tag, "getInstance");
		if (instance == null) {
			createInstance();
		}

		// The helpers are refreshed on every call with the given context, so the latest context
		// decides the package name in requests and the context used for binding.
		jsonCreator = CreateJson.getInstance(context);

		appInfo = AppInformation.getInstance(context);

		jsonParser = ParserJson.getInstance();

		SpAppOSAA.appContext = context;
		return instance;

	}

	/**
	 * init OSA Service callback
	 */
	IOSAServiceCallback serviceCallback = new InitServiceCallback(this);

	/**
	 * 初始化服务
	 */
	@Override
	public void init(String spid, String authcode, final InitCallback callback) {
		OsaaLogUtil.d(tag, "init");
		initCallback = callback;
		// Stored in SpInformation, which CreateJson copies into every request body.
		SpInformation.spid = spid;
		SpInformation.authCode = authcode;

		Intent intent = new Intent();
		intent.setAction(osaServiceAction);
		// Setting the package makes the intent explicit, so only the OSA app's service matches it.
		intent.setPackage(osaPackageName);
		try {
			// service is already connected
			if (connected) {
				// Already bound, so init is sent again directly and its result still comes through
				// serviceCallback.
				osaService.init(jsonCreator.createJson(initCode, null),
						serviceCallback);
			}
			// if not, bind service, init op was done in onServiceConnected
			// event.
			else {
				appContext.bindService(intent, serviceConnection,
						Context.BIND_AUTO_CREATE);
			}

		} catch (Exception e) {
			// Any exception here, including a null context when getInstance was never called, is
			// reported to the callback as FAIL and not thrown.
			OsaaLogUtil.d(tag, "init Exception:" + e.toString());
			callback.initEnd(ResponseCode.FAIL);
		}
	}

	/**
	 * 释放服务
	 */
	@Override
	public void release() {
		OsaaLogUtil.d(tag, "release");
		// Unbinding only happens when bound; the flag is cleared first so later operations return
		// AIDL_ABNORMAL.
		if (connected) {
			connected = false;
			appContext.unbindService(serviceConnection);
		}
	}

	/**
	 * 检测OSA
	 * 
	 */
	@Override
	public int detectOSA() {
		OsaaLogUtil.d(tag, "detectOSA");
		// Needs no binding; it only asks AppInformation about the OSA package.
		return appInfo.isAppInstalled(osaPackageName);
	}

	@Override
	public int detectApp(String aid) {
		OsaaLogUtil.d(tag, "detectApp");
		int rs;
		// Each int operation below follows this pattern: unbound gives AIDL_ABNORMAL, a
		// RemoteException gives FAIL, and otherwise the reply's oprResult is returned. A null
		// reply becomes NETWORK_ABNORMAL inside the parser.
		if (!connected) {
			rs = ResponseCode.AIDL_ABNORMAL;
		} else {
			try {
				String oprJson = osaService.transact(jsonCreator.createJson(
						detectAppCode, aid));
				rs = jsonParser.jsonParserOutInt(oprJson);
			} catch (RemoteException e) {
				e.printStackTrace();
				rs = ResponseCode.FAIL;
			}
		}
		return rs;
	}

	@Override
	public int installApp(String command) {
		OsaaLogUtil.d(tag, "installApp");
		int rs;
		if (!connected) {
			rs = ResponseCode.AIDL_ABNORMAL;
		} else {

			try {
				// Business code 07, with the command passed through as the request's command
				// field.
				String oprJson = osaService.transact(jsonCreator.createJson(
						installAppCode, command));
				rs = jsonParser.jsonParserOutInt(oprJson);
			} catch (RemoteException e) {
				e.printStackTrace();
				rs = ResponseCode.FAIL;
			}
		}
		return rs;
	}

	@Override
	public int deleteAPP(String command) {
		OsaaLogUtil.d(tag, "deleteAPP");
		int rs;
		if (!connected) {
			rs = ResponseCode.AIDL_ABNORMAL;
		} else {
			try {
				String oprJson = osaService.transact(jsonCreator.createJson(
						deleteAppCode, command));
				rs = jsonParser.jsonParserOutInt(oprJson);
			} catch (RemoteException e) {
				e.printStackTrace();
				rs = ResponseCode.FAIL;
			}
		}

		return rs;
	}

	@Override
	public int installSSD(String aid) {
		OsaaLogUtil.d(tag, "installSSD");
		int rs;
		if (!connected) {
			rs = ResponseCode.AIDL_ABNORMAL;
		} else {

			try {
				String oprJson = osaService.transact(jsonCreator.createJson(
						installSsdCode, aid));
				rs = jsonParser.jsonParserOutInt(oprJson);
			} catch (RemoteException e) {
				e.printStackTrace();
				rs = ResponseCode.FAIL;
			}
		}

		return rs;
	}

	@Override
	public int deleteSSD(String aid) {
		OsaaLogUtil.d(tag, "deleteSSD");
		int rs;
		if (!connected) {
			rs = ResponseCode.AIDL_ABNORMAL;
		} else {

			try {
				String oprJson = osaService.transact(jsonCreator.createJson(
						deleteSsdCode, aid));
				rs = jsonParser.jsonParserOutInt(oprJson);
			} catch (RemoteException e) {
				e.printStackTrace();
				rs = ResponseCode.FAIL;
			}
		}

		return rs;

	}

	@Override
	public String openChannel(String aid) {
		OsaaLogUtil.d(tag, "openChannel");
		String rs = null;
		if (!connected) {
			// String operations return result codes as decimal text.
			rs = ResponseCode.AIDL_ABNORMAL + "";
		} else {
			try {
				String oprJson = osaService.transact(jsonCreator.createJson(
						openChannelCode, aid));
				// Any exception from transact or parsing is swallowed and leaves rs as null.
				rs = jsonParser.jsonParserOutString(oprJson);
			} catch (Exception e) {
			}
		}
		return rs;
	}

	@Override
	public String transmit(String command) {
		OsaaLogUtil.d(tag, "transmit");
		String rs = null;
		if (!connected) {
			rs = ResponseCode.AIDL_ABNORMAL + "";
		} else {
			try {
				String oprJson = osaService.transact(jsonCreator.createJson(
						transmitCode, command));
				rs = jsonParser.jsonParserOutString(oprJson);
			} catch (Exception e) {
			}
		}
		return rs;
	}

	@Override
	public void closeChannel() {
		OsaaLogUtil.d(tag, "closeChannel");
		try {
			// Code 04 goes out with CreateJson's default command, and the reply is discarded.
			osaService.transact(jsonCreator.createJson(closeChannelCode, null));
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String checkDevice(String mobile) {
		OsaaLogUtil.d(tag, "checkDevice");
		String msisdn = null;
		if (!connected) {
			msisdn = ResponseCode.AIDL_ABNORMAL + "";
		} else {
			try {
				// Set just before createJson, which writes it into the body and then clears it, so
				// only this request carries the number.
				SpInformation.msisdn = mobile;
				String jsonString = jsonCreator.createJson(checkDeviceCode,
						null);
				String oprJson = osaService.transact(jsonString);
				msisdn = jsonParser.jsonParserOutString(oprJson);
			} catch (RemoteException e) {
				e.printStackTrace();
				msisdn = ResponseCode.FAIL + "";
			}
		}
		return msisdn;
	}

	@Override
	public void register(final RegisterCallback callback) {
		OsaaLogUtil.d(tag, "register");
		if (!connected) {
			// When not bound the result is delivered at once, with no registerOnStart call.
			callback.registerResult(ResponseCode.AIDL_ABNORMAL);
			return;
		}

		try {
			// Registration goes through the service's init method with code 12 and a new callback
			// object, so results reach this call's callback and not initCallback.
			osaService.init(jsonCreator.createJson(registerCode, null),
					new RegisterServiceCallback(this, callback));
		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void installOSA(ProgressCallback callback) {
		OsaaLogUtil.d(tag, "installOSA");
		// Works without binding: the APK is fetched to the SD card path under a fixed file name,
		// and progress goes to the given callback.
		APKDownloaderUtil.getInstance(appContext).download(osaDownloadUrl,
				SDCardUtil.getSDCardPath(appContext),
				"OpenServiceAPP.APK", false, callback);
	}

	@Override
	public int setDefault(String aid) {
		OsaaLogUtil.d(tag, "setDefault");
		int rs;
		if (!connected) {
			rs = ResponseCode.AIDL_ABNORMAL;
		} else {

			try {
				// Business code 10, with the aid as the command field.
				String oprJson = osaService.transact(jsonCreator.createJson(
						setDefaultCode, aid));
				rs = jsonParser.jsonParserOutInt(oprJson);
			} catch (RemoteException e) {
				e.printStackTrace();
				rs = ResponseCode.FAIL;
			}
		}

		return rs;
	}

}
