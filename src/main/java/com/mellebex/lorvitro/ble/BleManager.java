/*
 * Singleton that runs BLE device discovery and starts reader operations on background threads.
 * startScan resets state, starts either the API 21 scanner or the legacy adapter callback, and
 * arms a Timer whose task calls stopScan after scanTime milliseconds. Found devices pass through
 * the listener classes into scanCallback, deduplicated by foundAddresses. Each operation method
 * configures the one DeviceRequest built by init and runs it on a new Thread, so init must come
 * first. initDevice must run before scanning because it sets adapter and context.
 */
package com.mellebex.lorvitro.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.mellebex.lorvitro.bean.DeviceInfo;
import com.mellebex.lorvitro.tsm.ResponseCallback;
import com.mellebex.lorvitro.tsm.ResponseHandler;
import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.lorvitro.se.LorvitroReader;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 
 * @description BLE操作管理类 <br>
 * <p>
 * 该类主要用于蓝牙设备的扫描与操作
 * </p>
 */
public class BleManager {
	String tag = this.getClass().getSimpleName();
	private BluetoothAdapter adapter; // 蓝牙适配器
	private Timer scanTimer; // 扫描超时定时器
	CRBleScanCallback scanCallback; // 扫描回调
	/**
	 * startScan sets this to a new list, and both scan listeners read it to drop repeats. While it
	 * is null, they report nothing.
	 */
	List foundAddresses; // 缓存找到的设备的地址
	/*****************android 5.0********************/
	private BluetoothLeScanner leScanner;
	private ScanCallback leScanCallback;
	public static final int BLE_NONE = 0X01;
	public static final int BLE_NO_OPEN = 0X02;
	private LorvitroReader lorvitroReader;
	private DeviceRequest deviceRequest;
	private boolean addSIM; // 显示sim是否显示在列表中
	private boolean addNubia;

	BleManager() {
	}

	public static final BleManager getInstance() {
		return BleManagerHolder.instance;
	}

	/**
	 * Runs asynchronously: the result reaches the ResponseCallback given to init through the
	 * ResponseHandler, not as a return value.
	 */
	public void bind(LorvitroReader.BindType bindType,String bindData,String bindPhone) {
		deviceRequest.setType(DeviceRequest.OPER_BIND);
		deviceRequest.setLorvitroReader(lorvitroReader);
		deviceRequest.setBindType(bindType);
		
		deviceRequest.setBindData(bindData);
		deviceRequest.setBindPhone(bindPhone);
		Thread th = new Thread(deviceRequest);
		th.start();
	}

	public void close() {
		deviceRequest.setType(DeviceRequest.OPER_CLOSE);
		deviceRequest.setLorvitroReader(lorvitroReader);
		Thread th = new Thread(deviceRequest);
		th.start();
	}

	public void init(ResponseCallback responseListener) {
		deviceRequest = new DeviceRequest(new ResponseHandler(responseListener));
	}

	public boolean isAddNubia() {
		return addNubia;
	}

	public boolean isAddSIM() {
		return addSIM;
	}

	private Context context;

	/**
	 * Returns 0 when an adapter exists and is enabled, BLE_NONE when there is none, and
	 * BLE_NO_OPEN when it is off. Whenever an adapter exists it is kept for scanning, and context
	 * is kept for readSimSerial.
	 */
	public int initDevice(Context context) {
		this.context = context;
		int result = 0;
		BluetoothManager bm = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
		adapter = bm.getAdapter();
		if (adapter == null) {
			result = BleManager.BLE_NONE;
			LorvitroLogUtil.e(tag, "adapter is null");
		} else {
			if (!adapter.isEnabled()) {
				result = BleManager.BLE_NO_OPEN;
				LorvitroLogUtil.e(tag, "adapter is enabled");
			}
		}
		return result;
	}

	public void open(String address, long outTime, byte[] scanRecord) {
		deviceRequest.setType(DeviceRequest.OPER_OPEN);
		deviceRequest.setAddress(address);
		deviceRequest.setOuTime(outTime);
		deviceRequest.setScanRecord(scanRecord);
		deviceRequest.setLorvitroReader(lorvitroReader);
		Thread th = new Thread(deviceRequest);
		th.start();
	}

	public void powerOff() {
		deviceRequest.setType(DeviceRequest.OPER_POWER_OFF);
		deviceRequest.setLorvitroReader(lorvitroReader);
		Thread th = new Thread(deviceRequest);
		th.start();
	}

	public void powerOn(long outTime) {
		deviceRequest.setType(DeviceRequest.OPER_POWER_ON);
		deviceRequest.setOuTime(outTime);
		deviceRequest.setLorvitroReader(lorvitroReader);
		Thread th = new Thread(deviceRequest);
		th.start();
	}

	public void reopen(long outTime) {
		deviceRequest.setType(DeviceRequest.OPER_REOPEN);
		deviceRequest.setOuTime(outTime);
		deviceRequest.setLorvitroReader(lorvitroReader);
		Thread th = new Thread(deviceRequest);
		th.start();
	}

	public void setAddNubia(boolean addNubia) {
		this.addNubia = addNubia;
	}

	public void setAddSIM(boolean addSIM) {
		this.addSIM = addSIM;
	}

	public void setLorvitroReader(LorvitroReader lorvitroReader) {
		this.lorvitroReader = lorvitroReader;
	}

	/**
	 * 开始扫描
	 * 
	 * @param callback
	 *            callback
	 * @param scanTime
	 *            scanTime
	 */
	public void startScan(CRBleScanCallback callback, long scanTime) {
		LorvitroLogUtil.d(tag, "---------->扫描开始");
		// clearCache and stopScan cancel any earlier timeout timer and stop the running scan, so a
		// new call restarts the scan rather than stacking a second one.
		clearCache(); // 清除缓存
		stopScan(); // 先停止之前的扫描

		scanCallback = callback;
		// 临时存放蓝牙地址
		foundAddresses = new ArrayList();
		// API 21 and later use BluetoothLeScanner; older releases use the adapter callback, and
		// stopScan makes the same split.
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			startScan5(callback, scanTime);
		} else {
			adapter.startLeScan(leCallback);
		}
		if (isNubiaDevice()) {
			leCallback.onLeScan(null, fakeRssi, null);
		}
		// Arms the timeout and, within the same call, reports any SIM or handset entries.
		startScanTimeout(scanTime);
	}

	private static boolean isNubiaDevice() {
		if(Build.MODEL.startsWith("NX5")) {
			return true;
		}
		return false;
	}

	@SuppressLint("NewApi")
	public void startScan5(CRBleScanCallback callback, long scanTime) {
		LorvitroLogUtil.d(tag, "---------->高版本扫描开始");
		leScanner = adapter.getBluetoothLeScanner();
		// A new ScanResultCallback is made for each scan; stopScan must pass this same instance to
		// stop it.
		leScanCallback = new ScanResultCallback(this);
		leScanner.startScan(leScanCallback);
		LorvitroLogUtil.d(tag, "-------------->高版本扫描开始");
	}

	/**
	 * 停止扫描
	 */
	@SuppressLint("NewApi")
	public void stopScan() {
		// When ScanTimeoutTask calls this, the cancel reaches the Timer that is running that task.
		// This is allowed, and it ends that timer's thread once the task returns.
		clearCache(); // 清除缓存
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			if (leScanner != null) {
				leScanner.stopScan(leScanCallback);
				leScanner = null;
			}
		} else {
			LorvitroLogUtil.i(tag, "低版本");
			if (adapter != null) {
				adapter.stopLeScan(leCallback);
			}
		}
	}

	/** 清除缓存 */
	private void clearCache() {
		Log.i(tag, "清除缓存");
		// The list is nulled only when it holds addresses; an empty list stays in place.
		if (foundAddresses != null && !foundAddresses.isEmpty()) {
			foundAddresses.clear();
			foundAddresses = null;
		}
		if (scanTimer != null) {
			scanTimer.cancel();
		}
	}
	
	private void startScanTimeout(long scanTime) {
		scanTimer = new Timer();
		// scanTime is a delay in milliseconds; for example, 10000 stops the scan ten seconds
		// later.
		scanTimer.schedule(new ScanTimeoutTask(this), scanTime);
		reportSimDevices();
	}
	
	private int fakeRssi = 987654;
	
	BluetoothAdapter.LeScanCallback leCallback = new BleLeScanListener(this);

	/**
	 * Reports an entry with an empty address and no scan record; these names also appear in
	 * ScanDeviceUtil.lorvitroWatchName.
	 */
	private void reportFakeDevice(String name) {
		if (scanCallback != null) {
			DeviceInfo di = new DeviceInfo();
            di.setChecked(false);
            di.setName(name);
            di.setAddress("");
            di.setScanRecord(null);
            di.setPamId(null);
            scanCallback.foundDevice(di);
        }
	}
	
	/**
	 * Runs on the thread that called startScan and never touches foundAddresses, so these entries
	 * are not deduplicated.
	 */
	private void reportSimDevices() {
    	if (addNubia && isNubiaDevice()) {
    		reportFakeDevice("NUBIA手机");
    	}
    	if (addSIM) {
    		String iccId = readSimSerial();
    		LorvitroLogUtil.d(tag, "====iccid:"+iccId);
    		if (!TextUtils.isEmpty(iccId)) {
    			String name = null;
    			// Chooses the label by serial prefix. For example, a serial starting 898603 or
    			// 898606 gives 电信SIM卡, and a serial matching none of the five prefixes reports
    			// nothing.
    			if (iccId.startsWith("898601")) {
    				name = "联通SIM卡";
    			} else if (iccId.startsWith("898603") || iccId.startsWith("898606")) {
    				name = "电信SIM卡";
    			} else if (iccId.startsWith("898600") || iccId.startsWith("898602")) {
    				name = "移动SIM卡";
    			}
    			if (name != null) {
    				reportFakeDevice(name);
    			}
    		}
    	}
    }
	
	private String readSimSerial() {
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSimSerialNumber();
	}
	
}
