/*
 * Holds the state of one band device, and derives most of it from the product type. setType looks
 * up the product info, then builds the server type, the BLE connection info, the function support
 * and a fresh other-info from it. Many methods read productInfo or funcSupport without a null
 * check, so setType with a known type has to come first. setVersion chooses the motion transfer
 * mode from the type and firmware version. getConnState and the feature checks combine the
 * UP-device test, the function support and the protocol version.
 */
package com.garbebex.meldavex.ble.meldavex.bean;

import android.bluetooth.BluetoothDevice;

import b.a.a.b.g;
import b.c.b_2;
import b.c.c;

import com.garbebex.core.ble.config.UpDeviceConfig;
import com.garbebex.meldavex.DevConnAdapter;
import com.garbebex.meldavex.ble.MeldavexConnHelper;
import com.garbebex.meldavex.ble.meldavex.state.IBleConnState;
import com.garbebex.meldavex.ble.meldavex.state.impl.IdleState;
import com.garbebex.meldavex.ble.meldavex.state.impl.PairOkState;
import com.garbebex.meldavex.util.VersionComparator;
import com.garbebex.meldavex.util.HexCodec;

import java.io.Serializable;

public class MeldavexDevice implements Serializable{
	private static final long serialVersionUID = 1500271757336739600L;
	/**
	 * Only W1 devices use this version, in setVersion, to pick between the manual and the
	 * automatic motion mode.
	 */
	private static final String VER_CHECK_1_80 = "1.80";
	/** 默认蓝牙固件版本号 */
	public static final String BT_FIRMWARE_VER_INIT = "0.0.1";
	/** 不支持的版本 */
	public static final String VER_NOT_SUPPORT = "1.57";
	/** 支持久坐的最小版本 */
	public static final String VER_SUPPORT_SEDENTARY = "1.84";
	/** 支持七816协议W1的最小版本 */
	public static final String SUPPORT_7816_W1 = "1.68";
	/** 版本号信息获取失败 */
	public static final String VER_FAIL = "";
	/** 开发者日志 */
	private static final b_2 log = c.a(MeldavexDevice.class
			.getSimpleName());
	/** W1 */
	public static final int TYPE_W1 = 2;
	/** B1 */
	public static final int TYPE_B1 = 4;
	/** B1S */
	public static final int TYPE_B1S = 5;
	/** B2 */
	public static final int TYPE_B2 = 6;
	/** B3 */
	public static final int TYPE_B3 = 7;
	/** W2 */
	public static final int TYPE_W2 = 8;
	public static final int TYPE_GF = 37;
	/** B1C */
	public static final int TYPE_UP_B1C = 38;
	/** UP B3 */
	public static final int TYPE_UP_B3 = 39;
	/** B4 */
	public static final int TYPE_UP_B4 = 40;
	/** C1 */
	public static final int TYPE_UP_C1 = 41;

	/** 类型 */
	private int type;
	/**
	 * Copied from the product info's server type in setType. It keeps its old value when the type
	 * is unknown.
	 */
	private String typeSer;
	/**
	 * setType recomputes this through HexCodec.toTypeJsonBind before the product lookup, so it
	 * changes even for an unknown type.
	 */
	private String typeJsonBind;
	/** 设备mac地址 */
	private String mac;
	/** 名称 */
	private String name;
	/** 设备编号 */
	private String sn;
	/** 版本号 */
	private String version;
	/**
	 * isSupportSedentary compares this against VER_SUPPORT_SEDENTARY for every device that is not
	 * a UP device, and for any device whose function support flags sedentary as unsupported.
	 */
	private String versionProtocol;
	/**蓝牙固件版本号**/
	private String versionBt ;
	/** 是否已配对 */
	private boolean paired;
	/** 使用ota前校验sn */
	private boolean checkSn;
	/** 运动传输方式 */
	private int motionType;
	/** 是否支持7816协议 */
	private boolean support7816;
	/** 附加数据 */
	private String extraData;
	/** 功能支持 */
	private MeldavexFuncSupport funcSupport;

	private MeldavexDeviceOtherInfo otherInfo;
	private SpeedStatus speedStatus;
	private MeldavexDeviceScanInfo scanInfo;
	/**
	 * This field is public, so callers can change it directly as well as through setRssi.
	 */
	public int rssi;
	private String scanCustomData;
	private String uuid;
	private String numCode;
	private boolean otaRun;

	/** Ap模式 */
	public static final String AP_MODE = "AP";
	/** BL模式 */
	public static final String BL_MODE = "BL";
	/** 未知模式 */
	public static final String UNKNOW_MODE = "KNOW";
	/**
	 * Starts as AP_MODE. clearInfo resets it to UNKNOW_MODE or AP_MODE depending on the OTA flags.
	 */
	private String runMode;

	/** 非安全模式 */
	public static final int NORMAL_MODE = 1;
	/** 安全模式 */
	public static final int SAFE_MODE = 2;
	/** 安全模式类型 1 非安全，2 安全模式 */
	private int safeMode ;
	
	/** Motion传输方式系统推送并开启设备接口回调得到数据 */
	public static final int MOTION_AUTO_TYPE = 1;
	/** Motion传输方式手机主动获取设备数据 */
	public static final int MOTION_MANUAL_TYPE = 2;
	/** 计步间接校正模式 */
	public static final int MOTION_CAL_TYPE = 3;

	/**
	 * Stays null until setType is given a type the product table knows. isUpDevice, getNameMaxLen,
	 * getSafePairType and getPicVer dereference it.
	 */
	private BaseMeldavexProductInfo productInfo;
	private MeldavexBleCommInfo bleCommInfo;
	
	/**
	 * Only used for non-UP devices. getConnState maps its concrete class onto DIS_CONNECT,
	 * CONNECTED or CONNECTING.
	 */
	private IBleConnState bleConnState;
	/** 连接状态 */
	private int connState;

	public static final int DIS_CONNECT = 0;
	public static final int CONNECTED = 1;
	public static final int CONNECTING = 2;
	
	{
		// These defaults run before any constructor. motionType stays -1, meaning undecided, until
		// setVersion runs, and safeMode starts as NORMAL_MODE (1).
		this.speedStatus = new SpeedStatus();
		
		/** 运动传输方式未确定 */
		this.motionType = -1;
		
		this.support7816 = true;
		
		runMode = AP_MODE;
		this.version = "";
		this.versionBt = "";
		this.checkSn = true;
		this.safeMode =  NORMAL_MODE;
	}
	
	/**
	 * The test is g.b on the product's service UUID string and the service UUID from
	 * UpDeviceConfig. It throws if no product info has been set.
	 */
	public boolean isUpDevice() {
		return g.b(productInfo.getServiceUuidString(), UpDeviceConfig.getInstance().getServiceUuid().toString());
	}
	
	public String getScanCustomData() {
		return scanCustomData;
	}

	public void setScanCustomData(String scanCustomData) {
		this.scanCustomData = scanCustomData;
	}

	public int getRssi() {
		return rssi;
	}

	public void setRssi(int rssi) {
		this.rssi = rssi;
	}

	public void setNumCode(String numCode) {
		this.numCode = numCode;
	}

	public String getNumCode() {
		return numCode;
	}

	public void setUuid(String customUuid) {
		this.uuid = customUuid;
	}

	public String getUuid() {
		return uuid;
	}

	public String getExtraData() {
		return extraData;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	/**
	 * Needs funcSupport, which only setType with a known type creates. The mode becomes
	 * UNKNOW_MODE only when both the OTA flag and the WD OTA protocol flag are set.
	 */
	public void clearInfo() {
		if (this.funcSupport.isOtaSupport()
				&& this.funcSupport.isWdOtaProtSupport()) {
			runMode = UNKNOW_MODE;
		} else {
			runMode = AP_MODE;
		}
	}

	public int getType() {
		return type;
	}

	/**
	 * productInfo must be assigned before initBleCommInfo, because MeldavexBleCommInfo reads it
	 * back through getProductInfo. For an unknown type, productInfo becomes null while typeSer,
	 * bleCommInfo, funcSupport and otherInfo keep their previous values.
	 */
	public void setType(int type) {
		this.type = type;
		this.typeJsonBind = HexCodec.toTypeJsonBind(type, true);
		productInfo = MeldavexProductSupport.getMeldavexProductInfo(type);
		if (null != productInfo) {
			this.typeSer = productInfo.getServerType();
			initBleCommInfo();
			funcSupport = MeldavexFuncSupport.initFuncSupport(productInfo
					.getFuncSupport());
			// Every successful setType replaces otherInfo, so any city code or battery value
			// stored earlier is lost. The battery becomes BAT_VAL_NOT_GET only when the
			// electricity-quantity command is supported. Otherwise it stays BAT_VAL_NOT_SUPPORT.
			otherInfo = new MeldavexDeviceOtherInfo();
			if (this.funcSupport.isElecQuanCmdSupport()) {
				this.otherInfo.setBattery(MeldavexDeviceOtherInfo.BAT_VAL_NOT_GET);
			}
		} else {
			log.d("unSupport dev type:{} !Maybe test device!!!", type);
		}
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getVersion() {
		return version;
	}

	/**
	 * The version is stored first, and the switch reads the current type, so call setType before
	 * this. Unknown types fall to the default and get MOTION_AUTO_TYPE.
	 */
	public void setVersion(String version) {
		this.version = version;
		switch (type) {
		case TYPE_W1:
			if (g.b(this.version)) {
				log.e("version is blank!");
			}
			// 与1.80版本比较确定运动传输方式
			if (g.a((CharSequence) VER_CHECK_1_80, (CharSequence) this.version)) {
				motionType = MOTION_AUTO_TYPE;
			} else {
				if (!VersionComparator.isNewerVersion(this.version, VER_CHECK_1_80)) {
					motionType = MOTION_MANUAL_TYPE;
				} else {
					motionType = MOTION_AUTO_TYPE;
				}
			}
			break;
		case TYPE_W2:
		// W2 (8), UP B3 (39) and UP B4 (40) all use the step-calibration mode (3).
		case  TYPE_UP_B3:
		case TYPE_UP_B4:
			motionType = MOTION_CAL_TYPE;
			break;
		default:
			motionType = MOTION_AUTO_TYPE;
			break;
		}
	}

	public boolean isPaired() {
		return paired;
	}

	public void setPaired(boolean paired) {
		this.paired = paired;
	}

	/**
	 * @return the bleCommInfo
	 */
	public MeldavexBleCommInfo getMeldavexBleCommInfo() {
		return bleCommInfo;
	}

	private void initBleCommInfo() {
		// Passes this device so that MeldavexBleCommInfo can read productInfo back. It must run
		// after productInfo is assigned.
		bleCommInfo = new MeldavexBleCommInfo().getMeldavexBleCommInfo(this);
	}

	public IBleConnState getBleConnState() {
		return bleConnState;
	}

	public void setBleConnState(IBleConnState bleConnState) {
		this.bleConnState = bleConnState;
	}

	/**
	 * Returns null for a product type the table does not know, and creates no device then.
	 * Otherwise the type is set before the name and MAC. When g.b holds for the Bluetooth name,
	 * the address is used as the name instead.
	 */
	public static MeldavexDevice initMeldavexDevice(BluetoothDevice bluetoothDevice,
			int productType) {
		// 产品类型获取
		BaseMeldavexProductInfo productInfo = MeldavexProductSupport
				.getMeldavexProductInfo(productType);

		if (productInfo == null) {
			log.d("BluetoothDevice unSupport dev type:{}!!!", productType);
			return null;
		}

		MeldavexDevice meldavexDevice = new MeldavexDevice();
		meldavexDevice.setType(productType);
		String deviceName = bluetoothDevice.getName();
		meldavexDevice.setName(g.b(deviceName) ? bluetoothDevice
				.getAddress() : deviceName);
		meldavexDevice.setMac(bluetoothDevice.getAddress());

		return meldavexDevice;
	}

	public String getTypeSer() {
		return typeSer;
	}

	public String getTypeJsonBind() {
		return typeJsonBind;
	}

	/**
	 * UP devices get a live status only when MeldavexConnHelper's current device passes g.a on sn.
	 * Otherwise DIS_CONNECT is returned and the cached connState is left unchanged. Other devices
	 * map the state object: null or Idle gives DIS_CONNECT, PairOk gives CONNECTED, anything else
	 * gives CONNECTING.
	 */
	public int getConnState() {
		int connStatus = DIS_CONNECT;
		if (isUpDevice()) {
			MeldavexDevice currentDevice = MeldavexConnHelper.getIns()
					.getMeldavexDevice();
			if (currentDevice != null
					&& g.a(
							(CharSequence) currentDevice.getSn(), (CharSequence) this.getSn())) {
				DevConnAdapter helper = MeldavexConnHelper.getIns().getDevConnHelperAdapter();
				if (helper != null) {
					// The live status from the helper is cached in connState. When no helper
					// exists, connState keeps its old value even though DIS_CONNECT is returned.
					this.connState = helper.getConnStatus();
					connStatus = this.connState;
				} else {
					connStatus = DIS_CONNECT;
				}
			}
		} else {
			if (bleConnState == null || bleConnState instanceof IdleState) {
				this.connState = DIS_CONNECT;
				connStatus = DIS_CONNECT;
			} else if (bleConnState instanceof PairOkState) {
				this.connState = CONNECTED;
				connStatus = CONNECTED;
			} else {
				this.connState = CONNECTING;
				connStatus = CONNECTING;
			}
		}
		
		return connStatus;
	}

	/**
	 * Never returns null. When setType has not yet created otherInfo, a default one is created
	 * here and kept.
	 */
	public MeldavexDeviceOtherInfo getMeldavexDeviceOtherInfo() {
		if (null == otherInfo) {
			otherInfo = new MeldavexDeviceOtherInfo();
		}
		return otherInfo;
	}

	public void setMeldavexDeviceOtherInfo(MeldavexDeviceOtherInfo info) {
		this.otherInfo = info;
	}

	public int getMotionType() {
		return motionType;
	}

	/**
	 * @return the productInfo
	 */
	BaseMeldavexProductInfo getProductInfo() {
		return productInfo;
	}
	
	/**
	 * These three pass-throughs throw when no known type has been set, because productInfo is
	 * still null.
	 */
	public int getNameMaxLen() {
		return productInfo.getDevNameLen();
	}
	
	public int getSafePairType() {
		return productInfo.getSafePairType();
	}
	
	public int getPicVer() {
		return productInfo.getPicVer();
	}

	/**
	 * @param productInfo the productInfo to set
	 */
	void setProductInfo(BaseMeldavexProductInfo productInfo) {
		this.productInfo = productInfo;
	}

	public MeldavexFuncSupport getFuncSupport() {
		return funcSupport;
	}

	public void setFuncSupportReName(boolean reNameSupport) {
		// Throws when funcSupport is null, which is the case until setType is given a known type.
		this.funcSupport.setReNameSupport(reNameSupport);
	}

	public boolean isCheckSn() {
		return checkSn;
	}

	public void setCheckSn(boolean isCheckSN) {
		this.checkSn = isCheckSN;
	}

	public boolean isOtaRun() {
		return otaRun;
	}

	public void setOtaRun(boolean isOtaRun) {
		this.otaRun = isOtaRun;
	}

	public String getRunMode() {
		return runMode;
	}

	public void setRunMode(String runMode) {
		this.runMode = runMode;
	}

	public int getSafeMode() {
		return safeMode;
	}

	public void setSafeMode(int safeMode) {
		this.safeMode = safeMode;
	}

	public String getVersionProtocol() {
		return versionProtocol;
	}

	public void setVersionProtocol(String versionProtocol) {
		this.versionProtocol = versionProtocol;
	}

	public String getVersionBt() {
		return versionBt;
	}

	public void setVersionBt(String versionBt) {
		this.versionBt = versionBt;
	}

	public SpeedStatus getSpeedStatus() {
		return speedStatus;
	}

	public void setSpeedStatus(SpeedStatus speedStatus) {
		this.speedStatus = speedStatus;
	}

	public MeldavexDeviceScanInfo getScanInfo() {
		return scanInfo;
	}

	public void setScanInfo(MeldavexDeviceScanInfo scanInfo) {
		this.scanInfo = scanInfo;
	}

	public boolean isSupport7816() {
		return support7816;
	}

	public void setSupport7816(boolean support7816) {
		this.support7816 = support7816;
	}

	/**
	 * 显示是否支持，查询 久坐信息的最小版本
	 * */
	public boolean isSupportSedentary() {
		boolean isSupport = true;
		// A UP device without the unsupport-sedentary flag returns true with no version check. Any
		// other device returns false when g.b holds for versionProtocol, or when
		// isNewerVersion("1.84", versionProtocol) is true.
		if (!this.isUpDevice() || this.getFuncSupport().isUnSupportSedentary()) {
			if (g.b(versionProtocol)) {
				isSupport = false;
			} else if (VersionComparator.isNewerVersion(
					VER_SUPPORT_SEDENTARY, this.versionProtocol)) {
				isSupport = false;
			}
		}
		return isSupport;
	}

	/**
	 * 是否支持余额提醒
	 * */
	public boolean isSupportTradeRemind() {
		boolean isSupport = false;
		// UP devices follow their balance-reminder function flag. All others qualify only when the
		// type is TYPE_B3 (7).
		if(this.isUpDevice()) {
			isSupport = this.getFuncSupport().isBalanceReminder();
		} else {
			isSupport = (this.type == TYPE_B3);
		}
		
		return isSupport;
	}

}
