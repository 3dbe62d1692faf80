/*
 * Chooses one vendor-specific LorvitroReader from the device name and forwards reader calls to it.
 * The constructor matches the name by prefix against ScanDeviceUtil.lorvitroWatchName. initReader
 * then turns the resulting index into a reader instance, a company name and global AppConfig
 * settings (seType, SETYPE, enumOperatorType). After construction the methods are plain
 * delegation, except crbTransmitApdu, which works on hex strings and powers the reader on first
 * when needed.
 */
package com.mellebex.lorvitro.devices;

import android.content.Context;

import com.mellebex.lorvitro.ble.ScanDeviceUtil;
import com.mellebex.lorvitro.load.CrbNFCReader;
import com.mellebex.lorvitro.load.enums.EnumOperatorType;
import com.mellebex.lorvitro.util.AppConfig;
import com.mellebex.lorvitro.util.AppConfig.SeType;
import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.mellebex.lorvitro.openmobile.DataConvertUtil;
import com.lorvitro.se.ConnectCallback;
import com.lorvitro.se.ConnectException;
import com.lorvitro.se.LorvitroReader;
import com.lorvitro.se.LorvitroReader.BindType;
import com.lorvitro.se.DeleteDeviceException;
import com.lorvitro.se.TimeoutException;
import com.lorvitro.se.TransportException;
import com.example.android.bluetoothlegatt.traffic.BleImplement;
import com.calvotro.bleSdk.TPSDeviceServiceProvider;

import meldavex.traffic.watchdata.com.itrafficsharkeysdk.api.LorvitroReaderImple;

/**
 * 各个厂商的SDK集成封装一个接口进来，提供给 {@link CrbLorvitroReader} <br/>
 */
public class CrbLorvitroReaderImp implements CrbLorvitroReader {

	/**
	 * Kept for initReader, which hands it or its application context to the SDK factories.
	 */
	private Context context;

	/**
	 * Every LorvitroReader call is delegated to this. It stays null when initReader matched no case.
	 */
	private LorvitroReader reader = null;

	private String logTag = "CrbLorvitroReaderImp";

	/**
	 * Set by initReader; stays null when no case matched.
	 */
	private String companyName;// 设备商名字

	public CrbLorvitroReaderImp(Context context, String deviceName) {
		LorvitroLogUtil.i(logTag, "imp");
		this.context = context;
		
		// 未匹配到设备名时取数组长度
		int reDevice = ScanDeviceUtil.lorvitroWatchName.length;
		// The first prefix match wins and its index is used directly as the device code: a name
		// starting with the entry at index 3 selects LINK_LOVING. With no match the array length
		// is passed on, which lands on whichever code equals it, or on the default case that
		// leaves reader null.
		for (int i = 0; i < ScanDeviceUtil.lorvitroWatchName.length; i++) {
			String watchName = ScanDeviceUtil.lorvitroWatchName[i];
			// Prefix matching lets a device name carry trailing characters after the listed name.
			if (deviceName.startsWith(watchName)) {
				reDevice = i;
				LorvitroLogUtil.i(logTag, "device:" + watchName);
				break;
			}
		}

		initReader(reDevice);
	}

	/**
	 * 初始化SDK
	 */
	private void initReader(int reDevice) {
		// Cleared on each selection, so cin and iin from a previously chosen device do not carry
		// over.
		AppConfig.cin = "";
		AppConfig.iin = "";

		// Each case sets global AppConfig fields. CRBNFC and CALVOTRO leave SETYPE at whatever an
		// earlier selection set.
		switch (reDevice) {
		case CRBNFC:
			LorvitroLogUtil.i(logTag, "crb nfc");
			reader = CrbNFCReader.getInstance();
			companyName = "示例科技";
			AppConfig.seType = "06";
			AppConfig.enumOperatorType = EnumOperatorType.TYPE_OTHER;
			break;
		case WQ_WATCH:
			LorvitroLogUtil.i(logTag, "wq");
			reader = LorvitroReaderImple.getInstance(context.getApplicationContext());
			
			System.out.println("=====" + reader.getAPIVersion());
			
			companyName = "握奇";
			AppConfig.seType = "05";
			AppConfig.SETYPE = AppConfig.SeType.SE_WEARABLE;
			AppConfig.enumOperatorType = EnumOperatorType.TYPE_MELDAVEX;
			break;
		case SIM_MOBILE:
			LorvitroLogUtil.i(logTag, "运行商移动");
			reader = MobileLorvitroReader.getIntance(context);
			companyName = "运行商移动";

			AppConfig.seType = "03";
			AppConfig.SETYPE = SeType.SE_OPERATORS;
			AppConfig.enumOperatorType = EnumOperatorType.TYPE_CMCC_MOBILE;
			break;
		case SIM_TELECOM:
			LorvitroLogUtil.i(logTag, "运行商电信");
			reader = TelecomLorvitroReader.getInstance(context);
			companyName = "运行商电信";

			AppConfig.seType = "02";
			AppConfig.SETYPE = SeType.SE_OPERATORS;
			AppConfig.enumOperatorType = EnumOperatorType.TYPE_TELECOM_MOBILE;
			break;
		case SIM_UNICOM:
			LorvitroLogUtil.i(logTag, "运行商联通");
			reader = UnicomLorvitroReader.getIntance(context);
			companyName = "运行商联通";

			AppConfig.seType = "01";
			AppConfig.SETYPE = SeType.SE_OPERATORS;
			AppConfig.enumOperatorType = EnumOperatorType.TYPE_UNICOM_MOBILE;
			break;
		case CALVOTRO:
			LorvitroLogUtil.i(logTag, "calvotro");
			reader = TPSDeviceServiceProvider.getLorvitroReader(context, true);
			companyName = "华大智宝";
			AppConfig.seType = "06";
			AppConfig.enumOperatorType = EnumOperatorType.TYPE_OTHER;
			break;
		case LINK_LOVING:
			LorvitroLogUtil.i(logTag, "linkloving");
			reader = new BleImplement(context);
			companyName = "数码视讯";

			AppConfig.seType = "06";
			AppConfig.SETYPE = SeType.SE_WEARABLE;
			AppConfig.enumOperatorType = EnumOperatorType.TYPE_OTHER;
			break;
		case NUBIA_PHONE:
			LorvitroLogUtil.i(logTag, "nubia");
			reader = NubiaLorvitroReader.getInstance(context);
			companyName = "努比亚";

			AppConfig.seType = "04";
			AppConfig.SETYPE = SeType.SE_WEARABLE;
			AppConfig.enumOperatorType = EnumOperatorType.TYPE_NUBIA;
			break;
		// An unmatched code leaves reader and companyName as they were (null on a fresh object),
		// while cin and iin are already cleared.
		default:
			break;
		}
	}

	@Override
	public boolean bind(BindType bindType, String deviceId, String pinCode) throws ConnectException, TimeoutException {
		// This forwards to reader with no null check, as the other overridden methods do, so it
		// requires initReader to have matched a case.
		return reader.bind(bindType, deviceId, pinCode);
	}

	@Override
	public void close() {
		reader.close();
	}

	@Override
	public String crbTransmitApdu(String apdu) {
		String Apdu = null;
		// Hex text becomes bytes, e.g. "00A40400" becomes the four bytes 0x00 0xA4 0x04 0x00.
		byte[] apdu_ = DataConvertUtil.hexStringToBytes(apdu);

		try {
			// Power is checked before every exchange and switched on with the 20000 ms LE_OUT_TIME
			// when off; the same timeout bounds the exchange.
			if (!reader.isPowerOn()) {
				LorvitroLogUtil.i(logTag, "isPowerOn:false-->power on");

				reader.powerOn(LE_OUT_TIME);
			}

			byte[] result = reader.exchangeWithData(apdu_, LE_OUT_TIME);
			Apdu = DataConvertUtil.bytesToHexString(result);
		} catch (TimeoutException e) {
			e.printStackTrace();
		} catch (ConnectException e) {
			e.printStackTrace();
		} catch (TransportException e) {
			e.printStackTrace();
		}

		return Apdu;
	}

	@Override
	public boolean deleteDevice(String deviceId) throws DeleteDeviceException {
		return reader.deleteDevice(deviceId);
	}

	@Override
	public String deviceCompanyName() {
		return companyName;
	}

	@Override
	public byte[] exchangeWithData(byte[] cmd, long timeout) throws ConnectException, TimeoutException, TransportException {
		return reader.exchangeWithData(cmd, timeout);
	}

	@Override
	public String getAPIVersion() {
		return reader.getAPIVersion();
	}

	@Override
	public byte[] getDeviceId() throws ConnectException, TimeoutException {
		return reader.getDeviceId();
	}

	@Override
	public String getDeviceVersion() throws ConnectException {
		return reader.getDeviceVersion();
	}

	@Override
	public boolean isPowerOn() throws ConnectException {
		return reader.isPowerOn();
	}

	@Override
	public byte[] open(String deviceId, long timeout, byte[] pinCode) throws ConnectException, TimeoutException {
		
		// Both instanceof checks only log which SDK type is being opened; every path ends in the
		// same delegated call.
		if (reader instanceof LorvitroReaderImple)	// 握奇
		{
			LorvitroLogUtil.d("====握奇的实现类open");
		}
		
		if (reader instanceof TPSDeviceServiceProvider)	// 华大
		{
			LorvitroLogUtil.d("====华大的实现类open");
		}
		
		return reader.open(deviceId, timeout, pinCode);
	}

	@Override
	public boolean powerOff() {
		return reader.powerOff();
	}

	@Override
	public byte[] powerOn(long timeout) throws ConnectException, TimeoutException {
		return reader.powerOn(timeout);
	}

	@Override
	public void registerConnectCallback(ConnectCallback cb) {
		reader.registerConnectCallback(cb);
	}

	@Override
	public boolean reopen(long timeout) throws ConnectException, TimeoutException {
		
		// As in open, the type checks only log before delegating.
		if (reader instanceof LorvitroReaderImple)	// 握奇
		{
			LorvitroLogUtil.d("====握奇的实现类reopen");
		}
		
		if (reader instanceof TPSDeviceServiceProvider)	// 华大
		{
			LorvitroLogUtil.d("====华大的实现类reopen");
		}
		
		return reader.reopen(timeout);
	}
}
