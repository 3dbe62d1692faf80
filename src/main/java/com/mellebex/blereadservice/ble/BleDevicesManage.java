/*
 * Runs a single shared BLE scan and reports each device to a ScanListen once per scan, but only if
 * the device's name starts with one of the given prefixes. startScan resets the shared name list
 * and prefix array, checks that the adapter exists and is on, and then starts the scan with an
 * optional timer. When the timer fires, it sets isTimeOut and posts to a Handler, and that Handler
 * calls stopScan. stopScan ends the scan and reports either a timeout or a user stop through
 * onError. stopScan uses the listener set by startScan, so startScan has to come first.
 */
package com.mellebex.blereadservice.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.blankj.utilcode.util.LogUtils;
import com.mellebex.blereadservice.dao.DeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * ble设备管理类,实现ble设备扫描
 */
public class BleDevicesManage {

    private static String TAG = "BleDevicesManage";

    private static BleDevicesManage bleDevicesManage = new BleDevicesManage();
    /**
     * Names already reported in the current scan, cleared by each startScan; devices are
     * deduplicated by name, not by address.
     */
    private static List<String> devices = new ArrayList<String>();
    //要搜索的设备NAME
    private static String[] fFanSeDevice;
    private Timer timer = null;
    //是否停止扫描
    private boolean isStop = true;

    /**
     * Tells stopScan whether the timer caused the stop, which picks the stop code it reports.
     */
    private boolean isTimeOut = false;

    private BluetoothAdapter bluetoothAdapter;

    private BleDevicesManage() {
    }

    public static synchronized BleDevicesManage getInstance() {
        return bleDevicesManage;
    }

    /**
     * Uses the looper of the thread that builds the singleton, so stopScan runs there instead of
     * on the Timer thread.
     */
    Handler stopScanHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            stopScan();
        }
    };
    /**
     * A delay of zero or less creates no timer, and the scan runs until stopScan is called;
     * isTimeOut is reset so an earlier timeout cannot label a later user stop.
     */
    private void startTimer(long delay) {

        isTimeOut = false;
        if (delay > 0) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The flag is set before the message is posted, so stopScan reports
                    // BLE_SCAN_TIME_OUT_STOP.
                    isTimeOut = true;
                    stopScanHandler.sendEmptyMessage(0);
                }
            }, delay);
        }
    }

    @SuppressLint({"NewApi", "MissingPermission"})
    public void startScan(ScanListen scanListen, long delay, Context context, String... devicess) {

        // With no prefixes the array is empty, and no device passes the filter.
        fFanSeDevice = devicess;
        devices.clear();
        this.listen = scanListen;
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        // Both error paths return before scanning or starting a timer; the listener gets BLE_NONE
        // or BLE_NO_OPEN.
        if (bluetoothAdapter == null) {
            listen.onError(ScanListen.BLE_NONE, "设备不支持蓝牙");
            return;
        } else if (!bluetoothAdapter.isEnabled()) {
            //判断蓝牙是否打开
            listen.onError(ScanListen.BLE_NO_OPEN, "蓝牙没打开");
            return;
        }
        // Cancels a timer left from an earlier scan, and stops an earlier scan so the callback is
        // not registered twice.
        clearData();
        if (bluetoothAdapter != null) {
            bluetoothAdapter.stopLeScan(leScanCallback);
        }
        // Cleared before startLeScan so the first results are not dropped by the isStop check.
        isStop = false;
        bluetoothAdapter.startLeScan(leScanCallback);
        startTimer(delay);
    }
    @SuppressLint("NewApi")
    public void stopScan() {
        isStop = true;
        if (bluetoothAdapter != null) {
            bluetoothAdapter.stopLeScan(leScanCallback);
        }
        // On a user stop this cancels the pending timer so it cannot call stopScan a second time.
        clearData();
        // For example, with a delay of 10000 ms and no user action, code 4 is reported; calling
        // stopScan earlier gives code 5.
        if(isTimeOut){
            listen.onError(ScanListen.BLE_SCAN_TIME_OUT_STOP,"扫描时间完成");
        }else{
            listen.onError(ScanListen.BLE_SCAN_USER_STOP,"已停止扫描");
        }
    }
    private void clearData() {
        if (timer != null) {
            timer.cancel();
        }
    }
    private ScanListen listen;
    @SuppressLint("NewApi")
    BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @SuppressLint("MissingPermission")
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Drops results that still arrive after stopScan.
            if (isStop) {
                return;
            }
            LogUtils.dTag(TAG,"====扫描到设备信息："+ " name-->" + device.getName() + "address-->" + device.getAddress() + "BondState-->" + device.getBondState());

            // Devices without a name are skipped, and a name seen earlier in this scan is not
            // reported again.
            if (device.getName() != null && !devices.contains(device.getName())) {
                // 需要过滤的广播信息
                for (String fanSeDevice : fFanSeDevice) {
                  if(device.getName().startsWith(fanSeDevice)){
                        devices.add(device.getName());
                        // Each reported device starts as not connected and keeps the raw
                        // advertisement bytes.
                        DeviceInfo deviceInfo =  new DeviceInfo();
                        deviceInfo.setDeviceMac(device.getAddress());
                        deviceInfo.setDeviceName(device.getName());
                        deviceInfo.setScanRecord(scanRecord);
                        deviceInfo.setConnectState(DeviceInfo.CONNECT_STATE_NO);
                        listen.onScan(deviceInfo);
                  }
                }
            }
        }
    };
}
